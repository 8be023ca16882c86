/*
 * Runs one level of a sliding-block puzzle on a six-by-six grid, from loading its images through
 * detecting the win and granting the reward. The constructor reads saved progress and gold, loads
 * the level map and shows a loading bar. render() polls the asset manager each frame and, once
 * loading finishes, calls initGui() a single time; initGui() builds the HUD and calls drawLevel()
 * to place one block actor per map piece. A swipe on a block goes to swipeRight/Left/Up/Down,
 * which shorten the move using checkPossCarGrid(), update the block's grid cell at once and then
 * animate it, ending in checkGameWin(). Input is accepted only while the shared MainGame state is
 * PLAY, and the pause and win paths change that state.
 */
package com.selnora.maze.screens.woodblock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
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
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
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
import com.selnora.maze.objects.maze.RewardedVideoFinishPopUp;
import com.selnora.maze.objects.maze.RewardedVideoPopUp;
import com.selnora.maze.objects.onestroke.CmRepeatLableItem;
import com.selnora.maze.screens.unblock.CarMap;
import com.selnora.maze.screens.unblock.CarPossition;
import com.selnora.maze.screens.unblock.PlayCar;
import com.selnora.maze.utils.Settings;

import java.util.ArrayList;
import java.util.Random;

/**
 * Overrides hooks declared on AbstractScreen (showFinishRewardedVideo, updateHint,
 * showReviewPopup) besides the usual screen lifecycle methods, and draws everything through the
 * inherited mStage.
 */
public class WoodBlockPlayScreen extends AbstractScreen {

    private Image mBackground;
    private Image mBackgroundFrame;
    private Image mBackgroundFrame2;
    private Image mFooter;
    private Image mLoadingLogo;
    private Image mLoadingText;
    private Image mHeaderBg;
    private ProgressBar mProgressBar;
    private Image mHeader;
    private Image mBar;

    private Button mHint;
    private Button mReset;
    private CmRepeatLableItem txtHintCount;
    private Button mVideo;

    private Button mBack;
    private Button mPause;

    private Label txtGoldHeader;
    private Label txtGold;
    private Label txtLevelHeader;
    private Label txtLevel;

    private Sound sClick;
    private Sound sEnd;
    private Sound sWin;
    private Sound sSlide;

    private Music mBackgroundMusic;

    private MainGameCallBack mainGame;
    private AssetManager assetManager;
    /**
     * Highest unlocked stage, read from storage key "vwoodblockstage"; a win or skip unlocks the
     * next stage only when vCurrentStage equals this value, so replaying an earlier level changes
     * nothing.
     */
    int vStage;
    /**
     * Gold balance stored under "vgold"; every 100 gold counts as one hint, so mHintCount is
     * always recomputed as vGold / 100 after a change.
     */
    int vGold = 0;
    int vCurrentStage;
    int vIsMuted = 0;
    int vOgrinTime = 0;
    int vTime = 0;

    /**
     * Minimum drag, in the touched block's local units, along the dominant axis before touchUp
     * treats it as a swipe; shorter drags are ignored.
     */
    int vSwipeDistance = 70;
    float vRateScale = 1.5f;

    /**
     * Start point of the current touch, recorded by touchDown in the touched block's local
     * coordinates and compared with the touchUp point.
     */
    float vXBeginTouch;
    float vYBeginTouch;
    float vXEndTouch;
    float vYEndTouch;

    /**
     * Side of one grid cell, set in drawLevel() to the frame width divided by 6; it converts swipe
     * distances into cell counts and cell counts back into animation offsets.
     */
    float vLength;
    /**
     * Seconds of animation per cell moved, so a 3-cell slide lasts 0.24 s.
     */
    float vAnimationTime;

    /**
     * Cleared on touchDown and set by touchDragged, so a tap without any drag never moves a block.
     */
    boolean vIsSwipe = false;
    /**
     * Guards checkGameWin(): several slide animations can end after the win, but the reward and
     * the win popup must run only once.
     */
    boolean isGameover;

    Settings mSettings = new Settings();
    int[][] levelArray = null;

    CarPossition mLastPoss = new CarPossition();
    /**
     * Number of hints the player can spend, derived from gold: 350 gold gives 3.
     */
    private int mHintCount = 0;
    private int mMinMoves = 0;
    /**
     * Counts accepted swipes, not cells; playSoundSlide() increments it once per move and shows it
     * in txtGold.
     */
    private int mCurrentMoves = 0;

    /**
     * Level layout returned by Settings.getLevel(); its pieces list drives drawLevel() and its
     * minMoves is copied in initGui().
     */
    CarMap mCarMap = new CarMap();
    /**
     * Every block on the board; checkPossCarGrid() scans this list to decide whether a cell is
     * occupied, and it includes the moving block itself.
     */
    ArrayList<PlayCar> mCarList = new ArrayList<PlayCar>();
    /**
     * The block whose type is 1; checkGameWin() only looks at this block's column.
     */
    private PlayCar mainCar;
    /**
     * Holds all block actors so they can be placed and scaled together over the board frame.
     */
    Group mGridLayer = new Group();

    float vX0, vY0;
    /**
     * Identifier passed to the pause and win popups, to goToPlay() on reset and to the analytics
     * event.
     */
    int vGameId = 14;

    private boolean mIsInit = false;
    /**
     * Set once the asset manager reports that every queued asset is loaded; it stops further
     * polling in render().
     */
    private boolean mIsLoadAssets = false;
    /**
     * Makes sure initGui() runs on exactly one frame after loading completes.
     */
    private boolean mIsLoadAssets2 = false;

