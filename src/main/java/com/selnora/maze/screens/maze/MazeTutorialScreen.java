/*
 * Runs a one-level maze tutorial on a scene2d stage. The constructor reads grid size, player
 * corners, coin corners and wall bars from levels/maze/tutorial.json, picks a cell size and step
 * time from the grid size, and calls initGui to build the background, instruction labels, looping
 * hand, wall rectangles and the player and coin images inside a centred maze group. A stage input
 * listener turns drags longer than 100 units into swipeRight, swipeLeft, swipeUp or swipeDown, and
 * each of these asks checkBar whether a bar key blocks that side. After each one-cell move the
 * player keeps going while exactly one way ahead or sideways is open; checkDotOverDot changes the
 * tutorial text after the second right move and calls checkGameWin once the player overlaps the
 * coin. The counters isSwipeRight and isSwipeDown gate the lesson: right moves stop after two, and
 * left moves open only after two down moves.
 */
package com.selnora.maze.screens.maze;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.corelib.enums.GameState;
import com.selnora.maze.corelib.interfaces.MainGameCallBack;
import com.selnora.maze.corelib.screen.AbstractScreen;
import com.selnora.maze.main.MainGame;
import com.selnora.maze.models.maze.Bar;
import com.selnora.maze.models.maze.Coin;
import com.selnora.maze.models.maze.Player;
import com.selnora.maze.objects.maze.CmRectangle;
import com.selnora.maze.objects.maze.MazeTutorialPopup;

import java.util.ArrayList;

/**
 * Keeps all maze state in fields shared by the constructor, initGui, the touch listener and the
 * animation callbacks, which all run on the render thread through mStage.act().
 */
public class MazeTutorialScreen extends AbstractScreen {

    private MainGameCallBack mainGame;
    private Music mBackgroundMusic;

    /**
     * One string key per bar, in the form x1-y1--x2-y2, filled in initGui. checkBar builds keys in
     * the same format to look up a wall, so both places must keep the format identical.
     */
    ArrayList<String> vRectangleList;

    boolean isGameover;
    /**
     * isSwipeRight counts accepted right moves and is pushed to 3 by checkDotOverDot once it
     * reaches 2. isSwipeDown counts accepted down moves and must reach 2 before swipeLeft accepts
     * anything.
     */
    int isSwipeDown, isSwipeLeft, isSwipeRight;

    private Image mBackground;
    private Sound sClick, sRun, sHit;
    private Image mHand;
    private Label txtHeader, txtContent, txtContent2;

    ArrayList<Bar> mBars = new ArrayList<>();
    /**
     * vFirstSwipe is set on every accepted move and cleared when a move ends at a junction or dead
     * end; checkGameWin sets mCheckGameWin.
     */
    boolean vFirstSwipe = false, mCheckGameWin = false;

    /**
     * vStage is the stage number read from local storage, which checkGameWin compares with
     * vCurrentStage before it stores progress.
     */
    int vCurrentStage, vStage = 1, vIsMuted = 0;
    int vGold;


    /**
     * vCurrentVertical starts at 3; mBarLength is the number of parsed bars and bounds the drawing
     * loop in initGui.
     */
    int vCurrentVertical = 3, mBarLength;

    int vRow, vCol;

    boolean vIsSwipe = false;
    /**
     * The touch-down point, kept so touchUp can measure the drag. vIsSwipe tells a drag from a
     * plain tap.
     */
    float vXBeginTouch, vYBeginTouch, vXEndTouch, vYEndTouch;

    /**
     * setupLength overwrites all four: vHeight1 and vWidth2 become the cell size, and the swipe
     * methods use them as cell height and cell width.
     */
    float vHeight1 = 0, vWidth1 = 10, vHeight2 = 10, vWidth2 = 0;


    ArrayList<CmRectangle> rectList = new ArrayList<>();
    Player vPlayerJson = new Player();
    Coin vCoinJson = new Coin();

    /**
     * vX0 and vY0 form the origin that grid positions are added to; vPlayerLength is the side of
     * the square player and coin images.
     */
    float vX0, vY0, vXPlayerFinal, vYPlayerFinal, vPlayerLength;
    float vAnimationTime, vLineWidth, vLength;
    /**
     * The player's four corner cells from the level file, shifted by one on each move. Only their
     * maxima are used, to pick the cell the player occupies.
     */
    int vX1Player, vY1Player, vX2Player, vY2Player, vX3Player, vY3Player, vX4Player, vY4Player;
    /**
     * The 1-based cell the player occupies. checkBar reads these fields, so every swipe method
     * refreshes them before calling it.
     */
    int vXPlayerMax, vYPlayerMax;

    /**
     * Parent of the bars, player and coin, so their positions are relative to this group and not
     * to the stage.
     */
    private Group mMazeLayer = new Group();

    Image vPlayer, vCoin;


