/*
 * Shows a fill-the-grid tutorial: it loads one fixed level file, lays the level's cells out on a
 * square board, and lets the player draw a single stroke across them by sliding a finger. The
 * constructor reads stored gold and stage values and builds the cell positions from the level
 * JSON. It then calls initGui, which builds the labels, the skip button and the board and starts a
 * pointing-hand demonstration. Each touch on the board extends or cuts back mFilledCellList, the
 * ordered stroke, and then calls checkGameWin. Once every level cell is filled, checkGameWin sets
 * the shared game state to GAMEOVER and opens the tutorial popup.
 */
package com.selnora.maze.screens.fill;

import com.badlogic.gdx.Gdx;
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
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;

public class DrawFillTutorialScreen extends AbstractScreen {
    /**
     * vStage is the highest drawfill stage read from storage; vCurrentStage is the stage this
     * screen was opened for, and showHint compares the two before unlocking the next one.
     */
    int vStage;
    int vCurrentStage;

    private Image mBackground;
    private Image mBackgroundFrame;
    private Music mBackgroundMusic;
    private Sound sClick, sEnd, sWin, sSlide;

    private Button mHint;

    private Label txtContent;
    private Image mBar;

    private Label txtGoldHeader;
    private Image mHand;
    private Label txtSkip;

    float vX0, vY0;
    float vAnimationTime;
    /**
     * vGold is the stored gold total and also sets mHintCount; vWidth and vHeight come from the
     * level file, and vMaxCell, the larger of the two, sizes the board.
     */
    int vGold = 0, vIsMuted = 0, vWidth = 0, vHeight = 0, vMaxCell = 0;

    float vLength = 0;
    float vRateScale = 1.5f;

    Timer timerHandler = new Timer();

    private Texture mPixBgTexture;
    private Texture mPixLightTexture;
    private Texture mPixDarkTexture;

    float vXBeginTouch, vYBeginTouch;
    float vXEndTouch, vYEndTouch;

    boolean isGameover;

    boolean vIsSwipe = false;

    /**
     * Number of whole hundreds of gold, e.g. 250 gold gives 2; showRewardedVideo and updateHint
     * stop granting more once it reaches 6.
     */
    private int mHintCount = 0;

    private MainGameCallBack mainGame;
    /**
     * Parent of every board cell; it is added after the background frame, so the cells draw over
     * it.
     */
    Group mGridLayer = new Group();

    /**
     * Game id passed to goToPlay by the skip button and to the tutorial popup.
     */
    int vGameId = 6;
    /**
     * Level positions read from the JSON; the first entry is the start cell that drawLevel
     * pre-fills.
     */
    private FillModelMap mFillModelMap = new FillModelMap();
    /**
     * Every board slot, level cell or empty, in the row-by-row order drawLevel creates them;
     * checkGameWin scans this list.
     */
    ArrayList<FillCell> mCellList = new ArrayList<FillCell>();
    /**
     * The stroke drawn so far, in drawing order; the last element is the tip that a new cell must
     * touch to extend the stroke.
     */
    ArrayList<FillCell> mFilledCellList = new ArrayList<FillCell>();
    /**
     * Only the level cells, bottom row first; the hand demo reads indices 0 to 4 from it.
     */
    ArrayList<FillCell> mIsCellList = new ArrayList<FillCell>();