    public WoodBlockPlayScreen(MainGameCallBack callBack, int level) {
        try {
            mScreenType = 3;

            // Block touch handlers act only while the state is PLAY, so setting it here enables
            // input for the new level.
            MainGame.getInstance().state = GameState.PLAY;
            mainGame = callBack;

            vStage = MainGame.getInstance().getLocalStorage("vwoodblockstage");
            // Gold is read with the same storage accessor used for the mute flag and written back
            // with its matching setter elsewhere in this screen.
            vGold = MainGame.getInstance().getLocalStorageIsMuted("vgold");
            vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
            mHintCount = vGold / 100;
            MainGame.getInstance().vPlayMode = 1;
            MainGame.getInstance().vIsFirstPlay = true;
            vCurrentStage = level;
            mCurrentMoves = 0;
            MainGame.getInstance().vIsMoving = false;
            vX0 = 135;
            vY0 = 600;
            vAnimationTime = 0.08f;
            isGameover = false;
            // The level map must be loaded here, before initGui() reads mCarMap.minMoves and
            // drawLevel() walks its pieces.
            mCarMap = mSettings.getLevel(vCurrentStage);

            showLoading();
        } catch (Exception e) {
            Gdx.app.log("Exception", "EX: " + e.getMessage());
            // Any failure while setting up the screen logs the message and terminates the whole
            // process.
            System.exit(0);
        }
    }

