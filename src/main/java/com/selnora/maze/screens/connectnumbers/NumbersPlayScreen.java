/*
 * Runs one level of a grid puzzle in which the player drags a path through neighbouring cells,
 * writing consecutive numbers into them until the path reaches the level's largest number. The
 * constructor reads saved progress and gold, loads the level JSON into mMap, then initGui builds
 * the header, the buttons, the grid (drawFloor) and the numbered circles (drawLevel). A stage-wide
 * drag listener extends the path: getCmCirclePossitionVertical finds the circle under the finger,
 * checkPossitionNear tests grid adjacency, and each accepted step pushes an edge onto vEdges and
 * advances vCurrentVertical. checkGameWin fires when the path tip equals vMaxNumber, and
 * showGameWin saves gold and unlocks the next stage. Hints spend 100 gold each and replay the
 * solution with a hand image.
 */
package com.selnora.maze.screens.connectnumbers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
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
import com.selnora.maze.objects.maze.GameWinPopup;
import com.selnora.maze.objects.maze.MazePausePopup;
import com.selnora.maze.objects.maze.RewardedVideoFinishPopUp;
import com.selnora.maze.objects.maze.RewardedVideoPopUp;
import com.selnora.maze.objects.onestroke.CmRepeatLableItem;
import com.selnora.maze.utils.Settings;

import java.util.ArrayList;

public class NumbersPlayScreen extends AbstractScreen {

	boolean isGameover;

	float vLineWidth;
	private Image mBackground;
	private Image mFooter;
	private Image mHeaderBg;
	private Image mHeader;
	private Image mBar;

	private Button mBack;
	private Button mPause;
	private Label txtGoldHeader;
	private Label txtGold;
	private Label txtLevelHeader;
	private Label txtLevel;
	private Button mHint;
	private Button mReset;
	private Button mVideo;
	private CmRepeatLableItem txtHintCount;

	float vY0;
	float vX0;
	private Image mBackgroundFrame2;
	private Image mBackgroundFrame;
	private Image mHand;
	private Music mBackgroundMusic;

	int mVerticesLength;

	Settings mSettings = new Settings();

	int mBarLength;

	/**
	 * Preview line drawn from the current path tip to the finger while dragging; touchUp collapses
	 * it to a point.
	 */
	private CmLine line;

	/**
	 * mAllLayer holds the board; drawFloor adds the frame, grid, stroke and circle layers to it in
	 * that order, so drawn edges appear under the circles.
	 */
	Group mAllLayer = new Group();
	Group mGridLayer = new Group();
	Group mBuildLayer1 = new Group();
	Group mBuildLayer2 = new Group();
	Group mStrokeLayer = new Group();

	/**
	 * Set to null in hide.
	 */
	ArrayList<LineEdge> mBars = new ArrayList<LineEdge>();
	/**
	 * Stack of drawn edges in path order; the undo button pops the last one and the drag listener
	 * pushes new ones.
	 */
	ArrayList<CmLineContainer> vEdges = new ArrayList<CmLineContainer>();
	ArrayList<OrderingFloor> vFloorsList = new ArrayList<OrderingFloor>();
	/**
	 * Every circle placed by drawLevel; all lookups by number, hint number or screen position scan
	 * this list linearly.
	 */
	ArrayList<CmCircle> vVertical = new ArrayList<CmCircle>();
	ShapeRenderer mShapeRenderer = null;

	// -----------------------------------------------------------------------------

	int vStage;
	/**
	 * sClick plays on button releases, sTick on each accepted path step and sHitOver when the last
	 * number is reached.
	 */
	private Sound sClick;
	private Sound sEnd;
	private Sound sWin;
	private Sound sHitOver;
	boolean mCheckGameWin = false;
	boolean mCheckSwipePopup = false;
	boolean mCheckRepeatPopup = false;
	int vIsMuted = 0;
	boolean vIsSwipe = false;
	private Sound sTick;

	// -----------------------------------------------------------------------------

	private MainGameCallBack mainGame;
	float vAnimationTime;
	float vPlayerLength;

	float vHeight1 = 0;
	float vWidth1 = 10;

	float vHeight2 = 10;
	float vWidth2 = 0;
	float vXBeginTouch, vYBeginTouch, vXEndTouch, vYEndTouch;

	/**
	 * Stage being played, used for the level file name, the LEVEL label, restart and deciding
	 * whether a win unlocks the next stage.
	 */
	int vCurrentStage;
	/**
	 * Cell size in stage units, set by drawFloor.
	 */
	float vLength;

	/**
	 * True only while a touch that began inside the board band is down; touchDragged ignores drags
	 * otherwise.
	 */
	boolean mCheckTouch = false;
	/**
	 * Current mNum of the path tip as a string; empty means no tip yet. Compared with
	 * String.valueOf(mNum) and parsed with Integer.parseInt, so it must hold a plain integer when
	 * not empty.
	 */
	String vCurrentVertical = "";
	/**
	 * Gold from storage; one hint costs 100 and mHintCount is always recomputed as vGold / 100.
	 */
	int vGold;
	/**
	 * Replaced by 0.55 of the cell size in drawLevel; checkPixelCollision uses it as the hit
	 * distance.
	 */
	float vRadius = 90f;

	/**
	 * Full row and column counts from the level file; drawFloor receives one less of each as last
	 * indices.
	 */
	int vRow, vCol;
	float vRateScale = 1.5f;
	ArrayList<String> vRectangleList;
	/**
	 * Whole hints that the gold buys, e.g. 250 gold gives 2.
	 */
	private int mHintCount = 0;

	// ---------------------------------

	int vMaxNumber = 0;

	/**
	 * Identifies this game to the pause popup, restart, the win popup and the analytics event.
	 */
	int vGameId = 11;

