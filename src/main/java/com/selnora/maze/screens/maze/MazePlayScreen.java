/*
 * Runs one maze level. The constructor reads the level's JSON file into a grid size, player and
 * coin corner coordinates, and a list of wall segments. It then sizes a square cell to fit the
 * screen and builds the header, buttons and a maze layer holding wall rectangles, the player and
 * the coin. A stage-wide listener turns drags into one of four swipe methods. Each swipe asks
 * checkBar whether a wall blocks the player's cell, shifts the four corners one cell, and animates
 * the move. On arrival it tests for the coin and keeps sliding while exactly one onward exit is
 * open. The MainGame singleton's state and vIsMoving flag gate all input.
 */
package com.selnora.maze.screens.maze;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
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
import com.selnora.maze.models.maze.Bar;
import com.selnora.maze.models.maze.Coin;
import com.selnora.maze.models.maze.Player;
import com.selnora.maze.objects.maze.CmPopup;
import com.selnora.maze.objects.maze.CmRectangle;
import com.selnora.maze.objects.maze.CmReviewPopup;
import com.selnora.maze.objects.maze.GameWinPopup;
import com.selnora.maze.objects.maze.MazePausePopup;
import com.selnora.maze.utils.Settings;

import java.util.ArrayList;

/**
 * The constructor must set every level field before initGui runs, because the whole layout, the
 * walls and the sprites are built only once there from vRow, vCol and vLength.
 */
public class MazePlayScreen extends AbstractScreen {
    
    /**
     * Navigation callback, used to return to the menu and to restart the current stage.
     */
    private MainGameCallBack mainGame;
    float vLineWidth;
    /**
     * Bar segments in file order, appended only by the constructor; initGui reads them by index up
     * to mBarLength.
     */
    ArrayList<Bar> mBars = new ArrayList<Bar>();
    /**
     * One "x1-y1--x2-y2" key per bar, in the endpoint order the file gives, for example "3-1--3-2"
     * for a bar from (3,1) to (3,2). checkBar tests membership by exact string, so the key format
     * built here and the one built in checkBar must stay identical.
     */
    ArrayList<String> vRectangleList;
    /**
     * Set when a move starts; cleared when a slide ends at a junction, a dead end or the coin.
     */
    boolean vFirstSwipe = false;
    boolean mCheckGameWin = false;
    int vIsMuted = 0;
    /**
     * vGold is the stored "vgold" total; vRow and vCol are the grid dimensions read from the level
     * file.
     */
    int vGold, vRow, vCol;
    /**
     * vCurrentStage is the stage being played; vStage is the stored "vMazeStage" value that
     * checkGameWin compares it with before paying gold and unlocking the next stage.
     */
    int vCurrentStage, vStage;
    int vCurrentVertical = 3;
    // swipe
    float vXBeginTouch, vYBeginTouch, vXEndTouch, vYEndTouch;
    /**
     * Becomes true only once a drag happens, so a plain tap never counts as a swipe.
     */
    boolean vIsSwipe = false;
    /**
     * vLength is one cell's edge in stage units; vAnimationTime is seconds per one-cell move.
     * setupLength sets vHeight1 and vWidth2 to vLength, which the swipe methods use to compute
     * cell centres, and sets vWidth1 and vHeight2 to 10.
     */
    float vLength, vAnimationTime, vHeight1 = 0, vWidth1 = 10, vHeight2 = 10, vWidth2 = 0;
    /**
     * The largest x and largest y among the four player corners, i.e. the top-right grid point of
     * the player's cell. checkBar reads these, so they must be recomputed before every checkBar
     * call.
     */
    int vXPlayerMax, vYPlayerMax;
    /**
     * Pixel coordinates derived from the max corner, recomputed on each move; the animation itself
     * moves from the image's current position, not from these.
     */
    float vXPlayerFinal, vYPlayerFinal;
    /**
     * While the layout is computed, vY0 is the maze layer's y on screen. initGui then zeroes vX0
     * and vY0, because actors inside mMazeLayer are placed relative to the layer's own origin.
     */
    float vX0, vY0, vPlayerLength;
    /**
     * Every wall actor added to the maze layer, in bar order.
     */
    ArrayList<CmRectangle> rectList = new ArrayList<CmRectangle>();
    /**
     * The four corners of the player's cell in grid units, copied from the level's player entry;
     * each move shifts all of them by one along a single axis.
     */
    int vX1Player, vY1Player, vX2Player, vY2Player, vX3Player, vY3Player, vX4Player, vY4Player;
    /**
     * Count of bars that parsed successfully; fixed after construction.
     */
    int mBarLength;
    // screen component
    private Group mMazeLayer = new Group();

    private Image mBackground;
    private Image mHeader;
    Image vPlayer, vCoin;
    private Button mBack;
    private Button mPause;
    private Button mHint;
    private Button mReset;
    private Button mVideo;
    private Label txtClassicHeader, txtClassic;
    private Label txtLevelHeader, txtLevel;
    /**
     * Fetched in initGui; each is played only when checkSoundOnOff is true, at vSoundVolume.
     */
    private Sound sClick, sRun, sHit;

    private Music mBackgroundMusic;
    Player vPlayerJson = new Player();
    Coin vCoinJson = new Coin();

    Settings mSettings = new Settings();
    /**
     * Passed to analytics, the pause and win popups, and goToPlay when restarting.
     */
    int vGameId = 1;
    