    /**
     * Reads the internal file levels/lvl<level>.json (level 7 becomes "levels/lvl7.json") and
     * parses it into a JsonValue tree; if reading or parsing throws, the stack trace is printed
     * and null is returned.
     */
    public JsonValue parseJSONData(int level) {
        JsonValue base = null;
        try {
            String filePath = "levels/lvl" + level + ".json";
            FileHandle fileHandle = Gdx.files.internal(filePath);
            String jsonString = fileHandle.readString();
            Json json = new Json();
            JsonReader jsonReader = new JsonReader();
            base = jsonReader.parse(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    public void startGame() {
        // do nothing
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Each frame clears the screen, advances asset loading until it is done, builds the GUI once
     * and then updates and draws the stage; any exception is logged with its message only and the
     * next frame runs normally.
     */
    @Override
    public void render(float delta) {
        try {
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            // The clear color set after glClear applies from the next frame's clear onward.
            Gdx.gl.glClearColor(41f / 255f, 41f / 255f, 41f / 255f, 1f);
            if (!mIsLoadAssets) {
                // AssetManager.update() loads a little more on each call and returns true only
                // when the whole queue is done.
                if (assetManager.update()) {
                    if (!mIsInit) {
                        mIsInit = true;
                        mIsLoadAssets = true;
                    }
                }
                // Progress runs from 0 to 1, so it is scaled to a percentage for the bar.
                mProgressBar.setValue(assetManager.getProgress() * 100);
            }

            if (mIsLoadAssets && !mIsLoadAssets2) {
                mIsLoadAssets2 = true;
                // initGui() runs inside the frame that follows the one where loading finished, and
                // the flag set just above prevents it from running again.
                initGui();
            }

            mStage.act();
            mStage.draw();
        } catch (Exception e) {
            Gdx.app.log("CHECKCM", e.getMessage());
        }
    }

    /**
     * Places the logo, caption and progress bar around the stage center, then queues the
     * wood-block images that render() keeps polling through assetManager.
     */
    private void showLoading() {
        assetManager = CoreAssets.getInstance();

        mLoadingText = new Image(CoreAssets.getInstance().getTexture("images/loading_text.png"));
        mLoadingLogo = new Image(CoreAssets.getInstance().getTexture("images/menu_name.png"));
        mProgressBar = new LoadingBar("images/loading_bar_empty.png", "images/loading_bar_full.png");

        mLoadingLogo.setScale(0.8f);
        // The logo is scaled by 0.8, so its centered x uses half of its scaled width.
        mLoadingLogo.setPosition(mStage.getWidth() / 2 - mLoadingLogo.getWidth() / 2 * 0.8f, mStage.getHeight() / 2 + mLoadingLogo.getHeight() / 4);
        mProgressBar.setPosition(mStage.getWidth() / 2 - mProgressBar.getWidth() / 2, mStage.getHeight() / 2 - mProgressBar.getHeight() * 2);
        mLoadingText.setPosition(mStage.getWidth() / 2 - mLoadingText.getWidth() / 2, mProgressBar.getY() + (mLoadingText.getHeight() * 2));

        mStage.addActor(mLoadingLogo);
        mStage.addActor(mLoadingText);
        mStage.addActor(mProgressBar);

        CoreAssets.getInstance().loadWoodBlockImages();
    }

    /**
     * Builds the play screen once the assets are loaded: backgrounds, header buttons, counters,
     * footer buttons and the board, then places the blocks. Any exception is swallowed, which
     * leaves a partly built screen with no log.
     */
    private void initGui() {
        try {
            Gdx.gl.glClearColor(41f / 255f, 41f / 255f, 41f / 255f, 1f);

            isGameover = false;
            // Kept from the level map alongside the move counter.
            mMinMoves = mCarMap.minMoves;

            mBackground = new Image(CoreAssets.getInstance().getTexture("images/woodblock/play_bg.png"));
            mBackground.setPosition(0, 0);
            mBackground.setSize(mStage.getWidth(), mStage.getHeight());

            mFooter = new Image(CoreAssets.getInstance().getTexture("images/woodblock/play_footer_bg.png"));
            mFooter.setPosition(0, 0);
            mFooter.setWidth(mStage.getWidth());

            mHeaderBg = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/woodblock/play_header_bg.png"))));
            mHeaderBg.setPosition(0, mStage.getHeight() - mHeaderBg.getHeight());
            mHeaderBg.setWidth(mStage.getWidth());

            mBack = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/woodblock/play_bt_home.png"))));
            // Home and pause sit symmetrically in the header, offset from the center by multiples
            // of their own width and dropped 1.1 button heights from the top.
            mBack.setPosition(mStage.getWidth() / 2 - mBack.getWidth() * 3.5f, mStage.getHeight() - mBack.getHeight() * 1.1f);

            mPause = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/woodblock/play_bt_pause.png"))));
            mPause.setPosition(mStage.getWidth() / 2 + mPause.getWidth() * 2.5f, mStage.getHeight() - mPause.getHeight() * 1.1f);

            mHeader = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_header.png"))));
            mHeader.setPosition(mStage.getWidth() / 2 - mHeader.getWidth() / 2, mPause.getY() - mHeader.getHeight() * 4);

            mBar = new Image(CoreAssets.getInstance().getTexture("images/woodblock/play_bar.png"));
            mBar.setPosition(mStage.getWidth() / 2 - mBar.getWidth() / 2, mPause.getY() + mBar.getHeight() / 3);

            // moves
            txtGoldHeader = new Label("MOVES", CoreAssets.getInstance().getSkin(), "utmavobold");
            txtGoldHeader.setFontScale(0.6f);
            txtGoldHeader.setAlignment(Align.center);
            txtGoldHeader.setColor(1f, 210f / 255f, 157f / 255f, 1f);
            txtGoldHeader.setPosition(mStage.getWidth() / 2 - mHeader.getWidth() / 5 * 1.25f - txtGoldHeader.getWidth() / 2, mBar.getY() + mBar.getHeight() / 2);

            // Despite its name this label shows the move count, zero-padded by getTextStage().
            txtGold = new Label(getTextStage(mCurrentMoves), CoreAssets.getInstance().getSkin(), "utmavobold");
            txtGold.setFontScale(0.6f);
            txtGold.setAlignment(Align.center);
            txtGold.setColor(1f, 210f / 255f, 157f / 255f, 1f);
            txtGold.setPosition(mStage.getWidth() / 2 - mHeader.getWidth() / 5 * 1.25f - txtGold.getWidth() / 2, mBar.getY() + mBar.getHeight() / 2 - txtGold.getHeight());

            // level
            txtLevelHeader = new Label("LEVEL", CoreAssets.getInstance().getSkin(), "utmavobold");
            txtLevelHeader.setFontScale(0.6f);
            txtLevelHeader.setAlignment(Align.center);
            txtLevelHeader.setColor(1f, 210f / 255f, 157f / 255f, 1f);
            txtLevelHeader.setPosition(mStage.getWidth() / 2 + mHeader.getWidth() / 4.7f * 1.25f - txtLevelHeader.getWidth() / 2, mBar.getY() + mBar.getHeight() / 2);

            // Shows the current level number, padded the same way ("05" for level 5).
            txtLevel = new Label(getTextStage(vCurrentStage), CoreAssets.getInstance().getSkin(), "utmavobold");
            txtLevel.setFontScale(0.6f);
            txtLevel.setAlignment(Align.center);
            txtLevel.setColor(1f, 210f / 255f, 157f / 255f, 1f);
            txtLevel.setPosition(mStage.getWidth() / 2 + mHeader.getWidth() / 4.7f * 1.25f - txtLevel.getWidth() / 2, mBar.getY() + mBar.getHeight() / 2 - txtLevel.getHeight());

            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            sEnd = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            sSlide = CoreAssets.getInstance().getSound("sounds/slide.mp3");

            mBack.setTransform(true);
            mBack.setOrigin(Align.center);
            mBack.addListener(new InputListener() {
                // Returning true from touchDown is what makes scene2d deliver the matching touchUp
                // to this listener.
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mBack.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }

                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }

                    // The home button hands control to the game callback with no confirmation.
                    mainGame.goToMenu();
                }
            });

            mPause.setTransform(true);
            mPause.setOrigin(Align.center);
            mPause.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mPause.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }

                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }

                    // Switching to PAUSE makes every block listener ignore touches until some
                    // other code sets PLAY again.
                    MainGame.getInstance().state = GameState.PAUSE;
                    MazePausePopup popup = new MazePausePopup(mStage.getWidth(), mStage.getHeight(), vGameId);
                    mStage.addActor(popup);
                }
            });

            mHint = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/woodblock/play_bt_hint.png"))));
            mHint.setPosition(mStage.getWidth() / 2 - mHint.getWidth() / 2, mHint.getHeight() / 2 + 85);

            mHint.setTransform(true);
            mHint.setOrigin(Align.center);
            mHint.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mHint.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }

                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // Using a hint skips the level: showHint() unlocks and shows the win popup,
                    // then 100 gold is removed. Example: 250 gold gives 2 hints, and after use 150
                    // gold leaves 1.
                    if (mHintCount > 0) {
                        showHint();
                        MainGame.getInstance().setLocalStorageIsMuted("vgold", (vGold - 100));
                        vGold -= 100;
                        mHintCount = vGold / 100;
                        txtHintCount.setTxtRepeat(mHintCount);
                    } else {
                        // With no hint left, the player is offered a rewarded video instead.
                        RewardedVideoPopUp popup = new RewardedVideoPopUp(mStage.getWidth(), mStage.getHeight(), "View video to get more skips ?");
                        mStage.addActor(popup);
                    }
                }
            });

            //skip
            txtHintCount = new CmRepeatLableItem(mHintCount);
            txtHintCount.setOrigin(Align.center);
            // Centers the counter badge near the hint button's upper-right corner, at 90% of its
            // width and height.
            txtHintCount.setPosition(mHint.getX() + mHint.getWidth() * 0.9f - txtHintCount.getWidth() / 2,
                    mHint.getY() + mHint.getHeight() * 0.9f - txtHintCount.getHeight() / 2);

            mReset = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/woodblock/play_bt_reset.png"))));
            mReset.setPosition(mStage.getWidth() / 2 - 300 - mReset.getWidth() / 2, mReset.getHeight() / 2 + 85);

            mReset.setTransform(true);
            mReset.setOrigin(Align.center);
            mReset.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mReset.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }

                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    try {
                        if (MainGame.getInstance().checkSoundOnOff()) {
                            sClick.play(MainGame.getInstance().vSoundVolume);
                        }
                        // Reset reloads the same stage through the game callback; any exception
                        // from that call is ignored.
                        mainGame.goToPlay(vGameId, vCurrentStage);
                    } catch (Exception e) {

                    }
                }
            });

            mVideo = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/woodblock/play_bt_video.png"))));
            mVideo.setPosition(mStage.getWidth() / 2 + 300 - mVideo.getWidth() / 2, mVideo.getHeight() / 2 + 85);

            mVideo.setTransform(true);
            mVideo.setOrigin(Align.center);
            mVideo.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mVideo.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }

                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // Marks the coming ad as rewarded before asking for it.
                    MainGame.getInstance().vIsRewardedPlay = true;
                    showRewardedVideo();
                }
            });

            mBackgroundFrame = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/woodblock/play_bg_tile.png"))));
            // Both frames are squares as wide as the stage and centered vertically; drawLevel()
            // derives the cell size from this width.
            mBackgroundFrame.setSize(mStage.getWidth(), mStage.getWidth());
            mBackgroundFrame.setPosition(mStage.getWidth() / 2 - mBackgroundFrame.getWidth() / 2, mStage.getHeight() / 2 - mBackgroundFrame.getHeight() / 2);

            mBackgroundFrame2 = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/woodblock/play_bg_tile2.png"))));
            mBackgroundFrame2.setSize(mStage.getWidth(), mStage.getWidth());
            mBackgroundFrame2.setPosition(mStage.getWidth() / 2 - mBackgroundFrame2.getWidth() / 2, mStage.getHeight() / 2 - mBackgroundFrame2.getHeight() / 2);

            // Order of addActor sets draw order: backgrounds first, then the block layer, then the
            // header, buttons and labels on top.
            mStage.addActor(mBackground);
            mStage.addActor(mFooter);
            mStage.addActor(mHeaderBg);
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

            // The block layer is a stage-wide square offset by 3.5% of that width sideways and 3.5
            // times that upward, then scaled to 0.875 from its default bottom-left origin.
            // Example: a 720-wide stage gives an offset of (25.2, 88.2).
            mGridLayer.setSize(mStage.getWidth(), mStage.getWidth());
            float vGrid = mGridLayer.getWidth() * 0.035f;
            mGridLayer.setPosition(vGrid, vGrid * 3.5f);
            mGridLayer.setScale(0.875f);

            // Must run after the frame is sized, because drawLevel() reads mBackgroundFrame's
            // width and position.
            drawLevel();

            MainGame.getInstance().getControl().showHideBanner(true);

            // The review prompt is tied to level 3 and to the global vShowReview flag.
            if (vCurrentStage == 3 && MainGame.getInstance().vShowReview)
                showReviewPopup();

            MainGame.getInstance().getControl().logFireBaseCustomEvents(1, String.valueOf(vGameId), "Woodyblock");

        } catch (Exception e) {

        }
    }

    /**
     * Pads values below 10 to two digits: 5 becomes "05", 12 stays "12".
     */
    private String getTextStage(int stage) {
        String vStr = "";
        if (stage < 10) vStr = "0" + stage;
        else vStr = "" + stage;
        return vStr;
    }

    /**
     * Creates one actor per map piece and sets its grid data from the piece type: types below 4
     * are 2 cells long and the rest 3, types 3 and 5 are vertical (direction 1) and the others
     * horizontal. A piece at grid (x, y) is placed x and y cells from the frame's bottom-left
     * corner, so grid y grows upward. Example: a 720-wide frame gives 120-unit cells.
     */
    private void drawLevel() {
        float vInterval = mBackgroundFrame.getWidth() / 6f;
        vLength = vInterval;
        for (int i = 0; i < mCarMap.pieces.size(); i++) {
            CarPossition carPoss = mCarMap.pieces.get(i);

            final PlayCar mCar = new PlayCar(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture(getCarTexture(carPoss.pType)))));
            mCar.mId = carPoss.id;
            mCar.mType = carPoss.pType;
            mCar.mX = carPoss.x;
            mCar.mY = carPoss.y;
            mCar.mLength = carPoss.pType < 4 ? 2 : 3;
            mCar.mDirection = (carPoss.pType == 3 || carPoss.pType == 5) ? 1 : 0;

            mCar.setPosition(mBackgroundFrame.getX() + carPoss.x * vInterval, mBackgroundFrame.getY() + carPoss.y * vInterval);
            mGridLayer.addActor(mCar);

            mCar.setTransform(true);
            mCar.setOrigin(Align.center);

            // Turns one press, drag and release on this block into at most one swipe call; all
            // three handlers do nothing outside PLAY.
            mCar.addListener(new InputListener() {
                public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button) {
                    Gdx.app.log("CM-Example", "touch started at (" + x + ", " + y + ")");
                    if (MainGame.getInstance().state == GameState.PLAY) {
                        vIsSwipe = false;
                        vXBeginTouch = x;
                        vYBeginTouch = y;
                        mLastPoss.x = mCar.mX;
                        mLastPoss.y = mCar.mY;
                    }
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (MainGame.getInstance().state == GameState.PLAY) {
                        Gdx.app.log("CM-Example", "touch move at (" + x + ", " + y + ")");
                        vIsSwipe = true;
                    }
                }

                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().state == GameState.PLAY) {
                        Gdx.app.log("CM-Example", "touch done at (" + x + ", " + y + ")");

                        // The axis with the larger movement wins and a tie goes to the vertical
                        // branch. Example: start (10,10) and release (150,40) give 140 against 30,
                        // and 140 exceeds 70, so swipeRight gets a step of 140.
                        float x1 = Math.abs(x - vXBeginTouch);
                        float y1 = Math.abs(y - vYBeginTouch);

                        if (vIsSwipe) {
                            if (x1 > y1) {

                                if (x - vXBeginTouch > vSwipeDistance) {
                                    Gdx.app.log("CHECKCM", "Swipe Right");
                                    float step = x - vXBeginTouch;
                                    swipeRight(mCar, step);
                                } else if (vXBeginTouch - x > vSwipeDistance) {
                                    Gdx.app.log("CHECKCM", "Swipe Left");
                                    float step = vXBeginTouch - x;

                                    swipeLeft(mCar, step);
                                }
                            } else {
                                if (y - vYBeginTouch > vSwipeDistance) {
                                    Gdx.app.log("CHECKCM", "Swipe Up");
                                    float step = y - vYBeginTouch;
                                    swipeUp(mCar, step);
                                } else if (vYBeginTouch - y > vSwipeDistance) {
                                    Gdx.app.log("CHECKCM", "Swipe Down");
                                    float step = vYBeginTouch - y;
                                    swipeDown(mCar, step);
                                }
                            }
                        }
                    }
                }
            });

            // Type 1 marks the block that has to reach the exit; if several pieces had type 1, the
            // last one would become mainCar.
            mCarList.add(mCar);

            if (mCar.mType == 1) {
                mainCar = mCar;
            }
        }
    }

    /**
     * Converts the drag into a number of cells (rounded step / vLength, kept within 1 to 4), then
     * shortens it while the cells ahead are taken or past column 5. Only horizontal blocks move; a
     * vertical block ignores a horizontal swipe.
     */
    public void swipeRight(final PlayCar car, float step) {
        // Example with 120-unit cells: a step of 140 rounds to 1 cell and a step of 300 (2.5)
        // rounds up to 3.
        int mMoveStep = Math.round(step / vLength);
        boolean isObstacle = false;

        Gdx.app.log("STEPSWIPE", "MOVESTEP-0-" + mMoveStep);
        if (mMoveStep < 1) {
            mMoveStep = 1;
        }
        if (mMoveStep > 4) {
            mMoveStep = 4;
        }

        if (mMoveStep > 0 && (car.mDirection == 0)) {
            boolean check = false;
            if (!car.checkMaxX(car.mX)) {
                // Probes the first cell right of the block, column mX + mLength; if it is taken,
                // the block does not move at all.
                check = checkPossCarGrid(car.mX + car.mLength, car.mY, 1);

                if (check) {
                    isObstacle = true;
                }

                if (!isObstacle) {
                    // The size checks run in sequence, not as else-if, so a step can drop from 4
                    // through 3 to 2 to 1. Example: a 2-long block at x=0 asked for 4: if cell 4
                    // is taken it becomes 3, the 3-check sees cell 4 again and makes it 2, and the
                    // 2-check finds cell 3 free, so the block ends at x=2.
                    if (mMoveStep == 4) {
                        if (checkPossCarGrid(car.mX + car.mLength + 3, car.mY, 1) || car.checkMaxX(car.mX + 3) || (car.mX + car.mLength + 3) > 5
                                || checkPossCarGrid(car.mX + car.mLength + 2, car.mY, 1)) {
                            mMoveStep = 3;
                        } else if (checkPossCarGrid(car.mX + car.mLength + 1, car.mY, 1)) {
                            mMoveStep = 2;
                        }

                    }
                    if (mMoveStep == 3) {
                        if (checkPossCarGrid(car.mX + car.mLength + 2, car.mY, 1) || car.checkMaxX(car.mX + 2) || (car.mX + car.mLength + 2) > 5) {
                            mMoveStep = 2;
                        } else if (checkPossCarGrid(car.mX + car.mLength + 1, car.mY, 1)) {
                            mMoveStep = 2;
                        }

                    }

                    if (mMoveStep == 2) {
                        if (checkPossCarGrid(car.mX + car.mLength + 1, car.mY, 1) || car.checkMaxX(car.mX + 1) || (car.mX + car.mLength + 1) > 5) {
                            mMoveStep = 1;
                        }
                    }
                }

            } else {
                // already at the right edge
                isObstacle = true;
            }
            if (!isObstacle) {
                // The grid position changes before the animation starts, so a swipe made mid-slide
                // already sees the block in its new cells.
                car.mX = car.mX + mMoveStep;
                Gdx.app.log("STEPSWIPE", "MX-" + car.mX);
                Gdx.app.log("STEPSWIPE", "MOVESTEP-" + mMoveStep);
                // Sound and move count fire as the slide begins; the move target is computed from
                // the actor's position when the action is built, and the win check runs only after
                // the movement ends.
                car.addAction(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        playSoundSlide();
                    }
                }), Actions.moveTo(car.getX() + vLength * mMoveStep, car.getY(), vAnimationTime * mMoveStep, Interpolation.linear), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        checkGameWin();
                    }
                })));
            }
        }
    }

    /**
     * Mirror of swipeRight: it probes leftward from mX - 1 with lookup direction 2 and treats any
     * probed cell below column 0 as blocked.
     */
    public void swipeLeft(final PlayCar car, float step) {
        if (car.mDirection == 0) {
            int mMoveStep = Math.round(step / vLength);
            boolean isObstacle = false;

            Gdx.app.log("STEPSWIPE", "MOVESTEP-0-" + mMoveStep);
            if (mMoveStep < 1) {
                mMoveStep = 1;
            }
            if (mMoveStep > 4) {
                mMoveStep = 4;
            }

            if (mMoveStep > 0 && (car.mDirection == 0)) {
                boolean check = false;
                if (!car.checkMinX(car.mX)) {
                    // The first cell left of the block; if it is taken, the swipe is dropped.
                    check = checkPossCarGrid(car.mX - 1, car.mY, 2);

                    if (check) {
                        isObstacle = true;
                    }

                    if (!isObstacle) {
                        if (mMoveStep == 4) {
                            // Same cascade as moving right: 4 falls to 3 when either of the two
                            // farthest cells is blocked or off the board, and each smaller size
                            // then rechecks its own farthest cell.
                            if (checkPossCarGrid(car.mX - 1 - 3, car.mY, 2) || car.checkMinX(car.mX - 3) || (car.mX - 1 - 3) < 0
                                    || checkPossCarGrid(car.mX - 1 - 2, car.mY, 2)) {
                                mMoveStep = 3;
                            } else if (checkPossCarGrid(car.mX - 1 - 1, car.mY, 2)) {
                                mMoveStep = 2;
                            }

                        }
                        if (mMoveStep == 3) {
                            if (checkPossCarGrid(car.mX - 1 - 2, car.mY, 2) || car.checkMinX(car.mX - 2) || (car.mX - 1 - 2) < 0) {
                                mMoveStep = 2;
                            } else if (checkPossCarGrid(car.mX - 1 - 1, car.mY, 2)) {
                                mMoveStep = 2;
                            }

                        }

                        if (mMoveStep == 2) {
                            if (checkPossCarGrid(car.mX - 1 - 1, car.mY, 2) || car.checkMinX(car.mX - 1) || (car.mX - 1 - 1) < 0) {
                                mMoveStep = 1;
                            }
                        }
                    }

                } else {
                    // already at the left edge
                    isObstacle = true;
                }
                if (!isObstacle) {
                    // Grid x is updated at once; the actor then slides left by the same number of
                    // cells.
                    car.mX = car.mX - mMoveStep;
                    Gdx.app.log("STEPSWIPE", "MX-" + car.mX);
                    Gdx.app.log("STEPSWIPE", "MOVESTEP-" + mMoveStep);

                    car.addAction(Actions.sequence(Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            playSoundSlide();
                        }
                    }), Actions.moveTo(car.getX() - vLength * mMoveStep, car.getY(), vAnimationTime * mMoveStep, Interpolation.linear), Actions.run(new Runnable() {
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
     * Vertical counterpart of swipeRight for direction-1 blocks: it probes upward from mY +
     * mLength with lookup direction 3 and stops at row 5.
     */
    public void swipeUp(final PlayCar car, float step) {
        int mMoveStep = Math.round(step / vLength);
        boolean isObstacle = false;

        Gdx.app.log("STEPSWIPE", "MOVESTEP-0-" + mMoveStep);
        if (mMoveStep < 1) {
            mMoveStep = 1;
        }
        if (mMoveStep > 4) {
            mMoveStep = 4;
        }

        if (mMoveStep > 0 && (car.mDirection == 1)) {
            boolean check = false;
            if (!car.checkMaxY(car.mY)) {
                // The cell just above the block's top end; if it is taken, the block stays where
                // it is.
                check = checkPossCarGrid(car.mX, car.mY + car.mLength, 3);

                if (check) {
                    isObstacle = true;
                }

                if (!isObstacle) {
                    if (mMoveStep == 4) {
                        // Shortens a 4-cell request when row mY + mLength + 3 is past the top or
                        // either of the two farthest cells is taken, then each smaller size
                        // rechecks its own farthest cell.
                        if (checkPossCarGrid(car.mX, car.mY + car.mLength + 3, 3) || car.checkMaxY(car.mY + 3) || (car.mY + car.mLength + 3) > 5
                                || checkPossCarGrid(car.mX, car.mY + car.mLength + 2, 3)) {
                            mMoveStep = 3;
                        } else if (checkPossCarGrid(car.mX, car.mY + car.mLength + 1, 3)) {
                            mMoveStep = 2;
                        }

                    }
                    if (mMoveStep == 3) {
                        if (checkPossCarGrid(car.mX, car.mY + car.mLength + 2, 3) || car.checkMaxY(car.mY + 2) || (car.mY + car.mLength + 2) > 5) {
                            mMoveStep = 2;
                        } else if (checkPossCarGrid(car.mX, car.mY + car.mLength + 1, 3)) {
                            mMoveStep = 2;
                        }

                    }

                    if (mMoveStep == 2) {
                        if (checkPossCarGrid(car.mX, car.mY + car.mLength + 1, 3) || car.checkMaxY(car.mY + 1) || (car.mY + car.mLength + 1) > 5) {
                            mMoveStep = 1;
                        }
                    }
                }

            } else {
                // already at the top edge
                isObstacle = true;
            }

            if (!isObstacle) {
                // Grid y goes up first; the actor then moves up by vLength per cell, matching
                // drawLevel's upward y.
                car.mY = car.mY + mMoveStep;

                car.addAction(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        playSoundSlide();
                    }
                }), Actions.moveTo(car.getX(), car.getY() + vLength * mMoveStep, vAnimationTime * mMoveStep, Interpolation.linear), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        checkGameWin();
                    }
                })));
            }
        }

    }

    /**
     * Moves vertical blocks downward: it probes from mY - 1 with lookup direction 4 and treats
     * rows below 0 as blocked.
     */
    public void swipeDown(final PlayCar car, float step) {
        int mMoveStep = Math.round(step / vLength);
        boolean isObstacle = false;

        Gdx.app.log("STEPSWIPE", "MOVESTEP-0-" + mMoveStep);
        if (mMoveStep < 1) {
            mMoveStep = 1;
        }
        if (mMoveStep > 4) {
            mMoveStep = 4;
        }

        if (mMoveStep > 0 && (car.mDirection == 1)) {
            boolean check = false;
            if (!car.checkMinY(car.mY)) {
                // The cell just below the block's bottom end; if it is taken, nothing moves.
                check = checkPossCarGrid(car.mX, car.mY - 1, 4);

                if (check) {
                    isObstacle = true;
                }

                if (!isObstacle) {
                    if (mMoveStep == 4) {
                        // Same cascade as the other directions, here measured down from mY - 1.
                        if (checkPossCarGrid(car.mX, car.mY - 1 - 3, 4) || car.checkMinY(car.mY - 3) || (car.mY - 1 - 3) < 0
                                || checkPossCarGrid(car.mX, car.mY - 1 - 2, 4)) {
                            mMoveStep = 3;
                        } else if (checkPossCarGrid(car.mX, car.mY - 1 - 1, 4)) {
                            mMoveStep = 2;
                        }

                    }
                    if (mMoveStep == 3) {
                        if (checkPossCarGrid(car.mX, car.mY - 1 - 2, 4) || car.checkMinY(car.mY - 2) || (car.mY - 1 - 2) < 0) {
                            mMoveStep = 2;
                        } else if (checkPossCarGrid(car.mX, car.mY - 1 - 1, 4)) {
                            mMoveStep = 2;
                        }

                    }

                    if (mMoveStep == 2) {
                        if (checkPossCarGrid(car.mX, car.mY - 1 - 1, 4) || car.checkMinY(car.mY - 1) || (car.mY - 1 - 1) < 0) {
                            mMoveStep = 1;
                        }
                    }
                }
            } else {
                // already at the bottom edge
                isObstacle = true;
            }
            if (!isObstacle) {
                // Grid y is lowered before the slide starts, so the occupancy checks already use
                // the destination.
                car.mY = car.mY - mMoveStep;
                car.addAction(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        playSoundSlide();
                    }
                }), Actions.moveTo(car.getX(), car.getY() - vLength * mMoveStep, vAnimationTime * mMoveStep, Interpolation.linear), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        checkGameWin();
                    }
                })));
            }
        }
    }

    /**
     * Reports whether a block covers cell (x, y), where direction is 1 to 4 for moves right, left,
     * up and down. For a horizontal block, direction 1 matches only its leftmost cell, 2 only its
     * rightmost and 3 or 4 any of its cells; a vertical block matches any of its cells whatever
     * the direction. Example: a horizontal 3-long block at (2,4) matches (2,4) for 1, (4,4) for 2,
     * and x 2..4 at y 4 for 3 or 4. Every block is scanned and none is skipped.
     */
    private boolean checkPossCarGrid(int x, int y, int direction) {
        boolean isHave = false;

        for (PlayCar car : mCarList) {
            if (car.mDirection == 0) {
                if (direction == 1) {
                    if (x == car.mX && y == car.mY)
                        isHave = true;
                } else if (direction == 2) {
                    if (x == car.mX + car.mLength - 1 && y == car.mY)
                        isHave = true;
                } else if (direction == 3 || direction == 4) {
                    if (y == car.mY && x <= (car.mX + car.mLength - 1) && x >= car.mX)
                        isHave = true;
                }
            } else if (car.mDirection == 1) {
                if (x == car.mX && y <= (car.mY + car.mLength - 1) && y >= car.mY)
                    isHave = true;
            }
        }

        return isHave;
    }

    private void playSoundSlide() {
        // Requests a 10 ms vibration on every accepted slide, even when sound is off.
        Gdx.input.vibrate(10);

        if (MainGame.getInstance().checkSoundOnOff()) {
            sSlide.play(MainGame.getInstance().vSoundVolume);
        }
        // Runs at the start of each slide animation, so a 3-cell slide still adds one move.
        mCurrentMoves++;
        txtGold.setText(getTextStage(mCurrentMoves));
    }

    /**
     * Builds a filled rounded rectangle: four corner circles of radius round, plus two overlapping
     * rectangles forming a cross that fill everything except the outer corner arcs. Example:
     * 100x40 with round 10 fills (0,10,100,20) and (10,0,80,40). It assumes 2·round fits within
     * both sides, and the caller owns the returned Texture.
     */
    public static Texture createPixmapRoundCornerRect(Color color, int vwidth, int vheight, int round) {
        Pixmap pm = new Pixmap(vwidth, vheight, Pixmap.Format.RGBA8888);
        pm.setColor(color);

        //fill the inside with four corner circles and two rectangles
        //top left corner circle
        pm.fillCircle(round, round, round);
        //top right corner circle
        pm.fillCircle(vwidth - round, round, round);

        //bottom right corner circle
        pm.fillCircle(vwidth - round, vheight - round, round);

        //bottom left corner circle
        pm.fillCircle(round, vheight - round, round);

        pm.fillRectangle(0, round, vwidth, vheight - (round * 2));
        pm.fillRectangle(round, 0, vwidth - (round * 2), vheight);

        Texture txt = new Texture(pm);
        // The Texture already holds the pixel data, so the Pixmap can be released here.
        pm.dispose();
        return txt;
    }

    /**
     * Maps block types 1 to 5 to their image paths; any other type gets an empty path.
     */
    private String getCarTexture(int pType) {
        String name = "";
        if (pType == 1) {
            name = "images/woodblock/play_block1.png";
        } else if (pType == 2) {
            name = "images/woodblock/play_block2.png";
        } else if (pType == 3) {
            name = "images/woodblock/play_block3.png";
        } else if (pType == 4) {
            name = "images/woodblock/play_block4.png";
        } else if (pType == 5) {
            name = "images/woodblock/play_block5.png";
        }
        return name;
    }

    private void checkGameWin() {
        // A 2-cell main block whose left cell is at column 4 fills columns 4 and 5, the right edge
        // of the 6-column grid. The check uses the grid position, so the end of any block's slide
        // can trigger it.
        if (!isGameover && mainCar.mX + 2 == 6) {
            isGameover = true;
            // GAMEOVER stops the block listeners from taking more swipes.
            MainGame.getInstance().state = GameState.GAMEOVER;

            // Gold and unlock are granted only on the highest unlocked stage: +35 gold, and the
            // next stage saved as unlocked.
            if (vCurrentStage == vStage) {
                vGold += 35;
                MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
                MainGame.getInstance().setLocalStorage("vwoodblockstage", vCurrentStage + 1);
            }

            // A short pull back by one sixth of the block's width over 0.3 s, then a 1 s run two
            // widths to the right, and only then the win popup; both targets come from the
            // position at the moment the win is detected.
            mainCar.addAction(Actions.sequence(
                    Actions.moveTo(mainCar.getX() - mainCar.getWidth() / 6f, mainCar.getY(), 0.3f, Interpolation.linear),
                    Actions.moveTo(mainCar.getX() + mainCar.getWidth() * 2f, mainCar.getY(), 1f, Interpolation.linear),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            showGameWin(35);
                        }
                    })
            ));
        }
    }

    private void backToMenu() {
    }

    private void resetLevel() {
    }

    /**
     * Java's % keeps the sign of the dividend, so negative results are shifted up by 360: -30
     * gives 330 and 725 gives 5.
     */
    private float normalizeAngle(float angle) {
        float newAngle = angle % 360;
        if (newAngle < 0)
            newAngle += 360;
        return newAngle;
    }

    /**
     * The parameter hides the field of the same name, so the popup shows the amount passed in (35
     * for a win, 0 for a skip), not the balance.
     */
    public void showGameWin(int vGold) {
        GameWinPopup popup = new GameWinPopup(mStage.getWidth(), mStage.getHeight(), vGameId, vGold, vCurrentStage);
        mStage.addActor(popup);
    }

    public void showRewardedVideo() {
        // Ads are requested only while fewer than 6 hints are held; otherwise a message popup
        // explains the limit.
        if (mHintCount < 6) {
            MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
        } else {
            CmPopup popup = new CmPopup(mStage.getWidth(), mStage.getHeight(), "You can't get more skips");
            mStage.addActor(popup);
        }
    }

    @Override
    public void showFinishRewardedVideo() {
        // Only announces the reward; the gold itself is added in updateHint().
        RewardedVideoFinishPopUp popup = new RewardedVideoFinishPopUp(mStage.getWidth(), mStage.getHeight(), "+100 Gold");
        mStage.addActor(popup);
    }

    /**
     * Adds 100 gold and one hint, saves the balance and updates the badge, but only below 6 hints,
     * so videos stop adding once the count reaches 6.
     */
    @Override
    public void updateHint() {
        if (mHintCount < 6) {
            vGold += 100;
            mHintCount = vGold / 100;
            txtHintCount.setTxtRepeat(mHintCount);
            MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
        }
    }

    /**
     * A hint skips the level: it unlocks the next stage if this was the highest unlocked, then
     * opens the win popup with a reward of 0.
     */
    public void showHint() {
        if (vCurrentStage == vStage)
            MainGame.getInstance().setLocalStorage("vwoodblockstage", vCurrentStage + 1);
        showGameWin(0);
    }

    private void setUpLevel() {
    }

    /**
     * Returns a value in the inclusive range min to max: for 1 and 6, nextInt(6) + 1 gives 1 to 6.
     * A new Random is built on each call.
     */
    private int getRamdomNumber(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    public boolean checkPixelCollision(Vector2 centerA, Vector2 centerB) {
        boolean isCollision = false;
        // Plain Euclidean distance between centers; two points count as colliding at 70 units or
        // less. Example: (0,0) and (42,56) are exactly 70 apart and collide.
        double distance = Math.sqrt((centerA.x - centerB.x) * (centerA.x - centerB.x) + (centerA.y - centerB.y) * (centerA.y - centerB.y));
        if (distance <= 70f)
            isCollision = true;

        return isCollision;
    }

    //review popup
    @Override
    public void showReviewPopup() {
        // Shows the prompt only while the stored "vcheckrating" value is 0.
        if (MainGame.getInstance().getLocalStorageIsMuted("vcheckrating") == 0) {
            CmReviewPopup popup = new CmReviewPopup(mStage.getWidth(), mStage.getHeight(), "Rate and Send us feedback?");
            mStage.addActor(popup);
        }
    }

    @Override
    public void hide() {
        try {
            // Releases the wood-block images loaded in showLoading(); if that throws, the player
            // is sent back to the menu.
            CoreAssets.getInstance().unLoadWoodBlockImages();
        } catch (Exception e) {
            mainGame.goToMenu();
        }
    }

    @Override
    public void dispose() {
        ((LoadingBar) mProgressBar).dispose();
        super.dispose();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }
}
