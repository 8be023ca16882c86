/*
 * Runs one level of a tile-covering puzzle. The constructor reads a level JSON into a board grid
 * and a list of piece grids, then shows a loading bar; render polls the asset manager until
 * initGui can build the HUD, the board and the draggable pieces. Pieces sit scaled down in a tray
 * over the footer. Dragging one calls pressDrag, which creates a faded preview that render snaps
 * to the nearest board cell checkMatch accepts. On release, drop re-checks that cell and moves the
 * piece onto the grid, updateBoard marks the covered cells, and checkComplete decides whether the
 * level is won. Gold, hint count and stage progress are kept in MainGame local storage.
 */
package com.selnora.maze.screens.hexa;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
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
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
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
import com.selnora.maze.objects.maze.RewardedVideoPopUp;
import com.selnora.maze.objects.onestroke.CmRepeatLableItem;
import com.selnora.maze.screens.sortball.BallMap;
import com.selnora.maze.screens.sortball.SortBallParticleEffectActor;
import com.selnora.maze.screens.sortball.TubeSprite;
import com.selnora.maze.utils.Settings;

import java.util.Timer;

/**
 * The int grid in map is the game state that the drag, match and completion code read and write;
 * the scene graph only holds the visuals.
 */
public class HexaPlayScreen extends AbstractScreen {

	private Sound sClick;
	private Sound sEnd, sWin, sHitOver, sTick;
	private Image mHeader, mBar, mLoadingLogo, mLoadingText, mBackground,
			mBackgroundFrame, mFooter, mFooter2, mHeaderBg;
	private Button mBack, mPause, mHint, mReset, mPrevious;
	private Label txtGold, txtLevel, txtTutorial, txtContentTutorial,
			txtLevelHeader, txtGoldHeader, txtTutorialHeader;
	private Image mHand;

	private CmRepeatLableItem txtHintCount;
	private MainGameCallBack mainGame;
	/**
	 * vStage holds the stored stage counter and vCurrentStage the stage being played. The stored
	 * counter moves on only when the two are equal, whether the level is finished or skipped.
	 * vTube and vMaxItem come from the level's id and max keys.
	 */
	int vStage, vCurrentStage, vGold, vTube, vMaxItem;
	/**
	 * Number of hints affordable from gold at 100 each, so 350 gold gives 3. It is recomputed as
	 * vGold / 100 whenever vGold changes.
	 */
	private int mHintCount = 0;
	BallMap mMap = new BallMap();
	Settings mSettings = new Settings();

	private AssetManager assetManager;
	private ProgressBar mProgressBar;
	private boolean mIsInit = false;
	private boolean mIsLoadAssets = false, mIsLoadAssets2 = false;
	boolean mCheckGameWin = false;

	int vIsMuted = 0, vBlock = 0;
	boolean vIsSwipe = false;
	/**
	 * vRadius is the distance checkPixelCollision compares centres against. mXTemp and mYTemp hold
	 * the dragged piece's lower-left corner in stage units, which render uses for snapping.
	 */
	float vRadius = 90, vXBeginTouch, vYBeginTouch, vBallHeight = 0, vY0,
			mXTemp, mYTemp;

	Timer timerHandler = new Timer(true);
	boolean vCheckAddTube = false;

	String vCurrentVertical = "";
	float vRateScale = 1.5f;
	int vMaxNumber = 0, vGameId = 15;
	TubeSprite vCurrentTube1 = null, vCurrentTube2 = null;

	boolean clickable = true, isGameover;
	/**
	 * Board cell size in stage units. Board tiles and piece tiles are both laid out on this grid,
	 * and tray pieces are only scaled down from it.
	 */
	float ts = 155;
	int mw = 0, mh = 0;
	/**
	 * Board grid indexed map[row][col], with row 0 at the bottom. 0 is no cell, 1 to 5 are open
	 * cells, and 6 to 10 are cells covered by a placed piece.
	 */
	int[][] map;

	boolean isPaused = false;

	/**
	 * dragShape is the piece under the finger; pressDrag sets it and drop clears it. preview is
	 * the faded copy that render moves to the snapped cell, and it exists only between makePreview
	 * and drop.
	 */
	HexaGroup dragShape = null, leftPiece = null, rightPiece = null,
			preview = null;
	boolean movingPlaced = false;
	int shapeCount = 0;
	/**
	 * Stage position of the board's lower-left corner, floored to whole units in drawTiles. Every
	 * cell-to-pixel and pixel-to-cell conversion offsets by these values.
	 */
	double boardX = 0, boardY = 0;
	float boardWidth = 0, boardHeight = 0;

	boolean tweening = false;

	/**
	 * Tray width in piece-cell units: the sum of piece widths plus one empty cell between
	 * neighbours, computed by drawTiles and updateShapes.
	 */
	int shapeGaps = 0;
	/**
	 * shapeTS is the tray spacing per cell, shapeX is the tray's left edge, and aRationScale is
	 * the scale pieces are drawn at while they sit in the tray.
	 */
	float shapeTS, shapeX = 0, origScale = 0, aRationScale = 0.5f;

	/**
	 * initGui adds these three layers so the board lies under placed pieces, which lie under tray
	 * pieces. A piece moves from shapeLayer to itemLayer when it is placed.
	 */
	Group shapeLayer = new Group();
	Group mapLayer = new Group();
	Group itemLayer = new Group();
	/**
	 * Piece grids from the level file, each flipped so row 0 is the bottom row, as in map.
	 */
	int[][][] mShapeData = null;
	/**
	 * Pieces still in the tray. drop removes a piece once it is placed, and checkComplete waits
	 * until this array is empty.
	 */
	Array<HexaGroup> shapes = new Array<HexaGroup>();