    /**
     * Builds the level in order: storage values, level file, cell sizes, then the GUI. Any
     * exception that reaches the outer catch ends the process through System.exit(0).
     */
    public MazePlayScreen(MainGameCallBack maingame, int stage) {
    	try{
	        mScreenType = 3;
	        // game state
	        MainGame.getInstance().state = GameState.PLAY;
	        this.mainGame = maingame;
	
	        // Read before the stage is set so checkGameWin can tell a first clear of the newest
	        // stage from a replay.
	        vStage = MainGame.getInstance().getLocalStorage("vMazeStage");
	        vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
	
	        // set play mode classic
	        MainGame.getInstance().vPlayMode = 1;
	        // check first time
	        vRectangleList = new ArrayList<String>();
	        MainGame.getInstance().vIsFirstPlay = true;
	        vCurrentStage = stage;
	        vGold = MainGame.getInstance().getLocalStorage("vgold");
	
	        // no move in progress
	        MainGame.getInstance().vIsMoving = false;
	        // parseJSONData returns null when the file can't be read or parsed; the getString call
	        // below then throws, and the outer catch exits.
	        JsonValue jsonTemp = parseJSONData(vCurrentStage);
	        // Row and column are read as strings and trimmed before parsing, so " 15 " gives 15;
	        // the player and coin coordinates below must be JSON integers.
	        vRow = Integer.parseInt(jsonTemp.getString("row").trim());
	        vCol = Integer.parseInt(jsonTemp.getString("column").trim());
	        // player data
	        JsonValue jsonTempPlayer = jsonTemp.get("player");
	        vPlayerJson.x1 = jsonTempPlayer.getInt("x1");
	        vPlayerJson.x2 = jsonTempPlayer.getInt("x2");
	        vPlayerJson.x3 = jsonTempPlayer.getInt("x3");
	        vPlayerJson.x4 = jsonTempPlayer.getInt("x4");
	        vPlayerJson.y1 = jsonTempPlayer.getInt("y1");
	        vPlayerJson.y2 = jsonTempPlayer.getInt("y2");
	        vPlayerJson.y3 = jsonTempPlayer.getInt("y3");
	        vPlayerJson.y4 = jsonTempPlayer.getInt("y4");
	        vPlayerJson.type = jsonTempPlayer.getInt("type");
	
	        JsonValue jsonTempCoin = jsonTemp.get("coin");
	        vCoinJson.x1 = jsonTempCoin.getInt("x1");
	        vCoinJson.x2 = jsonTempCoin.getInt("x2");
	        vCoinJson.x3 = jsonTempCoin.getInt("x3");
	        vCoinJson.x4 = jsonTempCoin.getInt("x4");
	        vCoinJson.y1 = jsonTempCoin.getInt("y1");
	        vCoinJson.y2 = jsonTempCoin.getInt("y2");
	        vCoinJson.y3 = jsonTempCoin.getInt("y3");
	        vCoinJson.y4 = jsonTempCoin.getInt("y4");
	        vCoinJson.type = jsonTempCoin.getInt("type");
	
	        // bar data; malformed entries are skipped
	        for (JsonValue iterator = jsonTemp.get("bars").child; iterator != null; iterator = iterator.next) {
	            try {
	                int type = iterator.getInt("type");
	
	                int startx = iterator.getInt("x1");
	                int starty = iterator.getInt("y1");
	                int endx = iterator.getInt("x2");
	                int endy = iterator.getInt("y2");
	                Bar tempBar = new Bar();
	                tempBar.type = type;
	                tempBar.x1 = startx;
	                tempBar.y1 = starty;
	                tempBar.x2 = endx;
	                tempBar.y2 = endy;
	                mBars.add(tempBar);
	
	            } catch (Exception e) {
	            }
	        }
	        mBarLength = mBars.size();
	        
	        // vLineWidth matches the 10-unit wall thickness used below; vX0 and vY0 here are
	        // overwritten later by setupY0 and initGui.
	        vLineWidth = 10f;
	        vX0 = 15f;
	        vY0 = 450;
	
	        // Animation time and cell length must be set before initGui, which sizes the layer,
	        // the walls and both sprites from vLength.
	        setupAnimationTime( vRow );
	        setupLength( vRow, vCol );
	        initGui();
	        // The review prompt can only appear on stage 3 while MainGame's vShowReview flag is
	        // set; showReviewPopup then also checks the stored rating flag.
	        if (vCurrentStage == 3 && MainGame.getInstance().vShowReview) {
	            showReviewPopup();
	        }
	        MainGame.getInstance().getControl().logFireBaseCustomEvents( 1,String.valueOf(vGameId),"Maze");
    	}
    	catch(Exception ex)
    	{
    		System.exit(0);
    	}
    }

    // cell length that fits the maze into the free screen area
    public void setupLength(int row, int col) {
        // Cells are square: vLength is the smaller of the width-fit and height-fit sizes. The
        // sizes come from the fields vRow and vCol, which the constructor sets before this call.
        float wid = mStage.getWidth() - 10;
        // height left after header and bottom buttons
        float hei = mStage.getHeight() - 60 - CoreAssets.getInstance().getTexture("images/play/play_header.png").getHeight() * 1.2f - CoreAssets.getInstance().getTexture("images/play/play_hint.png").getHeight() * 1.25f;
        // Example: stage width 720 gives wid 710; with 10 columns the cell is 71. If hei is 900
        // with 15 rows, 71 × 15 = 1065 is taller than 900, so the cell shrinks to 900 / 15 = 60.
        vLength = wid / vCol;
        if (hei < (vLength * vRow)) {
            vLength = hei / vRow;
        }
        // Sprites fill 80% of a cell, e.g. 48 for a 60-unit cell, which leaves a margin inside the
        // walls.
        vPlayerLength = 0.8f * vLength;
        vHeight1 = vLength;
        vWidth1 = 10;
        vHeight2 = 10;
        vWidth2 = vLength;
    }

    /**
     * Maps the row count to seconds per one-cell step: up to 15 rows 0.15, 16–20 rows 0.14, 21–25
     * rows 0.12, 26–30 rows 0.10. Larger counts, and zero or negative ones, fall through to 0.09.
     */
    public void setupAnimationTime(int row) {
        if (row > 0 && row <= 15) {
            vAnimationTime = 0.15f;
        } else if (row > 15 && row <= 20) {
            vAnimationTime = 0.14f;
        } else if (row > 20 && row <= 25) {
            vAnimationTime = 0.12f;
        } else if (row > 25 && row <= 30) {
            vAnimationTime = 0.10f;
        } else if (row > 30 && row <= 35) {
            vAnimationTime = 0.09f;
        } else {
            vAnimationTime = 0.09f;
        }
    }
    