    /**
     * Setup order matters: the level must be parsed before initGui, because drawLevel sizes and
     * places cells from vWidth, vHeight and the model list. Any exception during setup, including
     * one from a null level returned by parseJSONData, ends the process through System.exit(0).
     */
    public DrawFillTutorialScreen(MainGameCallBack game, int stage) {
        try {
            Gdx.app.log("CHECKLAUCH", "START");
            mScreenType = 3;
            MainGame.getInstance().state = GameState.PLAY;
            mainGame = game;
            vStage = MainGame.getInstance().getLocalStorage("vdrawfillstage");
            vGold = MainGame.getInstance().getLocalStorageIsMuted("vgold");

            vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
            // Whole hundreds only, by integer division, e.g. 370 gold gives 3.
            mHintCount = vGold / 100;

            MainGame.getInstance().vPlayMode = 1;
            MainGame.getInstance().vIsFirstPlay = true;

            vCurrentStage = stage;

            MainGame.getInstance().vIsMoving = false;
            vX0 = 135f;
            vY0 = 600f;
            vAnimationTime = 0.08f;
            isGameover = false;

            // The tutorial always loads lvl0.json, whatever stage was passed in.
            JsonValue jsonObject = parseJSONData(0);

            vWidth = Integer.parseInt(jsonObject.getString("w").trim());
            vHeight = Integer.parseInt(jsonObject.getString("h").trim());
            mFillModelMap.width = vWidth;
            mFillModelMap.height = vHeight;

            // E.g. w 3 and h 5 give vMaxCell 5.
            vMaxCell = vWidth > vHeight ? vWidth : vHeight;

            JsonValue jsonLevel = jsonObject.get("L");
            int count = 1;

            // Ids start at 1 in file order. A child missing x or y throws before count++ runs, so
            // it is skipped without using up an id.
            for (JsonValue value = jsonLevel.child; value != null; value = value.next) {
                try {
                    int vXGrid = value.getInt("x");
                    int vYGrid = value.getInt("y");
                    FillModelPossition model = new FillModelPossition();
                    model.id = count++;
                    model.x = vXGrid;
                    model.y = vYGrid;
                    mFillModelMap.list.add(model);
                } catch (Exception ex) {
                }
            }

            initGui();
            MainGame.getInstance().getControl().showHideBanner(false);
            // The review prompt can only appear when this screen is opened for stage 3 and the
            // shared vShowReview flag is set; showReviewPopup then also checks the stored rating
            // flag.
            if (vCurrentStage == 3 && MainGame.getInstance().vShowReview) {
                showReviewPopup();
            }
        } catch (Exception e) {
            System.exit(0);
        }
    }

