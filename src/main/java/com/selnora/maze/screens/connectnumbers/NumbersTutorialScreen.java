/*
 * Runs an interactive tutorial for a connect-the-numbers puzzle: it parses a fixed level file into
 * grid entries, lays out square cells sized to the stage width, and puts a numbered circle on each
 * cell whose entry has a positive number. The constructor parses the JSON and calls initGui, which
 * builds the header, the leave button and the grid (drawFloor, then drawLevel), and installs a
 * stage-wide drag listener. Drag state is shared through vCurrentVertical, vVertical and the
 * rubber-band line. Each accepted step adds a segment and checks for the largest number. A hand
 * animation replays the solution order.
 */
package com.selnora.maze.screens.connectnumbers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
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
import com.selnora.maze.models.onestroke.LineEdge;
import com.selnora.maze.objects.maze.CmPopup;
import com.selnora.maze.objects.maze.CmReviewPopup;
import com.selnora.maze.objects.maze.RewardedVideoFinishPopUp;
import com.selnora.maze.objects.onestroke.CmRepeatLableItem;
import com.selnora.maze.utils.Settings;

import java.util.ArrayList;

/**
 * All play state lives in fields shared by the constructor, the layout methods and the anonymous
 * touch listeners, so the listeners depend on initGui having filled vVertical and set vRadius
 * before any touch arrives.
 */
public class NumbersTutorialScreen extends AbstractScreen {


    /**
     * Grid entries parsed from the level file; drawLevel turns each entry with a positive num into
     * a circle.
     */
    NumMap mMap = new NumMap();
    int mBarLength;
    int mVerticesLength;

    float vPlayerLength;

    private Image mBackground;
    private Image mBackgroundFrame;
    private Image mBackgroundFrame2;
    private Image mHeaderBg;
    private Image mHeader;
    private Image mFooter;
    private Button mPause;
    private Button mBack;
    private Button mVideo;
    private Button mReset;
    private Image mBar;
    private Button mHint;
    private Label txtSkip;
    private Label txtGoldHeader;
    private Label txtContent;
    private Image mHand;

    private CmRepeatLableItem txtHintCount;


    ArrayList<LineEdge> mBars = new ArrayList<LineEdge>();


    private Sound sClick;
    private Sound sWin;
    private Sound sEnd;
    private Sound sTick;
    private Sound sHitOver;

    private Music mBackgroundMusic;

    float vRateScale = 1.5f;


    /**
     * Set when the finishing popup is shown.
     */
    boolean mCheckGameWin = false;
    boolean mCheckSwipePopup = false;
    boolean mCheckRepeatPopup = false;

    private MainGameCallBack mainGame;
    int vIsMuted = 0;

    boolean vIsSwipe = false;

    float vHeight1 = 0; //height line
    float vWidth1 = 10;  //width line
    float vHeight2 = 10;
    float vWidth2 = 0;
    /**
     * The initial 90 is replaced in drawLevel by 55% of the cell length, and checkPixelCollision
     * uses it as the touch radius.
     */
    float vRadius = 90; // Radius Circle
    float vXBeginTouch;
    float vYBeginTouch;
    float vXEndTouch;
    float vYEndTouch;

    /**
     * Set only when a touch starts inside the play band; touchDragged ignores movement while it is
     * false, and touchUp clears it.
     */
    boolean mCheckTouch = false;

    /**
     * Number at the head of the drawn path, kept as text because circles are looked up by
     * comparing String.valueOf(mNum); while it is empty, touchDragged does nothing.
     */
    String vCurrentVertical = "";
    /**
     * Derived as vGold / 100 with integer division, so 250 gold gives 2; updateHint recomputes it
     * after adding gold.
     */
    private int mHintCount = 0;

    float vAnimationTime;


    Settings mSettings = new Settings();

    Group mAllLayer = new Group();
    Group mGridLayer = new Group();
    Group mBuildLayer1 = new Group();
    Group mBuildLayer2 = new Group();
    Group mStrokeLayer = new Group();
    /**
     * Cell backgrounds in row-major order with ids starting at 1, which getFloorById and
     * getPossitionFromAxis rely on.
     */
    ArrayList<OrderingFloor> vFloorsList = new ArrayList<OrderingFloor>();

    /**
     * Every circle on the board; all lookups by current number, original number or touch position
     * scan this list.
     */
    ArrayList<CmCircle> vVertical = new ArrayList<CmCircle>();
    /**
     * Segments accepted so far, in drawing order.
     */
    ArrayList<CmLineContainer> vEdges = new ArrayList<CmLineContainer>();

    float vX0, vY0;
    float vLength;
    float vLineWidth;
    /**
     * Largest number found in the level data; the tutorial ends when the path head reaches it.
     */
    int vMaxNumber = 0;
    /**
     * Passed to goToPlay when leaving and to the finishing popup.
     */
    int vGameId = 11;

    int vStage;
    boolean isGameover;
    ShapeRenderer mShapeRenderer = null;
    /**
     * Rubber-band line from the head circle to the finger; touchUp collapses it to a point instead
     * of removing it.
     */
    private CmLine line;

    ArrayList<String> vRectangleList;

    int vCurrentStage;
    int vGold;
    /**
     * Row and column counts read from the level file; drawFloor receives them minus one.
     */
    int vRow;
    int vCol;