    /**
     * Reads mHeader's height, so it can only run after initGui creates the header. The result
     * places the maze halfway between the bottom of the free space and twice the hint button's
     * height.
     */
    public void setupY0() {
    	// space left below the maze, then shift the maze down by half of what exceeds the buttons
        vY0 = mStage.getHeight() - (vRow * vLength + mHeader.getHeight() * 1.2f +60);
        // Example: stage 1280 high, 15 rows of 60, header 120: vY0 = 1280 − (900 + 144 + 60) =
        // 176. With a hint height of 80, distance = (176 − 160) / 2 = 8, so vY0 becomes 168.
        float vDistance0 = vY0 - CoreAssets.getInstance().getTexture("images/play/play_hint.png").getHeight() * 2;
        vDistance0 = vDistance0 / 2f;
        vY0 = vY0 - vDistance0;
    }
    
    // loads the level file
    public JsonValue parseJSONData(int level) {
        String jsonPath = "";
        JsonValue jsonTemp = null;
        try {
            jsonPath = "levels" + "/" + "maze" + "/" + "stage" + level + ".json";
            FileHandle handle = Gdx.files.internal(jsonPath);
            String jsonText = handle.readString();
            new Json();
            JsonReader reader = new JsonReader();
            jsonTemp = reader.parse(jsonText);
        } catch (Exception e) {
            e.printStackTrace();
            jsonTemp = null;
        }
        return jsonTemp;
    }
        
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void render(float delta) {
    	try{
	        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	        mStage.act();
	        mStage.draw();
    	}
    	catch (Exception ex)
    	{
    		mainGame.goToMenu();
    	}
    }