	/**
	 * Builds the level from storage and the level file; any exception here, including a null root
	 * from parseJSONData, ends the app through System.exit(0).
	 */
	public NumbersPlayScreen(MainGameCallBack mainGame, int vCurrentStage) {

		try {

			mScreenType = 3;

			MainGame.getInstance().state = GameState.PLAY;

			this.mainGame = mainGame;
			// Furthest stage reached so far; showGameWin only pays gold and unlocks when the
			// played stage equals it.
			this.vStage = MainGame.getInstance().getLocalStorage("vlinknumsstage");
			this.vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");

			MainGame.getInstance().vPlayMode = 1;
			vRectangleList = new ArrayList<String>();
			MainGame.getInstance().vIsFirstPlay = true;

			this.vCurrentStage = vCurrentStage;

			this.vGold = MainGame.getInstance().getLocalStorage("vgold");
			// Integer division drops partial hints, e.g. 350 gold gives 3.
			mHintCount = this.vGold / 100;
			MainGame.getInstance().vIsMoving = false;
			mShapeRenderer = new ShapeRenderer();

			// A null root makes the next getInt throw, which the outer catch turns into an exit.
			JsonValue vRoot = parseJSONData(vCurrentStage);

			this.vRow = vRoot.getInt("row");
			this.vCol = vRoot.getInt("col");

			JsonValue vTempArr = vRoot.get("grid");
			// Walks the children of the "grid" array; each entry becomes a NumPoss with cell
			// coordinates, the level's number and whether it is shown.
			for (JsonValue vObject = vTempArr.child; vObject != null; vObject = vObject.next) {
				try {
					int iID = vObject.getInt("id");
					int iNum = vObject.getInt("num");
					int iX = vObject.getInt("x");
					int iY = vObject.getInt("y");
					boolean iIsShow = vObject.getBoolean("show");

					NumPoss possitionItem = new NumPoss();
					possitionItem.id = iID;
					possitionItem.num = iNum;

					possitionItem.x = iX;
					possitionItem.y = iY;
					possitionItem.show = iIsShow;
					mMap.grid.add(possitionItem);

				} catch (Exception e) {
					// An entry missing any field stops the whole app rather than being skipped.
					System.exit(0);
				}
			}

			// Must run after mMap.grid is filled, because drawLevel reads it to place the circles.
			initGui();

		} catch (Exception e) {

			System.exit(0);
		}
	}

	/**
	 * JSON data phục vụ cho generation level
	 */

	public JsonValue parseJSONData(int vCurrentStage) {

		JsonValue vRoot = null;
		try {

			// File name is built from the stage number, e.g. stage 12 reads
			// levels/connectnumbers/lvl12.json.
			FileHandle mFile = Gdx.files.internal("levels/connectnumbers/lvl" + vCurrentStage + ".json");
			String vJSONData = mFile.readString();
			Json vJSONProcess = new Json();
			JsonReader vJSON = new JsonReader();
			vRoot = vJSON.parse(vJSONData);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when reading or parsing failed, after the stack trace is printed.
		return vRoot;
	}

	@Override
	public void show() {

		super.show();
	}

	@Override
	public void render(float delta) {

		try {
			// Clears with the colour set once in initGui; act advances pending actions such as
			// button pulses and the hint hand before the draw.
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			mStage.act();
			mStage.draw();
		} catch (Exception e) {

		}
	}

	/**
	 * khởi tạo các object trong game
	 */
	private void initGui() {
		try {

			// Clear colour used by every later render call.
			Gdx.gl.glClearColor(246f / 255f, 242f / 255f, 223f / 255f, 1.0f);
			{

				// load textures
				{
					isGameover = false;

					mBackground = new Image(CoreAssets.getInstance().getTexture("images/connectnumbers/play_bg.png"));
					mBackground.setPosition(0, 0);
					mBackground.setSize(mStage.getWidth(), mStage.getHeight());

					mFooter = new Image(CoreAssets.getInstance().getTexture("images/common/bg_footer.png"));
					mFooter.setPosition(0, 0);
					mFooter.setWidth(mStage.getWidth());
					mFooter.setHeight(mFooter.getHeight() * 0.85f);

					mBack = new Button(new TextureRegionDrawable(new TextureRegion(
							CoreAssets.getInstance().getTexture("images/connectnumbers/play_bt_back.png"))));
					// Back sits at the top-left and pause mirrors it at the top-right; the header,
					// bar and labels are positioned from pause's y.
					mBack.setPosition(.5f * mBack.getWidth(), mStage.getHeight() - mBack.getHeight() * (1.25f));

					mPause = new Button(new TextureRegionDrawable(new TextureRegion(
							CoreAssets.getInstance().getTexture("images/connectnumbers/play_bt_pause.png"))));
					mPause.setPosition(mStage.getWidth() - mPause.getWidth() * (1.5f),
							mStage.getHeight() - mPause.getHeight() * (1.25f));

					mHeader = new Image(new TextureRegionDrawable(new TextureRegion(
							CoreAssets.getInstance().getTexture("images/connectnumbers/play_header.png"))));
					mHeader.setPosition(mStage.getWidth() / 2 - mHeader.getWidth() / 2, mPause.getY() - mHeader.getHeight());

					mHeaderBg = new Image(new TextureRegionDrawable(new TextureRegion(
							CoreAssets.getInstance().getTexture("images/connectnumbers/play_header_bg.png"))));
					mHeaderBg.setPosition(0, mStage.getHeight() - mHeaderBg.getHeight());
					mHeaderBg.setWidth(mStage.getWidth());

					mBar = new Image(CoreAssets.getInstance().getTexture("images/connectnumbers/play_header_bar.png"));
					mBar.setPosition(mStage.getWidth() / 2f - mBar.getWidth() / 2, mPause.getY() + mBar.getHeight() / 3f);

					txtGoldHeader = new Label("GOAL", CoreAssets.getInstance().getSkin(), "default3");
					txtGoldHeader.setFontScale(1.35f);
					txtGoldHeader.setAlignment(Align.center);
					txtGoldHeader.setColor(240f / 255f, 199f / 255f, 142f / 255f, 1);
					txtGoldHeader.setPosition(
							mStage.getWidth() / 2f - mHeader.getWidth() / 5 * 1.25f - txtGoldHeader.getWidth() / 2,
							mBar.getY() + mBar.getHeight() / 2f + txtGoldHeader.getHeight() / 4f);

					// vMaxNumber is still zero here, so the label starts as "00"; drawLevel sets
					// the real goal once the circles are scanned.
					txtGold = new Label(getTextStage(this.vMaxNumber), CoreAssets.getInstance().getSkin(), "default3");
					txtGold.setFontScale(1.35f);
					txtGold.setAlignment(Align.center);
					txtGold.setColor(240f / 255f, 199f / 255f, 142f / 255f, 1);
					txtGold.setPosition(
							mStage.getWidth() / 2f - mHeader.getWidth() / 5 * 1.25f - txtGold.getWidth() / 2,
							mBar.getY() + mBar.getHeight() / 2f - txtGold.getHeight());

					txtLevelHeader = new Label("LEVEL", CoreAssets.getInstance().getSkin(), "default3");

					txtLevelHeader.setFontScale(1.35f);
					txtLevelHeader.setAlignment(Align.center);
					txtLevelHeader.setColor(240f / 255f, 199f / 255f, 142f / 255f, 1);
					txtLevelHeader.setPosition(
							mStage.getWidth() / 2f + mHeader.getWidth() / 4.7f * 1.25f - txtLevelHeader.getWidth() / 2,
							mBar.getY() + mBar.getHeight() / 2f + txtLevelHeader.getHeight() / 4f);

					// Two-digit level text, e.g. stage 7 shows "07".
					txtLevel = new Label(getTextStage(vCurrentStage), CoreAssets.getInstance().getSkin(), "default3");

					txtLevel.setFontScale(1.35f);
					txtLevel.setAlignment(Align.center);
					txtLevel.setColor(240f / 255f, 199f / 255f, 142f / 255f, 1);
					txtLevel.setPosition(txtLevelHeader.getX() + txtLevelHeader.getWidth() / 2
							- 1.45f * txtLevel.getWidth() / 2, mBar.getY() + mBar.getHeight() / 2f - txtLevel.getHeight());

					sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
					// sEnd, sHitOver and sTick all load the same clip.
					sEnd = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
					sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
					sHitOver = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
					sTick = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
				}

				// add listener
				{

					mBack.setTransform(true);
					mBack.setOrigin(Align.center);
					mBack.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

							// Short pulse to 1.2 scale and back in 0.1 s; returning true claims
							// the touch so touchUp is delivered to this listener.
							mBack.addAction(Actions.sequence(
									Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
									Actions.scaleTo(1.0f, 1.0f, 0.05f)));
							return true;
						}

						@Override
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
							if (MainGame.getInstance().checkSoundOnOff()) {
								sClick.play();
							}
							// Runs on release even if the finger has slid off the button, since
							// the touch was claimed in touchDown.
							mainGame.goToMenu();
						}
					});

					mPause.setTransform(true);
					mPause.setOrigin(Align.center);
					mPause.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
							mPause.addAction(Actions.sequence(
									Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
									Actions.scaleTo(1.0f, 1.0f, 0.05f)));
							return true;
						}