	/**
	 * Loads stored progress and gold, parses level currStage and starts asset loading. Any failure
	 * here lands in the outer catch. That includes a missing level file: parseJSONData returns
	 * null, so the first getInt throws.
	 */
	public HexaPlayScreen(MainGameCallBack mainGame, int currStage) {
		super();
		try {
			mScreenType = 3;
			MainGame.getInstance().state = GameState.PLAY;
			this.mainGame = mainGame;
			vStage = MainGame.getInstance().getLocalStorage("vhexastage");

			vIsMuted = MainGame.getInstance().getLocalStorageIsMuted(
					"vismuted");
			// play mode
			MainGame.getInstance().vPlayMode = 1;
			MainGame.getInstance().vIsFirstPlay = true;
			vCurrentStage = currStage;
			vGold = MainGame.getInstance().getLocalStorage("vgold");
			mHintCount = vGold / 100;
			MainGame.getInstance().vIsMoving = false;

			JsonValue jMap = parseJSONData(vCurrentStage);
			vTube = jMap.getInt("id");
			vMaxItem = jMap.getInt("max");

			// map
			JsonValue jObjMap = jMap.get("map");
			// Arr 1
			int size = jObjMap.size;
			// Rows are first copied in file order into map1 and then reversed into map. The file's
			// last row becomes map[0], the row drawn at boardY.
			int[][] map1 = new int[size][];
			// Arr2
			map = new int[jObjMap.size][];

			int idx = 0;
			for (JsonValue jValue = jObjMap.child; jValue != null; jValue = jValue.next) {
				try {
					map1[idx] = jValue.asIntArray();
					idx++;
				} catch (Exception e) {
					System.exit(0);
				}
			}
			idx = 0;

			// rows are stored top-down in the file, the board is built bottom-up
			for (int i = map1.length - 1; i >= 0; i--) {
				map[idx] = map1[i];
				idx++;
			}
			// shape
			JsonValue jObjShape = jMap.get("shape");
			// Each piece goes through the same two-step copy as the board. Its rows are read in
			// order into arr1, then reversed into arr, so piece row 0 lines up with the board's
			// bottom-up rows when checkMatch and updateBoard add row offsets.
			mShapeData = new int[jObjShape.size][][];
			idx = 0;
			for (JsonValue jValue = jObjShape.child; jValue != null; jValue = jValue.next) {
				try {
					int[][] arr = new int[jValue.size][];

					// Arr 1
					int size1 = jValue.size;
					int[][] arr1 = new int[size1][];

					int i = 0;
					for (JsonValue jValue2 = jValue.child; jValue2 != null; jValue2 = jValue2.next) {
						arr1[i] = jValue2.asIntArray();

						i++;
					}
					i = 0;

					for (int k = arr1.length - 1; k >= 0; k--) {
						arr[i] = arr1[k];
						i++;
					}
					mShapeData[idx] = arr;

					idx++;
				} catch (Exception e) {
					System.exit(0);
				}
			}
			// Loading starts last, after map and mShapeData exist, because render calls initGui,
			// which draws from both, as soon as the assets finish.
			showLoading();

		} catch (Exception e) {
			System.exit(0);
		}
	}

