/*
 * Runs one level of a block-fitting puzzle. The constructor reads the board grid and the piece
 * shapes from a level JSON file. render then polls the shared asset manager behind a loading bar
 * and builds the GUI once loading finishes. The player drags pieces from a tray: while a piece is
 * held, render maps it to a board cell and shows a translucent preview wherever checkMatch allows
 * it, and drop either snaps the piece there or sends it home. updateBoard writes placed tiles into
 * the grid, and checkComplete unlocks the next stage and shows the win popup once the tray is
 * empty and no cell valued 1 to 4 remains. Gold, hint count and the highest unlocked stage live in
 * MainGame's local storage.
 */
package com.selnora.maze.screens.fitblock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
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
import com.selnora.maze.objects.maze.MazePausePopup;
import com.selnora.maze.objects.maze.RewardedVideoPopUp;
import com.selnora.maze.objects.onestroke.CmRepeatLableItem;
import com.selnora.maze.screens.hexa.HexaGroup;
import com.selnora.maze.screens.sortball.BallMap;
import com.selnora.maze.screens.sortball.SortBallParticleEffectActor;
import com.selnora.maze.screens.sortball.TubeSprite;
import com.selnora.maze.utils.Settings;

import java.util.Timer;

/**
 * Screen state falls into three groups: level data (map, mShapeData), layout values that drawTiles
 * and calculateShapeVars derive from it, and drag state (dragShape, preview, mXTemp, mYTemp). The
 * drag listeners, drop and render all share that drag state.
 */
public class FitBlockPlayScreen extends AbstractScreen {

    BallMap mMap = new BallMap();
    boolean mCheckGameWin = false;
    int vIsMuted = 0;
    int vBlock = 0;
    boolean vIsSwipe = false;
    float vRadius = 90.0f;
    float vBallHeight = 0;
    Timer timerHandler = new Timer();
    boolean vCheckAddTube = false;

    private AssetManager assetManager;

    String vCurrentVertical = "";
    float vRateScale = 1.5f;
    private int mHintCount = 0;
    Settings mSettings = new Settings();
    private MainGameCallBack mainGame;
    int vMaxNumber = 0;
    int vGameId = 19;
    TubeSprite vCurrentTube1 = null;
    TubeSprite vCurrentTube2 = null;

    boolean clickable = true;

    float vXBeginTouch;
    float vY0;
    float vYBeginTouch;
    boolean tweening = false;

    /**
     * Board grid with row 0 at the bottom. Going by checkMatch and checkComplete: 0 has no tile, 1
     * takes any piece tile, 2 to 5 take only the piece tile one lower, and values above 5 mark
     * cells already covered by a placed piece.
     */
    int[][] map = null;
    /**
     * One grid per tray piece, flipped bottom-up like map; its non-zero entries are item tile
     * numbers.
     */
    int[][][] mShapeData = null;
    /**
     * Pieces still waiting in the tray; a piece is removed once its drop lands, and checkComplete
     * only looks for a win when this is empty.
     */
    Array<HexaGroup> shapes = new Array<>();

    private boolean mIsInit = false;
    private boolean mIsLoadAssets = false;
    private boolean mIsLoadAssets2 = false;

    /**
     * Loads every persisted value and all level data before any actor exists; the actors are built
     * later by initGui, once render sees the assets loaded.
     */
    public FitBlockPlayScreen(MainGameCallBack mainGame, int stage) {
        super();
        try {
            mScreenType = 3;
            MainGame.getInstance().state = GameState.PLAY;
            this.mainGame = mainGame;
            // vStage is the highest stage unlocked so far; showHint and checkComplete compare it
            // with vCurrentStage to decide whether to advance it.
            vStage = MainGame.getInstance().getLocalStorage("vfitblockstage");
            vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
            MainGame.getInstance().vPlayMode = 1;
            MainGame.getInstance().vIsFirstPlay = true;
            vCurrentStage = stage;
            vGold = MainGame.getInstance().getLocalStorage("vgold");
            // One hint costs 100 gold, so 350 gold gives 3 hints.
            mHintCount = vGold / 100;
            MainGame.getInstance().vIsMoving = false;
            // If the level file can't be read, parseJSONData returns null, the getInt call throws,
            // and the outer catch ends the process.
            JsonValue levelValue = parseJSONData(vCurrentStage);
            vTube = levelValue.getInt("id");
            vMaxItem = levelValue.getInt("max");
            JsonValue myVal = levelValue.get("map");

            // Rows are first collected in file order into myArray, then copied in reverse into
            // map.
            map = new int[myVal.size][];

            int[][] myArray = new int[myVal.size][];
            int count = 0;
            // Walks the JSON array through its child/next links; each child must convert to an int
            // array, or the process exits.
            for (myVal = myVal.child; myVal != null; myVal = myVal.next) {
                try {
                    int[] mapRow = myVal.asIntArray();
                    myArray[count++] = mapRow;
                } catch (Exception e) {
                    System.exit(0);
                }
            }

            // rows are stored top-down in the file, the board is built bottom-up
            for (int i = myArray.length - 1; i >= 0; i--) {
                map[(myArray.length - 1) - i] = myArray[i];
            }

            myVal = levelValue.get("shape");

            // One entry per piece, each entry itself an array of rows.
            mShapeData = new int[myVal.size][][];
            count = 0;
            for (myVal = myVal.child; myVal != null; myVal = myVal.next) {
                try {

                    int[][] myArrayNext = new int[myVal.size][];
                    int[][] myArrayTemp = new int[myVal.size][];
                    int countRow = 0;
                    for (JsonValue myVal2 = myVal.child; myVal2 != null; myVal2 = myVal2.next) {

                        int[] mapRow = myVal2.asIntArray();
                        myArrayTemp[countRow++] = mapRow;
                    }

                    // Each piece is flipped the same way as the board, so its row i is drawn at y
                    // = i * ts inside its group.
                    for (int i = myArrayTemp.length - 1; i >= 0; i--) {
                        myArrayNext[(myArrayTemp.length - 1) - i] = myArrayTemp[i];
                    }

                    mShapeData[count++] = myArrayNext;
                } catch (Exception e) {
                    System.exit(0);
                }

            }

            // Only queues asset loading; render takes over from here.
            showLoading();
        } catch (Exception e) {
            System.exit(0);
        }

    }

