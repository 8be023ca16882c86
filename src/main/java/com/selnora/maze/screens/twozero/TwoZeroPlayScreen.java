/*
 * Runs a 2048-style merge game on a 4x4 grid of floor cells, where each tile carries a level
 * starting at 1. Construction loads saved gold and the play count, then builds the HUD and the
 * grid through initGui, which also places the two starting tiles. A stage-level listener turns
 * drags into swipe calls. Each swipe moves every tile that can advance by one cell, merges
 * equal-level pairs that end on the same cell, and, if anything moved, spawns a level-1 tile and
 * bumps the move counter. A tile's position is its FloorId, which vFloorsList resolves to
 * coordinates. Merging past level 12 wins and a stuck full board loses, and both outcomes switch
 * the global GameState, which also gates input.
 */
package com.selnora.maze.screens.twozero;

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
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.corelib.enums.GameState;
import com.selnora.maze.corelib.interfaces.MainGameCallBack;
import com.selnora.maze.corelib.screen.AbstractScreen;
import com.selnora.maze.main.MainGame;
import com.selnora.maze.objects.maze.CmPopup;
import com.selnora.maze.objects.maze.RewardedVideoFinishPopUp;
import com.selnora.maze.screens.building.BuildGameLosePopup;
import com.selnora.maze.screens.building.BuildGameWinPopup;
import com.selnora.maze.screens.building.CheckBuildMoveModel;
import com.selnora.maze.screens.building.FloorSprite;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Drawing and input go through the inherited mStage, which render clears, acts and draws each
 * frame; the constructor fills all state before the first render.
 */
public class TwoZeroPlayScreen extends AbstractScreen {
    private Music mBackgroundMusic;
    private Image mBackground,mHeader,mBackgroundFrame,mBar;
    private Button mBack,mPause,mHint,mReset,mVideo;

    private Label txtGold,txtGoldHeader,txtLevel,txtLevelHeader;
    /**
     * Loaded from the "vismuted" key; sound playback in this screen is instead gated by
     * MainGame.checkSoundOnOff on every play call.
     */
    int vIsMuted = 0;
    private Sound sClick,sEnd,sWin,sAdd,sSlide;
    /**
     * Cancelled when leaving through the home button and again in dispose.
     */
    Timer timerHandler = new Timer();
    /**
     * Derived as vGold/100, so it tracks the stored gold rather than counting hints used;
     * showRewardedVideo refuses once it reaches 6.
     */
    private int mHintCount = 0;//number of hint in this game
    /**
     * vCurrentLevel is the highest tile level reached so far, starting at 1; it only grows and is
     * shown in the LEVEL label and passed to the end popups.
     */
    int vLevel,vCurrentLevel,vCurrentStage;
    /**
     * A merge whose result would exceed this level ends the round as a win instead of upgrading
     * the tile.
     */
    private int mMaxLevel = 0;
    /**
     * Counts only swipes that moved at least one tile, shown zero-padded under MOVES.
     */
    private int mCurrentMoves = 0;
    /**
     * Holds the frame, grid and both tile layers so the whole board can be positioned and scaled
     * as one unit in initGui.
     */
    Group mAllLayer = new Group();
    Group mGridLayer = new Group();
    /**
     * New tiles start in layer 1; a tile is moved to layer 2 the first time it slides, so moved
     * tiles draw over ones that have never moved.
     */
    Group mBuildLayer1 = new Group();
    Group mBuildLayer2 = new Group();
    
