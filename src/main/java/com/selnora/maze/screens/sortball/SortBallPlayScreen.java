/*
 * Runs one level of a ball-sorting puzzle on a libGDX scene2d stage. The constructor reads the
 * saved stage and gold and parses the level's JSON into mMap; initGui then builds the header and
 * footer controls, the tubes, and the balls placed in them. Play is a two-tap state machine in
 * each tube's listener, sharing vCurrentTube1, vIsProcessing, each tube's CountItem and each
 * ball's TubeId and Possition. Every completed move is pushed onto vMoveStepsList, and the
 * previous button pops it for 100 gold. When a move fills a tube with one colour and every tube is
 * locked or empty, a timer posts showGameWin back to the render thread.
 */
package com.selnora.maze.screens.sortball;

import com.badlogic.gdx.Gdx;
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
import java.util.Timer;
import java.util.TimerTask;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * updateHint, showReviewPopup and showFinishRewardedVideo override AbstractScreen hooks. The tube
 * grid, ball sprites and undo stack all live in the fields below.
 */
public class SortBallPlayScreen extends AbstractScreen {

    boolean isGameover;


    private Image mBackground;
    private Image mFooter, mHeaderBg;
    private Button mPause, mBack, mHint;
    private Label txtLevel, txtContentTutorial, txtTutorial;
    private Label txtLevelHeader, txtGoldHeader;
    private Label txtGold;

    private Sound sClick, sEnd, sWin, sHitOver, sTick;
    private MainGameCallBack mainGame;


    /**
     * Stage number saved under "vsortballstage". showGameWin compares it with vCurrentStage, so
     * only winning that exact stage advances the saved value and credits gold.
     */
    int vStage;
    int vIsMuted = 0;
    /**
     * Gold balance, loaded from and written back to the "vgold" key. Every change here is followed
     * by recomputing mHintCount, which keeps the two in step.
     */
    int vGold;

    //You should finish the puzzle so that the same colored balls are grouped together in tubes.

    boolean vIsSwipe = false;
    /**
     * Collision distance for checkPixelCollision, which treats two points as touching when they
     * are at most two half-radii apart, that is 90 units.
     */
    float vRadius = 90;
    float vYBeginTouch, vXBeginTouch;
    float vLength;
    float vY0;
    float vBallHeight = 0;
    /**
     * Tube whose top ball is currently lifted above it, or null when no ball is selected. The next
     * tube tap either drops that ball or sends it back. Every path that ends a selection clears
     * this field together with the tube's CurrentBall, OrginX and OrginY.
     */
    TubeSprite vCurrentTube1 = null;
    TubeSprite vCurrentTube2 = null;
    /**
     * True while a rejected ball is bouncing back to its slot. Tube taps are ignored until the
     * animation's final Runnable clears it. A successful move does not set it, so the next tap can
     * start while the dropped ball is still animating.
     */
    boolean vIsProcessing = false;
    /**
     * Schedules the delayed win popup on a background thread. dispose cancels it, so a pending
     * task is dropped when the screen goes away.
     */
    Timer timerHandler = new Timer();
    /**
     * Set by showHint once the one extra tube is granted. After that, the hint button shows a
     * refusal popup instead of requesting another video.
     */
    boolean vCheckAddTube = false;
    String vCurrentVertical = "";

    private Button mReset, mPrevious;
    private CmRepeatLableItem txtHintCount;
    private Image mHeader, mBar;
    private Image mBackgroundFrame;
    private Image mHand;


    /**
     * Number of undos the player can afford, always derived as vGold / 100 with integer division;
     * for example, 250 gold gives 2.
     */
    private int mHintCount = 0;
    Settings mSettings = new Settings();
    /**
     * mAllLayer holds the item layer and then the tube layer, so tubes are drawn over balls.
     * initGui scales this whole group for tall levels.
     */
    Group mAllLayer = new Group();
    Group mItemLayer = new Group();
    Group mTubeLayer = new Group();


    /**
     * Tubes in creation order. Because addTube assigns ids from the loop index, index 0 holds tube
     * id 1; showTutorial and showNextTutorialMessage rely on this.
     */
    ArrayList<TubeSprite> vTubesList = new ArrayList<TubeSprite>();
    ArrayList<BallSprite> vBallsList = new ArrayList<BallSprite>();
    /**
     * Undo stack. Each entry records the ball moved and its source and target tube ids, and the
     * previous button pops the last one.
     */
    ArrayList<MoveStep> vMoveStepsList = new ArrayList<MoveStep>();
    /**
     * vTube is the tube count from the level file and grows by one in showHint. vMaxItem is the
     * capacity of every tube.
     */
    int vTube, vMaxItem;
    /**
     * Ball pieces read from the level's JSON; drawBalls turns each one into a sprite.
     */
    BallMap mMap = new BallMap();
    boolean mCheckGameWin = false;

    /**
     * vCurrentStage is the stage being played, taken from the constructor's wStage rather than
     * from storage.
     */
    int vCurrentStage, vMaxNumber = 0;
    /**
     * Game id passed to the pause and win popups, to goToPlay on reset and to the analytics event.
     */
    int vGameId = 13;

    /**
     * Reads storage first, because mHintCount and the win logic depend on vStage and vGold. It
     * then parses the level and only then calls initGui, which needs vTube, vMaxItem and mMap. Any
     * exception here, including an unreadable level file, ends the process through System.exit(0).
     */
    public SortBallPlayScreen(MainGameCallBack mainGame, int vGameId, int wStage) {
        try {
            this.mScreenType = 3;
            MainGame.getInstance().state = GameState.PLAY;
            this.mainGame = mainGame;
            this.vStage = MainGame.getInstance().getLocalStorage("vsortballstage");
            this.vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");

            MainGame.getInstance().vPlayMode = 1;
            MainGame.getInstance().vIsFirstPlay = true;
            this.vCurrentStage = wStage;
            vGold = MainGame.getInstance().getLocalStorage("vgold");
            // Integer division of the stored gold; for example, 350 gold allows 3 undos.
            this.mHintCount = (int) vGold / 100;
            MainGame.getInstance().vIsMoving = false;

            // parseJSONData returns null when the file can't be read or parsed. In that case the
            // getInt calls below throw and reach the outer catch.
            JsonValue mJsonValue = parseJSONData(vCurrentStage);
            vTube = mJsonValue.getInt("tube");
            vMaxItem = mJsonValue.getInt("max");
            // JsonValue exposes array elements as a linked list through child and next, so this
            // walks every entry of "pieces" in file order.
            for (JsonValue mValue = mJsonValue.get("pieces").child; mValue != null; mValue = mValue.next) {
                try {
                    int id = mValue.getInt("id");
                    int type = mValue.getInt("type");
                    int tube = mValue.getInt("tube");
                    // The key is spelled "possition" in the level files. Slot 1 is the lowest in
                    // the tube, since getYPossitionForItem places higher numbers further up.
                    int possition = mValue.getInt("possition");
                    BallPoss mZomPos = new BallPoss();
                    mZomPos.id = id;
                    mZomPos.type = type;
                    mZomPos.tube = tube;
                    mZomPos.possition = possition;
                    mMap.pieces.add(mZomPos);
                } catch (Exception ex) {
                    System.exit(0);
                }
            }
            // Must run after mMap, vTube and vMaxItem are filled in.
            this.initGui();
        } catch (Exception ex) {
            System.exit(0);
        }
    }

