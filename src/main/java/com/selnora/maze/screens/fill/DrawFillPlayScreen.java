/*
 * Runs one level of a fill puzzle in which the player drags one unbroken path through every
 * playable cell of a square grid. The constructor reads the stored unlocked stage, gold and mute
 * flag and loads the level JSON into mFillModelMap. It then calls initGui, which builds the
 * header, the buttons and the grid frame and ends with drawLevel. drawLevel creates one FillCell
 * per grid slot and pre-fills the last listed position as the start of the path. Each time the
 * pointer enters a playable cell, the path in mFilledCellList grows or is cut back, and then
 * checkGameWin runs. The shared MainGame state gates the grid: input only counts in PLAY, and
 * pause and win move it to PAUSE and GAMEOVER.
 */
package com.selnora.maze.screens.fill;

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
import com.badlogic.gdx.scenes.scene2d.Action;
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
import java.util.Timer;

/**
 * Every actor lives on the mStage inherited from AbstractScreen, and the order of addActor calls
 * decides the draw order.
 */
public class DrawFillPlayScreen extends AbstractScreen {

    //GUI
    private Image mBackground;
    private Image mHeader;
    private Image mBar;
    private Music mBackgroundMusic;
    private Label txtGold;
    private Label txtLevel;
    private Label txtGoldHeader;
    private Label txtLevelHeader;
    private Button mBack;
    private Button mPause;
    private Button mHint;
    private CmRepeatLableItem txtHintCount;
    private Image mBackgroundFrame;
    private Button mReset;
    private Button mVideo;

    //SOUND
    private Sound sClick;
    private Sound sEnd;
    private Sound sWin;
    private Sound sSlide;

    float vXBeginTouch;
    float vXEndTouch;
    float vYBeginTouch;
    float vYEndTouch;

    //LOAD GOLD
    int vGold = 0; //So luong vang
    int vIsMuted = 0;

    //GET LEVEL
    int vWidth = 0; //Lay tu FILE JSON
    int vHeight = 0;//Lay tu FILE JSON
    /**
     * Both grid loops in drawLevel run from 0 to vMaxCell inclusive, so the grid always has
     * (vMaxCell + 1) squared slots.
     */
    int vMaxCell = 0; //Lay giua vWidth va vHeight

    float vLength = 0;
    float vRateScale = 1.5f;
    boolean vIsSwipe = false;

    Settings mSettings = new Settings();

    //TIMER HANDLER
    Timer timerHandler = new Timer();

    /**
     * Recomputed as vGold / 100 after every change to vGold, so 350 gold gives 3 hints.
     */
    private int mHintCount = 0;

    //FOR BACK
    private MainGameCallBack mainGame;
    /**
     * Highest unlocked stage, read from "vdrawfillstage". Gold and unlocking are granted only when
     * it equals vCurrentStage.
     */
    int vStage;
    int vCurrentStage;

    //FOR MODEL FILL
    Group mGridLayer = new Group();
    /**
     * Passed to the pause and win popups, to goToPlay on reset and to the analytics event.
     */
    int vGameId = 6;
    /**
     * Positions parsed from the level's "L" array, in file order. The last entry is the pre-filled
     * start cell.
     */
    private FillModelMap mFillModelMap = new FillModelMap();
    /**
     * Every grid slot, empty ones included, in row order from the bottom row upward. checkGameWin
     * scans this list.
     */
    ArrayList<FillCell> mCellList = new ArrayList<>();
    /**
     * The current path in drawing order. The last element is its head, and new cells may only
     * attach next to it.
     */
    ArrayList<FillCell>  mFilledCellList  =  new  ArrayList<>();
    /**
     * Owns the three textures made in drawLevel. All cells share them, so they are disposed once,
     * in dispose.
     */
    private ArrayList<Texture> mCellTextures = new ArrayList<>();

    float vX0;
    float vY0;
    //FOR ANIMATION
    float vAnimationTime;

    //FOR FLAG
    boolean isGameover;