    /**
     * Game identifier passed to analytics, the restart call and both end-of-round popups.
     */
    int vGameId = 8;
    /**
     * Filled by drawFloor in row-major order from the bottom-left, so list index i always holds
     * FloorId i+1; several loops assume exactly 16 entries.
     */
    ArrayList<FloorSprite> vFloorsList = new ArrayList<>();
    /**
     * Tiles still in play; merges remove the absorbed tile, and the list is cleared when the round
     * ends.
     */
    ArrayList<TwoZeroBuildCell> vBuildsList = new ArrayList<>();
    /**
     * Next tile id, incremented for every spawned tile and never reused, so two tiles in the list
     * never share an id, which the merge test relies on.
     */
    int vBuildId = 0;
    private MainGameCallBack mainGame;
    float vX0 ,vY0;
    boolean isGameover;
    /**
     * Duration in seconds of each one-cell slide animation.
     */
    float vAnimationTime ;
    float vUpLevelAnimationTime;
    /**
     * The stage and level arguments are not read; level, gold, mute flag and play count come from
     * local storage. initGui must run after these fields are set because it reads mCurrentMoves
     * and vCurrentLevel for the labels.
     */
    public TwoZeroPlayScreen(MainGameCallBack mainGame, int tempStage, int tempLe) {
        try {
            mScreenType = 0x03;
            MainGame.getInstance().state = GameState.PLAY;
            this.mainGame = mainGame;
            vLevel = MainGame.getInstance().getLocalStorage("vlevel");
            vGold = MainGame.getInstance().getLocalStorageIsMuted("vgold");
            vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
            vPlayCount = MainGame.getInstance().getLocalStorageIsMuted("vtwozerongplay");
            mMaxLevel = 12;
            // With 250 stored gold this gives 2, which keeps rewarded videos available until gold
            // reaches 600.
            mHintCount = vGold/100;

            MainGame.getInstance().vPlayMode = 1;
            MainGame.getInstance().vIsFirstPlay = true;
            vCurrentLevel = 1;
            vCurrentStage = 1;
            mCurrentMoves = 0;
            MainGame.getInstance().vIsMoving = false;
            vX0 = 135;
            vY0 = 600;
            isGameover = false;
            vAnimationTime = 0.2f;
            vUpLevelAnimationTime = 0.25f;

            initGui();

            MainGame.getInstance().getControl().showHideBanner(true);

            // A stored count of 0 means the game has never been opened, so the tutorial shows and
            // the flag is written as 1, which keeps it from showing automatically again.
            if (vPlayCount == 0) {
                showTutorial();
                MainGame.getInstance().setLocalStorageIsMuted("vtwozerongplay", 1);
            }

            MainGame.getInstance().getControl().logFireBaseCustomEvents(1, String.valueOf(vGameId), "TwoZero");
        } catch (Exception e) {
            System.exit(0);
        }
    }
    /**
     * Reads levels/lvl<N>.json from internal assets and parses it into a tree; for vLevel1 = 4 the
     * path is levels/lvl4.json. Any read or parse failure is printed and the method returns null,
     * so callers must check the result.
     */
    public JsonValue parseJSONData(int vLevel1) {
        JsonValue jsonStage = null;
        try {
            String fileName = "levels/lvl"+vLevel1+".json";
            String str = Gdx.files.internal(fileName).readString();
            Json json = new Json();
            JsonReader reader = new JsonReader();
            jsonStage = reader.parse(str);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStage;
    }
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void render(float delta) {
        try {

            // Clears to the color set at the start of initGui before the stage draws over it.
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            // Stage.act() with no argument advances actions such as slide and button-pulse
            // animations by the frame time the stage reads from Gdx.graphics.
            mStage.act();
            mStage.draw();

        } catch (Exception e) {
            // Any exception while acting or drawing leaves for the menu instead of crashing the
            // frame loop.
            mainGame.goToMenu();
        }
    }

    /**
     * Builds the HUD, buttons, board, swipe listener and starting tiles. The order inside matters:
     * drawFloor must run before spawTwoBuild because it sets vLength and fills vFloorsList. Any
     * exception is swallowed, which can leave the screen partly built.
     */
    private void initGui() {
        try {
            Gdx.gl.glClearColor(246f/255f,242f/255f,223f/255f,1);

            isGameover = false;
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_bg.png"));
            mBackground.setPosition(0, 0);
            mBackground.setSize(mStage.getWidth(), mStage.getHeight());

            mBack = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bt_home.png"))));
            // Back and pause are mirrored around the centre: back spans from 3.5 to 2.5 button
            // widths left of centre, and pause starts 2.5 widths right of it.
            mBack.setPosition(mStage.getWidth() / 2f - mBack.getWidth() * 3.5f, mStage.getHeight() - mBack.getHeight() * 1.25f);

            mPause = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bt_pause.png"))));
            mPause.setPosition(mStage.getWidth() / 2f + mPause.getWidth() * 2.5f, mStage.getHeight() - mPause.getHeight() * 1.25f);

            mHeader = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_header.png"))));
            // The header sits four of its own heights below the pause button, and the label x
            // positions below are derived from its width.
            mHeader.setPosition(mStage.getWidth() / 2f - mHeader.getWidth() / 2f, mPause.getY() - mHeader.getHeight() * 4f);

            mBar = new Image(new TextureRegionDrawable(new TextureRegion( createPixmapRoundCornerRect(new Color(184f/255f,173f/255f,161f/255f,1), 14, 84, 30))));
            // The bar texture is 14 wide by 84 tall; it is centred horizontally and raised a third
            // of its height above the pause button's y.
            mBar.setPosition(mStage.getWidth() / 2f - mBar.getWidth() / 2f, mPause.getY() + mBar.getHeight()/3f);

            // The left label pair shows the move count under "MOVES", placed 1.25/5 of the header
            // width left of centre; the LEVEL pair mirrors it at 1.25/4.7 to the right.
            txtGoldHeader = new Label("MOVES", CoreAssets.getInstance().getSkin(), "default3");
            txtGoldHeader.setFontScale(1.35f);
            txtGoldHeader.setAlignment(Align.center);
            txtGoldHeader.setColor(9f/255f,51f/255f,97f/255f,1);
            txtGoldHeader.setPosition(mStage.getWidth() / 2f - mHeader.getWidth()/5f*1.25f - txtGoldHeader.getWidth() / 2f, mBar.getY()+mBar.getHeight()/2+ txtGoldHeader.getHeight() / 4f);

            // Starts as "00" because mCurrentMoves is 0 when initGui runs.
            txtGold = new Label(getTextStage(mCurrentMoves), CoreAssets.getInstance().getSkin(), "default3");
            txtGold.setFontScale(1.35f);
            txtGold.setAlignment(Align.center);
            txtGold.setColor(9f/255f,51f/255f,97f/255f,1);
            txtGold.setPosition(mStage.getWidth() / 2f - mHeader.getWidth()/5f*1.25f - txtGold.getWidth() / 2f, mBar.getY()+mBar.getHeight()/2- txtGold.getHeight());

            txtLevelHeader = new Label("LEVEL", CoreAssets.getInstance().getSkin(), "default3");
            txtLevelHeader.setFontScale(1.35f);
            txtLevelHeader.setAlignment(Align.right);
            txtLevelHeader.setColor(9f/255f,51f/255f,97f/255f,1);
            txtLevelHeader.setPosition(mStage.getWidth() / 2f + mHeader.getWidth()/4.7f*1.25f - txtLevelHeader.getWidth() / 2f, mBar.getY()+mBar.getHeight()/2+ txtLevelHeader.getHeight() / 4f);

            txtLevel = new Label(getTextStage(vCurrentLevel), CoreAssets.getInstance().getSkin(), "default3");
            txtLevel.setFontScale(1.35f);
            txtLevel.setAlignment(Align.center);
            txtLevel.setColor(9f/255f,51f/255f,97f/255f,1);
            txtLevel.setPosition(mStage.getWidth() / 2f + mHeader.getWidth()/4.7f*1.25f - txtLevel.getWidth() / 2f, mBar.getY()+mBar.getHeight()/2- txtLevel.getHeight());

            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            sEnd = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            sAdd = CoreAssets.getInstance().getSound("sounds/add.mp3");
            sSlide = CoreAssets.getInstance().getSound("sounds/slide.mp3");

            // Transform must be on for the button's scale actions to render, and the centred
            // origin makes the pulse grow around the middle.
            mBack.setTransform(true);
            mBack.setOrigin(Align.center);
            mBack.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Pulse to 1.2x and back over 0.1 s in total; returning true keeps the button
                    // receiving the matching touchUp.
                    mBack.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(
                            1f, 1f, 0.05f)));
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    if (MainGame.getInstance().checkSoundOnOff())
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    // The timer is cancelled before leaving so no scheduled task outlives the
                    // screen.
                    timerHandler.cancel();
                    mainGame.goToMenu();
            }});

            mPause.setTransform(true);
            mPause.setOrigin(Align.center);
            mPause.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mPause.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(
                            1f, 1f, 0.05f)));
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    if (MainGame.getInstance().checkSoundOnOff())
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    // Pause opens the tutorial popup, the same action as the hint button below.
                    showTutorial();
                }});

            mHint = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/play_bt_tutorial.png"))));
            // The hint button is centred horizontally; reset and video sit 300 units left and
            // right of it, all at half their height plus 85 from the bottom.
            mHint.setPosition(mStage.getWidth() / 2f - mHint.getWidth() / 2f,mHint.getHeight() / 2f+85);

            mHint.setTransform(true);
            mHint.setOrigin(Align.center);
            mHint.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mHint.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(
                            1f, 1f, 0.05f)));
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    if (MainGame.getInstance().checkSoundOnOff())
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    showTutorial();
                }});

            mReset = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bt_reset.png"))));
            mReset.setPosition(mStage.getWidth() / 2f - 300f - mReset.getWidth() / 2f,mReset.getHeight() / 2f+85);

            mReset.setTransform(true);
            mReset.setOrigin(Align.center);
            mReset.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mReset.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(
                            1f, 1f, 0.05f)));
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    try {
                        if (MainGame.getInstance().checkSoundOnOff())
                            sClick.play(MainGame.getInstance().vSoundVolume);
                        // A full-screen ad is requested first, then the same game type is
                        // restarted with 1; any exception is swallowed and the current round
                        // stays.
                        MainGame.getInstance().getControl().showFullAdsRightNow();
                        mainGame.goToPlay(vGameId, 1);
                    } catch (Exception e) {

                    }
                }});

            mVideo = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bt_video.png"))));
            mVideo.setPosition(mStage.getWidth() / 2f + 300f - mVideo.getWidth() / 2f,mVideo.getHeight() / 2f+85);

            mVideo.setTransform(true);
            mVideo.setOrigin(Align.center);
            mVideo.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mVideo.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(
                            1f, 1f, 0.05f)));
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff())
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    // The rewarded-play flag is set before the ad request so the rest of the game
                    // can tell this ad apart from others.
                    MainGame.getInstance().vIsRewardedPlay = true;
                    showRewardedVideo();
                }});

            // Actors draw in the order added, so the board group goes first and every HUD element
            // and popup added later draws over it.
            mStage.addActor(mAllLayer);
            mStage.addActor(mHeader);
            mStage.addActor(mBar);
            mStage.addActor(mBack);
            mStage.addActor(mPause);
            mStage.addActor(txtGoldHeader);
            mStage.addActor(txtGold);
            mStage.addActor(txtLevelHeader);
            mStage.addActor(txtLevel);
            mStage.addActor(mHint);
            mStage.addActor(mReset);
            mStage.addActor(mVideo);

            mBackgroundFrame = new Image(CoreAssets.getInstance().getTexture("images/ordering/play_cell_bg.png"));
            // The frame is a square whose side equals the stage width, centred on the stage;
            // drawFloor sizes cells from this width.
            mBackgroundFrame.setSize((int)mStage.getWidth(),(int)mStage.getWidth());
            mBackgroundFrame.setPosition(mStage.getWidth() / 2f - mBackgroundFrame.getWidth() / 2f, mStage.getHeight() / 2f - mBackgroundFrame.getHeight() / 2f);
            mAllLayer.addActor(mBackgroundFrame);

            // Grid, then tile layer 1, then tile layer 2, so moving tiles draw above resting tiles
            // and both draw above the floor cells.
            mAllLayer.addActor(mGridLayer);
            mAllLayer.addActor(mBuildLayer1);
            mAllLayer.addActor(mBuildLayer2);

            // An argument of 3 produces a 4x4 grid with FloorIds 1 to 16.
            drawFloor(3);

            mStage.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Input only counts in PLAY; once a round ends the state becomes GAMEOVER, so
                    // further drags are ignored.
                    if (MainGame.getInstance().state == GameState.PLAY) {
                        vIsSwipe = false;
                        vXBeginTouch = x;
                        vYBeginTouch = y;
                    }
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (MainGame.getInstance().state == GameState.PLAY) {
                        // Any drag marks a swipe, so a plain tap never triggers a move even if
                        // start and end points differ.
                        vIsSwipe = true;
                    }
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().state == GameState.PLAY) {
                        // The dominant axis picks the direction and the travelled distance must
                        // exceed 60 units. From (100,500) to (190,520): dx 90 beats dy 20 and
                        // exceeds 60, so this is a right swipe; from (100,500) to (150,510)
                        // nothing happens. Stage y grows upward, so a rising y is an up swipe.
                        float xDistance = Math.abs(x - vXBeginTouch);
                        float yDistance = Math.abs(y - vYBeginTouch);
                        if (vIsSwipe) {
                            if (xDistance > yDistance) {
                                if (x - vXBeginTouch > 60) {
                                    Gdx.app.log("CHECKCM", "Swipe Right");
                                    swipeRight();
                                } else if (vXBeginTouch - x > 60) {
                                    Gdx.app.log("CHECKCM", "Swipe Left");
                                    swipeLeft();
                                }
                            } else {
                                if (y - vYBeginTouch > 60) {
                                    Gdx.app.log("CHECKCM", "Swipe Up");
                                    swipeUp();
                                } else if ((vYBeginTouch - y) > 60) {
                                    Gdx.app.log("CHECKCM", "Swipe Down");
                                    swipeDown();
                                }
                            }
                        }
                    }
                }
            });

            // Spawning the two starting tiles also sets the state to PLAY, which enables the swipe
            // listener.
            spawTwoBuild(2);
            // The board is sized to a square of stage width, offset by 4.5% and 9% of that width,
            // then scaled by 0.9 around its bottom-left origin. With width 720 it sits at (32.4,
            // 64.8) and draws 648 units wide.
            mAllLayer.setSize(mStage.getWidth(),mStage.getWidth());
            mAllLayer.setPosition(mAllLayer.getWidth()*0.045f, mAllLayer.getWidth()*0.045f*2);
            mAllLayer.setScale(0.9f);
        } catch (Exception e) {

        }
    }
    /**
     * Lays out (N+1)x(N+1) cells with margin M = 40 - 2N between them and at both edges, so the
     * cell side is L = (frameWidth - (N+2)M)/(N+1). For N=3 and width 720: M=34,
     * L=(720-170)/4=137.5. Rows go bottom to top and columns left to right, giving FloorIds 1 to
     * 16.
     */
    private void drawFloor(int N){
        int M = (40-N*2);
        float L = (mBackgroundFrame.getWidth()-(N+2)*M)/(N+1);
        float vX = mBackgroundFrame.getX()+M;
        float vY = mBackgroundFrame.getY()+M;

        Color vColor = new Color(202f/255f,192f/255f,181f/255f,1);
        // Stored so spawned tiles use the same side length as the cells.
        vLength = L;
        int vIndexNumber = 0;
        // One rounded texture with corner radius 16-2N (10 for N=3) is shared by all floor
        // sprites.
        Texture mColor = createPixmapRoundCornerRect(vColor,(int)L ,(int)L,16-N*2);
        for(int m =0; m<= N; m++){
            for(int n =0; n<= N; n++){
                FloorSprite mFloor = new FloorSprite(mColor);
                mFloor.setPosition(vX,vY);
                vIndexNumber++;
                mFloor.name = ""+vIndexNumber;
                // A floor starts with BuildId 0; set and reset below rewrite this as tiles arrive
                // and leave.
                mFloor.BuildId = 0;
                mFloor.FloorId = vIndexNumber;
                vFloorsList.add(mFloor);
                mGridLayer.addActor(mFloor);
                vX = vX + L+M;
            }
            // After each row x returns to the left margin and y climbs one cell plus one margin.
            vX = mBackgroundFrame.getX()+M;
            vY= vY + L + M;
        }
    }
    /**
     * Places `total` level-1 tiles at floor indices r, r+2, r+4, and so on, where r is random in 0
     * to 8. For total 2 with r=4, tiles land on FloorIds 5 and 7. The indices stay inside the 16
     * floors only while r + 2(total-1) ≤ 15, which always holds for the call with 2.
     */
    private void spawTwoBuild(int total) {
        float L = vLength;
        Color vColor = new Color(236f/255f,228f/255f,219f/255f,1);

        Random rand = new Random();
        int vRandomPosition = rand.nextInt(9);
        int vCompleteCount = 0;
        // Runs 16 passes, but the counter check lets only the first `total` of them place a tile.
        for(int i =0;i<16; i++){
            if (vCompleteCount <total) {
                Gdx.app.log("CHECKLAUCH", "ADD");

                FloorSprite tempFloor = vFloorsList.get(vRandomPosition);

                // Each tile gets its own texture at the cell side stored by drawFloor, with corner
                // radius 8.
                TwoZeroBuildCell mBuildCell = new TwoZeroBuildCell(createPixmapRoundCornerRect(vColor, (int) L, (int) L,8));
                Vector2 vVector = getPossitionBuildWithTextture(tempFloor.FloorId);

                mBuildCell.setPosition(vVector.x, vVector.y);
                mBuildCell.name = "build1";
                mBuildCell.BuildId = vBuildId;
                mBuildCell.FloorId = tempFloor.FloorId;
                mBuildCell.BuildLevel = 1;
                mBuildLayer1.addActor(mBuildCell);
                vBuildsList.add(mBuildCell);
                // The floor records the new tile's id; spawBuild and the move logic find occupancy
                // through the tiles' FloorId instead.
                tempFloor.BuildId = mBuildCell.BuildId;
                vCompleteCount++;
                vBuildId++;
                vRandomPosition = vRandomPosition + 2;
            }
        }
        MainGame.getInstance().state = GameState.PLAY;
    }
    /**
     * Collects every floor that no tile in vBuildsList occupies, places one level-1 tile on a
     * random one, and checks for game over whenever the board is or becomes full.
     */
    private void spawBuild() {
        float L = vLength;
        Color vColor = new Color(236f/255f,228f/255f,219f/255f,1);
        ArrayList<FloorSprite> vFloorUnvavailable = new ArrayList<>();
        for(int i =0;i<16; i++){
            FloorSprite tempFloor = vFloorsList.get(i);
            boolean isCheckAvailable = false;
            // Occupancy is found by scanning the tiles' FloorIds, not the floors' BuildId field.
            for (TwoZeroBuildCell mBuildCell : vBuildsList) {
                if (mBuildCell.FloorId == tempFloor.FloorId) {
                    isCheckAvailable = true;
                    break;
                }
            }
            if (!isCheckAvailable) {
                vFloorUnvavailable.add(tempFloor);
            }
        }
        Gdx.app.log("CHECKLAUCH", "SIZE:"+vFloorUnvavailable.size());
        if (vFloorUnvavailable.size() > 0 ){
            Gdx.app.log("CHECKLAUCH", "ADD");

            Random test = new Random();
            // nextInt is bounded by the list size, so it always picks an existing free floor.
            int randomNumber = test.nextInt(vFloorUnvavailable.size());

            FloorSprite tempFloor = vFloorUnvavailable.get(randomNumber);

            TwoZeroBuildCell mBuildCell = new TwoZeroBuildCell(createPixmapRoundCornerRect(vColor,(int)L,(int)L,8));
            Vector2 vVector = getPossitionBuildWithTextture(tempFloor.FloorId);

            mBuildCell.setPosition(vVector.x, vVector.y);
            mBuildCell.name = "build1";
            mBuildCell.BuildId = vBuildId;
            mBuildCell.FloorId = tempFloor.FloorId;
            mBuildCell.BuildLevel = 1;
            mBuildLayer1.addActor(mBuildCell);
            vBuildsList.add(mBuildCell);
            tempFloor.BuildId = mBuildCell.BuildId;
            vBuildId++;
            // One free floor before this spawn means the board is now full, so the only way
            // forward is a slide or merge, and the check decides whether one exists.
            if (vFloorUnvavailable.size() == 1) {
                Gdx.app.log("CHECKGAMEOVER", "CHECKING1");
                checkGameOver();
            }
        } else {
            // A swipe that moved tiles but left no free floor goes straight to the game-over
            // check.
            vFloorUnvavailable.clear();
            Gdx.app.log("CHECKGAMEOVER", "CHECKING2");
            checkGameOver();
        }
    }
    /**
     * True if at least one tile has a non-zero step to the right (direction 1); used only by
     * checkGameOver.
     */
    private boolean checkSwipeRight(){
        //Right
        boolean isCanMove = false;
        for (int i = 0; i < vBuildsList.size(); i++) {
            TwoZeroBuildCell tempBuild = this.vBuildsList.get(i);
            int mStep = getMoveStepBuildToFinal(tempBuild.BuildLevel,tempBuild.FloorId,1);
            if ( mStep > 0) {
                isCanMove = true;
            }
        }
        return isCanMove;
    }
    /**
     * Same test for direction 3, left.
     */
    private boolean checkSwipeLeft(){
        boolean isCanMove = false;
        for (int i = 0; i < vBuildsList.size(); i++) {
            TwoZeroBuildCell tempBuild = this.vBuildsList.get(i);
            int mStep = getMoveStepBuildToFinal(tempBuild.BuildLevel,tempBuild.FloorId,3);
            if ( mStep > 0) {
                isCanMove = true;
            }
        }
        return isCanMove;
    }
    /**
     * Same test for direction 2, up.
     */
    private boolean checkSwipeUp(){
        boolean isCanMove = false;
        for (int i = 0; i < vBuildsList.size(); i++) {
            TwoZeroBuildCell tempBuild = this.vBuildsList.get(i);
            int mStep = getMoveStepBuildToFinal(tempBuild.BuildLevel,tempBuild.FloorId,2);
            if ( mStep > 0) {
                isCanMove = true;
            }
        }
        return isCanMove;
    }
    /**
     * Same test for direction 4, down.
     */
    private boolean checkSwipeDown(){
        boolean isCanMove = false;
        for (int i = 0; i < vBuildsList.size(); i++) {
            TwoZeroBuildCell tempBuild = this.vBuildsList.get(i);
            int mStep = getMoveStepBuildToFinal(tempBuild.BuildLevel,tempBuild.FloorId,4);
            if ( mStep > 0) {
                isCanMove = true;
            }
        }
        return isCanMove;
    }
    /**
     * Resolves a right swipe in two passes. First, each tile in list order that may step one cell
     * right has its floor claimed and a slide animation queued; later tiles see the updated
     * FloorIds. Then any two tiles of equal level now on the same floor merge. The tile appearing
     * first in the list is upgraded and the other is removed. A spawn and a move-count increase
     * follow only if something moved.
     */
    public void swipeRight()
    {
        //Right
        int isDetectUp = 0;
        for (int i = 0; i < vBuildsList.size(); i++) {
            TwoZeroBuildCell tempBuild = this.vBuildsList.get(i);
            int mStep = getMoveStepBuildToFinal(tempBuild.BuildLevel,tempBuild.FloorId,1);
            if ( mStep > 0) {
                isDetectUp = 1;
                // The old floor is cleared before the new one is claimed, so a tile never holds
                // two floors at once.
                resetFloorWithBuild(tempBuild.FloorId);
                tempBuild.FloorId = mStep;
                setFloorWithBuild(tempBuild.FloorId,tempBuild.BuildId);

                // Reparenting happens once per tile; isChangeLayer prevents removing and re-adding
                // it on every later move.
                if (!tempBuild.isChangeLayer){
                    tempBuild.isChangeLayer = true;
                    tempBuild.remove();
                    mBuildLayer2.addActor(tempBuild);
                }
                Vector2 vVector = getPossitionBuildWithTextture(mStep);
                // Only the visual slides over vAnimationTime; the logical position in FloorId is
                // already updated, so the merge pass below sees the final layout at once.
                tempBuild.addAction(moveTo(vVector.x, vVector.y, vAnimationTime, Interpolation.linear));
            }
        }

        // Merge
        for (int i = 0; i < vBuildsList.size(); i++) {
            TwoZeroBuildCell tempBuild = this.vBuildsList.get(i);
            // Every tile has level 1 or more, so this test passes for all tiles in the list.
            if (tempBuild.BuildLevel > 0) {
                for (int j = 0; j < vBuildsList.size(); j++) {
                    TwoZeroBuildCell tempBuild1 = this.vBuildsList.get(j);
                    // Same floor, same level and a different id: a tile that moved onto an
                    // equal-level neighbour. Because ids are unique, a tile never matches itself.
                    if ((tempBuild1.FloorId == tempBuild.FloorId) && (tempBuild1.BuildLevel == tempBuild.BuildLevel) && (tempBuild1.BuildId != tempBuild.BuildId)) {
                        // Two level-12 tiles would produce 13, above mMaxLevel, so the round is
                        // won with 35 gold and the swipe stops before any spawn or move count.
                        if (tempBuild.BuildLevel+1 > mMaxLevel) {
                            showGameWin(35);
                            return;
                        }
                        // The merged tile is snapped onto its floor at once, and its level is
                        // raised and passed to updateLevel to refresh its look.
                        Vector2 vVector = getPossitionBuildWithTextture(tempBuild.FloorId);
                        tempBuild.BuildLevel = tempBuild.BuildLevel + 1;
                        tempBuild.setPosition(vVector.x,vVector.y);
                        tempBuild.updateLevel(tempBuild.BuildLevel);
                        // The absorbed tile leaves both the list and the stage; the break
                        // afterwards limits each tile to one merge per swipe.
                        int vID = vBuildsList.indexOf(tempBuild1);
                        if (vID >= 0) {
                            vBuildsList.remove(vID);
                            tempBuild1.remove();
                        }

                        // Only a new highest level updates the LEVEL label; merging two 3s when 5
                        // is the record changes nothing there.
                        if (tempBuild.BuildLevel > vCurrentLevel) {
                            vCurrentLevel = tempBuild.BuildLevel;
                            txtLevel.setText(getTextStage(vCurrentLevel));
                        }
                        playSoundAdd();
                        break;

                    }
                }
            }
        }
        // The slide sound plays on every swipe, even when no tile moved.
        if (MainGame.getInstance().checkSoundOnOff())
            sSlide.play(MainGame.getInstance().vSoundVolume);
        // Only a swipe that moved a tile spawns a new one and counts as a move, so swipes against
        // a wall cost nothing.
        if (isDetectUp == 1) {
            spawBuild();
            mCurrentMoves = mCurrentMoves + 1;
            txtGold.setText(getTextStage(mCurrentMoves));
        }
    }
    /**
     * Same two-pass resolution as swipeRight, using direction 3 so each tile steps one cell toward
     * the left column.
     */
    public void swipeLeft()
    {
        //Left
        int isDetectLeft = 0;
        for (int i = 0; i < vBuildsList.size(); i++) {
            TwoZeroBuildCell tempBuild = this.vBuildsList.get(i);
            int mStep = getMoveStepBuildToFinal(tempBuild.BuildLevel,tempBuild.FloorId,3);
            if ( mStep > 0) {
                isDetectLeft = 1;
                resetFloorWithBuild(tempBuild.FloorId);
                tempBuild.FloorId = mStep;
                setFloorWithBuild(tempBuild.FloorId,tempBuild.BuildId);
                // Moving tiles go to layer 2 the first time they move, as in swipeRight.
                if (!tempBuild.isChangeLayer){
                    tempBuild.isChangeLayer = true;
                    tempBuild.remove();
                    mBuildLayer2.addActor(tempBuild);
                }
                Vector2 vVector = getPossitionBuildWithTextture(mStep);
                tempBuild.addAction(moveTo(vVector.x, vVector.y, vAnimationTime, Interpolation.linear));
            }
        }
        // Merge
        for (int i = 0; i < vBuildsList.size(); i++) {
            TwoZeroBuildCell tempBuild = this.vBuildsList.get(i);
            // The merge pass is identical to swipeRight's and also ends the round with a 35-gold
            // win once a merge would pass level 12.
            if (tempBuild.BuildLevel > 0) {
                for (int j = 0; j < vBuildsList.size(); j++) {
                    TwoZeroBuildCell tempBuild1 = this.vBuildsList.get(j);
                    if ((tempBuild1.FloorId == tempBuild.FloorId) && (tempBuild1.BuildLevel == tempBuild.BuildLevel) && (tempBuild1.BuildId != tempBuild.BuildId)) {
                        if (tempBuild.BuildLevel+1 > mMaxLevel) {
                            showGameWin(35);
                            return;
                        }
                        Vector2 vVector = getPossitionBuildWithTextture(tempBuild.FloorId);
                        tempBuild.BuildLevel = tempBuild.BuildLevel + 1;
                        tempBuild.setPosition(vVector.x,vVector.y);
                        tempBuild.updateLevel(tempBuild.BuildLevel);
                        int vID = vBuildsList.indexOf(tempBuild1);
                        if (vID >= 0) {
                            vBuildsList.remove(vID);
                            tempBuild1.remove();
                        }
                        if (tempBuild.BuildLevel > vCurrentLevel) {
                            vCurrentLevel = tempBuild.BuildLevel;
                            txtLevel.setText(getTextStage(vCurrentLevel));
                        }
                        playSoundAdd();break;
                    }
                }
            }
        }
        if (MainGame.getInstance().checkSoundOnOff())
            sSlide.play(MainGame.getInstance().vSoundVolume);
        // Spawn and move count follow only when a tile moved left.
        if (isDetectLeft == 1) {
            spawBuild();
            mCurrentMoves = mCurrentMoves + 1;
            txtGold.setText(getTextStage(mCurrentMoves));
        }
    }
    /**
     * Same two-pass resolution using direction 2, so tiles step one cell toward the top row
     * (FloorId + 4).
     */
    public void swipeUp()
    {
        //Up
        int isDetectUp = 0;
        for (int i = 0; i < vBuildsList.size(); i++) {
            TwoZeroBuildCell tempBuild = this.vBuildsList.get(i);
            int mStep = getMoveStepBuildToFinal(tempBuild.BuildLevel,tempBuild.FloorId,2);
            if ( mStep > 0) {
                isDetectUp = 1;
                resetFloorWithBuild(tempBuild.FloorId);
                tempBuild.FloorId = mStep;
                setFloorWithBuild(tempBuild.FloorId,tempBuild.BuildId);
                if (!tempBuild.isChangeLayer){
                    tempBuild.isChangeLayer = true;
                    tempBuild.remove();
                    mBuildLayer2.addActor(tempBuild);
                }

                Vector2 vVector = getPossitionBuildWithTextture(mStep);
                tempBuild.addAction(moveTo(vVector.x, vVector.y, vAnimationTime, Interpolation.linear));
            }
        }

        // Merge
        for (int i = 0; i < vBuildsList.size(); i++) {
            TwoZeroBuildCell tempBuild = this.vBuildsList.get(i);
            // The merge pass matches swipeRight, including the win check and the single merge per
            // tile.
            if (tempBuild.BuildLevel > 0) {
                for (int j = 0; j < vBuildsList.size(); j++) {
                    TwoZeroBuildCell tempBuild1 = this.vBuildsList.get(j);
                    if ((tempBuild1.FloorId == tempBuild.FloorId) && (tempBuild1.BuildLevel == tempBuild.BuildLevel) && (tempBuild1.BuildId != tempBuild.BuildId)) {
                        if (tempBuild.BuildLevel+1 > mMaxLevel) {
                            showGameWin(35);
                            return;
                        }
                        Vector2 vVector = getPossitionBuildWithTextture(tempBuild.FloorId);
                        tempBuild.BuildLevel = tempBuild.BuildLevel + 1;
                        tempBuild.setPosition(vVector.x,vVector.y);
                        tempBuild.updateLevel(tempBuild.BuildLevel);
                        int vID = vBuildsList.indexOf(tempBuild1);
                        if (vID >= 0) {
                            vBuildsList.remove(vID);
                            tempBuild1.remove();
                        }
                        if (tempBuild.BuildLevel > vCurrentLevel) {
                            vCurrentLevel = tempBuild.BuildLevel;
                            txtLevel.setText(getTextStage(vCurrentLevel));
                        }
                        playSoundAdd();
                        break;
                    }
                }
            }
        }
        if (MainGame.getInstance().checkSoundOnOff())
            sSlide.play(MainGame.getInstance().vSoundVolume);
        // Spawn and move count follow only when a tile moved up.
        if (isDetectUp == 1) {
            spawBuild();
            mCurrentMoves = mCurrentMoves + 1;
            txtGold.setText(getTextStage(mCurrentMoves));
        }
    }
    /**
     * Same two-pass resolution using direction 4, so tiles step one cell toward the bottom row
     * (FloorId - 4).
     */
    public void swipeDown()
    {
        //down
        int isDetectDown = 0;
        for (int i = 0; i < vBuildsList.size(); i++) {
            TwoZeroBuildCell tempBuild = this.vBuildsList.get(i);
            int mStep = getMoveStepBuildToFinal(tempBuild.BuildLevel,tempBuild.FloorId,4);
            if ( mStep > 0) {
                isDetectDown = 1;
                resetFloorWithBuild(tempBuild.FloorId);
                tempBuild.FloorId = mStep;
                setFloorWithBuild(tempBuild.FloorId,tempBuild.BuildId);
                if (!tempBuild.isChangeLayer){
                    tempBuild.isChangeLayer = true;
                    tempBuild.remove();
                    mBuildLayer2.addActor(tempBuild);
                }
                Vector2 vVector = getPossitionBuildWithTextture(mStep);
                tempBuild.addAction(moveTo(vVector.x, vVector.y, vAnimationTime, Interpolation.linear));
            }
        }

        // Merge
        for (int i = 0; i < vBuildsList.size(); i++) {
            TwoZeroBuildCell tempBuild = this.vBuildsList.get(i);
            if (tempBuild.BuildLevel > 0) {
                for (int j = 0; j < vBuildsList.size(); j++) {
                    TwoZeroBuildCell tempBuild1 = this.vBuildsList.get(j);
                    if ((tempBuild1.FloorId == tempBuild.FloorId) && (tempBuild1.BuildLevel == tempBuild.BuildLevel) && (tempBuild1.BuildId != tempBuild.BuildId)) {
                        if (tempBuild.BuildLevel+1 > mMaxLevel) {
                            showGameWin(35);
                            return;
                        }
                        // Here the absorbed tile's index is read before the upgrade; the outcome
                        // is the same as in the other swipes because indexOf matches by reference.
                        int vID = vBuildsList.indexOf(tempBuild1);
                        Vector2 vVector = getPossitionBuildWithTextture(tempBuild.FloorId);
                        tempBuild.BuildLevel = tempBuild.BuildLevel + 1;
                        tempBuild.setPosition(vVector.x,vVector.y);
                        tempBuild.updateLevel(tempBuild.BuildLevel);
                        if (vID >= 0) {
                            vBuildsList.remove(vID);
                            tempBuild1.remove();
                        }
                        if (tempBuild.BuildLevel > vCurrentLevel) {
                            vCurrentLevel = tempBuild.BuildLevel;
                            txtLevel.setText(getTextStage(vCurrentLevel));
                        }
                        playSoundAdd();break;
                    }
                }
            }
        }
        if (MainGame.getInstance().checkSoundOnOff())
            sSlide.play(MainGame.getInstance().vSoundVolume);
        // Spawn and move count follow only when a tile moved down.
        if (isDetectDown == 1) {
            spawBuild();
            mCurrentMoves = mCurrentMoves + 1;
            txtGold.setText(getTextStage(mCurrentMoves));
        }
    }
    /**
     * Linear search over the 16 floors; returns null for an id outside 1 to 16.
     */
    private FloorSprite getFloorById(int vID){
        FloorSprite tempFloor;
        for(int i =0;i<16; i++){
            tempFloor = vFloorsList.get(i);
            if (tempFloor.FloorId == vID) {
                return tempFloor;
            }
        }
        return null;
    }
    /**
     * Sets BuildId back to 0 on the floor with id vID; ids outside the grid change nothing.
     */
    private void resetFloorWithBuild(int vID){
        for(int i =0;i<16; i++){
            FloorSprite tempFloor = vFloorsList.get(i);
            if (tempFloor.FloorId == vID) {
                tempFloor.BuildId = 0;
            }
        }
    }
    /**
     * Records vBuildID on the floor with id vID; ids outside the grid change nothing.
     */
    private void setFloorWithBuild(int vID,int vBuildID){
        for(int i =0;i<16; i++){
            FloorSprite tempFloor = vFloorsList.get(i);
            if (tempFloor.FloorId == vID) {
                tempFloor.BuildId = vBuildID;
            }
        }
    }
    // Returns the adjacent floor in the given direction if the build can move there, otherwise 0
    private int getMoveStepBuildToFinal(int vBuildLevel,int vBuildFloor,int vDirectionID) {

        // The result is the adjacent floor id, or 0 when the tile cannot move this swipe.
        int mForwardPosition = 0;

        CheckBuildMoveModel tempCheckBuildResultModel =  new CheckBuildMoveModel();

        /* Check Foward First*/
        mForwardPosition = getMoveStepBuild(vBuildFloor,vDirectionID);

        // An empty neighbour or one holding the same level leaves the count unset, so the tile may
        // move there to slide or merge. A neighbour of a different level starts a look-ahead along
        // the line.
        if (mForwardPosition > 0) {
            tempCheckBuildResultModel = checkBuildFloor(vBuildLevel, mForwardPosition, vDirectionID);
            // The look-ahead asks whether the blocking tile can itself advance: each further floor
            // is compared against the previous blocker's level. Reaching an empty or equal-level
            // floor clears the count, so the whole run steps forward; hitting the edge (position
            // 0) while still blocked leaves the count at 1.
            if (tempCheckBuildResultModel.vCountBuildCheck == 1) {
                int mSecondPosition = getMoveStepBuild(mForwardPosition,vDirectionID);
                // Example, right swipe on the bottom row: level 1 on floor 1, level 2 on floor 2,
                // floor 3 empty. Floor 2 blocks (2 ≠ 1); floor 3 holds nothing different from 2,
                // so the count becomes 0 and floor 1 returns 2. With the level 2 tile on floor 4
                // instead, its next position is 0 and the step is 0.
                if (mSecondPosition > 0) {
                    // Check the next floor
                    tempCheckBuildResultModel = checkBuildFloor(tempCheckBuildResultModel.vBuildLevel, mSecondPosition, vDirectionID);
                    if (tempCheckBuildResultModel.vCountBuildCheck == 1) {
                        int mThirdPosition = getMoveStepBuild(mSecondPosition,vDirectionID);
                        if (mThirdPosition > 0) {
                            // Check the next floor
                            tempCheckBuildResultModel = checkBuildFloor(tempCheckBuildResultModel.vBuildLevel, mThirdPosition, vDirectionID);
                            if (tempCheckBuildResultModel.vCountBuildCheck == 1) {
                                int mFourthPosition = getMoveStepBuild(mThirdPosition,vDirectionID);
                                if (mFourthPosition > 0) {
                                    // Check the next floor
                                    tempCheckBuildResultModel = checkBuildFloor(tempCheckBuildResultModel.vBuildLevel, mFourthPosition, vDirectionID);
                                    // The fourth floor is the last one a line of four can reach,
                                    // so any non-blocked result there clears the count.
                                    if (tempCheckBuildResultModel.vCountBuildCheck != 1) {
                                        //done--> good new can move to this position
                                        tempCheckBuildResultModel.vCountBuildCheck = 0;
                                    }
                                }
                            } else {
                                //done--> not move
                                tempCheckBuildResultModel.vCountBuildCheck = 0;
                            }
                        }
                    } else {
                        //done--> not move
                        tempCheckBuildResultModel.vCountBuildCheck = 0;
                    }
                }
            }
        }
        // A count still at 1 means the run ahead is blocked up to the edge, so the tile stays.
        if (tempCheckBuildResultModel.vCountBuildCheck == 1)
            mForwardPosition = 0;
        return mForwardPosition;
    }
    /**
     * Looks for a tile on vForwaradPosition whose level differs from vCurrentLevel. If one is
     * found, the returned model carries count 1 and that tile's level for the next look-ahead
     * step; otherwise the model is returned as constructed.
     */
    private CheckBuildMoveModel checkBuildFloor(int vCurrentLevel,int vForwaradPosition,int vDirectionID) {
        CheckBuildMoveModel tempCheckBuildResultModel =  new CheckBuildMoveModel();
        for (TwoZeroBuildCell mBuild : vBuildsList) {
            // An equal-level tile on the floor does not block, because the mover can merge with
            // it.
            if ((mBuild.FloorId == vForwaradPosition) && (mBuild.BuildLevel != vCurrentLevel)) {
                tempCheckBuildResultModel.vCountBuildCheck = 1;
                tempCheckBuildResultModel.vBuildLevel = mBuild.BuildLevel;
                break;
            }
        }
        return tempCheckBuildResultModel;
    }
    /**
     * Neighbour table for the 4x4 grid numbered row-major from the bottom-left: direction 1 adds
     * 1, 2 adds 4, 3 subtracts 1 and 4 subtracts 4. The result is 0 when the step would leave the
     * grid. For example, floor 6 gives 7, 10, 5 and 2, and floor 16 gives 0 for right and up.
     */
    private int getMoveStepBuild(int currentPossition,int vDirectionID) {
        int mForwardPosition = 0;
        // Any floor id outside 1 to 16, or any direction outside 1 to 4, falls through and returns
        // 0.
        switch(currentPossition)
        {
            case 1:
                switch (vDirectionID) {
                    case 1:
                        mForwardPosition = 2;
                        break;
                    case 2:
                        mForwardPosition = 5;
                        break;
                    case 3:
                        mForwardPosition = 0;
                        break;
                    case 4:
                        mForwardPosition = 0;
                        break;
                };break;
            case 2:
                switch (vDirectionID) {
                    case 1:
                        mForwardPosition = 3;
                        break;
                    case 2:
                        mForwardPosition = 6;
                        break;
                    case 3:
                        mForwardPosition = 1;
                        break;
                    case 4:
                        mForwardPosition = 0;
                        break;
                };break;
            case 3:
                switch (vDirectionID) {
                    case 1:
                        mForwardPosition = 4;
                        break;
                    case 2:
                        mForwardPosition = 7;
                        break;
                    case 3:
                        mForwardPosition = 2;
                        break;
                    case 4:
                        mForwardPosition = 0;
                        break;
                };break;
            case 4:
                switch (vDirectionID) {
                    case 1:
                        mForwardPosition = 0;
                        break;
                    case 2:
                        mForwardPosition = 8;
                        break;
                    case 3:
                        mForwardPosition = 3;
                        break;
                    case 4:
                        mForwardPosition = 0;
                        break;
                };break;
            case 5:
                switch (vDirectionID) {
                    case 1:
                        mForwardPosition = 6;
                        break;
                    case 2:
                        mForwardPosition = 9;
                        break;
                    case 3:
                        mForwardPosition = 0;
                        break;
                    case 4:
                        mForwardPosition = 1;
                        break;
                };break;
            case 6:
                switch (vDirectionID) {
                    case 1:
                        mForwardPosition = 7;
                        break;
                    case 2:
                        mForwardPosition = 10;
                        break;
                    case 3:
                        mForwardPosition = 5;
                        break;
                    case 4:
                        mForwardPosition = 2;
                        break;
                };break;
            case 7:
                switch (vDirectionID) {
                    case 1:
                        mForwardPosition = 8;
                        break;
                    case 2:
                        mForwardPosition = 11;
                        break;
                    case 3:
                        mForwardPosition = 6;
                        break;
                    case 4:
                        mForwardPosition = 3;
                        break;
                };break;
            case 8:
                switch (vDirectionID) {
                    case 1:
                        mForwardPosition = 0;
                        break;
                    case 2:
                        mForwardPosition = 12;
                        break;
                    case 3:
                        mForwardPosition = 7;
                        break;
                    case 4:
                        mForwardPosition = 4;
                        break;
                };break;
            case 9:
                switch (vDirectionID) {
                    case 1:
                        mForwardPosition = 10;
                        break;
                    case 2:
                        mForwardPosition = 13;
                        break;
                    case 3:
                        mForwardPosition = 0;
                        break;
                    case 4:
                        mForwardPosition = 5;
                        break;
                };break;
            case 10:
                switch (vDirectionID) {
                    case 1:
                        mForwardPosition = 11;
                        break;
                    case 2:
                        mForwardPosition = 14;
                        break;
                    case 3:
                        mForwardPosition = 9;
                        break;
                    case 4:
                        mForwardPosition = 6;
                        break;
                };break;
            case 11:
                switch (vDirectionID) {
                    case 1:
                        mForwardPosition = 12;
                        break;
                    case 2:
                        mForwardPosition = 15;
                        break;
                    case 3:
                        mForwardPosition = 10;
                        break;
                    case 4:
                        mForwardPosition = 7;
                        break;
                };break;
            case 12:
                switch (vDirectionID) {
                    case 1:
                        mForwardPosition = 0;
                        break;
                    case 2:
                        mForwardPosition = 16;
                        break;
                    case 3:
                        mForwardPosition = 11;
                        break;
                    case 4:
                        mForwardPosition = 8;
                        break;
                };break;
            case 13:
                switch (vDirectionID) {
                    case 1:
                        mForwardPosition = 14;
                        break;
                    case 2:
                        mForwardPosition = 0;
                        break;
                    case 3:
                        mForwardPosition = 0;
                        break;
                    case 4:
                        mForwardPosition = 9;
                        break;
                };break;
            case 14:
                switch (vDirectionID) {
                    case 1:
                        mForwardPosition = 15;
                        break;
                    case 2:
                        mForwardPosition = 0;
                        break;
                    case 3:
                        mForwardPosition = 13;
                        break;
                    case 4:
                        mForwardPosition = 10;
                        break;
                };break;
            case 15:
                switch (vDirectionID) {
                    case 1:
                        mForwardPosition = 16;
                        break;
                    case 2:
                        mForwardPosition = 0;
                        break;
                    case 3:
                        mForwardPosition = 14;
                        break;
                    case 4:
                        mForwardPosition = 11;
                        break;
                };break;
            case 16:
                switch (vDirectionID) {
                    case 1:
                        mForwardPosition = 0;
                        break;
                    case 2:
                        mForwardPosition = 0;
                        break;
                    case 3:
                        mForwardPosition = 15;
                        break;
                    case 4:
                        mForwardPosition = 12;
                        break;
                };break;
            default:break;
        };
        return mForwardPosition;
    }

    /**
     * Returns the bottom-left corner of the floor with id vVaule as a new vector, or null for an
     * id not on the grid; every caller reads .x at once, so ids must be 1 to 16.
     */
    private Vector2 getPossitionBuildWithTextture(int vVaule) {
        Vector2 tempPossition = null;
        for(int i =0;i<16; i++){
            FloorSprite tempFloor = vFloorsList.get(i);
            if (tempFloor.FloorId == vVaule) {
                tempPossition = new Vector2 (tempFloor.getX(),tempFloor.getY());
            }
        }
        return tempPossition;
    }
    /**
     * Start point of the current touch, written on touchDown and compared on touchUp to classify
     * the swipe.
     */
    float vXBeginTouch,vYBeginTouch,vXEndTouch,vYEndTouch;
    int vSwipeDistance = 70;
    /**
     * Gold loaded from storage; updateHint adds 100 per granted reward, and a win writes vGold
     * plus the reward to storage.
     */
    int vGold = 0;
    /**
     * Stored first-play marker; 0 triggers the one-time tutorial in the constructor.
     */
    int vPlayCount = 0;
    int vOgrinTime = 0;
    int vTime = 0;
    float vRateScale = 1.5f;
    /**
     * Reset on each touchDown and set by any drag, so touchUp can tell swipes from taps.
     */
    boolean vIsSwipe = false;

    /**
     * Cell side length computed by drawFloor and reused for every tile texture.
     */
    float vLength = 0;
    int vStage;

    /**
     * Euclidean distance test with a 70-unit radius: (0,0) and (42,56) are exactly 70 apart and
     * count as colliding, while (0,0) and (50,50), about 70.7 apart, do not.
     */
    public boolean checkPixelCollision(Vector2 vCheck1,Vector2 vCheck2) {
        float deltaX = vCheck1.x - vCheck2.x;
        float deltaY = vCheck1.y - vCheck2.y;
        double distance = Math.sqrt(deltaX*deltaX+deltaY*deltaY);
        if (distance<=70){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Cancelling the timer here stops any scheduled task from running after the screen is
        // gone.
        timerHandler.cancel();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }
    private void backToMenu()
    {

    }

    /**
     * Acts only while in PLAY, so a second merge call or a late game-over cannot stack popups. It
     * writes vGold plus the reward to storage, switches to GAMEOVER to stop input, empties the
     * tile list so no later logic sees tiles, and shows the win popup with the highest level
     * reached.
     */
    public void showGameWin(int vReward) {
        if (MainGame.getInstance().state == GameState.PLAY) {
            MainGame.getInstance().setLocalStorageIsMuted("vgold",vGold+vReward);
            MainGame.getInstance().state = GameState.GAMEOVER;
            vBuildsList.clear();
            BuildGameWinPopup mPopup = new BuildGameWinPopup(mStage.getWidth(), mStage.getHeight(),vGameId,vReward,vCurrentLevel,vCurrentStage);
            mStage.addActor(mPopup);
        }
    }
    /**
     * Same guard and cleanup as showGameWin, but stores no gold and shows the lose popup.
     */
    public void showGameOver(int vReward) {
        if (MainGame.getInstance().state == GameState.PLAY) {
            MainGame.getInstance().state = GameState.GAMEOVER;
            vBuildsList.clear();
            BuildGameLosePopup mPopup = new BuildGameLosePopup(mStage.getWidth(), mStage.getHeight(),vGameId,vReward,vCurrentLevel,vCurrentStage);
            mStage.addActor(mPopup);
        }
    }
    /**
     * Draws a filled rounded rectangle from four corner circles plus two overlapping rectangles
     * forming a cross. For 40x40 with radius 8, one rectangle covers full width and y 8 to 32, the
     * other full height and x 8 to 32, and the circles round the corners. The radius should not
     * exceed half of either side for this shape to hold.
     */
    public static Texture createPixmapRoundCornerRect(Color color, int width, int height, int cornerRadius) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fillCircle(cornerRadius, cornerRadius, cornerRadius); // top left corner
        pixmap.fillCircle(width - cornerRadius, cornerRadius, cornerRadius); // top
        // right
        // corner
        pixmap.fillCircle(width - cornerRadius, height - cornerRadius, cornerRadius); // bottom
        // right
        // corner
        pixmap.fillCircle(cornerRadius, height - cornerRadius, cornerRadius); // bottom
        // left
        // corner
        pixmap.fillRectangle(0,
                cornerRadius,
                width,
                height - (cornerRadius * 2));
        pixmap.fillRectangle(cornerRadius,
                0,
                width - (cornerRadius * 2),
                height);
        // The texture copies the pixel data on creation, so the pixmap can be disposed right away;
        // the returned texture is owned by the caller.
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return texture;
    }
    /**
     * Declares the loss only when no tile can take a step in any of the four directions; a board
     * that is full but still has an equal-level neighbour pair stays in play.
     */
    private void checkGameOver(){
        if ((!checkSwipeLeft()) && (!checkSwipeDown()) && (!checkSwipeRight()) && (!checkSwipeUp())){
            showGameOver(0);
        }
    }
    public void showHint() {
    }
    /**
     * Adds the tutorial popup on top of everything; it is used on first play and by the pause and
     * hint buttons.
     */
    public void showTutorial() {
        TwoZeroTutorialPopup mPopup = new TwoZeroTutorialPopup(mStage.getWidth(), mStage.getHeight());
        mStage.addActor(mPopup);
    }
    public void showRewardedVideo() {
        // Allowed while mHintCount is below 6, so with 600 or more stored gold the popup is shown
        // instead of an ad.
        if (mHintCount <6) {
            MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
        } else {
            CmPopup mPopup = new CmPopup(mStage.getWidth(), mStage.getHeight(),"You can't get more hints");
            mStage.addActor(mPopup);
        }
    }
    /**
     * Shows the reward popup after a finished rewarded video; the gold itself is added in
     * updateHint.
     */
    @Override
    public void showFinishRewardedVideo() {
        RewardedVideoFinishPopUp mPopup = new RewardedVideoFinishPopUp(mStage.getWidth(), mStage.getHeight(),"+100 Gold");
        mStage.addActor(mPopup);
    }
    @Override
    public void updateHint() {
        // Each granted reward adds 100 gold and stores it under vgold; the count follows the gold.
        if (mHintCount <6) {
            // Stops at the same cap as showRewardedVideo: going from 450 to 550 gold gives a count
            // of 5, and once gold reaches 600 further rewards add nothing.
            vGold+=100;
            mHintCount = vGold/100;
            MainGame.getInstance().setLocalStorageIsMuted("vgold",vGold);

        }
    }
    /**
     * Pads values below 10 to two characters for the HUD: 7 gives "07", 12 gives "12".
     */
    private String getTextStage(int stage){
        if (stage < 10) {
            return "0"+stage;
        } else {
            return ""+stage;
        }
    }
    /**
     * Returns an integer from min to max inclusive: min 2, max 5 gives nextInt(4)+2, so 2 to 5.
     * Equal bounds always return min, and max below min makes nextInt throw.
     */
    private int getRamdomNumber(int min,int max) {
        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }
    /**
     * Played once for each merge, in addition to the slide sound played per swipe.
     */
    private void playSoundAdd() {
        if (MainGame.getInstance().checkSoundOnOff())
            sAdd.play(MainGame.getInstance().vSoundVolume);
    }
    /**
     * Java's % keeps the sign of the dividend, so negatives need the +360 step: -90 becomes 270,
     * 450 becomes 90 and 360 becomes 0.
     */
    private float normalizeAngle(float angle) {
        angle = angle % 360;
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }
    private void setUpLevel(){}
    private void resetLevel(){}
    public void startGame() {

    }

}