    /**
     * Loads the level and builds the screen. paramStage is used only for the popup id and the
     * progress check, since parseJSONData reads the same file whatever stage it is given. Any
     * exception here ends the process through System.exit(0).
     */
    public MazeTutorialScreen(MainGameCallBack main, int paramStage) {
        super();
        try {
            mScreenType = 4;

            // The touch listener ignores every event unless the global state is PLAY, so this must
            // be set before any input arrives.
            MainGame.getInstance().state = GameState.PLAY;

            this.mainGame = main;

            vStage = MainGame.getInstance().getLocalStorage("vstage");
            vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
            MainGame.getInstance().vPlayMode = 1;
            vRectangleList = new ArrayList<String>();
            MainGame.getInstance().vIsFirstPlay = true;
            vCurrentStage = paramStage;

            vGold = MainGame.getInstance().getLocalStorage("vgold");

            // The swipe methods refuse to start a move while this shared flag is true, so it is
            // cleared here in case an earlier screen left it set.
            MainGame.getInstance().vIsMoving = false;


            // parseJSONData returns null when the file cannot be read or parsed; the getInt call
            // below then throws and the outer catch exits.
            JsonValue vListObject = parseJSONData(vCurrentStage);
            JsonValue vListRowData = null, vBarRow = null;

            vRow = vListObject.getInt("row");
            vCol = vListObject.getInt("column");

            // The player entry gives four corner coordinates plus a type; initGui uses the maximum
            // x and y to find the starting cell.
            vListRowData = vListObject.get("player");
            vPlayerJson.x1 = vListRowData.getInt("x1");
            vPlayerJson.x2 = vListRowData.getInt("x2");
            vPlayerJson.x3 = vListRowData.getInt("x3");
            vPlayerJson.x4 = vListRowData.getInt("x4");
            vPlayerJson.y1 = vListRowData.getInt("y1");
            vPlayerJson.y2 = vListRowData.getInt("y2");
            vPlayerJson.y3 = vListRowData.getInt("y3");
            vPlayerJson.y4 = vListRowData.getInt("y4");
            vPlayerJson.type = vListRowData.getInt("type");


            vListRowData = vListObject.get("coin");
            vCoinJson.x1 = vListRowData.getInt("x1");
            vCoinJson.x2 = vListRowData.getInt("x2");
            vCoinJson.x3 = vListRowData.getInt("x3");
            vCoinJson.x4 = vListRowData.getInt("x4");
            vCoinJson.y1 = vListRowData.getInt("y1");
            vCoinJson.y2 = vListRowData.getInt("y2");
            vCoinJson.y3 = vListRowData.getInt("y3");
            vCoinJson.y4 = vListRowData.getInt("y4");
            vCoinJson.type = vListRowData.getInt("type");

            vListRowData = vListObject.get("bars");
            // JsonValue keeps array entries as a linked list, so this walks from child through
            // next until null.
            for (vBarRow = vListRowData.child; vBarRow != null; vBarRow = vBarRow.next) {
                try {
                    int vType = vBarRow.getInt("type");
                    int vX_1 = vBarRow.getInt("x1");
                    int vY_1 = vBarRow.getInt("y1");
                    int vX_2 = vBarRow.getInt("x2");
                    int vY_2 = vBarRow.getInt("y2");

                    Bar vBar = new Bar();
                    vBar.type = vType;
                    vBar.x1 = vX_1;
                    vBar.y1 = vY_1;
                    vBar.x2 = vX_2;
                    vBar.y2 = vY_2;


                    mBars.add(vBar);

                } catch (Exception err) {
                    // A bar entry without one of these fields ends the process instead of being
                    // skipped.
                    System.exit(0);

                }
            }


            mBarLength = mBars.size();

            vLineWidth = 10;


            // Provisional origin; setupLength may replace it for some grid sizes, and initGui sets
            // it to zero before placing actors.
            vX0 = 15;
            vY0 = 450;

            // Both sizing calls must run before initGui, which reads vLength, vPlayerLength and
            // vAnimationTime to build and animate the maze.
            setupAnimationTime(vRow);

            setupLength(vRow, vCol);



            initGui();


        } catch (Exception e) {
            System.exit(0);
        }

    }


