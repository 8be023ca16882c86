/*
 * Runs a self-playing how-to-play demo of a sliding-car puzzle on a 6×6 grid, where the main car
 * must reach the right edge. The constructor sets shared MainGame state, fills mCarMap with seven
 * fixed pieces and calls initGui. initGui lays out the header, the instruction text and a skip
 * button, then calls drawLevel, which turns the pieces into PlayCar actors inside mGridLayer and
 * fixes the cell size vLength. A scripted hand animation then calls swipeUp on the car with id 2
 * and swipeRight on the main car. Each swipe turns a distance into a step of one to four cells,
 * narrows it with checkPossCarGrid scans of mCarList, updates grid coordinates, animates the slide
 * and calls checkGameWin, which plays the exit animation and moves on to play.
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
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.corelib.enums.GameState;
import com.selnora.maze.corelib.interfaces.MainGameCallBack;
import com.selnora.maze.corelib.screen.AbstractScreen;
import com.selnora.maze.main.MainGame;
import com.selnora.maze.objects.maze.CmPopup;
import com.selnora.maze.objects.maze.RewardedVideoFinishPopUp;
import com.selnora.maze.utils.Settings;

import java.util.ArrayList;
import java.util.Random;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * Extends AbstractScreen and draws everything into its mStage; showFinishRewardedVideo and
 * updateHint are overrides of hooks from that base type.
 */
public class UnblockTutorialScreen extends AbstractScreen {
    int vGold = 0;
    int vIsMuted = 0;
    int vOgrinTime = 0;
    int vTime = 0;
    int vSwipeDistance = 70;
    float vRateScale = 1.5f;
    boolean vIsSwipe = false;
    Settings mSettings = new Settings();
    int[][] levelArray = null;
    CarPossition mLastPoss = new CarPossition();
    private int mHintCount = 0;
    private int mMinMoves = 0;
    private int mCurrentMoves = 0;
    private Sound sClick;
    private Sound sEnd;
    private Sound sWin;
    private Sound sSlide;
    private Label txtGoldHeader;
    private Label txtContent;
    private Label txtSkip;
    private Image mBackground;
    private Image mBar;
    private Image mBackgroundFrame;
    private Image mBackgroundFrame2;
    private Button mReset;
    private Music mBackgroundMusic;
    private MainGameCallBack mainGame;
    /**
     * Every car actor created by drawLevel; checkPossCarGrid scans it for occupancy, so a car
     * missing from this list would never block another.
     */
    ArrayList<PlayCar> mCarList = new ArrayList<PlayCar>();
    /**
     * Holds the cars and the hand; its 0.9 scale shrinks everything inside it, so positions of its
     * children are in its local units.
     */
    Group mGridLayer = new Group();
    int vGameId = 5;
    int vStage = 0;
    int vCurrentStage = 0;
    float vX0, vY0;
    /**
     * Seconds per grid cell of a slide, so a 3-cell move lasts 0.24 s.
     */
    float vAnimationTime;
    boolean isGameover = false;
    /**
     * Side of one grid cell in grid-layer units, set in drawLevel as frame width / 6; swipe
     * distances are divided by it, so it must be set before any swipe runs.
     */
    float vLength;
    /**
     * Fixed layout filled by the constructor; drawLevel turns each piece into a PlayCar.
     */
    CarMap mCarMap = new CarMap();
    /**
     * The type-1 car; checkGameWin tests only its column.
     */
    private PlayCar mainCar;
    float vXBeginTouch, vYBeginTouch, vXEndTouch, vYEndTouch;
    private Image mHand;
    /**
     * The car with id 2, the first piece the hand demo moves.
     */
    private PlayCar whiteCar;