    /**
     * Any exception during setup, including a missing level file, reaches the outer catch and ends
     * the process through System.exit(0).
     */
    public DrawFillPlayScreen(MainGameCallBack mainGame, int currentStage) {
        // Store our main game and assign screen type
        try {
            Gdx.app.log("CHECKLAUCH", "START");
            mScreenType = 3;
            MainGame.getInstance().state = GameState.PLAY;
            this.mainGame = mainGame;
            //Lay level hien tai
            vStage = MainGame.getInstance().getLocalStorage("vdrawfillstage");
            // Gold and the mute flag are both read through getLocalStorageIsMuted, and gold is
            // written back through setLocalStorageIsMuted.
            vGold = MainGame.getInstance().getLocalStorageIsMuted("vgold");
            vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
            // Integer division: 250 gold gives 2 hints.
            mHintCount = (int) (vGold / 100);
            MainGame.getInstance().vPlayMode = 1;
            MainGame.getInstance().vIsFirstPlay = true;
            this.vCurrentStage = currentStage;
            MainGame.getInstance().vIsMoving = false;

            vX0 = 135;
            vY0 = 600;
            vAnimationTime = 0.08f;
            isGameover = false;

            //GET DATA
            JsonValue val = null;
            // Returns null if the file cannot be read or parsed, and the getString call below then
            // throws into the outer catch.
            val = parseJSONData(currentStage);

            // Width and height are stored as strings in the JSON, so they are trimmed and then
            // parsed.
            vWidth = Integer.parseInt(val.getString("w").trim());
            vHeight = Integer.parseInt(val.getString("h").trim());
            mFillModelMap.width = vWidth;
            mFillModelMap.height = vHeight;
            vMaxCell = vWidth > vHeight ? vWidth : vHeight;
            // Walks the children of the "L" array through their next links.
            JsonValue listArrow = val.get("L").child;

            // Ids start at 1 in file order. An entry without an integer x or y throws before add
            // and id++, so it is skipped without using up an id.
            int id = 1;
            for (; listArrow != null; listArrow = listArrow.next) {
                try {
                    int x = listArrow.getInt("x");
                    int y = listArrow.getInt("y");
                    FillModelPossition position = new FillModelPossition();
                    position.id = id;
                    position.x = x;
                    position.y = y;
                    mFillModelMap.list.add(position);
                    id++;
                } catch (Exception ex) {

                }
            }
            // Must run after the positions are loaded, because drawLevel reads mFillModelMap.
            initGui();
            MainGame.getInstance().getControl().showHideBanner(true);
            // The review popup is offered only on stage 3, and only when vShowReview is set.
            if(vCurrentStage == 3 && MainGame.getInstance().vShowReview){
                showReviewPopup();
            }
            MainGame.getInstance().getControl().logFireBaseCustomEvents(1,String.valueOf(vGameId),"Fill");
        } catch (Exception ex) {
            System.exit(0);
        }
    }