    /**
     * Chooses the cell size vLength and sprite size vPlayerLength, plus an origin for some sizes,
     * by matching the exact column and row pair first, then the column alone, then a default of
     * 35. For a 5 by 5 grid this gives vLength 150 and vPlayerLength 150 * 0.7 = 105.
     */
    public void setupLength(int vRow, int vCol) {

        if (vCol == 5 && vRow == 5) {
            vLength = 150;
            vY0 = 700;
            vX0 = 168;
            vPlayerLength = vLength * 0.7f;
        } else if (vCol == 6 && vRow == 6) {
            vLength = 175;
            vY0 = 450;
            vPlayerLength = vLength * 0.45f;
        } else if (vCol == 7 && vRow == 7) {
            vLength = 150;
            vY0 = 450;
            vPlayerLength = vLength * 0.45f;
        } else if (vCol == 8 && vRow == 8) {
            vLength = 180;
            vY0 = 450;
            vPlayerLength = vLength * 0.45f;
        } else if (vCol == 9 && vRow == 9) {
            vLength = 170;
            vY0 = 450;
            vPlayerLength = vLength * 0.45f;
        } else if (vCol == 13 && vRow == 10) {
            vLength = 105;
            vPlayerLength = (vLength - 30);
        } else if (vCol == 13 && vRow == 14) {
            vLength = 75;
            vPlayerLength = (vLength - 30);
            vY0 = 450;
        } else if (vCol == 17 && vRow == 19) {
            vY0 = 450;
            vLength = 55;
            vPlayerLength = (vLength - 10);
        } else if (vCol == 15 && vRow == 20) {
            vY0 = 250;
            vLength = 70;
            vPlayerLength = (vLength - 10);
        } else if (vCol == 20 && vRow == 26) {
            vLength = 55;
            vPlayerLength = (vLength - 10);
        } else if (vCol == 26 && vRow == 26) {
            vLength = 42;
            vPlayerLength = (vLength - 10);
            vY0 = 400;
        } else if (vCol == 22 && vRow == 26) {
            vLength = 50;
            vPlayerLength = (vLength - 10);
            vY0 = 350;
        } else if (vCol == 19 && vRow == 25) {
            vLength = 59;
            vPlayerLength = (vLength - 10);
            vY0 = 200;
        } else if (vCol == 28 && vRow == 28) {
            vLength = 39;
            vPlayerLength = (vLength - 10);
            vY0 = 400;
        } else if (vCol == 16 && vRow == 34) {

            vLength = 45;
            vPlayerLength = (vLength - 10);
            vX0 = 200;
            vY0 = 200;

        } else if (vCol == 21 && vRow == 21) {

            vLength = 53;
            vPlayerLength = (vLength - 10);
            vY0 = 380;
        } else if (vCol == 13 && vRow == 26) {

            vLength = 60;
            vPlayerLength = (vLength - 10);
            vX0 = 200;
            vY0 = 200;
        } else if (vCol == 25 && vRow == 26) {

            vLength = 44;
            vPlayerLength = (vLength - 10);
            vY0 = 400;

        } else if (vCol == 35 && vRow == 45) {

            vLength = 30;
            vPlayerLength = (vLength - 5);
            vY0 = 250;

        } else if (vCol == 25 && vRow == 31) {

            vLength = 44;
            vPlayerLength = (vLength - 5);
            vY0 = 300;

        } else if (vCol == 13 && vRow == 15) {

            vLength = 80;
            vPlayerLength = (vLength - 30);
            vY0 = 250;

        } else if (vCol == 16 && vRow == 25) {

            vLength = 60;
            vPlayerLength = (vLength - 10);
            // Adds to the current origin; after the constructor's value of 15 this makes vX0 65.
            vX0 += 50;
            vY0 = 200;

        } else if (vCol == 18 && vRow == 25) {

            vLength = 59;
            vPlayerLength = (vLength - 10);
            vY0 = 200;

        } else if (vCol == 16 && vRow == 26) {

            vLength = 60;
            vPlayerLength = (vLength - 10);
            vX0 += 50;
            vY0 = 200;

        } else if (vCol == 21 && vRow == 25) {

            vLength = 50;
            vPlayerLength = (vLength - 10);
            vY0 = 300;

        } else if (vCol == 15 && vRow == 25) {

            vLength = 60;
            vPlayerLength = (vLength - 10);
            vX0 += 70;
            vY0 = 200;

        } else if (vCol == 15 && vRow == 24) {

            vLength = 60;
            vPlayerLength = (vLength - 10);
            vX0 += 70;
            vY0 = 200;

        } else if (vCol == 20 && vRow == 25) {

            vLength = 53;
            vPlayerLength = (vLength - 10);


        } else if (vCol == 21 && vRow == 25) {

            vLength = 53;
            vPlayerLength = (vLength - 10);
            vY0 = 300;


        } else if (vCol == 20 && vRow == 30) {

            vLength = 50;
            vPlayerLength = (vLength - 10);
            vX0 += 20;
            vY0 = 200;


        } else if (vCol == 16 && vRow == 20) {

            vLength = 70;
            vPlayerLength = (vLength - 10);
            vX0 = vX0;
            vY0 = 300;


        } else if (vCol == 20 && vRow == 15) {

            vLength = 52;
            vPlayerLength = (vLength - 10);
            vX0 = vX0;
            vY0 = 600;


        }
        else if (vCol == 7) {
            vLength = 150;
            vPlayerLength = (vLength - 30);
        } else if (vCol == 10) {
            vLength = 105;
            vPlayerLength = (vLength - 30);
        } else if (vCol == 11) {
            vLength = 105;
            vPlayerLength = (vLength - 30);
        } else if (vCol == 14) {
            vLength = 75;
            vPlayerLength = (vLength - 30);
        } else if (vCol == 45) {
            vLength = 32;
            vPlayerLength = (vLength - 2);
        } else {
            vLength = 35;
            vPlayerLength = vLength;
        }

        // vHeight1 and vWidth2 take the cell size and vWidth1 and vHeight2 the bar thickness 10;
        // the swipe methods rely on vWidth2 and vHeight1 equalling vLength.
        vHeight1 = vLength;
        vWidth1 = 10;

        vHeight2 = 10;
        vWidth2 = vHeight1;


    }


    /**
     * Sets the seconds each one-cell move takes, shorter for taller grids. For example, 26 rows
     * falls in the 25 to 30 band and gives 0.1 s. Zero, negative or more than 35 rows all give
     * 0.09 s.
     */
    public void setupAnimationTime(int vRows) {

        if (vRows > 0 && vRows <= 15) {
            vAnimationTime = 0.15f;
        } else if (vRows > 15 && vRows <= 20) {
            vAnimationTime = 0.14f;
        } else if (vRows > 20 && vRows <= 25) {
            vAnimationTime = 0.12f;
        } else if (vRows > 25 && vRows <= 30) {
            vAnimationTime = 0.1f;
        } else if (vRows > 30 && vRows <= 35) {
            vAnimationTime = 0.09f;
        } else {
            vAnimationTime = 0.09f;
        }


    }


    /**
     * Places the grid origin so the maze height plus a margin fits below the top of the stage. For
     * example, stage height 1280, 5 rows of 150 and the 300 margin give 1280 - 1050 = 230; stage
     * 87 uses a 500 margin.
     */
    public void setupY0() {
        if (vCurrentStage == 87) {
            vY0 = mStage.getHeight() - (vRow * vLength + 500);
        } else {
            vY0 = mStage.getHeight() - (vRow * vLength + 300);
        }
    }