    /**
     * stageId is stored in vCurrentStage, but the layout is always the same seven pieces added
     * below.
     */
    public UnblockTutorialScreen(
            MainGameCallBack callback, int stageId) {
        super();
        {
            try {
                mScreenType = 3;
                // Writes to the shared MainGame singleton, so play state, play mode, the
                // first-play flag and the moving flag stay changed after this screen.
                MainGame.getInstance().state = GameState.PLAY;
                this.mainGame = callback;
                //init var
                vStage = 0;
                vGold = 0;
                vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
                // vGold is 0 here, so mHintCount starts at 0, and updateHint can raise it six
                // times.
                mHintCount = vGold / 100;
                MainGame.getInstance().vPlayMode = 1;
                MainGame.getInstance().vIsFirstPlay = true;
                vCurrentStage = stageId;
                mCurrentMoves = 0;
                MainGame.getInstance().vIsMoving = false;
                vX0 = 135;
                vY0 = 600;
                vAnimationTime = 0.08f;
                isGameover = false;
                // Copied into mMinMoves by initGui; nothing on this screen compares it with
                // mCurrentMoves.
                mCarMap.minMoves = 5;
                // Each CarPossition supplies the id, type and grid x/y that drawLevel reads; the
                // type decides length and axis there, e.g. type 1 becomes a 2-cell horizontal car.
                mCarMap.pieces.add(new CarPossition(1, 3, 2, 1));
                mCarMap.pieces.add(new CarPossition(2, 5, 1, 5));
                mCarMap.pieces.add(new CarPossition(3, 0, 0, 5));
                mCarMap.pieces.add(new CarPossition(4, 1, 0, 3));
                mCarMap.pieces.add(new CarPossition(5, 0, 5, 4));
                mCarMap.pieces.add(new CarPossition(6, 0, 4, 2));
                mCarMap.pieces.add(new CarPossition(7, 4, 0, 2));

                // Must follow the pieces, because initGui calls drawLevel, which reads
                // mCarMap.pieces and sets mainCar and whiteCar for the hand animation.
                initGui();
                MainGame.getInstance().getControl().showHideBanner(false);

            } catch (Exception ex) {
                // Any exception during setup ends the whole process instead of showing a
                // half-built screen.
                System.exit(0);
            }
        }
    }

    @Override  public void show() {
        super.show();
    }

    @Override
    public void render(float delta) {
        // Exceptions from acting or drawing are swallowed, so a failing frame is skipped silently
        // and the next frame tries again.
        try {
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            // Stage.act() with no argument uses the frame time libGDX reports, not the delta
            // passed in; car slides and the hand sequence advance here.
            mStage.act();
            mStage.draw();
        } catch (Exception ex) {

        }
    }