    /**
     * Builds the path from the stage number; for example, stage 7 reads levels/sortball/lvl7.json
     * from internal assets. Returns the parsed tree, or null after printing the stack trace on
     * failure.
     */
    public JsonValue parseJSONData(int stage) {
        JsonValue mJsonValue = null;
        try {
            String mapStr = com.badlogic.gdx.Gdx.files.internal("levels/sortball/lvl" + stage + ".json").readString();
            Json json = new Json();
            JsonReader jsonReader = new JsonReader();
            mJsonValue = jsonReader.parse(mapStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mJsonValue;
    }

    float vRateScale = 1.5f;

    @Override
    public void show() {
        super.show();
    }

    public void startGame() {

    }

    @Override
    public void render(float delta) {
        try {
            // Clears with the colour set in initGui, then advances all actions before drawing;
            // these actions drive every ball move. The no-argument act takes the frame delta from
            // Gdx.graphics.
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            mStage.act();
            mStage.draw();
        } catch (Exception ex) {
            Gdx.app.log("CHECKCM", ex.getMessage());
        }

    }


    /**
     * Builds every actor, wires the button listeners and then draws the board. The order of the
     * addActor calls below fixes the drawing order.
     */
    private void initGui() {
        try {
            // Background colour that render clears to each frame.
            Gdx.gl.glClearColor(246f / 255f, 242f / 255f, 223f / 255f, 1f);
            isGameover = false;
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/sortball/play_bg.png"));
            mBackground.setPosition(0, 0);
            mBackground.setSize(mStage.getWidth(), mStage.getHeight());

            mFooter = new Image(CoreAssets.getInstance().getTexture("images/sortball/play_footer_bg.png"));
            mFooter.setPosition(0, 0);
            mFooter.setWidth(mStage.getWidth());

            mHeaderBg = new Image(CoreAssets.getInstance().getTexture("images/sortball/play_header_bg.png"));
            mHeaderBg.setPosition(0, mStage.getHeight() - mHeaderBg.getHeight());
            mHeaderBg.setWidth(mStage.getWidth());

            mBack = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/sortball/play_bt_home.png"))));
            // Back and pause mirror each other about the centre. Back's right edge sits 2.5 button
            // widths left of centre and pause's left edge 2.5 widths right of it, when both images
            // have the same width.
            mBack.setPosition(mStage.getWidth() / 2 - mBack.getWidth() * 3.5f, mStage.getHeight() - mBack.getHeight());

            mPause = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/sortball/play_bt_pause.png"))));
            mPause.setPosition(mStage.getWidth() / 2 + mPause.getWidth() * 2.5f, mStage.getHeight() - mPause.getHeight());

            mHeader = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_header.png"))));
            // mHeader is not added to the stage; its size only serves to place the labels below.
            mHeader.setPosition(mStage.getWidth() / 2 - mHeader.getWidth() / 2, mPause.getY() - mHeader.getHeight() * 4f);


            mBar = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_bar_bg.png"));
            mBar.setPosition(mStage.getWidth() / 2 - mBar.getWidth() / 2, mPause.getY() + mBar.getHeight() / 3);

            // The "TUBE" caption and txtGold below show the current tube count, zero-padded by
            // getTextStage. showHint updates txtGold when a tube is added.
            txtGoldHeader = new Label("TUBE", CoreAssets.getInstance().getSkin(), "default3");
            txtGoldHeader.setFontScale(1.25f);
            txtGoldHeader.setAlignment(1);
            txtGoldHeader.setColor(Color.WHITE);
            txtGoldHeader.setPosition((mStage.getWidth() / 2) - (mHeader.getWidth() / 5 * 1.25f) - txtGoldHeader.getWidth() / 2, mBar.getY() + mBar.getHeight() / 2 + txtGoldHeader.getHeight() / 4);

            txtGold = new Label(getTextStage(vTube), CoreAssets.getInstance().getSkin(), "default3");
            txtGold.setFontScale(1.35f);
            txtGold.setAlignment(1);
            txtGold.setColor(Color.WHITE);
            txtGold.setPosition((mStage.getWidth() / 2) - (mHeader.getWidth() / 5 * 1.25f) - txtGold.getWidth() / 2, mBar.getY() + mBar.getHeight() / 2 - txtGold.getHeight());

            txtLevelHeader = new Label("LEVEL", CoreAssets.getInstance().getSkin(), "default3");
            txtLevelHeader.setFontScale(1.25f);
            txtLevelHeader.setAlignment(Align.right);
            txtLevelHeader.setColor(Color.WHITE);
            txtLevelHeader.setPosition((mStage.getWidth() / 2) + (mHeader.getWidth() / 4.7f * 1.25f) - txtLevelHeader.getWidth() / 2, mBar.getY() + mBar.getHeight() / 2 + txtLevelHeader.getHeight() / 4);

            // Level number of the stage being played; for example, stage 4 shows "04".
            txtLevel = new Label(getTextStage(vCurrentStage), CoreAssets.getInstance().getSkin(), "default3");
            txtLevel.setFontScale(1.35f);
            txtLevel.setAlignment(1);
            txtLevel.setColor(Color.WHITE);
            txtLevel.setPosition(mStage.getWidth() / 2 + (mHeader.getWidth() / 4.7f * 1.25f) - txtLevel.getWidth(), mBar.getY() + mBar.getHeight() / 2 - txtLevel.getHeight());

            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            sEnd = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            sHitOver = CoreAssets.getInstance().getSound("sounds/run.mp3");
            sTick = CoreAssets.getInstance().getSound("sounds/hitover.mp3");

            // Transform must be on for the scale pulse to show, since a Button is a group, and the
            // centred origin makes it grow in place. touchDown returns true, so this listener also
            // receives touchUp, where the action happens.
            mBack.setTransform(true);
            mBack.setOrigin(Align.center);
            mBack.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mBack.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1, 1, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Every click sound checks the global sound switch first.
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
                    mPause.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1, 1, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // Pause opens a popup over the board, and the board's actors stay on the stage
                    // underneath.
                    MazePausePopup mMazePausePopup = new MazePausePopup(mStage.getWidth(), mStage.getHeight(), vGameId);
                    mStage.addActor(mMazePausePopup);
                }
            });

            mHint = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/sortball/play_bt_hint.png"))));
            mHint.setPosition(mStage.getWidth() / 2 - mHint.getWidth() / 2, mFooter.getHeight() - mHint.getHeight() * 1.5f);
            mHint.setTransform(true);
            mHint.setOrigin(Align.center);
            mHint.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mHint.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1, 1, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // The first press asks for a rewarded video with vIsAddTubeRewardedPlay set,
                    // which makes updateHint add a tube instead of gold. Once one tube has been
                    // added, the press only shows a popup.
                    if (!vCheckAddTube) {
                        MainGame.getInstance().vIsAddTubeRewardedPlay = true;
                        MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
                    } else {
                        CmPopup mPopup = new CmPopup(mStage.getWidth(), mStage.getHeight(), "You can't get more tube.");
                        mStage.addActor(mPopup);
                    }

                }
            });

            mReset = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/sortball/play_bt_reset.png"))));
            // Reset and previous sit 300 units right and left of the centred hint button, on the
            // same row.
            mReset.setPosition(mStage.getWidth() / 2 + 300 - mReset.getWidth() / 2, mHint.getY());
            mReset.setTransform(true);
            mReset.setOrigin(Align.center);
            mReset.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mReset.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1, 1, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    try {
                        if (MainGame.getInstance().checkSoundOnOff()) {
                            sClick.play(MainGame.getInstance().vSoundVolume);
                        }
                        // Restarts by asking the game to open the same stage again.
                        mainGame.goToPlay(vGameId, vCurrentStage);
                    } catch (Exception ex) {

                    }
                }
            });

            mPrevious = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/sortball/play_bt_previous.png"))));
            mPrevious.setPosition(mStage.getWidth() / 2 - 300 - mPrevious.getWidth() / 2, mHint.getY());
            mPrevious.setTransform(true);
            mPrevious.setOrigin(Align.center);
            mPrevious.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mPrevious.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1, 1, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    try {
                        if (MainGame.getInstance().checkSoundOnOff()) {
                            sClick.play(MainGame.getInstance().vSoundVolume);
                        }
                        // An undo costs 100 gold and needs a recorded move. It is skipped when the
                        // move's target tube has since been locked by IsFill, so completed tubes
                        // can't be broken up.
                        if (mHintCount > 0) {
                            if (vMoveStepsList.size() > 0) {
                                MoveStep mStep = vMoveStepsList.get(vMoveStepsList.size() - 1);
                                if (mStep != null) {
                                    BallSprite stepBall = mStep.stepBall;
                                    TubeSprite mCurrentTube = getTubeById(mStep.oldTubeId);
                                    TubeSprite mNextTube = getTubeById(mStep.nextTubeId);
                                    if (mCurrentTube != null && mNextTube != null && !mNextTube.IsFill) {
                                        // A ball that is lifted but not yet placed is first put
                                        // back at its saved origin, so vCurrentTube1 no longer
                                        // points at a tube whose count is about to change.
                                        if (vCurrentTube1 != null && vCurrentTube1.CurrentBall != null) {
                                            vCurrentTube1.CurrentBall.setPosition(vCurrentTube1.OrginX, vCurrentTube1.OrginY);
                                            vCurrentTube1.CurrentBall = null;
                                            vCurrentTube1.OrginX = 0;
                                            vCurrentTube1.OrginY = 0;
                                            vCurrentTube1 = null;
                                        }
                                        stepBall.TubeId = mCurrentTube.TubeId;
                                        // The ball goes back on top of its old tube; for example,
                                        // with 2 balls there it becomes position 3. clearActions
                                        // stops any drop animation still running, and the position
                                        // is set at once rather than animated.
                                        stepBall.Possition = mCurrentTube.CountItem + 1;
                                        stepBall.clearActions();
                                        stepBall.setPosition((mCurrentTube.getX() + mCurrentTube.getWidth() / 2) - stepBall.getWidth() / 2, getYPossitionForItem(mCurrentTube, stepBall.getHeight(), stepBall.Possition));
                                        // Counts change in step with the ball's TubeId, so
                                        // getTopBallSpriteByTubeId still finds the right top ball
                                        // in both tubes.
                                        mCurrentTube.CountItem++;
                                        mNextTube.CountItem--;
                                        vMoveStepsList.remove(vMoveStepsList.size() - 1);
                                        // Storage is written before the field, both with the new
                                        // balance. mHintCount and the badge are then derived from
                                        // it; for example, 300 gold becomes 200 and the badge
                                        // shows 2.
                                        MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold - 100);
                                        vGold = vGold - 100;
                                        mHintCount = (int) vGold / 100;
                                        txtHintCount.setTxtRepeat(mHintCount);
                                    }
                                }
                            }
                        } else {
                            // add video
                            RewardedVideoPopUp mRewardedVideoPopUp = new RewardedVideoPopUp(mStage.getWidth(), mStage.getHeight(), "View video to get more back ?");
                            // With no gold for an undo, the player is offered a video instead.
                            // When a video finishes without the tube flag set, updateHint credits
                            // 100 gold.
                            mStage.addActor(mRewardedVideoPopUp);
                        }
                    } catch (Exception ex) {

                    }
                }
            });

            // Badge showing mHintCount, centred near the upper-right corner of the previous button
            // at 90% of its width and height.
            txtHintCount = new CmRepeatLableItem(mHintCount);
            txtHintCount.setOrigin(Align.center);
            txtHintCount.setPosition(mPrevious.getX() + mPrevious.getWidth() * 0.9f - txtHintCount.getWidth() / 2, mPrevious.getY() + mPrevious.getHeight() * 0.9f - txtHintCount.getHeight() / 2);

            // Background, footer and header go first, then the board layer, then the header bar,
            // buttons and labels, so the controls draw over the board.
            mStage.addActor(mBackground);
            mStage.addActor(mFooter);
            mStage.addActor(mHeaderBg);
            mStage.addActor(mAllLayer);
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

            // The item layer goes first, so each tube image is drawn over the balls it holds.
            mAllLayer.addActor(mItemLayer);
            mAllLayer.addActor(mTubeLayer);

            // Tubes must exist before balls, because drawBalls looks up each ball's tube by id to
            // place it and count it.
            drawTubes();
            drawBalls();

            float GameRatio = mStage.getWidth() / mStage.getHeight();
            // Levels with 6 or 7 balls per tube, or with 5 per tube and more than six tubes,
            // shrink the board. On a 720 by 1280 stage with capacity 6, i = 1.35 * 0.5625 = 0.759,
            // offsetX = 720 * 0.1203 = 86.6 and offsetY = 1.759 * 86.6 = 152.4. The scaled width
            // of 546.8 plus two offsets of 86.6 gives 720, so the board stays centred
            // horizontally.
            if (vMaxItem == 7 || vMaxItem == 6 || (vMaxItem == 5 && vTube > 6)) {
                float i = 1.35f;
                if (vMaxItem == 7) {
                    i = 1.25f;
                }
                i = i * GameRatio;
                mAllLayer.setSize(mStage.getWidth(), mStage.getHeight());
                float offsetX = mAllLayer.getWidth() * ((1 - i) / 2);
                float offsetY = (1 + i) * offsetX;
                // Scaling is about the group's origin, which stays at its lower-left corner, so
                // the position offsets above are needed to recentre it.
                mAllLayer.setPosition(offsetX, offsetY);
                mAllLayer.setScale(i);
            }

            mHand = new Image(CoreAssets.getInstance().getTexture("images/tutorial/hand.png"));
            mHand.setScale(0.5f);
            mHand.setZIndex(8);
            // The hand starts one image height below the stage, off screen, until the stage-1
            // tutorial moves it onto a tube.
            mHand.setPosition(mStage.getWidth() / 2 - mHand.getWidth() / 1.5f, -mHand.getHeight());
            mStage.addActor(mHand);

            showTutorial();
            MainGame.getInstance().getControl().showHideBanner(true);
            // On stage 3, when the game's vShowReview flag is set, the rating popup method is
            // called, and that method checks the stored vcheckrating value in turn.
            if (vCurrentStage == 3 && MainGame.getInstance().vShowReview) {
                showReviewPopup();
            }
            MainGame.getInstance().getControl().logFireBaseCustomEvents(1, vGameId + "", "Sort Ball");
        } catch (Exception ex) {
            Gdx.app.log("CHECKCM", ex.getMessage());
        }
    }

    /**
     * Only stages 1 and 2 have tutorial text, placed relative to the first tube, so those levels
     * need at least one tube. Stage 1 also points the hand at tube 1 for the first tap.
     */
    private void showTutorial() {
        if (vCurrentStage == 1) {
            TubeSprite mTubeSprite = vTubesList.get(0);
            txtContentTutorial = new Label("Move all balls of the same color to the same tube", CoreAssets.getInstance().getSkin(), "default3");
            txtContentTutorial.setFontScale(1.35f);
            txtContentTutorial.setAlignment(1);
            txtContentTutorial.setWrap(true);
            txtContentTutorial.setWidth(mStage.getWidth() - 100);
            txtContentTutorial.setColor(Color.WHITE);
            txtContentTutorial.setPosition((mStage.getWidth() / 2) - txtContentTutorial.getWidth() / 2, mTubeSprite.getY() + mTubeSprite.getHeight() * 1.5f);


            txtTutorial = new Label("Click to select ball", CoreAssets.getInstance().getSkin(), "default3");
            txtTutorial.setFontScale(1.25f);
            txtTutorial.setAlignment(1);
            txtTutorial.setColor(Color.WHITE);
            txtTutorial.setPosition((mStage.getWidth() / 2) - txtTutorial.getWidth() / 2, mTubeSprite.getY() - mTubeSprite.getHeight() / 1.5f);

            mHand.setPosition((mTubeSprite.getX() - (mHand.getWidth() / 2 * 0.5f) + mTubeSprite.getWidth() / 2), mTubeSprite.getY() - mHand.getHeight() * 0.45f);

            mStage.addActor(txtTutorial);
            mStage.addActor(txtContentTutorial);
        } else if (vCurrentStage == 2) {
            TubeSprite mTubeSprite = vTubesList.get(0);
            txtContentTutorial = new Label("Only same color ball can be place on top of each other", CoreAssets.getInstance().getSkin(), "default3");
            txtContentTutorial.setFontScale(1.35f);
            txtContentTutorial.setAlignment(1);
            txtContentTutorial.setWrap(true);
            txtContentTutorial.setWidth(mStage.getWidth() - 100);
            txtContentTutorial.setColor(Color.WHITE);
            txtContentTutorial.setPosition((mStage.getWidth() / 2) - txtContentTutorial.getWidth() / 2, mTubeSprite.getY() - mTubeSprite.getHeight() / 1.5f);
            mStage.addActor(txtContentTutorial);
        }
    }

    /**
     * Runs on each ball lift. On stage 1 it moves the hand to the second tube and changes the hint
     * text, so stage 1 needs two tubes. Other stages are left unchanged.
     */
    private void showNextTutorialMessage() {
        if (vCurrentStage == 1) {
            TubeSprite mTubeSprite = vTubesList.get(1);
            mHand.setPosition((mTubeSprite.getX() - (mHand.getWidth() / 2 * 0.5f) + mTubeSprite.getWidth() / 2), mTubeSprite.getY() - mHand.getHeight() * 0.45f);
            txtTutorial.setText("Click to move ball");
            txtTutorial.setPosition(mHand.getX() - txtTutorial.getWidth() / 2, mTubeSprite.getY() - mTubeSprite.getHeight() / 1.5f);
        }
    }

    /**
     * A tube's top ball is the one whose Possition equals the tube's CountItem; this holds only
     * while positions 1 to CountItem are filled without gaps. A lifted ball keeps its TubeId and
     * Possition until dropped, so it still counts as the top ball here. Returns null when no ball
     * matches or the tube id is unknown.
     */
    private BallSprite getTopBallSpriteByTubeId(int tubeId) {
        TubeSprite mTubeSprite = getTubeById(tubeId);
        if (mTubeSprite != null) {
            for (BallSprite mBallSprite : vBallsList) {
                if (mBallSprite.TubeId == tubeId && mBallSprite.Possition == mTubeSprite.CountItem) {
                    return mBallSprite;
                }
            }
        }
        return null;
    }

    /**
     * Returns every ball in the tube, not only the top one, in vBallsList order rather than slot
     * order. Callers use it for the fill check and for re-placing balls.
     */
    private ArrayList<BallSprite> getTopBallSpriteListByTubeId(int tubeId) {
        ArrayList<BallSprite> mList = new ArrayList<BallSprite>();
        for (BallSprite mBallSprite : vBallsList) {
            if (mBallSprite.TubeId == tubeId) {
                mList.add(mBallSprite);
            }
        }
        return mList;
    }

    /**
     * The ball height used for every tube comes from the type-1 image. The sprite built here
     * serves only for measuring and is not added to the stage.
     */
    private void drawTubes() {
        BallSprite mCarSprite = new BallSprite(CoreAssets.getInstance().getTexture(getImageBall(1)));
        vBallHeight = mCarSprite.getHeight();
        // Ids run from 1 to vTube, because addTube adds one to the index.
        for (int i = 0; i < vTube; i++) {
            addTube(i, vBallHeight);
        }
    }

    /**
     * Called after the tube count changes. Each tube's slot is recomputed from the new vTube, then
     * every ball it holds is re-placed at its slot.
     */
    private void sortAllTube() {
        for (TubeSprite mTubeSprite : vTubesList) {
            Vector2 mVector2 = getXYTubeByPossition(vTube, mTubeSprite.getWidth(), mTubeSprite.getHeight(), mTubeSprite.TubeId);
            mTubeSprite.setPosition(mVector2.x - mTubeSprite.getWidth() / 2, mVector2.y - mTubeSprite.getHeight() / 2);
            if (mTubeSprite.CountItem > 0) {
                ArrayList<BallSprite> mBallsList = getTopBallSpriteListByTubeId(mTubeSprite.TubeId);
                for (BallSprite mBallSprite : mBallsList) {
                    mBallSprite.setPosition((mTubeSprite.getX() + mTubeSprite.getWidth() / 2) - mBallSprite.getWidth() / 2, getYPossitionForItem(mTubeSprite, mBallSprite.getHeight(), mBallSprite.Possition));
                }
            }
        }
    }

    /**
     * Tube height fits vMaxItem balls plus headroom. With ball height 90 and capacity 4, the
     * height is (4 + 1) * 90 - 30 = 420. The lowest slot starts 30 up, so the fourth ball ends at
     * 30 + 360 = 390, leaving 30 above it.
     */
    private void addTube(int position, final float ballHeight) {
        final TubeSprite vTubeSprite = new TubeSprite(CoreAssets.getInstance().getTexture("images/sortball/play_tube.png"));
        vTubeSprite.TubeId = position + 1;
        vTubeSprite.MaxItem = vMaxItem;
        vTubeSprite.setHeight((vMaxItem + 1) * ballHeight - ballHeight / 3);
        // The layout point is the tube's centre, so half the size is subtracted below.
        Vector2 mVector2 = getXYTubeByPossition(vTube, vTubeSprite.getWidth(), vTubeSprite.getHeight(), vTubeSprite.TubeId);
        vTubeSprite.setOrigin(Align.center);
        vTubeSprite.setPosition(mVector2.x - vTubeSprite.getWidth() / 2, mVector2.y - vTubeSprite.getHeight() / 2);
        // Tap handling is a two-step state machine shared by all tubes through vCurrentTube1. The
        // first tap lifts a tube's top ball; the second drops it on another tube or sends it back.
        vTubeSprite.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                vTubeSprite.addAction(sequence(scaleTo(1.05f, 1.05f, 0.05f, Interpolation.sine), scaleTo(1, 1, 0.05f)));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Taps are ignored while a ball is returning to its slot.
                if (!vIsProcessing) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sHitOver.play(MainGame.getInstance().vSoundVolume);
                    }
                    // A locked tube neither gives nor takes balls; the else branch at the end
                    // handles tapping one while holding a ball.
                    if (!vTubeSprite.IsFill) {
                        if (vCurrentTube1 == null) {
                            // The origin is saved so a rejected ball can bounce back, and the ball
                            // rises to just above the tube's top edge in 0.1 s.
                            if (vTubeSprite.CurrentBall == null) {
                                BallSprite mBallSprite = getTopBallSpriteByTubeId(vTubeSprite.TubeId);
                                if (mBallSprite != null) {
                                    vTubeSprite.OrginX = mBallSprite.getX();
                                    vTubeSprite.OrginY = mBallSprite.getY();
                                    mBallSprite.addAction(sequence(moveTo(mBallSprite.getX(), vTubeSprite.getY() + vTubeSprite.getHeight(), 0.1f, Interpolation.linear), run(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    })));
                                    vTubeSprite.CurrentBall = mBallSprite;
                                    vCurrentTube1 = vTubeSprite;
                                    showNextTutorialMessage();
                                }
                            } else {
                                // Reached when nothing is selected but the tube still marks a
                                // lifted ball. The ball bounces back and the tube's selection
                                // fields are cleared.
                                vIsProcessing = true;
                                vTubeSprite.CurrentBall.addAction(sequence(moveTo(vTubeSprite.OrginX, vTubeSprite.OrginY, 0.25f, Interpolation.bounceOut), run(new Runnable() {
                                    @Override
                                    public void run() {
                                        vIsProcessing = false;
                                    }
                                })));
                                vTubeSprite.CurrentBall = null;
                                vTubeSprite.OrginX = 0;
                                vTubeSprite.OrginY = 0;
                                vCurrentTube1 = null;
                            }
                        } else {
                            if (vTubeSprite.TubeId != vCurrentTube1.TubeId) {
                                if (vTubeSprite.CountItem < vMaxItem) {
                                    BallSprite mBallSprite = getTopBallSpriteByTubeId(vTubeSprite.TubeId);
                                    BallSprite mNextBallSprite = vCurrentTube1.CurrentBall;
                                    // Only the target's top ball is compared. An empty target has
                                    // no top ball and accepts any colour.
                                    if (mBallSprite != null && mBallSprite.BallType != mNextBallSprite.BallType) {
                                        vIsProcessing = true;
                                        vCurrentTube1.CurrentBall.addAction(sequence(moveTo(vCurrentTube1.OrginX, vCurrentTube1.OrginY, 0.25f, Interpolation.bounceOut), run(new Runnable() {
                                            @Override
                                            public void run() {
                                                vIsProcessing = false;
                                            }
                                        })));
                                        vCurrentTube1.CurrentBall = null;
                                        vCurrentTube1.OrginX = 0;
                                        vCurrentTube1.OrginY = 0;
                                        vCurrentTube1 = null;
                                    } else {
                                        mNextBallSprite.TubeId = vTubeSprite.TubeId;
                                        // The ball takes the next free slot; for example, in a
                                        // target holding 2 it becomes position 3. It then rises
                                        // over the target, pauses 0.05 s and drops with a bounce.
                                        mNextBallSprite.Possition = vTubeSprite.CountItem + 1;
                                        final float beginY = vTubeSprite.getY();
                                        final float beginDis = vTubeSprite.getHeight();
                                        float xPos = (vTubeSprite.getX() + vTubeSprite.getWidth() / 2) - mNextBallSprite.getWidth() / 2;
                                        float ypos = getYPossitionForItem(vTubeSprite, mNextBallSprite.getHeight(), mNextBallSprite.Possition);
                                        mNextBallSprite.addAction(sequence(moveTo(xPos, beginY + beginDis, 0.1f, Interpolation.linear), delay(0.05f), moveTo(xPos, ypos, 0.25f, Interpolation.bounceOut), run(new Runnable() {
                                            @Override
                                            public void run() {

                                            }
                                        })));
                                        // Counts and the undo record are updated at once, before
                                        // the animation ends, so the next tap sees the new state.
                                        vTubeSprite.CountItem++;
                                        MoveStep mStep = new MoveStep();
                                        mStep.stepBall = mNextBallSprite;
                                        mStep.oldTubeId = vCurrentTube1.TubeId;
                                        mStep.nextTubeId = vTubeSprite.TubeId;
                                        vMoveStepsList.add(mStep);
                                        vCurrentTube1.CurrentBall = null;
                                        vCurrentTube1.OrginX = 0;
                                        vCurrentTube1.OrginY = 0;
                                        vCurrentTube1.CountItem--;
                                        vCurrentTube1 = null;
                                        // A tube that reaches capacity is locked when all its
                                        // balls share the first ball's type. The particle effect
                                        // appears at the tube's centre, one ball height above its
                                        // base.
                                        if (vTubeSprite.CountItem == vMaxItem) {
                                            ArrayList<BallSprite> mList = getTopBallSpriteListByTubeId(vTubeSprite.TubeId);
                                            if (mList.size() > 0) {
                                                boolean checkSame = true;
                                                int mBallType = mList.get(0).BallType;
                                                for (BallSprite sprite : mList) {
                                                    if (sprite.BallType != mBallType) {
                                                        checkSame = false;
                                                        break;
                                                    }
                                                }
                                                if (checkSame == true) {
                                                    vTubeSprite.IsFill = true;
                                                    if (MainGame.getInstance().checkSoundOnOff()) {
                                                        sTick.play(MainGame.getInstance().vSoundVolume);
                                                    }
                                                    showContactEffect(vTubeSprite.getX() + vTubeSprite.getWidth() / 2, vTubeSprite.getY() + vBallHeight);
                                                    vTubeSprite.addAction(sequence(scaleTo(1.05f, 1.05f, 0.05f, Interpolation.sine), scaleTo(1, 1, 0.05f)));
                                                }
                                            }

                                            // The level is won once every non-empty tube is filled with one color.
                                            boolean checkWin = true;
                                            // Only checked after a tube reaches capacity. Empty
                                            // tubes count as done, so four tubes with two locked
                                            // and two empty is a win, while any partly filled tube
                                            // blocks it.
                                            for (TubeSprite tubeSprite1 : vTubesList) {
                                                if (tubeSprite1.IsFill == false && tubeSprite1.CountItem > 0) {
                                                    checkWin = false;
                                                    break;
                                                }
                                            }
                                            if (checkWin == true) {
                                                // java.util.Timer runs this task on its own thread
                                                // 1000 ms later, not on the libGDX render thread.
                                                // The task therefore posts showGameWin to the
                                                // render thread.
                                                timerHandler.schedule(new TimerTask() {
                                                    @Override
                                                    public void run() {
                                                        Gdx.app.postRunnable(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                showGameWin();
                                                            }
                                                        });
                                                    }
                                                }, 1000);

                                            }
                                        }
                                    }
                                } else {
                                    // The target is full, so the lifted ball returns to its
                                    // origin.
                                    vIsProcessing = true;
                                    vCurrentTube1.CurrentBall.addAction(sequence(moveTo(vCurrentTube1.OrginX, vCurrentTube1.OrginY, 0.25f, Interpolation.bounceOut), run(new Runnable() {
                                        @Override
                                        public void run() {
                                            vIsProcessing = false;
                                        }
                                    })));
                                    vCurrentTube1.CurrentBall = null;
                                    vCurrentTube1.OrginX = 0;
                                    vCurrentTube1.OrginY = 0;
                                    vCurrentTube1 = null;
                                }
                            } else {
                                // Tapping the same tube again sends its ball back, except on stage
                                // 1, where the tap is ignored so the tutorial's lifted ball stays
                                // up for the second step.
                                if (vCurrentStage != 1) {
                                    vIsProcessing = true;
                                    vTubeSprite.CurrentBall.addAction(sequence(moveTo(vTubeSprite.OrginX, vTubeSprite.OrginY, 0.2f, Interpolation.bounceOut), run(new Runnable() {
                                        @Override
                                        public void run() {
                                            vIsProcessing = false;
                                        }
                                    })));
                                    vTubeSprite.CurrentBall = null;
                                    vTubeSprite.OrginX = 0;
                                    vTubeSprite.OrginY = 0;
                                    vCurrentTube1 = null;
                                }
                            }
                        }
                    } else {
                        // Tapping a locked tube while holding a ball from another tube returns
                        // that ball.
                        if (vCurrentTube1 != null && vTubeSprite.TubeId != vCurrentTube1.TubeId) {
                            vIsProcessing = true;
                            if (vCurrentTube1.CurrentBall != null) {
                                vCurrentTube1.CurrentBall.addAction(sequence(moveTo(vCurrentTube1.OrginX, vCurrentTube1.OrginY, 0.25f, Interpolation.bounceOut), run(new Runnable() {
                                    @Override
                                    public void run() {
                                        vIsProcessing = false;
                                    }
                                })));
                                vCurrentTube1.CurrentBall = null;
                                vCurrentTube1.OrginX = 0;
                                vCurrentTube1.OrginY = 0;
                                vCurrentTube1 = null;
                            }
                        }
                    }
                }
            }
        });
        // The tube joins the top layer for drawing and the list for id lookups.
        mTubeLayer.addActor(vTubeSprite);
        vTubesList.add(vTubeSprite);
    }

    // Tubes are laid out in rows of up to six around the stage centre.
    private Vector2 getXYTubeByPossition(int total, float width, float height, int position) {
        // Returns the centre point for a tube. Up to six tubes share one row at mid-height, 7 to
        // 12 use two rows with ids 1-6 on top, and 13 to 18 use three rows. For 8 tubes of height
        // 400, ids 1-6 sit 300 above the middle and ids 7 and 8 sit about 233 below it as a row of
        // two. Totals above 18 leave the point at (0, 0).
        float xPos = 0;
        float yPos = 0;
        Vector2 returnPos = new Vector2();
        float xOrgin = mStage.getWidth() / 2;
        float yOrgin = mStage.getHeight() / 2;
        if (total <= 6) {
            yPos = yOrgin;
            xPos = getXTubeByPossition(total, width, position, xOrgin);
        } else if (total > 6 && total <= 12) {
            if (position <= 6) {
                yPos = yOrgin + height / 2 + height / 4;
                xPos = getXTubeByPossition(6, width, position, xOrgin);
            } else {
                yPos = yOrgin - height / 2 - height / 3 + height / 4;
                xPos = getXTubeByPossition(total - 6, width, position - 6, xOrgin);
            }
        } else if (total > 12 && total <= 18) {
            if (position <= 6) {
                // The extra 25 raises all three rows alike.
                yPos = yOrgin + height + height / 4 + 25;
                xPos = getXTubeByPossition(6, width, position, xOrgin);
            } else if (position > 6 && position <= 12) {
                yPos = yOrgin - height / 2 + height / 4 + height / 8 + 25;
                xPos = getXTubeByPossition(6, width, position - 6, xOrgin);
            } else {
                yPos = yOrgin - height - height / 2 + height / 4 - height / 4 + 25;
                xPos = getXTubeByPossition(total - 12, width, position - 12, xOrgin);
            }
        }
        returnPos.y = yPos;
        returnPos.x = xPos;
        return returnPos;
    }

    /**
     * Returns the centre x of a tube within a row. Odd counts put id 1 on the centre and alternate
     * the rest right, then left; even counts start just right, then left of it. For six tubes of
     * width 100 around 360, ids 5, 3, 2, 1, 4, 6 sit at 110, 210, 310, 410, 510, 610, edge to
     * edge. Four tubes are spaced 120 apart, two are 150 apart, and three and five use steps of
     * 150 and 120.
     */
    private float getXTubeByPossition(int total, float width, int position, float center) {
        float xPos = 0;
        int mOddEvent = 0;
        // Compares parity with mOddEvent, which is 0, so this branch handles even counts. Counts
        // or positions outside the listed cases return 0.
        if (total % 2 == mOddEvent) {
            if (total == 2) {
                if (position == 1) {
                    width = width / 2;
                    width = width * 1.5f;
                    xPos = center + width;
                } else if (position == 2) {
                    width = width / 2;
                    width = width * 1.5f;
                    xPos = center - width;
                }
            } else if (total == 4) {
                if (position == 1) {
                    width = width / 2;
                    width = width * 1.2f;
                    xPos = center + width;
                } else if (position == 2) {
                    width = width / 2;
                    width = width * 1.2f;
                    xPos = center - width;
                } else if (position == 3) {
                    center = center - width / 2 * 1.2f;
                    width = width * 1.2f;
                    xPos = center - width;
                } else if (position == 4) {
                    center = center + width / 2 * 1.2f;
                    width = width * 1.2f;
                    xPos = center + width;
                }
            } else if (total == 6) {
                if (position == 1) {
                    width = width / 2;
                    xPos = center + width;
                } else if (position == 2) {
                    width = width / 2;
                    xPos = center - width;
                } else if (position == 3) {
                    center = center - width / 2;
                    xPos = center - width;
                } else if (position == 4) {
                    center = center + width / 2;
                    xPos = center + width;
                } else if (position == 5) {
                    center = center - width / 2;
                    width = width * 2;
                    xPos = center - width;
                } else if (position == 6) {
                    center = center + width / 2;
                    width = width * 2;
                    xPos = center + width;
                }
            }
        } else {
            if (total == 1) {
                if (position == 1) {
                    xPos = center;
                }
            } else if (total == 3) {
                if (position == 1) {
                    xPos = center;
                } else if (position == 2) {
                    width = width * 1.5f;
                    xPos = center + width;
                } else if (position == 3) {
                    width = width * 1.5f;
                    xPos = center - width;
                }
            } else if (total == 5) {
                if (position == 1) {
                    xPos = center;
                } else if (position == 2) {
                    width = width * 1.2f;
                    xPos = center + width;
                } else if (position == 3) {
                    width = width * 1.2f;
                    xPos = center - width;
                } else if (position == 4) {
                    width = width * 1.2f;
                    xPos = center + width;
                    xPos = xPos + width;
                } else if (position == 5) {
                    width = width * 1.2f;
                    xPos = center - width;
                    xPos = xPos - width;
                }
            }
        }
        return xPos;
    }

    /**
     * Creates one sprite per piece, textured by type, and places it in its tube's slot. Each piece
     * increments that tube's CountItem, so after the loop the counts match the file. A piece
     * naming a tube id that does not exist makes getTubeById return null and the placement throw,
     * which initGui's catch logs.
     */
    private void drawBalls() {
        for (BallPoss mBallPoss : mMap.pieces) {
            BallSprite vBallSprite = new BallSprite(CoreAssets.getInstance().getTexture(getImageBall(mBallPoss.type)));
            vBallSprite.TubeId = mBallPoss.tube;
            vBallSprite.BallType = mBallPoss.type;
            vBallSprite.BallId = mBallPoss.id;
            vBallSprite.Possition = mBallPoss.possition;


            TubeSprite mTubeSprite = getTubeById(vBallSprite.TubeId);
            vBallSprite.setPosition((mTubeSprite.getX() + mTubeSprite.getWidth() / 2) - vBallSprite.getWidth() / 2, getYPossitionForItem(mTubeSprite, vBallSprite.getHeight(), vBallSprite.Possition));
            mItemLayer.addActor(vBallSprite);

            vBallsList.add(vBallSprite);
            mTubeSprite.CountItem++;
        }
    }

    /**
     * Slot 1 rests a third of a ball height above the tube's base, and each higher slot adds one
     * ball height. With tube y 200 and ball height 90, slot 3 is at 200 + 30 + 180 = 410.
     */
    private float getYPossitionForItem(TubeSprite mTubeSprite, float ballHeight, int Possition) {
        return ((mTubeSprite.getY() + (ballHeight / 3)) + ballHeight * (Possition - 1));
    }

    /**
     * Linear search by id; returns null when no tube has that id.
     */
    private TubeSprite getTubeById(int tubeId) {
        for (TubeSprite mTubeSprite : vTubesList) {
            if (mTubeSprite.TubeId == tubeId) {
                return mTubeSprite;
            }
        }
        return null;
    }

    /**
     * Allows a video only while mHintCount is under 6, that is, while gold is below 600.
     */
    public void showRewardedVideo() {
        if (mHintCount < 6) {
            MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
        } else {
            CmPopup mPopup = new CmPopup(mStage.getWidth(), mStage.getHeight(), "You can't get more gold");
            mStage.addActor(mPopup);
        }
    }

    /**
     * Runs after a rewarded video. With the tube flag set by the hint button, it adds one tube and
     * clears the flag. Otherwise it credits 100 gold; for example, 250 becomes 350 and the badge
     * shows 3.
     */
    @Override
    public void updateHint() {
        if (MainGame.getInstance().vIsAddTubeRewardedPlay) {
            showHint();
            MainGame.getInstance().vIsAddTubeRewardedPlay = false;
            RewardedVideoFinishPopUp mRewardedVideoFinishPopUp = new RewardedVideoFinishPopUp(mStage.getWidth(), mStage.getHeight(), "+" + 1 + " tube");
            mStage.addActor(mRewardedVideoFinishPopUp);
        } else {
            vGold = vGold + 100;
            MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
            mHintCount = (int) vGold / 100;
            txtHintCount.setTxtRepeat(mHintCount);
            RewardedVideoFinishPopUp mRewardedVideoFinishPopUp = new RewardedVideoFinishPopUp(mStage.getWidth(), mStage.getHeight(), "+" + 100 + " Gold");
            mStage.addActor(mRewardedVideoFinishPopUp);
        }
    }

    /**
     * Draws a rounded rectangle as four corner circles of the given radius plus two overlapping
     * rectangles, one full width and one full height. The Pixmap is disposed once uploaded, so the
     * returned Texture is the caller's to dispose.
     */
    public static Texture createPixmapRoundCornerRect(Color color, int width, int height, int radius) {
        Pixmap result = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        result.setColor(color);
        result.fillCircle(radius, radius, radius);
        result.fillCircle(width - radius, radius, radius);
        result.fillCircle(width - radius, height - radius, radius);
        result.fillCircle(radius, height - radius, radius);
        result.fillRectangle(0, radius, width, height - radius * 2);
        result.fillRectangle(radius, 0, width - radius * 2, height);

        Texture resultTexture = new Texture(result);
        result.dispose();

        return resultTexture;
    }

    /**
     * addTube takes the old vTube as its index, so the new tube gets id vTube + 1. vTube is raised
     * only afterwards, and then sortAllTube lays out all tubes for the new total. With 6 tubes,
     * tube 7 is added and the layout switches to two rows. An exception here leaves vCheckAddTube
     * unset.
     */
    public void showHint() {
        try {
            addTube(vTube, vBallHeight);
            vTube++;
            sortAllTube();
            txtGold.setText(getTextStage(vTube));
            vCheckAddTube = true;
        } catch (Exception ex) {

        }
    }

    private float normalizeAngle(float angle) {
        // Java's % keeps the sign, so negative results get 360 added: -30 gives 330, and 725 gives
        // 5.
        float newAngle = angle % 360;
        if (newAngle < 0) newAngle += 360;
        return newAngle;
    }

    private void resetLevel() {

    }

    private void backToMenu() {

    }

    private void setUpLevel() {

    }

    /**
     * True when the two points are at most vRadius apart. With vRadius 90, (0,0) and (60,80) are
     * 100 apart, so the result is false.
     */
    public boolean checkPixelCollision(Vector2 a, Vector2 b) {
        float vRadius2 = vRadius;
        float diffx = a.x - b.x;
        float diffy = a.y - b.y;
        double length = Math.sqrt(diffx * diffx + diffy * diffy);
        if (length <= vRadius2 / 2 + vRadius2 / 2) {
            return true;
        } else {
            return false;
        }


    }

    /**
     * Each call loads the effect file with images from the img directory, scales it six times and
     * starts it. The actor is added last, so it draws over the board.
     */
    public void showContactEffect(float posX, float posY) {
        ParticleEffect mParticleEffect = new ParticleEffect();
        mParticleEffect.load(Gdx.files.internal("particles/particletube.p"), Gdx.files.internal("img"));
        mParticleEffect.scaleEffect(6f);
        mParticleEffect.start();
        SortBallParticleEffectActor mParticleEffectActor = new SortBallParticleEffectActor(mParticleEffect);
        mParticleEffectActor.setPosition(posX, posY);
        mStage.addActor(mParticleEffectActor);
    }

    @Override
    public void dispose() {
        // Cancelling the timer discards a scheduled win task and ends its thread before the stage
        // is released.
        timerHandler.cancel();
        super.dispose();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    public void checkGameWin(int mTimer) {

    }

    /**
     * Winning the saved stage credits 35 gold and saves the next stage number; for example,
     * finishing stage 5 with 5 saved stores 6. Replaying an earlier stage shows the same popup
     * with 35 but adds no gold.
     */
    public void showGameWin() {
        mCheckGameWin = true;

        if (vCurrentStage == vStage) {
            int gold = 35;
            vGold = vGold + gold;
            MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
            MainGame.getInstance().setLocalStorage("vsortballstage", vCurrentStage + 1);
            GameWinPopup mGameWinPopup = new GameWinPopup(mStage.getWidth(), mStage.getHeight(), vGameId, gold, vCurrentStage);
            mStage.addActor(mGameWinPopup);
        } else {
            int gold = 35;
            GameWinPopup mGameWinPopup = new GameWinPopup(mStage.getWidth(), mStage.getHeight(), vGameId, gold, vCurrentStage);
            mStage.addActor(mGameWinPopup);
        }
    }

    @Override
    public void showReviewPopup() {
        // The rating popup appears only while the stored vcheckrating value is 0.
        int vCheckOpenRating = MainGame.getInstance().getLocalStorageIsMuted("vcheckrating");
        if (vCheckOpenRating == 0) {
            CmReviewPopup vCmReviewPopup = new CmReviewPopup(mStage.getWidth(), mStage.getHeight(), "Rate and Send us feedback?");
            mStage.addActor(vCmReviewPopup);
        }
    }

    /**
     * Pads single digits to two characters: 7 gives "07", and 12 gives "12".
     */
    private String getTextStage(int tube) {
        if (tube < 10) {
            return "0" + tube + "";
        } else {
            return tube + "";
        }
    }

    /**
     * Types 1 to 11 map to play_item<type>.png, and any other value falls back to the type-1
     * image.
     */
    private String getImageBall(int type) {
        String images = "images/sortball/play_item1.png";
        if (type == 1) {
            images = "images/sortball/play_item1.png";
        } else if (type == 2) {
            images = "images/sortball/play_item2.png";
        } else if (type == 3) {
            images = "images/sortball/play_item3.png";
        } else if (type == 4) {
            images = "images/sortball/play_item4.png";
        } else if (type == 5) {
            images = "images/sortball/play_item5.png";
        } else if (type == 6) {
            images = "images/sortball/play_item6.png";
        } else if (type == 7) {
            images = "images/sortball/play_item7.png";
        } else if (type == 8) {
            images = "images/sortball/play_item8.png";
        } else if (type == 9) {
            images = "images/sortball/play_item9.png";
        } else if (type == 10) {
            images = "images/sortball/play_item10.png";
        } else if (type == 11) {
            images = "images/sortball/play_item11.png";
        }
        return images;
    }

    @Override
    public void showFinishRewardedVideo() {

    }

    @Override
    public void hide() {

    }
}