    /**
     * The stage argument is not used; the same tutorial file is always read. On any failure the
     * stack trace is printed and null is returned.
     */
    public JsonValue parseJSONData(int stage) {
        JsonValue vListObject = null;
        try {

            String vJsonString = Gdx.files.internal("levels/maze/tutorial.json").readString();


            JsonReader vJsonReader = new JsonReader();
            Json vJson = new Json();
            vListObject = vJsonReader.parse(vJsonString);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return vListObject;
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void render(float delta) {
        // Clears to the colour set in initGui; act() without an argument takes the frame time from
        // Gdx.graphics itself, which drives the hand loop and the move actions with their
        // callbacks.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


        mStage.act();
        mStage.draw();

    }

    /**
     * Builds all actors, the wall keys and the input listener. It reads vLength, vCol, vRow and
     * vPlayerLength, so it must run after setupLength. Any exception ends the process.
     */
    private void initGui() {
        try {
            // 41/255 on each channel gives the dark grey that render clears to.
            Gdx.gl.glClearColor(41f / 255f, 41f / 255f, 41f / 255f, 1);

            // Resets the tutorial counters that gate the right, down and left steps.
            isGameover = false;
            isSwipeRight = 0;
            isSwipeDown = 0;
            isSwipeLeft = 0;


            mBackground = new Image(CoreAssets.getInstance().getTexture("images/tutorial/bg.png"));
            mBackground.setPosition(0, 0);

            mBackground.setSize(mStage.getWidth(), mStage.getHeight());

            // Maze size in pixels, for example 5 columns of 150 gives a 750-wide group.
            float vMazeWidth = (vLength * vCol);
            float vMazeHeight = (vLength * vRow);


            mHand = new Image(CoreAssets.getInstance().getTexture("images/tutorial/hand.png"));
            mHand.setPosition(30, 30);

            txtHeader = new Label("HOW TO PLAY", CoreAssets.getInstance().getSkin(), "default3");
            txtHeader.setFontScale(1.5f);
            txtHeader.setAlignment(Align.center);
            // Centres the header horizontally, with its middle 50 units below the top of the
            // stage.
            txtHeader.setPosition(mStage.getWidth() / 2 - txtHeader.getWidth() / 2, mStage.getHeight() - 50 - txtHeader.getHeight() / 2);

            txtContent = new Label("Connect the dots of the same color", CoreAssets.getInstance().getSkin(), "default3");
            txtContent.setAlignment(Align.center);
            txtContent.setColor(81f / 255f, 212f / 255f, 175f / 255f, 1);
            txtContent.setFontScale(1.25f);
            // Each label is placed relative to the one above it, so moving the header moves all
            // three.
            txtContent.setPosition(mStage.getWidth() / 2 - txtContent.getWidth() / 2, txtHeader.getY() - 100);


            txtContent2 = new Label("Swipe right to player run", CoreAssets.getInstance().getSkin(), "default3");
            txtContent2.setAlignment(Align.center);
            txtContent2.setFontScale(1.1f);
            txtContent2.setPosition(mStage.getWidth() / 2 - txtContent2.getWidth() / 2, txtContent.getY() - 200);

            setupY0();


            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            sRun = CoreAssets.getInstance().getSound("sounds/run.mp3");
            sHit = CoreAssets.getInstance().getSound("sounds/hitover.mp3");


            mMazeLayer.setSize(vMazeWidth, vMazeHeight);
            // Centres the maze group on the stage, which is how the maze is positioned on screen.
            mMazeLayer.setPosition(mStage.getWidth() / 2 - mMazeLayer.getWidth() / 2, mStage.getHeight() / 2 - mMazeLayer.getHeight() / 2);


            // Order of addActor sets draw order: background first, then the maze, then the labels,
            // with the hand on top.
            mStage.addActor(mBackground);
            mStage.addActor(mMazeLayer);


            mStage.addActor(txtHeader);
            mStage.addActor(txtContent);
            mStage.addActor(txtContent2);
            mStage.addActor(mHand);


            vX1Player = vPlayerJson.x1;
            vY1Player = vPlayerJson.y1;
            vX2Player = vPlayerJson.x2;
            vY2Player = vPlayerJson.y2;
            vX3Player = vPlayerJson.x3;
            vY3Player = vPlayerJson.y3;
            vX4Player = vPlayerJson.x4;
            vY4Player = vPlayerJson.y4;

            // Actor positions below are relative to mMazeLayer, which is already centred, so the
            // origin is zero here.
            vX0 = 0;
            vY0 = 0;

            // The occupied cell is the largest corner coordinate, and cell n spans n-1 to n cell
            // lengths.
            vXPlayerMax = Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
            vYPlayerMax = Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
            // Centres the sprite in its cell: with vLength 150, vPlayerLength 105 and cell x 1,
            // the left edge is 150 - 75 - 52.5 = 22.5.
            vXPlayerFinal = vX0 + ((vXPlayerMax * vLength) - (vLength / 2f)) - (vPlayerLength / 2f);
            vYPlayerFinal = vY0 + ((vYPlayerMax * vLength) - (vLength / 2f)) - (vPlayerLength / 2f);


            int vX1Coin = vCoinJson.x1;
            int vY1Coin = vCoinJson.y1;
            int vX2Coin = vCoinJson.x2;
            int vY2Coin = vCoinJson.y2;
            int vX3Coin = vCoinJson.x3;
            int vY3Coin = vCoinJson.y3;
            int vX4Coin = vCoinJson.x4;
            int vY4Coin = vCoinJson.y4;

            int vXCoinMax = Math.max(Math.max(vX1Coin, vX2Coin), Math.max(vX3Coin, vX4Coin));
            int vYCoinMax = Math.max(Math.max(vY1Coin, vY2Coin), Math.max(vY3Coin, vY4Coin));
            // The coin is sized and offset with vPlayerLength like the player, so both images are
            // the same size, which checkPixelCollision relies on.
            float vXCoinFinal = vX0 + ((vXCoinMax * vLength) - (vLength / 2f)) - (vPlayerLength / 2f);
            float vYCoinFinal = vY0 + ((vYCoinMax * vLength) - (vLength / 2f)) - (vPlayerLength / 2f);


            for (int j = 0; j < mBarLength; j++) {
                try {
                    Bar vBar = mBars.get(j);
                    int vX_1 = vBar.x1;
                    int vY_1 = vBar.y1;
                    int vX_2 = vBar.x2;
                    int vY_2 = vBar.y2;


                    // Registers this bar for checkBar, with the coordinates exactly as given in
                    // the file.
                    vRectangleList.add("" + vX_1 + "-" + vY_1 + "--" + vX_2 + "-" + vY_2 + "");

                    // Equal x values mean a vertical bar: it is drawn one cell long and vLineWidth
                    // wide at x = x1 * vLength. For bar 2-1--2-2 with vLength 150, x = 300 and y =
                    // 2 * 150 - 75 = 225.
                    if (vX_1 == vX_2) {
                        float vInt = Math.max(vY_1, vY_2);
                        float vX = vX_1 * vLength + vX0;
                        float vY = ((vInt * vLength) - (vLength / 2f)) + vY0;
                        CmRectangle vRect = new CmRectangle(vX, vY, vLineWidth, vLength, "vbar");
                        mMazeLayer.addActor(vRect);
                        rectList.add(vRect);
                    } else {
                        float vInt = Math.max(vX_1, vX_2);
                        float vX = ((vInt * vLength) - (vLength / 2f)) + vX0;
                        float vY = vY_2 * vLength + vY0;

                        CmRectangle vRect = new CmRectangle(vX, vY, vLength + vLineWidth, vLineWidth, "hbar");
                        mMazeLayer.addActor(vRect);
                        rectList.add(vRect);
                    }
                } catch (Exception err) {
                    // A bad bar ends the process rather than leaving a gap in the walls.
                    System.exit(0);
                }
            }


            vPlayer = new Image(CoreAssets.getInstance().getTexture("images/play/play_player.png"));
            vPlayer.setWidth(vPlayerLength);
            vPlayer.setHeight(vPlayerLength);
            vPlayer.setPosition(vXPlayerFinal, vYPlayerFinal);
            vPlayer.setZIndex(99);
            mMazeLayer.addActor(vPlayer);

            vCoin = new Image(CoreAssets.getInstance().getTexture("images/play/play_coin.png"));
            vCoin.setWidth(vPlayerLength);
            vCoin.setHeight(vPlayerLength);
            vCoin.setPosition(vXCoinFinal, vYCoinFinal);
            mMazeLayer.addActor(vCoin);


            // Attached to the stage, so it sees touches anywhere on the screen, not only on the
            // maze.
            mStage.addListener(new InputListener() {

                // Returning true makes the stage send this touch's later drag and up events to
                // this listener.
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().state == GameState.PLAY) {

                        vIsSwipe = false;

                        vXBeginTouch = x;
                        vYBeginTouch = y;
                    }
                    return true;
                }

                // Any drag, however short, marks the touch as a swipe; touchUp ignores touches
                // with no drag.
                public void touchDragged(InputEvent event, float x, float y, int point) {
                    if (MainGame.getInstance().state == GameState.PLAY) {

                        vIsSwipe = true;

                    }


                }


                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().state == GameState.PLAY) {

                        // The longer axis picks the direction, and it must exceed 100 units. A
                        // drag of dx 150, dy 40 is a right swipe; dx 80, dy 20 does nothing.
                        float vLengthX = Math.abs(x - vXBeginTouch);
                        float vLengthY = Math.abs(y - vYBeginTouch);

                        if (vIsSwipe) {
                            if (vLengthX > vLengthY) {
                                if (x - vXBeginTouch > 100) {
                                    Gdx.app.log("CHECKCM", "Swipe Right");
                                    swipeRight();


                                } else {
                                    if (vXBeginTouch - x > 100) {
                                        Gdx.app.log("CHECKCM", "Swipe Left");

                                        swipeLeft();


                                    }
                                }
                            } else {
                                // Stage y grows upward, so a positive y change is a swipe up.
                                if (y - vYBeginTouch > 100) {
                                    Gdx.app.log("CHECKCM", "Swipe Up");
                                    swipeUp();


                                } else {

                                    if (vYBeginTouch - y > 100) {
                                        Gdx.app.log("CHECKCM", "Swipe Down");

                                        swipeDown();


                                    }
                                }
                            }


                        }

                    }

                }
            });


