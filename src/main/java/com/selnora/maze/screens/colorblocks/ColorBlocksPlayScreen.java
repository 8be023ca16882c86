/*
 * Runs one level of a block-placing puzzle. The level file gives a board grid and a set of shape
 * grids; three random shapes wait in tray slots below the board, and the player drags them onto
 * tiles where they fit. The constructor reads saved progress and the level, and render drives
 * asset loading, then builds the GUI once, then each frame snaps a translucent preview to the
 * board cell under the dragged shape. Releasing a shape calls drop, which tests the fit with
 * checkMatch, animates the shape onto the board, refills its slot, and through updateBoard and
 * checkComplete marks the grid and clears full rows and columns for score. The int grid map is the
 * shared record of filled cells, and the item actors in mDropItems mirror it by board coordinates;
 * the tube-layout, collision, reward and popup helpers further down work apart from this drag
 * path.
 */
package com.selnora.maze.screens.colorblocks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.corelib.enums.GameState;
import com.selnora.maze.corelib.guimodels.LoadingBar;
import com.selnora.maze.corelib.interfaces.MainGameCallBack;
import com.selnora.maze.corelib.screen.AbstractScreen;
import com.selnora.maze.main.MainGame;
import com.selnora.maze.objects.maze.CmPopup;
import com.selnora.maze.objects.maze.CmReviewPopup;
import com.selnora.maze.objects.maze.GameWinPopup;
import com.selnora.maze.screens.sortball.BallMap;
import com.selnora.maze.screens.sortball.SortBallParticleEffectActor;
import com.selnora.maze.screens.sortball.TubeSprite;
import com.selnora.maze.screens.woody.WoodyComplete;
import com.selnora.maze.screens.woody.WoodyGroup;
import com.selnora.maze.screens.woody.WoodyItem;
import com.selnora.maze.utils.Settings;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Keeps all game state in fields because the stage listeners, queued actions and the render loop
 * all reach the same board, drag and tray objects; the constructor marks it as screen type 3 for
 * the base screen.
 */