    /**
     * Reads levels/fill/lvl<level>.json, so level 12 maps to "levels/fill/lvl12.json". On any
     * failure it prints the stack trace and returns null.
     */
    public JsonValue parseJSONData(int level) {

        JsonValue val = null;
        try {
            String fileContent = Gdx.files.internal("levels/fill/lvl"+ level +".json").readString(); //Doc noi dung file
            Json json = new Json();
            JsonReader reader = new JsonReader();
            val = reader.parse(fileContent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return val;
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    public void render(float delta) {
        try {
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            // Act
            mStage.act();
            mStage.draw();
        } catch (Exception ex) {
            mainGame.goToMenu();
        }
    }

    private void initGui() {
        try {
            // This clear colour persists for every glClear in render.
            Gdx.gl.glClearColor(41f / 255f, 41f / 255f, 41f / 255f, 1);
            isGameover = false;
            //INIT BACKGROUND
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_bg.png"));
            mBackground.setPosition(0, 0);
            mBackground.setSize(mStage.getWidth(),mStage.getHeight());

            //INIT MENU BUTTON
            mBack = new Button(
                    new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bt_home.png")))
            );
            // The back button's left edge sits 3.5 button widths left of centre. The pause
            // button's left edge sits 2.5 widths right of centre, so its right edge lands 3.5
            // widths right, which mirrors the back button. Both sit 1.25 heights below the top.
            mBack.setPosition(mStage.getWidth()/2 - mBack.getWidth()*3.5f,mStage.getHeight() - mBack.getHeight()*1.25f);

            mPause = new Button(
                    new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bt_pause.png")))
            );
            mPause.setPosition(mStage.getWidth()/2 + mPause.getWidth()*2.5f,mStage.getHeight() - mPause.getHeight()*1.25f);

            mHeader = new Image(
                    new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_header.png")))
            );
            // The header hangs four header heights below the pause button's bottom edge. The bar
            // sits a third of its own height above that edge.
            mHeader.setPosition(mStage.getWidth()/2 - mHeader.getWidth()/2,mPause.getY() - mHeader.getHeight()*4);

            mBar = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_bar_bg.png"));
            mBar.setPosition(mStage.getWidth()/2 - mBar.getWidth()/2,mPause.getY() + mBar.getHeight()/3);

            txtGoldHeader = new Label("MCELL", CoreAssets.getInstance().getSkin(),"default3");
            txtGoldHeader.setFontScale(1.35f);
            txtGoldHeader.setAlignment(Align.center);
            txtGoldHeader.setColor(9/255f, 51/255f, 97/255f,1);
            // Centred 0.25 of the header width (1.25 / 5) left of the screen centre, and above the
            // bar's midline. The value label below it sits under the midline.
            txtGoldHeader.setPosition(mStage.getWidth()/2 - mHeader.getWidth()/5f*1.25f - txtGoldHeader.getWidth()/2, mBar.getY() + mBar.getHeight()/2 + txtGoldHeader.getHeight()/4);

            // Despite the field name, this shows the grid size under the "MCELL" caption, padded
            // by getTextStage, so 5 shows as "05".
            txtGold = new Label(getTextStage(vMaxCell), CoreAssets.getInstance().getSkin(),"default3");
            txtGold.setFontScale(1.35f);
            txtGold.setAlignment(Align.center);
            txtGold.setColor(9/255f, 51/255f, 97/255f,1);
            txtGold.setPosition(mStage.getWidth()/2 - mHeader.getWidth()/5f*1.25f - txtGold.getWidth()/2, mBar.getY() + mBar.getHeight()/2 - txtGold.getHeight());

            txtLevelHeader = new Label("LEVEL", CoreAssets.getInstance().getSkin(),"default3");
            txtLevelHeader.setFontScale(1.35f);
            txtLevelHeader.setAlignment(Align.right);
            txtLevelHeader.setColor(9/255f, 51/255f, 97/255f,1);
            // The level column is centred 1.25 / 4.7, about 0.27, of the header width right of
            // centre.
            txtLevelHeader.setPosition(mStage.getWidth()/2 + mHeader.getWidth()/(4.7f)*1.25f - txtLevelHeader.getWidth()/2, mBar.getY() + mBar.getHeight()/2 + txtLevelHeader.getHeight()/4);

            txtLevel = new Label(getTextStage(vCurrentStage), CoreAssets.getInstance().getSkin(),"default3");
            txtLevel.setFontScale(1.35f);
            txtLevel.setAlignment(Align.center);
            txtLevel.setColor(9/255f, 51/255f, 97/255f,1);
            txtLevel.setPosition(mStage.getWidth()/2 + mHeader.getWidth()/4.7f*1.25f - txtLevel.getWidth()/2, mBar.getY() + mBar.getHeight()/2 - txtLevel.getHeight());

            //INIT SOUND
            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            sEnd = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            sSlide = CoreAssets.getInstance().getSound("sounds/slide.mp3");

            /**
             * LISTENER
             */
            mBack.setTransform(true);
            mBack.setOrigin(1);
            mBack.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Press feedback: the button grows to 1.2 over 0.05 s and shrinks back over
                    // another 0.05 s.
                    Action sequenceAction = Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),Actions.scaleTo(1.0f, 1.0f, 0.05f));
                    mBack.addAction(sequenceAction);
                    // Returning true is what makes scene2d deliver the matching touchUp to this
                    // listener.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if(MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    mainGame.goToMenu();
                }
            });