            mHand.setOrigin(mHand.getWidth() / 2, mHand.getHeight() / 2);
            // Slides the hand over 1.5 s from its start to 30 units short of the right edge, then
            // snaps it back to (30, 30); a count of -1 repeats forever until checkDotOverDot
            // clears it.
            mHand.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveTo(mStage.getWidth() - mHand.getWidth() - 30, mHand.getY(), 1.5f, Interpolation.linear), Actions.run(new Runnable() {
                @Override
                public void run() {
                    mHand.setPosition(30, 30);
                }
            }))));

        } catch (Exception e) {
            System.exit(0);
        }
    }

    public void startGame() {


    }


    /**
     * Moves the player one cell right if no bar blocks it, no move is running and fewer than two
     * right moves have been made. When the step ends, the callback may chain further moves along a
     * corridor.
     */
    public void swipeRight() {
        // Refreshes the occupied cell so checkBar tests the walls around the current position.
        vXPlayerMax = Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
        vYPlayerMax = Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
        vXPlayerFinal = vX0 + ((vXPlayerMax * vWidth2) - (vWidth2 / 2f));
        vYPlayerFinal = vY0 + ((vYPlayerMax * vHeight1) - (vHeight1 / 2f));

        boolean vCheckBar = checkBar(1);

        // A refused move does nothing, and this also stops the automatic right moves chained from
        // the callbacks once two right moves have happened.
        if (vPlayer != null && !vCheckBar && MainGame.getInstance().vIsMoving == false && isSwipeRight < 2) {
            // Set before the animation starts, so other swipes are ignored until the callback
            // clears it.
            MainGame.getInstance().vIsMoving = true;
            isSwipeRight++;

            if (MainGame.getInstance().checkSoundOnOff()) {
                sRun.play(MainGame.getInstance().vSoundVolume);
            }

            if (!vFirstSwipe) {
                vFirstSwipe = true;
            }

            // Shifts every corner one column, which raises vXPlayerMax by one.
            vX1Player = vX1Player + 1;
            vY1Player = vY1Player;
            vX2Player = vX2Player + 1;
            vY2Player = vY2Player;
            vX3Player = vX3Player + 1;
            vY3Player = vY3Player;
            vX4Player = vX4Player + 1;

            // Updated now, before the animation, so the checks in the completion callback test the
            // walls of the new cell.
            vXPlayerMax = Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
            vYPlayerMax = Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
            vXPlayerFinal = vX0 + ((vXPlayerMax * vWidth2) - (vWidth2 / 2f));
            vYPlayerFinal = vY0 + ((vYPlayerMax * vHeight1) - (vHeight1 / 2f));


            // Moves by one cell from the actor's current place over vAnimationTime; the Runnable
            // runs only after the move ends.
            vPlayer.addAction(

                    Actions.sequence(Actions.moveTo(vPlayer.getX() + vLength, vPlayer.getY(), vAnimationTime, Interpolation.linear), Actions.run(new Runnable() {
                        @Override
                        public void run() {

                            // Counts open ways except back to the left, where the player came
                            // from.
                            int vCount = 0;
                            boolean vCouldSwipeRight = false;
                            boolean vCouldSwipeUp = false;
                            boolean vCouldSwipeDown = false;


                            if (!checkBar(1)) {
                                vCount += 1;
                                vCouldSwipeRight = true;
                            }

                            if (!checkBar(3)) {
                                vCount += 1;
                                vCouldSwipeUp = true;
                            }

                            if (!checkBar(4)) {
                                vCount += 1;
                                vCouldSwipeDown = true;
                            }

                            // Cleared before the chained call below, which would otherwise be
                            // refused by its own moving guard.
                            MainGame.getInstance().vIsMoving = false;

                            // Also advances the tutorial text and, on overlap with the coin, shows
                            // the win popup.
                            boolean vIsOverDot = checkDotOverDot();

                            // Exactly one open way means a corridor, so the player keeps going,
                            // first choice right, then up, then down. With up and down blocked and
                            // right open, swipeRight runs again.
                            if (vCount == 1 && !isGameover) {

                                if (!vIsOverDot) {

                                    if (vCouldSwipeRight) {
                                        swipeRight();
                                    } else if (vCouldSwipeUp) {
                                        swipeUp();
                                    } else if (vCouldSwipeDown) {
                                        swipeDown();
                                    }

                                }
                            } else {
                                // At a junction, a dead end or the coin, automatic movement stops
                                // and waits for a swipe.
                                vFirstSwipe = false;


                            }


                        }
                    })));
        }

    }


    /**
     * Same flow as swipeRight but one cell left, and only after at least two down moves; no
     * counter changes here.
     */
    public void swipeLeft() {


        vXPlayerMax = Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
        vYPlayerMax = Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
        vXPlayerFinal = vX0 + ((vXPlayerMax * vWidth2) - (vWidth2 / 2f));
        vYPlayerFinal = vY0 + ((vYPlayerMax * vHeight1) - (vHeight1 / 2f));

        boolean vCheckBar = checkBar(2);

        // isSwipeDown >= 2 keeps left moves locked until the down step of the lesson is done.
        if (vPlayer != null && !vCheckBar && MainGame.getInstance().vIsMoving == false && isSwipeDown >= 2) {
            MainGame.getInstance().vIsMoving = true;
            if (MainGame.getInstance().checkSoundOnOff()) {
                sRun.play(MainGame.getInstance().vSoundVolume);
            }
            if (!vFirstSwipe) {
                vFirstSwipe = true;
            }

            vX1Player = vX1Player - 1;
            vY1Player = vY1Player;
            vX2Player = vX2Player - 1;
            vY2Player = vY2Player;
            vX3Player = vX3Player - 1;
            vY3Player = vY3Player;
            vX4Player = vX4Player - 1;

            vXPlayerMax = Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
            vYPlayerMax = Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
            vXPlayerFinal = vX0 + ((vXPlayerMax * vWidth2) - (vWidth2 / 2f));
            vYPlayerFinal = vY0 + ((vYPlayerMax * vHeight1) - (vHeight1 / 2f));


            vPlayer.addAction(
                    Actions.sequence(Actions.moveTo(vPlayer.getX() - vLength, vPlayer.getY(), vAnimationTime, Interpolation.linear), Actions.run(new Runnable() {
                        @Override
                        public void run() {

                            // Counts open ways except back to the right; chained priority is left,
                            // then up, then down.
                            int vCount = 0;
                            boolean vCouldSwipeLeft = false;
                            boolean vCouldSwipeUp = false;
                            boolean vCouldSwipeDown = false;


                            if (!checkBar(2)) {
                                vCount += 1;
                                vCouldSwipeLeft = true;
                            }

                            if (!checkBar(3)) {
                                vCount += 1;
                                vCouldSwipeUp = true;
                            }

                            if (!checkBar(4)) {
                                vCount += 1;
                                vCouldSwipeDown = true;
                            }

                            MainGame.getInstance().vIsMoving = false;

                            boolean vIsOverDot = checkDotOverDot();

                            if (vCount == 1 && !isGameover) {

                                if (!vIsOverDot) {

                                    if (vCouldSwipeLeft) {
                                        swipeLeft();
                                    } else if (vCouldSwipeUp) {
                                        swipeUp();
                                    } else if (vCouldSwipeDown) {
                                        swipeDown();
                                    }

                                }
                            } else {
                                vFirstSwipe = false;


                            }

                        }
                    })));
        }

    }


    /**
     * Same flow as swipeRight but one cell up, with no counter limit.
     */
    public void swipeUp() {


        vXPlayerMax = Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
        vYPlayerMax = Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
        vXPlayerFinal = vX0 + ((vXPlayerMax * vWidth2) - (vWidth2 / 2f));
        vYPlayerFinal = vY0 + ((vYPlayerMax * vHeight1) - (vHeight1 / 2f));

        boolean vCheckBar = checkBar(3);

        if (vPlayer != null && !vCheckBar && MainGame.getInstance().vIsMoving == false) {


            MainGame.getInstance().vIsMoving = true;
            if (MainGame.getInstance().checkSoundOnOff()) {
                sRun.play(MainGame.getInstance().vSoundVolume);
            }
            if (!vFirstSwipe) {
                vFirstSwipe = true;
            }

            vX1Player = vX1Player;
            vY1Player = vY1Player + 1;
            vX2Player = vX2Player;
            vY2Player = vY2Player + 1;
            vX3Player = vX3Player;
            vY3Player = vY3Player + 1;
            vX4Player = vX4Player;
            vY4Player = vY4Player + 1;

            vXPlayerMax = Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
            vYPlayerMax = Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
            vXPlayerFinal = vX0 + ((vXPlayerMax * vWidth2) - (vWidth2 / 2f));
            vYPlayerFinal = vY0 + ((vYPlayerMax * vHeight1) - (vHeight1 / 2f));

            vPlayer.addAction(
                    Actions.sequence(Actions.moveTo(vPlayer.getX(), vPlayer.getY() + vLength, vAnimationTime, Interpolation.linear), Actions.run(new Runnable() {
                        @Override
                        public void run() {


                            // Counts open ways except back down; chained priority is right, then
                            // up, then left.
                            int vCount = 0;
                            boolean vCouldSwipeRight = false;
                            boolean vCouldSwipeLeft = false;
                            boolean vCouldSwipeUp = false;


                            if (!checkBar(1)) {
                                vCount += 1;
                                vCouldSwipeRight = true;
                            }

                            if (!checkBar(2)) {
                                vCount += 1;
                                vCouldSwipeLeft = true;
                            }

                            if (!checkBar(3)) {
                                vCount += 1;
                                vCouldSwipeUp = true;
                            }

                            MainGame.getInstance().vIsMoving = false;

                            boolean vIsOverDot = checkDotOverDot();

                            if (vCount == 1 && !isGameover) {

                                if (!vIsOverDot) {

                                    if (vCouldSwipeRight) {
                                        swipeRight();
                                    } else if (vCouldSwipeUp) {
                                        swipeUp();
                                    } else if (vCouldSwipeLeft) {
                                        swipeLeft();
                                    }

                                }
                            } else {
                                vFirstSwipe = false;


                            }


                        }
                    })));
        }

    }


    /**
     * Same flow as swipeRight but one cell down, and it counts accepted down moves, which unlock
     * swipeLeft after two.
     */
    public void swipeDown() {
        vXPlayerMax = Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
        vYPlayerMax = Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
        vXPlayerFinal = vX0 + ((vXPlayerMax * vWidth2) - (vWidth2 / 2f));
        vYPlayerFinal = vY0 + ((vYPlayerMax * vHeight1) - (vHeight1 / 2f));

        boolean vCheckBar = checkBar(4);

        if (vPlayer != null && !vCheckBar && MainGame.getInstance().vIsMoving == false) {

            MainGame.getInstance().vIsMoving = true;
            // Counted only when the move is accepted, including moves chained from a callback.
            isSwipeDown++;

            if (MainGame.getInstance().checkSoundOnOff()) {
                sRun.play(MainGame.getInstance().vSoundVolume);
            }

            if (!vFirstSwipe) {
                vFirstSwipe = true;
            }

            vX1Player = vX1Player;
            vY1Player = vY1Player - 1;
            vX2Player = vX2Player;
            vY2Player = vY2Player - 1;
            vX3Player = vX3Player;
            vY3Player = vY3Player - 1;
            vX4Player = vX4Player;
            vY4Player = vY4Player - 1;

            vXPlayerMax = Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
            vYPlayerMax = Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
            vXPlayerFinal = vX0 + ((vXPlayerMax * vWidth2) - (vWidth2 / 2f));
            vYPlayerFinal = vY0 + ((vYPlayerMax * vHeight1) - (vHeight1 / 2f));

            vPlayer.addAction(
                    Actions.sequence(Actions.moveTo(vPlayer.getX(), vPlayer.getY() - vLength, vAnimationTime, Interpolation.linear), Actions.run(new Runnable() {
                        @Override
                        public void run() {

                            // Counts open ways except back up; chained priority is right, then
                            // left, then down.
                            int vCount = 0;
                            boolean vCouldSwipeRight = false;
                            boolean vCouldSwipeLeft = false;
                            boolean vCouldSwipeDown = false;


                            if (!checkBar(1)) {
                                vCount += 1;
                                vCouldSwipeRight = true;
                            }

                            if (!checkBar(2)) {
                                vCount += 1;
                                vCouldSwipeLeft = true;
                            }

                            if (!checkBar(4)) {
                                vCount += 1;
                                vCouldSwipeDown = true;
                            }

                            MainGame.getInstance().vIsMoving = false;

                            boolean vIsOverDot = checkDotOverDot();

                            if (vCount == 1 && !isGameover) {

                                if (!vIsOverDot) {

                                    if (vCouldSwipeRight) {
                                        swipeRight();
                                    } else if (vCouldSwipeLeft) {
                                        swipeLeft();
                                    } else if (vCouldSwipeDown) {
                                        swipeDown();
                                    }

                                }
                            } else {
                                vFirstSwipe = false;


                            }


                        }
                    })));
        }

    }


    /**
     * Returns true when a bar lies on the given side of the current cell: 1 right, 2 left, 3 up, 4
     * down, matching the swipe methods that call it. It reads vXPlayerMax and vYPlayerMax, so
     * callers refresh them first.
     */
    public boolean checkBar(int vDirection) {
        boolean vResult = true;

        int vX_1, vY_1, vX_2, vY_2;

        // The right wall of cell (x, y) is the vertical segment at x from y-1 to y; for cell (2,
        // 3) the key is 2-2--2-3.
        if (vDirection == 1) {
            vX_1 = vXPlayerMax;
            vY_1 = vYPlayerMax - 1;
            vX_2 = vXPlayerMax;
            vY_2 = vYPlayerMax;
        } else if (vDirection == 2) {
            vX_1 = vXPlayerMax - 1;
            vY_1 = vYPlayerMax - 1;
            vX_2 = vXPlayerMax - 1;
            vY_2 = vYPlayerMax;
        } else if (vDirection == 3) {
            vX_1 = vXPlayerMax - 1;
            vY_1 = vYPlayerMax;
            vX_2 = vXPlayerMax;
            vY_2 = vYPlayerMax;
        } else if (vDirection == 4) {
            vX_1 = vXPlayerMax - 1;
            vY_1 = vYPlayerMax - 1;
            vX_2 = vXPlayerMax;
            vY_2 = vYPlayerMax - 1;
        } else {
            vX_1 = vXPlayerMax;
            vY_1 = vYPlayerMax;
            vX_2 = vXPlayerMax;
            vY_2 = vYPlayerMax;
        }


        // Both orderings are tried, so a bar matches whichever end the level file lists first.
        String vKey1 = "" + vX_1 + "-" + vY_1 + "--" + vX_2 + "-" + vY_2 + "";
        String vKey2 = "" + vX_2 + "-" + vY_2 + "--" + vX_1 + "-" + vY_1 + "";

        if (vRectangleList.contains(vKey1) || vRectangleList.contains(vKey2)) {
            // a bar blocks this direction
        } else {
            vResult = false;
        }

        return vResult;
    }


    /**
     * Called after every completed move. It tests coin overlap, runs the one-time switch to the
     * down lesson after the second right move, and calls checkGameWin on overlap; the result stops
     * chained movement.
     */
    public boolean checkDotOverDot() {
        boolean vResult = checkPixelCollision();

        // Pushing the counter to 3 makes this block run once and makes the swipeRight guard refuse
        // all further right moves.
        if (isSwipeRight == 2) {
            mHand.clearActions();
            // Stops the sideways hand loop and restarts the hand centred horizontally, one hand
            // height above the bottom.
            mHand.setPosition(mStage.getWidth() / 2 - mHand.getWidth() / 2, mHand.getHeight());
            isSwipeRight++;
            txtContent2.setText("Player is moved automatically\n to the branch point. \nNow! Swipe down to eat coin");
            isSwipeLeft = 1;

            // Slides the hand down until it is just below the screen over 1.5 s, then snaps it
            // back up, forever.
            mHand.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveTo(mStage.getWidth() / 2 - mHand.getWidth() / 2, -mHand.getHeight(), 1.5f, Interpolation.linear), Actions.run(new Runnable() {
                @Override
                public void run() {
                    mHand.setPosition(mStage.getWidth() / 2 - mHand.getWidth() / 2, mHand.getHeight());
                }
            }))));


        }

        if (vResult) {

            checkGameWin();
        } else {

        }

        return vResult;
    }


    /**
     * Treats player and coin as circles of diameter vPlayerLength. Both images share that size, so
     * the distance between their lower-left corners equals the distance between their centres.
     * With vPlayerLength 105, a one-cell gap of 150 is no hit; the same cell gives 0 and a hit.
     */
    public boolean checkPixelCollision() {
        boolean vResult = false;

        float vRadius1 = vPlayerLength, vRadius2 = vPlayerLength;

        float vXDirection = vPlayer.getX() - vCoin.getX();
        float vYDirection = vPlayer.getY() - vCoin.getY();

        double vDistance = Math.sqrt((vXDirection * vXDirection) + (vYDirection * vYDirection));

        if (vDistance <= vRadius1 / 2f + vRadius2 / 2f) {
            vResult = true;
        } else {

        }

        return vResult;
    }


    /**
     * Marks the win, shows a popup whose id is the stage times ten, for example 30 for stage 3,
     * and when this is the stored stage saves vStage + 1 under the key vMazeStage.
     */
    public void checkGameWin() {


        mCheckGameWin = true;


        int vPopup_ID = vCurrentStage * 10 + 0;

        MazeTutorialPopup mPopup = new MazeTutorialPopup(mStage.getWidth(), mStage.getHeight(), vPopup_ID, vCurrentStage);
        mStage.addActor(mPopup);

        if (vCurrentStage == vStage) {
            MainGame.getInstance().setLocalStorage("vMazeStage", (vStage + 1));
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
     * Maps any angle into 0 to 360. Java's % keeps the sign of the left side, so -30 gives -30 and
     * then 330, while 725 gives 5.
     */
    private float normalizeAngle(float velocity) {
        return (velocity %= 360) >= 0 ? velocity : (velocity + 360);
    }


    private void resetLevel() {


    }

    private void setUpLevel() {


    }

    public void showGuiComponent(boolean isShow) {



    }


}
