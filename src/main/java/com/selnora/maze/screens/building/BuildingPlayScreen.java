/*
 * Runs a merge puzzle on sixteen diamond-shaped tiles laid out as a rotated four-by-four grid:
 * diagonal drags slide every build that can move one tile, and two builds of equal level on one
 * tile fuse into the next level. The constructor reads stored gold and play counters and sets the
 * shared state to GAMEOVER so the drag listener ignores input. initGui then builds the HUD, lays
 * out the tiles with drawFloor and calls spawTwoBuild, which switches the state to PLAY. Each
 * accepted drag runs one swipe method: builds move to the tile that getMoveStepBuildToFinal
 * returns, pairs merge, and spawBuild drops a random level-1 build, asking checkGameOver whether
 * play can go on once the board fills. Going past level mMaxLevel ends the round through
 * showGameWin and a stuck board through showGameOver; both set GAMEOVER so the board freezes under
 * the popup.
 */
package com.selnora.maze.screens.building;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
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
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.corelib.enums.GameState;
import com.selnora.maze.corelib.interfaces.MainGameCallBack;
import com.selnora.maze.corelib.screen.AbstractScreen;
import com.selnora.maze.main.MainGame;
import com.selnora.maze.objects.maze.CmPopup;
import com.selnora.maze.objects.maze.CmReviewPopup;
import com.selnora.maze.objects.maze.RewardedVideoFinishPopUp;
import com.selnora.maze.utils.Settings;

import java.util.ArrayList;
import java.util.Random;

/**
 * mStage and mScreenType are not declared here and come from the AbstractScreen side. The stage
 * carries all drawing and input for this screen. The overrides further down, such as
 * showFinishRewardedVideo, updateHint and showReviewPopup, are the screen's answers to callbacks
 * invoked from outside.
 */
public class BuildingPlayScreen extends AbstractScreen {
    /**
     * The sixteen board tiles. In each name the first digit picks one of seven vertical columns of
     * the diamond and the second digit counts up that column from its lowest tile. The FloorId
     * that drawFloor assigns follows a different numbering.
     */
    private FloorSprite floor11, floor12,floor13, floor14, floor21, floor22, floor23, floor31, floor32, floor33, floor41, floor42, floor51, floor52, floor61, floor71;
    private Label txtLevel, txtLevelHeader, txtGold, txtGoldHeader;
    private Button mBack,mPause,mVideo, mHint, mReset;
    private Image mBar,mHeader;
    private Image mBackground;
    private Music mBackgroundMusic;
    private Sound sAdd, sClick, sEnd, sSlide, sWin;
    /**
     * Gold as read from storage under "vgold". mHintCount is derived from it in whole hundreds,
     * and showGameWin and updateHint write new totals back under the same key.
     */
    int vGold = 0;
    int vIsMuted = 0;
    int vPlayCount = 0;
    int vOgrinTime = 0;
    int vTime = 0;
    int vSwipeDistance = 70;
    float vRateScale = 1.5f;
    boolean vIsSwipe = false;
    Settings mSettings = new Settings();
    /**
     * Whole hundreds of vGold, using integer division: 350 gold gives 3. showRewardedVideo and
     * updateHint both stop once this reaches 6.
     */
    private int mHintCount = 0;
    /**
     * Highest build level, set to 10 in the constructor to match the last image that getAssetName
     * maps. Merging two builds already at this level ends the round as a win.
     */
    private int mMaxLevel = 0;
    /**
     * Counts swipes that moved at least one build and is shown zero-padded in txtGold.
     */
    private int mCurrentMoves = 0;
    //
    private MainGameCallBack mainGame;