    /**
     * Reads stored values, then parses the grid and builds the GUI. Any exception while reading a
     * grid entry, or anywhere in the outer block, ends the application with System.exit(0). The
     * currentStage argument later decides in initGui whether the hint starts at once and whether a
     * review prompt may appear.
     */
    public NumbersTutorialScreen(MainGameCallBack game, int currentStage) {
        super();
        try {

            mScreenType = 3;
            // The touch listeners test this state, so input is accepted only while it stays PLAY.
            MainGame.getInstance().state = GameState.PLAY;
            mainGame = game;
            vStage = MainGame.getInstance().getLocalStorage("vlinknumsstage");
            vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
            MainGame.getInstance().vPlayMode = 1;
            vRectangleList = new ArrayList<String>();
            MainGame.getInstance().vIsFirstPlay = true;
            vCurrentStage = currentStage;
            vGold = MainGame.getInstance().getLocalStorage("vgold");
            // Integer division drops the remainder: 199 gold gives one hint.
            mHintCount = vGold / 100;
            MainGame.getInstance().vIsMoving = false;
            // One renderer is shared by the rubber-band line and every segment; dispose releases
            // it.
            mShapeRenderer = new ShapeRenderer();
            JsonValue jsonObject;
            // A null result from parseJSONData makes the next getInt throw, and the outer catch
            // turns that into an exit.
            jsonObject = parseJSONData(vCurrentStage);
            vRow = jsonObject.getInt("row");
            vCol = jsonObject.getInt("col");
            JsonValue stars = jsonObject.get("grid");
            // Walks the children of the grid array; each must carry id, num, x, y and show, or the
            // inner catch exits.
            for (JsonValue star = stars.child; star != null; star = star.next) {
                try {
                    int id = star.getInt("id");
                    int num = star.getInt("num");
                    int xd = star.getInt("x");
                    int yd = star.getInt("y");
                    boolean show = star.getBoolean("show");

                    NumPoss map = new NumPoss();
                    map.id = id;
                    map.num = num;
                    map.x = xd;
                    map.y = yd;
                    map.show = show;

                    mMap.grid.add(map);


                } catch (Exception e) {
                    System.exit(0);
                }
            }
            // Runs after the grid is filled because drawLevel reads mMap.grid.
            initGui();
        } catch (Exception e) {

            System.exit(0);
        }
    }