    /**
     * Builds every actor, then calls drawLevel, then starts the hand demo; it all sits in one try,
     * so an exception at any step leaves the remaining actors unbuilt with no signal.
     */
    private void initGui() {
        try {
            // Sets the clear color that render uses each frame: dark gray, 41/255 in each channel.
            Gdx.gl.glClearColor(41f / 255, 41f / 255, 41f / 255, 1);
            isGameover = false;
            mMinMoves = mCarMap.minMoves;

            mBackground = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_bg.png"));
            mBackground.setPosition(0, 0);
            mBackground.setSize(mStage.getWidth(), mStage.getHeight());

            //Label

            txtGoldHeader = new Label("HOW TO PLAY", CoreAssets.getInstance().getSkin(), "default3");
            txtGoldHeader.setFontScale(1.5f);
            txtGoldHeader.setAlignment(Align.center);
            txtGoldHeader.setColor(9f / 255, 51f / 255, 97f / 255, 1f);
            // Centered horizontally and placed two label heights below the top edge.
            txtGoldHeader.setPosition(mStage.getWidth() / 2 - txtGoldHeader.getWidth() / 2, mStage.getHeight() - txtGoldHeader.getHeight() * 2);

            mBar = new Image(CoreAssets.getInstance().getTexture("images/unblock/play_header.png"));
            // The bar sits two of its own heights below the header, and the instruction text sits
            // six bar heights below the bar.
            mBar.setPosition(mStage.getWidth() / 2 - mBar.getWidth() / 2, txtGoldHeader.getY() - mBar.getHeight() * 2);

            txtContent = new Label("Move the yellow car out of the parking lot", CoreAssets.getInstance().getSkin(), "default3");
            txtContent.setFontScale(1.2f);
            txtContent.setAlignment(Align.center);
            txtContent.setWrap(true);
            // Wrapping needs a fixed width; 100 units narrower than the stage leaves 50 on each
            // side once centered.
            txtContent.setWidth(mStage.getWidth() - 100);
            txtContent.setColor(9f / 255, 51f / 255, 97f / 255, 1f);
            txtContent.setPosition(mStage.getWidth() / 2 - txtContent.getWidth() / 2, mBar.getY() - mBar.getHeight() * 6);

            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            sEnd = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            sSlide = CoreAssets.getInstance().getSound("sounds/slide.mp3");

            //skip button
            TextureRegion winRegion = new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bt_hint.png"));
            // Despite its name, mReset is the skip button shown above the "SKIP" label.
            mReset = new Button(new TextureRegionDrawable(winRegion));
            // Y is half the button's height plus 85 from the bottom; the SKIP label then goes two
            // label heights below it.
            mReset.setPosition(mStage.getWidth() / 2 - mReset.getWidth() / 2, mReset.getHeight() / 2 + 85);

            // Transform must be on for the scale bounce in touchDown to be drawn; a centered
            // origin makes the button grow from its middle.
            mReset.setTransform(true);
            mReset.setOrigin(Align.center);
            mReset.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning true from touchDown is what makes scene2d send the matching
                    // touchUp to this listener.
                    mReset.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1f, 1f, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    try {
                        if (MainGame.getInstance().checkSoundOnOff()) {
                            sClick.play(MainGame.getInstance().vSoundVolume);
                        }
                        mainGame.goToPlay(vGameId,1);
                    } catch (Exception ex) {
                    }
                }
            });
            txtSkip = new Label("SKIP", CoreAssets.getInstance().getSkin(), "default3");
            txtSkip.setFontScale(1.2f);
            txtSkip.setAlignment(Align.center);
            txtSkip.setColor(9f / 255, 51f / 255, 97f / 255, 1f);
            txtSkip.setPosition(mStage.getWidth() / 2 - txtSkip.getWidth() / 2, mReset.getY() - txtSkip.getHeight() * 2);

            //frame
            mBackgroundFrame = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bg_tile.png"))));
            // Both frame images are squares as wide as the stage, centered vertically; drawLevel
            // derives the cell size from this width.
            mBackgroundFrame.setSize(mStage.getWidth(), mStage.getWidth());
            mBackgroundFrame.setPosition(mStage.getWidth() / 2 - mBackgroundFrame.getWidth() / 2, mStage.getHeight() / 2 - mBackgroundFrame.getHeight() / 2);

            mBackgroundFrame2 = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bg_tile2.png"))));
            mBackgroundFrame2.setSize(mStage.getWidth(), mStage.getWidth());
            mBackgroundFrame2.setPosition(mStage.getWidth() / 2 - mBackgroundFrame2.getWidth() / 2, mStage.getHeight() / 2 - mBackgroundFrame2.getHeight() / 2);
            //pack
            mStage.addActor(mBackground);
            mStage.addActor(mBackgroundFrame);
            mStage.addActor(mBackgroundFrame2);
            mStage.addActor(mGridLayer);
            mStage.addActor(mBar);
            mStage.addActor(txtGoldHeader);
            mStage.addActor(txtContent);
            mStage.addActor(txtSkip);
            mStage.addActor(mReset);

            // The grid layer is a square as wide as the stage, offset 4.5% of that width on x and
            // 9% on y, and scaled by 0.9; on a 480-wide stage it starts at (21.6, 43.2) and draws
            // 432 units wide.
            mGridLayer.setSize(mStage.getWidth(), mStage.getWidth());
            float vGameStart = mGridLayer.getWidth() * 0.045f;
            mGridLayer.setPosition(vGameStart, vGameStart * 2);
            mGridLayer.setScale(0.9f);
            // Must run before the hand code below, which reads whiteCar, mainCar and vLength, all
            // set there.
            drawLevel();

            mHand = new Image(CoreAssets.getInstance().getTexture("images/tutorial/hand.png"));
            // Dividing by the grid's 0.9 scale makes the hand appear at half size on screen, since
            // the group scale multiplies its children.
            mHand.setScale(0.5f / mGridLayer.getScaleX());
            mHand.setZIndex(8);
            // Starts at the lower-left corner of whiteCar, in grid coordinates.
            mHand.setPosition(whiteCar.getX(), whiteCar.getY());
            // The hand is added last to the grid, so it draws above the cars and moves in their cells.
            mGridLayer.addActor(mHand);
            // After 1 s the hand slides two cells up over 1.5 s and whiteCar is moved; after 0.5 s
            // more the hand jumps to the main car, slides two cells right, and the main car is
            // moved.
            mHand.addAction(sequence(
                    delay(1f),

                    moveTo(mHand.getX(), mHand.getY()+vLength*2, 1.5f, Interpolation.linear),
                    run(new Runnable() {
                        @Override
                        public void run() {
                            // 2.1 cells becomes a 2-step request in swipeUp, since Math.round(2.1)
                            // = 2.
                            swipeUp(whiteCar, vLength*2.1f);
                        }
                    }),
                    delay(0.5f),
                    run(new Runnable() {
                        @Override
                        public void run() {
                            // The target of the next moveTo was computed when this sequence was
                            // built, from the main car's starting position, so it does not follow
                            // the main car if the car has moved since.
                            mHand.setPosition(mainCar.getX(), mainCar.getY());
                        }
                    }),
                    moveTo(mainCar.getX()+vLength*2, mainCar.getY(), 1.5f, Interpolation.linear),
                    run(new Runnable() {
                        @Override
                        public void run() {
                            // Also a 2-step request; if it brings the main car to column 4,
                            // checkGameWin at the end of the slide starts the exit animation.
                            swipeRight(mainCar, vLength*2.1f);
                        }
                    })



                    )) ;

        } catch (Exception ex) {

        }

    }

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12"; negative values also take the first
     * branch, so -3 gives "0-3".
     */
    private String getTextStage(int vCurrentStage) {
        if (vCurrentStage < 10) {
            return "0" + vCurrentStage;
        } else {
            return vCurrentStage + "";
        }
    }

    private void drawLevel() {
        // Cell side is one sixth of the frame width, e.g. 480 / 6 = 80; vLength keeps the same
        // value for swipe math.
        float vRatio = mBackgroundFrame.getWidth() / 6;
        vLength = vRatio;
        //grid
        for (int i = 0; i < mCarMap.pieces.size(); i++) {
            CarPossition p = mCarMap.pieces.get(i);
            PlayCar vCar = new PlayCar(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture(getCarTexture(p.pType)))));
            vCar.mId = p.id;
            vCar.mType = p.pType;
            vCar.mX = p.x;
            vCar.mY = p.y;
            // Types 1–3 are two cells long, type 4 and above three.
            vCar.mLength = (p.pType < 4) ? 2 : 3;
            // Types 3 and 5 move vertically (1) and all others horizontally (0); each swipe method
            // ignores a car whose axis does not match.
            vCar.mDirection = ((p.pType == 3)||(p.pType == 5)) ? 1 : 0;
            // Position is the frame origin plus the cell index times the cell side, so cell (2,1)
            // with side 80 lands 160 right of and 80 above the frame's corner; mX/mY keep the grid
            // cell for collision checks.
            vCar.setPosition(mBackgroundFrame.getX() + p.x * vRatio, mBackgroundFrame.getY() + p.y * vRatio);
            mGridLayer.addActor(vCar);
            vCar.setTransform(true);
            vCar.setOrigin(Align.center);
            mCarList.add(vCar);
            // If more than one piece had type 1 or id 2, the last one in the list would be kept.
            if (vCar.mType == 1) {
                mainCar = vCar;
            }
            if (vCar.mId == 2) {
                whiteCar = vCar;
            }
        }

    }

    // canMove holds true while the way is blocked; the car moves only when it ends up false
    public void swipeRight(PlayCar car, float swipeDistance) {
        boolean canMove = true;
        {
            // The request is counted in whole cells (2.1 cells gives round(2.1) = 2), and the
            // clamp keeps it between 1 and 4, so even a tiny swipe asks for one step.
            int MOVESTEP = Math.round(swipeDistance/vLength);
            Gdx.app.log("STEPSWIPE", "MOVESTEP-0-" + MOVESTEP);
            if (MOVESTEP < 1)
                MOVESTEP = 1;
            if (MOVESTEP > 4)
                MOVESTEP = 4;
            if (MOVESTEP > 0) {
                if (car.mDirection == 0) {// Xet cho chay ngang
                    // A car already at the right limit per checkMaxX keeps canMove true and does
                    // not move.
                    if (!car.checkMaxX(car.mX)){
                        // Checks the cell just past the car's right end; for a 2-cell car at x=1
                        // that is x=3.
                        canMove = checkPossCarGrid(car.mX + car.mLength, car.mY, 1);
                        // With the first cell free, each step size checks its farthest cell, the
                        // cell before that and column 5, and drops one size on failure; e.g. a
                        // 2-cell car at x=1 asking 4 gives 1+2+3 = 6 > 5, so 3, and with cells 4–5
                        // free and checkMaxX allowing it ends at x=4.
                        if(!canMove){
                            if(MOVESTEP == 4){
                                if(checkPossCarGrid(car.mX + car.mLength+3, car.mY, 1) || car.checkMaxX(car.mX+3) || car.mX + car.mLength + 3 > 5 || checkPossCarGrid(car.mX + car.mLength+2, car.mY, 1)){
                                    MOVESTEP = 3;
                                }else if(checkPossCarGrid(car.mX + car.mLength+1, car.mY, 1)){
                                    MOVESTEP = 2;
                                }
                            }

                            if(MOVESTEP == 3){
                                if(checkPossCarGrid(car.mX + car.mLength+2, car.mY, 1) || car.checkMaxX(car.mX+2) || car.mX + car.mLength + 2 > 5 || checkPossCarGrid(car.mX + car.mLength+1, car.mY, 1)){
                                    MOVESTEP = 2;
                                }
                            }
                            if(MOVESTEP == 2){
                                if(checkPossCarGrid(car.mX + car.mLength+1, car.mY, 1) || car.checkMaxX(car.mX+1) || car.mX + car.mLength + 1 > 5){
                                    MOVESTEP = 1;
                                }
                            }
                        }
                    }
                    // Grid coordinates change before the animation starts, so later checks already
                    // see the car in its new cell while it is still sliding.
                    if (!canMove) {
                        car.mX  += MOVESTEP;
                        Gdx.app.log("STEPSWIPE", "MX-" + car.mX);
                        Gdx.app.log("STEPSWIPE", "MOVESTEP-" + MOVESTEP);
                        // The sound and the move count happen at the start of the slide, and the
                        // win check only once the car has arrived.
                        car.addAction(sequence(run(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           playSoundSlide();
                                                       }
                                                   }),
                                        moveTo(car.getX() + vLength * MOVESTEP, car.getY(), vAnimationTime * MOVESTEP ,Interpolation.linear),
                                        run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    checkGameWin();
                                                }
                                            })
                                )
                        );
                    }
                }
            }
        }
    }

    /**
     * Mirrors swipeRight, checking the cell left of mX and narrowing with mX-2 down to mX-4
     * against column 0.
     */
    public void swipeLeft(PlayCar car, float swipeDistance) {
        boolean canMove = true;
        if(car.mDirection == 0){
            int MOVESTEP = Math.round(swipeDistance/vLength);
            Gdx.app.log("STEPSWIPE", "MOVESTEP-0-" + MOVESTEP);
            if (MOVESTEP < 1)
                MOVESTEP = 1;
            if (MOVESTEP > 4)
                MOVESTEP = 4;
            if (MOVESTEP > 0) {
                if (car.mDirection == 0) {// Xet cho chay ngang
                    if (!car.checkMinX(car.mX)){
                        // For a car at x=3 the first cell checked is x=2.
                        canMove = checkPossCarGrid(car.mX-1, car.mY, 2);
                        if(!canMove){
                            if(MOVESTEP == 4){
                                // e.g. a car at x=2 asking 4 fails mX-4 < 0 and drops to 3, mX-3 =
                                // -1 is also below 0 so it drops to 2, and mX-2 = 0 is in range,
                                // so if that cell is free the car ends at x=0.
                                if(checkPossCarGrid(car.mX-4, car.mY, 2) || car.checkMinX(car.mX-3) || car.mX-4 < 0 || checkPossCarGrid(car.mX-3, car.mY, 2)){
                                    MOVESTEP = 3;
                                }else if(checkPossCarGrid(car.mX-2, car.mY, 2)){
                                    MOVESTEP = 2;
                                }
                            }

                            if(MOVESTEP == 3){
                                if(checkPossCarGrid(car.mX-3, car.mY, 2) || car.checkMinX(car.mX-2) || car.mX-3 < 0 || checkPossCarGrid(car.mX-2, car.mY, 2)){
                                    MOVESTEP = 2;
                                }
                            }
                            if(MOVESTEP == 2){
                                if(checkPossCarGrid(car.mX-2, car.mY, 2) || car.checkMinX(car.mX-1) || car.mX-2 < 0){
                                    MOVESTEP = 1;
                                }
                            }
                        }
                    }
                    if (!canMove) {
                        car.mX  -= MOVESTEP;
                        Gdx.app.log("STEPSWIPE", "MX-" + car.mX);
                        Gdx.app.log("STEPSWIPE", "MOVESTEP-" + MOVESTEP);
                        car.addAction(sequence(run(new Runnable() {
                                    @Override
                                    public void run() {
                                        playSoundSlide();
                                    }
                                }),
                                        moveTo(car.getX() - vLength * MOVESTEP, car.getY(), vAnimationTime * MOVESTEP, Interpolation.linear),
                                        run(new Runnable() {
                                            @Override
                                            public void run() {
                                                checkGameWin();
                                            }
                                        })
                                )
                        );
                    }
                }
            }
        }
    }

    /**
     * Vertical mirror of swipeRight, acting only on cars with mDirection 1; grid y grows upward
     * like scene2d's y axis, so each step adds vLength to the actor's y.
     */
    public void swipeUp(PlayCar car, float swipeDistance) {
        boolean canMove = true;
        {
            int MOVESTEP = Math.round(swipeDistance/vLength);
            Gdx.app.log("STEPSWIPE", "MOVESTEP-0-" + MOVESTEP);
            if (MOVESTEP < 1)
                MOVESTEP = 1;
            if (MOVESTEP > 4)
                MOVESTEP = 4;
            if (MOVESTEP > 0) {
                if (car.mDirection == 1) {
                    if (!car.checkMaxY(car.mY)){
                        // The first cell above the car's top end; for a 3-cell car at y=1 that is
                        // y=4.
                        canMove = checkPossCarGrid(car.mX, car.mY + car.mLength, 3);
                        if(!canMove){
                            if(MOVESTEP == 4){
                                if(checkPossCarGrid(car.mX, car.mY + car.mLength+3, 3) || car.checkMaxY(car.mY+3) || car.mY + car.mLength + 3 > 5 || checkPossCarGrid(car.mX, car.mY + car.mLength+2, 3)){
                                    MOVESTEP = 3;
                                }else if(checkPossCarGrid(car.mX, car.mY + car.mLength+1, 3)){
                                    MOVESTEP = 2;
                                }
                            }

                            if(MOVESTEP == 3){
                                if(checkPossCarGrid(car.mX, car.mY + car.mLength+2, 3) || car.checkMaxY(car.mY+2) || car.mY + car.mLength + 2 > 5 || checkPossCarGrid(car.mX, car.mY + car.mLength+1, 3)){
                                    MOVESTEP = 2;
                                }
                            }
                            if(MOVESTEP == 2){
                                if(checkPossCarGrid(car.mX, car.mY + car.mLength+1, 3) || car.checkMaxY(car.mY+1) || car.mY + car.mLength + 1 > 5){
                                    MOVESTEP = 1;
                                }
                            }
                        }
                    }
                    if (!canMove) {
                        car.mY  += MOVESTEP;
                        car.addAction(sequence(run(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           playSoundSlide();
                                                       }
                                                   }),
                                        moveTo(car.getX(), car.getY() + vLength * MOVESTEP, vAnimationTime * MOVESTEP, Interpolation.linear),
                                        run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    checkGameWin();
                                                }
                                            })
                                )
                        );
                    }
                }
            }
        }

    }

    /**
     * Mirror of swipeUp toward row 0, first checking the cell just below mY.
     */
    public void swipeDown(PlayCar car, float swipeDistance) {
        boolean canMove = true;
        {
            int MOVESTEP = Math.round(swipeDistance/vLength);
            Gdx.app.log("STEPSWIPE", "MOVESTEP-0-" + MOVESTEP);
            if (MOVESTEP < 1)
                MOVESTEP = 1;
            if (MOVESTEP > 4)
                MOVESTEP = 4;
            if (MOVESTEP > 0) {
                if (car.mDirection == 1) {
                    if (!car.checkMinY(car.mY)){
                        canMove = checkPossCarGrid(car.mX, car.mY - 1, 4);
                        if(!canMove){
                            if(MOVESTEP == 4){
                                // e.g. a car at y=3 asking 4 fails y-4 = -1 and drops to 3; y-3 =
                                // 0 is in range, so with rows 0–2 free and checkMinY allowing, it
                                // ends at y=0.
                                if(checkPossCarGrid(car.mX, car.mY -4, 4) || car.checkMinY(car.mY-3) || car.mY-4 < 0 || checkPossCarGrid(car.mX, car.mY -3, 4)){
                                    MOVESTEP = 3;
                                }else if(checkPossCarGrid(car.mX, car.mY -2, 4)){
                                    MOVESTEP = 2;
                                }
                            }

                            if(MOVESTEP == 3){
                                if(checkPossCarGrid(car.mX, car.mY -3, 4) || car.checkMinY(car.mY-2) || car.mY-3 < 0 || checkPossCarGrid(car.mX, car.mY -2, 4)){
                                    MOVESTEP = 2;
                                }
                            }
                            if(MOVESTEP == 2){
                                if(checkPossCarGrid(car.mX, car.mY -2, 4) || car.checkMinY(car.mY-1) || car.mY-2 < 0){
                                    MOVESTEP = 1;
                                }
                            }
                        }
                    }
                    if (!canMove) {
                        car.mY  -= MOVESTEP;
                        car.addAction(sequence(run(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           playSoundSlide();
                                                       }
                                                   }),
                                        moveTo(car.getX(), car.getY() - vLength * MOVESTEP, vAnimationTime * MOVESTEP, Interpolation.linear),
                                        run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    checkGameWin();
                                                }
                                            })
                                )
                        );
                    }
                }
            }
        }
    }

    // directon: 1 right, 2 left, 3 up, 4 down; returns true if the cell is taken
    private boolean checkPossCarGrid(int atX, int atY, int directon) {
        // Despite its name, canMove here means occupied: it turns true when any car covers the
        // cell, and the loop checks every car without stopping early.
        boolean canMove = false;
        {
            for (PlayCar car : mCarList) {
                if (car.mDirection == 0) { //dang chay ngang
                    if (directon == 1) { //cho chay qua phai
                        // When moving right, a horizontal car counts only through its left end
                        // cell at mX.
                        if (atX == car.mX&&(car.mY == atY)) {
                            canMove = true;
                        }
                    } else if (directon == 2) { //cho chay qua trai
                        // When moving left, a horizontal car counts only through its right end,
                        // mX+mLength-1; a 3-cell car at x=1 blocks x=3.
                        if (atX == car.mX + car.mLength - 1&&(car.mY == atY)) {
                            canMove = true;
                        }
                    } else if ((directon == 3)||(directon == 4)) {
                        // For vertical moves, every cell of a horizontal car from mX to
                        // mX+mLength-1 on its row counts.
                        if ((car.mY == atY)&&(atX <= car.mX + car.mLength - 1)&&(atX >= car.mX)) {
                            canMove = true;
                        }
                    }

                } else if (car.mDirection == 1) { //dang chay doc
                    // Vertical cars block through every cell in their column, whatever the
                    // direction.
                    if ((car.mX == atX)&&(atY <= car.mY + car.mLength - 1)&&(atY >= car.mY)) {
                        canMove = true;
                    }
                }
            }

        }
        return canMove;
    }

    /**
     * Called once at the start of each slide, so mCurrentMoves counts slides, not cells: a 3-cell
     * slide adds 1.
     */
    private void playSoundSlide() {
        // A 10 ms vibration comes with every slide, whatever the sound setting.
        Gdx.input.vibrate(10);
        if (MainGame.getInstance().checkSoundOnOff()) {
            sSlide.play(MainGame.getInstance().vSoundVolume);
        }
        {
            this.mCurrentMoves++;
        }
    }

    /**
     * Fills four corner circles plus a full-width band and a full-height band that overlap in the
     * middle; for width 100, height 40, corner 10 the circles sit at (10,10), (90,10), (90,30),
     * (10,30), with bands 100×20 at y=10 and 80×40 at x=10. corner must be at most half of each
     * side or the band sizes go negative. The caller owns the returned Texture and must dispose
     * it; the Pixmap is freed once uploaded.
     */
    public static Texture createPixmapRoundCornerRect(Color color, int width, int height, int corner){
        Pixmap mPixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        mPixmap.setColor(color);
        mPixmap.fillCircle(corner, corner, corner);
        mPixmap.fillCircle(width - corner, corner, corner);
        mPixmap.fillCircle(width - corner, height - corner, corner);
        mPixmap.fillCircle(corner, height - corner, corner);
        mPixmap.fillRectangle(0, corner, width, height - 2*corner);
        mPixmap.fillRectangle(corner, 0, width - 2*corner, height);
        Texture mTexture = new Texture(mPixmap);
        mPixmap.dispose();
        return mTexture;
    }

    /**
     * Runs after every slide of any car, and wins only when the 2-cell main car's left cell is
     * column 4, so its right end reaches column 5 at the board's edge.
     */
    private void checkGameWin(){
        {
            if(mainCar.mX+2 == 6){
                // Sets the shared game state to GAMEOVER before the exit animation starts.
                MainGame.getInstance().state = GameState.GAMEOVER;
                // Backs up a sixth of the car's width in 0.3 s, drives two widths right in 1 s,
                // then opens play for vGameId through MainGame rather than the constructor's
                // callback; both targets come from the position at this moment, so the second move
                // ends two widths right of that start.
                mainCar.addAction(sequence(
                        moveTo(mainCar.getX()-mainCar.getWidth()/6, mainCar.getY(), 0.3f, Interpolation.linear),
                        moveTo(mainCar.getX()+mainCar.getWidth()*2, mainCar.getY(), 1f, Interpolation.linear),
                        run(new Runnable() {
                @Override
                public void run() {
                    MainGame.getInstance().goToPlay(vGameId, 1);
                }
            })
            ));

            }

        }

    }

    /**
     * The fish count is ignored, and each call adds another TutorialPopup sized to the stage.
     */
    public void showGameWin(int vFishCount) {
        {
            TutorialPopup winPopup = new TutorialPopup(mStage.getWidth(), mStage.getHeight(), vGameId);
            mStage.addActor(winPopup);
        }

    }

    public void showRewardedVideo() {
        {

            // Asks the platform control for a rewarded video while fewer than six hints have been
            // granted (counts 0–5); after that it only shows a popup.
            if (mHintCount < 6) {
                MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
            } else {
                CmPopup mRatePopup = new CmPopup(mStage.getWidth(), mStage.getHeight(), "You can't get more skips");
                mStage.addActor(mRatePopup);
            }
        }
    }

    @Override public void showFinishRewardedVideo() {
        {
            // Only shows the "+100 Gold" popup; the gold itself is added in updateHint.
            RewardedVideoFinishPopUp mRatePopup = new RewardedVideoFinishPopUp(mStage.getWidth(), mStage.getHeight(), "+100 Gold");
            mStage.addActor(mRatePopup);
        }
    }

    @Override public void updateHint() {
        {
            // Each call under the cap adds 100 gold and recomputes mHintCount, so after six calls
            // gold is 600 and a count of 6 blocks both this and showRewardedVideo; the total is
            // saved under the key "vgold" through MainGame's storage setter.
            if (mHintCount < 6) {
                vGold += 100;
                mHintCount = vGold / 100;
                MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
            }
        }
    }

    public void showHint() {
        {
            // A hint on this screen only shows the tutorial popup.
            showGameWin(0);
        }
    }

    // return a random number from min to max
    private int getRamdomNumber(int min, int max) {
        // Both ends are included: min 2, max 5 gives nextInt(4) in 0..3 plus 2, so 2..5. max below
        // min makes the bound zero or negative, which Random.nextInt rejects with
        // IllegalArgumentException; a new Random is made on each call.
        return new Random().nextInt((max - min) + 1) + min;
    }

    /*Checks whether two points are at most 70 units apart*/
    public boolean checkPixelCollision(Vector2 point1, Vector2 point2) {
        // Euclidean distance, with an inclusive test: (0,0) and (42,56) are exactly 70 apart and
        // count as colliding.
        double distance = Math.sqrt((point1.x - point2.x) * (point1.x - point2.x) + (point1.y - point2.y) * (point1.y - point2.y));
        if (distance <= 70) {
            return true;
        }
        return false;
    }

    @Override
    public void dispose() {
        // Only delegates to the base screen; textures and sounds fetched from CoreAssets are not
        // released here.
        super.dispose();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    private void backToMenu() {
    }

    // get car texture based on car type
    private String getCarTexture(int Type) {
        // Types 1–5 each map to their own block image; any other type keeps the initial value of
        // path.
        String path = "";
        if (Type == 1) {
            path = "images/unblock/play_block1.png";
        } else if (Type == 2) {
            path = "images/unblock/play_block2.png";
        } else if (Type == 3) {
            path = "images/unblock/play_block3.png";
        } else if (Type == 4) {
            path = "images/unblock/play_block4.png";
        } else if (Type == 5) {
            path = "images/unblock/play_block5.png";
        }

        return path;
    }

    /**
     * @param angle The angle to be normalized.
     * @return The given angle normalized to be in the range where 0 <= angle < 360.
     */
    private float normalizeAngle(float angle) {
        // Java's % keeps the sign of the dividend, so -30 stays -30 and is lifted to 330, while
        // 725 gives 5.
        final float mod = angle % 360f;
        return mod < 0 ? mod + 360f : mod;
    }

    private void resetLevel() {

    }

    private void setUpLevel() {
    }

    public void startGame() {
    }
}