    /**
     * mGridLayer holds the tiles. Each of the four build layers holds the builds standing on tiles
     * with the matching indexLayer. initGui adds these groups to the stage in this order, so
     * builds on tiles higher in each column are drawn first and builds nearer the bottom overlap
     * them.
     */
    Group mGridLayer =new Group();
    Group mBuildLayer1 =new Group();
    Group mBuildLayer2 =new Group();
    Group mBuildLayer3 =new Group();
    Group mBuildLayer4 =new Group();
    /**
     * Game identifier passed to goToPlay on reset, to the analytics event and to both end-of-round
     * popups.
     */
    int vGameId=7;
    /**
     * Tiles in the order drawFloor adds them, so index order holds FloorIds 1, 6, 11, 16, 2, 7,
     * 12, 5, 10, 15, 3, 8, 9, 14, 4, 13. Every loop that runs i from 0 to 15 expects all sixteen
     * to be present.
     */
    ArrayList<FloorSprite> vFloorsList =new ArrayList<FloorSprite>();
    /**
     * Builds currently in play. Every occupancy test in this screen reads the FloorId of these
     * builds. Merged-away partners are removed, and the list is emptied when a round ends.
     */
    ArrayList<BuildSprite> vBuildsList =new ArrayList<BuildSprite>();
    /**
     * Next id to hand out, raised by one for each spawned build. Ids therefore differ, which lets
     * the merge test tell a build apart from its partner.
     */
    int vBuildId=0;
    /**
     * Drag start point recorded in touchDown and compared in touchUp. The values are in the stage
     * root's coordinates, with y growing upward.
     */
    float vXBeginTouch,vYBeginTouch,vXEndTouch,vYEndTouch,vLength;
    int vLevel, vStage, vCurrentLevel, vCurrentStage;
    /**
     * Durations in seconds, set in the constructor: 0.2 for a slide and 0.25 for the re-centering
     * move after a merge.
     */
    float vX0, vY0, vAnimationTime, vUpLevelAnimationTime;
    boolean isGameover;

/* Constructors */
    //Play game
    public BuildingPlayScreen(MainGameCallBack mainGame, int level, int stage) {
        super();
        try
        {
            // The shared state is set to GAMEOVER while the board is built, so the drag listener
            // does nothing. spawTwoBuild, reached through initGui, later sets it to PLAY.
            Gdx.app.log("CHECKLAUCH","NEW GAME");
            //
            mScreenType = 3;
            //
            MainGame.getInstance().state = GameState.GAMEOVER;
            // Update main game
            this.mainGame = mainGame;

            vLevel=1;
            vStage=1;
            //
            vGold = MainGame.getInstance().getLocalStorageIsMuted("vgold");
            vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
            // A stored play counter of 0 marks the first run, and initGui then opens the tutorial
            // and stores 1.
            vPlayCount = MainGame.getInstance().getLocalStorageIsMuted("vageofbuildingplay");
            // Init
            mMaxLevel=10;
            mHintCount = vGold/100;
            //
            MainGame.getInstance().vPlayMode = 1;
            MainGame.getInstance().vIsFirstPlay = true;
            //
            vCurrentLevel=1;
            vCurrentStage=1;
            mCurrentMoves=0;
            MainGame.getInstance().vIsMoving = false;
            vX0=135;
            vY0=600;
            vAnimationTime =0.2f;
            vUpLevelAnimationTime=0.25f;
            isGameover=false;
            // call create configuration method
            initGui();
        }
        catch(Exception ex)
        {
            // Any exception raised here terminates the whole application. initGui catches its own
            // exceptions, so only failures outside it reach this handler.
            System.exit(0);
        }
    }
    /**
     * Reads levels/lvl<level>.json from the internal assets and parses it into a JsonValue tree.
     * If the file is missing or the text is not valid JSON, it prints the stack trace and returns
     * null, so callers must check for null.
     */
    public JsonValue parseJSONData(int level) {
        JsonValue json = null;
        try {
            String str = Gdx.files.internal("levels/lvl" + level + ".json").readString();
            Json json2 = new Json();
            JsonReader reader = new JsonReader();
            json = reader.parse(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void render(float delta) {
        // Clears the screen with the gray set in initGui, then advances running actions before
        // drawing, so button pulses and build slides show their latest positions. The no-argument
        // act reads the frame time from Gdx.graphics itself.
        try {
            // Clear screen
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            // Draw stages
            mStage.act();
            mStage.draw();
        } catch (Exception ex) {
            Gdx.app.log("CHECKCM", ex.getMessage());
        }

    }
    /**
     * Builds the whole screen once. It loads textures and sounds from CoreAssets, places the HUD
     * relative to the stage size, wires the listeners, stacks the actors, lays out the tiles and
     * spawns the opening builds. Every exception is swallowed, so a failure part way leaves a
     * partial screen and the state can stay GAMEOVER.
     */
    private void initGui() {
        try {
            // 41/255 on each colour channel gives the dark gray that render clears to every frame.
            Gdx.gl.glClearColor(41f / 255f, 41f / 255f, 41f / 255f, 1f);
            //
            isGameover=false;
            // Floors
            floor11 = new FloorSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/floor.png"));
            floor12 = new FloorSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/floor.png"));
            floor13 = new FloorSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/floor.png"));
            floor14 = new FloorSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/floor.png"));
            floor21 = new FloorSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/floor.png"));
            floor22 = new FloorSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/floor.png"));
            floor23 = new FloorSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/floor.png"));
            floor31 = new FloorSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/floor.png"));
            floor32 = new FloorSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/floor.png"));
            floor33 = new FloorSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/floor.png"));
            floor41 = new FloorSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/floor.png"));
            floor42 = new FloorSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/floor.png"));
            floor51 = new FloorSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/floor.png"));
            floor52 = new FloorSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/floor.png"));
            floor61 = new FloorSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/floor.png"));
            floor71 = new FloorSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/floor.png"));
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/ageofbuilding/play_background.png"));
            mBackground.setPosition(0, 0);
            mBackground.setSize(mStage.getWidth(), mStage.getHeight());
            // Back button
            mBack = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/ageofbuilding/play_bt_home.png"))));
            // Back sits 3.5 button widths left of centre and Pause 2.5 widths right of it, both
            // 1.25 button heights below the top. For a 100-wide button on a 1080-wide stage,
            // Back's x is 540 - 350 = 190.
            mBack.setPosition(mStage.getWidth() / 2.0f - mBack.getWidth() * 3.5f, mStage.getHeight() - mBack.getHeight() * 1.25f);
            // Pause button
            mPause = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/ageofbuilding/play_bt_pause.png"))));
            mPause.setPosition(mStage.getWidth() / 2.0f + mPause.getWidth() * 2.5f, mStage.getHeight() - mPause.getHeight() * 1.25f);
            // Header
            mHeader = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_header.png"))));
            // The header is placed four of its own heights below Pause. The bar's bottom sits a
            // third of the bar height above Pause's bottom.
            mHeader.setPosition(mStage.getWidth() / 2.0f - mHeader.getWidth() / 2.0f, mPause.getY() - mHeader.getHeight() * 4);
            //
            mBar = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_bar_bg.png"));
            mBar.setPosition(mStage.getWidth() / 2.0f - mBar.getWidth() / 2.0f, mPause.getY() + mBar.getHeight() / 3.0f);
            // Moves label
            txtGoldHeader = new Label("MOVES", CoreAssets.getInstance().getSkin(), "default3");
            txtGoldHeader.setFontScale(1.25f);
            txtGoldHeader.setAlignment(Align.center);
            txtGoldHeader.setColor(com.badlogic.gdx.graphics.Color.WHITE);
            // MOVES and its value share an x centre that lies 1.25/5 of the header width left of
            // the middle. The caption sits a quarter of its height above the bar's middle, and the
            // value sits one full height below it.
            txtGoldHeader.setPosition(mStage.getWidth() / 2.0f - (mHeader.getWidth() / 5.0f) * 1.25f - txtGoldHeader.getWidth() / 2.0f, mBar.getY() + mBar.getHeight() / 2.0f + txtGoldHeader.getHeight() / 4);
            // Current moves
            txtGold  = new Label("" + getTextStage(mCurrentMoves), CoreAssets.getInstance().getSkin(), "default3");
            txtGold.setFontScale(1.35f);
            txtGold.setAlignment(Align.center);
            txtGold.setColor(com.badlogic.gdx.graphics.Color.WHITE);
            txtGold.setPosition(mStage.getWidth() / 2.0f - (mHeader.getWidth() / 5.0f) * 1.25f - txtGold.getWidth() / 2.0f, mBar.getY() + mBar.getHeight() / 2.0f - txtGold.getHeight());
            // Level label
            txtLevelHeader = new Label("LEVEL", CoreAssets.getInstance().getSkin(), "default3");
            txtLevelHeader.setFontScale(1.25f);
            txtLevelHeader.setAlignment(Align.right);
            txtLevelHeader.setColor(com.badlogic.gdx.graphics.Color.WHITE);
            // The level column mirrors the moves column on the right side of the middle, with 4.7
            // instead of 5 as the divisor.
            txtLevelHeader.setPosition(mStage.getWidth() / 2.0f + (mHeader.getWidth() / 4.7f) * 1.25f - txtLevelHeader.getWidth() / 2.0f, mBar.getY() + mBar.getHeight() / 2.0f + txtLevelHeader.getHeight() / 4);
            // Current level
            txtLevel = new Label(getTextStage(vCurrentLevel), CoreAssets.getInstance().getSkin(), "default3");
            txtLevel.setFontScale(1.35f);
            txtLevel.setAlignment(Align.center);
            txtLevel.setColor(com.badlogic.gdx.graphics.Color.WHITE);
            txtLevel.setPosition((float) mStage.getWidth() / 2.0f +  (mHeader.getWidth() / 4.7f) * 1.25f - txtLevel.getWidth()/2, mBar.getY() + mBar.getHeight() / 2.0f - txtLevel.getHeight());
            //
            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            sEnd = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            sAdd = CoreAssets.getInstance().getSound("sounds/add.mp3");
            sSlide = CoreAssets.getInstance().getSound("sounds/slide.mp3");
            // Add listeners
            mBack.setTransform(true);
            mBack.setOrigin(Align.center);
            mBack.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int point, int button) {
                    mBack.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1.0f, 1.0f, 0.05f)));
                    // Returning true makes this listener the touch target, which scene2d requires
                    // before it delivers the touchUp below.
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int point, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // Navigation goes through the MainGameCallBack given to the constructor, not
                    // through the singleton.
                    mainGame.goToMenu();
                }
            });
            mPause.setTransform(true);
            mPause.setOrigin(Align.center);
            mPause.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int point, int button) {
                    mPause.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1.0f, 1.0f, 0.05f)));
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int point, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // Pause shows the tutorial popup, the same action the hint button performs.
                    showTutorial();
                }
            });
            //
            // Hint button
            mHint = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/ageofbuilding/play_bt_tutorial.png"))));
            // Hint, Reset and Video share one row, 85 units plus half a button height above the
            // bottom. They sit at the centre and 300 units left and right of it.
            mHint.setPosition(mStage.getWidth() / 2.0f - mHint.getWidth() / 2.0f,mHint.getHeight()/2+85);
            // Add listener
            mHint.setTransform(true);
            mHint.setOrigin(Align.center);
            mHint.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int point, int button) {
                    mHint.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1.0f, 1.0f, 0.05f)));
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int point, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    //
                    showTutorial();
                }
            });
            //
            // Reset button
            mReset = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/ageofbuilding/play_bt_reset.png"))));
            mReset.setPosition(mStage.getWidth() / 2.0f - 300- mReset.getWidth() / 2.0f,mReset.getHeight()/2+85);
            // Add listener
            mReset.setTransform(true);
            mReset.setOrigin(Align.center);
            mReset.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int point, int button) {
                    mReset.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1.0f, 1.0f, 0.05f)));
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int point, int button) {
                    try {
                        if (MainGame.getInstance().checkSoundOnOff()) {
                            sClick.play(MainGame.getInstance().vSoundVolume);
                        }
                        // Reset asks the callback to open this game again with a second argument
                        // of 1. An exception during the reload is ignored.
                        mainGame.goToPlay(vGameId, 1);
                    } catch (Exception ex) {
                    }
                }
            });
            //
            // Rewarded video button
            mVideo = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/ageofbuilding/play_bt_video.png"))));
            mVideo.setPosition(mStage.getWidth() / 2.0f +300- mVideo.getWidth() / 2.0f,mVideo.getHeight()/2+85);
            // Add listener
            mVideo.setTransform(true);
            mVideo.setOrigin(Align.center);
            mVideo.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int point, int button) {
                    mVideo.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1.0f, 1.0f, 0.05f)));
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int point, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // Sets the shared rewarded-play flag. showRewardedVideo then either requests a
                    // video or shows the limit popup.
                    MainGame.getInstance().vIsRewardedPlay = true;
                    showRewardedVideo();
                }
            });
            //
            mStage.addActor(mBackground);
            mStage.addActor(mGridLayer);
            mStage.addActor(mBuildLayer1);
            mStage.addActor(mBuildLayer2);
            mStage.addActor(mBuildLayer3);
            mStage.addActor(mBuildLayer4);
            mStage.addActor(mHeader);
            mStage.addActor(mBar);
            //
            mStage.addActor(mBack);
            mStage.addActor(mPause);
            mStage.addActor(txtGoldHeader);
            mStage.addActor(txtGold);
            mStage.addActor(txtLevelHeader);
            mStage.addActor(txtLevel);
            mStage.addActor(mHint);
            mStage.addActor(mReset);
            mStage.addActor(mVideo);

            // drawFloor fills mGridLayer and vFloorsList, and spawTwoBuild further down needs
            // both.
            drawFloor();
            // Every layer stays at the stage origin. Positions taken from tiles in mGridLayer
            // therefore place builds correctly in any build layer.
            mGridLayer.setSize(mStage.getWidth(),mStage.getWidth());
            mBuildLayer1.setSize(mStage.getWidth(),mStage.getWidth());
            mBuildLayer2.setSize(mStage.getWidth(),mStage.getWidth());
            mBuildLayer3.setSize(mStage.getWidth(),mStage.getWidth());
            mBuildLayer4.setSize(mStage.getWidth(),mStage.getWidth());
            //
            mStage.addListener(new InputListener() {
                // This root listener sees drags anywhere on the stage, but only while the state is
                // PLAY. vIsSwipe is cleared on press and set by any drag movement, so a plain tap
                // never counts as a swipe.
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int point, int button) {
                    if (MainGame.getInstance().state == GameState.PLAY) {
                            vIsSwipe = false;
                            vXBeginTouch = x;
                            vYBeginTouch = y;
                    }
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int point) {
                    if (MainGame.getInstance().state == GameState.PLAY) {
                            vIsSwipe = true;
                    }
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int point, int button) {
                    if (MainGame.getInstance().state == GameState.PLAY) {
                            // A swipe needs both axes to pass 20 units, so purely horizontal or
                            // vertical drags do nothing. For example, a drag from (500,800) to
                            // (560,760) gives dx = 60 and dy = -40, which calls swipeLeftDown.
                            float vLengthX = Math.abs(x-vXBeginTouch);
                            float vLengthY = Math.abs(y-vYBeginTouch);
                            if(vIsSwipe){
                                // The drag quadrant picks the handler. Up-right calls swipeRightUp
                                // (type 1), down-right calls swipeLeftDown (type 4), up-left calls
                                // swipeLeftUp (type 2) and down-left calls swipeRightDown (type
                                // 3). In each case the builds travel the way the finger moved.
                                if(x-vXBeginTouch>20){
                                    //Right zone
                                    if(y-vYBeginTouch>20){
                                        //Right Up zone
                                        Gdx.app.log("CHECKLAUCH","Swipe Right-Up");
                                        swipeRightUp();
                                    }else if(y-vYBeginTouch<-20){
                                        //Right Down zone
                                        Gdx.app.log("CHECKLAUCH","Swipe Left-Down");
                                        swipeLeftDown();
                                    }
                                }else if(x-vXBeginTouch<-20){
                                    //Left zone
                                    if(y-vYBeginTouch>20){
                                        //Left Up zone
                                        Gdx.app.log("CHECKLAUCH","Swipe Swipe Left-Up");
                                        swipeLeftUp();
                                    }else if(y-vYBeginTouch<-20){
                                        //Left Down zone
                                        Gdx.app.log("CHECKLAUCH","Swipe Right-Down");
                                        swipeRightDown();
                                    }
                                }

                            }
                    }
                }
            });
            //
            spawTwoBuild(2);
            //
            MainGame.getInstance().getControl().showHideBanner(true);
            //
            if(vPlayCount==0){
                // On the first play only, the tutorial opens and the stored counter is set to 1,
                // so later sessions skip it.
                showTutorial();
                MainGame.getInstance().setLocalStorageIsMuted("vageofbuildingplay",1);
            }
            //
            MainGame.getInstance().getControl().logFireBaseCustomEvents(1,""+vGameId,"Building");
        } catch (Exception ex) {

        }
    }
    /**
     * Zero-pads values below 10 to two characters: 7 gives "07" and 12 gives "12". Both the move
     * counter and the level counter use it.
     */
    private String getTextStage(int stage){
        String text = "";
        if(stage<10){
            text = "0"+stage;
        }else{
            text = ""+stage;
        }
        return text;
    }
    /**
     * Positions the sixteen tiles and assigns FloorIds so that one step up-right adds 1 and one
     * step up-left adds 4, that is id = 1 + a + 4b with a and b from 0 to 3. Tiles in neighbouring
     * columns are 133 apart in x and 110 apart in y, and tiles in one column are 223 apart.
     * getMoveStepBuild and getPossitionBuildWithTextture both depend on this numbering.
     */
    private void drawFloor(){
        //xEach 133
        //yEach 223
        floor11.setPosition(mStage.getWidth()/2-floor11.getWidth()/2,600);
        // The bottom tile, FloorId 1, is centred horizontally at y 600. Every other tile is placed
        // relative to it.
        floor11.name = "1";
        floor11.BuildId=0;
        floor11.FloorId=1;
        vFloorsList.add(floor11);
        //
        floor12.setPosition(floor11.getX(),floor11.getY()+223);
        floor12.name = "6";
        floor12.BuildId=0;
        floor12.FloorId=6;
        vFloorsList.add(floor12);
        //
        floor13.setPosition(floor12.getX(),floor12.getY()+223);
        floor13.name = "11";
        floor13.BuildId=0;
        floor13.FloorId=11;
        vFloorsList.add(floor13);
        //
        floor14.setPosition(floor13.getX(),floor13.getY()+223);
        floor14.name = "16";
        floor14.BuildId=0;
        floor14.FloorId=16;
        vFloorsList.add(floor14);
        //
        floor21.setPosition(floor11.getX()+133,710);
        floor21.name="2";
        floor21.BuildId=0;
        floor21.FloorId=2;
        vFloorsList.add(floor21);
        //
        floor22.setPosition(floor11.getX()+133,floor21.getY()+223);
        floor22.name="7";
        floor22.BuildId=0;
        floor22.FloorId=7;
        vFloorsList.add(floor22);
        //
        floor23.setPosition(floor11.getX()+133,floor22.getY()+223);
        floor23.name="12";
        floor23.BuildId=0;
        floor23.FloorId=12;
        vFloorsList.add(floor23);
        //
        floor31.setPosition(floor11.getX()-133,710);
        floor31.name = "5";
        floor31.BuildId=0;
        floor31.FloorId=5;
        vFloorsList.add(floor31);
        //
        floor32.setPosition(floor11.getX()-133,floor31.getY()+223);
        floor32.name = "10";
        floor32.BuildId=0;
        floor32.FloorId=10;
        vFloorsList.add(floor32);
        //
        floor33.setPosition(floor11.getX()-133,floor32.getY()+223);
        floor33.name = "15";
        floor33.BuildId=0;
        floor33.FloorId=15;
        vFloorsList.add(floor33);
        //
        floor41.setPosition(floor21.getX()+133,floor21.getY()+110);
        floor41.name ="3";
        floor41.BuildId=0;
        floor41.FloorId=3;
        vFloorsList.add(floor41);
        //
        floor42.setPosition(floor41.getX(),floor41.getY()+223);
        floor42.name ="8";
        floor42.BuildId=0;
        floor42.FloorId=8;
        vFloorsList.add(floor42);

        //
        floor51.setPosition(floor31.getX()-133,floor31.getY()+110);
        floor51.name="9";
        floor51.BuildId=0;
        floor51.FloorId=9;
        vFloorsList.add(floor51);

        //
        floor52.setPosition(floor51.getX(),floor51.getY()+223);
        floor52.name="14";
        floor52.BuildId=0;
        floor52.FloorId=14;
        vFloorsList.add(floor52);
        //
        floor61.setPosition(floor41.getX()+133,floor41.getY()+110);
        floor61.name="4";
        floor61.BuildId=0;
        floor61.FloorId=4;
        vFloorsList.add(floor61);

        //
        floor71.setPosition(floor51.getX()-133,floor51.getY()+110);
        floor71.name="13";
        floor71.BuildId=0;
        floor71.FloorId=13;
        vFloorsList.add(floor71);

        //
        //Level 4
        //
        floor14.indexLayer=1;
        floor23.indexLayer=1;
        floor33.indexLayer=1;
        floor42.indexLayer=1;
        floor52.indexLayer=1;
        floor61.indexLayer=1;
        floor71.indexLayer=1;
        //
        mGridLayer.addActor(floor14);
        mGridLayer.addActor(floor23);
        mGridLayer.addActor(floor33);
        mGridLayer.addActor(floor42);
        mGridLayer.addActor(floor52);
        mGridLayer.addActor(floor61);
        mGridLayer.addActor(floor71);

        //
        //Level 3
        //
        floor13.indexLayer=2;
        floor22.indexLayer=2;
        floor32.indexLayer=2;
        floor41.indexLayer=2;
        floor51.indexLayer=2;
        //
        mGridLayer.addActor(floor13);
        mGridLayer.addActor(floor22);
        mGridLayer.addActor(floor32);
        mGridLayer.addActor(floor41);
        mGridLayer.addActor(floor51);
        //
        //Level 2
        //
        floor12.indexLayer=3;
        floor21.indexLayer=3;
        floor31.indexLayer=3;
        floor11.indexLayer=4;
        //
        mGridLayer.addActor(floor12);
        mGridLayer.addActor(floor21);
        mGridLayer.addActor(floor31);
        //
        //Level 1
        //
        mGridLayer.addActor(floor11);
    }
    /**
     * Places level-1 builds on the first vCount empty tiles in vFloorsList order, not at random.
     * On an empty board with vCount 2 they land on FloorIds 1 and 6. It then sets the state to
     * PLAY, which unlocks the drag listener, even if fewer tiles were free.
     */
    private void spawTwoBuild(int vCount){
        int vActive=0;
        //
        for(int i=0; i<16;i++){
            //Get Floor
            FloorSprite vCheckFloor =vFloorsList.get(i);
            boolean foundBuild=false;
            //check Build if available
            for (BuildSprite build : vBuildsList) {
                if(build.FloorId==vCheckFloor.FloorId){
                    foundBuild=true;
                    break;
                }
            }
            if(!foundBuild && vActive<vCount){
                //Create new Build
                Gdx.app.log("CHECKLAUCH","ADD");
                BuildSprite newBuild =new BuildSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/build1.png"));
                // Only levels 3 to 10 shift the returned y. Any level below 3 passed here gives
                // the plain tile position.
                Vector2 vBuildPos= getPossitionBuildWithTextture(vCheckFloor.FloorId,newBuild.BuildLevel);
                // Centres the build on the tile horizontally and lifts it by half the tile height.
                // For example, tile x 472, tile width 136 and build width 100 give 472 - 50 + 68 =
                // 490.
                newBuild.setPosition(vBuildPos.x-newBuild.getWidth()/2+vCheckFloor.getWidth()/2,vBuildPos.y+vCheckFloor.getHeight()/2);
                newBuild.name = "build1";
                newBuild.BuildId=vBuildId;
                newBuild.FloorId=vCheckFloor.FloorId;
                newBuild.BuildLevel=1;
                //
                if(vCheckFloor.indexLayer==1){
                    mBuildLayer1.addActor(newBuild);
                }else if(vCheckFloor.indexLayer==2){
                    mBuildLayer2.addActor(newBuild);
                }else if(vCheckFloor.indexLayer==3){
                    mBuildLayer3.addActor(newBuild);
                }else if(vCheckFloor.indexLayer==4){
                    mBuildLayer4.addActor(newBuild);
                }
                vBuildsList.add(newBuild);
                // Records the build on the tile. Occupancy checks still go through vBuildsList.
                vCheckFloor.BuildId=newBuild.BuildId;
                vActive++;
                vBuildId++;
            }
        }
        MainGame.getInstance().state = GameState.PLAY;
    }
    /**
     * Adds one level-1 build on a random empty tile after each swipe that moved something. A tile
     * counts as empty when no build in vBuildsList carries its FloorId. When that tile was the
     * last empty one, or none was empty, checkGameOver decides whether any swipe can still change
     * the board.
     */
    private void spawBuild(){
        // Floors without a build
        ArrayList<FloorSprite> buildClearList = new ArrayList<FloorSprite>();
        //
        for(int i=0; i<16;i++){
            //Get Floor
            FloorSprite vCheckFloor =vFloorsList.get(i);
            boolean foundBuild=false;
            //check Build if available
            for (BuildSprite build : vBuildsList) {
                if(build.FloorId==vCheckFloor.FloorId){
                    foundBuild=true;
                    break;
                }
            }
            if(!foundBuild){
                buildClearList.add(vCheckFloor);
            }
        }
        Gdx.app.log("CHECKLAUCH","SIZE:"+buildClearList.size());
        if(buildClearList.size()>0){
            Gdx.app.log("CHECKLAUCH","ADD");
            // Random index over the empty tiles: with 5 free tiles, nextInt(5) yields 0 to 4, each
            // equally likely.
            int vRandom = new Random().nextInt(buildClearList.size());
            //
            FloorSprite vCheckFloor = buildClearList.get(vRandom);

            BuildSprite newBuild =new BuildSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/build1.png"));
            Vector2 vBuildPos= getPossitionBuildWithTextture(vCheckFloor.FloorId,newBuild.BuildLevel);
            newBuild.setPosition(vBuildPos.x-newBuild.getWidth()/2+vCheckFloor.getWidth()/2,vBuildPos.y+vCheckFloor.getHeight()/2);
            newBuild.name = "build1";
            newBuild.BuildId=vBuildId;
            newBuild.FloorId=vCheckFloor.FloorId;
            newBuild.BuildLevel=1;
            //
            if(vCheckFloor.indexLayer==1){
                mBuildLayer1.addActor(newBuild);
            }else if(vCheckFloor.indexLayer==2){
                mBuildLayer2.addActor(newBuild);
            }else if(vCheckFloor.indexLayer==3){
                mBuildLayer3.addActor(newBuild);
            }else if(vCheckFloor.indexLayer==4){
                mBuildLayer4.addActor(newBuild);
            }
            vBuildsList.add(newBuild);
            //
            vCheckFloor.BuildId=newBuild.BuildId;
            //
            vBuildId++;
            // Exactly one free tile before this spawn means the board is now full.
            if(buildClearList.size()==1){
                Gdx.app.log("CHECKGAMEOVER","CHECKING1");
                checkGameOver();
            }
        }else{
            buildClearList.clear();
            Gdx.app.log("CHECKGAMEOVER","CHECKING2");
            checkGameOver();
        }

    }
    /**
     * True when at least one build has a nonzero target tile for type 1. The loop scans every
     * build without stopping early.
     */
    private boolean checkSwipeRightUp(){
        boolean vCheck = false;
        for(int i=0;i<vBuildsList.size();i++){
            BuildSprite vBuild = vBuildsList.get(i);
            int vMoveStep = getMoveStepBuildToFinal(vBuild.BuildLevel,vBuild.FloorId,1);
            if(vMoveStep>0){
                vCheck=true;
            }
        }
        return vCheck;
    }
    /**
     * Type 3 counterpart of checkSwipeRightUp, matching the targets that swipeRightDown uses.
     */
    private boolean checkSwipeRightDown(){
        boolean vCheck = false;
        for(int i=0;i<vBuildsList.size();i++){
            BuildSprite vBuild = vBuildsList.get(i);
            int vMoveStep = getMoveStepBuildToFinal(vBuild.BuildLevel,vBuild.FloorId,3);
            if(vMoveStep>0){
                vCheck=true;
            }
        }
        return vCheck;
    }
    /**
     * Type 2 counterpart, matching swipeLeftUp.
     */
    private boolean checkSwipeLeftUp(){
        boolean vCheck = false;
        for(int i=0;i<vBuildsList.size();i++){
            BuildSprite vBuild = vBuildsList.get(i);
            int vMoveStep = getMoveStepBuildToFinal(vBuild.BuildLevel,vBuild.FloorId,2);
            if(vMoveStep>0){
                vCheck=true;
            }
        }
        return vCheck;
    }
    /**
     * Type 4 counterpart, matching swipeLeftDown.
     */
    private boolean checkSwipeLeftDown(){
        boolean vCheck = false;
        for(int i=0;i<vBuildsList.size();i++){
            BuildSprite vBuild = vBuildsList.get(i);
            int vMoveStep = getMoveStepBuildToFinal(vBuild.BuildLevel,vBuild.FloorId,4);
            if(vMoveStep>0){
                vCheck=true;
            }
        }
        return vCheck;
    }
    /**
     * Handles an up-right drag (type 1) in two passes. First, each build with a target tile moves
     * one tile: the tiles' records are updated, the build moves to the layer of its new tile and a
     * slide starts. FloorIds change inside the loop, so later builds are checked against earlier
     * builds' new positions. The second pass merges pairs that now share a tile and level. A spawn
     * and the move count follow only if something moved.
     */
    public void swipeRightUp(){
        boolean vCheckMove =false;
        for(int i=0;i<vBuildsList.size();i++){
            BuildSprite vBuild = vBuildsList.get(i);
            int vMoveStep = getMoveStepBuildToFinal(vBuild.BuildLevel,vBuild.FloorId,1);
            if(vMoveStep>0){
                resetFloorWithBuild(vBuild.FloorId);
                vBuild.FloorId = vMoveStep;
                setFloorWithBuild(vBuild.FloorId,vBuild.BuildId);
                //
                FloorSprite vCheckFloor =getFloorById(vBuild.FloorId);
                if(vCheckFloor!=null){
                    // remove detaches the build from its current layer so addActor can place it in
                    // the layer of the new tile. The actor keeps its position, and the slide below
                    // starts from there.
                    vBuild.remove();
                    if(vCheckFloor.indexLayer==1){
                        mBuildLayer1.addActor(vBuild);
                    }else if(vCheckFloor.indexLayer==2){
                        mBuildLayer2.addActor(vBuild);
                    }else if(vCheckFloor.indexLayer==3){
                        mBuildLayer3.addActor(vBuild);
                    }else if(vCheckFloor.indexLayer==4){
                        mBuildLayer4.addActor(vBuild);
                    }
                }
                //
                Vector2 vBuildPos= getPossitionBuildWithTextture(vMoveStep,vBuild.BuildLevel);
                // floor11's size stands for every tile, since all sixteen are created from the
                // same texture path.
                vBuildPos.x = vBuildPos.x-vBuild.getWidth()/2+floor11.getWidth()/2;
                vBuildPos.y=vBuildPos.y+floor11.getHeight()/2;
                // The slide runs over vAnimationTime, but FloorId is already updated, so game
                // logic never waits for the animation.
                vBuild.addAction(Actions.moveTo(vBuildPos.x,vBuildPos.y, vAnimationTime, Interpolation.linear));
                vCheckMove=true;
            }
        }
        //
        for(int i=0;i<vBuildsList.size();i++){
            BuildSprite vBuild = vBuildsList.get(i);
            // Merge pass: for each build, look for a partner on the same tile with the same level.
            if(vBuild.BuildLevel>0){
                //Checking Up
                for(int j=0;j<vBuildsList.size();j++){
                    BuildSprite vCheckBuild = vBuildsList.get(j);
                    // The BuildId test keeps a build from matching itself.
                    if(vCheckBuild.FloorId==vBuild.FloorId && vCheckBuild.BuildLevel==vBuild.BuildLevel && vCheckBuild.BuildId!=vBuild.BuildId){
                        //Create new Junk-Upgrade
                        //Level max
                        if((vBuild.BuildLevel+1)>mMaxLevel){
                            showGameWin(35);
                            return;
                        }
                        //
                        Texture vTexture =CoreAssets.getInstance().getTexture(getAssetName(vBuild.BuildLevel+1));
                        //
                        vBuild.setDrawable(new TextureRegionDrawable(vTexture));
                        vBuild.setSize(vTexture.getWidth(), vTexture.getHeight());
                        //
                        Vector2 vBuildPos= getPossitionBuildWithTextture(vBuild.FloorId,vBuild.BuildLevel+1);
                        vBuildPos.x = vBuildPos.x - vTexture.getWidth()/2+floor11.getWidth()/2;
                        vBuildPos.y=vBuildPos.y+floor11.getHeight()/2;
                        vBuild.BuildLevel++;
                        vBuild.addAction(Actions.moveTo(vBuildPos.x,vBuildPos.y, vUpLevelAnimationTime, Interpolation.linear));

                        //
                        int idxDelete = vBuildsList.indexOf(vCheckBuild);
                        if(idxDelete>=0){
                            vBuildsList.remove(idxDelete);
                            vCheckBuild.remove();
                        }
                        //
                        if(vBuild.BuildLevel>vCurrentLevel){
                            vCurrentLevel=vBuild.BuildLevel;
                            txtLevel.setText(getTextStage(vCurrentLevel));
                        }
                        playSoundAdd();
                        // The break ends the partner search for this build, so one build takes
                        // part in at most one merge per pass.
                        break;
                    }
                }
            }
        }
        // The slide sound plays on every handled drag, even when nothing moved.
        if (MainGame.getInstance().checkSoundOnOff()) {
            sSlide.play(MainGame.getInstance().vSoundVolume);
        }
        // With no movement nothing spawns and the move count stays the same, so a drag toward a
        // blocked side costs nothing.
        if(vCheckMove){
            spawBuild();
            mCurrentMoves++;
            txtGold.setText(getTextStage(mCurrentMoves));
        }
    }
    /**
     * Same two passes as swipeRightUp, using type 3 targets, which lie down-left on screen.
     */
    public void swipeRightDown(){
        boolean vCheckMove =false;
        for(int i=0;i<vBuildsList.size();i++){
            BuildSprite vBuild = vBuildsList.get(i);
            int vMoveStep = getMoveStepBuildToFinal(vBuild.BuildLevel,vBuild.FloorId,3);
            if(vMoveStep>0){
                resetFloorWithBuild(vBuild.FloorId);
                vBuild.FloorId = vMoveStep;
                setFloorWithBuild(vBuild.FloorId,vBuild.BuildId);
                //
                FloorSprite vCheckFloor =getFloorById(vBuild.FloorId);
                if(vCheckFloor!=null){
                    vBuild.remove();
                    if(vCheckFloor.indexLayer==1){
                        mBuildLayer1.addActor(vBuild);
                    }else if(vCheckFloor.indexLayer==2){
                        mBuildLayer2.addActor(vBuild);
                    }else if(vCheckFloor.indexLayer==3){
                        mBuildLayer3.addActor(vBuild);
                    }else if(vCheckFloor.indexLayer==4){
                        mBuildLayer4.addActor(vBuild);
                    }
                }
                //
                Vector2 vBuildPos= getPossitionBuildWithTextture(vMoveStep,vBuild.BuildLevel);
                vBuildPos.x = vBuildPos.x-vBuild.getWidth()/2+floor11.getWidth()/2;
                vBuildPos.y=vBuildPos.y+floor11.getHeight()/2;
                vBuild.addAction(Actions.moveTo(vBuildPos.x,vBuildPos.y, vAnimationTime, Interpolation.linear));
                vCheckMove=true;
            }
        }
        //
        for(int i=0;i<vBuildsList.size();i++){
            BuildSprite vBuild = vBuildsList.get(i);
            if(vBuild.BuildLevel>0){
                //Checking Up
                for(int j=0;j<vBuildsList.size();j++){
                    BuildSprite vCheckBuild = vBuildsList.get(j);
                    if(vCheckBuild.FloorId==vBuild.FloorId && vCheckBuild.BuildLevel==vBuild.BuildLevel && vCheckBuild.BuildId!=vBuild.BuildId){
                        //Create new Junk-Upgrade
                        //Level max
                        if((vBuild.BuildLevel+1)>mMaxLevel){
                            showGameWin(35);
                            return;
                        }
                        //
                        Texture vTexture =CoreAssets.getInstance().getTexture(getAssetName(vBuild.BuildLevel+1));
                        //
                        vBuild.setDrawable(new TextureRegionDrawable(vTexture));
                        vBuild.setSize(vTexture.getWidth(), vTexture.getHeight());
                        //
                        Vector2 vBuildPos= getPossitionBuildWithTextture(vBuild.FloorId,vBuild.BuildLevel+1);
                        vBuildPos.x = vBuildPos.x - vTexture.getWidth()/2+floor11.getWidth()/2;
                        vBuildPos.y=vBuildPos.y+floor11.getHeight()/2;
                        vBuild.BuildLevel++;
                        vBuild.addAction(Actions.moveTo(vBuildPos.x,vBuildPos.y, vUpLevelAnimationTime, Interpolation.linear));

                        //
                        int idxDelete = vBuildsList.indexOf(vCheckBuild);
                        if(idxDelete>=0){
                            vBuildsList.remove(idxDelete);
                            vCheckBuild.remove();
                        }
                        //
                        if(vBuild.BuildLevel>vCurrentLevel){
                            vCurrentLevel=vBuild.BuildLevel;
                            txtLevel.setText(getTextStage(vCurrentLevel));
                        }
                        playSoundAdd();
                        break;
                    }
                }
            }
        }
        if (MainGame.getInstance().checkSoundOnOff()) {
            sSlide.play(MainGame.getInstance().vSoundVolume);
        }
        if(vCheckMove){
            spawBuild();
            mCurrentMoves++;
            txtGold.setText(getTextStage(mCurrentMoves));
        }
    }
    /**
     * Same two passes as swipeRightUp, using type 2 targets, which lie up-left on screen.
     */
    public void swipeLeftUp(){
        boolean vCheckMove =false;
        for(int i=0;i<vBuildsList.size();i++){
            BuildSprite vBuild = vBuildsList.get(i);
            int vMoveStep = getMoveStepBuildToFinal(vBuild.BuildLevel,vBuild.FloorId,2);
            if(vMoveStep>0){
                resetFloorWithBuild(vBuild.FloorId);
                vBuild.FloorId = vMoveStep;
                setFloorWithBuild(vBuild.FloorId,vBuild.BuildId);
                //
                FloorSprite vCheckFloor =getFloorById(vBuild.FloorId);
                if(vCheckFloor!=null){
                    vBuild.remove();
                    if(vCheckFloor.indexLayer==1){
                        mBuildLayer1.addActor(vBuild);
                    }else if(vCheckFloor.indexLayer==2){
                        mBuildLayer2.addActor(vBuild);
                    }else if(vCheckFloor.indexLayer==3){
                        mBuildLayer3.addActor(vBuild);
                    }else if(vCheckFloor.indexLayer==4){
                        mBuildLayer4.addActor(vBuild);
                    }
                }
                Vector2 vBuildPos= getPossitionBuildWithTextture(vMoveStep,vBuild.BuildLevel);
                vBuildPos.x = vBuildPos.x-vBuild.getWidth()/2+floor11.getWidth()/2;
                vBuildPos.y=vBuildPos.y+floor11.getHeight()/2;
                vBuild.addAction(Actions.moveTo(vBuildPos.x,vBuildPos.y, vAnimationTime, Interpolation.linear));
                vCheckMove=true;
            }
        }
        //
        for(int i=0;i<vBuildsList.size();i++){
            BuildSprite vBuild = vBuildsList.get(i);
            if(vBuild.BuildLevel>0){
                //Checking Up
                for(int j=0;j<vBuildsList.size();j++){
                    BuildSprite vCheckBuild = vBuildsList.get(j);
                    if(vCheckBuild.FloorId==vBuild.FloorId && vCheckBuild.BuildLevel==vBuild.BuildLevel && vCheckBuild.BuildId!=vBuild.BuildId){
                        //Create new Junk-Upgrade
                        //Level max
                        if((vBuild.BuildLevel+1)>mMaxLevel){
                            showGameWin(35);
                            return;
                        }
                        //
                        Texture vTexture =CoreAssets.getInstance().getTexture(getAssetName(vBuild.BuildLevel+1));
                        //
                        vBuild.setDrawable(new TextureRegionDrawable(vTexture));
                        vBuild.setSize(vTexture.getWidth(), vTexture.getHeight());
                        //
                        Vector2 vBuildPos= getPossitionBuildWithTextture(vBuild.FloorId,vBuild.BuildLevel+1);
                        vBuildPos.x = vBuildPos.x - vTexture.getWidth()/2+floor11.getWidth()/2;
                        vBuildPos.y=vBuildPos.y+floor11.getHeight()/2;
                        vBuild.BuildLevel++;
                        vBuild.addAction(Actions.moveTo(vBuildPos.x,vBuildPos.y, vUpLevelAnimationTime, Interpolation.linear));

                        //
                        int idxDelete = vBuildsList.indexOf(vCheckBuild);
                        if(idxDelete>=0){
                            vBuildsList.remove(idxDelete);
                            vCheckBuild.remove();
                        }
                        //
                        if(vBuild.BuildLevel>vCurrentLevel){
                            vCurrentLevel=vBuild.BuildLevel;
                            txtLevel.setText(getTextStage(vCurrentLevel));
                        }
                        playSoundAdd();
                        break;
                    }
                }
            }
        }
        if (MainGame.getInstance().checkSoundOnOff()) {
            sSlide.play(MainGame.getInstance().vSoundVolume);
        }
        if(vCheckMove){
            spawBuild();
            mCurrentMoves++;
            txtGold.setText(getTextStage(mCurrentMoves));
        }
    }
    /**
     * Same two passes as swipeRightUp, using type 4 targets, which lie down-right on screen.
     */
    public void swipeLeftDown(){
        boolean vCheckMove =false;
        for(int i=0;i<vBuildsList.size();i++){
            BuildSprite vBuild = vBuildsList.get(i);
            int vMoveStep = getMoveStepBuildToFinal(vBuild.BuildLevel,vBuild.FloorId,4);
            if(vMoveStep>0){
                resetFloorWithBuild(vBuild.FloorId);
                vBuild.FloorId = vMoveStep;
                setFloorWithBuild(vBuild.FloorId,vBuild.BuildId);
                //
                FloorSprite vCheckFloor =getFloorById(vBuild.FloorId);
                if(vCheckFloor!=null){
                    vBuild.remove();
                    if(vCheckFloor.indexLayer==1){
                        mBuildLayer1.addActor(vBuild);
                    }else if(vCheckFloor.indexLayer==2){
                        mBuildLayer2.addActor(vBuild);
                    }else if(vCheckFloor.indexLayer==3){
                        mBuildLayer3.addActor(vBuild);
                    }else if(vCheckFloor.indexLayer==4){
                        mBuildLayer4.addActor(vBuild);
                    }
                }
                //
                Vector2 vBuildPos= getPossitionBuildWithTextture(vMoveStep,vBuild.BuildLevel);
                vBuildPos.x = vBuildPos.x-vBuild.getWidth()/2+floor11.getWidth()/2;
                vBuildPos.y=vBuildPos.y+floor11.getHeight()/2;
                vBuild.addAction(Actions.moveTo(vBuildPos.x,vBuildPos.y, vAnimationTime, Interpolation.linear));
                vCheckMove=true;
            }
        }
        //
        for(int i=0;i<vBuildsList.size();i++){
            BuildSprite vBuild = vBuildsList.get(i);
            if(vBuild.BuildLevel>0){
                //Checking Up
                for(int j=0;j<vBuildsList.size();j++){
                    BuildSprite vCheckBuild = vBuildsList.get(j);
                    if(vCheckBuild.FloorId==vBuild.FloorId && vCheckBuild.BuildLevel==vBuild.BuildLevel && vCheckBuild.BuildId!=vBuild.BuildId){
                        //Create new Junk-Upgrade
                        //Level max
                        if((vBuild.BuildLevel+1)>mMaxLevel){
                            showGameWin(35);
                            return;
                        }
                        //
                        Texture vTexture =CoreAssets.getInstance().getTexture(getAssetName(vBuild.BuildLevel+1));
                        //
                        vBuild.setDrawable(new TextureRegionDrawable(vTexture));
                        vBuild.setSize(vTexture.getWidth(), vTexture.getHeight());
                        //
                        Vector2 vBuildPos= getPossitionBuildWithTextture(vBuild.FloorId,vBuild.BuildLevel+1);
                        vBuildPos.x = vBuildPos.x - vTexture.getWidth()/2+floor11.getWidth()/2;
                        vBuildPos.y=vBuildPos.y+floor11.getHeight()/2;
                        vBuild.BuildLevel++;
                        vBuild.addAction(Actions.moveTo(vBuildPos.x,vBuildPos.y, vUpLevelAnimationTime, Interpolation.linear));

                        //
                        int idxDelete = vBuildsList.indexOf(vCheckBuild);
                        if(idxDelete>=0){
                            vBuildsList.remove(idxDelete);
                            vCheckBuild.remove();
                        }
                        //
                        if(vBuild.BuildLevel>vCurrentLevel){
                            vCurrentLevel=vBuild.BuildLevel;
                            txtLevel.setText(getTextStage(vCurrentLevel));
                        }
                        playSoundAdd();
                        break;
                    }
                }
            }
        }
        if (MainGame.getInstance().checkSoundOnOff()) {
            sSlide.play(MainGame.getInstance().vSoundVolume);
        }
        if(vCheckMove){
            spawBuild();
            mCurrentMoves++;
            txtGold.setText(getTextStage(mCurrentMoves));
        }
    }
    /**
     * Linear search of the sixteen tiles. It returns null for an id outside 1 to 16, such as 0,
     * and the swipe methods check for that before moving a build between layers.
     */
    private FloorSprite getFloorById(int floorId){
        //
        for(int i=0;i<16;i++){
            FloorSprite vCheckFloor =vFloorsList.get(i);
            if(vCheckFloor.FloorId==floorId){
                return vCheckFloor;
            }
        }
        return null;
    }
    /**
     * Sets the matching tile's BuildId back to 0. FloorIds are distinct, so at most one tile
     * changes.
     */
    private void resetFloorWithBuild(int floorId){

        for(int i=0;i<16;i++){
            FloorSprite vCheckFloor =vFloorsList.get(i);
            if(vCheckFloor.FloorId==floorId){
                vCheckFloor.BuildId=0;
            }
        }
    }
    /**
     * Stores the build's id on the tile with this FloorId. A non-matching id changes nothing.
     */
    private void setFloorWithBuild(int floorId, int buildId){

        for(int i=0;i<16;i++){
            FloorSprite vCheckFloor =vFloorsList.get(i);
            if(vCheckFloor.FloorId==floorId){
                vCheckFloor.BuildId=buildId;
            }
        }
    }
    // Returns the next floor in the swipe direction, or 0 when every floor along the way holds a build of another level
    private int getMoveStepBuildToFinal(int buildLevel, int floorId, int swipeType){
        // Walks up to four tiles ahead. An empty first tile, or one holding the same level, lets
        // the build move. If it holds another level, the walk asks whether that blocker can move
        // on: a free or same-level tile ahead of it clears the way, a further different level
        // continues the chain, and reaching the edge keeps the move blocked. Example for type 1
        // from floor 1 at level 1: floor 2 at level 2, floor 3 at level 1 and floor 4 at level 2
        // give 0; with floor 4 empty it gives 2.
        CheckBuildMoveModel vCheckBuildMove = new CheckBuildMoveModel();
        //
        int moveStepBuild = getMoveStepBuild(floorId,swipeType);
        // A 0 from the table means the build already stands on the edge in this direction, and 0
        // is returned as is.
        if(moveStepBuild>0){
            vCheckBuildMove = checkBuildFloor(buildLevel,moveStepBuild,swipeType);
            if(vCheckBuildMove.vCountBuildCheck==1){
                int moveStepBuild1 = getMoveStepBuild(moveStepBuild,swipeType);
                if(moveStepBuild1>0){
                    // From here on, each comparison uses the previous blocker's level, because
                    // that blocker is the one that must move or merge next.
                    vCheckBuildMove = checkBuildFloor(vCheckBuildMove.vBuildLevel,moveStepBuild1,swipeType);
                    if(vCheckBuildMove.vCountBuildCheck==1){
                        int moveStepBuild2 = getMoveStepBuild(moveStepBuild1,swipeType);
                        if(moveStepBuild2>0){
                            vCheckBuildMove = checkBuildFloor(vCheckBuildMove.vBuildLevel,moveStepBuild2,swipeType);
                            if(vCheckBuildMove.vCountBuildCheck==1){
                                int moveStepBuild3 = getMoveStepBuild(moveStepBuild2,swipeType);
                                if(moveStepBuild3>0){
                                    vCheckBuildMove = checkBuildFloor(vCheckBuildMove.vBuildLevel,moveStepBuild3,swipeType);
                                    if(vCheckBuildMove.vCountBuildCheck!=1){
                                        vCheckBuildMove.vCountBuildCheck=0;
                                    }
                                }
                            }else{
                                vCheckBuildMove.vCountBuildCheck=0;
                            }
                        }
                    }else{
                        vCheckBuildMove.vCountBuildCheck=0;
                    }
                }
            }
            // A chain that ends still blocked cancels the move, and 0 is returned.
            if(vCheckBuildMove.vCountBuildCheck==1){
                moveStepBuild=0;
            }
        }
        return moveStepBuild;
    }
    /**
     * Reports whether the tile holds a build whose level differs from buildLevel, along with that
     * build's level. An empty tile, or one holding only same-level builds, gives a count of 0,
     * which means the tile can be passed or merged into.
     */
    private CheckBuildMoveModel checkBuildFloor(int buildLevel, int floorId, int swipeType){
        CheckBuildMoveModel vCheck = new CheckBuildMoveModel();
        for (BuildSprite build : vBuildsList) {
            if(build.FloorId==floorId){
                if(build.BuildLevel!=buildLevel){
                    vCheck.vCountBuildCheck=1;
                    vCheck.vBuildLevel=build.BuildLevel;
                    break;
                }
            }
        }
        return vCheck;
    }
    /**
     * Returns the bottom-left corner of the tile with this FloorId, lowered by a fraction of a
     * tile height for taller levels. Levels 3 and 4 drop a tenth, 5 and 6 a fifteenth, 7 a sixth,
     * and 8 to 10 an eighth; levels 1 and 2 keep the corner. An id outside 1 to 16 yields (0,0).
     * For example, a tile height of 150 at level 7 lowers y by 25.
     */
    private Vector2 getPossitionBuildWithTextture(int FloorId, int buildLevel){
        Vector2 vPos;
        // The cases must follow drawFloor's FloorId assignments, for example id 3 is floor41 and
        // id 13 is floor71.
        switch (FloorId){
            case 1:
                vPos = new Vector2(floor11.getX(),floor11.getY());
                break;
            case 2:
                vPos = new Vector2(floor21.getX(),floor21.getY());
                break;
            case 3:
                vPos = new Vector2(floor41.getX(),floor41.getY());
                break;
            case 4:
                vPos = new Vector2(floor61.getX(),floor61.getY());
                break;
            case 5:
                vPos = new Vector2(floor31.getX(),floor31.getY());
                break;
            case 6:
                vPos = new Vector2(floor12.getX(),floor12.getY());
                break;
            case 7:
                vPos = new Vector2(floor22.getX(),floor22.getY());
                break;
            case 8:
                vPos = new Vector2(floor42.getX(),floor42.getY());
                break;
            case 9:
                vPos = new Vector2(floor51.getX(),floor51.getY());
                break;
            case 10:
                vPos = new Vector2(floor32.getX(),floor32.getY());
                break;
            case 11:
                vPos = new Vector2(floor13.getX(),floor13.getY());
                break;
            case 12:
                vPos = new Vector2(floor23.getX(),floor23.getY());
                break;
            case 13:
                vPos = new Vector2(floor71.getX(),floor71.getY());
                break;
            case 14:
                vPos = new Vector2(floor52.getX(),floor52.getY());
                break;
            case 15:
                vPos = new Vector2(floor33.getX(),floor33.getY());
                break;
            case 16:
                vPos = new Vector2(floor14.getX(),floor14.getY());
                break;
            default:
                vPos = new Vector2();
                break;

        }
        if(buildLevel==3){

            vPos.y=vPos.y-floor11.getHeight()/10;
            Gdx.app.log("BUILDCHECK","Value:"+buildLevel+"-Y:"+vPos.y);
        }else if(buildLevel==4){
            vPos.y=vPos.y-floor11.getHeight()/10;
        }else if(buildLevel==5){
            vPos.y=vPos.y-floor11.getHeight()/15;
        }else if(buildLevel==6){
            vPos.y=vPos.y-floor11.getHeight()/15;
        }else if(buildLevel==7){
            vPos.y=vPos.y-floor11.getHeight()/6;
        }else if(buildLevel==8){
            vPos.y=vPos.y-floor11.getHeight()/8;
        }else if(buildLevel==9){
            vPos.y=vPos.y-floor11.getHeight()/8;
        }else if(buildLevel==10){
            vPos.y=vPos.y-floor11.getHeight()/8;
        }
        return vPos;
    }
    /**
     * Merge sound, gated by the same sound setting as the other effects.
     */
    private void playSoundAdd() {
        if (MainGame.getInstance().checkSoundOnOff()) {
            sAdd.play(MainGame.getInstance().vSoundVolume);
        }
    }
    /**
     * Lookup table of the neighbouring FloorId one step in each direction, giving 0 off the board
     * or for an unknown type. With id = 1 + a + 4b, type 1 adds 1, type 3 subtracts 1, type 2 adds
     * 4 and type 4 subtracts 4, so floor 6 gives 7, 10, 5 and 2. Floors 4, 8, 12 and 16 have no
     * type 1 neighbour, and 13 to 16 have no type 2 neighbour.
     */
    private int getMoveStepBuild(int floorId, int swipeType){
        //swipeRightUp=1;
        //swipeLeftUp=2;
        //swipeRightDown=3;
        //swipeLeftDown=4;
        //
        int altMove=3;
        if(floorId==1){
            if(swipeType==1){
                return 2;

            }else if(swipeType==2){
                return 5;
            }else if(swipeType==3){
                return 0;
            }else if(swipeType==4){
                return 0;
            }else{
                return 0;
            }
        }else if(floorId==2){
            if(swipeType==1){
                return altMove;
            }else if(swipeType==2){
                return 6;
            }else if(swipeType==3){
                return 1;
            }else if(swipeType==4){
                return 0;
            }else{
                return 0;
            }
        }else if(floorId==3){
            if(swipeType==1){
                return 4;
            }else if(swipeType==2){
                return 7;
            }else if(swipeType==3){
                return 2;
            }else if(swipeType==4){
                return 0;
            }else{
                return 0;
            }
        }else if(floorId==4){
            if(swipeType==1){
                return 0;
            }else if(swipeType==2){
                return 8;
            }else if(swipeType==3){
                return altMove;
            }else if(swipeType==4){
                return 0;
            }else{
                return 0;
            }
        }else if(floorId==5){
            if(swipeType==1){
                return 6;
            }else if(swipeType==2){
                return 9;
            }else if(swipeType==3){
                return 0;
            }else if(swipeType==4){
                return 1;
            }else{
                return 0;
            }
        }else if(floorId==6){
            if(swipeType==1){
                return 7;
            }else if(swipeType==2){
                return 10;
            }else if(swipeType==3){
                return 5;
            }else if(swipeType==4){
                return 2;
            }else{
                return 0;
            }
        }else if(floorId==7){
            if(swipeType==1){
                return 8;
            }else if(swipeType==2){
                return 11;
            }else if(swipeType==3){
                return 6;
            }else if(swipeType==4){
                return altMove;
            }else{
                return 0;
            }
        }else if(floorId==8){
            if(swipeType==1){
                return 0;
            }else if(swipeType==2){
                return 12;
            }else if(swipeType==3){
                return 7;
            }else if(swipeType==4){
                return 4;
            }else{
                return 0;
            }
        }else if(floorId==9){
            if(swipeType==1){
                return 10;
            }else if(swipeType==2){
                return 13;
            }else if(swipeType==3){
                return 0;
            }else if(swipeType==4){
                return 5;
            }else{
                return 0;
            }
        }else if(floorId==10){
            if(swipeType==1){
                return 11;
            }else if(swipeType==2){
                return 14;
            }else if(swipeType==3){
                return 9;
            }else if(swipeType==4){
                return 6;
            }else{
                return 0;
            }
        }else if(floorId==11){
            if(swipeType==1){
                return 12;
            }else if(swipeType==2){
                return 15;
            }else if(swipeType==3){
                return 10;
            }else if(swipeType==4){
                return 7;
            }else{
                return 0;
            }
        }else if(floorId==12){
            if(swipeType==1){
                return 0;
            }else if(swipeType==2){
                return 16;
            }else if(swipeType==3){
                return 11;
            }else if(swipeType==4){
                return 8;
            }else{
                return 0;
            }
        }else if(floorId==13){
            if(swipeType==1){
                return 14;
            }else if(swipeType==2){
                return 0;
            }else if(swipeType==3){
                return 0;
            }else if(swipeType==4){
                return 9;
            }else{
                return 0;
            }
        }else if(floorId==14){
            if(swipeType==1){
                return 15;
            }else if(swipeType==2){
                return 0;
            }else if(swipeType==3){
                return 13;
            }else if(swipeType==4){
                return 10;
            }else{
                return 0;
            }
        }else if(floorId==15){
            if(swipeType==1){
                return 16;
            }else if(swipeType==2){
                return 0;
            }else if(swipeType==3){
                return 14;
            }else if(swipeType==4){
                return 11;
            }else{
                return 0;
            }
        }else if(floorId==16){
            if(swipeType==1){
                return 0;
            }else if(swipeType==2){
                return 0;
            }else if(swipeType==3){
                return 15;
            }else if(swipeType==4){
                return 12;
            }else{
                return 0;
            }
        }else{
            return 0;
        }
    }
    /**
     * Maps levels 0 to 10 to build0.png through build10.png. Any other value falls back to
     * build1.png.
     */
    private String getAssetName(int buildLevel){
        String assetName ="";
        if(buildLevel==0){
            assetName="images/ageofbuilding/build0.png";
        }else if(buildLevel==1){
            assetName="images/ageofbuilding/build1.png";
        }else if(buildLevel==2){
            assetName="images/ageofbuilding/build2.png";
        }else if(buildLevel==3){
            assetName="images/ageofbuilding/build3.png";
        }else if(buildLevel==4){
            assetName="images/ageofbuilding/build4.png";
        }else if(buildLevel==5){
            assetName="images/ageofbuilding/build5.png";
        }else if(buildLevel==6){
            assetName="images/ageofbuilding/build6.png";
        }else if(buildLevel==7){
            assetName="images/ageofbuilding/build7.png";
        }else if(buildLevel==8){
            assetName="images/ageofbuilding/build8.png";
        }else if(buildLevel==9){
            assetName="images/ageofbuilding/build9.png";
        }else if(buildLevel==10){
            assetName="images/ageofbuilding/build10.png";
        }else{
            assetName="images/ageofbuilding/build1.png";
        }
        return assetName;
    }
    /**
     * Draws a filled rounded rectangle: four circles of the given radius fill the corners, and two
     * overlapping bands, one full width and one full height, cover the rest. For 100 by 40 with
     * radius 10, the circles sit at (10,10), (90,10), (90,30) and (10,30), and the bands span y 10
     * to 30 and x 10 to 90. The pixmap is disposed once it is uploaded, and the caller must
     * dispose the returned texture.
     */
    public static Texture createPixmapRoundCornerRect(Color color, int width, int height, int radius) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fillCircle(radius, radius, radius);
        pixmap.fillCircle(width - radius, radius, radius);
        pixmap.fillCircle(width - radius, height - radius, radius);
        pixmap.fillCircle(radius, height - radius, radius);
        pixmap.fillRectangle(0, radius, width, height - (2 * radius));
        pixmap.fillRectangle(radius, 0, width - (2 * radius), height);
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return texture;
    }
    /**
     * Java's % keeps the sign of the dividend, so negative results are shifted up by 360: -30
     * gives 330, and 725 gives 5.
     */
    private float normalizeAngle(float angle) {
        angle = angle % 360;
        return (angle < 0) ? (angle + 360) : angle;
    }
    private void resetLevel(){

    }
    private void setUpLevel(){

    }
    /**
     * Ends the round when no direction offers even one move. Merges count as moves, because a
     * same-level neighbour yields a target tile. The else branch only logs the four results,
     * running each check a second time.
     */
    private void checkGameOver(){
        if(!checkSwipeLeftDown() && !checkSwipeLeftUp() && !checkSwipeRightDown() && !checkSwipeRightUp()){
            //Game Over
            showGameOver(0);
        }else{
            Gdx.app.log("CHECKLAUCH","checkSwipeLeftDown:"+checkSwipeLeftDown()+"-checkSwipeLeftUp:"+checkSwipeLeftUp()+"-checkSwipeRightDown:"+checkSwipeRightDown()+"-checkSwipeRightUp:"+checkSwipeRightUp());
        }
    }
    /**
     * Acts only while the state is PLAY, so a second call after the round ends is ignored. It
     * stores vGold plus the reward under "vgold" without updating the vGold field and sets
     * GAMEOVER, which freezes input. It then empties vBuildsList, leaving the sprites drawn under
     * the popup, and shows the win popup with the level reached.
     */
    public void showGameWin(int reward) {
        if(MainGame.getInstance().state == GameState.PLAY){
            // Save reward
            MainGame.getInstance().setLocalStorageIsMuted("vgold",vGold+reward);
            // Update play state
            MainGame.getInstance().state = GameState.GAMEOVER;
            vBuildsList.clear();
            BuildGameWinPopup gameWin = new BuildGameWinPopup(mStage.getWidth(), mStage.getHeight(),vGameId,reward,vCurrentLevel,vCurrentStage);
            mStage.addActor(gameWin);
        }
    }

    /**
     * Same guard and cleanup as showGameWin, but no gold is stored. checkPlayBegin goes through to
     * the lose popup, and checkGameOver passes 0.
     */
    public void showGameOver(int checkPlayBegin) {
        if(MainGame.getInstance().state == GameState.PLAY) {
            // Update play state
            MainGame.getInstance().state = GameState.GAMEOVER;
            vBuildsList.clear();
            BuildGameLosePopup gameWin = new BuildGameLosePopup(mStage.getWidth(), mStage.getHeight(), vGameId, checkPlayBegin, vCurrentLevel, vCurrentStage);
            mStage.addActor(gameWin);
        }
    }

    /**
     * A video is requested only while mHintCount is below 6, meaning below 600 gold. At 600 or
     * more, a popup explains the limit instead.
     */
    public void showRewardedVideo() {
        if(mHintCount<6){
            MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
        }else{
            CmPopup tut = new CmPopup(mStage.getWidth(), mStage.getHeight(),"You can't get more skips");
            mStage.addActor(tut);
        }
    }

    @Override
    public void showFinishRewardedVideo() {
        // Shows a confirmation only. The "+100 Gold" text matches the amount that updateHint adds.
        RewardedVideoFinishPopUp tut = new RewardedVideoFinishPopUp(mStage.getWidth(), mStage.getHeight(),"+100 Gold");
        mStage.addActor(tut);
    }

    //Show tutorial
    public void showTutorial() {
        // Reached from the first-play check, the pause button and the hint button. Each call adds
        // a new popup on top of the stage.
        BuildingTutorialPopup tut = new BuildingTutorialPopup(mStage.getWidth(), mStage.getHeight());
        mStage.addActor(tut);
    }

    /*
    Update hint count
     */
    @Override
    public void updateHint() {
        // Adds 100 gold and recomputes hints under the same below-6 cap. For example, 550 gold
        // becomes 650 and 6 hints, after which both this method and showRewardedVideo refuse. The
        // new total is saved at once.
        if (mHintCount < 6) {
            // Increase hint count
            vGold+=100;
            mHintCount = vGold/100;
            //
            MainGame.getInstance().setLocalStorageIsMuted("vgold",vGold);
        }
    }

    //
    public void showHint() {
        // Ends the round as a win worth no gold, through the same PLAY guard.
        showGameWin(0);
    }

    /**
     * Inclusive at both ends: min 2 and max 5 give nextInt(4) + 2, so 2 to 5. A new Random is
     * created on each call.
     */
    private int getRamdomNumber(int min, int max) {
        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }

    /**
     * True when the two points are at most 70 units apart. For example, (0,0) and (42,56) are
     * exactly 70 apart and count as a collision.
     */
    public boolean checkPixelCollision(Vector2 src, Vector2 dst) {
        // Get source info
        final float srcX = src.x;
        final float srcY = src.y;
        // Get destination info
        final float dstX = dst.x;
        final float dstY = dst.y;
        final int dstSqRadius = 70;
        // Calculate distance
        float dx = srcX - dstX;
        float dy = srcY - dstY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        // Check distance
        return distance <= dstSqRadius;
    }
    /**
     * Offers the rating popup only while the stored "vcheckrating" value is 0.
     */
    @Override
    public void showReviewPopup(){
        //
        if(MainGame.getInstance().getLocalStorageIsMuted("vcheckrating")==0){
            CmReviewPopup reviewPop = new CmReviewPopup(mStage.getWidth(), mStage.getHeight(), "Rate and Send us feedback?");
            mStage.addActor(reviewPop);
        }
    }
    private void backToMenu() {
    }

    public void startGame() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Textures and sounds come from CoreAssets and are not released here. Only the base
        // class's cleanup runs.
        super.dispose();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

}