	/**
	 * Reads levels/hexa/lvl<curStage>.json (stage 7 gives lvl7.json) and returns the parsed root.
	 * On any read or parse error it prints the stack trace and returns null.
	 */
	public JsonValue parseJSONData(int curStage) {
		JsonValue child = null;
		try {

			String jsonString = (Gdx.files.internal("levels/hexa/lvl"
					+ curStage + ".json")).readString();
			Json json = new Json();
			JsonReader jsonReader = new JsonReader();
			child = jsonReader.parse(jsonString);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return child;
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void render(float delta) {
		try {
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			// This dark clear color takes effect from the next glClear on. initGui switches it to
			// a light color once the game is built.
			Gdx.gl.glClearColor(41 / 255f, 41 / 255f, 41 / 255f, 1f);

			// CHECK LOAD ASSETS
			if (!mIsLoadAssets) {
				// Loading phase. update() loads part of the queued assets each frame and returns
				// true once all are done; then the flags flip so this branch stops running.
				if (assetManager.update() && !mIsInit) {
					mIsInit = true;
					mIsLoadAssets = true;
				}
				mProgressBar.setValue(assetManager.getProgress() * 100);
			}
			// mIsLoadAssets2 makes initGui run exactly once, on the frame loading finishes.
			// initGui fetches textures that only become available at that point.
			if (mIsLoadAssets && !mIsLoadAssets2) {
				mIsLoadAssets2 = true;
				initGui();
			}

			// CHECK DRAG DROP
			if (preview != null && dragShape != null && mXTemp > boardX) {
				// Snap preview while dragging. The piece's lower-left corner is turned into a
				// board cell by flooring, clamped so the whole piece fits, and the preview moves
				// there if checkMatch accepts it. With ts 155, boardX 152 and mXTemp 500, myX is
				// 348 and the column is 2; on a 5-wide board a 4-wide piece is clamped back to
				// column 1. When mXTemp is left of the board this block is skipped and the preview
				// stays where it was.
				boolean found = false;
				if (mXTemp < (boardX + boardWidth)
						&& mYTemp > boardY && mYTemp < (boardY + boardHeight)) {
					double myX = mXTemp - boardX;
					double myY = mYTemp - boardY;
					// Flooring here works with drop's rounding, because drop reads the preview,
					// which is placed exactly on a cell.
					int currX1 = (int) Math.floor((myX / ts));
					int currY1 = (int) Math.floor((myY / ts));

					Gdx.app.log("CHECHAPP", "myX: " + myX + "-myY: " + myY);
					Gdx.app.log("CHECHAPP", "currX1: " + currX1 + "-currY1: "
							+ currY1);

					currX1 = currX1 < 0 ? 0 : currX1;
					currX1 = (currX1 + dragShape.myWidth > mw) ? mw
							- dragShape.myWidth : currX1;

					currY1 = (currY1 < 0) ? 0 : currY1;
					currY1 = (currY1 + dragShape.myHeight > mh) ? mh
							- dragShape.myHeight : currY1;

					Gdx.app.log("CHECHAPP", "currX2: " + currX1 + "-currY2: "
							+ currY1);

					found = checkMatch(dragShape, currX1, currY1);
					if (found) {
						Gdx.app.log("CHECHAPP", "Check Preview6");
						preview.sX = currX1;
						preview.sY = currY1;
						preview.setPosition(
								(float) (boardX + (currX1 * ((float) ts))),
								(float) (boardY + (currY1 * ((float) ts))));

					}
				}
				// An unmatched position parks the preview below the screen. drop then reads a
				// negative row from it and rejects the placement.
				if (!found) {
					preview.setY(-preview.getHeight() * 2);
				}
			}

			// UPDATE & DRAW stage
			mStage.act();
			mStage.draw();
		} catch (Exception e) {
			Gdx.app.log("CHECKCM", e.getMessage());
		}

	}

	/**
	 * Builds the loading view from textures CoreAssets already holds, then queues the hexa images.
	 * render drives that queue through assetManager.update().
	 */
	private void showLoading() {
		assetManager = CoreAssets.getInstance();
		mLoadingText = new Image(CoreAssets.getInstance().getTexture(
				"images/loading_text.png"));

		mLoadingLogo = new Image(CoreAssets.getInstance().getTexture(
				"images/menu_name.png"));
		mProgressBar = new LoadingBar("images/loading_bar_empty.png",
				"images/loading_bar_full.png");

		mLoadingLogo.setScale(0.8f);
		// The half width is multiplied by 0.8 because the logo is scaled by 0.8 from its
		// lower-left origin; this centres the visible image.
		mLoadingLogo.setPosition(mStage.getWidth() / 2 - mLoadingLogo.getWidth()
				/ 2 * 0.8f, mStage.getHeight() / 2 + mLoadingLogo.getHeight()
				/ 4);
		mProgressBar.setPosition(mStage.getWidth() / 2
				- mProgressBar.getWidth() / 2, mStage.getHeight() / 2
				- mProgressBar.getHeight() * 2);
		mLoadingText.setPosition(mStage.getWidth() / 2
				- mLoadingText.getWidth() / 2, mProgressBar.getY()
				+ mLoadingText.getHeight() * 2);
		mStage.addActor(mLoadingLogo);
		mStage.addActor(mLoadingText);
		mStage.addActor(mProgressBar);
		CoreAssets.getInstance().loadHexaImages();
	}

	private void initGui() {
		try {

			// bg
			Gdx.gl.glClearColor(246 / 255f, 242 / 255f, 223 / 255f, 1f);
			isGameover = false;
			mBackground = new Image(CoreAssets.getInstance().getTexture(
					"images/hexa/hexa_bg.png"));
			mBackground.setPosition(0, 0);
			mBackground.setSize(mStage.getWidth(), mStage.getHeight());

			// footer 1
			mFooter = new Image(CoreAssets.getInstance().getTexture(
					"images/hexa/hexa_footer1.png"));
			mFooter.setPosition(0, 0);
			mFooter.setWidth(mStage.getWidth());

			// footer 2
			mFooter2 = new Image(CoreAssets.getInstance().getTexture(
					"images/hexa/hexa_footer2.png"));
			mFooter2.setPosition(0, mFooter.getHeight());
			mFooter2.setWidth(mStage.getWidth());

			// header
			mHeaderBg = new Image(CoreAssets.getInstance().getTexture(
					"images/hexa/hexa_header_bg.png"));
			mHeaderBg.setPosition(0, mStage.getHeight() - mHeaderBg.getHeight());
			mHeaderBg.setWidth(mStage.getWidth());

			// back
			mBack = new Button(new TextureRegionDrawable(
					new TextureRegion(CoreAssets.getInstance().getTexture(
							"images/hexa/hexa_bt_home.png"))));
			mBack.setPosition(mStage.getWidth() / 2 - mBack.getWidth()
					* (float) 3.5, mStage.getHeight() - mBack.getHeight()
					* (float) 1.15);

			// pause
			mPause = new Button(new TextureRegionDrawable(new TextureRegion(
					CoreAssets.getInstance().getTexture(
							"images/hexa/hexa_bt_pause.png"))));
			mPause.setPosition(mStage.getWidth() / 2 + mPause.getWidth()
					* (float) 2.5, mStage.getHeight() - mPause.getHeight()
					* (float) 1.15);

			// Header
			mHeader = new Image(new TextureRegionDrawable(new TextureRegion(
					CoreAssets.getInstance().getTexture(
							"images/unblock/play_header.png"))));
			mHeader.setPosition(mStage.getWidth() / 2 - mHeader.getWidth() / 2,
					mPause.getY() - mHeader.getHeight() * 4);

			// Bar
			mBar = new Image(CoreAssets.getInstance().getTexture(
					"images/hexa/hexa_bar.png"));
			mBar.setPosition(mStage.getWidth() / 2 - mBar.getWidth() / 2,
					mPause.getY() + mBar.getHeight() / 3);

			// block
			txtGoldHeader = new Label("BLOCK", CoreAssets.getInstance()
					.getSkin(), "default3");
			txtGoldHeader.setFontScale(1.25f);
			txtGoldHeader.setAlignment(Align.center);
			txtGoldHeader.setColor(0.80784315f, 0.9529412f, 0.9843137f, 1.0f);
			// The BLOCK label and its count sit left of centre by a fifth of the header width
			// times 1.25. LEVEL and its number mirror them on the right, using 4.7 in place of 5.
			txtGoldHeader.setPosition(mStage.getWidth() / 2
					- (mHeader.getWidth() / 5 * 1.25f)
					- txtGoldHeader.getWidth() / 2, mBar.getY()
					+ mBar.getHeight() / 2 + txtGoldHeader.getHeight() / 4);

			// Shows vBlock as 0 at this point because the board has not been drawn yet. drawTiles
			// counts the cells and rewrites this text.
			txtGold = new Label(getTextStage(vBlock), CoreAssets.getInstance()
					.getSkin(), "default3");
			txtGold.setFontScale(1.35f);
			txtGold.setAlignment(Align.center);
			txtGold.setColor(0.80784315f, 0.9529412f, 0.9843137f, 1.0f);
			txtGold.setPosition(mStage.getWidth() / 2
					- (mHeader.getWidth() / 5 * 1.25f) - txtGold.getWidth() / 2,
					mBar.getY() + mBar.getHeight() / 2 - txtGold.getHeight());

			// level
			txtLevelHeader = new Label("LEVEL", CoreAssets.getInstance()
					.getSkin(), "default3");
			txtLevelHeader.setFontScale(1.25f);
			txtLevelHeader.setAlignment(Align.right);
			txtLevelHeader.setColor(0.80784315f, 0.9529412f, 0.9843137f, 1.0f);
			txtLevelHeader.setPosition(mStage.getWidth() / 2
					+ (mHeader.getWidth() / 4.7f * 1.25f)
					- txtLevelHeader.getWidth() / 2, mBar.getY()
					+ mBar.getHeight() / 2 + txtLevelHeader.getHeight() / 4);

			txtLevel = new Label(getTextStage(vCurrentStage),
					CoreAssets.getInstance().getSkin(), "default3");
			txtLevel.setFontScale(1.35f);
			txtLevel.setAlignment(Align.center);
			txtLevel.setColor(0.80784315f, 0.9529412f, 0.9843137f, 1.0f);
			txtLevel.setPosition(mStage.getWidth() / 2
					+ (mHeader.getWidth() / 4.7f * 1.25f) - txtLevel.getWidth(),
					mBar.getY() + mBar.getHeight() / 2 - txtLevel.getHeight());

			// sound
			sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
			sEnd = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
			sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
			sHitOver = CoreAssets.getInstance().getSound("sounds/slide.mp3");
			sTick = CoreAssets.getInstance()
					.getSound("sounds/hitover.mp3");

			// Menu back
			mBack.setTransform(true);
			// A transform-enabled button with a centred origin makes the scale bounce grow around
			// the button's middle rather than its corner.
			mBack.setOrigin(Align.center);
			// Each button gets the same pair of handlers. touchDown bounces the scale to 1.2 and
			// back over 0.1 s and returns true so touchUp is delivered. touchUp plays the click if
			// sound is on and then performs the button's action.
			mBack.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					mBack.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,
							0.05f, Interpolation.sine), Actions.scaleTo(1, 1,
							0.05f)));
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (MainGame.getInstance().checkSoundOnOff())
						sClick.play(MainGame.getInstance().vSoundVolume);
					mainGame.goToMenu();
				}
			});

			// Menu pause
			mPause.setTransform(true);
			mPause.setOrigin(Align.center);
			mPause.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					mPause.addAction(Actions.sequence(Actions.scaleTo(1.2f,
							1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1,
							1, 0.05f)));
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (MainGame.getInstance().checkSoundOnOff())
						sClick.play(MainGame.getInstance().vSoundVolume);
					MazePausePopup pausePopup = new MazePausePopup(
							mStage.getWidth(), mStage.getHeight(), vGameId);
					mStage.addActor(pausePopup);
				}
			});

			// HINT
			mHint = new Button(new TextureRegionDrawable(new TextureRegion(
					CoreAssets.getInstance().getTexture(
							"images/hexa/hexa_bt_skip.png"))));
			mHint.setPosition(mStage.getWidth() / 2 - (mHint.getWidth() / 2),
					mHint.getHeight() / 8 + 120);

			// Menu HINT
			mHint.setTransform(true);
			mHint.setOrigin(Align.center);
			mHint.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					mHint.addAction(Actions.sequence(Actions.scaleTo(1.2f,
							1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1,
							1, 0.05f)));
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (MainGame.getInstance().checkSoundOnOff())
						sClick.play(MainGame.getInstance().vSoundVolume);
					// A hint skips the level. showHint records progress and opens the win popup,
					// then 100 gold is spent and the count refreshed: 250 gold leaves 150 and one
					// hint. With no hint left, a rewarded video is offered instead.
					if (mHintCount > 0) {
						showHint();
						MainGame.getInstance().setLocalStorageIsMuted(
								"vgold", vGold - 100);
						vGold = vGold - 100;
						mHintCount = vGold / 100;
						txtHintCount.setTxtRepeat(mHintCount);
					} else {
						RewardedVideoPopUp rewardedVideoPopUp = new RewardedVideoPopUp(
								mStage.getWidth(), mStage.getHeight(),
								"View video to get more skips ?");
						mStage.addActor(rewardedVideoPopUp);
					}
				}
			});

			// RESET
			mReset = new Button(new TextureRegionDrawable(new TextureRegion(
					CoreAssets.getInstance().getTexture(
							"images/hexa/hexa_bt_refresh.png"))));
			mReset.setPosition(
					mStage.getWidth() / 2 + 300 - (mReset.getWidth() / 2),
					mHint.getY());

			// Menu RESET
			mReset.setTransform(true);
			mReset.setOrigin(Align.center);
			mReset.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					mReset.addAction(Actions.sequence(Actions.scaleTo(1.2f,
							1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1,
							1, 0.05f)));
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					try {
						if (MainGame.getInstance().checkSoundOnOff())
							sClick.play(MainGame.getInstance().vSoundVolume);
						// Reset asks the main game to play the same game id and stage again.
						mainGame.goToPlay(vGameId, vCurrentStage);
					} catch (Exception e) {
					}
				}
			});

			// PREVIOUS
			mPrevious = new Button(new TextureRegionDrawable(new TextureRegion(
					CoreAssets.getInstance().getTexture(
							"images/hexa/hexa_bt_back.png"))));
			mPrevious.setPosition(
					mStage.getWidth() / 2 - 300 - (mPrevious.getWidth() / 2),
					mHint.getY());

			// Menu PREVIOUS
			mPrevious.setTransform(true);
			mPrevious.setOrigin(Align.center);
			mPrevious.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					mPrevious.addAction(Actions.sequence(Actions.scaleTo(1.2f,
							1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1,
							1, 0.05f)));
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					try {
						if (MainGame.getInstance().checkSoundOnOff())
							sClick.play(MainGame.getInstance().vSoundVolume);
						// Previous hands the same game id and stage to goToStage.
						mainGame.goToStage(vGameId, vCurrentStage);
					} catch (Exception e) {
					}
				}
			});

			txtHintCount = new CmRepeatLableItem(mHintCount);
			txtHintCount.setOrigin(Align.center);
			// Centres the counter badge on the point 90% across and 90% up the hint button, near
			// its upper-right corner.
			txtHintCount.setPosition(
					mHint.getX() + (mHint.getWidth() * 0.9f)
							- txtHintCount.getWidth() / 2,
					mHint.getY() + (mHint.getHeight() * 0.9f)
							- txtHintCount.getHeight() / 2);

			// Add order is draw order: background and footers first, then the board, placed pieces
			// and tray pieces, then the HUD on top. drawTiles has to come after this, because
			// makeShape reads mFooter2's position and drawTiles writes txtGold.
			mStage.addActor(mBackground);
			mStage.addActor(mFooter);
			mStage.addActor(mFooter2);
			mStage.addActor(mHeaderBg);
			// layers
			mStage.addActor(mapLayer);
			mStage.addActor(itemLayer);
			mStage.addActor(shapeLayer);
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
			drawTiles();

			mHand = new Image(CoreAssets.getInstance().getTexture(
					"images/tutorial/hand.png"));
			mHand.setScale(0.5f);
			mHand.setZIndex(8);
			// Places the tutorial hand just below the screen's bottom edge, where it is not
			// visible.
			mHand.setPosition(mStage.getWidth() / 2 - mHand.getWidth() / 1.5f,
					-mHand.getHeight());
			mStage.addActor(mHand);

			// The review prompt is offered only on stage 3; showReviewPopup adds its own stored
			// check.
			if ((vCurrentStage) == 3 && MainGame.getInstance().vShowReview) {
				showReviewPopup();
			}

			MainGame.getInstance().getControl()
					.logFireBaseCustomEvents(1, String.valueOf(vGameId), "Hexa");

		} catch (Exception e) {
			Gdx.app.log("CHECKCM", e.getMessage());
		}
	}

	// ---------------------------------------------------------------
	private void drawTiles() {
		// Lays the board out centred horizontally and counts its cells into vBlock. It then sizes
		// the tray and builds one draggable group per piece.
		try {
			mw = map[0].length;
			mh = map.length;
			boardWidth = mw * ts;
			boardHeight = mh * ts;
			// Board width is columns times ts. With 5 columns it is 775, and on a 1080-wide stage
			// boardX is floor(540 - 387.5) = 152.
			boardX = Math.floor(mStage.getWidth() / (float) 2 - boardWidth / 2);
			// Vertically, the board sits a sixth of its height below the screen's middle. Boards
			// taller than 6 rows are lowered by a further ts / 1.5.
			if (mh > 6) {
				if (mh == 6)
					boardY = Math.floor(mStage.getHeight() / (float) 2
							- boardHeight / 6 - ts);
				else
					boardY = Math.floor(mStage.getHeight() / (float) 2
							- boardHeight / 6 - ts / (float) 1.5);
			} else {
				boardY = Math.floor(mStage.getHeight() / (float) 2 - boardHeight
						/ (float) 6);
			}
			for (int row = 0; row < mh; row++) {
				for (int col = 0; col < mw; col++) {
					int grid = map[row][col];
					Image tile = new Image(new TextureRegionDrawable(
							new TextureRegion(CoreAssets.getInstance()
									.getTexture(getTileNameAssets(grid)))));
					// Only nonzero cells are shown and counted, so vBlock is the number of board
					// cells shown in the BLOCK counter.
					if (grid > 0) {
						double px = (col * ts) + boardX;
						double py = (row * ts) + boardY;
						tile.setPosition((float) px, (float) py);
						mapLayer.addActor(tile);
						vBlock++;
					}
				}
			}
			// CREATE SHAPES
			shapeGaps = 0;
			// Tray width: pieces 2, 3 and 1 cells wide give 6 plus 2 gaps, so 8 cells.
			for (int i = 0; i < mShapeData.length; i++) {
				shapeGaps += mShapeData[i][0].length;
			}

			shapeGaps += mShapeData.length - 1;
			calculateShapeVars();

			for (int i = 0; i < mShapeData.length; i++) {
				makeShape(mShapeData[i], i);
			}
			txtGold.setText(getTextStage(vBlock));

		} catch (Exception e) {
			Gdx.app.log("CHECHAPP", "Ex: " + e.getMessage());
		}
	}

	/**
	 * Sets the tray spacing. Up to 12 cells use half the board cell size, 77.5 for ts 155. Beyond
	 * that, 990 is spread over the cells with integer division, so 14 cells give 70. The tray is
	 * then centred: 8 cells of 77.5 start 310 left of the middle.
	 */
	private void calculateShapeVars() {
		shapeTS = ts * aRationScale;
		int maxGaps = 12;
		if (shapeGaps > maxGaps) {
			shapeTS = 990 / shapeGaps;
		}
		shapeX = mStage.getWidth() / (float) 2 - shapeGaps * shapeTS / 2;
		origScale = aRationScale;
	}

	// ---------------------------------------------------------------
	private void makeShape(int[][] myArray, int idx) {
		// Builds piece idx as a group of full-size tiles scaled to aRationScale and places it in
		// the tray after all earlier pieces. Its drag events are hooked to pressDrag and drop.
		try {
			int gapIdx = 0;
			// Tray offset in cells is each earlier piece's width plus one gap. With widths 2 and
			// 3, the third piece starts 7 cells in.
			for (int i = 0; i < idx; i++)
				gapIdx += mShapeData[i][0].length + 1;

			HexaGroup mShapeLayer = new HexaGroup();
			mShapeLayer.setName("shape" + shapeCount);
			shapeLayer.addActor(mShapeLayer);
			int wide = myArray[0].length;
			int high = myArray.length;
			mShapeLayer.myWidth = wide;
			mShapeLayer.myHeight = high;
			// Horizontally the piece starts gapIdx tray cells from shapeX. Vertically it is
			// centred on the second footer using its tray height, myHeight * shapeTS.
			double shapeNumX = Math.floor(shapeX + gapIdx * shapeTS);

			double shapeNumY = mFooter2.getY() + mFooter2.getHeight() / 2
					- mShapeLayer.myHeight * shapeTS / 2;
			// The group keeps full board size and is shrunk only by scale, so pressDrag can show
			// it at true board size just by scaling to 1.
			mShapeLayer.setSize(wide * ts, high * ts);
			mShapeLayer.setScale(aRationScale);
			mShapeLayer.mScale = aRationScale;
			mShapeLayer.draggable = true;
			mShapeLayer.setPosition((float) shapeNumX, (float) shapeNumY);

			// Saves the tray position so a rejected drop can put the piece back.
			mShapeLayer.mOgrinX = mShapeLayer.getX();
			mShapeLayer.mOgrinY = mShapeLayer.getY();

			mShapeLayer.myArray = myArray;
			for (int row = 0; row < high; row++) {
				for (int col = 0; col < wide; col++) {
					int val = myArray[row][col];
					if (val > 0) {
						Image tile = new Image(new TextureRegionDrawable(
								new TextureRegion(CoreAssets.getInstance()
										.getTexture(getItemNameAssets(val)))));
						double py = row * ts;
						double px = col * ts;
						tile.setPosition((float) px, (float) py);
						mShapeLayer.addActor(tile);
					}
				}
			}
			// dragStart does nothing. Each drag event moves the piece, and dragStop settles it.
			mShapeLayer.addListener(new DragListener() {
				@Override
				public void dragStart(InputEvent event, float x, float y,
						int pointer) {

				}

				@Override
				public void drag(InputEvent event, float x, float y, int pointer) {
					pressDrag(mShapeLayer, x, y, pointer);
				}

				@Override
				public void dragStop(InputEvent event, float x, float y,
						int pointer) {
					drop(event, x, y, pointer);
				}
			});

			shapes.add(mShapeLayer);

			shapeCount++;
		} catch (Exception e) {
			Gdx.app.log("CHECHAPP", "Ex: " + e.getMessage());
		}
	}

	/**
	 * Runs on every drag event for a tray piece. It grows the piece to board size and creates the
	 * preview once that 0.05 s scale ends. It then moves the group by the touch offset; once the
	 * group is at scale 1, the finger sits under its horizontal middle, ts below the bottom edge.
	 * Placed pieces have draggable set to false and are ignored.
	 */
	private void pressDrag(final HexaGroup shape, float x, float y, int pointer) {
		if (shape == null || !shape.draggable)
			return;
		dragShape = shape;
		shape.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.05f,
				Interpolation.sine), Actions.run(new Runnable() {
			@Override
			public void run() {
				makePreview();
			}
		})));
		float xOff = shape.getWidth() / 2;
		float yOff = ts;
		shape.moveBy(x - xOff, y + yOff);

		// Copied for render, which snaps the preview from this corner each frame.
		mXTemp = shape.getX();
		mYTemp = shape.getY();
	}

	/**
	 * Builds a faded, full-size copy of dragShape at 25% alpha directly on the stage, above every
	 * layer. Every drag event queues another call, so the null check on preview keeps each drag to
	 * a single preview.
	 */
	private void makePreview() {
		if (dragShape == null || preview != null) {
			return;
		}
		preview = new HexaGroup();
		mStage.addActor(preview);
		int[][] arr = dragShape.myArray;
		preview.myWidth = arr[0].length;
		preview.myHeight = arr.length;
		preview.setSize(preview.myWidth * ts, preview.myHeight * ts);
		for (int row = 0; row < preview.myHeight; row++) {
			for (int col = 0; col < preview.myWidth; col++) {
				int grid = arr[row][col];
				if (grid > 0) {
					Image tile = new Image(new TextureRegionDrawable(
							new TextureRegion(CoreAssets.getInstance()
									.getTexture(getItemNameAssets(grid)))));
					double px = col * ts;
					double py = row * ts;
					tile.getColor().a = 0.25f;
					tile.setPosition((float) px, (float) py);
					preview.addActor(tile);
				}
			}
		}
		// keep the preview off screen until a valid position is found
		preview.setY(-(preview.myHeight * ts));
		preview.setX(-(preview.myWidth * ts));
	}

	/**
	 * Settles the dragged piece. The preview sits either on a cell render accepted or off the
	 * board; its position is turned back into a cell by rounding and re-checked. On a match, the
	 * piece animates onto that cell and, when the move ends, leaves the tray and updates the
	 * board. Otherwise it returns to its tray spot.
	 */
	private void drop(InputEvent event, float x, float y, int pointer) {
		final HexaGroup shape = dragShape;
		if (shape == null)
			return;
		shape.addAction(Actions.sequence(Actions.scaleTo(shape.mScale,
				shape.mScale, 0.05f, Interpolation.sine), Actions.run(new Runnable() {
			@Override
			public void run() {
			}
		})));

		boolean found = false;
		int x1 = 0;
		int y1 = 0;
		if (preview != null) {
			double currX = preview.getX();
			currX = currX - boardX;
			currX = currX / ts;
			// Rounding absorbs float error in the preview position, so a preview at boardX + 2 *
			// ts gives exactly column 2.
			x1 = (int) Math.round(currX);

			double currY = preview.getY();
			currY = currY - boardY;
			currY = currY / ts;
			y1 = (int) Math.round(currY);

			found = checkMatch(shape, x1, y1);
			Gdx.app.log("CHECHAPP", "Match: " + found);
		}

		if (found) {
			preview.remove();
			preview = null;
			// Destination
			double toX = boardX + (x1 * ts);
			double toY = boardY + (y1 * ts);

			shape.destX = toX;
			shape.destY = toY;

			// Make sure tile is on grid
			shape.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.05f,
					Interpolation.sine), Actions.moveTo((float) toX,
					(float) toY, 0.05f, Interpolation.sine), Actions.run(new Runnable() {
				@Override
				public void run() {
					if (MainGame.getInstance().checkSoundOnOff())
						sHitOver.play(MainGame.getInstance().vSoundVolume);
					// Runs after the 0.05 s move, so the piece reaches its cell before it leaves
					// the tray array. It is then reparented into itemLayer, which also detaches it
					// from shapeLayer.
					shapes.removeValue(shape, false);
					itemLayer.addActor(shape);
					Gdx.app.log("CHECHAPP", "ShapeSize: " + shapes.size);
					updateBoard(shape);
				}
			})));
			// Clearing draggable at once stops further drag events from moving the piece during
			// its animation, since pressDrag returns early.
			shape.draggable = false;
			dragShape = null;
		} else { // no match, so reset to origin
			// On a miss, the piece snaps back without animation and stays draggable.
			shape.setPosition(shape.mOgrinX, shape.mOgrinY);
			dragShape = null;
			shape.draggable = true;
		}
		// Removes any preview left over, so the next drag starts a new one.
		if (preview != null) {
			preview.remove();
			preview = null;
		}

	}

	// ---------------------------------------------------------------
	private void updateBoard(HexaGroup shape) {
		// Recovers the piece's cell from destX and destY the same way drop computed it. Each
		// covered board cell is marked as the piece value plus 5, so value 3 writes 8. checkMatch
		// rejects marks above 5, so no later piece can overlap. Only values 1 to 5 are written.
		double currX = shape.destX - boardX;
		currX = currX / ts;
		int x1 = (int) Math.round(currX);

		double currY = shape.destY - boardY;
		currY = currY / ts;
		int y1 = (int) Math.round(currY);

		int arr[][] = shape.myArray;
		for (int row = 0; row < arr.length; row++) {
			for (int col = 0; col < arr[0].length; col++) {
				int grid = arr[row][col];
				if (grid > 0) {
					int val = grid;
					if (val > 0 && val < 6) {
						// mark the tile as covered by a placed piece
						map[y1 + row][x1 + col] = val + 5;
					}
				}
			}
		}

		checkComplete();
	}

	/**
	 * The level is won once every piece has left the tray and no board cell holds 1 to 4. Winning
	 * the newest stage adds 35 gold and stores the next stage; replaying an older stage changes
	 * neither. The win popup gets 50 in both cases.
	 */
	private void checkComplete() {
		if (shapes.size > 0)
			return;
		for (int row = 0; row < map.length; row++) {
			for (int col = 0; col < map[0].length; col++) {
				int grid = map[row][col];
				if (grid > 0) {
					int val = grid;
					if (val > 0 && val < 5) {
						return;
					}
				}
			}
		}
		try {
			if ((vCurrentStage) == vStage) {
				vGold = vGold + 35;
				MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
				MainGame.getInstance().setLocalStorage("vhexastage",
						vCurrentStage + 1);
			}
			showGameWin(50);
		} catch (Exception e) {
		}
	}

	/**
	 * Recomputes the tray layout for the pieces still in the tray. Each piece's return x is stored
	 * as the tray left edge plus half its width in cells, with integer halving, so a 3-wide piece
	 * is offset by one cell of shapeTS. Only mOgrinX changes; positions and mOgrinY are left as
	 * they are.
	 */
	private void updateShapes() {
		shapeGaps = 0;
		for (int i = 0; i < shapes.size; i++) {
			HexaGroup shape = shapes.get(i);
			shapeGaps += shape.myWidth;
		}
		shapeGaps += shapes.size - 1;
		calculateShapeVars();
		int idx = 0;
		for (int i = 0; i < shapes.size; i++) {
			HexaGroup shape = shapes.get(i);
			shape.mOgrinX = shapeX + idx * shapeTS + (shape.myWidth / 2)
					* shapeTS;
			idx += shape.myWidth + 1;
		}

	}

	// ---------------------------------------------------------------
	private boolean checkMatch(HexaGroup shape, int sx, int sy) {
		// Decides whether the piece fits with its bottom-left cell at column sx, row sy. The piece
		// must lie inside the board, and each of its nonzero cells must land on a cell that exists
		// and is not yet covered. A board value of 1 takes any piece value; a larger one needs the
		// piece value to equal the board value minus 1, so board 3 takes only piece value 2.
		if (shape == null) {
			Gdx.app.log("CHECHAPP", "Match: shape == null");
			return false;
		}
		int arr[][] = shape.myArray;
		if (sx < 0) {
			Gdx.app.log("CHECHAPP", "Match: sx < 0");
			return false;
		}
		if (sy < 0) {
			Gdx.app.log("CHECHAPP", "Match: (sy < 0)");
			return false;
		}
		if (sx + arr[0].length > mw) {

			Gdx.app.log("CHECHAPP", "Match: (sx + arr[0].length > mw)");
			return false;
		}
		if (sy + arr.length > mh) {
			Gdx.app.log("CHECHAPP", "Match: (sy + arr.length > mh)");
			return false;
		}
		for (int row = 0; (row < arr.length); row++) {
			for (int col = 0; (col < arr[0].length); col++) {
				int grid = arr[row][col];
				if (grid == 0)
					continue;
				int val = grid;
				int tile = map[sy + row][sx + col];
				if (tile == 0) {
					Gdx.app.log("CHECHAPP", "Match: empty tile");
					return false;
				}
				if (tile > 5) {
					Gdx.app.log("CHECHAPP", "Match: already placed shape");
					return false; // matching already placed shape pieces
				}
				if (tile > 1) {
					int tileCol = tile;
					tileCol--;
					if (tileCol != val) {
						Gdx.app.log("CHECHAPP",
								"Match: (boardTileCol - 1 != shapeCol)");
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * Returns a centre for slot idx when idTube items are laid out in rows of up to six. Up to 6
	 * items share the middle row, 7 to 12 use two rows and 13 to 18 use three. Full rows use the
	 * six-slot layout and the last row uses the layout for the remainder. Above 18 the vector
	 * stays at 0,0, and slots getXTubeByPossition does not handle get x 0.
	 */
	private Vector2 getXYTubeByPossition(int idTube, float ts,
			float baseHeightTube, int idx) {
		Vector2 vec2 = new Vector2();
		float midX = mStage.getWidth() / (float) 2;
		float midY = mStage.getHeight() / (float) 2;
		if (idTube <= 6) {
			vec2.y = midY;
			vec2.x = getXTubeByPossition(idTube, ts, idx, midX);

		} else if (idTube > 6 && idTube <= 12) {
			if (idx <= 6) {
				// With two rows, the upper row sits 3/4 of a tube height above the middle and the
				// lower row 7/12 of one below it.
				vec2.y = midY + baseHeightTube / 2 + baseHeightTube / 4;
				vec2.x = getXTubeByPossition(6, ts, idx, midX);
			} else {
				vec2.y = midY - baseHeightTube / 2 - baseHeightTube / 3
						+ baseHeightTube / 4;
				vec2.x = getXTubeByPossition(idTube - 6, ts, idx - 6, midX);
			}
		} else if (idTube > 12 && idTube <= 18) {
			if (idx <= 6) {
				// For three rows, the offsets from the middle work out to 5/4, -1/8 and -3/2 tube
				// heights, each plus 25.
				vec2.y = midY + baseHeightTube + baseHeightTube / 4 + 25;
				vec2.x = getXTubeByPossition(6, ts, idx, midX);
			} else if (idx > 6 && idx <= 12) {
				vec2.y = midY - baseHeightTube / 2 + baseHeightTube / 4
						+ baseHeightTube / 8 + 25;
				vec2.x = getXTubeByPossition(6, ts, idx - 6, midX);
			} else {
				vec2.y = midY - baseHeightTube - baseHeightTube / 2
						+ baseHeightTube / 4 - baseHeightTube / 4 + 25;
				vec2.x = getXTubeByPossition(idTube - 12, ts, idx - 12, midX);
			}
		}

		return vec2;
	}

	/**
	 * Gives the x of slot idx when idTube items share one row, spread symmetrically around midX.
	 * Counts 4 and 6 have no centre slot: slots alternate right and left, starting half a spacing
	 * out, with spacing 1.2 * ts_v2 for 4 and ts_v2 for 6. For 6, slot 5 is therefore midX - 2.5 *
	 * ts_v2. Counts 1, 3 and 5 put slot 1 at midX, count 2 uses 0.75 * ts_v2 on each side, and
	 * other inputs return 0.
	 */
	private float getXTubeByPossition(int idTube, float ts_v2, int idx,
			float midX) {
		float result = 0;
		if (idTube % 2 == 0 && idTube != 2) {
			if (idTube == 4) {
				if (idx == 1) {
					result = midX + ((ts_v2 / 2) * 1.2f);
				} else if (idx == 2) {
					result = midX - ((ts_v2 / 2) * 1.2f);
				} else if (idx == 3) {
					result = midX - ((ts_v2 / 2) * 1.2f);
					result = result - (ts_v2 * 1.2f);
				} else if (idx == 4) {
					result = midX + ((ts_v2 / 2) * 1.2f);
					result = result + (ts_v2 * 1.2f);
				}
			} else if (idTube == 6) {
				if (idx == 1) {
					result = midX + (ts_v2 / 2);
				} else if (idx == 2) {
					result = midX - (ts_v2 / 2);
				} else if (idx == 3) {
					result = midX - (ts_v2 / 2);
					result = result - ts_v2;
				} else if (idx == 4) {
					result = midX + (ts_v2 / 2);
					result = result + ts_v2;
				} else if (idx == 5) {
					result = midX - (ts_v2 / 2);
					result = result - (ts_v2 * 2);
				} else if (idx == 6) {
					result = midX + (ts_v2 / 2);
					result = result + (ts_v2 * 2);
				}
			}
		} else {
			if (idTube == 1) {
				if (idx == 1) {
					result = midX;
				}
			} else if (idTube == 2) {
				if (idx == 1) {
					result = midX + ((ts_v2 / 2) * 1.5f);
				} else if (idx == 2) {
					result = midX - ((ts_v2 / 2) * 1.5f);
				}
			} else if (idTube == 3) {
				if (idx == 1) {
					result = midX;
				} else if (idx == 2) {
					result = midX + (ts_v2 * 1.5f);
				} else if (idx == 3) {
					result = midX - (ts_v2 * 1.5f);
				}
			} else if (idTube == 5) {
				if (idx == 1) {
					result = midX;
				} else if (idx == 2) {
					result = midX + (ts_v2 * 1.2f);
				} else if (idx == 3) {
					result = midX - (ts_v2 * 1.2f);
				} else if (idx == 4) {
					result = midX + (ts_v2 * 1.2f);
					result = result + (ts_v2 * 1.2f);

				} else if (idx == 5) {
					result = midX - (ts_v2 * 1.2f);
					result = result - (ts_v2 * 1.2f);
				}
			}
		}

		return result;
	}

	/**
	 * Offers an ad only while hints are under 6, the same cap updateHint applies to the reward.
	 */
	public void showRewardedVideo() {
		if (mHintCount < 6) {
			// show ads
			MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
		} else {
			// show message full gold
			CmPopup cmPopup = new CmPopup(mStage.getWidth(),
					mStage.getHeight(), "You can't get more gold");
			mStage.addActor(cmPopup);
		}
	}

	@Override
	public void updateHint() {
		// Reward for a watched video: 100 gold, one hint, saved at once. From 550 gold this gives
		// 650 gold and 6 hints, after which further rewards are ignored.
		if (mHintCount < 6) {
			vGold = vGold + 100;
			mHintCount = vGold / 100;
			txtHintCount.setTxtRepeat(mHintCount);
			MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
		}
	}

	@Override
	public void showFinishRewardedVideo() {

	}

	/**
	 * Draws a filled rounded rectangle: a circle of radius round at each corner, plus two
	 * overlapping rectangles (one full width, one full height) covering everything between them.
	 * round must be at most half of width and of height for the rectangles to have positive size.
	 * The pixmap is freed after upload, and the caller owns the returned texture.
	 */
	public static Texture createPixmapRoundCornerRect(Color paintColor,
			int width, int height, int round) {
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		pixmap.setColor(paintColor);
		pixmap.fillCircle(round, round, round);
		pixmap.fillCircle(width - round, round, round);
		pixmap.fillCircle(width - round, height - round, round);
		pixmap.fillCircle(round, height - round, round);
		pixmap.fillRectangle(0, round, width, height - 2 * round);
		pixmap.fillRectangle(round, 0, width - 2 * round, height);
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}

	/**
	 * Skips the level: stores the next stage when this is the newest one and opens the win popup
	 * with no coins. The hint button charges the gold, not this method.
	 */
	public void showHint() {
		try {
			if ((vCurrentStage) == vStage) {
				MainGame.getInstance().setLocalStorage("vhexastage",
						vCurrentStage + 1);
			}
			showGameWin(0);
		} catch (Exception e) {
		}
	}

	/**
	 * True when the two centres are at most vRadius apart, the sum of two radii of vRadius / 2.
	 * With vRadius 90, points 80 apart collide and points 100 apart do not.
	 */
	public boolean checkPixelCollision(Vector2 vector2, Vector2 vector22) {
		float pixelCollision = vector2.x - vector22.x;
		float tempPixely = vector2.y - vector22.y;
		double d = Math.sqrt((pixelCollision * pixelCollision)
				+ (tempPixely * tempPixely));
		if (d <= ((vRadius / 2) + (vRadius / 2))) {
			return true;
		}
		return false;
	}

	/**
	 * Loads the particle file on every call, taking its images from the img folder. The effect is
	 * scaled sixfold and added to the stage at x, y inside a SortBallParticleEffectActor.
	 */
	public void showContactEffect(float x, float y) {
		ParticleEffect pe = new ParticleEffect();
		pe.load(Gdx.files.internal("particles/particletube.p"),
				Gdx.files.internal("img"));
		pe.scaleEffect(6f);
		pe.start();
		SortBallParticleEffectActor actor = new SortBallParticleEffectActor(pe);
		actor.setPosition(x, y);
		mStage.addActor(actor);
	}

	public void showGameWin(int coin) {
		GameWinPopup gameWinPopup = new GameWinPopup(mStage.getWidth(),
				mStage.getHeight(), vGameId, coin, vCurrentStage);
		mStage.addActor(gameWinPopup);
	}

	@Override
	public void showReviewPopup() {
		// The popup is shown only while the stored vcheckrating value is 0.
		if (MainGame.getInstance().getLocalStorageIsMuted("vcheckrating") == 0) {
			CmReviewPopup cmReviewPopup = new CmReviewPopup(mStage.getWidth(),
					mStage.getHeight(), "Rate and Send us feedback?");
			mStage.addActor(cmReviewPopup);
		}
	}

	public void startGame() {
	}

	/**
	 * Pads to two digits for the HUD: 7 becomes 07 and 12 stays 12.
	 */
	private String getTextStage(int numberIcon) {
		String textRepeat = "";
		if (numberIcon < 10)
			textRepeat = "0" + numberIcon;
		else
			textRepeat = "" + numberIcon;
		return textRepeat;
	}

	private void backToMenu() {

	}

	/**
	 * Cancels the timer and frees the loading bar, which showLoading created as a LoadingBar,
	 * before the base screen cleans up.
	 */
	@Override
	public void dispose() {
		timerHandler.cancel();
		((LoadingBar) mProgressBar).dispose();
		super.dispose();
	}

	/**
	 * Releases the hexa images when the screen is hidden. If unloading throws, the player is sent
	 * to the menu.
	 */
	@Override
	public void hide() {
		try {
			CoreAssets.getInstance().unLoadHexaImages();
		} catch (Exception e) {
			mainGame.goToMenu();
		}

	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	/**
	 * Board cell value 5 uses the tile0 image; every other value uses the plain tile.
	 */
	private String getTileNameAssets(int tile) {
		String fileName = "images/hexa/hexa_tile.png";
		switch (tile) {
		case 1:
			break;
		case 5:
			fileName = "images/hexa/hexa_tile0.png";
			break;
		default:
			break;
		}
		return fileName;
	}

	/**
	 * Piece values 2 to 5 have their own images; 1 and any other value use item1.
	 */
	private String getItemNameAssets(int item) {
		String fileName = "images/hexa/hexa_item1.png";
		switch (item) {
		case 1:
			break;
		case 2:
			fileName = "images/hexa/hexa_item2.png";
			break;
		case 3:
			fileName = "images/hexa/hexa_item3.png";
			break;
		case 4:
			fileName = "images/hexa/hexa_item4.png";
			break;
		case 5:
			fileName = "images/hexa/hexa_item5.png";
			break;
		default:
			break;
		}
		return fileName;
	}

	/**
	 * Wraps an angle into [0, 360): -30 becomes 330 and 725 becomes 5.
	 */
	private float normalizeAngle(float angle) {
		angle %= 360;
		if (angle < 0)
			angle += 360;
		return angle;
	}

	private void showTutorial() {

	}

	private void resetLevel() {
	}

	private void setUpLevel() {
	}

	public void checkGameWin(int checkItemTube) {

	}
}