public class ColorBlocksPlayScreen extends AbstractScreen {
    private MainGameCallBack mainGame;
    private AssetManager assetManager;
    private Image mLoadingText;
    /**
     * The three layers are added in initGui in the order map, item, shape, so tiles draw below
     * placed shapes and tray shapes draw above both. None of them is moved, so their local
     * coordinates equal stage coordinates.
     */
    Group shapeLayer = new Group();
    Group mapLayer = new Group();
    Group itemLayer = new Group();
    BallMap mMap = new BallMap();
    boolean mCheckGameWin = false;
    /**
     * Board grid indexed [row][column] with row 0 at the bottom: 0 is no tile, 1 an open tile, 2
     * to 5 an open tile that only takes the shape value one lower, and above 5 a filled cell.
     */
    int[][] map = null;
    /**
     * Shape grids from the level, each flipped like the board so its row 0 is the bottom; a value
     * above 0 is a block cell.
     */
    int[][][] mShapeData = null;
    /**
     * vStage is the highest stage read from storage and vCurrentStage is the one being played, and
     * showGameWin compares them; vTube and vMaxItem come from the level's id and max keys.
     */
    int vStage, vCurrentStage, vGold, vScore, vTube, vMaxItem;
    Array<WoodyGroup> shapes = new Array<WoodyGroup>();
    private Image mBgShape1, mBgShape2, mBgShape3, mBackgroundFrame, mLoadingLogo, mFooter, mFooter2, mBar, mHeaderBg, mBackground, mScoreBg, mHeader;
    private Label txtScore, txtTutorialHeader, txtContentTutorial, txtGold, txtLevel, txtGoldHeader, txtLevelHeader;
    private Sound sClick, sEnd, sWin, sHitOver, sTick;
    private ProgressBar mProgressBar;
    private Button mBack, mPause;
    /**
     * vBlock counts shapes placed in this round and is what txtGold shows.
     */
    int vIsMuted = 0, vBlock = 0;
    boolean vIsSwipe = false;
    float vRadius = 90, vBallHeight = 0, vY0, vXBeginTouch, vYBeginTouch;
    Timer timerHandler = new Timer();
    boolean vCheckAddTube = false;
    String vCurrentVertical = "";
    float vRateScale = 1.5f;
    /**
     * Kept equal to vGold / 100, so 250 gold gives 2; showRewardedVideo and updateHint stop at 6.
     */
    private int mHintCount = 0;
    Settings mSettings = new Settings();
    int vMaxNumber = 0;
    int vGameId = 18;
    boolean clickable = true;
    private Image mHand;
    /**
     * Board tile size in stage units; board cells, shape cells and preview cells are all laid out
     * in multiples of it.
     */
    float ts = 102;
    /**
     * Board columns and rows, set by drawTiles from map.
     */
    int mw = 0, mh = 0;
    boolean isPaused = false;
    /**
     * dragShape is the shape being dragged and preview is its ghost on the board; render reads
     * both each frame and drop clears both.
     */
    WoodyGroup dragShape = null, leftPiece = null, rightPiece = null, preview = null;
    boolean movingPlaced = false;
    int shapeCount = 0, shapeTotal = 0;
    /**
     * Bottom-left corner of the board in stage units, floored in drawTiles so cell edges land on
     * whole units.
     */
    double boardX = 0, boardY = 0;
    /**
     * mXTemp and mYTemp hold the dragged shape's bottom-left corner as set by pressDrag, and
     * render treats that point as the cursor.
     */
    float boardWidth = 0, boardHeight = 0, mXTemp, mYTemp;
    boolean tweening = false;
    /**
     * Width in cells of a row of shapes plus one blank cell between neighbours; calculateShapeVars
     * centres that width on the stage.
     */
    int shapeGaps = 0;
    /**
     * Tray shapes are drawn at aRationScale of board size, so shapeTS is the on-screen tray cell
     * size, 61.2 when ts is 102.
     */
    float shapeTS, shapeX = 0, aRationScale = 0.6f;
    /**
     * mIsLoadAssets turns true once the asset manager finishes, and mIsLoadAssets2 makes initGui
     * run only on the first frame after that.
     */
    private boolean mIsInit = false;
    private boolean mIsLoadAssets = false;
    private boolean mIsLoadAssets2 = false;
    boolean isGameover;
    /**
     * Every placed block item, with mX and mY already moved into board cells; checkComplete finds
     * and removes the items of cleared lines through this list.
     */
    ArrayList<WoodyItem> mDropItems = new ArrayList<WoodyItem>();
    /**
     * Builds the loading view centred on the stage and queues both image sets; render then polls
     * the asset manager and fills the bar, so this has to run before the first frame.
     */
    private void showLoading()
    {
        assetManager = CoreAssets.getInstance();
        mLoadingText = new Image(CoreAssets.getInstance().getTexture("images/loading_text.png"));
        mLoadingLogo = new Image(CoreAssets.getInstance().getTexture("images/menu_name.png"));
        mProgressBar = new LoadingBar("images/loading_bar_empty.png", "images/loading_bar_full.png");
        mLoadingLogo.setScale(0.8f);
        // The logo is scaled by 0.8 about its corner, so half its drawn width is width / 2 * 0.8
        // when centring it.
        mLoadingLogo.setPosition(mStage.getWidth() /2 - mLoadingLogo.getWidth() / 2 * 0.8f, mStage.getHeight() / 2 + mLoadingLogo.getHeight() / 4);
        mProgressBar.setPosition(mStage.getWidth() /2 - mProgressBar.getWidth() / 2, mStage.getHeight() / 2 - mProgressBar.getHeight() * 2);
        mLoadingText.setPosition(mStage.getWidth() /2 - mLoadingText.getWidth() / 2, mProgressBar.getY() + mLoadingText.getHeight() * 2);
        mStage.addActor(mLoadingLogo);
        mStage.addActor(mLoadingText);
        mStage.addActor(mProgressBar);
        CoreAssets.getInstance().loadWoodyImages();
        CoreAssets.getInstance().loadColorBlocksImages();
    }
    /**
     * The vStage parameter is stored as vCurrentStage, while the field vStage comes from storage.
     * Level data always comes from lvl1 whatever stage is played, and any exception while reading
     * it ends the process through System.exit.
     */
    public ColorBlocksPlayScreen(MainGameCallBack mainGame, int vStage) {
        try {
            this.mScreenType = 3;
            MainGame.getInstance().state = GameState.PLAY;
            this.mainGame = mainGame;
            this.vStage = MainGame.getInstance().getLocalStorage("vwoodystage");
            vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
            MainGame.getInstance().vPlayMode = 1;
            MainGame.getInstance().vIsFirstPlay = true;
            this.vCurrentStage = vStage;
            vGold = MainGame.getInstance().getLocalStorage("vgold");
            mHintCount = vGold / 100;
            vScore = 0;
            MainGame.getInstance().vIsMoving = false;
            // A missing or broken file makes parseJSONData return null, and the getInt call then
            // throws into the outer catch.
            JsonValue jsValue = parseJSONData(1);
            vTube = jsValue.getInt("id");
            vMaxItem = jsValue.getInt("max");
            {
                JsonValue map1 = jsValue.get("map");
                int[][] temp = new int[map1.size][];
                map = new int[map1.size][];
                int ip = 0;
                for (JsonValue child = map1.child; child != null; child = child.next) {
                    try {
                        temp[ip] = child.asIntArray();
                        ip++;
                    } catch (Exception ex9) {
                        // A row that cannot be read as an int array ends the process.
                        System.exit(0);
                    }
                }
                // rows are stored top-down in the file, the board is built bottom-up
                ip = 0;
                for (int x = temp.length - 1; x >= 0; x--) {
                    map[ip] = temp[x];
                    ip++;
                }
            }
            {
                // Each shape is flipped the same way as the board, so shape row 0 and board row 0
                // are both the bottom and checkMatch can add offsets directly; a shape written as
                // [[1,1],[1,0]] becomes [[1,0],[1,1]].
                JsonValue mShapeData1 = jsValue.get("shape");
                mShapeData = new int[mShapeData1.size][][];
                int ip = 0;
                for (JsonValue child = mShapeData1.child; child != null; child = child.next) {
                    try {
                        int[][] temp = new int[child.size][];
                        int[][] temp2 = new int[child.size][];
                        int ip1 = 0;
                        for (JsonValue child2 = child.child; child2 != null; child2 = child2.next) {
                            temp2[ip1] = child2.asIntArray();
                            ip1++;
                        }
                        ip1 = 0;
                        for (int x = temp2.length - 1; x >= 0; x--) {
                            temp[ip1] = temp2[x];
                            ip1++;
                        }
                        mShapeData[ip] = temp;
                        ip++;
                    } catch (Exception ex9) {
                        System.exit(0);
                    }
                }
            }
            // Runs last so loading starts only after the level has parsed.
            showLoading();
        } catch (Exception ex) {
            System.exit(0);
        }
    }
    /**
     * Reads levels/colorblocks/lvl<rawIndex>.json and parses it into a tree; on any read or parse
     * failure it prints the stack trace and returns null.
     */
    public JsonValue parseJSONData(int rawIndex) {
        JsonValue jsValue = null;
        try {
            String json = Gdx.files.internal("levels/colorblocks/lvl" + rawIndex + ".json").readString();
            Json js = new Json();
            JsonReader jsReader = new JsonReader();
            jsValue = jsReader.parse(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsValue;
    }

    @Override
    public void show() {
        super.show();
    }
    @Override
    public void render(float delta) {
        try {
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            Gdx.gl.glClearColor(30f / 255f, 22f / 255f, 37f / 255f, 1);
            if (!this.mIsLoadAssets) {
                // update returns true only when every queued asset is loaded; getProgress runs
                // from 0 to 1 and is scaled to the bar's 0 to 100.
                if (assetManager.update()) {
                    if (!this.mIsInit) {
                        this.mIsInit = true;
                        this.mIsLoadAssets = true;
                    }
                }
                mProgressBar.setValue(assetManager.getProgress() * (float) 100);
            }
            if (this.mIsLoadAssets && !mIsLoadAssets2) {
                mIsLoadAssets2 = true;
                initGui();
            }
            // Do the drag calculations now
            if (preview != null && dragShape != null) {
                double cursorX = mXTemp, cursorY = mYTemp;
                // The bounds are strict, so a corner exactly on the board edge counts as off the
                // board.
                boolean cursorOnBoard = cursorX > boardX && cursorX < boardX + boardWidth && cursorY > boardY && cursorY < boardY + boardHeight;
                if (cursorOnBoard) {
                    double myX = cursorX - boardX;
                    double myY = cursorY - boardY;

                    // For example, with ts 102 and boardX 100, a corner at x 355 gives myX 255 and
                    // column 2.
                    int currX = (int) Math.floor(myX / ts);
                    int currY = (int) Math.floor(myY / ts);
                    Gdx.app.log("CHECHAPP", "myX: " + myX + "-myY: " + myY);
                    Gdx.app.log("CHECHAPP", "currX1: " + currX + "-currY1: " + currY);

                    // Clamping keeps the whole shape inside the grid, so a corner near the right
                    // or top edge still previews at the last spot where the shape fits, and
                    // checkMatch is left to judge tiles and colours. With mw 8 and a 3-wide shape,
                    // column 7 becomes 5.
                    if (currX < 0) currX = 0;
                    if (currX + dragShape.myWidth > mw) currX = mw - dragShape.myWidth;
                    if (currY < 0) currY = 0;
                    if (currY + dragShape.myHeight > mh) currY = mh - dragShape.myHeight;
                    Gdx.app.log("CHECHAPP", "currX2: " + currX + "-currY2: " + currY);

                    // On a fit the preview snaps to the cell grid and sX and sY keep the cell;
                    // drop works the cell out again from the preview's position rather than
                    // reading these fields.
                    boolean match = checkMatch(dragShape, currX, currY);
                    if (match) {
                        Gdx.app.log("CHECHAPP", "Check Preview6");
                        preview.sX = currX;
                        preview.sY = currY;
                        preview.setPosition(
                                (float) (boardX + (currX * ts)),
                                (float) (boardY + (currY * ts))
                        );
                    } else {
                        cursorOnBoard = false;
                    }
                }

                // Parking the preview below the stage also makes the row that drop rounds from it
                // negative, so drop rejects the fit.
                if (!cursorOnBoard) {
                    // move the preview off screen
                    preview.setY(-preview.getHeight() * 2f);
                }
            }
            mStage.act();
            mStage.draw();
        }catch (Exception e)
        {
            Gdx.app.log("CHECKCM", e.getMessage());
        }
    }
    /**
     * Builds the play view once assets are loaded. drawTiles has to run after the three tray
     * backgrounds are placed, because makeShape centres each new shape on them.
     */
    private void initGui()
    {
        try {
            Gdx.gl.glClearColor(30f / 255f, 22f / 255f, 37f / 255f, 1);
            isGameover = false;
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/colorblocks/colorblocks_bg.png"));
            mBackground.setPosition(0, 0);
            mBackground.setSize(mStage.getWidth(), mStage.getHeight());
            mFooter = new Image(CoreAssets.getInstance().getTexture("images/woody/woody_footer1.png"));
            mFooter.setPosition(0, 0);
            mFooter.setWidth(mStage.getWidth());
            mFooter2 = new Image(CoreAssets.getInstance().getTexture("images/colorblocks/colorblocks_footer.png"));
            // mFooter2, mScoreBg, mHeader and mBar only give positions to other actors here; this
            // method does not add them to the stage.
            mFooter2.setPosition(0, mFooter.getHeight()/1.5f);
            mFooter2.setWidth(mStage.getWidth());
            mHeaderBg = new Image(CoreAssets.getInstance().getTexture("images/colorblocks/colorblocks_header.png"));
            mHeaderBg.setPosition(mStage.getWidth() / 2 - mHeaderBg.getWidth() / 2, mStage.getHeight() - mHeaderBg.getHeight());
            mScoreBg = new Image(CoreAssets.getInstance().getTexture("images/woody/header_score.png"));
            mScoreBg.setPosition(mStage.getWidth() / 2 - mScoreBg.getWidth() / 2, mHeaderBg.getY() - mScoreBg.getHeight() * 1.25f);
            mBack = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/colorblocks/colorblocks_bt_home.png"))));
            mBack.setPosition(mStage.getWidth() / 2 - mHeaderBg.getWidth() / 2 + mBack.getWidth() / 2.2f, mHeaderBg.getY() + mHeaderBg.getHeight() / 2 - mBack.getHeight() / 2);
            mPause = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/colorblocks/colorblocks_bt_pause.png"))));
            mPause.setPosition(mStage.getWidth() / 2 + mHeaderBg.getWidth() / 2 - mPause.getWidth() * 1.4f, mBack.getY());
            mHeader = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_header.png"))));
            mHeader.setPosition(mStage.getWidth() / 2 - mHeader.getWidth() / 2, mPause.getY() - mHeader.getHeight() * 4);
            mBar = new Image(CoreAssets.getInstance().getTexture("images/hexa/hexa_bar.png"));
            mBar.setPosition(mStage.getWidth() / 2 - mBar.getWidth() / 2, mPause.getY() + mBar.getHeight() / 3);
            mBgShape1 = new Image(CoreAssets.getInstance().getTexture("images/colorblocks/colorblocks_shape_bg.png"));
            mBgShape1.setPosition(mStage.getWidth() / 2 - mBgShape1.getWidth() / 2, mFooter2.getY() + mFooter2.getHeight() / 2  - mBgShape1.getHeight() / 2);
            mBgShape2 = new Image(CoreAssets.getInstance().getTexture("images/colorblocks/colorblocks_shape_bg.png"));
            // Tray slot 0 is centred, slot 1 sits to its left and slot 2 to its right, each half a
            // tile apart.
            mBgShape2.setPosition(mBgShape1.getX() - mBgShape2.getWidth() - ts/2, mBgShape1.getY());
            mBgShape3 = new Image(CoreAssets.getInstance().getTexture("images/colorblocks/colorblocks_shape_bg.png"));
            mBgShape3.setPosition(mBgShape1.getX() + mBgShape1.getWidth() + ts/2, mBgShape1.getY());
            mBackgroundFrame = new Image(CoreAssets.getInstance().getTexture("images/colorblocks/colorblocks_frame.png"));
            // The frame starts off screen; drawTiles sizes it and moves it around the board.
            mBackgroundFrame.setPosition(-mBackgroundFrame.getWidth(), -mBackgroundFrame.getHeight());
            txtScore = new Label("" + vScore, CoreAssets.getInstance().getSkin(), "utmavobold");
            txtScore.setFontScale(1.15f);
            txtScore.setAlignment(Align.center);
            txtScore.setColor(1, 1, 1, 1);
            txtScore.setPosition(mScoreBg.getX() + mScoreBg.getWidth() / 2 - txtScore.getWidth() / 2, mHeaderBg.getY() + mHeaderBg.getHeight() / 2 - txtScore.getHeight() / 1.5f * 1.15f);

            txtGoldHeader = new Label("BLOCK", CoreAssets.getInstance().getSkin(), "default3");
            txtGoldHeader.setFontScale(1.25f);
            txtGoldHeader.setAlignment(Align.center);
            txtGoldHeader.setColor(206f / 255f, 243f / 255f, 251f / 255f, 1f);
            txtGoldHeader.setPosition(mStage.getWidth() / 2  - mHeader.getWidth() / 5 * 1.25f - txtGoldHeader.getWidth() / 2, mBar.getY() + mBar.getHeight() / 2 + txtGoldHeader.getHeight() / 4);
            // Shows the placed-shape count padded to two digits.
            txtGold = new Label(getTextStage(vBlock), CoreAssets.getInstance().getSkin(), "utmavobold");
            txtGold.setFontScale(0.90f);
            txtGold.setAlignment(Align.center);
            txtGold.setColor(251f / 255f, 233f / 255f, 12f / 255f, 1);
            txtGold.setPosition(mStage.getWidth() / 2 - mHeaderBg.getWidth() / 3 + txtGold.getWidth() * 0.5f, txtScore.getY() + txtGold.getHeight() / 4);

            txtLevelHeader = new Label("STAGE", CoreAssets.getInstance().getSkin(), "default3");
            txtLevelHeader.setFontScale(1.25f);
            txtLevelHeader.setAlignment(Align.right);
            txtLevelHeader.setColor(206f / 255f, 243f / 255f, 251f / 255f, 1f);
            txtLevelHeader.setPosition(mStage.getWidth() / 2 + mHeader.getWidth() / 4.7f * 1.25f - txtLevelHeader.getWidth() / 2, mBar.getY() + mBar.getHeight() / 2 + txtLevelHeader.getHeight() / 4);
            txtLevel = new Label(getTextStage(vCurrentStage), CoreAssets.getInstance().getSkin(), "utmavobold");
            txtLevel.setFontScale(0.90f);
            txtLevel.setAlignment(Align.center);
            txtLevel.setColor(251f / 255f, 233f / 255f, 12f / 255f, 1);
            txtLevel.setPosition(mStage.getWidth() / 2 + mHeaderBg.getWidth() / 3 - txtLevel.getWidth() * 1.5f, txtScore.getY() + txtLevel.getHeight() / 4);
            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            sEnd = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            sHitOver = CoreAssets.getInstance().getSound("sounds/slide.mp3");
            sTick = CoreAssets.getInstance().getSound("sounds/fit.mp3");
            mBack.setTransform(true);
            mBack.setOrigin(Align.center);
            mBack.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mBack.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine)
                            , Actions.scaleTo(1.0f, 1.0f, 0.05f)));
                    // Returning true claims the touch, which scene2d needs before it sends touchUp
                    // to this listener.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    if(MainGame.getInstance().checkSoundOnOff()){sClick.play(MainGame.getInstance().vSoundVolume);}
                    mainGame.goToMenu();
                }
            });
            mPause.setTransform(true);
            mPause.setOrigin(Align.center);
            mPause.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mPause.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine)
                            , Actions.scaleTo(1.0f, 1.0f, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    try
                    {
                        if(MainGame.getInstance().checkSoundOnOff()){sClick.play(MainGame.getInstance().vSoundVolume);}
                        // Restarts the same stage by asking the game for a new play screen with
                        // this game id, then shows a full-screen ad; any failure is ignored.
                        mainGame.goToPlay(vGameId, vCurrentStage);
                        MainGame.getInstance().getControl().showFullAdsRightNow();
                    }catch (Exception ee){}
                }
            });

            // Add order is draw order: background, header, tray slots and frame, then tiles,
            // placed shapes and tray shapes, then buttons and labels on top.
            mStage.addActor(mBackground);
            mStage.addActor(mFooter);
            mStage.addActor(mHeaderBg);
            mStage.addActor(txtScore);
            mStage.addActor(mBgShape1);
            mStage.addActor(mBgShape2);
            mStage.addActor(mBgShape3);
            mStage.addActor(mBackgroundFrame);
            mStage.addActor(mapLayer);
            mStage.addActor(itemLayer);
            mStage.addActor(shapeLayer);
            mStage.addActor(mBack);
            mStage.addActor(mPause);
            mStage.addActor(txtGold);
            mStage.addActor(txtLevel);
            drawTiles();
            mHand = new Image(CoreAssets.getInstance().getTexture("images/tutorial/hand.png"));
            mHand.setScale(0.5f);
            mHand.setZIndex(8);
            mHand.setPosition(mStage.getWidth() / 2 - mHand.getWidth() / 1.5f, -mHand.getHeight());
            mStage.addActor(mHand);
            // The review popup is offered on stage 3 only, when the game flag allows it, and
            // showReviewPopup checks storage once more.
            if (vCurrentStage == 3) {
                if(MainGame.getInstance().vShowReview) {
                    showReviewPopup();
                }
            }
            MainGame.getInstance().getControl().logFireBaseCustomEvents(1, String.valueOf(vGameId), "ColorBlock");
        } catch (Exception e) {
            Gdx.app.log("APPCHECKCM", e.getMessage());
        }
    }
    /**
     * Sizes and places the board from map, draws a tile for each cell above 0, fits the frame
     * around it, and fills the three tray slots with random shapes. With 8 by 8 cells, ts 102 and
     * a 1080 by 1920 stage, the board is 816 square at boardX 132 and boardY 633; dividing by 2.5
     * rather than 2 lifts it 81.6 above centre.
     */
    private void drawTiles()
    {
        try {
            // The width is taken from row 0, so every row is expected to be that long.
            mw = map[0].length;
            mh = map.length;

            boardWidth = mw * ts;
            boardHeight = mh * ts;
            boardX = Math.floor(mStage.getWidth() / 2 - (boardWidth / 2));
            boardY = Math.floor(mStage.getHeight() / 2 - (boardHeight / 2.5f));

            for (int y = 0; y < mh; ++y) {
                for (int x = 0; x < mw; ++x) {
                    // A tile image is made for every cell, but only cells above 0 add it to the
                    // layer, so holes stay empty.
                    Image mSquare = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/colorblocks/colorblocks_tile.png"))));

                    if (map[y][x] > 0) {
                        mSquare.setPosition((float)(boardX + (x * ts)), (float)(boardY + (y * ts)));
                        mapLayer.addActor(mSquare);
                    }
                }
            }
            mBackgroundFrame.setSize(boardWidth + ts / 2, boardHeight + ts / 2);
            // The frame is half a tile larger than the board and centred on it vertically;
            // horizontally it is centred on the stage, which matches the board's centre, plus a ts
            // / 30 nudge.
            mBackgroundFrame.setPosition((float)(mStage.getWidth() / 2  - mBackgroundFrame.getWidth() / 2 + ts / 30), (float)(boardY + boardHeight / 2 - mBackgroundFrame.getHeight() / 2));
            shapeTotal = mShapeData.length;
            shapeGaps = 0;
            for (int i = 0; i < mShapeData.length; i++) {
                // shapeGaps sums each shape's width in cells plus one per gap between neighbours;
                // widths 2, 3 and 1 give 6 + 2 = 8.
                shapeGaps += mShapeData[i][0].length;
            }
            shapeGaps += mShapeData.length - 1;
            calculateShapeVars();
            int imin = 0, imax = shapeTotal - 1, index;
            // Each of the three slots gets a random index from 0 to shapeTotal - 1, so a slot may
            // repeat another slot's shape.
            for (int i = 0; i < 3; i ++) {

                index = (int) (imin + (Math.random() * (imax - imin + 1)));
                makeShape(mShapeData[index], i);
            }
        }
        catch (Exception ex) {
            Gdx.app.log("CHECHAPP", "Ex: " + ex.getMessage());

        }
    }
    /**
     * Picks a colour number from 1 to 6: Math.random() is below 1, so the product is below 6, and
     * the cast floors 1 plus it.
     */
    private int getNumberRamdom()
    {
        return (int) (1 + (Math.random() * (6 - 1 + 1)));
    }
    /**
     * Fills tray slot order with a new random shape; drop calls this as soon as a shape fits,
     * before the old shape has finished moving.
     */
    private void createShape(int order) {
        int imin = 0, imax = shapeTotal - 1, index;
        index = (int) (imin + (Math.random() * (imax - imin + 1)));
        makeShape(mShapeData[index], order);
    }
    /**
     * With ts 102 and scale 0.6, shapeTS is 61.2, and shapeX is where a row shapeGaps cells wide
     * starts when centred: 8 cells on a 1080 stage start at 540 - 244.8 = 295.2.
     */
    private void calculateShapeVars() {
        shapeTS = ts * aRationScale;
        shapeX = mStage.getWidth() / 2 - (shapeGaps * shapeTS) / 2;
    }
    /**
     * Builds a draggable shape at tray scale, centred on its slot, with one coloured item for each
     * cell above 0 laid out in unscaled tile units, and wires its drag events to pressDrag and
     * drop. mOgrinX and mOgrinY keep the tray spot it returns to when a drop fails.
     */
    private void makeShape(final int[][] myArray, final int order) {
        try {
            int number = getNumberRamdom();
            Vector2 shapePoss = getPossitionShape(order);
            final WoodyGroup mShapeLayer = new WoodyGroup();
            shapeLayer.addActor(mShapeLayer);
            int w = myArray[0].length;
            int h = myArray.length;

            mShapeLayer.myWidth = w;
            mShapeLayer.myHeight = h;

            mShapeLayer.shapeOrder = order;
            // The group scales about its bottom-left corner, so its drawn size is cells times
            // shapeTS, and subtracting half of that centres it; a 3-wide shape in a slot centred
            // at 540 starts at 540 - 91.8 = 448.2.
            double x = shapePoss.x - (mShapeLayer.myWidth * shapeTS / 2);
            double y = shapePoss.y - (mShapeLayer.myHeight * shapeTS / 2);
            mShapeLayer.setSize(w * ts, h * ts);
            mShapeLayer.setScale(aRationScale);
            mShapeLayer.mScale = aRationScale;
            mShapeLayer.draggable = true;
            mShapeLayer.setPosition((float)x, (float)y);
            mShapeLayer.mOgrinX = mShapeLayer.getX();
            mShapeLayer.mOgrinY = mShapeLayer.getY();
            mShapeLayer.myArray = myArray;
            mShapeLayer.shapeType = number;
            for (int y2 = 0; y2 < h; ++y2) {
                for (int x2 = 0; x2 < w; ++x2) {
                    if (myArray[y2][x2] > 0) {
                        WoodyItem mSquare = new WoodyItem(CoreAssets.getInstance().getTexture(getItemNameAssets(number)));
                        // mX and mY start as the cell inside the shape; drop adds the board offset
                        // to them.
                        mSquare.mY = y2;
                        mSquare.mX = x2;
                        mSquare.setPosition((float)(x2 * ts), (float)(y2 * ts));
                        mSquare.setOrigin(Align.center);
                        mShapeLayer.mItems.add(mSquare);
                        mShapeLayer.addActor(mSquare);
                    }
                }
            }
            // The shape only starts to follow once DragListener reports a drag, which happens
            // after the pointer leaves its small tap square.
            mShapeLayer.addListener(new DragListener() {
                public void dragStart(InputEvent event, float x, float y, int pointer) {

                }


                public void drag(InputEvent event, float x, float y, int pointer) {
                    pressDrag(mShapeLayer, x, y, pointer);
                }


                public void dragStop(InputEvent event, float x, float y, int pointer) {
                    drop(event, x, y, pointer);
                }
            });
            shapes.add(mShapeLayer);
            shapeCount++;

        }
        catch (Exception ex) {
            Gdx.app.log("CHECHAPP", "Ex: " + ex.getMessage());

        }
    }
    /**
     * Returns the centre of slot 0, 1 or 2; any other order leaves the vector at (0, 0).
     */
    private Vector2 getPossitionShape(int shapeOrder)
    {
        Vector2 pos = new Vector2();
        if (shapeOrder == 0)
        {
            pos.x = mBgShape1.getX() + mBgShape1.getWidth() / 2;
            pos.y = mBgShape1.getY() + mBgShape1.getHeight() / 2;
        }else if (shapeOrder == 1)
        {
            pos.x = mBgShape2.getX() + mBgShape2.getWidth() / 2;
            pos.y = mBgShape2.getY() + mBgShape2.getHeight() / 2;
        }else if (shapeOrder == 2)
        {
            pos.x = mBgShape3.getX() + mBgShape3.getWidth() / 2;
            pos.y = mBgShape3.getY() + mBgShape3.getHeight() / 2;
        }
        return pos;
    }
    /**
     * Runs on every drag event of a shape still in the tray. It grows the shape to full board
     * size, makes the preview once that short scale ends, and moves the shape so it follows the
     * finger from a tile higher up. The shape's new corner goes to mXTemp and mYTemp for render's
     * snapping.
     */
    private void pressDrag(final WoodyGroup ww2, float x, float y, int pointer)
    {
        if (ww2 != null && ww2.draggable == true) {
            dragShape = ww2;
            dragShape.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.05f, Interpolation.sine)
                    , Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            makePreview();
                        }
                    })));
            // x and y are in the shape's local units, so at full scale moving by x minus half the
            // width puts the pointer at the shape's horizontal middle, and y plus ts leaves the
            // pointer one tile below the shape's bottom edge.
            dragShape.moveBy(x - dragShape.getWidth() / 2, y + ts);
            mXTemp = dragShape.getX();
            mYTemp = dragShape.getY();
        }
    }
    /**
     * Builds a full-size ghost of dragShape in the same colour at 25% opacity, added straight to
     * the stage, and parks it below and left of the origin until render snaps it to a fitting
     * cell. The null check on preview keeps to a single ghost, although pressDrag schedules this
     * call on every drag event.
     */
    private void makePreview() {
        if (dragShape != null && preview == null) {
            int number = dragShape.shapeType;
            preview = new WoodyGroup();
            mStage.addActor(preview);
            int[][] arr = dragShape.myArray;
            preview.myWidth = arr[0].length;
            preview.myHeight = arr.length;
            preview.setSize(preview.myWidth * ts, preview.myHeight * ts);
            for (int y = 0; y < preview.myHeight; ++y) {
                for (int x = 0; x < preview.myWidth; ++x) {
                    if (arr[y][x] > 0) {
                        Image mSquare = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture(getItemNameAssets(number)))));
                        mSquare.getColor().a = 0.25f;
                        mSquare.setPosition(ts * x, ts * y);
                        preview.addActor(mSquare);
                    }
                }
            }
            preview.setY(-preview.myHeight *  ts );
            preview.setX(-preview.myWidth *  ts );
        }
    }
    /**
     * Ends a drag. The shape first eases back to its tray scale, then either moves onto the board
     * or returns to its slot, depending on whether the preview's cell passes checkMatch. In both
     * cases the preview is removed and dragShape is cleared, so the next drag starts fresh.
     */
    private void drop(InputEvent event, float x, float y, int pointer) {
        final WoodyGroup shape = dragShape;
        if (shape != null) {
            shape.addAction(Actions.sequence(Actions.scaleTo(shape.mScale, shape.mScale, 0.05f, Interpolation.sine)
                    , Actions.run(new Runnable() {
                        @Override
                        public void run() {
                        }
                    })));

            int sx = 0, sy = 0;
            boolean match = false;
            if (preview != null) {
                // Rounding the preview's offset gives its cell: a preview snapped at boardX + 3 *
                // ts gives sx 3, and one parked off the board gives a negative value that
                // checkMatch rejects.
                sx = (int) Math.round((preview.getX() - boardX) / (ts));
                sy = (int) Math.round((preview.getY() - boardY) / (ts));
                match = checkMatch(shape, sx, sy);
                Gdx.app.log("CHECHAPP", "Match: " + match);
            }
            // Lets store the destination first
            if (match == true) {
                preview.remove();
                preview = null;

                double destX = boardX + (sx * ts);
                double destY = boardY + (sy * ts);

                shape.destX = destX;
                shape.destY = destY;
                // The map and counters change only in the run step after the 0.05 second move,
                // using the destX and destY saved on the shape, while the tray slot is refilled at
                // once below.
                shape.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.05f, Interpolation.sine),
                        Actions.moveTo((float)destX, (float)destY, 0.05f, Interpolation.sine),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if(MainGame.getInstance().checkSoundOnOff()){ sHitOver.play(MainGame.getInstance().vSoundVolume);}
                                    shapes.removeValue(shape, false);
                                    // Adding to itemLayer takes the shape out of shapeLayer; both
                                    // layers sit at the origin, so its position is kept.
                                    itemLayer.addActor(shape);
                                    Gdx.app.log("CHECHAPP", "ShapeSize: " + shapes.size);
                                    updateBoard(shape);
                                    vBlock++;
                                    txtGold.setText(getTextStage(vBlock));
                                } catch (Exception ex) {
                                }
                            }
                        })));
                createShape(shape.shapeOrder);
                // Move the items to board coordinates
                for (WoodyItem ww : shape.mItems) {
                    Gdx.app.log("CHECHAPP", "X1: " + ww.mX + "- Y1: " + ww.mY);
                    // A cell at (1, 0) in a shape dropped at sx 3, sy 2 becomes board cell (4, 2),
                    // which checkComplete compares with row and column indexes.
                    ww.mY = ww.mY + sy;
                    ww.mX = ww.mX + sx;
                    mDropItems.add(ww);
                    Gdx.app.log("CHECHAPP", "X2: " + ww.mX + "- Y2: " + ww.mY);
                }
                // A placed shape can no longer be dragged.
                shape.draggable = false;
                dragShape = null;



            } else {
                // Didn't match, send it back
                if (dragShape != null) {
                    // A failed drop puts the shape back at the spot saved when it was made, and
                    // the scale action above shrinks it back to tray size.
                    dragShape.setPosition(dragShape.mOgrinX, dragShape.mOgrinY);

                    dragShape = null;
                }
                shape.draggable = true;

            }
            if (preview != null) {
                preview.remove();
                preview = null;
            }
        }
    }
    /**
     * Tests whether the shape fits with its bottom-left cell at column sx, row sy. The shape must
     * lie inside the grid, and each block cell must land on an open tile (1) or on a tile whose
     * value minus one equals the cell value (2 to 5), never on a hole (0) or a filled cell (above
     * 5); shape cells of 0 are ignored. For example, a shape cell of 2 fits a board value of 1 or
     * 3 but not 4.
     */
    private boolean checkMatch(WoodyGroup shape, int sx, int sy) {
        if (shape == null) {
            Gdx.app.log("CHECHAPP", "Match: shape == null");
            return false;
        }
        int[][] arr = shape.myArray;

        if (sx < 0) {
            Gdx.app.log("CHECHAPP", "Match: sx < 0");
            return false;
        }
        if (sy < 0) {
            Gdx.app.log("CHECHAPP", "Match: (sy < 0)");
            return false;
        }
        if (sx + arr[0].length > mw) {
            Gdx.app.log("CHECHAPP", "Match: (sx + arr[0].length > mw)");
            return false;
        }
        if (sy + arr.length > mh) {
            Gdx.app.log("CHECHAPP", "Match: (sy + arr.length > mh)");
            return false;
        }
        for (int y = 0; y < arr.length; ++y) {
            for (int x = 0; x < arr[0].length; ++x) {
                int shapeCol = arr[y][x];
                if (shapeCol == 0) continue;
                int boardTileCol = map[sy + y][sx + x];
                if (boardTileCol == 0) {
                    Gdx.app.log("CHECHAPP", "Match: empty tile");
                    return false;
                } else if (boardTileCol > 5) {
                    Gdx.app.log("CHECHAPP", "Match: already placed shape");
                    return false;
                } else if (boardTileCol > 1) {
                    if (boardTileCol - 1 != shapeCol) {
                        Gdx.app.log("CHECHAPP", "Match: (boardTileCol - 1 != shapeCol)");
                        return false;
                    }
                }
            }
        }
        return true;
    }
    /**
     * Writes a landed shape into map, recovering its cell from destX and destY with the same
     * rounding drop used, then checks for full lines. It runs from drop's action after the move,
     * so map only changes once the shape has arrived.
     */
    private void updateBoard(WoodyGroup shape) {
        int sx = (int)Math.round((shape.destX - boardX) / ts);
        int sy = (int)Math.round((shape.destY - boardY) / ts);
        int[][] arr = shape.myArray;
        for (int y = 0; y < arr.length; ++y) {
            for (int x = 0; x < arr[0].length; ++x) {
                int col = arr[y][x];
                if (col > 0) {
                    // Shape cell values 1 to 4 are written as 6 to 9, e.g. 2 becomes 7; any other
                    // value leaves the cell as it was.
                    if (col > 0 && col < 5) {
                        // placed cells are marked above 5
                        map[sy + y][sx + x] = col + 5;
                    }
                }
            }
        }
        checkComplete();
    }
    /**
     * Finds every full row and full column first and only then clears them, so one drop that fills
     * a row and a column scores both, 20 points. Clearing a line animates each of its items and
     * removes it when done, and resets the line's cells to 1, plain open tiles, whatever colour
     * rule they had at the start.
     */
    private void checkComplete() {
        ArrayList<WoodyComplete> completes = new ArrayList<WoodyComplete>();
        for (int y = 0; y < map.length; y++) {
            WoodyComplete complete = new WoodyComplete();
            boolean full = true;
            for (int x = 0; x < map[0].length; x++) {
                // A line counts as full only when every cell is above 5; a 0 cell (no tile) in a
                // line keeps that line from ever being full.
                if (map[y][x] <= 5) {
                    full = false;
                }
            }
            if (full) {
                complete.isComplete = true;
                complete.isRow = true;
                complete.mY = y;
                completes.add(complete);
                Gdx.app.log("CHECHAPP", "GAMEWIN ROW!!!");
            }
        }
        for (int x = 0; x < map[0].length; x++) {
            WoodyComplete complete = new WoodyComplete();
            boolean full = true;
            for (int y = 0; y < map.length; y++) {
                System.out.print(map[y][x]);
                if (map[y][x] <= 5) {
                    full = false;
                }
            }
            if (full) {
                complete.isComplete = true;
                complete.isCol = true;
                complete.mX = x;
                completes.add(complete);
                Gdx.app.log("CHECHAPP", "GAMEWIN COL!!!");
            }
        }
        Gdx.app.log("CHECHAPP", "mDropItems1: " + mDropItems.size());
        ArrayList<WoodyItem> removedItems = new ArrayList<WoodyItem>();
        // An item where a cleared row and column cross is taken out of mDropItems while the row is
        // handled, so the column pass neither animates nor counts it again.
        for (WoodyComplete complete : completes) {
            try {
                if (complete.isComplete) {
                    if (complete.isRow) {
                        for (final WoodyItem ww : mDropItems) {
                            if (ww.mY == complete.mY) {
                                removedItems.add(ww);
                                // The item grows to 1.15 over 0.2 s while turning 180 degrees,
                                // shrinks to 0.01 over 0.3 s while turning another 180, and is
                                // then removed from its group.
                                ww.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.15f, 1.15f, 0.2f, Interpolation.sine),
                                        Actions.rotateBy(180f, 0.2f, Interpolation.sine)),
                                        Actions.parallel(Actions.scaleTo(0.01f, 0.01f, 0.3f, Interpolation.sine),
                                        Actions.rotateBy(180f, 0.2f, Interpolation.sine)),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    ww.remove();
                                                } catch (Exception ex) {
                                                }
                                            }
                                        })));
                            }
                        }
                        for (int x = 0; x < map[0].length; x++) {
                            map[complete.mY][x] = 1;
                        }
                    } else {
                        for (final WoodyItem ww : mDropItems) {
                            if (ww.mX == complete.mX) {
                                removedItems.add(ww);
                                ww.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.15f, 1.15f, 0.2f, Interpolation.sine),
                                        Actions.rotateBy(180f, 0.2f, Interpolation.sine)),
                                        Actions.parallel(Actions.scaleTo(0.01f, 0.01f, 0.3f, Interpolation.sine),
                                        Actions.rotateBy(180f, 0.2f, Interpolation.sine)),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    ww.remove();
                                                } catch (Exception ex) {
                                                }
                                            }
                                        })));
                            }
                        }
                        for (int y = 0; y < map.length; y++) {
                            map[y][complete.mX] = 1;
                        }
                    }
                    // removedItems builds up across all lines, and removing an item that is
                    // already gone from mDropItems leaves the list as it is.
                    for (WoodyItem ww : removedItems) {
                        try {
                            mDropItems.remove(ww);
                        } catch (Exception ex) {
                            Gdx.app.log("CHECHAPP", "mDropItemsEx: " + ex.toString());
                        }
                    }
                    // Each cleared line adds 10 points and plays the fit sound.
                    vScore += 10;
                    txtScore.setText(vScore);
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sTick.play(MainGame.getInstance().vSoundVolume);
                    }
                }
            } catch (Exception ex) {
                Gdx.app.log("CHECHAPP", "mDropItemsEx: " + ex.toString());
            }
        }
        Gdx.app.log("CHECHAPP", "mDropItems2: " + mDropItems.size());
    }
    /**
     * Recomputes the tray row from the shapes still in the tray, in list order with one blank cell
     * between them, and stores each shape's horizontal return spot in mOgrinX; mOgrinY and the
     * actors' positions stay as they are. myWidth / 2 is integer division, so with widths 2 and 3
     * the row is 6 cells and the spots are shapeX + 61.2 and shapeX + 244.8.
     */
    private void updateShapes() {
        shapeGaps = 0;
        for (int i = 0; i < shapes.size; i++) {
            WoodyGroup shape = shapes.get(i);
            shapeGaps += shape.myWidth;
        }
        shapeGaps += shapes.size - 1;
        calculateShapeVars();
        int offset = 0;
        for (int i = 0; i < shapes.size; i++) {
            WoodyGroup shape = shapes.get(i);
            shape.mOgrinX = shapeX + offset * shapeTS + shape.myWidth / 2 * shapeTS;
            offset += shape.myWidth + 1;
        }
    }
    private void resetLevel()
    {

    }
    private void setUpLevel()
    {

    }
    private void showTutorial()
    {

    }
    public void checkGameWin(int vLoadLevel)
    {

    }
    /**
     * Offers a rewarded ad while mHintCount is below 6, otherwise shows a popup saying no more
     * gold can be gained; since mHintCount is vGold / 100, that limit is reached at 600 gold.
     */
    public void showRewardedVideo() {
        if (mHintCount < 6) {
            MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
        } else {
            CmPopup mCmPopup = new CmPopup(mStage.getWidth(), mStage.getHeight(), "You can't get more gold");
            mStage.addActor(mCmPopup);
        }
    }

    @Override
    public void showFinishRewardedVideo() {

    }

    @Override
    public void updateHint() {
        if (mHintCount < 6) {
            vGold += 100;
            mHintCount = vGold / 100;
            MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
        }
    }
    /**
     * Fills a circle at each corner and two crossing rectangles, which together cover a rounded
     * rectangle. The pixmap is disposed once its pixels are in the texture, and the caller must
     * dispose the returned texture. For 200 by 100 with radius 20, the circles sit at (20, 20),
     * (180, 20), (180, 80) and (20, 80), with a 200 by 60 band from y 20 and a 160 by 100 band
     * from x 20.
     */
    public static Texture createPixmapRoundCornerRect(Color color, int width, int height, int cornerRadius) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fillCircle(cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(width - cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(width - cornerRadius, height - cornerRadius, cornerRadius);
        pixmap.fillCircle(cornerRadius, height - cornerRadius, cornerRadius);
        pixmap.fillRectangle(0, cornerRadius, width, height - 2 * cornerRadius);
        pixmap.fillRectangle(cornerRadius, 0, width - 2 * cornerRadius, height);
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return texture;
    }

    public void startGame() {

    }

    /**
     * Adds a tube at index vTube using vBallHeight and advances vTube, which starts from the
     * level's id value; exceptions are swallowed.
     */
    public void showHint() {
        try {
            addTube(vTube, vBallHeight);
            vTube++;
            vCheckAddTube = true;
        } catch (Exception ex) {
        }
    }
    /**
     * Treats both points as circles of diameter vRadius, so they collide when they are no more
     * than vRadius apart: with 90, points 60 apart collide and points 100 apart do not.
     */
    public boolean checkPixelCollision(Vector2 pos1, Vector2 pos2) {

        float radius1 = vRadius;
        float radius2 = vRadius;

        double distance = Math.sqrt((pos1.x - pos2.x) * (pos1.x - pos2.x) + (pos1.y - pos2.y) * (pos1.y - pos2.y));

        if (distance <= radius1 / 2 + radius2 / 2) return true;
        return false;
    }
    /**
     * Loads the particle file with its images from img, enlarges it six times and starts it before
     * wrapping it in an actor at (x, y), so it plays from the moment it is added.
     */
    public void showContactEffect(float x, float y) {
        ParticleEffect particleEffect = new ParticleEffect();
        particleEffect.load(Gdx.files.internal("particles/particletube.p"), Gdx.files.internal("img"));
        particleEffect.scaleEffect(6f);
        particleEffect.start();
        SortBallParticleEffectActor mEffect = new SortBallParticleEffectActor(particleEffect);
        mEffect.setPosition(x, y);
        mStage.addActor(mEffect);
    }

    /**
     * Only a win on the highest saved stage pays 35 gold and unlocks the next stage; replaying an
     * earlier stage shows the same popup without saving anything.
     */
    public void showGameWin() {
        mCheckGameWin = true;
        if (vCurrentStage == vStage) {
            vGold += 35;
            MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
            MainGame.getInstance().setLocalStorage("vwoodystage", vCurrentStage + 1);
        }
        GameWinPopup mGameWinPopup = new GameWinPopup(mStage.getWidth(), mStage.getHeight(), vGameId, 35, vCurrentStage);
        mStage.addActor(mGameWinPopup);
    }

    @Override
    public void showReviewPopup() {
        // Shown only while the stored vcheckrating value is 0.
        if (MainGame.getInstance().getLocalStorageIsMuted("vcheckrating") == 0) {
            CmReviewPopup mCmPopup = new CmReviewPopup(mStage.getWidth(), mStage.getHeight(), "Rate and Send us feedback?");
            mStage.addActor(mCmPopup);
        }
    }
    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12".
     */
    private String getTextStage(int vValue)
    {
        if (vValue < 10)
        {
            return "0"+vValue;
        }
        return ""+vValue;
    }
    /**
     * Cancels the timer, disposes the loading bar through LoadingBar, then lets the base screen
     * dispose the rest.
     */
    public void dispose() {
        timerHandler.cancel();
        ((LoadingBar) mProgressBar).dispose();
        super.dispose();
    }

    @Override
    public void hide() {
        // Unloads both image sets queued in showLoading; if unloading throws, it returns to the
        // menu.
        try {
            CoreAssets.getInstance().unLoadWoodyImages();
            CoreAssets.getInstance().unLoadColorBlocksImages();
        } catch (Exception ignored) {
            mainGame.goToMenu();
        }
    }

    public void resize(int width, int height) {
        super.resize(width, height);
    }

    private void backToMenu() {

    }
    /**
     * Builds a tube sprite with id number + 1, tall enough for vMaxItem + 1 balls less a third of
     * one: with vMaxItem 4 and height 100 that is 466.7. Its centre comes from
     * getXYTubeByPossition with vTube as the count and the id as its place, and touching it
     * bounces it and plays the click sound.
     */
    private void addTube(int number, float height) {
        TubeSprite vTubeSprite;

        vTubeSprite = new TubeSprite(CoreAssets.getInstance().getTexture("images/sortball/play_tube.png"));
        vTubeSprite.TubeId = number + 1;
        vTubeSprite.MaxItem = vMaxItem;
        vTubeSprite.setHeight((vMaxItem + 1) * height - height / 3);
        Vector2 pos = getXYTubeByPossition(vTube, vTubeSprite.getWidth(), vTubeSprite.getHeight(), vTubeSprite.TubeId);
        vTubeSprite.setOrigin(Align.center);
        vTubeSprite.setPosition(pos.x - vTubeSprite.getWidth() / 2, pos.y - vTubeSprite.getHeight() / 2);
        vTubeSprite.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                vTubeSprite.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.05f, Interpolation.sine)
                        , Actions.scaleTo(1.0f, 1.0f, 0.05f)));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                if (MainGame.getInstance().checkSoundOnOff()) {
                    sClick.play(MainGame.getInstance().vSoundVolume);
                }

            }
        });
    }

    /**
     * Centres tube vPossition (1-based) of vIndex tubes around the stage centre: up to 6 in one
     * row, 7 to 12 in two rows whose upper row is laid out as a full six, and 13 to 18 in three
     * rows whose top two are full sixes. The last row is laid out for the tubes left over; with 8
     * tubes, tube 7 goes in the lower row as tube 1 of 2. Counts above 18 leave the result at (0,
     * 0).
     */
    private Vector2 getXYTubeByPossition(int vIndex, float vWidth, float vHeight, int vPossition) {
        Vector2 resultPos = new Vector2();
        float vX = mStage.getWidth() / 2;
        float vY = mStage.getHeight() / 2;
        if (vIndex <= 6) {
            resultPos.y = vY;
            resultPos.x = getXTubeByPossition(vIndex, vWidth, vPossition, vX);

        } else if (vIndex > 6 && vIndex <= 12) {
            if (vPossition <= 6) {
                resultPos.y = vY + vHeight / 2 + vHeight / 4;
                resultPos.x = getXTubeByPossition(6, vWidth, vPossition, vX);
            } else {
                resultPos.y = vY - vHeight / 2 - vHeight / 3 + vHeight / 4;
                resultPos.x = getXTubeByPossition(vIndex - 6, vWidth, vPossition - 6, vX);
            }
        } else if (vIndex > 12 && vIndex <= 18) {
            if (vPossition <= 6) {
                resultPos.y = vY + vHeight + vHeight / 4 + 25;
                resultPos.x = getXTubeByPossition(6, vWidth, vPossition, vX);
            } else if (vPossition > 6 && vPossition <= 12) {
                resultPos.y = vY - vHeight / 2 + vHeight / 4 + vHeight / 8 + 25;
                resultPos.x = getXTubeByPossition(6, vWidth, vPossition - 6, vX);
            } else {
                resultPos.y = vY - vHeight - vHeight / 2 + vHeight / 4 - vHeight / 4 + 25;
                resultPos.x = getXTubeByPossition(vIndex - 12, vWidth, vPossition - 12, vX);
            }
        }
        return resultPos;
    }

    /**
     * Gives the horizontal centre of tube vPossition among vIndex tubes in one row. Odd counts put
     * tube 1 at the centre and then alternate right and left; even counts put tubes 1 and 2 on
     * either side of the centre and then alternate left and right outward. Four tubes 100 wide
     * give vX + 60, vX - 60, vX - 180 and vX + 180, and any pair not listed returns 0.
     */
    private float getXTubeByPossition(int vIndex, float vWidth, int vPossition, float vX) {
        float vResultX = 0;
        if (vIndex % 2 == 0) {
            if (vIndex == 2) {
                if (vPossition == 1) {
                    vResultX = vX + vWidth / 2 * 1.5f;
                } else if (vPossition == 2) {
                    vResultX = vX - vWidth / 2 * 1.5f;
                }
            } else if (vIndex == 4) {
                if (vPossition == 1) {
                    vResultX = vX + vWidth / 2 * 1.2f;
                } else if (vPossition == 2) {
                    vResultX = vX - vWidth / 2 * 1.2f;
                } else if (vPossition == 3) {
                    vResultX = vX - vWidth / 2 * 1.2f - vWidth * 1.2f;
                } else if (vPossition == 4) {
                    vResultX = vX + vWidth / 2 * 1.2f + vWidth * 1.2f;
                }
            } else if (vIndex == 6) {
                if (vPossition == 1) {
                    vResultX = vX + vWidth / 2;
                } else if (vPossition == 2) {
                    vResultX = vX - vWidth / 2;
                } else if (vPossition == 3) {
                    vResultX = vX - vWidth / 2 - vWidth;
                } else if (vPossition == 4) {
                    vResultX = vX + vWidth / 2 + vWidth;
                } else if (vPossition == 5) {
                    vResultX = vX - vWidth / 2 - 2 * vWidth;
                } else if (vPossition == 6) {
                    vResultX = vX + vWidth / 2 + 2 * vWidth;
                }
            }
        } else {
            if (vIndex == 1) {
                if (vPossition == 1) {
                    vResultX = vX;
                }
            } else if (vIndex == 3) {
                if (vPossition == 1) {
                    vResultX = vX;
                } else if (vPossition == 2) {
                    vResultX = vX + vWidth * 1.5f;
                } else if (vPossition == 3) {
                    vResultX = vX - vWidth * 1.5f;
                }
            } else if (vIndex == 5) {
                if (vPossition == 1) {
                    vResultX = vX;
                } else if (vPossition == 2) {
                    vResultX = vX + vWidth * 1.2f;
                } else if (vPossition == 3) {
                    vResultX = vX - vWidth * 1.2f;
                } else if (vPossition == 4) {
                    vResultX = vX + vWidth * 1.2f + vWidth * 1.2f;
                } else if (vPossition == 5) {
                    vResultX = vX - vWidth * 1.2f - vWidth * 1.2f;
                }
            }
        }
        return vResultX;
    }

    /**
     * Maps colour numbers 1 to 7 to their item images, and any other value falls back to item 1;
     * makeShape only asks for 1 to 6.
     */
    private String getItemNameAssets(int vType)
    {
        String itemName  = "images/colorblocks/colorblocks_item1.png";
        if (vType == 1) {itemName  = "images/colorblocks/colorblocks_item1.png";
        } else if (vType == 2) {  itemName  = "images/colorblocks/colorblocks_item2.png";
        }else if (vType == 3) {  itemName  = "images/colorblocks/colorblocks_item3.png";
        }else if (vType == 4) {  itemName  = "images/colorblocks/colorblocks_item4.png";
        }else if (vType == 5) {  itemName  = "images/colorblocks/colorblocks_item5.png";
        }else if (vType == 6) {  itemName  = "images/colorblocks/colorblocks_item6.png";
        }else if (vType == 7) {  itemName  = "images/colorblocks/colorblocks_item7.png";}
        return itemName;
    }

    /**
     * Wraps an angle into 0 up to but not including 360. Java's % keeps the sign, so -90 stays -90
     * and then becomes 270, while 725 gives 5.
     */
    private float normalizeAngle(float angle) {
        float normalized = angle % 360;
        return normalized < 0 ? normalized + 360 : normalized;
    }
}