						@Override
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
							// sound click
							if (MainGame.getInstance().checkSoundOnOff()) {
								sClick.play(MainGame.getInstance().vSoundVolume);
							}
							// Opens the pause popup over the stage, passing this game's id.
							MazePausePopup vPausePopup = new MazePausePopup(mStage.getWidth(), mStage.getHeight(), vGameId);
							mStage.addActor(vPausePopup);

						}
					});

					mHint = new Button(new TextureRegionDrawable(
							new TextureRegion(CoreAssets.getInstance().getTexture("images/connectnumbers/play_bt_hint.png"))));
					mHint.setPosition(mStage.getWidth() / 2 - mHint.getWidth() / 2,
							mFooter.getHeight() + mHint.getHeight() / 8f);
					mHint.setTransform(true);
					mHint.setOrigin(Align.center);
					mHint.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

							mHint.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
									Actions.scaleTo(1.0f, 1.0f, 0.05f)));
							return true;
						}

						@Override
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
							// sound click
							if (MainGame.getInstance().checkSoundOnOff()) {
								sClick.play(MainGame.getInstance().vSoundVolume);
							}

							// Spending path: showHint runs first, then 100 gold is taken, saved
							// under "vgold" and the badge is recomputed, e.g. 250 becomes 150 and
							// the badge shows 1.
							if (mHintCount > 0) {

								showHint();
								MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold - 100);
								vGold -= 100;
								mHintCount = vGold / 100;

								txtHintCount.setTxtRepeat(mHintCount);
							} else {

								// With fewer than 100 gold, offers a rewarded video instead.
								RewardedVideoPopUp vVideoPopup = new RewardedVideoPopUp(mStage.getWidth(), mStage.getHeight(),
										"View video to get more skips ?");
								mStage.addActor(vVideoPopup);
							}

						}
					});

					// Badge is centred at 90% of the hint button's width and height, over its
					// upper-right corner.
					txtHintCount = new CmRepeatLableItem(mHintCount);
					txtHintCount.setOrigin(Align.center);
					txtHintCount.setPosition(mHint.getX() + mHint.getWidth() * (0.9f) - txtHintCount.getWidth() / 2,
							mHint.getY() + mHint.getHeight() * (0.9f) - txtHintCount.getHeight() / 2);

					mReset = new Button(new TextureRegionDrawable(new TextureRegion(
							CoreAssets.getInstance().getTexture("images/connectnumbers/play_bt_refresh.png"))));
					// Restart sits 300 units right of centre and the undo button 300 units left,
					// both level with the hint button.
					mReset.setPosition(mStage.getWidth() / 2 + 300f - mReset.getWidth() / 2, mHint.getY());
					mReset.setTransform(true);
					mReset.setOrigin(Align.center);
					mReset.addListener(new InputListener() {

						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

							mReset.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
									Actions.scaleTo(1.0f, 1.0f, 0.05f)));
							return true;
						}

						@Override
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
							try {

								if (MainGame.getInstance().checkSoundOnOff()) {
									sClick.play();
								}
								// Restarts by asking the main game to open the same stage again,
								// which drops all drawn edges.
								mainGame.goToPlay(vGameId, vCurrentStage);
							} catch (Exception e) {

							}

						}

					});

					mVideo = new Button(new TextureRegionDrawable(new TextureRegion(
							CoreAssets.getInstance().getTexture("images/connectnumbers/play_bt_previous.png"))));
					mVideo.setPosition(mStage.getWidth() / 2 - 300f - mVideo.getWidth() / 2, mHint.getY());
					mVideo.setTransform(true);
					mVideo.setOrigin(Align.center);
					mVideo.addListener(new InputListener() {

						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

							mVideo.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
									Actions.scaleTo(1.0f, 1.0f, 0.05f)));
							return true;
						}

						@Override
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
							try {

								if (MainGame.getInstance().checkSoundOnOff()) {
									sClick.play();
								}

								// undo the last drawn edge
								if (vEdges.size() > 0) {
									CmLineContainer vWall2 = vEdges.get(vEdges.size() - 1);
									if (vWall2 != null) {

										// The last edge's end circle is found by its current mNum,
										// which equals EndId.
										CmCircle vCircleMove = getCmCirclePossition(vWall2.EndId);
										if (vCircleMove != null) {
											// Numbers given by the level stay; a number the player
											// wrote is cleared to 0 so the cell can take a number
											// again.
											if (!vCircleMove.mIsShow) {
												vCircleMove.mNum = 0;
												vCircleMove.setHint("");
											}
											// The tip steps back to the edge's start, e.g. with
											// edges 1→2→3 undo removes 2→3 and the tip becomes
											// "2".
											vCurrentVertical = vWall2.StartId;
											vWall2.remove();
											vEdges.remove(vEdges.size() - 1);
											if (vEdges.size() == 0) {
												// With no edges left the tip falls back to "1".
												vCurrentVertical = "1";
											}
										}
									}
								}

							} catch (Exception e) {
							}

						}

					});
				}
				{

					// add actor to stage
					{
						// Order of addActor sets drawing order: the board layer sits above the
						// background and under the header and buttons.
						mStage.addActor(mBackground);
						mStage.addActor(mAllLayer);

						mStage.addActor(mHeaderBg);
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

					}

					// Passes last indices; drawFloor's inclusive loops then build vRow × vCol
					// cells.
					drawFloor(this.vRow - 1, this.vCol - 1);

					// Zero-length until the first drag; touchDragged keeps moving its far end to
					// the finger.
					line = new CmLine(0, 0, 0, 0, "", false, mShapeRenderer);
					line.setColor(new Color(1, 247f / 255f, 153f / 255f, 0.5f));
					line.setmZIndex(2);
					mStage.addActor(line);

					mStage.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

							if (MainGame.getInstance().state == GameState.PLAY) {
								Vector2 vMouseDown = new Vector2(x, y);

								// Only touches that start inside the board band, above vY0 - 100
								// and at least 50 below the header's height from the top, arm the
								// drag; mCheckTouch is cleared on touchUp.
								if (vMouseDown.y > (vY0 - 100)
										&& (vMouseDown.y < (mStage.getHeight() - mHeader.getHeight() - 50))) {
									mCheckTouch = true;
								}

								vIsSwipe = false;
								vXBeginTouch = x;
								vYBeginTouch = y;
							}

							return true;
						}

						@Override
						public void touchDragged(InputEvent event, float x, float y, int pointer) {
							if (MainGame.getInstance().state == GameState.PLAY) {
								if (mCheckTouch) {
									vIsSwipe = true;

									if (!vCurrentVertical.isEmpty()) {
										Gdx.app.log("CHECKHIT", "vCurrentVertical: " + vCurrentVertical);
										// The tip circle is found by its current number; its
										// centre anchors the preview line.
										CmCircle vCircleMove = getCmCirclePossition(vCurrentVertical);
										Vector2 vCurrentVPosition = new Vector2(
												vCircleMove.getX() + vCircleMove.getWidth() / 2,
												vCircleMove.getY() + vCircleMove.getHeight() / 2);

										Vector2 vMoveLinePos = new Vector2(x, y);
										// Circle under the finger other than the tip, or null when
										// the finger is between circles.
										CmCircle vCirclePos = getCmCirclePossitionVertical(vMoveLinePos);
										line.setPosition(vCurrentVPosition.x, vCurrentVPosition.y, vMoveLinePos.x,
												vMoveLinePos.y);

										boolean vHit = false;

										if (vCirclePos != null) {
											// Adjacency uses grid coordinates mX/mY, not screen
											// distance, so only the eight surrounding cells can
											// extend the path.
											if (checkPossitionNear(vCircleMove.mX, vCircleMove.mY, vCirclePos.mX,
													vCirclePos.mY)) {
												Gdx.app.log("CHECKHIT", "HIT0: Check Near OK");
												String vCurrent1 = String.valueOf(vCirclePos.mNum);
												Gdx.app.log("CHECKHIT", "HIT1: " + vCurrent1);

												// Target shows 0, so it is unnumbered and would take
												// tip + 1, e.g. tip "3" gives "4".
												if (vCurrent1.equals("0")) {
													String vVerticalId = String
															.valueOf(Integer.parseInt(vCurrentVertical) + 1);
													// If that number already sits on another circle,
													// such as one given by the level, no edge is drawn
													// and that circle pulses to show where the path must
													// go.
													CmCircle aCell = checkExistCell(Integer.parseInt(vVerticalId));
													if (aCell != null) {
														aCell.addAction(Actions.sequence(
																Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine),
																Actions.scaleTo(1.0f, 1.0f, 0.2f),
																Actions.run(new Runnable() {
																	@Override
																	public void run() {

																	}
																})));
													} else {
														// The number is written before the edge is built
														// because getPossitionEdge finds circles by current
														// mNum, so the new cell's centre is only found after
														// this.
														vCirclePos.mNum = Integer.parseInt(vVerticalId);
														vCirclePos.setHint(vVerticalId);
														vHit = true;
														Gdx.app.log("CHECKHIT", "HIT2: " + vVerticalId);
														Vector2 vNearPosition = getPossitionEdge(vCurrentVertical);
														Vector2 vPossition = getPossitionEdge(vVerticalId);
														CmLineContainer vLine = new CmLineContainer(vNearPosition.x,
																vNearPosition.y, vPossition.x, vPossition.y, "vNameCheck1",
																false, 0, false, mShapeRenderer);
														vLine.setZIndex(1);
														vLine.StartId = vCurrentVertical;
														vLine.EndId = vVerticalId;
														vLine.mCmLine.setmZIndex(1);
														vLine.mCmLine.setColor(new Color(1, 247f / 255f, 153f / 255f, 1f));
														mStrokeLayer.addActor(vLine);
														// Pushed for undo and the tip moves to the new
														// number.
														vEdges.add(vLine);
														vCurrentVertical = vVerticalId;

														if (MainGame.getInstance().checkSoundOnOff()) {
															sTick.play();
														}
													}

												} else {
													// A numbered target is only accepted when it is
													// exactly one above the tip, e.g. tip 4 accepts 5
													// but rejects 3 or 6.
													if (vCircleMove.mNum == vCirclePos.mNum - 1) {
														vHit = true;

														Gdx.app.log("CHECKHIT", "HIT3: " + vCurrent1);

														Vector2 vNearPosition = getPossitionEdge(vCurrentVertical);
														Vector2 vPossition = getPossitionEdge(vCurrent1);
														CmLineContainer vLine = new CmLineContainer(vNearPosition.x,
																vNearPosition.y, vPossition.x, vPossition.y, "vNameCheck1",
																false, 0, false, mShapeRenderer);
														vLine.setZIndex(1);
														vLine.StartId = vCurrentVertical;
														vLine.EndId = vCurrent1;
														vLine.mCmLine.setmZIndex(1);
														vLine.mCmLine.setColor(new Color(1, 247f / 255f, 153f / 255f, 1f));
														mStrokeLayer.addActor(vLine);
														vEdges.add(vLine);
														vCurrentVertical = vCurrent1;

														if (MainGame.getInstance().checkSoundOnOff()) {
															sTick.play();
														}
													}
												}

											}

											if (vHit == true) {
												// Checked after each accepted step, so the win fires
												// as soon as the tip reaches the goal number.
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

								// Both ends are the tip's centre, collapsing the preview line to a
								// point; an unknown tip gives (0,0).
								Vector2 vNearPosition = getPossitionEdge(vCurrentVertical);
								Vector2 vPossition = getPossitionEdge(vCurrentVertical);

								if (line != null) {
									line.setPosition(vNearPosition.x, vNearPosition.y, vPossition.x, vPossition.y);
								}

								mCheckTouch = false;

							}

						}
					});

				}

				// Tutorial hand is parked just below the bottom edge until showHint moves it.
				mHand = new Image(CoreAssets.getInstance().getTexture("images/tutorial/hand.png"));

				mHand.setScale(0.5f);
				mHand.setZIndex(8);
				mHand.setOrigin(mHand.getWidth() / 2, mHand.getHeight() / 2);
				mHand.setPosition(mStage.getWidth() / 2 - mHand.getWidth() / 1.5f, -mHand.getHeight());
				mStage.addActor(mHand);

				// Stage 1 plays the hint on entry without taking gold.
				if (vCurrentStage == 1) {
					showHint();
				}

				if (vCurrentStage == 3) {
					if (MainGame.getInstance().vShowReview == true) {
						showReviewPopup();
					}
				}

				// Logs an analytics event tagged with this game's id.
				MainGame.getInstance().getControl().logFireBaseCustomEvents(1, String.valueOf(vGameId),
						"NumbersConnect");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * First circle whose current mNum equals the value, or null; used to detect a number already
	 * present elsewhere.
	 */
	private CmCircle checkExistCell(int vValue) {
		CmCircle aReturnValue = null;
		for (CmCircle aVerticalItem : vVertical) {
			if (aVerticalItem.mNum == vValue) {
				aReturnValue = aVerticalItem;
				break;
			}

		}
		return aReturnValue;
	}

	// true when the two cells are neighbours, diagonals included
	private boolean checkPossitionNear(int vX, int vY, int vTempX, int vTempY) {

		// For example (2,3) against (3,4) or (2,2) passes, while (2,3) against itself or (4,3)
		// fails; every pair is logged.
		boolean bResult = false;

		if ((vTempX == (vX + 1)) && (vTempY == (vY))) {
			bResult = true;

			Gdx.app.log("CHECKHIT", "OK HIT");

		} else if ((vTempX == (vX - 1)) && (vTempY == (vY))) {

			bResult = true;

			Gdx.app.log("CHECKHIT", "OK HIT");

		} else if ((vTempX == (vX)) && (vTempY == (vY + 1))) {

			bResult = true;

			Gdx.app.log("CHECKHIT", "OK HIT");

		} else if ((vTempX == (vX)) && (vTempY == (vY - 1))) {

			bResult = true;

			Gdx.app.log("CHECKHIT", "OK HIT");

		} else if ((vTempX == (vX - 1)) && (vTempY == (vY - 1))) {

			bResult = true;

			Gdx.app.log("CHECKHIT", "OK HIT");

		} else if ((vTempX == (vX + 1)) && (vTempY == (vY - 1))) {

			bResult = true;

			Gdx.app.log("CHECKHIT", "OK HIT");

		} else if ((vTempX == (vX - 1)) && (vTempY == (vY + 1))) {

			bResult = true;

			Gdx.app.log("CHECKHIT", "OK HIT");

		} else if ((vTempX == (vX + 1)) && (vTempY == (vY + 1))) {
			bResult = true;

			Gdx.app.log("CHECKHIT", "OK HIT");

		}

		Gdx.app.log("CHECKHIT", "(" + vX + ":" + vY + ")-(" + vTempX + ":" + vTempY + ")");

		return bResult;
	}

	/**
	 * khởi tại background
	 */
	private void drawFloor(int vRow, int vCol) {
		// vRow and vCol here are last indices; the larger drives spacing, which shrinks as grids
		// grow, e.g. last index 5 gives vSpace 30.
		int vCoff = Math.max(vRow, vCol);
		float vSpace = 40 - (vCoff * 2);

		float vLeft = vSpace;
		float vTop = vSpace;

		float vCellSize = 0;

		Color vColorBackgroundFrame = new Color(202f / 255f, 192f / 255f, 181f / 255f, 1.0f);
		float vWidthBackgroundFrame, vHeightBackgroundFrame;

		// Fits vCoff + 1 cells and vCoff + 2 gaps across the stage width, e.g. a 1080-wide stage
		// with vCoff 5 gives (1080 - 210) / 6 = 145.
		vCellSize = (mStage.getWidth() - (vCoff + 2) * vSpace) / (vCoff + 1);
		vLength = vCellSize;

		// Square grids use a square frame as wide as the stage; otherwise the shorter side is
		// sized to its own cell count plus gaps.
		if (vRow == vCol) {
			vWidthBackgroundFrame = mStage.getWidth();
			vHeightBackgroundFrame = vWidthBackgroundFrame;
		} else if (vRow < vCol) {

			vHeightBackgroundFrame = ((vRow + 1) * vCellSize) + (vRow + 2) * vSpace;
			vWidthBackgroundFrame = mStage.getWidth();
		} else {
			vHeightBackgroundFrame = mStage.getWidth();
			// vLength was just set to vCellSize, so this matches the row-based height formula.
			vWidthBackgroundFrame = ((vCol + 1) * vLength) + ((vCol + 2) * vSpace);

		}

		mBackgroundFrame = new Image(CoreAssets.getInstance().getTexture("images/connectnumbers/play_bg_cell2.png"));

		mBackgroundFrame.setSize((int) vWidthBackgroundFrame, (int) vHeightBackgroundFrame);
		mBackgroundFrame.setPosition(mStage.getWidth() / 2 - mBackgroundFrame.getWidth() / 2,
				mStage.getHeight() / 2 - mBackgroundFrame.getHeight() / 2);

		mAllLayer.addActor(mBackgroundFrame);
		mAllLayer.addActor(mGridLayer);
		mAllLayer.addActor(mStrokeLayer);
		mAllLayer.addActor(mBuildLayer1);
		mAllLayer.addActor(mBuildLayer2);

		float x = mBackgroundFrame.getX() + vLeft;
		// Starts at the top-left cell, one gap in from the frame's left and top edges.
		float y = mBackgroundFrame.getY() + mBackgroundFrame.getHeight() - vCellSize - vTop;

		int aEncrementID = 0;

		// Cells get ids 1, 2, 3… row by row, with x as column and y as row, e.g. with 3 columns
		// the first cell of the second row is id 4.
		for (int aRow = 0; aRow <= vRow; aRow++) {

			for (int aCol = 0; aCol <= vCol; aCol++) {
				OrderingFloor NameOrderingFloor = new OrderingFloor(
						CoreAssets.getInstance().getTexture("images/connectnumbers/play_bt_cell_bottom.png"));

				NameOrderingFloor.setPosition(x, y);
				aEncrementID++;
				NameOrderingFloor.name = "" + aEncrementID;
				NameOrderingFloor.BuildId = 0;
				NameOrderingFloor.indexRank = 0;
				NameOrderingFloor.Id = aEncrementID;
				NameOrderingFloor.x = aCol;
				NameOrderingFloor.y = aRow;
				NameOrderingFloor.setSize((int) vCellSize, (int) vCellSize);
				vFloorsList.add(NameOrderingFloor);
				mGridLayer.addActor(NameOrderingFloor);

				// Each column step moves right by one cell plus one gap; each new row resets x and
				// moves down by the same amount.
				x = x + vCellSize + vLeft;

			}

			x = mBackgroundFrame.getX() + vSpace;
			y = y - vCellSize - vTop;

		}

		// Runs after the floors are listed, since drawLevel looks them up by id.
		drawLevel(vRow, vCol, vCellSize);

	}

	private void drawLevel(int vRow, int vCol, float vCellSize) {

		int vCoff = Math.max(vRow, vCol);
		Color vColorBackgroundFrame = new Color(236f / 255f, 228f / 255f, 219f / 255f, 1.0f);

		// Same radius feeds the circles and the drag hit test.
		vRadius = (vCellSize) * 0.55f;

		for (NumPoss vGrid : mMap.grid) {
			// Only entries with a positive number get a circle; the largest one becomes the goal
			// shown under GOAL.
			if (vGrid.num > 0) {

				if (vGrid.num > vMaxNumber) {
					vMaxNumber = vGrid.num;
				}
				// Grid coordinates are turned into the floor id assigned in drawFloor to find the
				// cell centre.
				OrderingFloor mOrderingFloor = getFloorById(getPossitionFromAxis(vGrid.x, vGrid.y));
				float xx = (mOrderingFloor.getX() + vCellSize / 2);
				float yy = (mOrderingFloor.getY() + vCellSize / 2);

				CmCircle mCircle = new CmCircle(xx, yy, vRadius, vGrid.num, vGrid.show, Math.max(this.vRow, this.vCol));
				// mX/mY feed adjacency checks, and mHintNum keeps the level's number for showHint
				// while mNum is what the drag changes.
				mCircle.mId = String.valueOf(mOrderingFloor.Id);
				mCircle.mX = vGrid.x;
				mCircle.mY = vGrid.y;
				mCircle.mHintNum = vGrid.num;
				mCircle.mIsShow = vGrid.show;

				mCircle.setZIndex(4);

				mCircle.addListener(new InputListener() {

					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

						if (MainGame.getInstance().state == GameState.PLAY) {

							// Tapping a circle holding 0 while there is no tip starts the path at
							// "1".
							if (vCurrentVertical.isEmpty() && (mCircle.mNum == 0)) {
								vCurrentVertical = "1";
							}

							mCircle.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine),
									Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions.run(new Runnable() {
										@Override
										public void run() {

										}
									})));
						}

						return true;
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

					}

				});

				vVertical.add(mCircle);
				mBuildLayer1.addActor(mCircle);

				// The circle holding 1 becomes the starting tip.
				if (mCircle.mNum == 1) {
					vCurrentVertical = "1";
				}

			}
		}

		txtGold.setText(getTextStage(vMaxNumber));

	}

	private OrderingFloor getFloorById(int vFallId) {
		OrderingFloor aReturnValue = null;

		for (OrderingFloor aOrderingFloorItem : vFloorsList) {
			if (aOrderingFloorItem.Id == vFallId) {
				aReturnValue = aOrderingFloorItem;
				break;

			}

		}

		return aReturnValue;
	}

	private int getPossitionFromAxis(int vX, int vY) {
		// Row-major id matching drawFloor, e.g. with 5 columns cell (2,1) is 5 + 3 = 8.
		return ((vCol * vY) + (vX + 1));
	}

	public void showRewardedVideo() {

		// Rewarded videos are only offered while fewer than 6 hints are held.
		if (mHintCount < 6) {

			MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();

		} else {
			CmPopup vCmPopup = new CmPopup(mStage.getWidth(), mStage.getHeight(), "You can't get more hints");
			mStage.addActor(vCmPopup);
		}

	}

	@Override
	public void showFinishRewardedVideo() {

		RewardedVideoFinishPopUp vCmPopup = new RewardedVideoFinishPopUp(mStage.getWidth(), mStage.getHeight(), "+100 Gold");
		mStage.addActor(vCmPopup);
	}

	@Override
	public void updateHint() {

		// Adds 100 gold and saves it, only below 6 hints, so a total of 550 rises to 650 (6 hints)
		// and further calls change nothing.
		if (mHintCount < 6) {

			vGold += 100;
			mHintCount = vGold / 100;
			txtHintCount.setTxtRepeat(mHintCount);
			MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
		}

	}

	/**
	 * createPixmap rectangle
	 */

	public static Texture createPixmapRoundCornerRect(final Color pmapColor, final int width, final int height, int round) {
		// Builds a filled rounded rectangle: four corner circles of radius round plus two crossing
		// rectangles cover the shape, e.g. 200×100 with round 20 fills rows 20–79 edge to edge and
		// columns 20–179 top to bottom.
		final Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);

		pixmap.setColor(pmapColor);

		pixmap.fillCircle(round, round, round);
		pixmap.fillCircle(width - round, round, round);

		pixmap.fillCircle(width - round, height - round, round);
		pixmap.fillCircle(round, height - round, round);

		pixmap.fillRectangle(0, round, width, height - (2 * round));
		pixmap.fillRectangle(round, 0, width - (2 * round), height);

		Texture texture = new Texture(pixmap);
		// The pixmap is freed once uploaded; the returned Texture belongs to the caller, who must
		// dispose it.
		pixmap.dispose();
		return texture;
	}

	public void showHint() {

		try {
			// Fallback hand size used only when mHand is null.
			float vWidth = 375, vHeight = 375;

			if (mHand != null) {

				vWidth = mHand.getWidth();
				vHeight = mHand.getHeight();
			}

			SequenceAction vLoop = new SequenceAction();

			// Visits hint numbers 1 to vVertical.size() in order, so the level's numbers must run
			// without gaps; a missing number gives a null circle whose exception is swallowed by
			// the catch, dropping the whole hint.
			for (int a = 0; a < vVertical.size(); a++) {
				if (vVertical.get(a) != null) {
					Vector2 vMover = getPossitionHintNum(getCmCircleHintNumber(a + 1).mHintNum);

					// First move takes 0.1 s and each later one 1.5 s, e.g. 5 circles take 0.1 + 4
					// × 1.5 = 6.1 s.
					if (a == 0) {
						vLoop.addAction(Actions.moveTo(vMover.x - vWidth / 2, vMover.y - vHeight / 1.5f, 0.1f,
								Interpolation.linear));
					} else {
						vLoop.addAction(Actions.moveTo(vMover.x - vWidth / 2, vMover.y - vHeight / 1.5f, 1.5f,
								Interpolation.linear));
					}
				}
			}

			Vector2 vMover = getPossitionHintNum(1);

			// Hand jumps to circle 1 before the sequence starts; offsets put the hand's lower part
			// over each circle centre.
			mHand.setPosition(vMover.x - vWidth / 2, vMover.y - vHeight / 1.5f);

			final float vHandWidth = vWidth;
			final float vHandHeight = vHeight;
			vLoop.addAction(Actions.run(new Runnable() {
				@Override
				public void run() {
					// Final step parks the hand below the screen again.
					mHand.setPosition(mStage.getWidth() / 2 - vHandWidth / 1.5f, -vHandHeight);

				}
			}));

			mHand.addAction(vLoop);

		} catch (Exception e) {
		}

	}

	/**
	 * Centre of the circle whose current mNum matches the id, or (0,0) when none does.
	 */
	public Vector2 getPossitionEdge(String vId) {

		Vector2 aReturnValue = new Vector2();

		for (int a = 0; a < vVertical.size(); a++) {
			CmCircle aVertical = vVertical.get(a);

			if (aVertical != null) {
				if (String.valueOf(aVertical.mNum).equals(vId)) {
					aReturnValue.x = ((aVertical.getX()) + (aVertical.getWidth() / 2));
					aReturnValue.y = ((aVertical.getY()) + (aVertical.getHeight() / 2));
					break;
				}
			}
		}

		return aReturnValue;

	}

	/**
	 * Like getPossitionEdge but matches the level's number in mHintNum, so it works before the
	 * player has written anything.
	 */
	public Vector2 getPossitionHintNum(int vId) {

		Vector2 aReturnValue = new Vector2();

		for (int a = 0; a < vVertical.size(); a++) {
			CmCircle aVertical = vVertical.get(a);

			if (aVertical != null) {
				if (aVertical.mHintNum == vId) {
					aReturnValue.x = ((aVertical.getX()) + (aVertical.getWidth() / 2));
					aReturnValue.y = ((aVertical.getY()) + (aVertical.getHeight() / 2));
					break;
				}
			}
		}

		return aReturnValue;

	}

	/**
	 * Circle whose current mNum matches the id, or null.
	 */
	public CmCircle getCmCirclePossition(String vId) {

		CmCircle aReturnValue = null;

		for (int a = 0; a < vVertical.size(); a++) {
			CmCircle aVertical = vVertical.get(a);
			if (aVertical != null) {
				if (String.valueOf(aVertical.mNum).equals(vId)) {
					aReturnValue = aVertical;
					break;
				}
			}
		}

		return aReturnValue;

	}

	/**
	 * Scans every circle without stopping, so the last match in vVertical wins; the tip circle is
	 * skipped, which requires vCurrentVertical to parse as an integer.
	 */
	CmCircle getCmCirclePossitionVertical(Vector2 v) {

		Vector2 aReturnValue = new Vector2();
		CmCircle aReturValueCircle = null;

		for (int a = 0; a < vVertical.size(); a++) {
			CmCircle aVertical = vVertical.get(a);

			if (aVertical != null) {

				aReturnValue.x = ((aVertical.getX()) + (aVertical.getWidth() / 2));
				aReturnValue.y = ((aVertical.getY()) + (aVertical.getHeight() / 2));

				if (checkPixelCollision(v, aReturnValue)) {

					if ((aReturnValue.x != v.x) || (aReturnValue.y != v.y)) {
						if (aVertical.mNum != (Integer.parseInt(vCurrentVertical))) {
							aReturValueCircle = aVertical;
						}
					}

				}

			}

		}

		return aReturValueCircle;

	}

	public CmCircle getCmCircleHintNumber(int vNumber) {

		CmCircle aReturnValue = null;

		for (int a = 0; a < vVertical.size(); a++) {
			CmCircle aVertical = vVertical.get(a);
			if (aVertical != null) {
				if (aVertical.mHintNum == vNumber) {
					aReturnValue = aVertical;
					break;
				}
			}
		}

		return aReturnValue;

	}

	/**
	 * Two half-radii sum to vRadius, so a point hits when it lies within 0.55 of a cell from the
	 * centre, e.g. about 79.75 units for 145-unit cells.
	 */
	public boolean checkPixelCollision(Vector2 v1, Vector2 v2) {
		boolean aReValue = false;

		float vRadius1 = vRadius;
		float vRadius2 = vRadius;

		float vWidth = v1.x - v2.x;
		float vHeight = v1.y - v2.y;

		double vCheckRadius1 = Math.sqrt(vWidth * vWidth + vHeight * vHeight);

		float vCheckRadius2 = vRadius1 / 2 + vRadius2 / 2;

		if (vCheckRadius1 <= vCheckRadius2) {
			aReValue = true;
		}

		return aReValue;

	}

	/**
	 * Only the goal number triggers the win; the final circle pulses for 1 s before the win popup
	 * appears.
	 */
	public void checkGameWin(int vNumber) {

		if (vNumber == vMaxNumber) {
			CmCircle aCircleChange = getCmCirclePossition(vCurrentVertical);

			if (MainGame.getInstance().checkSoundOnOff()) {
				sHitOver.play();
			}

			aCircleChange.addAction(Actions.sequence(
					Actions.scaleTo(1.2f, 1.2f, 0.5f, Interpolation.sine), Actions.scaleTo(1.0f, 1.0f, 0.5f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							showGameWin();
						}
					})));
		}
	}

	public void showGameWin() {

		mCheckGameWin = true;
		int vGoldReward = 35;
		// Gold and the next-stage unlock are only saved when the furthest stage is cleared;
		// replaying an earlier stage saves nothing.
		if (vCurrentStage == vStage) {
			vGold += vGoldReward;
			MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
			MainGame.getInstance().setLocalStorage("vlinknumsstage", vCurrentStage + 1);
		}
		// The popup always receives 35, even on replays that paid nothing.
		GameWinPopup vWinPopup = new GameWinPopup(mStage.getWidth(), mStage.getHeight(), vGameId, vGoldReward, vCurrentStage);
		mStage.addActor(vWinPopup);

	}

	@Override
	public void showReviewPopup() {
		// Asks for a review only while the stored "vcheckrating" flag is 0.
		if (MainGame.getInstance().getLocalStorageIsMuted("vcheckrating") == 0) {
			CmReviewPopup vReviewPopup = new CmReviewPopup(mStage.getWidth(), mStage.getHeight(), "Rate and Send us feedback?");
			mStage.addActor(vReviewPopup);
		}
	}

	/**
	 * Pads single digits to two characters, e.g. 7 becomes "07" and 12 stays "12".
	 */
	private String getTextStage(int vInputStage) {
		String vResult = "";

		if (vInputStage < 10) {
			vResult = "0" + vInputStage;
		} else {
			vResult += vInputStage;
		}
		return vResult;

	}

	@Override
	public void dispose() {
		// Frees the shape renderer shared by the preview line and every drawn edge.
		mShapeRenderer.dispose();
		super.dispose();
	}

	@Override
	public void hide() {
		try {
			mBars = null;
		} catch (Exception e) {
			mainGame.goToPlay(vGameId, vCurrentStage);
		}
	}

	private float normalizeAngle(float angle) {
		// Maps any angle into 0 to under 360, e.g. -30 gives 330 and 725 gives 5.
		float result = angle % 360;
		return result < 0 ? result + 360 : result;
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	private void setUpLevel() {

	}

	public void startGame() {

	}

	private void resetLevel() {

	}

	private void backToMenu() {

	}

	/**
	 * Field initialisers run before the constructor body whatever their position, so mMap exists
	 * when the constructor fills its grid.
	 */
	NumMap mMap = new NumMap();

}
