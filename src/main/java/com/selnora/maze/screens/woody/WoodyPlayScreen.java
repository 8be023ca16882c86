/*
 * Runs a block-placing puzzle screen. The constructor reads a level JSON into a board grid (map)
 * and a pool of shape patterns (mShapeData), flips their rows so row 0 is at the bottom, and
 * starts the loading view. render polls the asset manager and calls initGui once loading ends.
 * After that, on each frame it snaps a translucent preview of the dragged shape to the nearest
 * board cell that checkMatch accepts. Dropping on an accepted cell tweens the shape into place,
 * writes it into map through updateBoard, clears full lines in checkComplete and refills the
 * emptied tray slot. dragShape, preview, mXTemp and mYTemp carry drag state between the listeners
 * and render.
 */
package com.selnora.maze.screens.woody;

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
import com.selnora.maze.utils.Settings;

import java.util.ArrayList;
import java.util.Timer;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class WoodyPlayScreen extends AbstractScreen {
    /**
     * The CoreAssets singleton, assigned in showLoading. render calls update() and getProgress()
     * on it until loading finishes, so showLoading must run before the first render.
     */
    private AssetManager assetManager;
    private Button mBack;
    private Image mHeader;
    private Image mHeaderBg;
    private Image mBar;
    private Image mBackground;
    private Button mPause;
    private Image mFooter, mFooter2;
    private Image mHand;

    private Image mLoadingLogo;
    private Image mLoadingText;
    private ProgressBar mProgressBar;

    BallMap mMap = new BallMap();

    /**
     * Set to true by showGameWin.
     */
    boolean mCheckGameWin = false;
    

    private Label txtGoldHeader, txtGold, txtScore, txtLevelHeader, txtLevel, txtTutorialHeader, txtContentTutorial;

    private Sound sClick, sEnd,sWin;
    private Sound sTick;
    private Sound sHitOver;

    float vXBeginTouch;
    float vYBeginTouch;
    int vIsMuted = 0;

    float vY0;

    /**
     * Count of shapes placed on the board, raised by one at the end of each accepted drop's tween
     * and shown zero-padded in txtGold.
     */
    int vBlock = 0;
    int vStage;
    int vCurrentStage;
    int vGold;
    /**
     * Raised by 10 for each row or column cleared in checkComplete and shown in txtScore.
     */
    int vScore;
    int vTube;
    int vMaxItem;

    boolean vIsSwipe = false;

    /**
     * Circle diameter used by checkPixelCollision.
     */
    float vRadius = 90;

    float vBallHeight = 0;

    /**
     * Creating a java.util.Timer starts its background thread, and dispose cancels it.
     */
    Timer timerHandler = new Timer();

    boolean vCheckAddTube = false;

    String vCurrentVertical = "";

    float vRateScale = 1.5f;

    /**
     * Set to vGold / 100 in the constructor and in updateHint, so 250 gold gives 2.
     * showRewardedVideo stops offering videos once it reaches 6.
     */
    private int mHintCount = 0;

    Settings mSettings = new Settings();

    private Image mBackgroundFrame;
    private Image mScoreBg;

    int vMaxNumber = 0;

    /**
     * Game id passed to goToPlay by the pause button, to the win popup and to the Firebase event
     * logged in initGui.
     */
    int vGameId = 16;

    private MainGameCallBack mainGame;

    boolean clickable = true;
    
    /**
     * Pixel size of one board cell. Board tiles, placed shapes and the preview are laid out at
     * multiples of ts, so 8 columns make boardWidth 816.
     */
    float ts = 102;
    /**
     * Column and row counts of map, set in drawTiles from map[0].length and map.length. render and
     * checkMatch use them as the right and top bounds.
     */
    int mw = 0;
    int mh = 0;
    boolean isPaused = false;

    /**
     * The shape under the finger. pressDrag sets it and drop resets it to null. render snaps the
     * preview only while both this and preview are non-null.
     */
    WoodyGroup dragShape = null;
    WoodyGroup leftPiece = null;
    WoodyGroup rightPiece = null;

    /**
     * Translucent copy of dragShape, added straight to mStage by makePreview. While no valid cell
     * is found it is parked off-screen instead of removed, and drop removes it.
     */
    WoodyGroup preview = null;

    boolean movingPlaced = false;

    int shapeCount = 0;
    /**
     * Number of patterns, set in drawTiles. Random picks run from 0 to shapeTotal - 1.
     */
    int shapeTotal = 0;

    /**
     * Bottom-left corner of the board in stage pixels, floored in drawTiles so cell edges fall on
     * whole pixels.
     */
    double boardX = 0;
    double boardY = 0;

    float boardWidth = 0;
    float boardHeight = 0;

    boolean tweening = false;

    /**
     * Tray width counted in shape cells: the pattern widths plus one blank cell between
     * neighbours, as summed in drawTiles and updateShapes.
     */
    int shapeGaps = 0;

    float shapeX = 0;
    
    /**
     * Tray cell size, ts * aRationScale, which is 61.2 with the defaults 102 and 0.6.
     */
    float shapeTS;

    /**
     * Scale of shapes waiting in the tray. pressDrag scales a shape to 1 so its cells match the
     * board, and drop scales it back to mScale.
     */
    float aRationScale = 0.6f;

    private Image mBgShape1,mBgShape2,mBgShape3;

    //Layers
    Group shapeLayer = new Group();
    /**
     * initGui adds these to mStage in the order mapLayer, itemLayer, shapeLayer. Empty board tiles
     * therefore draw under placed shapes, and tray shapes draw above both.
     */
    Group mapLayer = new Group();
    Group itemLayer = new Group();

    //Arrays
    int[][] map = null;
    /**
     * map holds one int per cell, with row 0 at the bottom. 0 is a hole with no tile, 1 is a free
     * cell any shape value fits, 2 to 5 fit only the shape value one below the cell, and values
     * above 5 are filled. mShapeData is indexed by pattern, row and column, with rows also
     * bottom-first.
     */
    int[][][] mShapeData = null;
    /**
     * Shapes waiting in the tray. makeShape adds to it, and an accepted drop removes its shape
     * once the tween ends.
     */
    Array<WoodyGroup> shapes = new Array<>();
    /**
     * Reads the stored stage, mute flag and gold, sets the play flags on MainGame, parses the
     * level and then starts the loading view. Any exception here ends the process through
     * System.exit(0).
     */
    public WoodyPlayScreen(MainGameCallBack mainGame, int currentStage) {
        try {
            mScreenType = 3;
            MainGame.getInstance().state = GameState.PLAY;
            this.mainGame = mainGame;
            vStage = MainGame.getInstance().getLocalStorage("vwoodystage");
            vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
            MainGame.getInstance().vPlayMode = 1;
            MainGame.getInstance().vIsFirstPlay = true;
            vCurrentStage = currentStage;


            vGold = MainGame.getInstance().getLocalStorage("vgold");

            mHintCount = vGold / 100;

            vScore = 0;

            MainGame.getInstance().vIsMoving = false;

            // The level object must hold ints "id" and "max", a "map" array of int rows and a
            // "shape" array of patterns, each an array of int rows. parseJSONData returns null
            // when reading fails, and the getInt call on null then throws into the outer catch.
            JsonValue mAllDataJ = parseJSONData(1);
            // vTube and vMaxItem are used by the tube layout helpers further down.
            vTube = mAllDataJ.getInt("id");
            vMaxItem = mAllDataJ.getInt("max");
            JsonValue mapJ = mAllDataJ.get("map");
            int[][] mMapTemp = new int[mapJ.size][];
            map = new int[mapJ.size][];
            JsonValue groudJ = mapJ.child;
            int ii = 0;
            // Walks the JsonValue children in file order. A row that is not an int array ends the
            // process rather than leaving a null row.
            while (groudJ != null) {
                try {
                    int[] arr = groudJ.asIntArray();
                    mMapTemp[ii] = arr;
                    ii++;
                } catch (Exception ex) {
                    System.exit(0);
                }
                groudJ = groudJ.next;
            }
            // Rows are stored top-down in the level file; flip them so row 0 is the bottom of the board
            ii = 0;
            for(int i=mMapTemp.length-1; i >=0; i--){
                map[ii] = mMapTemp[i];
                ii ++;
            }


            JsonValue shapeJ = mAllDataJ.get("shape");
            mShapeData = new int[shapeJ.size][][];
            JsonValue shapeMainJ = shapeJ.child;
            int jj = 0;
            // Each pattern is first read into mPolyboolTemp2 in file order, then copied backwards
            // into mShapeDataTemp.
            while (shapeMainJ != null) {
                try {
                    int[][] mShapeDataTemp = new int[shapeMainJ.size][];
                    int t = shapeMainJ.size;
                    int[][] mPolyboolTemp2 = new int[t][];
                    JsonValue shapeJJ = shapeMainJ.child;
                    int ik = 0;
                    while (shapeJJ != null) {
                        mPolyboolTemp2[ik] = shapeJJ.asIntArray();
                        ik++;
                        shapeJJ = shapeJJ.next;
                    }
                    // This is the same bottom-first flip the board gets. With three rows, file row
                    // 2 becomes row 0, so makeShape draws it at y = 0 inside the shape group,
                    // matching the board's y-up layout.
                    t = t-1;
                    int yy = 0;
                    for(int i= t; i >=0; i--){
                        mShapeDataTemp[yy] = mPolyboolTemp2[i];
                        yy ++;
                    }
                    mShapeData[jj] = mShapeDataTemp;
                    jj++;
                } catch (Exception ex) {
                    System.exit(0);
                }
                shapeMainJ = shapeMainJ.next;
            }


            // Must come after parsing: render waits on the asset manager that showLoading sets,
            // and initGui then draws the parsed map.
            showLoading();


        } catch (Exception ex) {
            System.exit(0);

        }
    }

    /**
     * Loads levels/woody/lvl<stage>.json from internal files and parses it with JsonReader. On any
     * failure it prints the stack trace and returns null.
     */
    public JsonValue parseJSONData(int stage) {
        JsonValue mResult = null;
        try {
            FileHandle mJSONMap = Gdx.files.internal("levels/woody/lvl" + stage + ".json");
            String mJSONString = mJSONMap.readString();
            Json mJson = new Json();
            JsonReader jsonReader = new JsonReader();
            mResult = jsonReader.parse(mJSONString);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return mResult;
    }

    /**
     * mIsLoadAssets turns true once the asset manager finishes. mIsLoadAssets2 makes initGui run a
     * single time after that.
     */
    private boolean mIsInit = false;
    private boolean mIsLoadAssets = false;
    private boolean mIsLoadAssets2 = false;

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void render(float delta) {
        try {
            // glClear uses the colour from the latest glClearColor call, so the colour set on the
            // next line takes effect at the following frame's clear.
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            Gdx.gl.glClearColor(41f / 255f, 41f / 255f, 41f / 255f, 1);
            if (!mIsLoadAssets) {
                // update() advances loading and returns true once everything queued is loaded.
                // mIsInit keeps the flags from being set a second time.
                if (assetManager.update() && !mIsInit) {
                    mIsInit = true;
                    mIsLoadAssets = true;
                }
                // getProgress() runs from 0 to 1 and is scaled to 0 to 100 for the bar.
                mProgressBar.setValue(assetManager.getProgress() * 100);
            }

            // initGui runs in the same frame that loading completes, before mStage.act and draw.
            if (mIsLoadAssets && !mIsLoadAssets2) {
                mIsLoadAssets2 = true;
                initGui();
            }

            // mXTemp and mYTemp hold the dragged shape's bottom-left corner from pressDrag. The
            // cell is the floor of its offset from the board origin divided by ts. With boardX
            // 100, ts 102 and rootX 400, myX is 300 and currX is 2.
            if(preview != null && dragShape != null){
                float rootX = mXTemp;
                float rootY = mYTemp;
                if(rootX > boardX){
                    boolean showPreview = false;
                    if(rootX < boardX + boardWidth && rootY > boardY && rootY < boardY + boardHeight){
                        double myX = rootX - boardX;
                        double myY = rootY - boardY;
                        int currX = (int) Math.floor(myX / ts);
                        int currY = (int) Math.floor(myY / ts);
                        Gdx.app.log("CHECHAPP","myX: "+myX+"-myY: "+myY);
                        Gdx.app.log("CHECHAPP","currX1: "+currX+"-currY1: "+currY);
                        // Clamping keeps the whole shape on the board. With mw 8 and a shape 3
                        // wide, currX 7 becomes 5, and negative cells become 0.
                        if(currX < 0) currX = 0;
                        if(currX + dragShape.myWidth > mw) currX = mw - dragShape.myWidth;
                        if(currY < 0) currY = 0;
                        if(currY + dragShape.myHeight > mh) currY = mh - dragShape.myHeight;
                        Gdx.app.log("CHECHAPP","currX2: "+currX+"-currY2: "+currY);
                        // The preview moves only to a cell that checkMatch accepts, and that cell
                        // is stored in its sX and sY.
                        if(checkMatch(dragShape, currX, currY)){
                            Gdx.app.log("CHECHAPP","Check Preview6");
                            preview.sX = currX;
                            preview.sY = currY;
                            preview.setPosition(
                                    (float)(boardX + (currX * ts)),
                                    (float)(boardY + (currY * ts))
                            );
                            showPreview = true;
                        }
                    }
                    // Parking the preview below the screen, at minus twice its height, keeps the
                    // same preview for the rest of the drag. drop then reads a negative row from
                    // it and rejects the placement.
                    if(!showPreview){
                        preview.setY(-preview.getHeight() * 2);
                    }
                }
            }

            // act runs queued actions, such as drop's move tween and the makePreview runnable,
            // before draw.
            mStage.act();
            mStage.draw();
        } catch (Exception ex) {
            // Any exception in the frame is logged and the rest of that frame is skipped instead
            // of being rethrown.
            Gdx.app.log("CHECKCM", ex.getMessage());
        }
    }


    /**
     * Centres the logo, text and progress bar on the stage, then calls CoreAssets.loadWoodyImages.
     * render tracks the result through assetManager.
     */
    private void showLoading() {
        assetManager = CoreAssets.getInstance();
        mLoadingText = new Image(CoreAssets.getInstance().getTexture("images/loading_text.png"));
        mLoadingLogo = new Image(CoreAssets.getInstance().getTexture("images/menu_name.png"));
        mProgressBar = new LoadingBar("images/loading_bar_empty.png", "images/loading_bar_full.png");

        mLoadingLogo.setScale(0.8f);

        // The logo is scaled 0.8 about its bottom-left origin, so half its drawn width is
        // getWidth()/2 * 0.8, which centres it.
        mLoadingLogo.setPosition(mStage.getWidth() / 2 - mLoadingLogo.getWidth() / 2 * 0.8f, mStage.getHeight() / 2 + mLoadingLogo.getHeight() / 4);
        mProgressBar.setPosition(mStage.getWidth() / 2 - mProgressBar.getWidth() / 2, mStage.getHeight() / 2 - mProgressBar.getHeight() * 2);
        mLoadingText.setPosition(mStage.getWidth() / 2 - mLoadingText.getWidth() / 2, mProgressBar.getY() + mLoadingText.getHeight() * 2);
        mStage.addActor(mLoadingLogo);
        mStage.addActor(mLoadingText);
        mStage.addActor(mProgressBar);
        CoreAssets.getInstance().loadWoodyImages();
    }

    private void showTutorial() {
    }

    /**
     * pressDrag writes these on every drag event and render reads them. They are in shapeLayer
     * coordinates, which match stage coordinates because shapeLayer is never moved from 0,0.
     */
    float mXTemp;
    float mYTemp;
    /**
     * Builds the play view once assets are loaded: backgrounds, header, score, tray slots,
     * buttons, labels and sounds. It then adds the actors in draw order and calls drawTiles, which
     * needs mBgShape1 to mBgShape3 and mBackgroundFrame to exist already.
     */
    private void initGui() {

        try {

            Gdx.gl.glClearColor(246 / 255f, 242 / 255f, 223 / 255f, 1);

            isGameover = false;

            mBackground = new Image(CoreAssets.getInstance().getTexture("images/woody/woody_bg.png"));
            mBackground.setPosition(0,0);
            mBackground.setSize(mStage.getWidth(),mStage.getHeight());

            mFooter = new Image(CoreAssets.getInstance().getTexture("images/woody/woody_footer1.png"));
            mFooter.setPosition(0, 0);
            mFooter.setWidth(mStage.getWidth());

            mFooter2 = new Image(CoreAssets.getInstance().getTexture("images/woody/woody_footer2.png"));
            mFooter2.setPosition(0, mFooter.getHeight()/1.5f);
            mFooter2.setWidth(mStage.getWidth());

            mHeaderBg = new Image(CoreAssets.getInstance().getTexture("images/connectnumbers/play_header_bg.png"));
            mHeaderBg.setPosition(0, mStage.getHeight() - mHeaderBg.getHeight());
            mHeaderBg.setWidth(mStage.getWidth());

            mScoreBg = new Image(CoreAssets.getInstance().getTexture("images/woody/header_score.png"));
            mScoreBg.setPosition(mStage.getWidth() / 2f - mScoreBg.getWidth() / 2, mHeaderBg.getY() - mScoreBg.getHeight() * 1.25f);

            mBack = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/hexa/hexa_bt_home.png"))));
            mBack.setPosition(mStage.getWidth() / 2 - mBack.getWidth() * 3.5f, mStage.getHeight() - mBack.getHeight() * 1.15f);

            mPause = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/woody/woody_bt_pause.png"))));
            mPause.setPosition(mStage.getWidth() / 2 + mPause.getWidth() * 2.5f, mStage.getHeight() - mPause.getHeight() * 1.15f);


            mHeader = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_header.png"))));
            mHeader.setPosition(mStage.getWidth() / 2 - mHeader.getWidth() / 2, mPause.getY() - mHeader.getHeight()*4);

            mBar = new Image(CoreAssets.getInstance().getTexture("images/hexa/hexa_bar.png"));
            mBar.setPosition(mStage.getWidth() / 2 - mBar.getWidth() / 2, mPause.getY() + mBar.getHeight()/3);


            mBgShape1 = new Image(CoreAssets.getInstance().getTexture("images/woody/woody_shape_bg.png"));
            // Slot 1 is centred on the upper footer strip. Slots 2 and 3 sit to its left and right
            // with a gap of half a board cell.
            mBgShape1.setPosition(mStage.getWidth() / 2 - mBgShape1.getWidth() / 2,mFooter2.getY() + mFooter2.getHeight()/2 - mBgShape1.getHeight()/2 );
            mBgShape2 = new Image(CoreAssets.getInstance().getTexture("images/woody/woody_shape_bg.png"));
            mBgShape2.setPosition(mBgShape1.getX() - mBgShape2.getWidth() - ts/2 , mBgShape1.getY());
            mBgShape3 = new Image(CoreAssets.getInstance().getTexture("images/woody/woody_shape_bg.png"));
            mBgShape3.setPosition(mBgShape1.getX() + mBgShape1.getWidth() + ts/2 , mBgShape1.getY());


            mBackgroundFrame = new Image(CoreAssets.getInstance().getTexture("images/woody/play_frame.png"));
            // Parked off-screen until drawTiles sizes it and centres it around the board.
            mBackgroundFrame.setPosition(-mBackgroundFrame.getWidth(), -mBackgroundFrame.getHeight());


            txtGoldHeader = new Label("BLOCK", CoreAssets.getInstance().getSkin(), "default3");
            txtGoldHeader.setFontScale(1.25f);
            txtGoldHeader.setAlignment(Align.center);
            txtGoldHeader.setColor(Color.valueOf("CEF3FB"));
            txtGoldHeader.setPosition(mStage.getWidth() / 2 - (mHeader.getWidth()/5)*1.25f - txtGoldHeader.getWidth() / 2, mBar.getY() + mBar.getHeight()/2 + txtGoldHeader.getHeight()/4);
            // txtGold shows vBlock, zero-padded by getTextStage, under the BLOCK header.
            txtGold = new Label(getTextStage(vBlock), CoreAssets.getInstance().getSkin(), "default3");
            txtGold.setFontScale(1.35f);
            txtGold.setAlignment(Align.center);
            txtGold.setColor(Color.valueOf("CEF3FB"));
            txtGold.setPosition(mStage.getWidth() / 2 - (mHeader.getWidth()/5)*1.25f - txtGold.getWidth()/2, mBar.getY() + mBar.getHeight()/2 - txtGold.getHeight());



            txtLevelHeader = new Label("LEVEL", CoreAssets.getInstance().getSkin(), "default3");
            txtLevelHeader.setFontScale(1.25f);
            txtLevelHeader.setAlignment(Align.right);
            txtLevelHeader.setColor(Color.valueOf("CEF3FB"));
            txtLevelHeader.setPosition(mStage.getWidth() / 2 + (mHeader.getWidth()/4.7f)*1.25f  - txtLevelHeader.getWidth()/2, mBar.getY() + mBar.getHeight()/2 + txtLevelHeader.getHeight()/4);
            txtLevel = new Label(getTextStage(vCurrentStage), CoreAssets.getInstance().getSkin(), "default3");
            txtLevel.setFontScale(1.35f);
            txtLevel.setAlignment(Align.center);
            txtLevel.setColor(Color.valueOf("CEF3FB"));
            txtLevel.setPosition(mStage.getWidth() / 2 + (mHeader.getWidth()/4.7f)*1.25f - txtLevel.getWidth(), mBar.getY() + mBar.getHeight()/2  - txtLevel.getHeight());

            txtScore = new Label(vScore + "", CoreAssets.getInstance().getSkin(), "utmavobold");
            txtScore.setFontScale(1.15f);
            txtScore.setAlignment(Align.center);
            txtScore.setColor(Color.valueOf("F8D6AC"));
            txtScore.setPosition(mScoreBg.getX() + mScoreBg.getWidth()/2 - txtScore.getWidth() / 2, mScoreBg.getY() + mScoreBg.getHeight()/2 - txtScore.getHeight()/2);


            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            sEnd = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            sHitOver = CoreAssets.getInstance().getSound("sounds/slide.mp3");
            sTick = CoreAssets.getInstance().getSound("sounds/fit.mp3");

            mBack.setTransform(true);
            mBack.setOrigin(Align.center);
            // touchDown returns true so scene2d keeps sending this touch to the listener and
            // touchUp fires.
            mBack.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mBack.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1f, 1f, 0.05f)));

                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    mainGame.goToMenu();
                }
            });

            mPause.setTransform(true);
            mPause.setOrigin(Align.center);
            mPause.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mPause.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1f, 1f, 0.05f)));

                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // Asks mainGame to open play again with the same game id and stage.
                    mainGame.goToPlay(vGameId, vCurrentStage);
                }
            });


            mStage.addActor(mBackground);
            mStage.addActor(mFooter);
            mStage.addActor(mFooter2);
            mStage.addActor(mHeaderBg);
            mStage.addActor(mScoreBg);
            mStage.addActor(txtScore);
            mStage.addActor(mBgShape1);
            mStage.addActor(mBgShape2);
            mStage.addActor(mBgShape3);
            // Draw order follows add order. The frame sits under the three layers, and the bar and
            // buttons drawn above them stay clickable over tray shapes.
            mStage.addActor(mBackgroundFrame);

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


            // drawTiles runs after the layers are on the stage and before mHand is added, so the
            // hand sits above the board.
            drawTiles();


            mHand = new Image(CoreAssets.getInstance().getTexture("images/tutorial/hand.png"));
            mHand.setScale(0.5f);
            mHand.setZIndex(8);
            // The hand starts below the bottom edge, out of view.
            mHand.setPosition(mStage.getWidth()/2 - mHand.getWidth()/1.5f , -mHand.getHeight());
            mStage.addActor(mHand);

            // Shown on stage 3 only when MainGame.vShowReview is set. showReviewPopup adds its own
            // check of the stored rating flag.
            if(vCurrentStage == 3){
                if( MainGame.getInstance().vShowReview) {
                    showReviewPopup();
                }
            }

            MainGame.getInstance().getControl().logFireBaseCustomEvents(1, String.valueOf(vGameId),"Woody");

        } catch (Exception ex) {
            Gdx.app.log("CHECKCM", ex.getMessage());
        }

    }

    boolean isGameover;
    /**
     * Lays out the board from map, fits the frame around it, works out tray spacing and fills the
     * three tray slots. map needs at least one row and mShapeData at least one pattern; otherwise
     * the index exception is logged and setup stops there.
     */
    private void drawTiles() {
        try {

            mw = map[0].length;
            mh = map.length;
            boardWidth = mw * ts;
            boardHeight = mh * ts;

            boardX = Math.floor(mStage.getWidth()/2 - boardWidth/2);
            // Dividing by 2.5 instead of 2 lifts the board above centre. With stage height 1920
            // and 8 rows of 102 (816 in all), boardY is floor(960 - 326.4) = 633.
            boardY = Math.floor(mStage.getHeight()/2 - boardHeight/2.5f);

            for (int i = 0; i < mh; i++) {
                for (int j = 0; j < mw; j++) {
                    Image imgTile = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/woody/play_tile.png"))));
                    // Holes (0) get no tile, so the background shows through.
                    if (map[i][j] > 0) {
                        imgTile.setPosition((float)(boardX + ts * j),(float)(boardY + ts * i));
                        mapLayer.addActor(imgTile);
                    }
                }
            }
            // The frame is half a cell larger than the board and centred on it, which leaves a
            // quarter-cell border on each side.
            mBackgroundFrame.setSize(boardWidth + ts/2, boardHeight + ts/2);
            mBackgroundFrame.setPosition(mStage.getWidth()/2 - mBackgroundFrame.getWidth()/2,(float)(boardY + boardHeight/2 - mBackgroundFrame.getHeight()/2) );



            shapeTotal = mShapeData.length;
            shapeGaps = 0;
            // Uses the length of each pattern's first row as its width, so patterns are taken to
            // be rectangular.
            for(int i=0; i < mShapeData.length; i++){
                shapeGaps += mShapeData[i][0].length;
            }
            shapeGaps += mShapeData.length - 1;

            calculateShapeVars();



            // Each of slots 0 to 2 gets its own random pick, so the same pattern can appear more
            // than once.
            for (int i = 0; i < 3; i++) {
                int rnd = (int) (Math.random() * shapeTotal);
                makeShape(mShapeData[rnd], i);
            }

        }catch(Exception e){
            Gdx.app.log("CHECHAPP","Ex: "+e.getMessage());
        }
    }

    /**
     * Refills tray slot sid with a random pattern. drop calls it as soon as a shape is accepted.
     */
    private void createShape(int sid){
        int rnd = (int) (Math.random() * shapeTotal);
        makeShape(mShapeData[rnd], sid);
    }

    private void calculateShapeVars(){

        shapeTS = ts * aRationScale;
        // Centres shapeGaps cells of size shapeTS. With shapeGaps 10 the row is 612 wide and
        // starts at half the stage width minus 306.
        shapeX = (mStage.getWidth()/2) -  ((shapeGaps * shapeTS) /2);
    }

    /**
     * Builds a draggable group for one pattern, centred on tray slot sid. Cells are laid out at
     * full ts inside the group, and the group is scaled by aRationScale so each cell shows at
     * shapeTS.
     */
    private void makeShape(int[][] myArray, int sid) {
        try {
            Vector2 pos = getPossitionShape(sid);

                WoodyGroup mShapeLayer = new WoodyGroup();
                shapeLayer.addActor(mShapeLayer);

                int boardTileWidth = myArray[0].length;
                int boardTileHeight = myArray.length;
                mShapeLayer.myWidth = boardTileWidth;
                mShapeLayer.myHeight = boardTileHeight;
                mShapeLayer.shapeOrder = sid;

                // The group scales about its bottom-left corner, so start is the slot centre minus
                // half the scaled size. A pattern 3 wide is 183.6 wide on screen, so start_x is
                // the slot centre minus 91.8.
                double start_x = pos.x - (boardTileWidth * shapeTS) / 2;
                double start_y = pos.y - (boardTileHeight * shapeTS) / 2;

                mShapeLayer.setSize(boardTileWidth * ts, boardTileHeight * ts);
                mShapeLayer.setScale(aRationScale);
                mShapeLayer.mScale = aRationScale;
                mShapeLayer.draggable = true;
                mShapeLayer.setPosition((float)start_x,(float)start_y);
                // The tray position that drop returns the shape to when a placement is rejected.
                mShapeLayer.mOgrinX = mShapeLayer.getX();
                mShapeLayer.mOgrinY = mShapeLayer.getY();
                mShapeLayer.myArray = myArray;

                for (int i = 0; i < boardTileHeight; i++) {
                    for (int j = 0; j < boardTileWidth; j++) {

                        int val = myArray[i][j];
                        if (val > 0) {
                            // mX and mY start as the cell's column and row inside the pattern.
                            // drop shifts them by the drop cell so checkComplete can match them
                            // against board lines.
                            WoodyItem imgTile = new WoodyItem(CoreAssets.getInstance().getTexture(getItemNameAssets(val)));
                            imgTile.mY = i;
                            imgTile.mX = j;
                            imgTile.setPosition((float) ((double) (j * ts)),  (float) ((double) (i * ts)));
                            imgTile.setOrigin(Align.center);
                            mShapeLayer.mItems.add(imgTile);
                            mShapeLayer.addActor(imgTile);
                        }
                    }
                }

                // DragListener passes x and y in this group's local coordinates. Each drag event
                // goes to pressDrag and the release goes to drop.
                mShapeLayer.addListener(new DragListener() {

                    @Override
                    public void drag(InputEvent event, float x, float y, int pointer) {
                        pressDrag(mShapeLayer, x, y, pointer);
                    }

                    @Override
                    public void dragStop(InputEvent event, float x, float y, int pointer) {

                        drop(event, x, y, pointer);
                    }

                    @Override
                    public void dragStart(InputEvent event, float x, float y, int pointer) {
                    }

                });

                shapes.add(mShapeLayer);
                shapeCount++;
        }catch(Exception e){
            Gdx.app.log("CHECHAPP","Ex: "+e.getMessage());
        }
    }

    /**
     * Returns the centre of tray slot 0 (middle), 1 (left) or 2 (right). Any other index gives (0,
     * 0).
     */
    private Vector2 getPossitionShape(int index){
        Vector2 mVector = new Vector2();
        if(index == 0){
            mVector.x = mBgShape1.getX() + mBgShape1.getWidth()/2;
            mVector.y = mBgShape1.getY() + mBgShape1.getHeight()/2;
        }else {
            if(index == 1){
                mVector.x = mBgShape2.getX() + mBgShape2.getWidth()/2;
                mVector.y = mBgShape2.getY() + mBgShape2.getHeight()/2;
            }else{
                if(index == 2){
                    mVector.x = mBgShape3.getX() + mBgShape3.getWidth()/2;
                    mVector.y = mBgShape3.getY() + mBgShape3.getHeight()/2;
                }
            }
        }
        return mVector;
    }

   /**
    * Runs on each drag event for a draggable shape. It records the shape as dragShape, scales it
    * to 1 so its cells match the board, queues makePreview after that short tween and moves the
    * group to follow the finger.
    */
   private void pressDrag(WoodyGroup dragShape, float x, float y, int pointer){
       if(dragShape != null) {
           if (dragShape.draggable == true) {
               this.dragShape = dragShape;
               dragShape.addAction(sequence(scaleTo(1f, 1f, 0.05f, Interpolation.sine),
                       run(new Runnable() {
                           @Override
                           public void run() {
                               makePreview();
                           }
                       })));

               // x is the pointer's local position, so moving by x - width/2 centres the shape
               // horizontally on the finger. Adding ts to y keeps the shape's bottom one cell
               // above the finger, where it stays visible.
               dragShape.moveBy(x - dragShape.getWidth() / 2, y + (ts * 1));
               mXTemp = dragShape.getX();
               mYTemp = dragShape.getY();
           }
       }
    }
    /**
     * Creates the preview once per drag: a copy of dragShape's pattern at full ts with each cell
     * at alpha 0.25. It is added to mStage above all layers and parked at negative coordinates
     * until render snaps it onto a cell.
     */
    private void makePreview(){
        if(dragShape != null) {
            if (preview == null) {
                preview = new WoodyGroup();
                mStage.addActor(preview);

                int[][] arr = dragShape.myArray;
                preview.myWidth = arr[0].length;
                preview.myHeight = arr.length;
                preview.setSize(preview.myWidth * ts, preview.myHeight * ts);
                // xx walks rows and yy walks columns, so a cell sits at (yy * ts, xx * ts), the
                // same layout makeShape uses.
                for (int xx = 0; xx < preview.myHeight; xx++) {
                    for (int yy = 0; yy < preview.myWidth; yy++) {
                        int val = arr[xx][yy];
                        if (val > 0) {
                            Image imgTile = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture(getItemNameAssets(val)))));
                            imgTile.getColor().a = 0.25f;
                            imgTile.setPosition((float)(yy * ts),(float)(xx * ts));
                            preview.addActor(imgTile);
                        }
                    }
                }
                preview.setY(-preview.myHeight * ts);
                preview.setX(-preview.myWidth * ts);
            }
        }
    }
    /**
     * Handles release. It reads the cell back from the preview, places the shape if checkMatch
     * still accepts it, and otherwise sends it back to its tray position.
     */
    private void drop(InputEvent event, float x, float y, int pointer) {

        WoodyGroup shape = dragShape;
        if(shape != null) {
            shape.addAction(sequence(scaleTo(shape.mScale, shape.mScale, 0.05f, Interpolation.sine),
                    run(new Runnable() {
                        @Override
                        public void run() {
                        }
                    })));

            int sx = 0;
            int sy = 0;
            boolean match = false;
            if (preview != null) {
                // The preview sits exactly at boardX + cell * ts, so rounding recovers that cell.
                // A parked preview gives a negative row, which checkMatch rejects.
                sx = (int) Math.round((preview.getX() - boardX) / ts);
                sy = (int) Math.round((preview.getY() - boardY) / ts);
                match = checkMatch(shape, sx, sy);
                Gdx.app.log("CHECHAPP","Match: "+match);
            }
            if (match) {
                preview.remove();
                preview = null;

                double nx = (boardX + (sx * ts));
                double ny = (boardY + (sy * ts));

                shape.destX = nx;
                shape.destY = ny;
                // The shape tweens to full size and onto the cell in 0.05 s each, and only after
                // that is the board updated.
                shape.addAction(sequence(scaleTo(1f, 1f, 0.05f, Interpolation.sine),moveTo((float)nx,(float)ny,0.05f,Interpolation.sine),run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (MainGame.getInstance().checkSoundOnOff()) {
                                sHitOver.play(MainGame.getInstance().vSoundVolume);
                            }
                            // addActor moves the shape from shapeLayer into itemLayer, which keeps
                            // placed shapes under the tray layer.
                            shapes.removeValue(shape, false);
                            itemLayer.addActor(shape);
                            Gdx.app.log("CHECHAPP", "ShapeSize: " + shapes.size);
                            updateBoard(shape);
                            vBlock += 1;
                            txtGold.setText(getTextStage(vBlock));
                        }catch(Exception e){}
                    }
                })));


                // The slot is refilled at once, before the tween ends, so a new shape is already
                // in the tray while the old one moves.
                createShape(shape.shapeOrder);
                // Items are shifted to board cells and listed in mDropItems before updateBoard
                // runs at the end of the tween, so checkComplete can find them. An item at pattern
                // column 1, row 0 dropped at sx 4, sy 2 is stored as mX 5, mY 2.
                for (WoodyItem item : shape.mItems) {
                    Gdx.app.log("CHECHAPP","X1: "+item.mX +"- Y1: "+item.mY);
                    item.mY = item.mY + sy;
                    item.mX = item.mX + sx;
                    mDropItems.add(item);
                    Gdx.app.log("CHECHAPP","X2: "+item.mX +"- Y2: "+item.mY);
                }


                // A placed shape cannot be dragged again, because pressDrag ignores groups that
                // are not draggable.
                shape.draggable = false;
                dragShape = null;

            } else {
                // A rejected drop jumps straight back to the tray position with no tween. Its
                // scale returns to mScale through the action queued above.
                shape.setPosition(shape.mOgrinX, shape.mOgrinY);
                dragShape = null;
                shape.draggable = true;
            }

            if (preview != null) {
                preview.remove();
                preview = null;
            }
        }
    }

    /**
     * Each item of each placed shape, in board coordinates, until its row or column is cleared.
     * checkComplete uses it to pick which tiles to animate away.
     */
    ArrayList<WoodyItem> mDropItems = new ArrayList<>();
    /**
     * Writes the placed shape into map as value + 5 for shape values 1 to 4 (2 becomes 7), then
     * clears completed lines. Shape values outside 1 to 4 leave the map unchanged.
     */
    private void updateBoard(WoodyGroup s){
        // drop set destX and destY as boardX + cell * ts, so this recovers the same cell. drop has
        // already checked with checkMatch that the whole pattern fits.
        int sx = (int)Math.round((s.destX - boardX) / ts);
        int sy = (int)Math.round((s.destY - boardY) / ts);

        int[][] arr = s.myArray;
        for(int i=0; i<arr.length; i++){
            for(int j=0; j<arr[0].length; j++){
                int val = arr[i][j];
                if(val > 0){
                    if(val > 0 && val < 5){
                        // Placed cells are marked with values above 4
                        map[sy + i][sx + j] = val + 5;
                    }
                }
            }
        }
        checkComplete();
    }

    /**
     * A line is complete when all its cells are above 5 (placed), so a row or column holding a
     * hole (0) or an unfilled cell (1 to 5) never completes. All full rows and columns are
     * collected before any is cleared, so one drop can clear a row and a column that cross,
     * scoring 10 for each.
     */
    private void checkComplete(){

        ArrayList<WoodyComplete> mArrComplete = new ArrayList<WoodyComplete>();
        for (int i=0; i<map.length; i++){
            boolean rowFull = true;
            WoodyComplete mComplete = new WoodyComplete();
            for (int j=0; j<map[0].length; j++){
                if(map[i][j] <= 5) rowFull = false;
            }
            if(rowFull){
                mComplete.isComplete = true;
                mComplete.isRow = true;
                mComplete.mY = i;
                mArrComplete.add(mComplete);
                Gdx.app.log("CHECHAPP", "GAMEWIN ROW!!!");
            }
        }
        for (int i=0; i<map[0].length; i++){
            boolean colFull = true;
            WoodyComplete mComplete = new WoodyComplete();
            for (int j=0; j<map.length; j++){
                // Prints each column's values to standard output as it is checked.
                System.out.print(map[j][i]);
                if(map[j][i] <= 5) colFull = false;
            }
            if(colFull){
                mComplete.isComplete = true;
                mComplete.isCol = true;
                mComplete.mX = i;
                mArrComplete.add(mComplete);
                Gdx.app.log("CHECHAPP", "GAMEWIN COL!!!");
            }

        }
        Gdx.app.log("CHECHAPP","mDropItems1: "+mDropItems.size());
        for (WoodyComplete mWoodyComplete : mArrComplete){
            try {
                final ArrayList<WoodyItem> mItemsDelete = new ArrayList<>();
                if (mWoodyComplete.isComplete) {
                    if (mWoodyComplete.isRow) {
                        // Each cleared item grows to 1.15 while turning half a turn in 0.2 s. It
                        // then shrinks to 0.01 with another half turn and removes itself from its
                        // parent.
                        for (final WoodyItem jd : mDropItems) {
                            if (jd.mY == mWoodyComplete.mY) {
                                mItemsDelete.add(jd);
                                jd.addAction(sequence(parallel(scaleTo(1.15f, 1.15f, 0.2f, Interpolation.sine), rotateBy(180f, 0.2f, Interpolation.sine)),
                                        parallel(scaleTo(0.01f, 0.01f, 0.3f, Interpolation.sine), rotateBy(180f, 0.2f, Interpolation.sine)), run(new Runnable() {
                                            public void run() {
                                                try {
                                                    jd.remove();
                                                } catch (Exception e) {
                                                }
                                            }
                                        })));
                            }
                        }
                        // Cleared cells become 1, a free cell that any shape value fits, whatever
                        // value they held before placement.
                        for (int i = 0; i < map[0].length; i++) {
                            map[mWoodyComplete.mY][i] = 1;
                        }
                    } else {
                        for (final WoodyItem jd : mDropItems) {
                            if (jd.mX == mWoodyComplete.mX) {
                                mItemsDelete.add(jd);
                                jd.addAction(sequence(parallel(scaleTo(1.15f, 1.15f, 0.2f, Interpolation.sine), rotateBy(180f, 0.2f, Interpolation.sine)),
                                        parallel(scaleTo(0.01f, 0.01f, 0.3f, Interpolation.sine), rotateBy(180f, 0.2f, Interpolation.sine)), run(new Runnable() {
                                            public void run() {
                                                try {
                                                    jd.remove();
                                                } catch (Exception e) {
                                                }
                                            }
                                        })));
                            }
                        }

                        for (int i = 0; i < map.length; i++) {
                            map[i][mWoodyComplete.mX] = 1;
                        }
                    }
                    // Removal waits until the loop over mDropItems has ended, since removing
                    // inside the for-each loop would throw ConcurrentModificationException.
                    // Because the items leave the list here, a tile where a cleared row and a
                    // cleared column cross is animated by the row pass only.
                    for(WoodyItem item: mItemsDelete){
                        try {
                            mDropItems.remove(item);
                        }catch (Exception e){
                            Gdx.app.log("CHECHAPP", "mDropItemsEx: " + e.toString());
                        }
                    }

                    // Each cleared line adds 10 and plays the fit sound, so one drop that fills a
                    // row and a column scores 20.
                    vScore += 10;
                    txtScore.setText(vScore);
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sTick.play(MainGame.getInstance().vSoundVolume);
                    }
                }
            }catch (Exception e){
                Gdx.app.log("CHECHAPP", "mDropItemsEx: " + e.toString());
            }
        }
        Gdx.app.log("CHECHAPP","mDropItems2: "+mDropItems.size());
    }

    /**
     * Recomputes tray spacing from the shapes still in the tray and sets each one's mOgrinX, left
     * to right, with one empty shapeTS cell between neighbours. With widths 2 and 3, shapeGaps is
     * 6. The second shape gets off 3 plus 3/2 = 1 cell for half its width, since this is integer
     * division.
     */
    private void updateShapes(){
        shapeGaps = 0;
        for(int i=0; i<shapes.size; i++){
            WoodyGroup s = (WoodyGroup)(shapes.get(i));
            shapeGaps += s.myWidth;
        }
        shapeGaps += shapes.size - 1;
        calculateShapeVars();

        int off = 0;
        for(int i=0; i<shapes.size; i++){
            WoodyGroup s = (WoodyGroup) (shapes.get(i));
            s.mOgrinX = shapeX + ( off * shapeTS ) + ((s.myWidth/2) * shapeTS);
            off += s.myWidth + 1;
        }
    }

    /**
     * Tests whether the pattern fits with its bottom-left corner on board cell (sx, sy). The four
     * bounds checks come first so the map lookups below stay in range. Each non-zero pattern cell
     * is then checked against the board cell under it, and zeros in the pattern are skipped.
     */
    private boolean checkMatch(WoodyGroup shape, int sx, int sy){
        if(shape == null){
            Gdx.app.log("CHECHAPP","Match: shape == null");
            return false;
        }
        int[][] arr = shape.myArray;
        if(sx < 0){
            Gdx.app.log("CHECHAPP","Match: sx < 0");
            return false;
        }else
        if(sy < 0){
            Gdx.app.log("CHECHAPP","Match: (sy < 0)");
            return false;
        }else
        if(sx + arr[0].length > mw) {
            Gdx.app.log("CHECHAPP","Match: (sx + arr[0].length > mw)");
            return false;
        }else
        if(sy + arr.length > mh){
            Gdx.app.log("CHECHAPP","Match: (sy + arr.length > mh)");
            return false;
        }else {
            int val;
            for (int i = 0; i < arr.length; i++) {
                for (int j = 0; j < arr[0].length; j++) {
                    val = arr[i][j];
                    if (val != 0) {
                        int bx = sx + j;
                        int by = sy + i;
                        int boardTileCol = map[by][bx];

                        if(boardTileCol == 0){
                            Gdx.app.log("CHECHAPP","Match: empty tile");
                            return false;
                        }else
                        if(boardTileCol > 5){
                            Gdx.app.log("CHECHAPP","Match: already placed shape");
                            return false;
                        }else
                        if(boardTileCol > 1 && boardTileCol - 1 != val){
                            Gdx.app.log("CHECHAPP","Match: (boardTileCol - 1 != shapeCol)");
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Builds a TubeSprite for tube vTubeId + 1, tall enough for vMaxItem balls plus one, minus a
     * third of a ball; with 4 items and ballHeight 90 it is 420 high. The sprite is centred on the
     * point from getXYTubeByPossition and plays the click sound on release.
     */
    private void addTube(int vTubeId, float ballHeight) {

        final TubeSprite vTubeSprite = new TubeSprite(CoreAssets.getInstance().getTexture("images/sortball/play_tube.png"));
        vTubeSprite.TubeId = vTubeId + 1;
        vTubeSprite.MaxItem = vMaxItem;
        float ballH = ((vMaxItem + 1) * ballHeight) - ballHeight / 3f;
        vTubeSprite.setHeight(ballH);
        Vector2 vTubePosition = getXYTubeByPossition(vTube, vTubeSprite.getWidth(), vTubeSprite.getHeight(), vTubeId + 1);

        vTubeSprite.setOrigin(Align.center);
        vTubeSprite.setPosition(vTubePosition.x - vTubeSprite.getWidth() / 2, vTubePosition.y - vTubeSprite.getHeight() / 2);

        vTubeSprite.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                vTubeSprite.addAction(sequence(scaleTo(1.05f, 1.05f, 0.05f, Interpolation.sine), scaleTo(1f, 1f, 0.05f)));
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
     * Places tubes in up to three rows of at most six. Counts up to 6 share the middle row. Counts
     * of 7 to 12 use a top row laid out as six and a lower row for the rest, and 13 to 18 add a
     * third row; above 18 the vector stays (0, 0). For 8 tubes, tube 7 goes in the lower row at
     * getXTubeByPossition(2, w, 1, mid), which is mid + 0.75w.
     */
    private Vector2 getXYTubeByPossition(int vTube, float vTubeWidth, float vTubeHeight, int vTubeId) {
        Vector2 vReturnVector = new Vector2();
        float vMidX = mStage.getWidth() / 2;
        float vMidY = mStage.getHeight() / 2;

        if (vTube <= 6) {
            vReturnVector.y = vMidY;
            vReturnVector.x = getXTubeByPossition(vTube, vTubeWidth, vTubeId, vMidX);
        } else if (vTube > 6 && vTube <= 12) {
            if (vTubeId <= 6) {
                vReturnVector.y = vMidY + (vTubeHeight / 2) + (vTubeHeight / 4);
                vReturnVector.x = getXTubeByPossition(6, vTubeWidth, vTubeId, vMidX);
            } else {
                vReturnVector.y = vMidY - (vTubeHeight / 2) - (vTubeHeight / 3)+ (vTubeHeight / 4);
                vReturnVector.x = getXTubeByPossition(vTube - 6, vTubeWidth, vTubeId - 6, vMidX);
            }
        } else if (vTube > 12 && vTube <= 18) {
            if (vTubeId <= 6) {
                vReturnVector.y = vMidY + vTubeHeight + (vTubeHeight / 4) + 25;
                vReturnVector.x = getXTubeByPossition(6, vTubeWidth, vTubeId, vMidX);
            } else if (vTubeId > 6 && vTubeId <= 12) {
                vReturnVector.y = vMidY - (vTubeHeight / 2) + (vTubeHeight / 4) + (vTubeHeight / 8) + 25;
                vReturnVector.x = getXTubeByPossition(6, vTubeWidth, vTubeId - 6, vMidX);
            } else {
                vReturnVector.y = vMidY - vTubeHeight - (vTubeHeight / 2) + (vTubeHeight / 4) - (vTubeHeight / 4) + 25;
                vReturnVector.x = getXTubeByPossition(vTube - 12, vTubeWidth, vTubeId - 12, vMidX);
            }
        }
        return vReturnVector;
    }

    // Returns 0 for any tube count / tube id combination that has no layout
    private float getXTubeByPossition(int vTube, float vTubeWidth, int vTubeId, float vMidX) {
        // Even counts fill pairs outward from the centre, one tube on each side. Odd counts put
        // tube 1 in the middle and the pairs beside it. With 4 tubes, tube 3 sits at mid - 0.6w -
        // 1.2w = mid - 1.8w.
        float x = 0;
        if (vTube % 2 == 0) {
            if (vTube == 2) {
                if (vTubeId == 1) {
                    x = vMidX + vTubeWidth / 2 * 1.5f;
                } else if (vTubeId == 2) {
                    x = vMidX - vTubeWidth / 2 * 1.5f;
                }
            } else if (vTube == 4) {
                if (vTubeId == 1) {
                    x = vMidX + (vTubeWidth / 2) * 1.2f;
                } else if (vTubeId == 2) {
                    x = vMidX - (vTubeWidth / 2) * 1.2f;
                } else if (vTubeId == 3) {
                    x = vMidX - (vTubeWidth / 2) * 1.2f - vTubeWidth * 1.2f;
                } else if (vTubeId == 4) {
                    x = vMidX + (vTubeWidth / 2) * 1.2f + vTubeWidth * 1.2f;
                }
            } else if (vTube == 6) {
                if (vTubeId == 1) {
                    x = vMidX + vTubeWidth / 2;
                } else if (vTubeId == 2) {
                    x = vMidX - vTubeWidth / 2;
                } else if (vTubeId == 3) {
                    x = vMidX - vTubeWidth / 2 - vTubeWidth;
                } else if (vTubeId == 4) {
                    x = vMidX + vTubeWidth / 2 + vTubeWidth;
                } else if (vTubeId == 5) {
                    x = vMidX - vTubeWidth / 2 - vTubeWidth * 2;
                } else if (vTubeId == 6) {
                    x = vMidX + vTubeWidth / 2 + vTubeWidth * 2;
                }
            }
        } else {
            if (vTube == 1) {
                if (vTubeId == 1) {
                    x = vMidX;
                }
            } else if (vTube == 3) {
                if (vTubeId == 1) {
                    x = vMidX;
                } else if (vTubeId == 2) {
                    x = vMidX + vTubeWidth * 1.5f;
                } else if (vTubeId == 3) {
                    x = vMidX - vTubeWidth * 1.5f;
                }
            } else if (vTube == 5) {
                if (vTubeId == 1) {
                    x = vMidX;
                } else if (vTubeId == 2) {
                    x = vMidX + vTubeWidth * 1.2f;
                } else if (vTubeId == 3) {
                    x = vMidX - vTubeWidth * 1.2f;
                } else if (vTubeId == 4) {
                    x = vMidX + vTubeWidth * 1.2f + vTubeWidth * 1.2f;
                } else if (vTubeId == 5) {
                    x = vMidX - vTubeWidth * 1.2f - vTubeWidth * 1.2f;
                }
            }
        }

        return x;
    }

    /**
     * Stacks item slots up the tube. Index 1 sits a third of vTubeHeight above the tube's y, and
     * each later index sits one vTubeHeight higher.
     */
    private float getYPossitionForItem(TubeSprite vTube, float vTubeHeight, int vBallIndex) {
        float y = vTubeHeight / 3 + vTube.getY() + vTubeHeight * (vBallIndex - 1);
        return y;
    }

    /**
     * Offers a rewarded video while mHintCount is below 6, that is, below 600 gold. From 6 on, a
     * popup is shown instead.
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
    public void updateHint() {
        if (mHintCount < 6) {
            vGold += 100;
            mHintCount = vGold / 100;
            MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
        }
    }

    /**
     * Draws a filled rounded rectangle from one circle at each corner plus two crossing
     * rectangles. For 100 by 60 with radius 10, the rectangles are 100 by 40 and 80 by 60. The
     * pixmap is disposed after upload, and the caller owns the returned Texture and must dispose
     * it.
     */
    public static Texture createPixmapRoundCornerRect(Color color, int width, int height, int cornerRadius) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fillCircle(cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(width - cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(width - cornerRadius, height - cornerRadius, cornerRadius);
        pixmap.fillCircle(cornerRadius, height - cornerRadius, cornerRadius);
        pixmap.fillRectangle(0, cornerRadius, width, height - (cornerRadius * 2));
        pixmap.fillRectangle(cornerRadius, 0, width - (cornerRadius * 2), height);
        Texture pixmaptex = new Texture(pixmap);
        pixmap.dispose();
        return pixmaptex;
    }

    /**
     * Adds a tube at index vTube and then counts it. Any exception is swallowed.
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
     * Treats both points as circles of diameter vRadius, so they collide when they are at most
     * vRadius (90) apart. dx 60 and dy 80 give a distance of 100, so no collision.
     */
    public boolean checkPixelCollision(Vector2 vPosition1, Vector2 vPosition2) {
        float vRadius1 = vRadius;
        float vRadius2 = vRadius1;
        double collisionDistance = vRadius1 / 2 + vRadius2 / 2;
        double actualDistance;
        float dx = vPosition1.x - vPosition2.x;
        float dy = vPosition1.y - vPosition2.y;
        actualDistance = Math.sqrt((dx * dx) + (dy * dy));
        if (actualDistance <= collisionDistance) {
            return true;
        }
        return false;
    }

    /**
     * Loads the particle file again on each call, scales it 6 times, starts it and wraps it in an
     * actor placed at (x, y).
     */
    public void showContactEffect(float x, float y) {
        ParticleEffect pe = new ParticleEffect();
        pe.load(Gdx.files.internal("particles/particletube.p"), Gdx.files.internal("img"));
        pe.scaleEffect(6);
        pe.start();

        SortBallParticleEffectActor vParticleEffectActor = new SortBallParticleEffectActor(pe);
        vParticleEffectActor.setPosition(x, y);
        mStage.addActor(vParticleEffectActor);
    }

    public void startGame() {
    }

    /**
     * Pays 35 gold and unlocks the next stage only when the played stage equals the stored stage,
     * so replaying an earlier stage pays nothing. The win popup shows either way.
     */
    public void showGameWin() {
        mCheckGameWin = true;
        if(vCurrentStage == vStage){
            vGold += 35;
            MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
            MainGame.getInstance().setLocalStorage("vwoodystage", vCurrentStage + 1);
        }
        final GameWinPopup mPoping = new GameWinPopup(mStage.getWidth(), mStage.getHeight(), vGameId, 35,vCurrentStage);
        mStage.addActor(mPoping);

    }

    @Override
    public void showFinishRewardedVideo() {
    }

    @Override
    public void showReviewPopup() {
        // Only when the stored "vcheckrating" value is 0.
        if(MainGame.getInstance().getLocalStorageIsMuted("vcheckrating") == 0){
            CmReviewPopup mCmPopup = new CmReviewPopup(mStage.getWidth(), mStage.getHeight(), "Rate and Send us feedback?");

            mStage.addActor(mCmPopup);
        }
    }

    /**
     * Pads values below 10 with a leading zero: 7 gives "07" and 12 gives "12".
     */
    private String getTextStage(int value) {
        String vStageIndex = "";
        if (value < 10) {
            vStageIndex = "0" + value;
        } else {
            vStageIndex = vStageIndex + value;
        }
        return vStageIndex;
    }

    @Override
    public void dispose() {
        // Cancels the Timer thread. mProgressBar was built as a LoadingBar in showLoading, so the
        // cast holds.
        timerHandler.cancel();
        ((LoadingBar) mProgressBar).dispose();
        super.dispose();
    }

    @Override
    public void hide() {
        // Unloads the woody images when the screen is hidden. If that throws, it goes back to the
        // menu.
        try {
            CoreAssets.getInstance().unLoadWoodyImages();
        } catch (Exception ex) {
            mainGame.goToMenu();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

    }

    private void backToMenu() {
    }

    private void setUpLevel() {
    }

    /**
     * Ids 1 to 11 pick the matching image, and any other id falls back to item 1.
     */
    private String getImageBall(int vBallItemId){
        String image = "images/sortball/play_item1.png";
        if(vBallItemId == 1){
            image = "images/sortball/play_item1.png";
        }else
        if(vBallItemId == 2){
            image = "images/sortball/play_item2.png";
        }else
        if(vBallItemId == 3){
            image = "images/sortball/play_item3.png";
        }else
        if(vBallItemId == 4){
            image = "images/sortball/play_item4.png";
        }else
        if(vBallItemId == 5){
            image = "images/sortball/play_item5.png";
        }else
        if(vBallItemId == 6){
            image = "images/sortball/play_item6.png";
        }else
        if(vBallItemId == 7){
            image = "images/sortball/play_item7.png";
        }else
        if(vBallItemId == 8){
            image = "images/sortball/play_item8.png";
        }else
        if(vBallItemId == 9){
            image = "images/sortball/play_item9.png";
        }else
        if(vBallItemId == 10){
            image = "images/sortball/play_item10.png";
        }else
        if(vBallItemId == 11){
            image = "images/sortball/play_item11.png";
        }

        return image;
    }

    /**
     * Returns the same cell texture whatever the value.
     */
    private String getItemNameAssets(int index){
        String img = "images/woody/play_cell.png";

        return img;
    }

    /**
     * Java's % keeps the sign of the dividend, so -30 stays -30 and is shifted to 330, while 725
     * gives 5.
     */
    private float normalizeAngle(float angle) {
        float modAngle = angle % 360f;
        return modAngle < 0 ? modAngle + 360f : modAngle;
    }

    private void resetLevel(){

    }

    public void checkGameWin(int vTubeIndex) {

    }

}
