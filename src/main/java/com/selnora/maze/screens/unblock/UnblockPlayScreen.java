/*
 * Runs one stage of a sliding-block puzzle on a 6 by 6 grid. The constructor reads saved progress
 * and gold, then loads the stage layout from Settings. initGui builds the HUD and calls drawLevel,
 * which places one PlayCar per piece. Each car's touch listener turns a drag into a direction and
 * a drag length. The swipe methods trim that length against the board edge and other cars through
 * checkPossCarGrid, update the car's grid cell at once and then animate it. Every finished slide
 * calls checkGameWin, which ends the stage when the type-1 car reaches the right edge. Gold is
 * shared state: a hint costs 100, a rewarded video adds 100, and the hint count is recomputed from
 * gold whenever hints are bought or earned.
 */
package com.selnora.maze.screens.unblock;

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
import com.selnora.maze.objects.maze.GameWinPopup;
import com.selnora.maze.objects.maze.MazePausePopup;
import com.selnora.maze.objects.maze.RewardedVideoFinishPopUp;
import com.selnora.maze.objects.maze.RewardedVideoPopUp;
import com.selnora.maze.objects.onestroke.CmRepeatLableItem;
import com.selnora.maze.utils.Settings;

import java.util.ArrayList;
import java.util.Random;

/**
 * Screen for one puzzle stage; mStage and mScreenType are inherited, and showFinishRewardedVideo,
 * updateHint and showReviewPopup override inherited methods.
 */
public class UnblockPlayScreen extends AbstractScreen {
    // Images and buttons
    private Image mBackground;
    private Image mBackgroundFrame;
    private Image mBackgroundFrame2;
    private Image mHeader;
    private Image mBar;
    private Button mBack;
    private Button mPause;
    private Button mHint;
    private Button mReset;
    private Button mVideo;
    // Labels
    private Label txtLevel;
    private Label txtLevelHeader;
    /**
     * txtGold shows the move counter, not gold; its header label reads MOVES.
     */
    private Label txtGold;
    private Label txtGoldHeader;
    /**
     * Badge over the hint button showing mHintCount; it has to be refreshed with setTxtRepeat
     * whenever mHintCount changes.
     */
    private CmRepeatLableItem txtHintCount;

    // Sounds+Musics
    private Sound sClick;
    private Sound sWin;
    private Sound sEnd;
    private Sound sSlide;
    private Music mBackgroundMusic;
    private MainGameCallBack mainGame;
    // Main car
    private PlayCar mainCar;

    /**
     * Gold loaded from local storage in the constructor; every 100 gold is one hint, so mHintCount
     * is derived from it rather than stored separately.
     */
    int vGold = 0;
    /**
     * Saved progress stage read from vunblockstage; a win or a hint advances the saved stage only
     * when vCurrentStage equals it, and only a win then adds gold.
     */
    int vStage;
    int vCurrentStage;
    int vIsMuted = 0;
    int vOgrinTime = 0;
    int vTime = 0;
    // Swipe
    int vSwipeDistance = 70;
    float vRateScale = 1.5f;
    float vX0, vY0;
    /**
     * vLength is the grid cell size, set by drawLevel and used to turn a drag distance into cells
     * and cells into pixels; vAnimationTime is seconds of slide per cell.
     */
    float vLength, vAnimationTime;
    /**
     * Touch start point shared by every car listener; each touchDown overwrites it, so only one
     * drag at a time is tracked.
     */
    float vXBeginTouch, vXEndTouch, vYBeginTouch, vYEndTouch;
    /**
     * Set by touchDragged and cleared by touchDown, so a tap without movement never moves a car.
     */
    boolean vIsSwipe = false;
    Settings mSettings = new Settings();
    int[][] levelArray = null;
    CarPossition mLastPoss = new CarPossition();
    /**
     * Each assignment recomputes it as vGold / 100 with integer division, e.g. 250 gold gives 2
     * hints.
     */
    private int mHintCount = 0;
    private int mMinMoves = 0;
    /**
     * Counts accepted swipes, not cells travelled: playSoundSlide adds one per move however many
     * cells the car slides.
     */
    private int mCurrentMoves = 0;
    // Cars
    boolean isGameover;
    CarMap mCarMap = new CarMap();
    /**
     * Every car on the board, including the one being moved; checkPossCarGrid scans this list for
     * occupied cells.
     */
    ArrayList<PlayCar> mCarList = new ArrayList<PlayCar>();
    /**
     * Holds the car actors so they can be offset and scaled together; it is added after the board
     * images and before the HUD, so cars draw above the board and below the header and buttons.
     */
    Group mGridLayer = new Group();
    /**
     * Game identifier passed to the popups, to goToPlay and to the analytics event for this
     * screen.
     */
    int vGameId = 5;
    public UnblockPlayScreen(MainGameCallBack mainGame, int stage) {
        try {
            mScreenType = 3;
            MainGame.getInstance().state = GameState.PLAY;
            this.mainGame = mainGame;
            vStage = MainGame.getInstance().getLocalStorage("vunblockstage");
            // Gold and the mute flag are both read with getLocalStorageIsMuted, and gold is
            // written back with the matching setter.
            vGold = MainGame.getInstance().getLocalStorageIsMuted("vgold");
            vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
            mHintCount = (int) (vGold / 100);
            MainGame.getInstance().vPlayMode = 1;
            MainGame.getInstance().vIsFirstPlay = true;
            // The requested stage can be below vStage when an older stage is replayed; the win and
            // hint paths compare the two.
            vCurrentStage = stage;
            mCurrentMoves = 0;
            MainGame.getInstance().vIsMoving = false;
            vX0 = 135.0f;
            vY0 = 600.0f;
            vAnimationTime = 0.08f;
            isGameover = false;
            // Must precede initGui, because initGui reads minMoves and drawLevel iterates the
            // pieces of this map.
            mCarMap = mSettings.getLevel(vCurrentStage);
            initGui();
            MainGame.getInstance().getControl().showHideBanner(true);
            // The review prompt can only appear on stage 3 while the global flag allows it;
            // showReviewPopup also checks the saved rating flag.
            if(vCurrentStage == 3 && MainGame.getInstance().vShowReview)
                showReviewPopup();
            MainGame.getInstance().getControl().logFireBaseCustomEvents(1, vGameId+"", "Unblock");
        }
        catch(Exception ex) {
            // Any failure while building the screen ends the process.
            System.exit(0);
        }
    }