    /**
     * Reads and parses the tutorial level file from internal assets; on a read or parse error it
     * prints the stack trace and returns null.
     */
    public JsonValue parseJSONData(int level) {
        JsonValue jsonObject = null;
        String filePath = "levels/connectnumbers/tutorial.json";
        String jsonString;
        try {
            jsonString = Gdx.files.internal(filePath).readString();
            Json json = new Json();
            JsonReader jsonReader = new JsonReader();
            jsonObject = jsonReader.parse(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }



    @Override
    public void show() {
        super.show();
    }

    /**
     * Clears with the color set in initGui, advances all actor actions, then draws. act() with no
     * argument takes the frame time from the graphics module. An exception in one frame is
     * swallowed so the next frame still runs.
     */
    @Override
    public void render(float delta) {
        try {

            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            mStage.act();

            mStage.draw();

        } catch (Exception ex) {

        }
    }

    /**
     * Adds actors back to front: background, grid group, header pieces, texts, leave button, then
     * the rubber-band line and the hand, so later actors draw on top. Then it installs the stage
     * drag listener and starts the hand hint.
     */
    private void initGui() {
        try {
            // Only sets the clear color; render applies it every frame.
            Gdx.gl.glClearColor(246 / 255f, 242 / 255f, 223 / 255f, 1f);

            isGameover = false;

            ////////////////////////////////////////////////////////////////
            // Table rectangle: background game
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/connectnumbers/play_bg.png"));
            mBackground.setPosition(0, 0);
            mBackground.setSize(mStage.getWidth(), mStage.getHeight());

            ////////////////////////////////////////////////////////////////
            // Table rectangle: Footer
            mFooter = new Image(CoreAssets.getInstance().getTexture("images/common/bg_footer.png"));
            mFooter.setPosition(0, 0);
            mFooter.setWidth(mStage.getWidth());
            // Shrinks the footer to 85% of its texture height; the leave button's y is measured
            // from this reduced height.
            mFooter.setHeight(mFooter.getHeight() * 0.85f);

            ////////////////////////////////////////////////////////////////
            // Button Back
            mBack = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance()
                    .getTexture("images/connectnumbers/play_bt_back.png"))));
            mBack.setPosition(mBack.getWidth() * 0.5f, mStage.getHeight() - mBack.getHeight() * 1.25f);

            ////////////////////////////////////////////////////////////////
            // Button Pause
            mPause = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance()
                    .getTexture("images/connectnumbers/play_bt_pause.png"))));
            mPause.setPosition(mStage.getWidth() - mPause.getWidth() * 1.5f, mStage.getHeight() - mPause.getHeight() * 1.25f);

            ////////////////////////////////////////////////////////////////
            // Header
            mHeader = new Image(new TextureRegionDrawable(new TextureRegion(
                    CoreAssets.getInstance().getTexture("images/connectnumbers/play_header.png"))));
            // Centered horizontally and placed directly under the pause button, so the pause
            // button must be positioned first.
            mHeader.setPosition((mStage.getWidth() / 2) - (mHeader.getWidth() / 2),
                    mPause.getY() - mHeader.getHeight());

            // Header background
            mHeaderBg = new Image(new TextureRegionDrawable(new TextureRegion(
                    CoreAssets.getInstance().getTexture("images/connectnumbers/play_header_bg.png"))));
            mHeaderBg.setPosition(0,
                    mStage.getHeight() - mHeaderBg.getHeight());
            mHeaderBg.setWidth(mStage.getWidth());
            // Header bar
            mBar = new Image(CoreAssets.getInstance().getTexture("images/connectnumbers/play_header_bar.png"));
            mBar.setPosition((mStage.getWidth() / 2) - (mBar.getWidth() / 2),
                    mPause.getY() + mBar.getHeight() / 3);

            txtGoldHeader = new Label("HOW TO PLAY", CoreAssets.getInstance().getSkin(), "default3");
            txtGoldHeader.setFontScale(1.5f);
            txtGoldHeader.setAlignment(Align.center);
            txtGoldHeader.setColor(240 / 255f, 199 / 255f, 142 / 255f, 1f);
            // Centered from the label's preferred width, and placed three label heights below the
            // top of the stage.
            txtGoldHeader.setPosition((mStage.getWidth()) / 2 - txtGoldHeader.getWidth() / 2, mStage.getHeight() - txtGoldHeader.getHeight() * 3f);
            /////
            txtContent = new Label("Connect numbers in ascending order", CoreAssets.getInstance().getSkin(), "default3");
            txtContent.setFontScale(1.35f);
            txtContent.setAlignment(Align.center);
            txtContent.setWrap(true);
            // Wrapping needs an explicit width; the label spans the stage minus 50 on each side,
            // and the next lines center it using this width.
            txtContent.setWidth(mStage.getWidth() - 100);
            txtContent.setColor(240 / 255f, 199 / 255f, 142 / 255f, 1f);
            txtContent.setPosition((mStage.getWidth()) / 2 - txtContent.getWidth() / 2, mHeaderBg.getY() - txtContent.getHeight() * 3f);

            ////////////////////////////////////
            sClick = CoreAssets.getInstance().getSound(
                    "sounds/click.mp3");
            sEnd = CoreAssets.getInstance().getSound(
                    "sounds/hitover.mp3");
            sWin = CoreAssets.getInstance().getSound(
                    "sounds/win.mp3");

            /////////////////
            sHitOver = CoreAssets.getInstance().getSound(
                    "sounds/hitover.mp3");
            sTick = CoreAssets.getInstance().getSound(
                    "sounds/hitover.mp3");

            ////
            mHint = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance()
                    .getTexture("images/connectnumbers/play_bt_skip.png"))));
            // Centered, one eighth of its own height above the footer's reduced top edge.
            mHint.setPosition(mStage.getWidth() / 2 - mHint.getWidth() / 2, mFooter.getHeight() + mHint.getHeight() / 8);
            // Transform must be on for the scale actions in touchDown to show, and the centered
            // origin makes the button grow around its middle.
            mHint.setTransform(true);
            mHint.setOrigin(Align.center);

            mHint.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    mHint.addAction(Actions.sequence(
                            Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1f, 1f, 0.05f)
                    ));
                    // Returning true makes this listener receive the matching touchUp.
                    return true;

                }

                // On release it leaves the tutorial for the play screen of game vGameId. The click
                // plays first only when sound is on, and any exception from the switch is ignored.
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    try
                    {
                        if (MainGame.getInstance().checkSoundOnOff()) {
                            sClick.play(MainGame.getInstance().vSoundVolume);
                        }

                        mainGame.goToPlay(vGameId, 1);
                    }
                    catch (Exception e)
                    {

                    }



                }
            });

            txtSkip = new Label("SKIP", CoreAssets.getInstance().getSkin(), "default3");
            txtSkip.setFontScale(1.2f);
            txtSkip.setAlignment(Align.center);
            txtSkip.setColor(240 / 255f, 199 / 255f, 142 / 255f, 1f);
            // Placed two label heights below the bottom of the button.
            txtSkip.setPosition((mStage.getWidth()) / 2 - txtSkip.getWidth() / 2, mHint.getY() - txtSkip.getHeight() * 2f);

            mStage.addActor(mBackground);
            // The grid group goes in before the header pieces, so the header draws over the board.
            mStage.addActor(mAllLayer);

            mStage.addActor(mHeaderBg);
            mStage.addActor(mHeader);
            mStage.addActor(txtGoldHeader);
            mStage.addActor(txtContent);
            mStage.addActor(mHint);
            mStage.addActor(txtSkip);

            // drawFloor takes the highest row and column index, not the counts: a 5 by 5 level
            // passes 4 and 4.
            drawFloor(vRow - 1, vCol - 1);

            // Starts as a zero-length line in the half-transparent path color; touchDragged
            // stretches it.
            line = new CmLine(0, 0, 0, 0, "", false, mShapeRenderer);
            line.setColor(new Color(1f, 0.9686275f, 0.6f, 0.5f));
            line.setmZIndex(2);
            mStage.addActor(line);



            // Registered on the stage, so it sees touches anywhere, including those that start on
            // a circle, whose own listener only handles choosing a start.
            mStage.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().state == GameState.PLAY) {

                        Vector2 touchPoint = new Vector2(x, y);

                        // Only touches above vY0 - 100 and at least 50 units below the header's
                        // height from the top arm dragging, so presses on the header area never
                        // draw.
                        if (touchPoint.y > vY0 - 100 && touchPoint.y < mStage.getHeight() - mHeader.getHeight() - 50) {

                            mCheckTouch = true;

                        }

                        vIsSwipe = false;
                        vXBeginTouch = x;
                        vYBeginTouch = y;


                        //////////////////
                    }

                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (MainGame.getInstance().state == GameState.PLAY) {

                        // Nothing happens until a head exists: either a circle holding 1 from the
                        // level, or a circle with number 0 pressed while no head was set.
                        if (mCheckTouch) {
                            vIsSwipe = true;
                            if (!vCurrentVertical.isEmpty()) {

                                Gdx.app.log("CHECKHIT", "vCurrentVertical: " + vCurrentVertical);

                                // The head circle is found by its current number, and its center
                                // anchors the rubber-band line.
                                CmCircle cmCircleTemp = getCmCirclePossition(vCurrentVertical);

                                Vector2 vT1 = new Vector2(cmCircleTemp.getX() + cmCircleTemp.getWidth() / 2, cmCircleTemp.getY() + cmCircleTemp.getHeight() / 2); //old

                                Vector2 touchPoint = new Vector2(x, y);

                                // Any circle within vRadius of the finger other than the head; if
                                // several qualify, the last one in vVertical wins.
                                CmCircle possMove = getCmCirclePossitionVertical(touchPoint);


                                line.setPosition(vT1.x, vT1.y, touchPoint.x, touchPoint.y);

                                int isHit = 0;
                                if (possMove != null) {

                                    // Adjacency uses grid coordinates, so a circle is reachable
                                    // only from one of the eight surrounding cells, diagonals
                                    // included.
                                    if (checkPossitionNear(cmCircleTemp.mX, cmCircleTemp.mY, possMove.mX, possMove.mY)) {

                                        Gdx.app.log("CHECKHIT", "HIT0: Check Near OK");


                                        String hitNum = String.valueOf(possMove.mNum);

                                        Gdx.app.log("CHECKHIT", "HIT1: " + hitNum);
                                        /////////////////////////////////////////////////////////////////
                                        if (hitNum.equals("0")) {
                                            // Empty cell: it takes the next number
                                            int tempNewId = Integer.parseInt(vCurrentVertical) + 1;
                                            String newId = String.valueOf(tempNewId);

                                            // If the next number already sits on another circle,
                                            // that circle bounces to point the player to it, and
                                            // no segment is drawn. For example, with head 3 and a
                                            // fixed 4 elsewhere, dragging onto an empty cell only
                                            // flashes the 4.
                                            CmCircle isExist = checkExistCell(tempNewId);
                                            if (isExist != null) {
                                                isExist.addAction(Actions.sequence(
                                                        Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine),
                                                        Actions.scaleTo(1f, 1f, 0.2f),
                                                        Actions.run(new Runnable() {
                                                            @Override
                                                            public void run() {

                                                            }
                                                        })
                                                ));

                                            } else {

                                                // The empty circle takes the next number, so later
                                                // lookups by mNum, including the next head lookup,
                                                // find it; its mHintNum keeps the level's value.
                                                possMove.mNum = tempNewId;
                                                possMove.setHint(newId);
                                                Gdx.app.log("CHECKHIT", "HIT2: " + newId);
                                                //draw line

                                                Vector2 t1 = getPossitionEdge(vCurrentVertical);
                                                Vector2 t2 = getPossitionEdge(newId);

                                                // Segment from the old head's center to the new one;
                                                // StartId and EndId record the numbers it joins.
                                                CmLineContainer cll = new CmLineContainer(t1.x, t1.y, t2.x, t2.y, "vNameCheck1", false, 0, false, mShapeRenderer);
                                                cll.setZIndex(1);
                                                cll.StartId = vCurrentVertical;
                                                cll.EndId = newId;
                                                cll.mCmLine.setmZIndex(1);
                                                cll.mCmLine.setColor(new Color(1f, 0.9686275f, 0.6f, 1f));


                                                // The stroke layer sits under the circle layers, so
                                                // segments pass beneath the circles.
                                                mStrokeLayer.addActor(cll);
                                                vEdges.add(cll);
                                                isHit = 1;
                                                // Advancing the head must come after both
                                                // getPossitionEdge calls above, which look up the
                                                // old and the new number.
                                                vCurrentVertical = newId;

                                                if (MainGame.getInstance().checkSoundOnOff()) {
                                                    sTick.play();
                                                }
                                            }
                                        } else {


                                            /////////////////////////////////////////////////////////////////
                                            if (cmCircleTemp.mNum == possMove.mNum - 1) {
                                                // Reached only when the numbered circle is exactly
                                                // one above the head: head 4 accepts 5, but rejects
                                                // 6 and 3.
                                                Gdx.app.log("CHECKHIT", "HIT3: " + hitNum);

                                                //draw line
                                                Vector2 t1 = getPossitionEdge(vCurrentVertical);
                                                Vector2 t2 = getPossitionEdge(hitNum);

                                                CmLineContainer cll = new CmLineContainer(t1.x, t1.y, t2.x, t2.y, "vNameCheck1", false, 0, false, mShapeRenderer);
                                                cll.setZIndex(1);
                                                cll.StartId = vCurrentVertical;
                                                cll.EndId = hitNum;
                                                cll.mCmLine.setmZIndex(1);
                                                cll.mCmLine.setColor(new Color(1f, 0.9686275f, 0.6f, 1f));
                                                mStrokeLayer.addActor(cll);
                                                vEdges.add(cll);
                                                isHit = 1;

                                                vCurrentVertical = hitNum;


                                                if (MainGame.getInstance().checkSoundOnOff()) {
                                                    sTick.play();
                                                }

                                            }
                                            /////////////////////////////////////////////////////////////////
                                        }

                                        /////////////////////////////////////////////////////////////////
                                    }
                                    // Checks for the end only after an accepted step, passing the
                                    // new head number.
                                    if (isHit == 1) {
                                        checkGameWin(Integer.parseInt(vCurrentVertical));
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().state == GameState.PLAY) {
                        // Both ends are the head circle's center, which collapses the rubber-band
                        // line to a point; with no head, both are (0, 0).
                        Vector2 t1 = getPossitionEdge(vCurrentVertical);
                        Vector2 t2 = getPossitionEdge(vCurrentVertical);

                        if (line != null) {
                            line.setPosition(t1.x, t1.y, t2.x, t2.y);
                        }

                        mCheckTouch = false;

                    }
                }
            });

            // Shown at half scale and parked below the bottom edge until a hint run moves it.
            mHand = new Image(CoreAssets.getInstance().getTexture("images/tutorial/hand.png"));
            mHand.setScale(0.5f);
            mHand.setZIndex(8);
            mHand.setOrigin(mHand.getWidth() / 2, mHand.getHeight() / 2);

            mHand.setPosition(mStage.getWidth() / 2 - mHand.getWidth() / 1.5f, -mHand.getHeight());
            mStage.addActor(mHand);

            // The hint runs one second after the screen is built; stage 1 shows it at once instead.
            mHand.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
                @Override
                public void run() {
                    showHint();

                }
            })));


            // showHint clears the hand's actions first, so calling it here also removes the
            // delayed call queued above; for stage 1 the hint therefore runs once, right away.
            if (vCurrentStage == 1) {

                showHint();
            }
            if(vCurrentStage==3)
            {
                // Stage 3 may offer the review prompt when the game flag allows it;
                // showReviewPopup also checks the stored rating flag.
                if (MainGame.getInstance().vShowReview) {
                    showReviewPopup();

                }
            }

        } catch (Exception exception) {
            // Layout failures are logged and leave the screen partly built rather than ending the
            // application.
            Gdx.app.log("CHECKCM", exception.getMessage());
        }
    }

    // Returns the circle that already holds the given number, or null

    private CmCircle checkExistCell(int newId) {

        CmCircle cR = null;
        // Compares current numbers, so a number given to a formerly empty circle also counts; the
        // first match is returned.
        for (CmCircle cell : vVertical) {
            if (cell.mNum == newId) {
                cR = cell;
                break;
            }

        }

        return cR;

    }


    /////////////////////////////////////////////////////////////////////////////////
    // Check if 2 points is the neighbour

    private boolean checkPossitionNear(int x1, int y1, int x2, int y2) {
        // right
        boolean flag = false;
        // True for the eight cells around (x1, y1), diagonals included, and false for the same
        // cell or anything farther away: (2, 3) to (3, 4) passes, while (2, 3) to (4, 3) fails.
        int distance = 1;
        if (x2 == x1 + distance && y2 == y1) {
            Gdx.app.log("CHECKHIT", "OK HIT");
            flag = true;
        } else if (x2 == x1 - distance && y2 == y1) {

            Gdx.app.log("CHECKHIT", "OK HIT");
            flag = true;
        } else if (x2 == x1 && y2 == y1 + distance) {
            Gdx.app.log("CHECKHIT", "OK HIT");
            flag = true;
        } else if (x2 == x1 && y2 == y1 - distance) {
            Gdx.app.log("CHECKHIT", "OK HIT");
            flag = true;
        } else if (x2 == x1 - distance && y2 == y1 - distance) {

            Gdx.app.log("CHECKHIT", "OK HIT");
            flag = true;
        } else if (x2 == x1 + distance && y2 == y1 - distance) {

            Gdx.app.log("CHECKHIT", "OK HIT");
            flag = true;
        } else if (x2 == x1 - distance && y2 == y1 + distance) {

            Gdx.app.log("CHECKHIT", "OK HIT");
            flag = true;
        } else if (x2 == x1 + distance && y2 == y1 + distance) {
            Gdx.app.log("CHECKHIT", "OK HIT");
            flag = true;
        }


        // Logs every compared pair, hit or not.
        Gdx.app.log("CHECKHIT", "(" + x1 + ":" + y1 + ")-" + "(" + x2 + ":" + y2 + ")");


        return flag;
    }


    /**
     * Sizes cells so the larger dimension fills the stage width, with gap = 40 - 2m and length =
     * (width - (m + 2) * gap) / (m + 1), where m is the larger index. For m = 4 on a 720-wide
     * stage, the gap is 32 and each cell 105.6. When both indexes match, the frame is a full-width
     * square; otherwise the shorter side is rebuilt from its own cell count with the same length
     * and gap.
     */
    private void drawFloor(int row, int col) {
        int m = Math.max(row, col);
        int nBetWeen = 40 - m * 2;
        float length = (mStage.getWidth() - (m + 2) * nBetWeen) / (m + 1);
        vLength = length; //Saved the length of cell
        Color mcolorGrid = new Color(202 / 255f, 192 / 255f, 180 / 255f, 1f);
        float heightTemp = 0;
        float widthTemp = 0;
        if (row == col) {
            heightTemp = mStage.getWidth();
            widthTemp = heightTemp;


        } else if (row < col) {

            heightTemp = (row + 1) * length + (row + 2) * nBetWeen;
            widthTemp = mStage.getWidth();

        } else {
            heightTemp = mStage.getWidth();
            widthTemp = (col + 1) * vLength + (col + 2) * nBetWeen;

        }

        // The frame is centered on the stage, and cells are laid inside it starting from its
        // top-left corner.
        mBackgroundFrame = new Image(CoreAssets.getInstance().getTexture("images/connectnumbers/play_bg_cell2.png"));
        mBackgroundFrame.setSize((int) widthTemp, (int) heightTemp);
        mBackgroundFrame.setPosition((mStage.getWidth() / 2) - (mBackgroundFrame.getWidth() / 2),
                (mStage.getHeight() / 2) - (mBackgroundFrame.getHeight() / 2));


        mAllLayer.addActor(mBackgroundFrame);

        // Group order sets drawing order: grid cells, then segments, then circles, so strokes run
        // over cells and under circles.
        mAllLayer.addActor(mGridLayer);
        mAllLayer.addActor(mStrokeLayer);

        mAllLayer.addActor(mBuildLayer1);
        mAllLayer.addActor(mBuildLayer2);


        float newX = mBackgroundFrame.getX() + nBetWeen;
        // The first row starts one gap below the frame's top, since stage y grows upward.
        float newY = mBackgroundFrame.getY() + mBackgroundFrame.getHeight() - nBetWeen - length;

        int idFloor = 0;
        for (int i = 0; i <= row; i++) {
            for (int j = 0; j <= col; j++) {
                OrderingFloor ordFloor = new OrderingFloor(CoreAssets.getInstance().getTexture("images/connectnumbers/play_bt_cell_bottom.png"));
                ordFloor.setPosition(newX, newY);
                idFloor++;
                // Ids run 1, 2, 3 across each row and continue on the next row, matching
                // getPossitionFromAxis; x is the column and y the row.
                ordFloor.name = "" + idFloor;
                ordFloor.BuildId = 0;
                ordFloor.indexRank = 0;
                ordFloor.Id = idFloor;
                ordFloor.x = j;
                ordFloor.y = i;
                ordFloor.setSize((int) length, (int) length);

                vFloorsList.add(ordFloor);
                mGridLayer.addActor(ordFloor);
                newX += length + nBetWeen;
            }
            // Back to the left edge, and down by one cell plus one gap.
            newX = mBackgroundFrame.getX() + nBetWeen;
            newY -=  nBetWeen +  length;
        }

        // Circles are placed after the floors exist, because each circle is positioned from its
        // floor.
        drawLevel(row, col, length);

    }


    private void drawLevel(int row, int col, float length) //Display information from Json
    {

        int m = Math.max(row, col);
        Color mColorCircle = new Color(236 / 255f, 228 / 255f, 219 / 255f, 1f);


        // Radius is 55% of the cell length, e.g. 58.08 for a 105.6 cell; the same value is the
        // touch radius in checkPixelCollision.
        vRadius = length * 0.55f;
        for (NumPoss mPos : mMap.grid) {

            // Only entries with a positive num get a circle; vMaxNumber collects the largest of
            // them.
            if (mPos.num > 0) {

                if (mPos.num > vMaxNumber) {
                    vMaxNumber = mPos.num;
                }
                // Maps the entry's column and row to the row-major floor id.
                OrderingFloor ordFloor = getFloorById(getPossitionFromAxis(mPos.x, mPos.y));
                CmCircle mCircle = new CmCircle(ordFloor.getX() + (length / 2), ordFloor.getY() + (length / 2), vRadius, mPos.num, mPos.show, Math.max(vRow, vCol));
                mCircle.mId = String.valueOf(ordFloor.Id);
                mCircle.mX = mPos.x;
                mCircle.mY = mPos.y;
                // mHintNum keeps the level's number for the hand hint and is not written again,
                // while mNum is what the drag logic reads and may assign during play.
                mCircle.mHintNum = mPos.num;
                mCircle.mIsShow = mPos.show;
                mCircle.setZIndex(4);
                mCircle.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        if (MainGame.getInstance().state == GameState.PLAY) {
                            // Pressing a circle whose current number is 0 while no head exists
                            // sets the head to 1, and the drag logic then looks for the circle
                            // holding 1.
                            if (vCurrentVertical.isEmpty() && mCircle.mNum == 0) {

                                vCurrentVertical = "1";

                            }

                            mCircle.addAction(Actions.sequence(
                                    Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine),
                                    Actions.scaleTo(1f, 1f, 0.2f),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    })
                            ));


                        }
                        // Returning true keeps this circle as the touch target, so it receives the
                        // touchUp.
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    }


                });
                vVertical.add(mCircle);
                mBuildLayer1.addActor(mCircle);
                // A circle that already holds 1 becomes the head as soon as the board is built.
                if (mCircle.mNum == 1) {
                    vCurrentVertical = "1";
                }
            }
        }
    }

    /**
     * Linear search by id; returns null when no floor has it.
     */
    private OrderingFloor getFloorById(int id) {
        OrderingFloor temp = null;
        for (OrderingFloor ord : vFloorsList) {
            if (ord.Id == id) {
                temp = ord;
                break;
            }
        }
        return temp;
    }


    /**
     * Row-major id with 1-based numbering: with vCol = 5, column 2 of row 1 gives 1 * 5 + 3 = 8.
     */
    private int getPossitionFromAxis(int x, int y) {
        int temp = 0;
        temp = (y * vCol) + (x + 1);
        return temp;
    }


    public void showRewardedVideo() {


        // Requests a rewarded video only while fewer than 6 hints are held, that is under 600
        // gold; otherwise a refusal popup is shown.
        if (mHintCount < 6) {

            MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();


        } else {

            CmPopup cPopup = new CmPopup(mStage.getWidth(), mStage.getHeight(), "You can't get more hints");
            mStage.addActor(cPopup);
        }


    }


    @Override
    public void showFinishRewardedVideo() {

        // Only shows a popup over the whole stage announcing the gold; it changes no stored value
        // itself.
        RewardedVideoFinishPopUp cPopup = new RewardedVideoFinishPopUp(mStage.getWidth(), mStage.getHeight(), "+100 Gold");
        mStage.addActor(cPopup);
    }

    @Override
    public void updateHint() {

        // Adds 100 gold while the count is below 6, recomputes the count and stores the new gold
        // under "vgold". For example, 550 gold gives 5 hints and becomes 650 gold and 6 hints,
        // after which further calls change nothing.
        if (mHintCount < 6) {
            vGold += 100;
            mHintCount = vGold / 100;
            txtHintCount.setTxtRepeat(mHintCount);
            MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
        }
    }


    /**
     * Fills four corner circles and two overlapping rectangles, one full width without the top and
     * bottom radius strips and one full height without the side strips, which together give a
     * rectangle with rounded corners. The pixmap is disposed once the texture has been made from
     * it, and the caller must dispose the returned texture. The radius should be at most half of
     * both width and height, or the rectangle sizes turn negative.
     */
    public static Texture createPixmapRoundCornerRect(Color cor, int width, int height, int radius) {

        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(cor);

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


    // Begin logic
    // *********************************************

    public void showHint() {

        // Builds one move per circle in order of level numbers 1, 2, 3 and so on, so the level
        // must number its circles consecutively from 1, one number per circle. The first move
        // takes 0.1 s and each later one 1.5 s, so four circles take 4.6 s before the hand is
        // parked again. Clearing first lets a new run replace one that is playing or pending.
        mHand.clearActions();
        SequenceAction sequenceHand = new SequenceAction();
        for (int i = 0; i < vVertical.size(); i++) {


            if (vVertical.get(i) != null) {

                CmCircle cmTemp = getCmCircleHintNumber(i + 1);

                Vector2 t1 = getPossitionHintNum(cmTemp.mHintNum);

                if (i == 0) {
                    // The offsets shift the hand image left by half its width and down by two
                    // thirds of its height from the circle center.
                    sequenceHand.addAction(Actions.moveTo(t1.x - mHand.getWidth() / 2, t1.y - mHand.getHeight() / 1.5f, 0.1f, Interpolation.linear));
                } else {
                    sequenceHand.addAction(Actions.moveTo(t1.x - mHand.getWidth() / 2, t1.y - mHand.getHeight() / 1.5f, 1.5f, Interpolation.linear));
                }

            }

        }

        Vector2 t1 = getPossitionHintNum(1);
        // Jumps straight to circle 1, so the first short move starts there.
        mHand.setPosition(t1.x - mHand.getWidth() / 2, t1.y - mHand.getHeight() / 1.5f);
        sequenceHand.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {

                // Parks the hand below the screen again once the whole path has been shown.
                mHand.setPosition(mStage.getWidth() / 2 - mHand.getWidth() / 1.5f, -mHand.getHeight());
            }
        }));
        mHand.addAction(sequenceHand);
    }


    ///// get start - end - vertical
    /////

    public Vector2 getPossitionEdge(String index) {
        // Center of the circle whose current number, as text, equals index; returns (0, 0) when
        // none matches, such as for an empty head.
        Vector2 t1 = new Vector2();

        for (int i = 0; i < vVertical.size(); i++) {

            CmCircle cell = vVertical.get(i);
            if (cell != null) {
                String temp = String.valueOf(cell.mNum);
                if (temp.equals(index)) {
                    t1.x = cell.getX() + cell.getWidth() / 2;
                    t1.y = cell.getY() + cell.getHeight() / 2;
                    break;
                }
            }
        }
        return t1;
    }

    public Vector2 getPossitionHintNum(int index) {
        // Like getPossitionEdge, but matched on the level's original number, which play does not
        // change.
        Vector2 t1 = new Vector2();
        for (int i = 0; i < vVertical.size(); i++) {

            CmCircle cell = vVertical.get(i);
            if (cell != null && cell.mHintNum == index) {
                t1.x = cell.getX() + cell.getWidth() / 2;
                t1.y = cell.getY() + cell.getHeight() / 2;
                break;
            }


        }
        return t1;
    }

    public CmCircle getCmCirclePossition(String index) {
        // Returns the circle that currently holds the given number, or null.
        CmCircle cmCircle = null;
        for (int i = 0; i < vVertical.size(); i++) {

            CmCircle cell = vVertical.get(i);
            String temp = "";
            if (cell != null) {
                temp = String.valueOf(cell.mNum);

                if (temp.equals(index)) {

                    cmCircle = cell;
                    break;
                }
            }

        }
        return cmCircle;
    }

    CmCircle getCmCirclePossitionVertical(Vector2 index) {

        // Keeps the last circle whose center lies within vRadius of the touch, skipping the circle
        // holding the head's number. vCurrentVertical must be a number, since it is parsed for
        // every circle in range.
        Vector2 t1 = new Vector2();
        CmCircle cm = null;
        for (int i = 0; i < vVertical.size(); i++) {

            CmCircle cell = vVertical.get(i);
            if (cell != null) {
                t1.x = cell.getX() + cell.getWidth() / 2;
                t1.y = cell.getY() + cell.getHeight() / 2;
                if (this.checkPixelCollision(index, t1)) {

                    // A touch exactly on a center is not counted.
                    if (t1.x != index.x || t1.y != index.y) {
                        if (cell.mNum != Integer.parseInt(vCurrentVertical)) {
                            cm = cell;
                        }
                    }
                }
            }

        }
        return cm;
    }


    public CmCircle getCmCircleHintNumber(int index) {
        // First circle whose original level number equals index, or null.
        CmCircle cmCircle = null;
        for (int i = 0; i < vVertical.size(); i++) {

            CmCircle cell = vVertical.get(i);
            if (cell != null) {

                if (cell.mHintNum == index) {
                    cmCircle = cell;
                    break;
                }
            }
        }
        return cmCircle;
    }


    public boolean checkPixelCollision(Vector2 p1, Vector2 p2) {
        // Circle-based hit test using the current radius
        float rmod = vRadius;
        float distanceX = p1.x - p2.x;
        float distanceY = p1.y - p2.y;
        boolean hit = false;
        // rmod / 2 + rmod / 2 equals the radius, so the test is distance <= vRadius: with a radius
        // of 58, a touch 40 across and 40 up, about 56.6 away, is a hit.
        if (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) <= rmod / 2 + rmod / 2) {

            hit = true;
        }


        return hit;
    }


    public void checkGameWin(int index) {
        // Ends the level once the head reaches the largest number. The head circle scales up for
        // 0.5 s and back for 0.5 s before showGameWin runs, so the popup appears about a second
        // after the last step.
        if (index == vMaxNumber) {

            CmCircle cmTemp = getCmCirclePossition(vCurrentVertical);
            if (MainGame.getInstance().checkSoundOnOff()) {
                sHitOver.play();
            }
            cmTemp.addAction(Actions.sequence(
                    Actions.scaleTo(1.2f, 1.2f, 0.5f, Interpolation.sine),
                    Actions.scaleTo(1f, 1f, 0.5f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {

                            showGameWin();

                        }
                    })
            ));


        }


    }

    public void showGameWin() {
        //add sound
        if (MainGame.getInstance().checkSoundOnOff()) {

            // The win sound plays only when sound is on; the flag and the popup follow either way.
            sWin.play();
        }
        mCheckGameWin = true;


        // Covers the whole stage with the tutorial's finishing popup for game vGameId.
        NumbersTutorialPopup cPopup = new NumbersTutorialPopup(mStage.getWidth(), mStage.getHeight(), vGameId);
        mStage.addActor(cPopup);

    }

    @Override
    public void showReviewPopup() {

        // Shows the rating prompt only while the stored "vcheckrating" value is 0.
        if (MainGame.getInstance().getLocalStorageIsMuted("vcheckrating") == 0) {


            CmReviewPopup cPopup = new CmReviewPopup(mStage.getWidth(), mStage.getHeight(), "Rate and Send us feedback?");
            mStage.addActor(cPopup);
        }

    }

    private String getTextStage(int level) {

        String result = "";
        // Pads to two digits: 7 gives "07", 0 gives "00", and 12 stays "12".
        if (level <= 9) {
            result = "0" + level;
        } else {
            result = "" + level;
        }

        return result;
    }


    @Override
    public void dispose() {
        // The ShapeRenderer created in the constructor holds GPU resources, so it is released here
        // before the base class cleans up.
        if (mShapeRenderer != null) {
            mShapeRenderer.dispose();
        }
        super.dispose();
    }

    @Override
    public void hide() {
        try {

            // Drops the reference to the bar list when the screen is hidden.
            mBars = null;

        } catch (Exception e) {

            mainGame.goToPlay(vGameId, 1);
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    private void backToMenu() {
    }

    private float normalizeAngle(float angle) {
        // Brings an angle into the range 0 to 360. Java's % keeps the sign, so -90 stays -90 and
        // is lifted to 270, while 725 becomes 5.
        angle %= 360f;

        if (angle < 0) {
            angle += 360f;
        }

        return angle;
    }

    public void startGame() {

    }

    private void resetLevel() {
    }

    private void setUpLevel() {


    }


}
