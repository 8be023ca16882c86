/*
 * Runs a one-level how-to-play screen for the ordering puzzle: a single row of four floor slots,
 * three numbered cells built from fixed models, and an animated hand that drags from the fourth
 * slot to the third. The constructor reads stored progress, fills mOrderingMap and calls initGui,
 * which builds the labels, the skip button and the frame, then has drawFloor and drawLevel lay out
 * slots and cells inside mAllLayer. A swipe on a cell is measured by that cell's InputListener and
 * calls one of the swipe methods, which moves the cell one slot into a free neighbor and runs
 * checkGameWin when the slide ends. The win check compares each cell's FloorId to its Id; on a
 * full match it may store a reward and the next stage, then opens the tutorial popup. MainGame's
 * shared state gates input: drawLevel sets PLAY and a win sets GAMEOVER, and the cell listeners
 * act only in PLAY.
 */
package com.selnora.maze.screens.ordering;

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
import com.selnora.maze.objects.onestroke.CmRepeatLableItem;
import com.selnora.maze.utils.Settings;

import java.util.ArrayList;
import java.util.Random;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class OrderingTutorialScreen extends AbstractScreen {

    private Label txtContent;

    private Image mBackground;
    private Image mHeader;
    private Label txtLevel, txtGold;
    private Button mBack, mReset,mHint,mVideo,mPause;

    /**
     * Gold balance read from local storage in the constructor; it grows by 35 on a rewarded win
     * and by 100 in updateHint, and each change is written back under the "vgold" key.
     */
    int vGold = 0;
    int vIsMuted = 0;
    int vOgrinTime = 0;
    int vTime = 0;

    /**
     * Gap between squares and around the row, recomputed by both draw methods; it is 34 for the
     * four-slot board.
     */
    float vPadding = 0;

    /**
     * Minimum distance, in the touched cell's local units, that a drag must cover along its
     * dominant axis before touchUp treats it as a swipe.
     */
    int vSwipeDistance = 70;
    float vRateScale = 1.5f;

    /**
     * Reset on each touchDown and set by any touchDragged event, so a tap with no drag never moves
     * a cell, however far apart its down and up points are.
     */
    boolean vIsSwipe = false;

    Settings mSettings = new Settings();
    private MainGameCallBack mainGame;

    /**
     * Holds the frame, the grid and both cell layers so initGui can size, place and scale them as
     * one unit; children added later draw above earlier ones.
     */
    Group mAllLayer = new Group();
    Group mGridLayer = new Group();
    Group mBuildLayer1 = new Group();
    Group mBuildLayer2 = new Group();

    /**
     * Stored ordering stage; a win or showHint advances it only when the level being played equals
     * it, so replaying an earlier level gives no reward.
     */
    int vStage;
    /**
     * Game id passed to goToPlay by the skip button and to the tutorial popup.
     */
    int vGameId = 10;


    // current stage
    int vCurrentStage;


    // X-Y POSSSITION
    float vX0;
    float vY0;

    // intertpolation time to touch animation
    float vAnimationTime;

    boolean isGameover;

    //OrderningMap Class to store levels
    OrderingMap mOrderingMap = new OrderingMap();

    private int mHintCount = 0;
    /**
     * Number of floor slots in the row; drawFloor and drawLevel receive one less than this, and
     * swipeRight uses it as the right bound.
     */
    private int mCellCount = 0;

    /**
     * Floors in creation order, so index k holds the slot with Id k + 1 at column k; the hand
     * animation relies on indexes 2 and 3.
     */
    ArrayList<OrderingFloor> vFloorsList = new ArrayList<>();
    /**
     * Every placed cell; isEmptyFloorPossition scans it by grid position and checkGameWin by
     * FloorId.
     */
    ArrayList<OrderingCell> vBuildsList = new ArrayList<>();

    private Image mBackgroundFrame, mBackgroundFrame2;

    private Sound sClick;
    private Sound sEnd;
    private Sound sWin;
    private Sound sSlide;
    private Sound sAdd;

    private Music mBackgroundMusic;

    private Label txtGoldHeader;
    private Label txtLevelHeader;
    private Image mBar;

    private Label txtSkip;
    private Image mHand;
    private CmRepeatLableItem txtHintCount;
    /**
     * Textures generated by drawFloor and drawLevel; this screen owns them and releases them in
     * dispose.
     */
    private Texture mFloorTexture, mCellTexture;

    // constructor
    public OrderingTutorialScreen(MainGameCallBack game, int pLevel) {

        // Reads the stored stage and gold, sets shared game state and builds the fixed tutorial
        // board; any exception thrown in here ends the process through System.exit.
        try {
            mScreenType = 3;

            MainGame.getInstance().state = GameState.PLAY;

            mainGame = game;

            vStage = MainGame.getInstance().getLocalStorage("vorderingstage");

            vGold = MainGame.getInstance().getLocalStorageIsMuted("vgold");
            vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
            // Integer division, so 250 gold gives 2 and anything under 100 gives 0.
            mHintCount = vGold / 100;

            MainGame.getInstance().vPlayMode = 1;

            MainGame.getInstance().vIsFirstPlay = true;

            vCurrentStage = pLevel;

            mCurrentMoves = 0;

            MainGame.getInstance().vIsMoving = false;

            vX0 = 135;
            vY0 = 600;

            // Each one-slot slide animation lasts 0.08 s.
            vAnimationTime = 0.08f;

            isGameover = false;

            // The three models supply the id and possition that drawLevel reads for each cell; the
            // puzzle is solved once every cell rests on the floor whose Id equals its own.
            mOrderingMap.pieces.add(new OrderingCellModel(1, 1, 1));
            mOrderingMap.pieces.add(new OrderingCellModel(2, 2, 1));
            mOrderingMap.pieces.add(new OrderingCellModel(3, 4, 1));

            // drawFloor(mCellCount - 1) builds this many floors, and the hand animation and swipe
            // bounds assume the same count.
            mCellCount = 4;

            // Runs after the models are added because drawLevel reads mOrderingMap.pieces.
            initGui();



            MainGame.getInstance().getControl().showHideBanner(true);

            // Review prompt only when this is level 3 and the shared vShowReview flag is set;
            // showReviewPopup then checks storage again.
            if (vCurrentStage == 3 && MainGame.getInstance().vShowReview) {
                showReviewPopup();
            }
        } catch (Exception ex) {
            System.exit(0);
        }
    }


    /**
     * Reads levels/lvl<fileId>.json from internal assets, so fileId 5 reads levels/lvl5.json, and
     * returns the parsed tree; a missing file or bad JSON is printed and gives null, which callers
     * must check.
     */
    public JsonValue parseJSONData(int fileId) {
        JsonValue base = null;
        try {
            String data = Gdx.files.internal("levels/lvl" + fileId + ".json").readString();

            Json json = new Json();
            base = new JsonReader().parse(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return base;
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void render(float delta) {
        try {
            // Clears with the color set in initGui; Stage.act() with no argument takes its own
            // frame time instead of delta, and any exception during the frame is dropped so the
            // render loop keeps running.
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            mStage.act();
            mStage.draw();

        } catch (Exception ex) {

        }
    }


    /**
     * Builds everything in a fixed order: the frame before drawFloor and drawLevel because both
     * read its size and position, floors before cells because each cell looks up its floor by Id,
     * and both before the hand, which reads vFloorsList and vLength; any failure stops the build
     * and is only logged.
     */
    private void initGui() {
        try {
            // Clear color
            Gdx.gl.glClearColor(246 / 255f, 242 / 255f, 223 / 255f, 1f);


            isGameover = false;

            // Background
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_bg.png"));
            mBackground.setPosition(0, 0);
            mBackground.setSize(mStage.getWidth(), mStage.getHeight());


            txtGoldHeader = new Label("HOW TO PLAY", CoreAssets.getInstance().getSkin(), "default3");
            txtGoldHeader.setFontScale(1.5f);
            txtGoldHeader.setAlignment(Align.center);
            txtGoldHeader.setColor(9.0f / 255, 51.0f / 255, 97.0f / 255, 1f);
            // Centers the heading and puts it two of its heights below the top; the bar and the
            // instruction text below are then placed relative to it.
            txtGoldHeader.setPosition(mStage.getWidth() / 2 - (txtGoldHeader.getWidth()) / 2, mStage.getHeight() - txtGoldHeader.getHeight() * 2);

            mBar = new Image(CoreAssets.getInstance().getTexture("images/unblock/play_header.png"));
            mBar.setPosition(mStage.getWidth() / 2 - (mBar.getWidth()) / 2, txtGoldHeader.getY() - mBar.getHeight() * 2);

            txtContent = new Label("Arrange cells in ascending order", CoreAssets.getInstance().getSkin(), "default3");
            txtContent.setFontScale(1.2f);
            txtContent.setAlignment(Align.center);
            txtContent.setWrap(true);
            txtContent.setWidth(mStage.getWidth() - 100);
            txtContent.setColor(9.0f / 255, 51.0f / 255, 97.0f / 255, 1f);
            txtContent.setPosition(mStage.getWidth() / 2 - (txtContent.getWidth()) / 2, mBar.getY() - mBar.getHeight() * 6);

            //load sound
            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            sEnd = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            sSlide = CoreAssets.getInstance().getSound("sounds/slide.mp3");
            sAdd = CoreAssets.getInstance().getSound("sounds/add.mp3");


            // Despite the hint texture, this button leaves the tutorial: touchUp plays the click
            // sound if sound is on and calls goToPlay with vGameId and 1.
            mHint = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bt_hint.png"))));
            // Centered horizontally, half its height plus 85 above the bottom; the SKIP label is
            // placed under it.
            mHint.setPosition(mStage.getWidth() / 2 - (mHint.getWidth()) / 2, mHint.getHeight() / 2 + 85);
            // Transform must be on for a scene2d Button to draw scaled, which the press pulse
            // needs; the centered origin makes it grow in place.
            mHint.setTransform(true);
            mHint.setOrigin(Align.center);
            mHint.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mHint.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            scaleTo(1, 1, 0.05f)));
                    // Returning true claims the touch so scene2d delivers the matching touchUp to
                    // this listener.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    try {
                        if (MainGame.getInstance().checkSoundOnOff()) {
                            sClick.play(MainGame.getInstance().vSoundVolume);
                        }

                        mainGame.goToPlay(vGameId, 1);
                    } catch (Exception ex) {
                    }
                }
            });

            txtSkip = new Label("SKIP", CoreAssets.getInstance().getSkin(), "default3");
            txtSkip.setFontScale(1.2f);
            txtSkip.setAlignment(Align.center);
            txtSkip.setColor(9.0f / 255, 51.0f / 255, 97.0f / 255, 1f);
            txtSkip.setPosition(mStage.getWidth() / 2 - (txtSkip.getWidth()) / 2, mHint.getY() - txtSkip.getHeight()*2);

            //Attach actors to layer
            mStage.addActor(mAllLayer);
            // mGridLayer is added to the stage here but also to mAllLayer below, and addActor
            // takes an actor from its old parent, so it ends up inside mAllLayer.
            mStage.addActor(mGridLayer);
            mStage.addActor(mBar);
            mStage.addActor(txtGoldHeader);
            mStage.addActor(txtContent);
            mStage.addActor(mHint);
            mStage.addActor(txtSkip);

            //attach background
            mBackgroundFrame = new Image(CoreAssets.getInstance().getTexture("images/ordering/play_cell_bg.png"));
            mBackgroundFrame.setSize((int) mStage.getWidth(), (int) mStage.getWidth() / 4+34);
            mBackgroundFrame.setPosition(mStage.getWidth() / 2 - mBackgroundFrame.getWidth() / 2, (mStage.getHeight() / 2 - mBackgroundFrame.getHeight() / 2));
            mAllLayer.addActor(mBackgroundFrame);
            //set layer
            mAllLayer.addActor(mGridLayer);
            // This order sets the drawing order within mAllLayer: frame, then floors, then the two
            // cell layers on top.
            mAllLayer.addActor(mBuildLayer1);
            mAllLayer.addActor(mBuildLayer2);


            //init floor for game
            drawFloor(mCellCount - 1);

            //load level
            drawLevel(mCellCount - 1);

            // Sized to the frame and scaled about its own bottom-left origin; with a 720-wide
            // stage x0 is 32.4, so the layer sits at (32.4, 64.8) and draws 648 wide.
            mAllLayer.setSize(mBackgroundFrame.getWidth(), mBackgroundFrame.getHeight());
            float x0 = mAllLayer.getWidth() * 0.045f;
            mAllLayer.setPosition(x0, x0 * 2);
            mAllLayer.setScale(0.9f);

            mHand = new Image(CoreAssets.getInstance().getTexture("images/tutorial/hand.png"));
            // Divides by the layer scale so the hand shows at half size on screen: 0.5 / 0.9 is
            // about 0.556 locally, and times the parent's 0.9 that is 0.5.
            mHand.setScale(0.5f / mAllLayer.getScaleX());
            mHand.setZIndex(8);
            // Starts at the fourth floor, half a cell below its bottom edge, so the finger sits
            // under the slot being demonstrated.
            mHand.setPosition(vFloorsList.get(3).getX(), vFloorsList.get(3).getY()-vLength/2);
            mAllLayer.addActor(mHand);

            // Five-second demo: wait 1 s, slide to the third floor over 0.5 s, wait 1 s, jump
            // back, wait, slide again, wait, then park the hand below and left of the layer's
            // origin so it leaves view.
            mHand.addAction(Actions.sequence(Actions.delay(1.0f), Actions.moveTo(vFloorsList.get(2).getX(), vFloorsList.get(2).getY()-vLength/2, 0.5f, Interpolation.linear), Actions.delay(1.0f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    mHand.setPosition(vFloorsList.get(3).getX(), vFloorsList.get(3).getY()-vLength/2);
                }
            }), Actions.delay(1.0f), Actions.moveTo(vFloorsList.get(2).getX(), vFloorsList.get(2).getY()-vLength/2, 0.5f, Interpolation.linear), Actions.delay(1.0f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    mHand.setPosition(-mHand.getWidth(), -mHand.getHeight()*2);
                }
            })));
        } catch (Exception ex) {
            Gdx.app.log("CHECKCM", "CMLINE");
        }
    }


    //Create floors
    private void drawFloor(int screenSize) {
        // screenSize is the last column index. With 3, padding is 40 - 6 = 34, and on a 720-wide
        // frame each square is (720 - 34 * 5) / 4 = 137.5, leaving five gaps around four squares.
        vPadding = 40 - screenSize * 2;
        float recSize = (mBackgroundFrame.getWidth() - vPadding * (screenSize + 2)) / (screenSize + 1);


        float vX0 = mBackgroundFrame.getX() + vPadding;
        // The top of the row sits one padding below the frame's top edge.
        float vY0 = mBackgroundFrame.getY() + mBackgroundFrame.getHeight() - recSize - vPadding;

        int vId = 0;

        Color c = new Color(202f / 255, 192f / 255, 181f / 255, 1);
        vLength=recSize;
        // All floors share this one texture; the corner radius shrinks with size, 10 for
        // screenSize 3. The field keeps it so dispose can release it.
        Texture recTexture = mFloorTexture = createPixmapRoundCornerRect(c, (int) recSize, (int) recSize, 16 - screenSize * 2);

        // Runs once, so every floor gets y = 0; the row step at the end of the loop would only
        // matter with more rows.
        for (int i = 0; i <= 0; i++) {
            for (int j = 0; j <= screenSize; j++) {
                OrderingFloor mFloor = new OrderingFloor(recTexture);

                mFloor.setPosition(vX0, vY0);
                // Ids start at 1 and follow column order, so column j holds Id j + 1; getFloorById
                // and the win check rely on this.
                vId += 1;
                mFloor.name = "" + vId;
                // BuildId 0 marks an empty slot until drawLevel puts a cell here.
                mFloor.BuildId = 0;
                mFloor.indexRank = 0;
                mFloor.Id = vId;
                mFloor.x = j;
                mFloor.y = i;

                vFloorsList.add(mFloor);
                mGridLayer.addActor(mFloor);

                // Steps to the next column by one square plus one padding, the same step the swipe
                // animations use.
                vX0 = vX0 + recSize + vPadding;
            }


            vX0 = mBackgroundFrame.getX() + vPadding;
            vY0 = vY0 - recSize - vPadding;
        }
    }


    /**
     * Repeats drawFloor's size math so cells match the floors exactly; each model's possition
     * picks a floor by Id, and the cell copies that floor's screen position and grid coordinates.
     */
    private void drawLevel(int screenSize) {
        vPadding = 40 - screenSize * 2;

        float recSize = (mBackgroundFrame.getWidth() - vPadding * (screenSize + 2)) / (screenSize + 1);


        float vX0 = mBackgroundFrame.getX() + vPadding;
        float vY0 = mBackgroundFrame.getY() + mBackgroundFrame.getHeight();

        Color c = new Color(236f / 255, 228f / 255, 219f / 255, 1);

        vLength=recSize;
        Texture recTexture = mCellTexture = createPixmapRoundCornerRect(c, (int) recSize, (int) recSize, 16 - screenSize * 2);

        // A possition with no matching floor makes getFloorById return null and the next use
        // fails, which ends initGui through its catch.
        for(OrderingCellModel pieceModel : mOrderingMap.pieces){
            Gdx.app.log("CHECKLAUCH", "ADD");
            OrderingFloor vFloor = getFloorById(pieceModel.possition);

            OrderingCell vBuild = new OrderingCell(recTexture, pieceModel.id,4);

            vBuild.setPosition(vFloor.getX(), vFloor.getY());
            vBuild.name = "cell1";
            vBuild.Id = pieceModel.id;
            // FloorId starts as the floor under the cell; each swipe updates it and checkGameWin
            // compares it to Id.
            vBuild.FloorId = vFloor.Id;
            vBuild.BuildLevel=pieceModel.id;
            vBuild.x = vFloor.x;
            vBuild.y = vFloor.y;
            mBuildLayer1.addActor(vBuild);

            vBuildsList.add(vBuild);

            vFloor.BuildId = vBuild.Id;
            // One listener per cell, but the touch start point and vIsSwipe are screen fields
            // shared by all cells.
            vBuild.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    Gdx.app.log("CM-Example", "touch started at (" + x + ", " + y + ")");
                    if (MainGame.getInstance().state == GameState.PLAY) {
                        vIsSwipe = false;

                        // InputListener coordinates are local to the cell, so the swipe is
                        // measured from where the finger first landed on it.
                        vXBeginTouch = x;
                        vYBeginTouch = y;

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

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().state == GameState.PLAY) {
                        Gdx.app.log("CM-Example", "touch done at (" + x + ", " + y + ")");
                        // Picks the axis with the larger movement, then needs more than
                        // vSwipeDistance along it: down at (10, 50) and up at (100, 60) gives 90
                        // against 10, and 90 > 70, so swipeRight; up at (60, 60) gives only 50 and
                        // nothing moves.
                        float vXRate = Math.abs(x - vXBeginTouch);
                        float vYRate = Math.abs(y - vYBeginTouch);

                        if (vIsSwipe) {
                            if (vXRate > vYRate) {
                                if (x - vXBeginTouch > vSwipeDistance) {
                                    Gdx.app.log("CHECKCM", "Swipe Right");
                                    swipeRight(vBuild);
                                } else if (vXBeginTouch - x > vSwipeDistance) {
                                    Gdx.app.log("CHECKCM", "Swipe Left");
                                    swipeLeft(vBuild);
                                }
                            } else {
                                if (y - vYBeginTouch > vSwipeDistance) {
                                    Gdx.app.log("CHECKCM", "Swipe Up");
                                    swipeUp(vBuild);
                                } else if (vYBeginTouch - y > vSwipeDistance) {
                                    Gdx.app.log("CHECKCM", "Swipe Down");
                                    swipeDown(vBuild);
                                }
                            }
                        }
                    }
                }
            });
        }

        // Re-enables play so the listeners just attached accept touches.
        MainGame.getInstance().state = GameState.PLAY;
    }

    /**
     * Zero-pads to two digits: 7 gives "07", 12 gives "12".
     */
    private String getTextStage(int pStage) {
        if (pStage < 10) {
            return "0" + pStage;
        }

        return "" + pStage;
    }


    //SWIPE RIGHT
    public void swipeRight(OrderingCell vBuild) {
        //check not in the end of grid
        if (vBuild.x < mCellCount - 1) {
            // Moves the cell one column right when it is not in the last column and no cell holds
            // the target. Grid x and FloorId change at once, so a swipe made during the slide
            // already sees the new slot. The sprite slides by vLength + vPadding (171.5 on the 720
            // example), and checkGameWin runs only after the slide ends.
            if (!isEmptyFloorPossition(vBuild.x + 1, vBuild.y)) {
                vBuild.x += 1;

                OrderingFloor vFloor = getFloorByPossition(vBuild.x, vBuild.y);

                if (vFloor != null) {
                    vBuild.FloorId = vFloor.Id;
                    vBuild.addAction(sequence(run(new Runnable() {
                        @Override
                        public void run() {
                            playSoundSlide();
                        }
                    }), moveTo(vBuild.getX() + (vLength + vPadding), vBuild.getY(), vAnimationTime, Interpolation.linear),run(new Runnable() {
                        @Override
                        public void run() {
                            checkGameWin();
                        }
                    })));
                }
            }
        }
    }

    //SWIPE LEFT
    public void swipeLeft(OrderingCell vBuild) {
        //check not in the end of grid
        if (vBuild.x > 0) {
            // Mirror of swipeRight, bounded by column 0; this is the move the tutorial hand
            // demonstrates, from column 3 to column 2.
            if (!isEmptyFloorPossition(vBuild.x - 1, vBuild.y)) {
                vBuild.x -= 1;

                OrderingFloor vFloor = getFloorByPossition(vBuild.x, vBuild.y);

                if (vFloor != null) {
                    vBuild.FloorId = vFloor.Id;

                    vBuild.addAction(sequence(run(new Runnable() {
                        @Override
                        public void run() {
                            playSoundSlide();
                        }
                    }), moveTo(vBuild.getX() - (vLength + vPadding), vBuild.getY(), vAnimationTime, Interpolation.linear),run(new Runnable() {
                        @Override
                        public void run() {
                            checkGameWin();
                        }
                    })));
                }
            }
        }
    }

    //SWIPE UP
    public void swipeUp(OrderingCell vBuild) {
        //check not in the end of grid
        if (vBuild.y > 0) {
            // Grid y grows downward while screen y grows upward, so moving to y - 1 adds a step to
            // the sprite's y. With the single row drawFloor builds, y is always 0 and this never
            // moves a cell.
            if (!isEmptyFloorPossition(vBuild.x, vBuild.y - 1)) {
                vBuild.y -= 1;

                OrderingFloor vFloor = getFloorByPossition(vBuild.x, vBuild.y);

                if (vFloor != null) {
                    vBuild.FloorId = vFloor.Id;
                    vBuild.addAction(sequence(run(new Runnable() {
                        @Override
                        public void run() {
                            playSoundSlide();
                        }
                    }), moveTo(vBuild.getX(), vBuild.getY() + (vLength + vPadding), vAnimationTime, Interpolation.linear),run(new Runnable() {
                        @Override
                        public void run() {
                            checkGameWin();
                        }
                    })));
                }
            }
        }
    }

    //SWIPE DOWN
    public void swipeDown(OrderingCell vBuild) {
        //check not in the end of grid
        if (getFloorByPossition(vBuild.x, vBuild.y + 1) != null) {
            // Bounded by whether a floor exists at y + 1 rather than by a count; with one row
            // there is none, so no cell moves.
            if (!isEmptyFloorPossition(vBuild.x, vBuild.y + 1)) {
                vBuild.y += 1;

                OrderingFloor vFloor = getFloorByPossition(vBuild.x, vBuild.y);

                if (vFloor != null) {
                    vBuild.FloorId = vFloor.Id;
                    vBuild.addAction(sequence(run(new Runnable() {
                        @Override
                        public void run() {
                            playSoundSlide();
                        }
                    }), moveTo(vBuild.getX(), vBuild.getY() - (vLength + vPadding), vAnimationTime, Interpolation.linear),run(new Runnable() {
                        @Override
                        public void run() {
                            checkGameWin();
                        }
                    })));
                }
            }
        }
    }

    // true when a cell already occupies the given grid position
    private boolean isEmptyFloorPossition(int x, int y) {
        // Linear scan of vBuildsList that stops at the first cell on (x, y); with no cells it
        // returns false.
        boolean check = false;

        for (OrderingCell vBuild : vBuildsList) {
            if (vBuild.x == x && vBuild.y == y) {
                check = true;
                break;
            }
        }

        Gdx.app.log("CHECKPOSSITION", "A: " + check);

        return check;
    }


    //get floor by Id
    private OrderingFloor getFloorById(int vID) {
        // Returns the first floor with that Id, or null when none matches, for example Id 0 or 5
        // on the four-slot board.
        OrderingFloor vFloor = null;
        for (OrderingFloor mFloor : vFloorsList) {
            if (mFloor.Id == vID) {
                vFloor = mFloor;
                break;
            }
        }

        return vFloor;
    }

    //get floor by possition
    private OrderingFloor getFloorByPossition(int x, int y) {
        // Returns the first floor at grid (x, y), or null off the grid; the swipe methods use the
        // null case as a bound.
        OrderingFloor vFloor = null;

        for (OrderingFloor mFloor : vFloorsList) {
            if (mFloor.x == x && mFloor.y == y) {
                vFloor = mFloor;
                break;
            }
        }

        return vFloor;
    }


    //reset floor model
    private void resetFloorWithBuild(int pFloorId) {
        // Checks every floor without stopping early, so each floor carrying pFloorId is cleared.
        for (OrderingFloor mFloorItem : vFloorsList) {
            if (mFloorItem.Id == pFloorId) {
                mFloorItem.BuildId = 0; //(which is at 0 mean no build)
            }
        }
    }

    //set floor model
    private void setFloorWithBuild(int pFloorId, int pBuildId) {
        // Same full scan as resetFloorWithBuild, writing pBuildId instead of 0.
        for (OrderingFloor mFloorItem : vFloorsList) {
            if (mFloorItem.Id == pFloorId) {
                mFloorItem.BuildId = pBuildId;
            }
        }
    }


    //Play slide sound
    private void playSoundSlide() {

        // A 10 ms vibration runs on every slide; only the sound depends on the sound setting.
        Gdx.input.vibrate(10);
        if (MainGame.getInstance().checkSoundOnOff()) {
            sSlide.play(MainGame.getInstance().vSoundVolume);
        }
    }

    // create pixmap rext round corn
    public static Texture createPixmapRoundCornerRect(Color colorrect, int rectWidth, int rectHeight, int cornerRadius) {

        // Fills four corner circles, then a full-width band and a full-height band between them,
        // so only the outside of each corner arc stays transparent; 137 by 137 with radius 10
        // gives bands of 137 by 117 and 117 by 137.
        Pixmap pixmap = new Pixmap(rectWidth, rectHeight, Pixmap.Format.RGBA8888);
        pixmap.setColor(colorrect);
        pixmap.fillCircle(cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(rectWidth - cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(rectWidth - cornerRadius, rectHeight - cornerRadius, cornerRadius);
        pixmap.fillCircle(cornerRadius, rectHeight - cornerRadius, cornerRadius);
        pixmap.fillRectangle(0, cornerRadius, rectWidth, rectHeight - cornerRadius * 2);
        pixmap.fillRectangle(cornerRadius, 0, rectWidth - cornerRadius * 2, rectHeight);
        Texture texture = new Texture(pixmap);
        // Texture has already uploaded the pixels, so the pixmap can go; the caller owns the
        // returned texture and must dispose it.
        pixmap.dispose();
        return texture;
    }

    private void backToMenu() {
    }

    private void checkGameWin() {
        // Win only when every cell sits on the floor whose Id equals its own; the first mismatch
        // stops the scan, and an empty list counts as a win.
        boolean vWin = true;

       for(OrderingCell vBuild : vBuildsList){
            if (vBuild.FloorId != vBuild.Id) {
                vWin = false;

                break;
            }
        }

        //show level completed
        if (vWin == true) {
            // Once the state is GAMEOVER, the PLAY checks in the cell listeners ignore further
            // touches.
            MainGame.getInstance().state = GameState.GAMEOVER;

            // Reward and unlock only when playing the stored stage: gold rises by 35 and the next
            // stage is saved.
            if (vCurrentStage == vStage) {
                vGold += 35;
                MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
                MainGame.getInstance().setLocalStorage("vorderingstage", vCurrentStage + 1);
            }

            try {
                // Every cell shrinks to 0.5 and grows back to 0.8 over 0.8 s; only the last one's
                // sequence ends by opening the popup, so it appears after the animation.
                for (int i = 0; i < vBuildsList.size(); i++) {
                    final OrderingCell vBuild = vBuildsList.get(i);

                    if(i < vBuildsList.size() - 1){
                        vBuild.addAction(sequence(scaleTo(0.5f, 0.5f, 0.4f, Interpolation.linear), scaleTo(0.8f, 0.8f, 0.4f, Interpolation.linear)));

                    }else{
                        final int vCurrentGold = 35;

                        vBuild.addAction(sequence(scaleTo(0.5f, 0.5f, 0.4f, Interpolation.linear), scaleTo(0.8f, 0.8f, 0.4f, Interpolation.linear), run(new Runnable() {
                            @Override
                            public void run() {
                                showGameWin(vCurrentGold);
                            }
                        })));
                    }
                }
            } catch (Exception ex) {
                // If adding the animations fails, the popup still opens.
                showGameWin(35);
            }
        }
    }

    /**
     * Adds the tutorial popup, sized to the stage and given vGameId, on top of everything already
     * on the stage.
     */
    public void showGameWin(int gold) {
        OrderingTutorialPopup vPopup = new OrderingTutorialPopup(mStage.getWidth(), mStage.getHeight(), vGameId);
        mStage.addActor(vPopup);
    }

    public void showRewardedVideo() {
        // With fewer than 6 hints it asks the platform control for a rewarded video; otherwise a
        // popup says no more skips are available.
        if (mHintCount < 6) {
            MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
        } else {
            CmPopup vPopup = new CmPopup(mStage.getWidth(), mStage.getHeight(),"You can't get more skips");
            mStage.addActor(vPopup);
        }
    }

    @Override
    public void showFinishRewardedVideo() {
        // Only shows the +100 Gold notice; this method changes no gold.
        RewardedVideoFinishPopUp vPopop = new RewardedVideoFinishPopUp(mStage.getWidth(), mStage.getHeight(), "+100 Gold");
        mStage.addActor(vPopop);
    }

    @Override
    public void updateHint() {
        // Adds 100 gold while the count is below 6 and recomputes the count by integer division,
        // so 250 becomes 350 and a count of 3; the new total is saved under "vgold".
        if (mHintCount < 6) {
            vGold += 100;
            mHintCount = vGold / 100;
            txtHintCount.setTxtRepeat(mHintCount);
            MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
        }
    }

    public void showHint() {

        // Skips the puzzle: advances the stored stage under the same rule as a win but adds no
        // gold, then shows the win popup.
        if (vCurrentStage == vStage) {
            MainGame.getInstance().setLocalStorage("vorderingstage", vCurrentStage + 1);
        }

        showGameWin(0);
    }

    private int getRamdomNumber(int min, int max) {
        // Inclusive on both ends: min 2 and max 5 ask nextInt(4) for 0 to 3 and add 2. A new
        // Random is made on each call.
        Random rand = new Random();

        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }


    public boolean checkPixelCollision(Vector2 txe, Vector2 tt) {
        // True when the two points are within 70 units; (0, 0) and (42, 56) are exactly 70 apart
        // and count.
        float dx = txe.x - tt.x;
        float dy = txe.y - tt.y;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance <= 70) {
            return true;
        }
        return false;
    }

    @Override
    public void showReviewPopup() {
        // Shows the rating prompt only while the stored "vcheckrating" value is 0.
        if (MainGame.getInstance().getLocalStorageIsMuted("vcheckrating") == 0) {
            CmReviewPopup vPopop = new CmReviewPopup(mStage.getWidth(), mStage.getHeight(), "Rate and Send us feedback?");
            mStage.addActor(vPopop);
        }
    }


    @Override
    public void dispose() {
        // Releases the two generated textures after the base class cleanup; the null checks cover
        // a build that failed before drawFloor or drawLevel ran.
        super.dispose();
        if (mFloorTexture != null) {
            mFloorTexture.dispose();
        }
        if (mCellTexture != null) {
            mCellTexture.dispose();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }


    /**
     * Where the current touch started, in the touched cell's local units; written on touchDown and
     * read on touchUp.
     */
    float vXBeginTouch;
    float vYBeginTouch;
    float vXEndTouch;
    float vYEndTouch;
    /**
     * Side of one floor or cell square, set by drawFloor and drawLevel; swipes step by this plus
     * vPadding, and the hand is offset by half of it.
     */
    float vLength;


    private float normalizeAngle(float angleDegrees) {
        // Java's % keeps the sign of the left operand, so -30 stays -30 and becomes 330 after the
        // add, while 725 becomes 5.
        angleDegrees %= 360; // Get the remainder when dividing by 360
        if (angleDegrees < 0) {
            angleDegrees += 360; // If the angle is negative, add 360 degrees to normalize
        }
        return angleDegrees;
    }


    private void setUpLevel() {
    }

    private void resetLevel() {
    }

    private int mCurrentMoves;

    public void startGame() {
    }
}