    /**
     * Builds every actor and listener once. The addActor order further down sets the draw order,
     * and the maze contents are placed relative to mMazeLayer.
     */
    private void initGui() {
    	try {
	        // The colour render's glClear fills before the background image is drawn.
	        Gdx.gl.glClearColor(0.16078432f, 0.16078432f, 0.16078432f, 1);
	        // The move callbacks read this field and stop chaining moves while it is true.
	        isGameover = false;
	        // set up background
	        mBackground = new Image(CoreAssets.getInstance().getTexture("images/level/level_bg.png"));
	        mBackground.setPosition(0f, 0f);
	        mBackground.setSize(mStage.getWidth(), mStage.getHeight());

	        // The maze's pixel size, e.g. 10 columns × 60 = 600 wide; it sizes mMazeLayer further
	        // down.
	        float wid = vLength * vCol;
	        float hei = vLength * vRow;
	        // header
	        mHeader = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_header.png"))));
	        mHeader.setPosition((mStage.getWidth() / 2) - (mHeader.getWidth() / 2), mStage.getHeight() - mHeader.getHeight());
	
	        // --- button Back
	        mBack = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/level/level_btback.png"))));
	        // Aligned to the header's left edge and centred vertically on the header.
	        mBack.setPosition((mStage.getWidth() / 2) - (mHeader.getWidth() / 2),
	                mStage.getHeight() - (mHeader.getHeight() / 2) - (mBack.getHeight() / 2));
	
	        // --- button pause
	        mPause = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/level/level_btpause.png"))));
	        // Inset one and a half button widths from the header's right edge, on the same
	        // vertical centre.
	        mPause.setPosition((mStage.getWidth() / 2) + (mHeader.getWidth() / 2) - 1.5f * mPause.getWidth(),
	                mStage.getHeight() - (mHeader.getHeight() / 2) - (mPause.getHeight() / 2));
	        // txt classic header
	        txtClassicHeader = new Label("CLASSIC", CoreAssets.getInstance().getSkin(), "default");
	        txtClassicHeader.setFontScale(0.70f);
	        txtClassicHeader.setAlignment(Align.center);
	        txtClassicHeader.setColor(0.03529412f, 0.2f, 0.38039216f, 1.0f);
	        // "CLASSIC" and the grid size below it sit one fifth of the header's width left of
	        // centre; "LEVEL" and the stage number sit just right of centre.
	        txtClassicHeader.setPosition((mStage.getWidth() / 2) - (mHeader.getWidth() / 5) - (txtClassicHeader.getWidth() / 2),
	                mHeader.getY() + (mHeader.getHeight() / 2) + 0.25f * txtClassicHeader.getHeight() / 4f);
	        // maze size text
	        txtClassic = new Label(vRow + "x" + vCol, CoreAssets.getInstance().getSkin(), "default");
	        txtClassic.setFontScale(0.80f);
	        txtClassic.setAlignment(Align.center);
	        txtClassic.setColor(0.03529412f, 0.2f, 0.38039216f, 1.0f);
	        txtClassic.setPosition((mStage.getWidth() / 2) - (mHeader.getWidth() / 5) - (txtClassic.getWidth() / 2),
	                mHeader.getY() + (mHeader.getHeight() / 2) - txtClassic.getHeight());
	        // txt LEVEL header
	        txtLevelHeader = new Label("LEVEL", CoreAssets.getInstance().getSkin(), "default");
	        txtLevelHeader.setFontScale(0.70f);
	        txtLevelHeader.setAlignment(Align.center);
	        txtLevelHeader.setColor(0.03529412f, 0.2f, 0.38039216f, 1.0f);
	        txtLevelHeader.setPosition((mStage.getWidth() / 2) + (txtLevelHeader.getWidth() * 0.25f),
	                mHeader.getY() + (mHeader.getHeight() / 2) + 0.25f * txtLevelHeader.getHeight() / 4f);
	        // text level number
	        txtLevel = new Label(getTextStage(vCurrentStage), CoreAssets.getInstance().getSkin(), "default");
	        txtLevel.setFontScale(0.80f);
	        txtLevel.setAlignment(Align.center);
	        txtLevel.setColor(0.03529412f, 0.2f, 0.38039216f, 1.0f);
	        txtLevel.setPosition(txtLevelHeader.getX() + (txtLevelHeader.getWidth() / 2) - txtLevel.getWidth() / 2,
	                mHeader.getY() + (mHeader.getHeight() / 2) - txtLevel.getHeight());
	
	        // sound effects
	        sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
	        sRun = CoreAssets.getInstance().getSound("sounds/run.mp3");
	        sHit = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
	
	        // ----- action click btn -----
	        mBack.setTransform(true);
	        mBack.setOrigin(Align.center);
	        mBack.addListener(new InputListener() {
	            @Override
	            public boolean touchDown(InputEvent event, float x,
	                                     float y, int pointer, int button) {
	                // Pulses to 1.2× over 0.05 s and back over 0.05 s. Returning true is what
	                // makes scene2d deliver the later touchUp to this listener.
	                mBack.addAction(Actions.sequence(
	                        Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
	                        Actions.scaleTo(1f, 1f, 0.05f)
	                ));
	                return true;
	            }
	
	            @Override
	            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	                showGuiComponent(false);
	
	                if (MainGame.getInstance().checkSoundOnOff()) {
	                    sClick.play(MainGame.getInstance().vSoundVolume);
	                }
	                mainGame.goToMenu();
	            }
	        });
	        // pause button
	        mPause.setTransform(true);
	        mPause.setOrigin(Align.center);
	        mPause.setScale(1.2f);
	        mPause.addListener(new InputListener() {
	            @Override
	            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	                mPause.addAction(Actions.sequence(
	                        Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
	                        Actions.scaleTo(1f, 1f, 0.05f)
	                ));
	                return true;
	            }
	
	            @Override
	            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	                if (MainGame.getInstance().checkSoundOnOff()) {
	                    sClick.play(MainGame.getInstance().vSoundVolume);
	                }
	                // update game state to pause
	                MainGame.getInstance().state = GameState.PAUSE;
	                // reset swipe tracking
	                vXBeginTouch = 0;
	                vYBeginTouch = 0;
	                vIsSwipe = false;
	                //show popup
	                MazePausePopup pausePopup = new MazePausePopup(mStage.getWidth(), mStage.getHeight(), vGameId);
	                mStage.addActor(pausePopup);
	            }
	        });
	        
	        // Must follow the header's creation, since it reads mHeader's height, and precede
	        // mMazeLayer.setPosition, which uses the vY0 it computes.
	        setupY0();
	        
	        // hint button
	        mHint = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_hint.png"))));
	
	        // Bottom centre, raised by a quarter of its own height; reset sits 300 units left of
	        // centre and video 300 units right, at the same kind of height.
	        mHint.setPosition((mStage.getWidth() / 2) - (mHint.getWidth() / 2), mHint.getHeight() / 4);
	        mHint.setTransform(true);
	        mHint.setOrigin(Align.center);
	        mHint.addListener(new InputListener() {
	            @Override
	            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	                mHint.addAction(Actions.sequence(
	                        Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
	                        Actions.scaleTo(1f, 1f, 0.05f)
	                ));
	                return true;
	            }
	
	            @Override
	            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	                if (MainGame.getInstance().checkSoundOnOff()) {
	                    sClick.play(MainGame.getInstance().vSoundVolume);
	                }
	                CmPopup popup = new CmPopup(mStage.getWidth(), mStage.getHeight(), "Coming soon!");
	                mStage.addActor(popup);
	            }
	        });
	        // reset button
	        mReset = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_btback.png"))));
	
	        mReset.setPosition((mStage.getWidth() / 2) - 300 - (mReset.getWidth() / 2), mReset.getHeight() / 4);
	        mReset.setTransform(true);
	        mReset.setOrigin(Align.center);
	
	        mReset.addListener(new InputListener() {
	            @Override
	            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	                mReset.addAction(Actions.sequence(
	                        Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
	                        Actions.scaleTo(1f, 1f, 0.05f)
	                ));
	                return true;
	            }
	
	            @Override
	            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	                if (MainGame.getInstance().checkSoundOnOff()) {
	                    sClick.play(MainGame.getInstance().vSoundVolume);
	                }
	                // Restarts the same stage through the callback, so the level file is read
	                // again and the board starts fresh.
	                mainGame.goToPlay(vGameId, vCurrentStage);
	            }
	        });
	
	        // video reward button
	        mVideo = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_btvideo.png"))));
	
	        mVideo.setPosition((mStage.getWidth() / 2) + 300 - (mVideo.getWidth() / 2), mVideo.getHeight() / 4);
	        mVideo.setTransform(true);
	        mVideo.setOrigin(Align.center);
	
	        mVideo.addListener(new InputListener() {
	            @Override
	            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	                mVideo.addAction(Actions.sequence(
	                        Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
	                        Actions.scaleTo(1f, 1f, 0.05f)
	                ));
	                return true;
	            }
	
	            @Override
	            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	                if (MainGame.getInstance().checkSoundOnOff()) {
	                    sClick.play(MainGame.getInstance().vSoundVolume);
	                }
	                MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
	            }
	
	        });
	
	        // Sizing the layer to the grid's exact pixel size lets the next line centre it
	        // horizontally by its own width.
	        mMazeLayer.setSize(wid, hei); //set layer
	        mMazeLayer.setPosition((mStage.getWidth() / 2) - (mMazeLayer.getWidth() / 2), vY0);
	
	        // Added in draw order: background first and the maze layer last among these. Popups
	        // added later draw above everything.
	        mStage.addActor(mBackground);
	        mStage.addActor(mHeader);
	        mStage.addActor(mBack);
	        mStage.addActor(mPause);
	
	        mStage.addActor(txtClassicHeader);
	        mStage.addActor(txtClassic);
	
	        mStage.addActor(txtLevelHeader);
	        mStage.addActor(txtLevel);
	
	        mStage.addActor(mHint);
	        mStage.addActor(mReset);
	        mStage.addActor(mVideo);
	
	        mStage.addActor(mMazeLayer);
	        // The swipe methods shift these copies; vPlayerJson keeps the starting corners.
	        vX1Player = vPlayerJson.x1;
	        vY1Player = vPlayerJson.y1;
	        vX2Player = vPlayerJson.x2;
	        vY2Player = vPlayerJson.y2;
	        vX3Player = vPlayerJson.x3;
	        vY3Player = vPlayerJson.y3;
	        vX4Player = vPlayerJson.x4;
	        vY4Player = vPlayerJson.y4;
	        // positions inside the maze layer are relative to its origin
	        vX0 = 0;
	        vY0 = 0;
	        // Coordinate of Player
	        vXPlayerMax = (int) Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
	        vYPlayerMax = (int) Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
	
	        // Centre of the player's cell minus half the sprite gives its lower-left corner.
	        // Example: vLength 60, sprite 48, max x corner 2 → 120 − 30 − 24 = 66, so the sprite
	        // spans 66–114, centred on 90, the middle of the cell from 60 to 120.
	        vXPlayerFinal = (vX0 + (vXPlayerMax * vLength - (vLength / 2f)) - (vPlayerLength / 2f));
	        vYPlayerFinal = (vY0 + (vYPlayerMax * vLength - (vLength / 2f)) - (vPlayerLength / 2f));
	
	        // Coordinate of Coin
	        int vXCoin1 = vCoinJson.x1;
	        int vYCoin1 = vCoinJson.y1;
	        int vXCoin2 = vCoinJson.x2;
	        int vYCoin2 = vCoinJson.y2;
	        int vXCoin3 = vCoinJson.x3;
	        int vYCoin3 = vCoinJson.y3;
	        int vXCoin4 = vCoinJson.x4;
	        int vYCoin4 = vCoinJson.y4;
	        int vXCoinMax = (int) Math.max(Math.max(vXCoin1, vXCoin2), Math.max(vXCoin3, vXCoin4));
	        int vYCoinMax = (int) Math.max(Math.max(vYCoin1, vYCoin2), Math.max(vYCoin3, vYCoin4));
	        // Same formula and the same sprite size as the player, so the two images line up
	        // exactly when they share a cell, which checkPixelCollision relies on.
	        float vXCoin = vX0 + (vXCoinMax * vLength - (vLength / 2f)) - (vPlayerLength / 2f);
	        float vYCoin = vY0 + (vYCoinMax * vLength - (vLength / 2f)) - (vPlayerLength / 2f);
	
	        // draw bars
	        for (int count = 0; count < mBarLength; count++) {
	            try {
	                Bar tempBar = mBars.get(count);
	                int startX = tempBar.x1;
	                int startY = tempBar.y1;
	                int endX = tempBar.x2;
	                int endY = tempBar.y2;
	                // Stores the key in the file's endpoint order; checkBar tries both orders when
	                // it looks a bar up.
	                vRectangleList.add("" + startX + "-" + startY + "--" + endX + "-" + endY + "");

	                // Equal x values mean a vertical bar. Any bar whose x values differ is drawn
	                // as horizontal at endY.
	                if (startX == endX) // vertical bar
	                {
	                    int maxY = Math.max(startY, endY);
	                    // Example with vLength 60 and a bar (3,1)–(3,2): x = 180, y = 2 × 60 − 30
	                    // = 90, 10 wide and 60 tall.
	                    CmRectangle tempRec = new CmRectangle(startX * vLength + vX0, vY0 + (maxY * vLength - vLength / 2f), 10f, vLength, "vbar");
	                    mMazeLayer.addActor(tempRec);
	                    rectList.add(tempRec);
	                }
	                else
	                {
	                    int maxX = Math.max(startX, endX);
	                    // Example with vLength 60 and a bar (2,2)–(3,2): x = 180 − 30 = 150, y =
	                    // 120, 70 wide and 10 tall; the extra 10 matches the wall thickness.
	                    CmRectangle tempRec = new CmRectangle(vX0 + (maxX * vLength - vLength / 2f), vY0 + (endY * vLength), vLength + 10f, 10f, "hbar");
	                    mMazeLayer.addActor(tempRec);
	                    rectList.add(tempRec);
	                }
	            }
	            catch (Exception ex) {
	                System.exit(0);
	            }
	        }
	
	        // add player and coin
	        vPlayer = new Image(CoreAssets.getInstance().getTexture("images/play/play_player.png"));
	        vPlayer.setWidth(vPlayerLength);
	        vPlayer.setHeight(vPlayerLength);
	        vPlayer.setPosition(vXPlayerFinal, vYPlayerFinal);
	        vPlayer.setZIndex(99);
	        mMazeLayer.addActor(vPlayer);
	
	        vCoin = new Image(CoreAssets.getInstance().getTexture("images/play/play_coin.png"));
	        vCoin.setWidth(vPlayerLength);
	        vCoin.setHeight(vPlayerLength);
	        vCoin.setPosition(vXCoin, vYCoin);
	        mMazeLayer.addActor(vCoin);
	
	        // swipe input
	        mStage.addListener(new InputListener() {
	            @Override
	            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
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
	                    vIsSwipe = true;
	                }
	            }
	
	            @Override
	            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	                if (MainGame.getInstance().state == GameState.PLAY) {
	                    // The larger displacement picks the axis, and it must exceed 60 units.
	                    // Example: a drag from (100,200) to (300,230) gives subX 200 and subY 30,
	                    // and x grew by 200, so it is a right swipe. A 50-unit drag does nothing.
	                    float subX = Math.abs(x - vXBeginTouch);
	                    float subY = Math.abs(y - vYBeginTouch);
	                    if (vIsSwipe) {
	                        if (subX > subY) {
	                            if (x - vXBeginTouch > 60) {
	                                Gdx.app.log("CHECKCM", "Swipe Right");
	                                swipeRight();
	                            } else if (vXBeginTouch - x > 60) {
	                                Gdx.app.log("CHECKCM", "Swipe Left");
	                                swipeLeft();
	                            }
	                        } else {
	                            // Stage y grows upward, so a positive y change is an upward swipe.
	                            if (y - vYBeginTouch > 60) {
	                                Gdx.app.log("CHECKCM", "Swipe Up");
	                                swipeUp();
	                            } else if (vYBeginTouch - y > 60) {
	                                Gdx.app.log("CHECKCM", "Swipe Down");
	                                swipeDown();
	                            }
	                        }
	                    }
	                }
	            }
	        });
    	}
    	catch (Exception ex)
    	{
    		System.exit(0);
    	}
    }

    // move right; keeps going while the corridor has a single way on
    public void swipeRight() {
        // checkBar reads vXPlayerMax and vYPlayerMax, so they are refreshed from the corners
        // before it is called.
        vXPlayerMax = (int) Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
        vYPlayerMax = (int) Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
        vXPlayerFinal = vX0 + (vXPlayerMax * vWidth2 - vWidth2 / 2f);
        vYPlayerFinal = vY0 + (vYPlayerMax * vHeight1 - vHeight1 / 2f);

        boolean checkBarInPath = checkBar(1);
        // checkBar returns true when a wall blocks. vIsMoving lives on MainGame, so a swipe made
        // during an animation is dropped, not queued.
        if (vPlayer != null && checkBarInPath == false && !MainGame.getInstance().vIsMoving)
        {
            MainGame.getInstance().vIsMoving = true;
            if (MainGame.getInstance().checkSoundOnOff()) {
                sRun.play(MainGame.getInstance().vSoundVolume);
            }
            if (!vFirstSwipe) {
                vFirstSwipe = true;
            }
            // Shifts every corner one column right, then recomputes the max corner so the
            // callback's checkBar calls look out from the new cell.
            vX1Player++;
            vY1Player = vY1Player;
            vX2Player++;
            vY2Player = vY2Player;
            vX3Player++;
            vY3Player = vY3Player;
            vX4Player++;

            vXPlayerMax = (int) Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
            vYPlayerMax = (int) Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
            vXPlayerFinal = vX0 + (vXPlayerMax * vWidth2 - vWidth2 / 2f);
            vYPlayerFinal = vY0 + (vYPlayerMax * vHeight1 - vHeight1 / 2f);
            // animation
            vPlayer.addAction(Actions.sequence(
                    Actions.moveTo(vPlayer.getX() + vLength, vPlayer.getY(), vAnimationTime, Interpolation.linear),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Checks right, up and down, skipping the way it came from. Each flag
                            // is set, and the count raised, when checkBar finds no wall that way,
                            // i.e. that exit is open.
                            boolean isStuckLeft = false;
                            boolean isStuckTop = false;
                            boolean isStuckBottom = false;
                            int checkBarBlockCount = 0;
                            if (!checkBar(1)) // right
                            {
                                checkBarBlockCount++;
                                isStuckLeft = true;
                            }
                            if (!checkBar(3)) // top
                            {
                                checkBarBlockCount++;
                                isStuckTop = true;
                            }
                            if (!checkBar(4)) // bottom
                            {
                                checkBarBlockCount++;
                                isStuckBottom = true;
                            }

                            // Cleared before any chained move so the follow-up swipe passes its
                            // vIsMoving guard.
                            MainGame.getInstance().vIsMoving = false;

                            // This local shadows the field: it holds the coin-hit result, and
                            // checkDotOverDot has already shown the win popup if it is true.
                            boolean isGameover = checkDotOverDot();

                            // Exactly one open exit means a corridor, and the player keeps sliding
                            // that way. Example: walls above and below with the right side open →
                            // count 1 → swipeRight again. A T-junction open right and up gives 2
                            // and stops.
                            if (checkBarBlockCount == 1 && !MazePlayScreen.this.isGameover) {
                                if (!isGameover) {
                                    if (isStuckLeft) // right
                                    {
                                        MazePlayScreen.this.swipeRight();
                                    } else if (isStuckTop) // top
                                    {
                                        MazePlayScreen.this.swipeUp();
                                    } else if (isStuckBottom) // bottom
                                    {
                                        MazePlayScreen.this.swipeDown();
                                    }
                                }
                            } else {
                                vFirstSwipe = false;
                            }
                        }
                    })
            ));
        }
    }
    
    // move left
    public void swipeLeft() {
        // Mirror of swipeRight for direction 2. The corners shift one column left, and on arrival
        // the open exits counted are left, up and down.
        vXPlayerMax = (int) Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
        vYPlayerMax = (int) Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
        vXPlayerFinal = vX0 + (vXPlayerMax * vWidth2 - vWidth2 / 2f);
        vYPlayerFinal = vY0 + (vYPlayerMax * vHeight1 - vHeight1 / 2f);
        boolean checkBarInPath = checkBar(2);
        if (vPlayer != null && checkBarInPath == false && !MainGame.getInstance().vIsMoving) {
            MainGame.getInstance().vIsMoving = true;
            if (MainGame.getInstance().checkSoundOnOff()) {
                sRun.play(MainGame.getInstance().vSoundVolume);
            }
            if (!vFirstSwipe) {
                vFirstSwipe = true;
            }
            vX1Player--;
            vY1Player = vY1Player;
            vX2Player--;
            vY2Player = vY2Player;
            vX3Player--;
            vY3Player = vY3Player;
            vX4Player--;

            vXPlayerMax = (int) Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
            vYPlayerMax = (int) Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
            vXPlayerFinal = vX0 + (vXPlayerMax * vWidth2 - vWidth2 / 2f);
            vYPlayerFinal = vY0 + (vYPlayerMax * vHeight1 - vHeight1 / 2f);
            // animation
            vPlayer.addAction(Actions.sequence(
                    Actions.moveTo(vPlayer.getX() - vLength, vPlayer.getY(), vAnimationTime, Interpolation.linear),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            boolean isStuckXRight = false;
                            boolean isStuckXTop = false;
                            boolean isStuckXBottom = false;
                            int checkBarBlockCount = 0;
                            if (!checkBar(2)) // left
                            {
                                checkBarBlockCount++;
                                isStuckXRight = true;
                            }
                            if (!checkBar(3)) // top
                            {
                                checkBarBlockCount++;
                                isStuckXTop = true;
                            }
                            if (!checkBar(4)) // bottom
                            {
                                checkBarBlockCount++;
                                isStuckXBottom = true;
                            }

                            MainGame.getInstance().vIsMoving = false;
                            boolean isGameover = MazePlayScreen.this.checkDotOverDot();

                            if (checkBarBlockCount == 1 && !MazePlayScreen.this.isGameover) {
                                if (!isGameover) {
                                    if (isStuckXRight) // left
                                    {
                                        MazePlayScreen.this.swipeLeft();
                                    } else if (isStuckXTop) // top
                                    {
                                        MazePlayScreen.this.swipeUp();
                                    } else if (isStuckXBottom) // bottom
                                    {
                                        MazePlayScreen.this.swipeDown();
                                    }
                                }
                            } else {
                                vFirstSwipe = false;
                            }

                        }
                    })
            ));
        }
    }
    
    // move up
    public void swipeUp() {
        // Same pattern as swipeRight for direction 3. The corners shift one row up, and on arrival
        // the open exits counted are right, left and up.
        vXPlayerMax = (int) Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
        vYPlayerMax = (int) Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
        vXPlayerFinal = vX0 + (vXPlayerMax * vWidth2 - vWidth2 / 2f);
        vYPlayerFinal = vY0 + (vYPlayerMax * vHeight1 - vHeight1 / 2f);
        boolean checkBarInPath = checkBar(3);
        if (vPlayer != null && checkBarInPath == false && !MainGame.getInstance().vIsMoving) {
            MainGame.getInstance().vIsMoving = true;
            if (MainGame.getInstance().checkSoundOnOff()) {
                sRun.play(MainGame.getInstance().vSoundVolume);
            }
            if (!vFirstSwipe) {
                vFirstSwipe = true;
            }
            vX1Player = vX1Player;
            vY1Player++;
            vX2Player = vX2Player;
            vY2Player++;
            vX3Player = vX3Player;
            vY3Player++;
            vX4Player = vX4Player;
            vY4Player++;

            vXPlayerMax = (int) Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
            vYPlayerMax = (int) Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
            vXPlayerFinal = vX0 + (vXPlayerMax * vWidth2 - vWidth2 / 2f);
            vYPlayerFinal = vY0 + (vYPlayerMax * vHeight1 - vHeight1 / 2f);
            // animation
            vPlayer.addAction(Actions.sequence(
                    Actions.moveTo(vPlayer.getX(), vPlayer.getY() + vLength, vAnimationTime, Interpolation.linear),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            boolean isStuckXRight = false;
                            boolean isStuckXLeft = false;
                            boolean isStuckXTop = false;
                            int checkBarBlockCount = 0;
                            if (!checkBar(1)) // right
                            {
                                checkBarBlockCount++;
                                isStuckXRight = true;
                            }
                            if (!checkBar(2)) // left
                            {
                                checkBarBlockCount++;
                                isStuckXLeft = true;
                            }
                            if (!checkBar(3)) // top
                            {
                                checkBarBlockCount++;
                                isStuckXTop = true;
                            }

                            MainGame.getInstance().vIsMoving = false;
                            boolean isGameover = MazePlayScreen.this.checkDotOverDot();

                            if (checkBarBlockCount == 1 && !MazePlayScreen.this.isGameover) {
                                if (!isGameover) {
                                    if (isStuckXRight) // right
                                    {
                                        MazePlayScreen.this.swipeRight();
                                    } else if (isStuckXTop) // top
                                    {
                                        MazePlayScreen.this.swipeUp();
                                    } else if (isStuckXLeft) // left
                                    {
                                        MazePlayScreen.this.swipeLeft();
                                    }
                                }
                            } else {
                                vFirstSwipe = false;
                            }
                        }
                    })
            ));
        }
    }
    
    // move down
    public void swipeDown() {
        // Same pattern for direction 4. The corners shift one row down, and on arrival the open
        // exits counted are right, left and down.
        vXPlayerMax = (int) Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
        vYPlayerMax = (int) Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
        vXPlayerFinal = vX0 + (vXPlayerMax * vWidth2 - vWidth2 / 2f);
        vYPlayerFinal = vY0 + (vYPlayerMax * vHeight1 - vHeight1 / 2f);
        boolean checkBarInPath = checkBar(4);
        if (vPlayer != null && checkBarInPath == false && !MainGame.getInstance().vIsMoving) {
            MainGame.getInstance().vIsMoving = true;
            if (MainGame.getInstance().checkSoundOnOff()) {
                sRun.play(MainGame.getInstance().vSoundVolume);
            }
            if (!vFirstSwipe) {
                vFirstSwipe = true;
            }
            vX1Player = vX1Player;
            vY1Player--;
            vX2Player = vX2Player;
            vY2Player--;
            vX3Player = vX3Player;
            vY3Player--;
            vX4Player = vX4Player;
            vY4Player--;

            vXPlayerMax = (int) Math.max(Math.max(vX1Player, vX2Player), Math.max(vX3Player, vX4Player));
            vYPlayerMax = (int) Math.max(Math.max(vY1Player, vY2Player), Math.max(vY3Player, vY4Player));
            vXPlayerFinal = vX0 + (vXPlayerMax * vWidth2 - vWidth2 / 2f);
            vYPlayerFinal = vY0 + (vYPlayerMax * vHeight1 - vHeight1 / 2f);
            // animation
            vPlayer.addAction(Actions.sequence(
                    Actions.moveTo(vPlayer.getX(), vPlayer.getY() - vLength, vAnimationTime, Interpolation.linear),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            boolean isStuckXRight = false;
                            boolean isStuckXLeft = false;
                            boolean isStuckXBottom = false;
                            int checkBarBlockCount = 0;
                            if (!checkBar(1)) // right
                            {
                                checkBarBlockCount++;
                                isStuckXRight = true;
                            }
                            if (!checkBar(2)) // left
                            {
                                checkBarBlockCount++;
                                isStuckXLeft = true;
                            }
                            if (!checkBar(4)) // bottom
                            {
                                checkBarBlockCount++;
                                isStuckXBottom = true;
                            }
                            MainGame.getInstance().vIsMoving = false;
                            boolean isGameover = MazePlayScreen.this.checkDotOverDot();
                            if (checkBarBlockCount == 1 && !MazePlayScreen.this.isGameover) {
                                if (!isGameover) {
                                    if (isStuckXRight) // right
                                    {
                                        MazePlayScreen.this.swipeRight();
                                    } else if (isStuckXLeft) // left
                                    {
                                        MazePlayScreen.this.swipeLeft();
                                    } else if (isStuckXBottom) // bottom
                                    {
                                        MazePlayScreen.this.swipeDown();
                                    }
                                }
                            } else {
                                vFirstSwipe = false;
                            }
                        }
                    })
            ));
        }
    }
    
    // true when a bar blocks the move: 1 right, 2 left, 3 up, 4 down
    public boolean checkBar(int direction) {
        int tempX1 = 0;
        int tempX2 = 0;
        int tempY1 = 0;
        int tempY2 = 0;
        boolean isCorrect = false;
        // Direction
        switch (direction) {
            case 1:
                tempX1 = vXPlayerMax;
                tempX2 = vXPlayerMax;
                tempY1 = vYPlayerMax;
                tempY2 = vYPlayerMax - 1;
                break;
            case 2:
                tempX1 = vXPlayerMax - 1;
                tempX2 = vXPlayerMax - 1;
                tempY1 = vYPlayerMax;
                tempY2 = vYPlayerMax - 1;
                break;
            case 3:
                tempX1 = vXPlayerMax;
                tempX2 = vXPlayerMax - 1;
                tempY1 = vYPlayerMax;
                tempY2 = vYPlayerMax;
                break;
            case 4:
                tempX1 = vXPlayerMax;
                tempX2 = vXPlayerMax - 1;
                tempY1 = vYPlayerMax - 1;
                tempY2 = vYPlayerMax - 1;
                break;
            default:
                tempX1 = vXPlayerMax;
                tempX2 = vXPlayerMax;
                tempY1 = vYPlayerMax;
                tempY2 = vYPlayerMax;
                break;
        }

        // a bar may be stored in either endpoint order
        String rec1 = "" + tempX1 + "-" + tempY2 + "--" + tempX2 + "-" + tempY1 + "";
        String rec2 = "" + tempX2 + "-" + tempY1 + "--" + tempX1 + "-" + tempY2 + "";
        if (vRectangleList.contains(rec1) || vRectangleList.contains(rec2)) {
            isCorrect = true;
        }
        return isCorrect;
    }
    
    // player reached the coin
    public boolean checkDotOverDot() {
        // A hit also runs checkGameWin, so callers get the popup as a side effect as well as the
        // result.
        boolean isDotOverDotResult = checkPixelCollision();
        if (isDotOverDotResult) {
            checkGameWin();
        }
        return isDotOverDotResult;
    }

    // circle overlap between player and coin
    public boolean checkPixelCollision() {
        // Compares the images' lower-left corners, which equals comparing centres because both
        // sprites are the same size. With a 48-unit sprite, a shared cell gives distance 0, a hit,
        // while the next cell is 60 away, more than 48, so it misses.
        float radius1 = vPlayerLength;
        float radius2 = vPlayerLength;
        float dx = vPlayer.getX() - vCoin.getX();
        float dy = vPlayer.getY() - vCoin.getY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        return distance <= radius1 / 2 + radius2 / 2;
    }

    public void checkGameWin() {
        mCheckGameWin = true;
        // The reward is paid only when the stage played is the newest unlocked one. Example:
        // vStage 5 and playing 5 adds 35 gold and stores "vMazeStage" 6; replaying stage 3 stores
        // nothing, but the popup still receives 35.
        int goldInLevel = 35;
        if (vCurrentStage == vStage) {
            vGold = vGold + goldInLevel;
            // The new total is stored under the key "vgold", which the constructor reads back.
            MainGame.getInstance().setLocalStorageIsMuted( "vgold", vGold);
            MainGame.getInstance().setLocalStorage("vMazeStage", vCurrentStage + 1);
        }

        GameWinPopup gameWinPopup = new GameWinPopup(mStage.getWidth(), mStage.getHeight(), vGameId, goldInLevel, vCurrentStage);
        mStage.addActor(gameWinPopup);
    }

    @Override
    public void showReviewPopup() {

        // The prompt is shown only while the stored "vcheckrating" value is 0.
        int checkRatingGame = MainGame.getInstance().getLocalStorageIsMuted("vcheckrating");
        if (checkRatingGame == 0) {
            CmReviewPopup reviewPopup = new CmReviewPopup(mStage.getWidth(), mStage.getHeight(), "Rate and Send us feedback?");
            mStage.addActor(reviewPopup);
        }

    }
    
    /**
     * Pads to two digits: 7 gives "07", while 12 and 150 stay as they are.
     */
    private String getTextStage(int level) {
        if (level < 10) {
            return  "0"+  level;
        }
        else
        {
            return  ""+  level;
        }
    }

    @Override
    public void updateHint() {

    }

    @Override
    public void showFinishRewardedVideo() {

    }

    private void backToMenu() {
    }

    @Override
    public void dispose() {
        // The base class's cleanup runs first; only the bar list is released here, while the wall
        // keys and actors stay referenced.
        super.dispose();
        mBars = null;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    private float normalizeAngle(float angle) {
        // Wraps to the range 0 up to but not including 360: −90 gives −90 % 360 = −90, plus 360 =
        // 270; 725 gives 5.
        angle = angle % 360.0f;
        if (angle < 0.0f) {
            angle += 360.0f;
        }
        return angle;
    }

    // state of game
    boolean isGameover;

    public void showGuiComponent(boolean status) {

    }

    public void startGame() {
    }

    private void setUpLevel() {
    }

    private void resetLevel() {
    }
}