    /**
     * Reads levels/fitblocks/lvl<pos>.json, so stage 4 reads lvl4.json. On any read or parse error
     * it prints the stack trace and returns null.
     */
    public JsonValue parseJSONData(int pos) {
        JsonValue levelValue = null;
        try {
            FileHandle fileHandle = Gdx.files.internal("levels/fitblocks/lvl" + pos + ".json");
            String jsonData = fileHandle.readString();
            Json json = new Json();

            levelValue = new JsonReader().parse(jsonData);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return levelValue;
    }

    @Override
    public void show() {
        super.show();


    }

    @Override
    public void render(float delta) {
        // Each frame has three phases: poll asset loading, build the GUI once, then update the
        // drag preview before the stage acts and draws.
        try {
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            // The colour set here is the one the next frame's glClear uses.
            Gdx.gl.glClearColor(0.16078432f, 0.16078432f, 0.16078432f, 1);
            if (!mIsLoadAssets) {
                // AssetManager.update loads a slice of the queue and returns true only when
                // everything queued by loadFitBlockImages is done.
                if (assetManager.update() && !mIsInit) {

                    mIsInit = true;
                    mIsLoadAssets = true;

                }

                {
                    // getProgress runs from 0 to 1, so the bar's value runs from 0 to 100.
                    mProgressBar.setValue(assetManager.getProgress() * 100);
                }
            }

            // Setting mIsLoadAssets2 first makes initGui run only once, in the same frame that
            // loading finished.
            if (mIsLoadAssets && !mIsLoadAssets2) {

                mIsLoadAssets2 = true;
                initGui();
            }
            // Runs only while a piece is held and makePreview has already created its ghost copy.
            if (preview != null && dragShape != null) {
                // mXTemp and mYTemp hold the held piece's lower-left corner, as set by pressDrag.
                if (mXTemp > boardX) {
                    boolean canPlace = false;
                    if (mXTemp < boardX + boardWidth && mYTemp > boardY
                            && mYTemp < boardY + boardHeight) {

                        // Converts the corner to a cell with floor: with boardX 152 and ts 155, x
                        // 500 gives floor(348 / 155) = 2.
                        int currX1 = (int) Math.floor((mXTemp - boardX) / ts);
                        int currY1 = (int) Math.floor((mYTemp - boardY) / ts);
                        Gdx.app.log("CHECHAPP", "myX: " + (mXTemp - boardX) + "-myY: " + (mYTemp - boardY));
                        Gdx.app.log("CHECHAPP", "currX1: " + currX1 + "-currY1: " + currY1);
                        if (currX1 < 0) {
                            currX1 = 0;
                        }
                        // Clamping keeps the whole piece on the board: on a board 5 cells wide, a
                        // piece 3 wide at column 4 is pulled back to column 2.
                        if ((currX1 + dragShape.myWidth) > mw) {
                            currX1 = mw - dragShape.myWidth;
                        }
                        if (currY1 < 0) {
                            currY1 = 0;
                        }
                        if ((currY1 + dragShape.myHeight) > mh) {
                            currY1 = mh - dragShape.myHeight;
                        }
                        Gdx.app.log("CHECHAPP", "currX2: " + currX1 + "-currY2: " + currY1);
                        // The clamped cell is checked against the tile values; only a fit moves
                        // the preview.
                        canPlace = checkMatch(dragShape, currX1, currY1);

                        if (canPlace) {
                            Gdx.app.log("CHECHAPP", "Check Preview6");
                            // sX and sY keep the preview's cell, but drop recomputes the cell from
                            // the preview's position instead.
                            preview.sX = currX1;
                            preview.sY = currY1;
                            preview.setPosition((float) (boardX + currX1 * ts), (float) (boardY + currY1 * ts));
                        }
                    }

                    // move the preview off screen while the shape doesn't fit
                    if (!canPlace) {
                        // Parking the preview well below the board keeps its position from mapping
                        // to a valid cell when drop reads it.
                        preview.setY(-preview.getHeight() * 2);
                    }
                } else {
                    // A corner at or to the left of boardX also hides the preview.
                    preview.setY(-preview.getHeight() * 2);
                }
            }
            // act advances queued actions such as the button bounces and the drop tween; draw then
            // renders the actors in the order they were added.
            mStage.act();
            mStage.draw();

        } catch (Exception ex) {
            Gdx.app.log("CHECKCM", ex.getMessage());
        }
    }

    private void showLoading() {
        // The CoreAssets singleton is held here as the AssetManager that render polls.
        assetManager = CoreAssets.getInstance();

        mLoadingText = new Image(CoreAssets.getInstance().getTexture("images/loading_text.png"));
        mLoadingLogo = new Image(CoreAssets.getInstance().getTexture("images/menu_name.png"));
        mProgressBar = new LoadingBar(
                "images/loading_bar_empty.png", "images/loading_bar_full.png");
        mLoadingLogo.setScale(0.8f);
        // The logo is scaled by 0.8, so its width is multiplied by that scale to centre it. The
        // bar sits below mid-screen and the loading text above the bar.
        mLoadingLogo.setPosition(mStage.getWidth() / 2 - mLoadingLogo.getWidth() / 2 * mLoadingLogo.getScaleX(), mStage.getHeight() / 2 + mLoadingLogo.getHeight() / 4);
        mProgressBar.setPosition(mStage.getWidth() / 2 - mProgressBar.getWidth() / 2, mStage.getHeight() / 2 - mProgressBar.getHeight() * 2);
        mLoadingText.setPosition(mStage.getWidth() / 2 - mLoadingText.getWidth() / 2, mProgressBar.getY() + mLoadingText.getHeight() * 2);
        mStage.addActor(mLoadingLogo);
        mStage.addActor(mLoadingText);
        mStage.addActor(mProgressBar);
        // Only queues the fit-block images; nothing here waits, because render's update calls do
        // the loading.
        CoreAssets.getInstance()
                .loadFitBlockImages();
    }

    /**
     * vTube and vMaxItem hold the level's id and max values.
     */
    int vTube;
    int vMaxItem;
    int vStage;

    private Image mBackgroundFrame;
    private Image mBackground;
    private Image mHeader;
    private Image mHeaderBg;
    private Image mBar;
    private Label txtTutorialHeader;
    private Label txtTutorial;

    private Label txtContentTutorial;

    private Image mFooter;
    private Image mFooter2;

    private Image mLoadingLogo;

    private ProgressBar mProgressBar;

    private Button mPause;
    private Button mBack;
    private Button mHint;
    private Button mReset;
    private Button mPrevious;

    private Label txtLevel;
    private Label txtGold;

    private Label txtLevelHeader;
    private Label txtGoldHeader;
    private CmRepeatLableItem txtHintCount;

    private Image mLoadingText;

    private Sound sClick;
    private Sound sEnd;
    private Sound sWin;
    private Sound sHitOver;

    private Sound sTick;

    private Image mHand;
    /**
     * Lower-left corner of the held piece in stage coordinates, written by pressDrag and read by
     * render.
     */
    float mXTemp, mYTemp;

    /**
     * Builds every play-screen actor after loading, since all textures and sounds come from
     * CoreAssets. Actors are added in draw order, and the method ends with drawTiles, which needs
     * txtGold and mFooter2 to exist.
     */
    private void initGui() {
        try {

            Gdx.gl.glClearColor(246f / 255, 242f / 255, 223f / 255,
                    1f);
            isGameover = false;
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/fitblock/fitblock_bg.png"));
            mBackground.setPosition(0, 0);
            mBackground.setSize(mStage.getWidth(), mStage.getHeight());
            mFooter = new Image(CoreAssets.getInstance().getTexture("images/fitblock/fitblock_footer1.png"));

            mFooter.setPosition(0, 0);
            mFooter.setWidth(mStage.getWidth());
            mFooter2 = new Image(CoreAssets.getInstance().getTexture("images/fitblock/fitblock_footer2.png"));

            // The second footer sits 1.5 footer heights up; makeShape centres the tray pieces
            // vertically on it.
            mFooter2.setPosition(0, mFooter.getHeight() * 1.5f);
            mFooter2.setWidth(mStage.getWidth());

            mHeaderBg = new Image(CoreAssets.getInstance().getTexture("images/fitblock/fitblock_header.png"));

            mHeaderBg.setPosition(0, mStage.getHeight() - mHeaderBg.getHeight());
            mHeaderBg.setWidth(mStage.getWidth());

            mBack = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/fitblock/fitblock_bt_home.png"))));
            // Back sits half its width in from the left edge, centred on the header band; pause
            // mirrors it on the right.
            mBack.setPosition(mBack.getWidth() * 0.5f, mHeaderBg.getY() + mHeaderBg.getHeight() / 2 - mBack.getHeight() / 2);
            mPause = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/fitblock/fitblock_bt_pause.png"))));
            mPause.setPosition(mStage.getWidth() - mPause.getWidth() * 1.5f, mBack.getY());
            mHeader = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_header.png"))));
            mHeader.setPosition(mStage.getWidth() / 2 - mHeader.getWidth() / 2, mPause.getY() - mHeader.getHeight() * 4);
            mBar = new Image(CoreAssets.getInstance().getTexture("images/fitblock/fitblock_bar.png"));
            mBar.setPosition(mStage.getWidth() / 2 - mBar.getWidth() / 2, mHeaderBg.getY() + mHeaderBg.getHeight() / 2 - mBar.getHeight() / 2);
            txtGoldHeader = new Label("BLOCK", CoreAssets.getInstance().getSkin(), "default3");
            txtGoldHeader.setFontScale(1.25f);
            txtGoldHeader.setAlignment(Align.center);
            txtGoldHeader.setColor(206f / 255f, 243f / 255f, 251f / 255f, 1f);
            txtGoldHeader.setPosition(mStage.getWidth() / 2 - mHeader.getWidth() / 5f * 1.25f - txtGoldHeader.getWidth() / 2, mBar.getY() + mBar.getHeight() / 2 + txtGoldHeader.getHeight() / 2);
            // Shows vBlock, still 0 here, so it reads 00 until drawTiles counts the board cells
            // and updates the text.
            txtGold = new Label(getTextStage(vBlock), CoreAssets.getInstance().getSkin(), "default3");
            txtGold.setFontScale(1.35f);
            txtGold.setAlignment(Align.center);
            txtGold.setColor(206f / 255f, 243f / 255f, 251f / 255f, 1f);
            txtGold.setPosition(mStage.getWidth() / 2 - mHeader.getWidth() / 5f * 1.25f - txtGold.getWidth() / 2, mBar.getY() + mBar.getHeight() / 2 - txtGold.getHeight());


            txtLevelHeader = new Label("STAGE", CoreAssets.getInstance().getSkin(), "default3");
            txtLevelHeader.setFontScale(1.25f);
            txtLevelHeader.setAlignment(Align.right);
            txtLevelHeader.setColor(206f / 255f, 243f / 255f, 251f / 255f, 1f);
            txtLevelHeader.setPosition(mStage.getWidth() / 2 + mHeader.getWidth() / 4.7f * 1.25f - txtLevelHeader.getWidth() / 2, mBar.getY() + mBar.getHeight() / 2 + txtLevelHeader.getHeight() / 2);

            txtLevel = new Label(getTextStage(vCurrentStage), CoreAssets.getInstance().getSkin(), "default3");
            txtLevel.setFontScale(1.35f);
            txtLevel.setAlignment(Align.center);
            txtLevel.setColor(206f / 255f, 243f / 255f, 251f / 255f, 1f);
            txtLevel.setPosition(mStage.getWidth() / 2 + mHeader.getWidth() / 4.7f * 1.25f - txtLevel.getWidth(), mBar.getY() + mBar.getHeight() / 2 - txtLevel.getHeight());


            sClick = CoreAssets.getInstance().
                    getSound("sounds/click.mp3");
            sEnd = CoreAssets.getInstance().
                    getSound("sounds/hitover.mp3");
            sWin = CoreAssets.getInstance().
                    getSound("sounds/win.mp3");
            sHitOver = CoreAssets.getInstance().
                    getSound("sounds/slide.mp3");
            sTick = CoreAssets.getInstance().
                    getSound("sounds/hitover.mp3");


            mBack.setTransform(true);
            // Origin 1 is Align.center, so the bounce scales around the middle; setTransform lets
            // the Button's scale affect drawing.
            mBack.setOrigin(1);
            mBack.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    // Bounce: scale to 1.2 and back to 1, over 0.05 s each.
                    mBack.addAction(Actions
                            .sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                                    Actions.scaleTo(1, 1, 0.05f)));
                    // Returning true claims the touch, so scene2d delivers the matching touchUp to
                    // this listener.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    mainGame.goToMenu();

                }
            });
            mPause.setTransform(true);
            mPause.setOrigin(1);
            mPause.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    mPause.addAction(Actions
                            .sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                                    Actions.scaleTo(1, 1, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }

                    // A new pause popup is built on each tap and added above every actor already
                    // on the stage.
                    MazePausePopup mMazePausePopup = new MazePausePopup(mStage.getWidth(),
                            mStage.getHeight(), vGameId);
                    mStage.addActor(mMazePausePopup);


                }
            });
            mHint = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/fitblock/fitblock_bt_hint.png"))));
            // Hint sits centred near the bottom; reset and mPrevious are placed 300 px to either
            // side of it at the same height.
            mHint.setPosition(mStage.getWidth() / 2 - mHint.getWidth() / 2, mHint.getHeight() / 8 + 120);

            mHint.setTransform(true);
            mHint.setOrigin(1);
            mHint.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    mHint.addAction(Actions.sequence(
                            Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1.0f, 1.0f, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);

                    }

                    // With 250 gold: the stage is skipped, gold drops to 150 and the badge shows
                    // 1. The new gold is saved under vgold before the field changes.
                    if (mHintCount > 0) {
                        showHint();
                        MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold - 100);
                        vGold -= 100;
                        mHintCount = vGold / 100;
                        txtHintCount.setTxtRepeat(mHintCount);
                    } else {
                        // Out of hints, so a video offer popup is shown instead.
                        RewardedVideoPopUp mMsgPopup = new RewardedVideoPopUp(mStage.getWidth(), mStage.getHeight(),
                                "View video to get more skips ?");
                        mStage.addActor(mMsgPopup);
                    }

                }
            });
            mReset = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/fitblock/fitblock_bt_reset.png"))));
            mReset.setPosition(mStage.getWidth() / 2 + 300 - mReset.getWidth() / 2, mHint.getY());
            mReset.setTransform(true);
            mReset.setOrigin(1);
            mReset.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    mReset.addAction(Actions
                            .sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                                    Actions.scaleTo(1, 1, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    try {
                        if (MainGame.getInstance().checkSoundOnOff()) {
                            sClick.play(MainGame.getInstance().vSoundVolume);
                        }
                        // Asks mainGame to play the current stage of this game id again; any
                        // exception is swallowed.
                        mainGame.goToPlay(vGameId, vCurrentStage);
                    } catch (Exception ex) {

                    }

                }
            });
            mPrevious = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/fitblock/fitblock_bt_next.png"))));
            mPrevious.setPosition(mStage.getWidth() / 2 - 300 - mPrevious.getWidth() / 2, mHint.getY());
            mPrevious.setTransform(true);
            mPrevious.setOrigin(1);
            mPrevious.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    mPrevious.addAction(Actions
                            .sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                                    Actions.scaleTo(1, 1, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    try {
                        if (MainGame.getInstance().checkSoundOnOff()) {
                            sClick.play(MainGame.getInstance().vSoundVolume);
                        }
                        // Calls goToStage with this game id and the current stage; exceptions are
                        // swallowed, as in reset.
                        mainGame.goToStage(vGameId, vCurrentStage);
                    } catch (Exception ex) {

                    }

                }
            });

            // The badge starts at the hint count from the constructor and is updated by the hint
            // and video handlers.
            txtHintCount = new CmRepeatLableItem(mHintCount);
            txtHintCount.setOrigin(1);
            // Placed at 90% of the hint button's width and height, so it overlaps the button's
            // top-right corner.
            txtHintCount.setPosition(mHint.getX() + mHint.getWidth() * 0.9f - txtHintCount.getWidth() / 2,
                    mHint.getY() + mHint.getHeight() * 0.9f - txtHintCount.getHeight() / 2);
            mStage.addActor(mBackground);

            mStage.addActor(mFooter);
            mStage.addActor(mFooter2);
            mStage.addActor(mHeaderBg);
            // Layer order: mapLayer draws the board tiles, itemLayer draws placed pieces above
            // them, and shapeLayer draws tray pieces above both. The bar, buttons and labels
            // follow, so they draw over the board.
            mStage.addActor(mapLayer);
            mStage.addActor(itemLayer);
            mStage.addActor(shapeLayer);
            mStage.addActor(mBar);
            mStage.addActor(mBack);
            mStage.addActor(mPause);
            mStage.addActor(txtGoldHeader);
            mStage.addActor(txtGold);
            mStage.addActor(txtLevelHeader);
            mStage.addActor(txtLevel);
            mStage.addActor(mHint);
            mStage.addActor(mReset);
            mStage.addActor(mPrevious);
            mStage.addActor(txtHintCount);
            // Must come after mFooter2 and txtGold exist, since makeShape and the block count use
            // them.
            drawTiles();

            mHand = new Image(CoreAssets.getInstance().getTexture("images/tutorial/hand.png"));
            mHand.setScale(0.5f);
            mHand.setZIndex(8);
            // Starts below the bottom edge, so it stays out of view unless moved.
            mHand.setPosition(mStage.getWidth() / 2 - mHand.getWidth() / 1.5f, -mHand.getHeight());
            mStage.addActor(mHand);

            // The review prompt can only appear on stage 3, and only when MainGame's vShowReview
            // flag is set.
            if (vCurrentStage == 3 && MainGame.getInstance().vShowReview) {
                showReviewPopup();
            }

            MainGame.getInstance().getControl().logFireBaseCustomEvents(1, String.valueOf(vGameId), "fitblock");

        } catch (Exception ex) {
            Gdx.app.log("CHECKCM", ex.getMessage());
        }
    }

    boolean isGameover;

    /**
     * Pads to two digits: 7 gives 07, and 12 stays 12.
     */
    private String getTextStage(int _stage) {
        if (_stage < 10) {
            return "0" + _stage;
        }
        return "" + _stage;
    }

    boolean isPaused = false;

    public boolean checkPixelCollision(Vector2 v1, Vector2 v2) {
        // get radius and compare with distance
        float radius = vRadius;

        // Treats both points as centres of circles with diameter vRadius (90), so they collide
        // when at most 90 apart: (0,0) and (60,70) are about 92.2 apart and don't collide.
        float dx = v1.x - v2.x;
        float dy = v1.y - v2.y;

        double distance = Math.sqrt(dx * dx + dy * dy);
        return distance <= (radius / 2 + radius / 2);
    }

    public void showContactEffect(float x, float y) {
        // A new effect is loaded from file on each call; its images are read from the img folder,
        // and it is scaled six times.
        ParticleEffect p = new ParticleEffect();

        p.load(Gdx.files.internal("particles/particletube.p"), Gdx.files.internal("img"));
        p.scaleEffect(6f);
        p.start();

        // The wrapper actor lets the stage update and draw the effect at x, y.
        SortBallParticleEffectActor actor = new SortBallParticleEffectActor(p);
        actor.setPosition(x, y);
        mStage.addActor(actor);
    }

    /**
     * Counts as clearing the stage: the next stage is unlocked only when this is the highest
     * unlocked one, and the win popup gets no gold bonus. The gold cost is charged by the hint
     * button.
     */
    public void showHint() {
        try {
            if (vCurrentStage == vStage) {
                MainGame.getInstance().setLocalStorage("vfitblockstage", vCurrentStage + 1);
            }
            showGameWin(0);
        } catch (Exception e) {

        }

    }

    int vCurrentStage;
    int vGold;

    /**
     * Values 1 to 6 pick the item images; any other value falls back to item1.
     */
    private String getItemNameAssets(int value) {
        switch (value) {
            case 1:
                return "images/fitblock/fitblock_item1.png";

            case 2:
                return "images/fitblock/fitblock_item2.png";
            case 3:
                return "images/fitblock/fitblock_item3.png";
            case 4:
                return "images/fitblock/fitblock_item4.png";
            case 5:
                return "images/fitblock/fitblock_item5.png";
            case 6:
                return "images/fitblock/fitblock_item6.png";
        }
        return "images/fitblock/fitblock_item1.png";
    }

    /**
     * drawTiles passes only 1 or 2 from its checkerboard; 5 maps to tile3, and any other value
     * falls back to tile1.
     */
    private String getTileNameAssets(int value) {
        switch (value) {
            case 1:
                return "images/fitblock/fitblock_tile1.png";

            case 2:
                return "images/fitblock/fitblock_tile2.png";
            case 5:
                return "images/fitblock/fitblock_tile3.png";

        }
        return "images/fitblock/fitblock_tile1.png";
    }

    /**
     * All three layers stay at the stage origin, so a piece keeps its stage coordinates when drop
     * moves it from shapeLayer to itemLayer.
     */
    Group shapeLayer = new Group();
    Group mapLayer = new Group();
    Group itemLayer = new Group();
    /**
     * Board cell size in pixels; tray pieces use the same cell size scaled by aRationScale.
     */
    float ts = 155;
    /**
     * Board width and height in cells, set by drawTiles and used for clamping and bounds checks.
     */
    int mw = 0, mh = 0;

    float boardWidth, boardHeight;


    /**
     * Centres the board horizontally from the map size and draws a tile for every non-zero cell.
     * It then sizes the tray and builds one piece per shape.
     */
    private void drawTiles() {
        try {
            int mw = map[0].length;
            this.mw = mw;
            int mh = map.length;
            this.mh = mh;
            boardWidth = mw * ts;
            boardHeight = mh * ts;
            // floor keeps the board on whole pixels: a 5-wide board (775 px) on a 1080 px stage
            // gets boardX = floor(540 - 387.5) = 152.
            boardX = Math.floor(mStage.getWidth() / 2f - boardWidth / 2f);
            // Boards taller than six rows are placed a further ts / 1.5 (about 103 px) lower.
            if (this.mh > 6) {
                if (mh == 6) {
                    boardY = Math.floor(mStage.getHeight() / 2f - boardHeight / 6f - ts);
                } else {
                    boardY = Math.floor(mStage.getHeight() / 2f - boardHeight / 6f - ts / 1.5f);
                }
            } else {
                boardY = Math.floor(mStage.getHeight() / 2f - boardHeight / 6f);
            }
            for (int i = 0; i < mh; i++) {
                for (int k = 0; k < mw; k++) {
                    // alternate the two tile images in a checkerboard pattern
                    int type;
                    if (k % 2 == 0) {
                        type = 1;
                    } else {
                        type = 2;
                    }

                    // Even rows swap the choice, so row 0, column 0 gets tile 2 and row 1, column
                    // 0 gets tile 1.
                    if (i % 2 == 0) {
                        if (type == 1) {
                            type = 2;
                        } else {
                            if (type == 2) {
                                type = 1;
                            }
                        }
                    }
                    int tileLevel = map[i][k];
                    Image im = new Image(new TextureRegionDrawable(
                            new TextureRegion(CoreAssets
                                    .getInstance().getTexture(getTileNameAssets(type)))));

                    // Cells holding 0 get no image and aren't counted, so vBlock ends as the
                    // number of board cells shown.
                    if (tileLevel > 0) {
                        im.setPosition((float) (boardX + k * ts),
                                (float) (boardY + i * ts));
                        mapLayer.addActor(im);
                        vBlock++;
                    }
                }
            }

            // shapeGaps is the tray width in cells: the piece widths plus one empty cell between
            // neighbours, so widths 2, 3 and 2 give 7 + 2 = 9.
            shapeGaps = 0;
            for (int i = 0; i < mShapeData.length; i++) {
                shapeGaps += mShapeData[i][0].length;
            }
            shapeGaps += mShapeData.length - 1;
            calculateShapeVars();
            for (int i = 0; i < mShapeData.length; i++) {
                makeShape(mShapeData[i], i);
            }
            txtGold.setText(getTextStage(vBlock));
        } catch (Exception ex) {
            Gdx.app.log("CHECHAPP", "Ex: " + ex.getMessage());
        }
    }

    float shapeX;//shape x of 1st shape
    float shapeTS;//shape tile size
    float origScale;//original ration scale
    float aRationScale = 0.5f;

    int shapeCount = 0;


    /**
     * Tray cells are half a board cell (77.5 px) unless the tray is wider than 12 cells. In that
     * case 990 is split among the cells with integer division, so 14 cells give 70. shapeX centres
     * the whole tray: 9 cells of 77.5 start 348.75 px left of centre.
     */
    private void calculateShapeVars() {
        shapeTS = ts * aRationScale;

        if (shapeGaps > 12) {
            shapeTS = 990 / shapeGaps;
        }
        shapeX = mStage.getWidth() / 2 - shapeGaps * shapeTS / 2;
        origScale = aRationScale;

    }

    /**
     * Board lower-left corner in stage pixels, computed in drawTiles and used to convert between
     * pixels and cells.
     */
    double boardX = 0;
    double boardY = 0;
    int shapeGaps = 0;

    /**
     * Builds one draggable tray piece from its grid; shapePos is the piece's index in mShapeData.
     */
    private void makeShape(int[][] shapeData, int shapePos) {
        try {
            int shapeOffsetX = 0;
            // Offset in tray cells is the widths of all earlier pieces plus one gap each: after
            // widths 2 and 3, the third piece starts at 3 + 4 = 7.
            for (int i = 0; i < shapePos; i++) {
                shapeOffsetX += mShapeData[i][0].length + 1;
            }

            final HexaGroup shapeGroup = new HexaGroup();
            shapeGroup.setName("shape" + shapeCount);
            shapeLayer.addActor(shapeGroup);

            // shapeRow takes the column count and shapeCol the row count, so myWidth and myHeight
            // are measured in cells.
            int shapeRow = shapeData[0].length;
            int shapeCol = shapeData.length;

            shapeGroup.myWidth = shapeRow;
            shapeGroup.myHeight = shapeCol;

            double x = Math.floor(shapeX + (shapeOffsetX * shapeTS));
            // Centres the piece on the second footer, using the tray cell size for its drawn
            // height.
            double y = mFooter2.getY() + mFooter2.getHeight() / 2 - shapeGroup.myHeight * shapeTS / 2;
            // The group is sized in full board cells and shrunk by its scale, so a drop only needs
            // to scale it back to 1 to match the board.
            shapeGroup.setSize(shapeRow * ts, shapeCol * ts);
            shapeGroup.setScale(aRationScale);
            shapeGroup.mScale = aRationScale;
            shapeGroup.draggable = true;
            shapeGroup.setPosition((float) x, (float) y);
            // mOgrinX and mOgrinY are the tray home position that drop returns a rejected piece
            // to.
            shapeGroup.mOgrinX = (shapeGroup.getX());
            shapeGroup.mOgrinY = (shapeGroup.getY());
            shapeGroup.myArray = shapeData;

            for (int i = 0; i < shapeCol; i++) {
                for (int k = 0; k < shapeRow; k++) {

                    int shapeTile = shapeData[i][k];

                    if (shapeTile > 0) {
                        Image im = new Image(new TextureRegionDrawable(
                                new TextureRegion(CoreAssets
                                        .getInstance().getTexture(
                                                getItemNameAssets(shapeTile)))));

                        im.setPosition((float) (double) (k * ts),
                                (float) (double) (i * ts));
                        shapeGroup.addActor(im);
                    }
                }
            }
            // dragStart does nothing; each drag event moves the piece, and dragStop attempts the
            // drop.
            shapeGroup.addListener(new DragListener() {
                @Override
                public void dragStart(InputEvent e, float x, float y, int pointer) {
                }

                @Override
                public void dragStop(InputEvent event, float x, float y, int pointer) {
                    drop(event, x, y, pointer);
                }

                @Override
                public void drag(InputEvent event, float x, float y, int pointer) {
                    pressDrag(shapeGroup, x, y, pointer);
                }
            });
            shapes.add(shapeGroup);

            shapeCount++;

        } catch (Exception ex) {
            Gdx.app.log("CHECHAPP", "Ex: " + ex.getMessage());
        }
    }

    /**
     * Piece currently held: set by pressDrag, cleared by drop. preview is its translucent ghost on
     * the board, created lazily.
     */
    HexaGroup dragShape = null;
    HexaGroup leftPiece = null;
    HexaGroup rightPiece = null;
    HexaGroup preview = null;
    boolean movingPlaced = false;


    /**
     * Called for every drag event, with x and y local to the piece. It scales the piece back to
     * full size, and makePreview runs when that 0.05 s scale ends. It then shifts the piece so its
     * horizontal centre follows the pointer and its bottom edge sits one board cell above it.
     */
    private void pressDrag(final HexaGroup dragShape, float x, float y, int pointer) {
        if (dragShape != null && dragShape.draggable) {
            // Recorded so that render and drop know which piece is held.
            this.dragShape = dragShape;
            dragShape.addAction(
                    Actions.sequence(Actions.scaleTo(1, 1, 0.05f,
                            Interpolation.sine), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            makePreview();
                        }
                    })));
            dragShape.moveBy(x - dragShape.getWidth() / 2, y + ts);
            // Lower-left corner, read by render to place the preview.
            mXTemp = dragShape.getX();
            mYTemp = dragShape.getY();
        }
    }

    private void makePreview() {
        // Only one preview exists at a time; later calls from repeated drag events return here.
        if (dragShape == null || preview != null)
            return;
        // Added straight to the stage, so it draws above every layer and button.
        preview = new HexaGroup();
        mStage.addActor(preview);

        float argb = 0.25f;
        int[][] arr = dragShape.myArray;
        preview.myWidth = arr[0].length;
        preview.myHeight = arr.length;
        preview.setSize(preview.myWidth * ts, preview.myHeight * ts);

        for (int i = 0; i < preview.myHeight; i++) {
            for (int k = 0; k < preview.myWidth; k++) {
                int shapeTile = arr[i][k];

                if (shapeTile > 0) {
                    Image im = new Image(new TextureRegionDrawable(
                            new TextureRegion(CoreAssets
                                    .getInstance().getTexture(
                                            getItemNameAssets(shapeTile)))));
                    // Each tile is drawn at 25% opacity.
                    im.getColor().a = argb;
                    im.setPosition((float) (double) (k * ts),
                            (float) (double) (i * ts));
                    preview.addActor(im);

                }
            }
        }
        // Starts off-screen until render finds a cell where the piece fits.
        preview.setY(-preview.myHeight * ts);
        preview.setX(-preview.myWidth * ts);
    }

    /**
     * Decides the drop from where the preview sits, not from the pointer: a preview placed by
     * render gives a fitting cell, while a parked one gives a cell that checkMatch rejects.
     */
    private void drop(InputEvent event, float x, float y, int pointer) {
        if (dragShape != null) {
            final HexaGroup shape = dragShape;
            // Shrinks the piece back to tray scale first; on a successful drop, the action added
            // below scales it up again.
            shape.addAction(
                    Actions.sequence(Actions.scaleTo(shape.mScale, shape.mScale, 0.05f,
                            Interpolation.sine), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                        }
                    })));
            boolean canDrop = false;
            int sx = 0, sy = 0;
            // If the drag ended before makePreview ran, there is no preview and the piece goes
            // home.
            if (preview != null) {
                // round recovers the cell render used: a preview at boardX + 2 * ts gives sx = 2.
                sx = (int) Math.round((preview.getX() - boardX) / ts);
                sy = (int) Math.round((preview.getY() - boardY) / ts);
                canDrop = checkMatch(shape, sx, sy);

                Gdx.app.log("CHECHAPP", "Match: " + canDrop);
            }
            if (canDrop == true) {
                preview.remove();
                preview = null;
                double destX = (boardX + sx * ts);
                double destY = (boardY + sy * ts);
                shape.destX = destX;
                shape.destY = destY;
                // Grows the piece to board size and slides it to the cell over 0.05 s, then
                // records the placement; the map is only updated when the slide ends.
                shape.addAction(
                        Actions.sequence(Actions.scaleTo(1, 1, 0.05f,
                                Interpolation.sine), Actions.moveTo((float) destX, (float) destY, 0.05f,
                                Interpolation.sine), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (MainGame.getInstance().checkSoundOnOff()) sHitOver.play(MainGame.getInstance().vSoundVolume);
                                // Removing the piece from the tray list before updateBoard lets
                                // checkComplete see an empty tray after the last piece lands.
                                shapes.removeValue(shape, false);
                                // addActor moves the piece out of shapeLayer, so it now draws
                                // below the tray pieces.
                                itemLayer.addActor(shape);
                                Gdx.app.log("CHECHAPP", "ShapeSize: " + shapes.size);
                                updateBoard(shape);
                            }
                        })));
                // A placed piece can't be picked up again, because pressDrag checks draggable.
                shape.draggable = false;
                dragShape = null;

            } else {
                shape.setPosition(shape.mOgrinX, shape.mOgrinY); // reset back to original position
                dragShape = null;
                shape.draggable = true;
            }

            // Only reached with a preview on the reject path, since the success path has already
            // cleared it.
            if (preview != null) {
                preview.remove();
                preview = null;
            }

        }
    }


    /**
     * Converts the piece's destination back to a cell: destX = boardX + 3 * ts gives column 3. The
     * local boardX and boardY shadow the pixel fields and hold cell indices.
     */
    private void updateBoard(final HexaGroup shape) {
        int boardX = (int) Math.round(((shape.destX - this.boardX) / ts));
        int boardY = (int) Math.round(((shape.destY - this.boardY) / ts));

        int[][] shapeArray = shape.myArray;

        for (int i = 0; i < shapeArray.length; i++) {
            for (int k = 0; k < shapeArray[0].length; k++) {
                int shapeTile = shapeArray[i][k];

                // Only tiles 1 to 6 are written, so stored values fall in 6 to 11, and
                // checkComplete counts each of them as filled.
                if (shapeTile > 0 && shapeTile < 7) {
                    // placed pieces are stored with an offset of 5
                    map[boardY + i][boardX + k] = shapeTile + 5;
                }
            }
        }
        checkComplete();
    }

    /**
     * A win needs the tray to be empty and no cell valued 1 to 4 left; cells holding 5 or more
     * don't block it.
     */
    private void checkComplete() {
        if (shapes.size > 0) {
            return;
        }

        for (int i = 0; i < map.length; i++) {
            for (int j = 0; j < map[0].length; j++) {
                if (map[i][j] > 0 && map[i][j] < 5) {
                    return;
                }
            }
        }
        try {
            // Only clearing the highest unlocked stage pays 35 gold and unlocks the next one;
            // replays just show the popup.
            if (vCurrentStage == vStage) {
                vGold = vGold + 35;
                MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
                MainGame.getInstance().setLocalStorage("vfitblockstage", vCurrentStage + 1);
            }
            // The popup is passed 50 whether or not gold was added here.
            showGameWin(50);
        } catch (Exception e) {

        }
    }

    // recompute the resting positions of the remaining shapes
    private void updateShapes() {
        // Same tray-width rule as drawTiles, but computed from the pieces still in the tray.
        shapeGaps = 0;
        for (int i = 0; i < shapes.size; i++) {
            HexaGroup shapeGroup = this.shapes.get(i);
            shapeGaps += shapeGroup.myWidth;
        }
        shapeGaps += shapes.size - 1;
        calculateShapeVars();

        int shapeOffsetX = 0;
        for (int i = 0; i < shapes.size; i++) {
            HexaGroup shapeGroup = this.shapes.get(i);
            // Sets only each piece's home X; nothing here moves the pieces themselves.
            shapeGroup.mOgrinX = (this.shapeX + (shapeOffsetX * shapeTS)
                    + ((shapeGroup.myWidth / 2) * shapeTS));
            shapeOffsetX += shapeGroup.myWidth + 1;
        }

    }

    //check if placed shape in board fits the tiles / walls
    private boolean checkMatch(HexaGroup shape, int sx, int sy) {
        // Bounds are checked first so the grid lookups below stay in range. Every non-zero piece
        // tile must then land on a board cell that is present, not yet covered, and valued either
        // 1 or exactly one more than the tile: piece tile 2 fits on 1 or 3 but not on 4.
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
        if ((sx + arr[0].length) > mw) {
            Gdx.app.log("CHECHAPP", "Match: (sx + arr[0].length > mw)");
            return false;
        }
        if ((sy + arr.length) > mh) {
            Gdx.app.log("CHECHAPP", "Match: (sy + arr.length > mh)");
            return false;
        }

        for (int i = 0; i < arr.length; i++) {
            for (int k = 0; k < arr[0].length; k++) {
                int shapeCol = arr[i][k];
                if (shapeCol != 0) {
                    int boardCol = map[sy + i][sx + k];
                    if (boardCol == 0) {
                        Gdx.app.log("CHECHAPP", "Match: empty tile");
                        return false;
                    } else if (boardCol > 5) {
                        Gdx.app.log("CHECHAPP", "Match: already placed shape");
                        return false;
                    } else if (boardCol > 1 && boardCol - 1 != shapeCol) {
                        Gdx.app.log("CHECHAPP", "Match: (boardTileCol - 1 != shapeCol)");
                        return false;
                    }

                }
            }

        }

        return true;
    }

    /**
     * Returns a centre point for a 1-based slot position out of count slots. Up to 6 slots share
     * the vertical centre, 7 to 12 use two rows, and 13 to 18 use three. Rows fill six at a time,
     * and only the last row uses the leftover count for its spacing. Counts above 18 return (0,
     * 0).
     */
    private Vector2 getXYTubeByPossition(int count, float tubeWidth, float tubeHeight, int position) {
        Vector2 vector = new Vector2();
        float centerX = mStage.getWidth() / 2f;
        float centerY = mStage.getHeight() / 2f;
        if (count <= 6) {
            vector.y = centerY;
            vector.x = getXTubeByPossition(count, tubeWidth, position, centerX);
        } else if (count > 6 && count <= 12) {
            // Two rows: the top row is raised by three quarters of a slot height, and the bottom
            // row is lowered by 7/12 of it.
            if (position <= 6) {
                vector.y = centerY + tubeHeight / 2f + tubeHeight / 4f;
                vector.x = getXTubeByPossition(6, tubeWidth, position, centerX);
            } else {
                vector.y = centerY - tubeHeight / 2f - tubeHeight / 3f + tubeHeight / 4f;
                vector.x = getXTubeByPossition(count - 6, tubeWidth, position - 6, centerX);
            }
        } else if (count > 12 && count <= 18) {
            // Three rows: top at 1.25 heights plus 25 px above centre, middle at an eighth of a
            // height below centre plus 25 px, bottom at 1.5 heights below centre plus 25 px.
            if (position <= 6) {
                vector.y = centerY + tubeHeight + tubeHeight / 4f + 25f;
                vector.x = getXTubeByPossition(6, tubeWidth, position, centerX);
            } else if (position > 6 && position <= 12) {
                vector.y = centerY - tubeHeight / 2f + tubeHeight / 4f + tubeHeight / 8f + 25f;
                vector.x = getXTubeByPossition(6, tubeWidth, position - 6, centerX);
            } else {
                float quarter = tubeHeight / 4f;
                vector.y = centerY - tubeHeight - tubeHeight / 2f + quarter - quarter + 25f;
                vector.x = getXTubeByPossition(count - 12, tubeWidth, position - 12, centerX);
            }
        }
        return vector;
    }

    /**
     * Spreads the slots on both sides of center. Even counts straddle the centre; odd counts put
     * slot 1 on it. With center 540 and width 100, six slots give 590, 490, 390, 690, 290 and 790.
     * Unlisted counts or positions give 0.
     */
    private float getXTubeByPossition(int count, float tubeWidth, int position, float center) {
        switch (count) {
            case 1:
                if (position == 1) return center;
                break;
            case 2:
                if (position == 1) return center + tubeWidth / 2f * 1.5f;
                if (position == 2) return center - tubeWidth / 2f * 1.5f;
                break;
            case 3:
                if (position == 1) return center;
                if (position == 2) return center + tubeWidth * 1.5f;
                if (position == 3) return center - tubeWidth * 1.5f;
                break;
            case 4:
                if (position == 1) return center + tubeWidth / 2f * 1.2f;
                if (position == 2) return center - tubeWidth / 2f * 1.2f;
                if (position == 3) return center - tubeWidth / 2f * 1.2f - tubeWidth * 1.2f;
                if (position == 4) return center + tubeWidth / 2f * 1.2f + tubeWidth * 1.2f;
                break;
            case 5:
                if (position == 1) return center;
                if (position == 2) return center + tubeWidth * 1.2f;
                if (position == 3) return center - tubeWidth * 1.2f;
                if (position == 4) return center + tubeWidth * 1.2f + tubeWidth * 1.2f;
                if (position == 5) return center - tubeWidth * 1.2f - tubeWidth * 1.2f;
                break;
            case 6:
                if (position == 1) return center + tubeWidth / 2f;
                if (position == 2) return center - tubeWidth / 2f;
                if (position == 3) return center - tubeWidth / 2f - tubeWidth;
                if (position == 4) return center + tubeWidth / 2f + tubeWidth;
                if (position == 5) return center - tubeWidth / 2f - tubeWidth * 2f;
                if (position == 6) return center + tubeWidth / 2f + tubeWidth * 2f;
                break;
        }
        return 0f;
    }

    public void showRewardedVideo() {
        // Videos are offered only while the player holds fewer than 6 hints, that is, under 600
        // gold.
        if (mHintCount < 6) {
            MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
        } else {
            CmPopup mCmPopup = new CmPopup(mStage.getWidth(), mStage.getHeight(), "You can't get more gold");
            mStage.addActor(mCmPopup);
        }
    }

    @Override
    public void updateHint() {
        // Adds 100 gold only while under 6 hints: 550 gold becomes 650 and 6 hints, after which
        // showRewardedVideo refuses further videos.
        if (mHintCount < 6) {
            vGold += 100;
            mHintCount = vGold / 100;
            txtHintCount.setTxtRepeat(mHintCount);
            MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
        }
    }

    /**
     * Fills circles at the four corner centres plus two overlapping rectangles, one spanning the
     * full width and one the full height, so only the corners come out rounded. The pixmap is
     * freed once uploaded, and the caller owns the returned texture.
     */
    public static Texture createPixmapRoundCornerRect(Color color, int width, int height, int radius) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        // corners
        pixmap.fillCircle(radius, radius, radius);
        pixmap.fillCircle(width - radius, radius, radius);
        pixmap.fillCircle(width - radius, height - radius, radius);
        pixmap.fillCircle(radius, height - radius, radius);
        // body
        pixmap.fillRectangle(0, radius, width, height - radius * 2);
        pixmap.fillRectangle(radius, 0, width - radius * 2, height);
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return texture;
    }

    public void showGameWin(int vGoldBonus) {
        // The bonus is passed straight to the popup: 0 from a hint, 50 from a solved board.
        GameWinPopup mGameWinPopup = new GameWinPopup(mStage.getWidth(),
                mStage.getHeight(), vGameId, vGoldBonus, vCurrentStage);
        mStage.addActor(mGameWinPopup);
    }

    @Override
    public void showReviewPopup() {
        // Skipped when the stored vcheckrating value is non-zero.
        if (MainGame.getInstance().getLocalStorageIsMuted("vcheckrating") == 0) {
            CmReviewPopup mReviewPopup = new CmReviewPopup(mStage.getWidth(), mStage.getHeight(),
                    "Rate and Send us feedback?");
            mStage.addActor(mReviewPopup);
        }
    }

    @Override
    public void dispose() {
        // Cancelling the java.util.Timer ends its background thread; the loading bar is disposed
        // through its LoadingBar type before the base class cleans up.
        timerHandler.cancel();
        ((LoadingBar) mProgressBar).dispose();
        super.dispose();
    }

    @Override
    public void hide() {
        try {
            // Frees the fit-block images when the screen is left; if unloading throws, the player
            // is sent to the menu.
            CoreAssets.getInstance().unLoadFitBlockImages();
        } catch (Exception e) {
            mainGame.goToMenu();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    private void backToMenu() {

    }

    private float normalizeAngle(float angleDegrees) {
        // Maps any angle into the range 0 (inclusive) to 360 (exclusive): -30 gives 330, and 725
        // gives 5.
        float normalizedAngle = angleDegrees % 360;
        return normalizedAngle < 0 ? normalizedAngle + 360 : normalizedAngle;
    }

    private void resetLevel() {

    }

    private void setUpLevel() {

    }

    private void showTutorial() {

    }

    public void checkGameWin(int index) {

    }

    @Override
    public void showFinishRewardedVideo() {

    }

    public void startGame() {

    }
}