    /**
     * Reads levels/fill/lvl<Stage>.json from internal assets; if the file is missing or is not
     * valid JSON, it prints the stack trace and returns null.
     */
    public JsonValue parseJSONData(int Stage) {
        JsonValue json = null;
        try {
            FileHandle file = Gdx.files.internal("levels/fill/lvl" + Stage + ".json");
            String jsonString = file.readString();
            json = new JsonReader().parse(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void render(float delta) {
        try {
            // Clears to the colour set in initGui, then advances the stage's actions by the frame
            // time and draws; any exception during a frame is dropped.
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            mStage.act();
            mStage.draw();
        } catch (Exception ex) {

        }
    }

    /**
     * Builds the screen from top to bottom, placing each label or image relative to the one above
     * it, so moving the header shifts everything placed below it. The order of the addActor calls
     * sets the draw order, with later actors drawn on top. Any exception is swallowed, so a
     * failure partway leaves only the actors added so far.
     */
    private void initGui() {
        try {
            // Dark grey clear colour, used by render every frame.
            Gdx.gl.glClearColor(41.f / 255, 41.f / 255, 41.f / 255, 1);
            isGameover = false;

            mBackground = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_bg.png"));
            mBackground.setPosition(0, 0);
            mBackground.setSize(mStage.getWidth(), mStage.getHeight());

            txtGoldHeader = new Label("HOW TO PLAY", CoreAssets.getInstance().getSkin(),"default3");
            txtGoldHeader.setFontScale(1.5f);
            txtGoldHeader.setAlignment(Align.center);
            txtGoldHeader.setColor(9.f / 255, 51.f / 255, 97.f / 255, 1);
            // Centred horizontally, two label heights below the top edge.
            txtGoldHeader.setPosition(mStage.getWidth() / 2 - txtGoldHeader.getWidth() / 2, mStage.getHeight() - txtGoldHeader.getHeight() * 2);

            mBar = new Image(CoreAssets.getInstance().getTexture("images/unblock/play_header.png"));
            // Two bar heights below the header.
            mBar.setPosition(mStage.getWidth() / 2 - mBar.getWidth() / 2, txtGoldHeader.getY() - mBar.getHeight() * 2);

            txtContent = new Label("Fill the map with 1 stroke", CoreAssets.getInstance().getSkin(), "default3");
            txtContent.setFontScale(1.2f);
            txtContent.setAlignment(Align.center);
            txtContent.setWrap(true);
            txtContent.setWidth(mStage.getWidth() - 100);
            txtContent.setColor(9.f / 255, 51.f / 255, 97.f / 255, 1);
            // Wrapped to the stage width minus 100 and placed six bar heights below the bar.
            txtContent.setPosition(mStage.getWidth() / 2 - txtContent.getWidth() / 2, mBar.getY() - mBar.getHeight() * 6);

            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            sEnd = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            sSlide = CoreAssets.getInstance().getSound("sounds/slide.mp3");

            mHint = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bt_hint.png"))));
            // Centred, with its bottom 85 units plus half its own height above the screen bottom.
            mHint.setPosition(mStage.getWidth() / 2 - mHint.getWidth() / 2, mHint.getHeight() / 2 + 85);
            mHint.setTransform(true);
            mHint.setOrigin(Align.center);

            mHint.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    // Press feedback: the button grows to 1.2 over 0.05 s and returns to 1 over
                    // 0.05 s; returning true makes the listener receive touchUp for this press.
                    mHint.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Skips the tutorial: plays the click if sound is on, then asks the game
                    // callback to open play mode for this game id.
                    try {
                        if (MainGame.getInstance().checkSoundOnOff()) {
                            sClick.play(MainGame.getInstance().vSoundVolume);
                        }
                        mainGame.goToPlay(vGameId, 1);

                    } catch (Exception e) {
                    }

                }
            });

            txtSkip = new Label("SKIP", CoreAssets.getInstance().getSkin(), "default3");
            txtSkip.setFontScale(1.2f);
            txtSkip.setAlignment(Align.center);
            txtSkip.setColor(9.f / 255, 51.f / 255, 97.f / 255, 1);
            // The SKIP label sits two of its own heights below the button and has no listener of
            // its own.
            txtSkip.setPosition(mStage.getWidth() / 2 - txtSkip.getWidth() / 2, mHint.getY() - txtSkip.getHeight() * 2);

            this.mStage.addActor(mBackground);
            this.mStage.addActor(mBar);
            this.mStage.addActor(txtGoldHeader);
            this.mStage.addActor(txtContent);
            this.mStage.addActor(mHint);
            this.mStage.addActor(txtSkip);

            mBackgroundFrame = new Image(CoreAssets.getInstance().getTexture("images/fill/play_cell_bg.png"));
            // A square frame as wide as the stage, centred on both axes; drawLevel derives the
            // cell size from its width, so it must be sized before drawLevel runs.
            mBackgroundFrame.setSize((int) mStage.getWidth(), (int) mStage.getWidth());
            mBackgroundFrame.setPosition(mStage.getWidth() / 2 - mBackgroundFrame.getWidth() / 2, mStage.getHeight() / 2 - mBackgroundFrame.getHeight() / 2);

            mStage.addActor(mBackgroundFrame);
            mStage.addActor(mGridLayer);
            drawLevel();

            mHand = new Image(CoreAssets.getInstance().getTexture("images/tutorial/hand.png"));
            mHand.setScale(0.5f);
            mHand.setZIndex(8);
            // The hand demo reads mIsCellList indices 0, 2, 4 and 1, so the level needs at least
            // five cells; with fewer, the get throws, the catch below ends initGui and no hand is
            // added.
            mHand.setPosition(mIsCellList.get(0).getX(),mIsCellList.get(0).getY());
            mStage.addActor(mHand);
            // After a one-second pause, the hand glides for half a second to each of cells 2, 4
            // and 1, waits a second, then is moved below and to the left of the screen rather than
            // removed.
            mHand.addAction(Actions.sequence(
                    Actions.delay(1f),
                    Actions.moveTo(mIsCellList.get(2).getX(),mIsCellList.get(2).getY(),0.5f, Interpolation.linear),
                    Actions.moveTo(mIsCellList.get(4).getX(),mIsCellList.get(4).getY(),0.5f, Interpolation.linear),
                    Actions.moveTo(mIsCellList.get(1).getX(),mIsCellList.get(1).getY(),0.5f, Interpolation.linear),
                    Actions.delay(1f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            mHand.setPosition(-mHand.getWidth(),-mHand.getHeight()*2);
                        }
                    })
            ));
        } catch (Exception e) {

        }
    }

    /**
     * Pads values under 10 with one leading zero, e.g. 7 gives "07" and 12 gives "12".
     */
    private String getTextStage(int vCurrentStage) {
        String vStageDetail = "";
        if (vCurrentStage < 10) {
            vStageDetail = "0" + vCurrentStage;
        } else {
            vStageDetail = vCurrentStage + "";
        }

        return vStageDetail;
    }

    /**
     * Lays out a (vMaxCell + 1) by (vMaxCell + 1) grid of cells inside the background frame, row
     * by row from the bottom. It gives level positions a touch listener and leaves other slots as
     * blank cells, and it pre-fills the start cell.
     */
    private void drawLevel() {
        // Gap between cells shrinks as the board grows: 20 minus twice vMaxCell, floored at 0,
        // e.g. vMaxCell 4 gives 12, and 10 or more gives 0.
        int vReduceSpace = (20 - (vMaxCell * 2) > 0) ? (20 - (vMaxCell * 2)) : 0;
        // Corner radius: 1 when vMaxCell is 1, and 0 for any vMaxCell of 2 or more.
        int vRoundRect = (3 - (vMaxCell * 2) > 0) ? (3 - (vMaxCell * 2)) : 0;
        float vOriginSize = mBackgroundFrame.getWidth();
        // Fits vMaxCell + 1 cells and vMaxCell + 2 gaps into the frame width, e.g. width 720,
        // vMaxCell 4 and gap 12 give (720 - 6 × 12) / 5 = 129.6.
        float vSizeRect = (vOriginSize - (vMaxCell + 2) * vReduceSpace) / (vMaxCell + 1);
        // Row start x: two gaps plus half a cell when the level is at least as wide as it is tall.
        // A taller level gets one cell plus half a cell per unit of (h - w - 1), e.g. w 3 and h 5
        // give 1.5 cells of offset.
        float vX = vReduceSpace + ((vWidth < vHeight) ? (vSizeRect + (vHeight - vWidth - 1) * vSizeRect / 2) : vSizeRect / 2) + mBackgroundFrame.getX() + vReduceSpace;
        // The stage's y axis points up, so row 0 is the bottom row, starting one gap above the
        // frame's bottom edge.
        float vY = vReduceSpace + mBackgroundFrame.getY();

        FillModelPossition model = mFillModelMap.list.get(0);

        Color mLightBackgroundColor = new Color(191.f / 255, 191.f / 255, 187.f / 255, 1);
        Color mDarkBackgroundColor = new Color(85.f / 255, 85.f / 255, 123.f / 255, 1);

        // Three shared textures, one per look; every cell reuses them, and dispose frees them.
        mPixLightTexture = createPixmapRoundCornerRect(mLightBackgroundColor, (int) vSizeRect, (int) vSizeRect, vRoundRect);
        mPixDarkTexture = createPixmapRoundCornerRect(mDarkBackgroundColor, (int) vSizeRect, (int) vSizeRect, vRoundRect);
        mPixBgTexture = createPixmapRoundCornerRect(Color.CLEAR, (int) vSizeRect, (int) vSizeRect, vRoundRect);

        for (int y = 0; y <= vMaxCell; y++) {
            for (int x = 0; x <= vMaxCell; x++) {
                // A null result marks a slot that is not part of the level.
                FillModelPossition cell = getCellFromList(x, y);
                FillCell mCell;
                if (cell != null) {
                    mCell = new FillCell(mPixLightTexture, mPixDarkTexture, true);
                    mCell.mId = cell.id;
                    mCell.mX = cell.x;
                    mCell.mY = cell.y;
                    final FillCell mtmpCell = mCell;
                    mCell.setTransform(true);
                    mCell.setOrigin(Align.center);
                    mCell.addListener(new InputListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            Gdx.app.log("CHECKLAUCH", "TOUCH DOWN");
                            return true;
                        }

                        @Override
                        public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                            // Only reacts during PLAY; checkGameWin switches the state to
                            // GAMEOVER, which freezes the stroke during the win animation.
                            if (MainGame.getInstance().state == GameState.PLAY) {
                                Gdx.app.log("CHECKLAUCH", "TOUCH ENTER");
                                if (MainGame.getInstance().checkSoundOnOff()) {
                                    sClick.play(MainGame.getInstance().vSoundVolume);
                                }
                                Gdx.input.vibrate(5);
                                int count = mFilledCellList.size();
                                // Unfilled cell: either extend the stroke from its tip or, if the
                                // cell is not next to the tip, branch from an earlier stroke cell
                                // beside it.
                                if (!mtmpCell.mIsFill) {
                                    if (count > 0) {
                                        FillCell lastCell = mFilledCellList.get(count - 1);
                                        Vector2 left = new Vector2(lastCell.mX - 1, lastCell.mY);
                                        Vector2 right = new Vector2(lastCell.mX + 1, lastCell.mY);
                                        Vector2 down = new Vector2(lastCell.mX, lastCell.mY - 1);
                                        Vector2 up = new Vector2(lastCell.mX, lastCell.mY + 1);

                                        // Adjacency means the four orthogonal neighbours only;
                                        // diagonal moves do not count.
                                        boolean isLine = (mtmpCell.mX == left.x && mtmpCell.mY == left.y)
                                                || (mtmpCell.mX == right.x && mtmpCell.mY == right.y)
                                                || (mtmpCell.mX == down.x && mtmpCell.mY == down.y)
                                                || (mtmpCell.mX == up.x && mtmpCell.mY == up.y);
                                        if (isLine == true) {
                                            mtmpCell.mIsFill = true;
                                            mtmpCell.reSetDrawable();
                                            mFilledCellList.add(mtmpCell);
                                        } else {
                                            // Not next to the tip: find filled cells that
                                            // neighbour the touched cell and record each one's
                                            // position in the stroke.
                                            left = new Vector2(mtmpCell.mX - 1, mtmpCell.mY);
                                            right = new Vector2(mtmpCell.mX + 1, mtmpCell.mY);
                                            down = new Vector2(mtmpCell.mX, mtmpCell.mY - 1);
                                            up = new Vector2(mtmpCell.mX, mtmpCell.mY + 1);

                                            int indexLeft = -1, indexRight = -1, indexDown = -1, indexUp = -1;
                                            int i = 0;
                                            for (FillCell cell : mFilledCellList) {
                                                if (cell.mX == left.x && cell.mY == left.y) {
                                                    indexLeft = i;
                                                } else if (cell.mX == right.x && cell.mY == right.y) {
                                                    indexRight = i;
                                                } else if (cell.mX == down.x && cell.mY == down.y) {
                                                    indexDown = i;
                                                } else if (cell.mX == up.x && cell.mY == up.y) {
                                                    indexUp = i;
                                                }
                                                i++;
                                            }
                                            // If at least one neighbour is in the stroke, the
                                            // stroke is cut back to the latest such neighbour and
                                            // the touched cell is attached there. E.g. with stroke
                                            // A, B, C, D and the touched cell next to B only,
                                            // maxIndex is 1, so D and C are cleared, giving A, B,
                                            // touched. With no filled neighbour, the touch changes
                                            // nothing.
                                            if (indexLeft >= 0 || indexRight >= 0 || indexDown >= 0 || indexUp >= 0) {
                                                // Directions with no filled neighbour stay at -1, so
                                                // the max picks the latest neighbour that is
                                                // present.
                                                int maxIndex = Math.max(Math.max(indexLeft, indexRight), Math.max(indexDown, indexUp));
                                                for (int index = count - 1; index > maxIndex; index--) {
                                                    FillCell tmpCell = mFilledCellList.get(index);
                                                    tmpCell.mIsFill = false;
                                                    tmpCell.reSetDrawable();
                                                    mFilledCellList.remove(index);
                                                    count--;
                                                }
                                                mtmpCell.mIsFill = true;
                                                mtmpCell.reSetDrawable();
                                                mFilledCellList.add(mtmpCell);
                                            }
                                        }
                                    } else {
                                        // Empty stroke: the first touched cell starts it, wherever
                                        // it is.
                                        mtmpCell.mIsFill = true;
                                        mtmpCell.reSetDrawable();
                                        mFilledCellList.add(mtmpCell);
                                    }
                                } else {
                                    // Touching a cell already in the stroke backtracks to it:
                                    // every later cell is cleared, removing from the end so
                                    // earlier indices stay valid. Touching the tip itself removes
                                    // nothing.
                                    int indexRemove = mFilledCellList.indexOf(mtmpCell);
                                    if (indexRemove < count) {
                                        for (int index = count - 1; index > indexRemove; index--) {
                                            FillCell tmpCell = mFilledCellList.get(index);
                                            tmpCell.mIsFill = false;
                                            tmpCell.reSetDrawable();
                                            mFilledCellList.remove(index);
                                            count--;
                                        }
                                    }
                                }
                                Gdx.app.log("CHECKLAUCH", "COUNT: " + mFilledCellList.size());
                                checkGameWin();
                            }
                        }
                    });
                    mIsCellList.add(mCell);
                } else {
                    // Empty slot: clear texture and a false flag; it gets no listener and is
                    // skipped by the win check.
                    mCell = new FillCell(mPixBgTexture, mPixDarkTexture, false);
                }
                mCell.setPosition(vX, vY);
                mGridLayer.addActor(mCell);
                // Moves to the next column; the row's start x is restored after the inner loop
                // ends.
                vX += vSizeRect + vReduceSpace;
                mCellList.add(mCell);
                // Pre-fills the start cell as the first stroke entry, so the player's first move
                // must be next to it or branch from it.
                if (mCell.mIsCell) {
                    if (mCell.mX == model.x && mCell.mY == model.y) {
                        mCell.mIsFill = true;
                        mCell.reSetDrawable();
                        mFilledCellList.add(mCell);
                    }
                }
            }
            vX = vReduceSpace + ((vWidth < vHeight) ? (vSizeRect + (vHeight - vWidth - 1) * vSizeRect / 2) : vSizeRect / 2) + mBackgroundFrame.getX() + vReduceSpace;
            vY += vSizeRect + vReduceSpace;
        }
    }

    /**
     * Linear search of the level positions that returns the first match, or null for an empty
     * slot; drawLevel calls it once per slot.
     */
    private FillModelPossition getCellFromList(int x, int y) {
        FillModelPossition reVal = null;
        for (int i = 0; i < mFillModelMap.list.size(); i++) {
            try {
                FillModelPossition cell = mFillModelMap.list.get(i);
                int mX = cell.x;
                int mY = cell.y;

                if (x == mX && y == mY) {
                    reVal = cell;
                    break;
                }
            } catch (Exception e) {

            }
        }
        return reVal;
    }

    private void playSoundSlide() {
        // Short vibration, plus the slide sound when sound is on.
        Gdx.input.vibrate(10);
        if (MainGame.getInstance().checkSoundOnOff()) {
            sSlide.play(MainGame.getInstance().vSoundVolume);
        }
    }


    /**
     * Draws a rounded rectangle as four corner circles plus two overlapping rectangles that form a
     * cross; with radius 0, the two rectangles alone cover the whole area. The pixmap is freed
     * once uploaded, but the returned texture must be disposed by the caller.
     */
    public static Texture createPixmapRoundCornerRect(Color color, int width, int height, int cornerRadius) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        // Fill in the main color areas
        pixmap.setColor(color);
        // Fill in the round corners
        pixmap.fillCircle(cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(width - cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(width - cornerRadius, height - cornerRadius, cornerRadius);
        pixmap.fillCircle(cornerRadius, height - cornerRadius, cornerRadius);
        // Fill in the center
        pixmap.fillRectangle(0, cornerRadius, width, height - cornerRadius * 2);
        pixmap.fillRectangle(cornerRadius, 0, width - cornerRadius * 2, height);

        Texture pixmaptex = new Texture(pixmap);
        pixmap.dispose();

        return pixmaptex;
    }

    private void checkGameWin() {
        // The level counts as won only when every level cell in mCellList is filled; empty slots
        // are skipped.
        boolean isFinish = true;
        for (FillCell cell : mCellList) {
            if (cell.mIsCell) {
                if (!cell.mIsFill) {
                    isFinish = false;
                } else {
                    Gdx.app.log("CHECKLAUCH", "TRUE");
                }
            }
        }
        Gdx.app.log("CHECKLAUCH", "TOUCH OVER:" + isFinish);
        if (isFinish) {
            // GAMEOVER makes the cell listeners ignore further touches.
            MainGame.getInstance().state = GameState.GAMEOVER;
            try {
                // Every stroke cell shrinks to 0.5 and then grows to 0.8, 0.8 s in total. Only the
                // last cell also opens the popup, and since all the animations run the same
                // length, it appears as they end.
                for (int index = 0; index < mFilledCellList.size(); index++) {
                    FillCell cell = mFilledCellList.get(index);
                    if (index < mFilledCellList.size() - 1) {
                        cell.addAction(Actions.sequence(
                                Actions.scaleTo(0.5f, 0.5f, 0.4f, Interpolation.linear),
                                Actions.scaleTo(0.8f, 0.8f, 0.4f, Interpolation.linear)
                        ));
                    } else {
                        cell.addAction(Actions.sequence(
                                Actions.scaleTo(0.5f, 0.5f, 0.4f, Interpolation.linear),
                                Actions.scaleTo(0.8f, 0.8f, 0.4f, Interpolation.linear),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        showGameWin(35);
                                    }
                                })
                        ));
                    }
                }
            } catch (Exception e) {
                // If adding the animations fails, the popup is shown at once.
                showGameWin(35);
            }
        }
    }

    public void showGameWin(int vGoldWin) {
        // vGoldWin is not read; the popup only gets the stage size and the game id.
        FillTutorialPopup mOutOfTime = new FillTutorialPopup(mStage.getWidth(), mStage.getHeight(), vGameId);
        mStage.addActor(mOutOfTime);
    }

    public void showRewardedVideo() {
        // Requests a rewarded video ad from the platform control only while mHintCount is under 6;
        // otherwise a popup says no more skips are available.
        if (mHintCount < 6) {
            MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
        } else {
            CmPopup mOutOfTime = new CmPopup(mStage.getWidth(), mStage.getHeight(), "You can't get more skips");
            mStage.addActor(mOutOfTime);
        }
    }


    @Override
    public void showFinishRewardedVideo() {
        // Only shows the +100 message; the gold itself is added in updateHint, not here.
        RewardedVideoFinishPopUp mOutOfTime = new RewardedVideoFinishPopUp(mStage.getWidth(), mStage.getHeight(), "+100 Gold");
        mStage.addActor(mOutOfTime);
    }

    @Override
    public void updateHint() {
        // Adds 100 gold and stores it under vgold while under the cap, e.g. 350 gold becomes 450
        // and mHintCount 4. At 600 or more gold, mHintCount is 6 and nothing more is granted.
        if (mHintCount < 6) {
            vGold += 100;
            mHintCount = vGold / 100;
            MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);

        }
    }

    public void showHint() {
        // Unlocks the next stage only when this is the highest stage reached, so replaying an
        // older stage leaves progress unchanged; the tutorial popup is shown either way.
        if (vCurrentStage == vStage) {
            MainGame.getInstance().setLocalStorage("vdrawfillstage", vCurrentStage + 1);
        }
        showGameWin(0);
       
    }

    private int getRamdomNumber(int min, int max) {
        // Inclusive on both ends: min 2 and max 5 give nextInt(4) + 2, so 2 to 5. A max below min
        // makes the bound zero or negative, which Random rejects with an exception.
        return (new Random()).nextInt((max - min) + 1) + min;
    }

    public boolean checkPixelCollision(final Vector2 imgPos1, final Vector2 imgPos2) {
        final float v1 = imgPos1.x - imgPos2.x;
        final float v2 = imgPos1.y - imgPos2.y;
        // True when the two points are at most 70 units apart, e.g. (0,0) and (42,56) are exactly
        // 70 apart and count as a hit.
        return Math.sqrt(v1 * v1 + v2 * v2) <= 70f;
    }


    @Override
    public void showReviewPopup() {
        // Shown only while the stored vcheckrating value is 0.
        if (MainGame.getInstance().getLocalStorageIsMuted("vcheckrating") == 0) {
            CmReviewPopup mOutOfTime = new CmReviewPopup(mStage.getWidth(), mStage.getHeight(), "Rate and Send us feedback?");
            mStage.addActor(mOutOfTime);
        }
    }

    /****************** GAME CONTROL ****************/
    public void startGame() {
    }

    private void setUpLevel() {

    }

    private void resetLevel() {
    }

    private void backToMenu() {
    }


    @Override
    public void dispose() {
        // Cancels the timer and frees the three textures drawLevel generated; the null checks
        // cover the case where drawLevel never ran. The base class is disposed last.
        timerHandler.cancel();
        if (mPixLightTexture != null) {
            mPixLightTexture.dispose();
        }
        if (mPixDarkTexture != null) {
            mPixDarkTexture.dispose();
        }
        if (mPixBgTexture != null) {
            mPixBgTexture.dispose();
        }
        super.dispose();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    private float normalizeAngle(float angle) {
        // Java's % keeps the sign of the dividend, so a negative result needs 360 added: -30 stays
        // -30 after % and becomes 330, while 725 becomes 5.
        float modAngle = angle % 360;
        if (modAngle < 0)
            modAngle += 360;
        return modAngle;
    }

}