            mPause.setTransform(true);
            mPause.setOrigin(1);
            mPause.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    Action sequenceAction = Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),Actions.scaleTo(1.0f, 1.0f, 0.05f));
                    mPause.addAction(sequenceAction);
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if(MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // Setting PAUSE first makes the cell listeners ignore entries while the popup
                    // is open.
                    MainGame.getInstance().state = GameState.PAUSE;
                    MazePausePopup pausePopup = new MazePausePopup(mStage.getWidth(), mStage.getHeight(), vGameId);
                    mStage.addActor(pausePopup);
                }
            });



            mHint = new Button(
                    new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bt_hint.png")))
            );
            // Hint, reset and video sit on one row 85 plus half a button height above the bottom.
            // Reset is 300 left of centre and video 300 right of it.
            mHint.setPosition(mStage.getWidth()/2 - mHint.getWidth()/2, mHint.getHeight()/2 + 85);
            mHint.setTransform(true);
            mHint.setOrigin(1);
            mHint.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    Action sequenceAction = Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),Actions.scaleTo(1.0f, 1.0f, 0.05f));
                    mHint.addAction(sequenceAction);
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if(MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // showHint runs first and saves gold unchanged, then 100 is taken off and
                    // saved. With 250 gold the stored value ends at 150, leaving 1 hint.
                    if(mHintCount > 0){
                        showHint();
                        MainGame.getInstance().setLocalStorageIsMuted("vgold",vGold - 100);
                        vGold -= 100;
                        mHintCount = (int) (vGold / 100);
                        txtHintCount.setTxtRepeat(mHintCount);
                    }else{
                        // With no hints left, a rewarded video is offered instead.
                        RewardedVideoPopUp popup = new RewardedVideoPopUp(mStage.getWidth(),mStage.getHeight(),"View video to get more skips ?");
                        mStage.addActor(popup);
                    }
                }
            });
            // The badge sits over the hint button's upper-right corner, at 0.9 of its width and
            // 0.9 of its height.
            txtHintCount = new CmRepeatLableItem(mHintCount);

            txtHintCount.setOrigin(1);
            txtHintCount.setPosition(mHint.getX() + mHint.getWidth()*0.9f - txtHintCount.getWidth()/2,mHint.getY() + mHint.getHeight()*0.9f - txtHintCount.getHeight()/2);

            mReset = new Button(
                    new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bt_reset.png")))
            );
            mReset.setPosition(mStage.getWidth()/2 - 300 - mReset.getWidth()/2, mReset.getHeight()/2 + 85);
            mReset.setTransform(true);
            mReset.setOrigin(1);
            mReset.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    Action sequenceAction = Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),Actions.scaleTo(1.0f, 1.0f, 0.05f));
                    mReset.addAction(sequenceAction);
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    try {
                        if (MainGame.getInstance().checkSoundOnOff()) {
                            sClick.play(MainGame.getInstance().vSoundVolume);
                        }
                        // Restarts by building a fresh screen for the same stage. Any exception
                        // here is swallowed.
                        mainGame.goToPlay(vGameId, vCurrentStage);
                    } catch (Exception ex) {

                    }
                }
            });

            mVideo = new Button(
                    new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/unblock/play_bt_video.png")))
            );
            mVideo.setPosition(mStage.getWidth()/2 + 300 - mVideo.getWidth()/2, mVideo.getHeight()/2 + 85);
            mVideo.setTransform(true);
            mVideo.setOrigin(1);
            mVideo.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    Action sequenceAction = Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),Actions.scaleTo(1.0f, 1.0f, 0.05f));
                    mVideo.addAction(sequenceAction);
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if(MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // The flag is set before the ad is requested.
                    MainGame.getInstance().vIsRewardedPlay = true;
                    showRewardedVideo();
                }
            });

            /**
             * INIT STAGE
             */
            mStage.addActor(mBackground);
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
            //CREATE BACKGROUND CELL
            mBackgroundFrame = new Image(CoreAssets.getInstance().getTexture("images/fill/play_cell_bg.png"));
            // A square as wide as the stage, centred vertically. drawLevel sizes and places every
            // cell from this frame, so it must exist before drawLevel runs.
            mBackgroundFrame.setSize((int) mStage.getWidth(), (int) mStage.getWidth());
            mBackgroundFrame.setPosition(mStage.getWidth() / 2 - mBackgroundFrame.getWidth() / 2,
                    mStage.getHeight() / 2 - mBackgroundFrame.getHeight() / 2);
            mStage.addActor(mBackgroundFrame);
            mStage.addActor(mGridLayer);
            drawLevel();
        } catch (Exception ex) {

        }
    }

    /**
     * Pads to two digits: 7 becomes "07" and 12 stays "12".
     */
    private String getTextStage(int stage){
        if(stage < 10){
            return "0" + stage;
        }
        return ""+stage;
    }


    private void setUpLevel() {

    }

    private void drawLevel() {
        // The gap shrinks as the grid grows: vMaxCell 5 gives 20 - 10 = 10, and vMaxCell 10 or
        // more gives 0. The corner radius is 1 only when vMaxCell is 1, and 0 otherwise.
        int margin = (20 - (vMaxCell*2)) > 0 ? (20 - (vMaxCell*2)) : 0;
        int cornerRadius = (3 - (vMaxCell*2)) > 0 ? (3 - (vMaxCell*2)) : 0;
        // vMaxCell + 1 cells share the frame width after vMaxCell + 2 gaps. A 720-wide frame with
        // vMaxCell 5 gives (720 - 10 * 7) / 6, about 108.3.
        float cellSize = (mBackgroundFrame.getWidth() - (margin * (vMaxCell + 2)))/(vMaxCell + 1);
        float cellDistance = margin;
        float x0,y0;
        // A level taller than it is wide is shifted right. With height 5 and width 3, x0 is margin
        // + 1.5 cells, where a wide or square level gets margin + 0.5 cell.
        if (vWidth < vHeight) {
            x0 = margin + cellSize + (vHeight - vWidth - 1) * cellSize / 2;
        } else {
            x0 = margin + cellSize / 2f;
        }
        float x = mBackgroundFrame.getX() + x0 + cellDistance;
        // Rows advance upward from here, so row 0 in the level data is the bottom row on screen.
        float y = mBackgroundFrame.getY() + cellSize / 2f + cellDistance;
        // The last position of the level is the pre-filled start cell
        FillModelPossition start = mFillModelMap.list.get(mFillModelMap.list.size() - 1);
        Color color = new Color(191 / 255f, 191 / 255f, 187 / 255f, 1);
        Color fillColor = new Color(85 / 255f, 85 / 255f, 123 / 255f, 1);
        // The transparent texture goes to non-playable slots, so they take up space but show
        // nothing.
        Color  c = Color.CLEAR;
        Texture t = createPixmapRoundCornerRect(c, (int)cellSize, (int)cellSize, cornerRadius);
        Texture tFill = createPixmapRoundCornerRect(color, (int)cellSize, (int)cellSize, cornerRadius);
        Texture tEmptyFill = createPixmapRoundCornerRect(fillColor, (int)cellSize, (int)cellSize, cornerRadius);
        mCellTextures.add(t);
        mCellTextures.add(tFill);
        mCellTextures.add(tEmptyFill);
        // i is the row (level y) and j the column (level x), which is why getCellFromList gets (j,
        // i). vMaxCell 4 makes 25 slots.
        for(int i = 0; i<=vMaxCell; i++){
            for(int j = 0; j<=vMaxCell; j++){
                FillModelPossition current = getCellFromList(j,i);
                final FillCell cell;
                if(current != null){
                    cell = new FillCell(tFill,tEmptyFill,true);
                    cell.mId = current.id;
                    cell.mX = current.x;
                    cell.mY = current.y;
                    final FillCell mCell = cell;
                    cell.setTransform(true);
                    cell.setOrigin(1);
                    // The path is driven by enter events, which the stage fires each time the
                    // pointer moves onto this cell, so dragging across the grid extends or cuts
                    // back the path one cell at a time.
                    cell.addListener(new InputListener(){
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            Gdx.app.log("CHECKLAUCH", "TOUCH DOWN");
                            return true;
                        }

                        @Override
                        public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                            Gdx.app.log("CHECKLAUCH", "TOUCH ENTER");
                            // Entries count only in PLAY, so the grid is frozen while paused and
                            // after a win.
                            if(MainGame.getInstance().state == GameState.PLAY){
                                if (MainGame.getInstance().checkSoundOnOff()) {
                                    sClick.play(MainGame.getInstance().vSoundVolume);
                                }
                                Gdx.input.vibrate(5);
                                int count = mFilledCellList.size();
                                // An unfilled cell either extends the path from its head or cuts
                                // the path back. A filled cell cuts the path back to itself.
                                if(!mCell.mIsFill){
                                    if(count > 0){
                                        FillCell lastCell = mFilledCellList.get(count - 1);
                                        // Only the four orthogonal neighbours of the head count,
                                        // so a diagonal step does nothing. For a head at (2,3)
                                        // they are (1,3), (3,3), (2,2) and (2,4).
                                        Vector2 v1 = new Vector2(lastCell.mX - 1, lastCell.mY);
                                        Vector2 v2 = new Vector2(lastCell.mX + 1, lastCell.mY);
                                        Vector2 v3 = new Vector2(lastCell.mX, lastCell.mY - 1);
                                        Vector2 v4 = new Vector2(lastCell.mX, lastCell.mY + 1);
                                        boolean isContain = (mCell.mX == v1.x && mCell.mY == v1.y) ||
                                                (mCell.mX == v2.x && mCell.mY == v2.y) ||
                                                (mCell.mX == v3.x && mCell.mY == v3.y) ||
                                                (mCell.mX == v4.x && mCell.mY == v4.y);
                                        if(isContain){
                                            mCell.mIsFill = true;
                                            mCell.reSetDrawable();
                                            mFilledCellList.add(mCell);
                                        }else{
                                            // Cut the path back to the latest filled neighbour of this cell
                                            Vector2 c1 = new Vector2(mCell.mX - 1, mCell.mY);
                                            Vector2 c2 = new Vector2(mCell.mX + 1, mCell.mY);
                                            Vector2 c3 = new Vector2(mCell.mX, mCell.mY - 1);
                                            Vector2 c4 = new Vector2(mCell.mX, mCell.mY + 1);
                                            // Each of i1 to i4 holds the path index of one
                                            // neighbour of the entered cell, or -1 if that
                                            // neighbour is not on the path.
                                            int index = 0;
                                            int i1 = - 1, i2 = -1, i3 = -1, i4 = -1;

                                            for(FillCell c : mFilledCellList){
                                                if(c.mX == c1.x && c.mY == c1.y){
                                                    i1 = index;
                                                }else if(c.mX == c2.x && c.mY == c2.y){
                                                    i2 = index;
                                                }else if(c.mX == c3.x && c.mY == c3.y){
                                                    i3 = index;
                                                }else if(c.mX == c4.x && c.mY == c4.y){
                                                    i4 = index;
                                                }
                                                index++;
                                            }
                                            // An unfilled cell with no filled neighbour is ignored
                                            // and stays unfilled.
                                            if(i1 >= 0 || i2 >= 0 || i3 >=0 || i4 >=0){
                                                // Unfound neighbours stay at -1 and lose to any
                                                // found index. Take the path (0,0), (1,0), (1,1),
                                                // (2,1) and enter (0,1): its neighbours sit at
                                                // indexes 0 and 2, so the max is 2. (2,1) is removed
                                                // and (0,1) is appended after (1,1).
                                                int maxIndex = Math.max(Math.max(i1,i2),Math.max(i3,i4));
                                                // Removes from the tail, clearing each cell's fill
                                                // flag and redrawing it as it goes.
                                                while(count - 1 > maxIndex){
                                                    FillCell c = mFilledCellList.get(count - 1);
                                                    c.mIsFill = false;
                                                    c.reSetDrawable();
                                                    mFilledCellList.remove(count - 1);
                                                    count--;
                                                }
                                                mCell.mIsFill = true;
                                                mCell.reSetDrawable();
                                                mFilledCellList.add(mCell);
                                            }
                                        }
                                    }else{
                                        // With an empty path, any unfilled cell becomes its first
                                        // cell.
                                        mCell.mIsFill = true;
                                        mCell.reSetDrawable();
                                        mFilledCellList.add(mCell);
                                    }
                                }else{

                                    // Moving back onto a filled cell undoes every step after it.
                                    // From a five-cell path, entering index 2 unfills indexes 3
                                    // and 4. Entering the head removes nothing.
                                    int index = mFilledCellList.indexOf(mCell);
                                    if(index < count){
                                        while(count - 1 > index){
                                            FillCell c = mFilledCellList.get(count -1);
                                            c.mIsFill = false;
                                            c.reSetDrawable();
                                            mFilledCellList.remove(count - 1);
                                            count--;
                                        }
                                    }
                                }
                                Gdx.app.log("CHECKLAUCH", "COUNT: " + mFilledCellList.size());
                                // Runs after every counted entry, whatever the path did.
                                checkGameWin();
                            }
                        }
                    });
                }else{
                    // Non-playable slots get no listener, and their position fields are left at
                    // their defaults.
                    cell = new FillCell(t,tEmptyFill,false);
                }

                cell.setPosition(x,y);
                mGridLayer.addActor(cell);
                // Each slot takes one cell width plus one gap. x resets at the end of the row and
                // y moves up one row.
                x += cellSize + cellDistance;

                mCellList.add(cell);

                // Only a playable cell can match the start, because mX and mY are set only on
                // playable cells. Seeding it here makes every path begin at the last listed
                // position.
                if(cell.mIsCell){
                    if(cell.mX == start.x && cell.mY == start.y){
                        cell.mIsFill = true;
                        cell.reSetDrawable();
                        mFilledCellList.add(cell);
                    }
                }
            }

            x = mBackgroundFrame.getX() + x0 + cellDistance;
            y += cellSize + cellDistance;
        }
    }

    /**
     * Linear scan returning the first entry at (x, y), or null. With duplicate positions the first
     * one wins.
     */
    private FillModelPossition getCellFromList(int x, int y){
        FillModelPossition result = null;
        try{
            for(int i=0; i<mFillModelMap.list.size();i++){
                result = mFillModelMap.list.get(i);
                if(x == result.x && y == result.y){
                    break;
                }
                result = null;
            }
        }catch (Exception ex){

        }
        return result;
    }

    /**
     * Vibrates for 10 ms and plays the slide sound only when sound is on.
     */
    private void playSoundSlide() {
        Gdx.input.vibrate(10);
        if (MainGame.getInstance().checkSoundOnOff()) {
            sSlide.play(MainGame.getInstance().vSoundVolume);
        }
    }

    /**
     * Four corner discs plus a horizontal band and a vertical band form a rounded rectangle. For
     * 100x100 with radius 3, the discs are centred at (3,3), (97,3), (97,97) and (3,97), and the
     * bands cover rows 3 to 97 and columns 3 to 97. With radius 0 the two bands alone cover the
     * whole area. The caller owns the returned texture and must dispose it.
     */
    public static Texture createPixmapRoundCornerRect(Color color, int w, int h, int radius) {

        Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);

        pixmap.fillCircle(radius,  radius, radius);
        pixmap.fillCircle(w - radius,  radius, radius);
        pixmap.fillCircle(w - radius, h - radius,  radius);
        pixmap.fillCircle(radius, h - radius,  radius);

        pixmap.fillRectangle(0, radius, w, h - 2 * radius);
        pixmap.fillRectangle(radius, 0, w - 2 * radius, h);


        // The texture is built from the pixmap's pixels before the pixmap is disposed.
        Texture t = new Texture(pixmap);
        pixmap.dispose();

        return t;
    }

    private void checkGameWin() {
        // The level counts as finished only when every playable cell is filled. Fill flags are set
        // only through the path logic, so this means the path covers the grid.
        boolean isFinish = true;
        for(FillCell c: mCellList){
            if(c.mIsCell){
                if(!c.mIsFill){
                    isFinish = false;
                }else{
                    Gdx.app.log("CHECKLAUCH", "TRUE");
                }
            }
        }
        Gdx.app.log("CHECKLAUCH", "TOUCH OVER:"+isFinish);
        if (isFinish) {
            // GAMEOVER stops the cell listeners from changing the path during the end animation.
            MainGame.getInstance().state = GameState.GAMEOVER;
            // Gold and unlocking happen only on the highest unlocked stage: +35 gold, and the
            // stored stage moves to the next one. Replaying an earlier stage grants neither.
            if (vCurrentStage== vStage) {
                vGold +=  35;
                MainGame.getInstance().setLocalStorageIsMuted("vgold",vGold);
                MainGame.getInstance().setLocalStorage("vdrawfillstage",vCurrentStage + 1);
            }
            try{
                // Every path cell shrinks to 0.5 and then grows to 0.8, over 0.4 s each. Only the
                // last cell's sequence ends with the popup, and all of them start together, so the
                // popup appears once the whole animation is done.
                for(int i=0; i<mFilledCellList.size();i++){
                    FillCell c = mFilledCellList.get(i);
                    if(i < mFilledCellList.size() - 1){
                        c.addAction(Actions.sequence(Actions.scaleTo(0.5f,0.5f,0.4f, Interpolation.linear),Actions.scaleTo(0.8f,0.8f,0.4f, Interpolation.linear)));
                    }else{
                        c.addAction(Actions.sequence(Actions.scaleTo(0.5f,0.5f,0.4f, Interpolation.linear),Actions.scaleTo(0.8f,0.8f,0.4f, Interpolation.linear),Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                showGameWin(35);
                            }
                        })));
                    }
                }
            }catch (Exception ex){
                // If attaching the actions throws, the popup is shown straight away.
                showGameWin(35);
            }
        }
    }

    public void showGameWin(int gold){
        GameWinPopup gameWin = new GameWinPopup(mStage.getWidth(), mStage.getHeight(), vGameId,gold,vCurrentStage);
        mStage.addActor(gameWin);
    }

    /**
     * Ads are requested only while there are fewer than 6 hints, that is below 600 gold. Otherwise
     * a refusal popup is shown.
     */
    public void showRewardedVideo(){
        if(mHintCount < 6){
            MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
        }else{
            CmPopup popup = new CmPopup(mStage.getWidth(),mStage.getHeight(),"You can't get more skips");
            mStage.addActor(popup);
        }
    }

    @Override
    public void showFinishRewardedVideo() {
        RewardedVideoFinishPopUp popUp = new RewardedVideoFinishPopUp(mStage.getWidth(),mStage.getHeight(),"+100 Gold");
        mStage.addActor(popUp);
    }

    @Override
    public void updateHint() {
        if(mHintCount < 6){
            vGold += 100;
            mHintCount = (int) (vGold / 100);
            txtHintCount.setTxtRepeat(mHintCount);
            MainGame.getInstance().setLocalStorageIsMuted("vgold",vGold);
        }
    }

    /**
     * A hint skips the level. It unlocks the next stage when this is the highest one, saves gold
     * unchanged and shows the win popup with 0 gold. The caller takes off the 100-gold cost after
     * this returns.
     */
    public void showHint(){

        if(vCurrentStage== vStage){
            MainGame.getInstance().setLocalStorage("vdrawfillstage",vCurrentStage + 1);
        }
        vGold += 0;
        MainGame.getInstance().setLocalStorageIsMuted("vgold",vGold);
        showGameWin(0);
    }

    /**
     * Inclusive on both ends: min 2 and max 5 call nextInt(4) + 2, giving 2 to 5.
     */
    private int getRamdomNumber(int min, int max) {
        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }


    /**
     * True when the Euclidean distance is at most 70. (0,0) and (42,56) are exactly 70 apart, so
     * they collide.
     */
    public boolean checkPixelCollision(Vector2 p1, Vector2 p2) {
        boolean isCollision = false;
        float deltaX = p1.x - p2.x;
        float deltaY = p1.y - p2.y;
        double distance = Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));
        if (distance <= 70f)
            isCollision = true;
        return isCollision;
    }

    @Override
    public  void showReviewPopup(){
        if(MainGame.getInstance().getLocalStorageIsMuted("vcheckrating") == 0){
            CmReviewPopup popup = new CmReviewPopup(mStage.getWidth(),mStage.getHeight(),"Rate and Send us feedback?");
            mStage.addActor(popup);
        }
    }

    public void startGame() {

    }

    @Override
    public void dispose() {
        // Cancelling the timer stops it from running any further tasks. Clearing the list after
        // disposal means a second dispose call cannot free the same textures twice.
        timerHandler.cancel();
        for (Texture tex : mCellTextures) {
            tex.dispose();
        }
        mCellTextures.clear();
        super.dispose();
    }

    @Override
    public void resize(int width, int heigth) {
        super.resize(width, heigth);
    }

    private void resetLevel(){

    }

    private void backToMenu() {

    }
    /**
     * Java's % keeps the sign of the dividend, so -30 stays -30 and then becomes 330. 725 becomes
     * 5.
     */
    private float normalizeAngle(float angle) {
        angle %= 360f;
        if (angle < 0.0f) {
            angle += 360.0f;
        }
        return angle;
    }
}