    /**
     * Reads levels/lvl<index>.json from internal assets and parses it into a JsonValue tree; if
     * reading or parsing throws, it prints the stack trace and returns null, so callers have to
     * handle null.
     */
    public JsonValue parseJSONData(int index) {

        JsonReader json = new JsonReader();
        JsonValue bmData = null;
        String vFile = "";
        try {
            vFile = Gdx.files.internal("levels/lvl"+index+".json").readString();

            Json js = new Json();
            bmData = json.parse(vFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmData;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void render(float delta) {
        try {
            // Clears with the gray set in initGui, then advances and draws the stage, which drives
            // every action-based animation, car slides and the win sequence included; an exception
            // in a frame sends the player to the menu.
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            mStage.act();
            mStage.draw();
        }
        catch(Exception ex) {
            mainGame.goToMenu();
        }
    }

    private void initGui() {
        try {
            Gdx.gl.glClearColor( 41/255.0f, 41/255.0f, 41/255.0f, 1);
            isGameover = false;

            // Init Data.
            mMinMoves = mCarMap.minMoves;
            // Background.
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_bg.png"));
            mBackground.setPosition(0,0);
            mBackground.setSize(mStage.getWidth(),mStage.getHeight());
            // Back to menu
            mBack = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bt_home.png"))));
            // Back and pause share the top row; back's left edge is 3.5 of its widths left of
            // centre and pause's left edge 2.5 of its widths right of centre.
            mBack.setPosition(mStage.getWidth()/2 - mBack.getWidth()*3.5f, mStage.getHeight() - mBack.getHeight()*1.25f);
            // Pause button.
            mPause = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bt_pause.png"))));
            mPause.setPosition(mStage.getWidth()/2 + mPause.getWidth()*2.5f, mStage.getHeight() - mPause.getHeight()*1.25f);
            mHeader = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_header.png"))));
            mHeader.setPosition(mStage.getWidth()/2 - mHeader.getWidth()/2, mPause.getY() - mHeader.getHeight()*4);
            mBar = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_bar_bg.png"));
            mBar.setPosition(mStage.getWidth()/2 - mBar.getWidth()/2, mPause.getY() + mBar.getHeight()/3);
            txtGoldHeader = new Label("MOVES", CoreAssets.getInstance().getSkin(), "default3");
            txtGoldHeader.setFontScale(1.35f);
            txtGoldHeader.setAlignment(Align.center);
            txtGoldHeader.setColor(9/255.0f,51/255.0f,97/255.0f,1);
            // The moves column sits left of centre and the level column right of centre; each
            // header sits a quarter of its height above the bar's middle and each value one full
            // height below it.
            txtGoldHeader.setPosition(mStage.getWidth()/2 - mHeader.getWidth()/5*1.25f - txtGoldHeader.getWidth()/2, mBar.getY() + mBar.getHeight()/2 + txtGoldHeader.getHeight()/4);
            txtGold = new Label(getTextStage(mCurrentMoves), CoreAssets.getInstance().getSkin(), "default3");
            txtGold.setFontScale(1.35f);
            txtGold.setAlignment(Align.center);
            txtGold.setColor(9/255.0f,51/255.0f,97/255.0f,1);
            txtGold.setPosition(mStage.getWidth()/2 - mHeader.getWidth()/5*1.25f - txtGold.getWidth()/2, mBar.getY() + mBar.getHeight()/2 - txtGold.getHeight());
            txtLevelHeader = new Label("LEVEL", CoreAssets.getInstance().getSkin(), "default3");
            txtLevelHeader.setFontScale(1.35f);
            txtLevelHeader.setAlignment(Align.right);
            txtLevelHeader.setColor(9/255.0f,51/255.0f,97/255.0f,1);
            txtLevelHeader.setPosition(mStage.getWidth()/2 + mHeader.getWidth()/4.7f*1.25f - txtLevelHeader.getWidth()/2, mBar.getY() + mBar.getHeight()/2 + txtLevelHeader.getHeight()/4);
            txtLevel = new Label(getTextStage(vCurrentStage), CoreAssets.getInstance().getSkin(), "default3");
            txtLevel.setFontScale(1.35f);
            txtLevel.setAlignment(Align.center);
            txtLevel.setColor(9/255.0f,51/255.0f,97/255.0f,1);
            txtLevel.setPosition(mStage.getWidth()/2 + mHeader.getWidth()/4.7f*1.25f - txtLevel.getWidth()/2, mBar.getY() + mBar.getHeight()/2  - txtLevel.getHeight());
            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            sEnd = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            sSlide = CoreAssets.getInstance().getSound("sounds/slide.mp3");
            // Back
            mBack.setTransform(true);
            mBack.setOrigin(Align.center);
            mBack.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning true claims the touch, which is what lets this listener receive
                    // the later touchUp.
                    mBack.addAction(Actions.sequence(Actions.scaleTo(1.2f,1.2f, 0.05f, Interpolation.sine),Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }
                @Override
                public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    mainGame.goToMenu();
                }
            });
            // Pause
            mPause.setTransform(true);
            mPause.setOrigin(Align.center);
            mPause.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mPause.addAction(Actions.sequence(Actions.scaleTo(1.2f,1.2f, 0.05f, Interpolation.sine),Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }
                @Override
                public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // PAUSE makes every car listener ignore touches while the pause popup is up.
                    MainGame.getInstance().state = GameState.PAUSE;
                    MazePausePopup popup = new MazePausePopup(mStage.getWidth(),mStage.getHeight(),vGameId);
                    mStage.addActor(popup);
                }
            });
            // Bt hint
            mHint = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bt_hint.png"))));
            mHint.setPosition(mStage.getWidth()/2 - mHint.getWidth()/2, mHint.getHeight()/2 + 85);
            mHint.setTransform(true);
            mHint.setOrigin(Align.center);
            // Hint
            mHint.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mHint.addAction(Actions.sequence(Actions.scaleTo(1.2f,1.2f, 0.05f, Interpolation.sine),Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }
                @Override
                public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // A hint skips the stage: showHint opens the win popup first, then 100 gold is
                    // saved, subtracted and the badge refreshed.
                    if(mHintCount > 0) {
                        showHint();
                        // The stored value is computed before vGold is decremented, so storage and
                        // field end up equal, e.g. 250 becomes 150 and the badge shows 1.
                        MainGame.getInstance().setLocalStorageIsMuted("vgold",vGold-100);
                        vGold -= 100;
                        mHintCount = (int) (vGold/100);
                        txtHintCount.setTxtRepeat(mHintCount);
                    }
                    else {
                        // With no hint left the player is offered a rewarded video instead.
                        RewardedVideoPopUp popup = new RewardedVideoPopUp(mStage.getWidth(),mStage.getHeight(),"View video to get more skips ?");
                        mStage.addActor(popup);
                    }
                }
            });
            // Hint number
            txtHintCount = new CmRepeatLableItem(mHintCount);
            txtHintCount.setOrigin(Align.center);
            txtHintCount.setPosition(mHint.getX() + mHint.getWidth()*0.9f - txtHintCount.getWidth()/2 , mHint.getY() + mHint.getHeight()*0.9f - txtHintCount.getHeight()/2);
            // Reset
            mReset = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bt_reset.png"))));
            // Reset, hint and video sit in one row 85 units plus half a button height above the
            // bottom, reset centred 300 units left of the middle and video 300 units right.
            mReset.setPosition(mStage.getWidth()/2 - 300 - mReset.getWidth()/2, mReset.getHeight()/2 + 85);
            mReset.setTransform(true);
            mReset.setOrigin(Align.center);
            mReset.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mReset.addAction(Actions.sequence(Actions.scaleTo(1.2f,1.2f, 0.05f, Interpolation.sine),Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }
                @Override
                public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                    try {
                        if (MainGame.getInstance().checkSoundOnOff()) {
                            sClick.play(MainGame.getInstance().vSoundVolume);
                        }
                        // Reset reloads this stage as a fresh play screen.
                        mainGame.goToPlay(vGameId,vCurrentStage);
                    }
                    catch(Exception ex) {

                    }
                }
            });
            // Video
            mVideo = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bt_video.png"))));
            mVideo.setPosition(mStage.getWidth()/2 + 300 - mVideo.getWidth()/2, mVideo.getHeight()/2 + 85);
            mVideo.setTransform(true);
            mVideo.setOrigin(Align.center);
            mVideo.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mVideo.addAction(Actions.sequence(Actions.scaleTo(1.2f,1.2f, 0.05f, Interpolation.sine),Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }
                @Override
                public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // Set on the shared game object before the request; showRewardedVideo can
                    // still refuse when six or more hints are held.
                    MainGame.getInstance().vIsRewardedPlay = true;
                    showRewardedVideo();
                }
            });
            mBackgroundFrame = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bg_tile.png"))));
            // Both board images are square, as wide as the stage and centred vertically; drawLevel
            // divides this width by 6 to get the cell size.
            mBackgroundFrame.setSize(mStage.getWidth(),mStage.getWidth());
            mBackgroundFrame.setPosition(mStage.getWidth()/2 - mBackgroundFrame.getWidth()/2,mStage.getHeight()/2 - mBackgroundFrame.getHeight()/2);
            mBackgroundFrame2 = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bg_tile2.png"))));
            mBackgroundFrame2.setSize(mStage.getWidth(),mStage.getWidth());
            mBackgroundFrame2.setPosition(mStage.getWidth()/2 - mBackgroundFrame2.getWidth()/2,mStage.getHeight()/2 - mBackgroundFrame2.getHeight()/2);
            mStage.addActor(mBackground);
            mStage.addActor(mBackgroundFrame);
            mStage.addActor(mBackgroundFrame2);
            mStage.addActor(mGridLayer);
            mStage.addActor(mHeader);
            mStage.addActor(mBar);
            mStage.addActor(mBack);
            mStage.addActor(mPause);
            mStage.addActor(txtGoldHeader);
            mStage.addActor(txtGold);
            mStage.addActor(txtLevelHeader);
            mStage.addActor(txtLevel);
            mStage.addActor(mHint);
            mStage.addActor(txtHintCount);
            mStage.addActor(mReset);
            mStage.addActor(mVideo);
            // The grid layer is a stage-wide square offset by 4.5 percent of that width
            // horizontally and twice that vertically, then scaled to 0.9 around its bottom-left
            // origin; on a 720-wide stage it sits at (32.4, 64.8) and draws 648 wide.
            mGridLayer.setSize(mStage.getWidth(),mStage.getWidth());
            float gridPos = mGridLayer.getWidth()*0.045f;
            mGridLayer.setPosition(gridPos,gridPos*2);
            mGridLayer.setScale(0.9f);
            // Runs last because it reads the board frame's size and position for the cell size and
            // car offsets.
            drawLevel();
        }
        catch(Exception ex) {

        }
    }

    /**
     * Pads to two digits: 7 becomes 07 and 12 stays 12; any value below 10, a negative one
     * included, gets the leading zero.
     */
    private String getTextStage(int number)
    {
        if(number < 10) {
            return "0"+number;
        }
        return number+"";
    }

    /**
     * Creates one PlayCar per piece, sets its grid cell, length and axis, and places it at the
     * frame's corner plus cell index times cell size inside the grid layer; with 120-unit cells a
     * piece at (2, 3) sits 240 right and 360 above that corner.
     */
    private void drawLevel() {
        float cellSize = mBackgroundFrame.getWidth()/6f;
        vLength = cellSize;
        for(int i=0; i<mCarMap.pieces.size(); ++i)
        {
            CarPossition car = mCarMap.pieces.get(i);
            final PlayCar mCar = new PlayCar(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture(getCarTexture(car.pType)))));
            mCar.mId = car.id;
            mCar.mType = car.pType;
            mCar.mX = car.x;
            mCar.mY = car.y;
            // Types below 4 are two cells long; types 4 and 5 are three cells long.
            mCar.mLength = car.pType < 4 ? 2 : 3;
            // Types 3 and 5 are vertical (direction 1) and slide only along y; every other type is
            // horizontal and slides along x.
            mCar.mDirection = car.pType == 3 || car.pType == 5 ? 1 : 0;
            mCar.setPosition(mBackgroundFrame.getX() + car.x * cellSize, mBackgroundFrame.getY() + car.y * cellSize);
            mGridLayer.addActor(mCar);
            mCar.setTransform(true);
            mCar.setOrigin(Align.center);
            mCar.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    Gdx.app.log("CM-Example", "touch started at (" + x + ", " + y + ")");
                    // Touches only register while the state is PLAY, so pause and the win sequence
                    // freeze the board.
                    if(MainGame.getInstance().state == GameState.PLAY) {
                        vIsSwipe = false;
                        // x and y are in this car's local coordinates, and touchUp on the same
                        // listener reports in the same space, so their difference is the drag
                        // length.
                        vXBeginTouch = x;
                        vYBeginTouch = y;
                        mLastPoss.x = mCar.mX;
                        mLastPoss.y = mCar.mY;
                    }
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if(MainGame.getInstance().state == GameState.PLAY) {
                        Gdx.app.log("CM-Example", "touch move at (" + x + ", " + y + ")");
                        vIsSwipe = true;
                    }
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if(MainGame.getInstance().state == GameState.PLAY) {
                        Gdx.app.log("CM-Example", "touch done at (" + x + ", " + y + ")");
                        float deltaX = Math.abs(x - vXBeginTouch);
                        float deltaY = Math.abs(y - vYBeginTouch);
                        if (vIsSwipe) {
                            // The larger delta picks the axis and the signed drag along it must
                            // exceed vSwipeDistance; a drag from (10,20) to (150,40) gives deltaX
                            // 140 against 20, so swipeRight gets 140. The swipe methods ignore an
                            // axis the car cannot move on.
                            if (deltaX > deltaY) {
                                //horizontal
                                if ((x - vXBeginTouch) > vSwipeDistance) {
                                    Gdx.app.log("CHECKCM", "Swipe Right");
                                    float dragDistance = x - vXBeginTouch;
                                    swipeRight(mCar, dragDistance);
                                } else if ((vXBeginTouch - x) > vSwipeDistance) {
                                    Gdx.app.log("CHECKCM", "Swipe Left");
                                    float dragDistance = vXBeginTouch - x;
                                    swipeLeft(mCar, dragDistance);
                                }
                            } else {
                                //vertical
                                if ((y - vYBeginTouch) > vSwipeDistance) {
                                    Gdx.app.log("CHECKCM", "Swipe Up");
                                    float dragDistance = y - vYBeginTouch;
                                    swipeUp(mCar, dragDistance);
                                } else if ((vYBeginTouch - y) > vSwipeDistance) {
                                    Gdx.app.log("CHECKCM", "Swipe Down");
                                    float dragDistance = vYBeginTouch - y;
                                    swipeDown(mCar, dragDistance);
                                }
                            }
                        }
                    }
                }
            });
            mCarList.add(mCar);
            // Set the main car
            if(mCar.mType == 1) {
                mainCar = mCar;
            }
        }
    }
    /**
     * Moves a horizontal car right by the rounded number of cells dragged, 1 to 4, trimmed so it
     * stops before the first occupied cell or past column 5, the last column.
     */
    public void swipeRight(PlayCar mCar, float dragDistance) {
        // With 120-unit cells a 300-unit drag gives round(2.5) = 3 and an 80-unit drag rounds to
        // 1; the clamp lifts 0 to 1 and caps at 4.
        int moveStep = Math.round(dragDistance/vLength);
        Gdx.app.log("STEPSWIPE", "MOVESTEP-0-"+moveStep);
        if(moveStep < 1) {
            moveStep = 1;
        }
        if(moveStep > 4) {
            moveStep = 4;
        }
        boolean isCollision = false;
        // Check Collision Right
        if (moveStep > 0) {
            if (mCar.mDirection == 0) {
                // checkMaxX is a PlayCar test on the current column; when it holds, or when the
                // cell just past the front is taken, the car does not move at all.
                if(mCar.checkMaxX(mCar.mX)) {
                    isCollision = true;
                }
                else {
                    // Cell right after the car's front
                    int newX = mCar.mX + mCar.mLength ;
                    if (checkPossCarGrid(newX, mCar.mY, 1)) {
                        isCollision = true;
                    }
                    if(!isCollision) {
                        // Steps are trimmed in a cascade from 4 to 3 to 2 to 1; each level tests
                        // the cells it needs past newX for a car, for column 5 and for checkMaxX.
                        // Example: a 2-long car at column 0 has newX 2; with a blocker at column
                        // 4, step 4 fails on newX+2 and drops to 3, 3 fails on newX+2 and drops to
                        // 2, 2 passes, and the car ends on columns 2 and 3.
                        if(moveStep == 4) {
                            if (!checkPossCarGrid(newX + 3, mCar.mY,1) && !mCar.checkMaxX(mCar.mX+3) && (newX + 3 > 5 ? true : false) != true && !checkPossCarGrid(newX + 2, mCar.mY,1)) {
                                // When the far cells are clear but newX+1 is taken, the step drops
                                // to 2 here and the next check cuts it to 1.
                                if (checkPossCarGrid(newX + 1, mCar.mY,1)) {
                                    moveStep = 2;
                                }
                            }
                            else {
                                moveStep = 3;
                            }
                        }
                        if(moveStep == 3) {
                            if (checkPossCarGrid(newX + 2, mCar.mY,1) || mCar.checkMaxX(mCar.mX+2) || (newX + 2 > 5 ? true : false) == true || checkPossCarGrid(newX + 1, mCar.mY,1)) {
                                moveStep = 2;
                            }
                        }
                        if(moveStep == 2) {
                            if (checkPossCarGrid(newX + 1, mCar.mY,1) || mCar.checkMaxX(mCar.mX+1) || (newX + 1 > 5 ? true : false) == true) {
                                moveStep = 1;
                            }
                        }
                    }
                }
                if(!isCollision) {
                    // The grid column changes before the animation starts, so collision checks for
                    // later swipes already see the new cell while this car is still sliding.
                    mCar.mX += moveStep;
                    Gdx.app.log("STEPSWIPE", "MX-"+mCar.mX);
                    Gdx.app.log("STEPSWIPE", "MOVESTEP-"+moveStep);
                    // The slide sound and move counter fire at the start, the move takes 0.08 s
                    // per cell, and checkGameWin runs only after the car arrives.
                    mCar.addAction(Actions.sequence(Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            playSoundSlide();
                        }
                    }),Actions.moveTo(mCar.getX() + (vLength * moveStep) , mCar.getY(), vAnimationTime*moveStep, Interpolation.linear)
                    ,Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            checkGameWin();
                        }
                    })));
                }
            }
        }
    }
    /**
     * Mirror of swipeRight toward column 0: newX is the cell behind the rear, the cascade probes
     * newX-1 to newX-3, and the whole body is guarded by the horizontal test, so vertical cars
     * ignore it.
     */
    public void swipeLeft(PlayCar mCar, float dragDistance) {
        if (mCar.mDirection == 0) {
            int moveStep = Math.round(dragDistance/vLength);
            Gdx.app.log("STEPSWIPE", "MOVESTEP-0-"+moveStep);
            if(moveStep < 1) {
                moveStep = 1;
            }
            if(moveStep > 4) {
                moveStep = 4;
            }
            boolean isCollision = false;
            // Check Collision left
            if (moveStep > 0) {
                if (mCar.mDirection == 0) {
                    if(mCar.checkMinX(mCar.mX)) {
                        isCollision = true;
                    }
                    else {
                        int newX = mCar.mX - 1;
                        // Collision type 2 makes checkPossCarGrid match a horizontal car by its
                        // right end, the first cell met when moving left.
                        if (checkPossCarGrid(newX, mCar.mY,2)) {
                            isCollision = true;
                        }
                        if(!isCollision) {
                            if(moveStep == 4) {
                                if (!checkPossCarGrid(newX - 3, mCar.mY,2) && !mCar.checkMinX(mCar.mX-3) && (newX - 3 < 0 ? true : false) != true && !checkPossCarGrid(newX - 2, mCar.mY,2)) {
                                    if (checkPossCarGrid(newX - 1, mCar.mY,2)) {
                                        moveStep = 2;
                                    }
                                }
                                else {
                                    moveStep = 3;
                                }
                            }
                            if(moveStep == 3) {
                                if (checkPossCarGrid(newX - 2, mCar.mY,2) || mCar.checkMinX(mCar.mX-2) || (newX - 2 < 0 ? true : false) == true  || checkPossCarGrid(newX - 1, mCar.mY,2)) {
                                    moveStep = 2;
                                }
                            }
                            if(moveStep == 2) {
                                if (checkPossCarGrid(newX - 1, mCar.mY,2) || mCar.checkMinX(mCar.mX-1) || (newX - 1 < 0 ? true : false) == true) {
                                    moveStep = 1;
                                }
                            }
                        }
                    }
                }
            }
            if(!isCollision) {
                // Only the column shrinks by the trimmed step; the row stays the same.
                mCar.mX -= moveStep;
                Gdx.app.log("STEPSWIPE", "MX-"+mCar.mX);
                Gdx.app.log("STEPSWIPE", "MOVESTEP-"+moveStep);
                mCar.addAction(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        playSoundSlide();
                    }
                }),Actions.moveTo(mCar.getX() - (vLength * moveStep), mCar.getY(), vAnimationTime*moveStep, Interpolation.linear),            Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                checkGameWin();
                            }
                        })
                ));
            }
        }
    }

    /**
     * Vertical counterpart of swipeRight: only direction 1 cars move, newY is the cell above the
     * top, and since stage y grows upward both the grid row and the actor's y increase.
     */
    public void swipeUp(PlayCar mCar, float dragDistance) {
        int moveStep = Math.round(dragDistance/vLength);
        Gdx.app.log("STEPSWIPE", "MOVESTEP-0-"+moveStep);
        if(moveStep < 1) {
            moveStep = 1;
        }
        if(moveStep > 4) {
            moveStep = 4;
        }
        boolean isCollision = false;
        // Check Collision Up
        if (moveStep > 0) {
            if (mCar.mDirection == 1) {
                if(mCar.checkMaxY(mCar.mY)) {
                    isCollision = true;
                }
                else {
                    int newY = mCar.mY + mCar.mLength;
                    // Collision type 3 matches a horizontal car anywhere along its span in that
                    // row and a vertical car anywhere along its column span.
                    if (checkPossCarGrid(mCar.mX, newY, 3)) {
                        isCollision = true;
                    }
                    if(!isCollision) {
                        if(moveStep == 4) {
                            if (!checkPossCarGrid(mCar.mX, newY + 3, 3) && !mCar.checkMaxY(mCar.mY+3) && (newY + 3 > 5 ? true : false) != true && !checkPossCarGrid(mCar.mX, newY + 2, 3)) {
                                if (checkPossCarGrid(mCar.mX, newY + 1, 3)) {
                                    moveStep = 2;
                                }
                            }
                            else {
                                moveStep = 3;
                            }
                        }
                        if(moveStep == 3) {
                            if (checkPossCarGrid(mCar.mX, newY + 2, 3) || mCar.checkMaxY(mCar.mY+2) || (newY + 2 > 5 ? true : false) == true || checkPossCarGrid(mCar.mX, newY + 1, 3)) {
                                moveStep = 2;
                            }
                        }
                        if(moveStep == 2) {
                            if (checkPossCarGrid(mCar.mX, newY + 1, 3) || mCar.checkMaxY(mCar.mY+1) || (newY + 1 > 5 ? true : false) == true) {
                                moveStep = 1;
                            }
                        }
                    }
                }
                if(!isCollision) {
                    if(mCar != null) {
                        try {
                            // The row changes before the animation for the same reason as in
                            // swipeRight.
                            mCar.mY += moveStep;
                            mCar.addAction(Actions.sequence(Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    playSoundSlide();
                                }
                            }), Actions.moveTo(mCar.getX(), mCar.getY() + (vLength * moveStep), vAnimationTime * moveStep, Interpolation.linear),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkGameWin();
                                        }
                                    })));
                        }
                        catch(Exception ex) {

                        }
                    }
                }
            }
        }
    }

    /**
     * Mirror of swipeUp toward row 0: newY is the cell below the bottom and the cascade probes
     * newY-1 to newY-3 against row 0.
     */
    public void swipeDown(PlayCar mCar, float dragDistance) {
        int moveStep = Math.round(dragDistance/vLength);
        Gdx.app.log("STEPSWIPE", "MOVESTEP-0-"+moveStep);
        if(moveStep < 1) {
            moveStep = 1;
        }
        if(moveStep > 4) {
            moveStep = 4;
        }
        boolean isCollision = false;
        // Check Collision Down
        if (moveStep > 0) {
            if (mCar.mDirection == 1) {
                if(mCar.checkMinY(mCar.mY)) {
                    isCollision = true;
                }
                else {
                    int newY = mCar.mY - 1;
                    if (checkPossCarGrid(mCar.mX, newY, 4)) {
                        isCollision = true;
                    }
                    if(!isCollision) {
                        if(moveStep == 4) {
                            if (!checkPossCarGrid(mCar.mX, newY - 3,4) && !mCar.checkMinY(mCar.mY-3) && (newY - 3 < 0 ? true : false) != true && !checkPossCarGrid(mCar.mX, newY - 2,4)) {
                                if (checkPossCarGrid(mCar.mX, newY - 1,4)) {
                                    moveStep = 2;
                                }
                            }
                            else {
                                moveStep = 3;
                            }
                        }
                        if(moveStep == 3) {
                            if (checkPossCarGrid(mCar.mX, newY - 2,4)|| mCar.checkMinY(mCar.mY-2) || (newY - 2 < 0 ? true : false) == true  || checkPossCarGrid(mCar.mX, newY - 1,4)) {
                                moveStep = 2;
                            }
                        }
                        if(moveStep == 2) {
                            if (checkPossCarGrid(mCar.mX, newY - 1,4)|| mCar.checkMinY(mCar.mY-1) || (newY - 1 < 0 ? true : false) == true) {
                                moveStep = 1;
                            }
                        }
                    }
                }
                if(!isCollision) {
                    mCar.mY -= moveStep;
                    mCar.addAction(Actions.sequence(Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            playSoundSlide();
                        }
                    }),Actions.moveTo(mCar.getX(), mCar.getY() - (vLength * moveStep), vAnimationTime*moveStep, Interpolation.linear),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    checkGameWin();
                                }
                            })));
                }
            }
        }
    }
    // collisionType: 1 right, 2 left, 3 up, 4 down
    private boolean checkPossCarGrid(int newX, int newY, int collisionType)
    {
        boolean isCollision = false;
        for(PlayCar mCar2 : mCarList)
        {
            if(mCar2.mDirection == 0) {
                if(collisionType == 1) {
                    if (newX == mCar2.mX && newY == mCar2.mY) {
                        isCollision = true;
                    }
                }
                else if(collisionType == 2) {
                    if (newX == ((mCar2.mX + mCar2.mLength) - 1) && newY == mCar2.mY) {
                        isCollision = true;
                    }
                }
                else if(collisionType == 3 || collisionType == 4) {
                    // A horizontal car at column 1 of length 3 covers columns 1 to 3, so a
                    // vertical mover probing column 2 of that row collides.
                    if(newY == mCar2.mY && (newX <= ((mCar2.mX + mCar2.mLength) - 1) && newX >=mCar2.mX))
                        isCollision = true;
                }
            }
            else if(mCar2.mDirection == 1) {
                // A vertical car at row 2 of length 2 covers rows 2 and 3 of its column.
                if (newX == mCar2.mX && (newY <= ((mCar2.mY + mCar2.mLength) - 1) && newY >=mCar2.mY))
                    isCollision = true;
            }
        }
        return isCollision;
    }
    // Play sound slide
    private void playSoundSlide() {
        Gdx.input.vibrate(10);
        if (MainGame.getInstance().checkSoundOnOff()) {
            sSlide.play(MainGame.getInstance().vSoundVolume);
        }
        mCurrentMoves+=1;
        txtGold.setText(getTextStage(mCurrentMoves));
    }
    /**
     * Builds a solid rounded-rectangle texture from four corner circles and two overlapping
     * rectangles; for w 100, h 60 and radius 10 the circles sit at (10,10), (90,10), (90,50) and
     * (10,50). The shape is only a rounded rectangle while cornerRadius is at most half of w and
     * h. The pixmap is disposed after upload, and the caller owns and must dispose the returned
     * Texture.
     */
    public static Texture createPixmapRoundCornerRect(Color color, int w, int h, int cornerRadius){
        Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        //draw four corner circles
        pixmap.fillCircle(cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(w - cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(w - cornerRadius, h - cornerRadius, cornerRadius);
        pixmap.fillCircle(cornerRadius, h - cornerRadius, cornerRadius);
        //draw two rectangle
        pixmap.fillRectangle(0, cornerRadius, w, h - cornerRadius*2);
        pixmap.fillRectangle(cornerRadius, 0, w - cornerRadius*2, h);
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return texture;
    }
    /**
     * Called after every finished slide; the board is won when the main car's column plus 2 equals
     * 6, meaning its two cells sit on columns 4 and 5 at the right edge.
     */
    private void checkGameWin()
    {
        if(!isGameover && mainCar.mX + 2 == 6) {
            isGameover = true;
            // GAMEOVER stops every car listener from moving pieces during the exit animation.
            MainGame.getInstance().state = GameState.GAMEOVER;
            // Only the newest stage pays 35 gold and unlocks the next one; replaying an older
            // stage leaves storage unchanged.
            if (vCurrentStage == vStage) {
                vGold += 35;
                MainGame.getInstance().setLocalStorageIsMuted("vgold",vGold);
                MainGame.getInstance().setLocalStorage("vunblockstage", vCurrentStage + 1);
            }
            // Targets are taken from the car's position once: it backs off a sixth of its width
            // over 0.3 s, then moves to two widths right of where it started over 1 s, and only
            // then opens the win popup.
            mainCar.addAction(Actions.sequence(Actions.moveTo(mainCar.getX() - (mainCar.getWidth()/6),mainCar.getY(),0.3f,Interpolation.linear), Actions.moveTo(mainCar.getX() + (mainCar.getWidth()*2),mainCar.getY(),1,Interpolation.linear),Actions.run(new Runnable() {
                @Override
                public void run() {
                    showGameWin(35);
                }
            })));
        }
    }
    /**
     * rewarded is the gold figure handed to the popup: 35 from a solved board, 0 from a hint.
     */
    public void showGameWin(int rewarded)
    {
        GameWinPopup popup = new GameWinPopup(mStage.getWidth(),mStage.getHeight(),vGameId,rewarded,vCurrentStage);
        mStage.addActor(popup);
    }
    public void showRewardedVideo()
    {
        // Ads are requested only while fewer than six hints are held, i.e. under 600 gold;
        // otherwise a notice popup is shown.
        if(mHintCount < 6) {
            MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
        }
        else {
            CmPopup popup = new CmPopup(mStage.getWidth(),mStage.getHeight(),"You can\'t get more skips");
            mStage.addActor(popup);
        }
    }
    // rewardVideo
    @Override
    public void showFinishRewardedVideo()
    {
        // Only shows the popup; in this class the 100 gold is added by updateHint.
        RewardedVideoFinishPopUp popup = new RewardedVideoFinishPopUp(mStage.getWidth(),mStage.getHeight(),"+100 Gold");
        mStage.addActor(popup);
    }
    @Override
    public void updateHint()
    {
        if(mHintCount < 6) {
            vGold += 100;
            mHintCount = (int) (vGold/100);
            txtHintCount.setTxtRepeat(mHintCount);
            MainGame.getInstance().setLocalStorageIsMuted("vgold",vGold);
        }
    }
    // Show hint
    public void showHint()
    {
        if(vCurrentStage == vStage) {
            MainGame.getInstance().setLocalStorage("vunblockstage", vCurrentStage + 1);
        }
        showGameWin(0);
    }
    /**
     * Returns a value in the inclusive range dimension1 to dimension2: for (3, 7) the gap is 5,
     * nextInt gives 0 to 4 and adding 3 yields 3 to 7. If dimension2 is below dimension1 the gap
     * is not positive and Random.nextInt throws IllegalArgumentException.
     */
    private int getRamdomNumber(int dimension1, int dimension2) {
        int gap = dimension2 - dimension1 + 1;
        Random object = new Random();
        int num = object.nextInt(gap) + (dimension1);
        return num;
    }
    /**
     * Treats two points as touching when their Euclidean distance is at most 70; (0,0) and (42,56)
     * are exactly 70 apart and return true.
     */
    public boolean checkPixelCollision(Vector2 position, Vector2 position2) {
        float dx = position.x - position2.x;
        float dy = position.y - position2.y;
        double hypotenuse = Math.sqrt(dx * dx + dy * dy);
        if (hypotenuse <= (70))
            return true;

        return false;
    }
    @Override
    public void showReviewPopup()
    {
        // Saved rating flag, read with the same getter used for gold; the review popup appears
        // only while it is 0.
        int vRate = MainGame.getInstance().getLocalStorageIsMuted("vcheckrating");
        if(vRate == 0) {
            CmReviewPopup popup = new CmReviewPopup(mStage.getWidth(), mStage.getHeight(), "Rate and Send us feedback?");
            mStage.addActor(popup);
        }
    }
    @Override
    public void dispose() {
        super.dispose();

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

    }

    private void backToMenu() {

    }
    /**
     * Maps piece types 1 to 5 to their block images; drawLevel loads each car's texture from this
     * path.
     */
    private String getCarTexture(int type) {
        String textureName = "";
        if(type == 1) {
            textureName = "images/unblock/play_block1.png";
        }
        else if(type == 2) {
            textureName = "images/unblock/play_block2.png";
        }
        else if(type == 3) {
            textureName = "images/unblock/play_block3.png";
        }
        else if(type == 4) {
            textureName = "images/unblock/play_block4.png";
        }
        else if(type == 5) {
            textureName = "images/unblock/play_block5.png";
        }
        return textureName;
    }
    /**
     * Maps an angle into the range 0 up to 360: Java's % keeps the sign, so -90 stays -90 and
     * adding 360 gives 270, while 450 becomes 90.
     */
    private float normalizeAngle(float angle) 
    {
        float fixedAngle = angle % 360;
        if (fixedAngle < 0) 
            fixedAngle = 360 + fixedAngle;
        return fixedAngle;
    }
    private void resetLevel() {

    }
    private void setUpLevel()
    {

    }
    public void startGame() {

    }
}
