/*
 * Runs one play session of the one-stroke puzzle. The constructor reads a level JSON into edge and
 * vertex lists, then initGui builds the header, buttons, faint template lines and touchable vertex
 * circles on the stage. A stage-wide listener follows a drag from the current vertex: each time
 * the finger comes within 70 px of another vertex joined to it by an edge, a drawn segment is
 * added or an existing repeat counter is lowered. Once every distinct edge is drawn and no counter
 * is above zero, the vertices pulse and a timer posts checkGameWin to the render thread. The
 * listeners share fields such as vCurrentVertical, vEdges and mBars2, and the drag and vertex
 * handlers act only while the global state is PLAY.
 */
package com.selnora.maze.screens.onestroke;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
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
import com.selnora.maze.models.onestroke.LineEdge;
import com.selnora.maze.models.onestroke.LineGraph;
import com.selnora.maze.models.onestroke.LineVertic;
import com.selnora.maze.objects.maze.CmPopup;
import com.selnora.maze.objects.maze.CmReviewPopup;
import com.selnora.maze.objects.maze.GameWinPopup;
import com.selnora.maze.objects.maze.MazePausePopup;
import com.selnora.maze.objects.maze.RewardedVideoFinishPopUp;
import com.selnora.maze.objects.maze.RewardedVideoPopUp;
import com.selnora.maze.objects.onestroke.CmCircle;
import com.selnora.maze.objects.onestroke.CmLine;
import com.selnora.maze.objects.onestroke.CmLineContainer;
import com.selnora.maze.objects.onestroke.CmRepeatLableItem;
import com.selnora.maze.objects.onestroke.CmWarningRepeatPopup;
import com.selnora.maze.objects.onestroke.CmWarningSwipePopup;
import com.selnora.maze.utils.Settings;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Screen for a single one-stroke level. It holds the parsed level, the drawn path and the UI
 * widgets, and its overrides react to rewarded-video and review callbacks.
 */
@SuppressWarnings("ALL")
public class OneStrokePlayScreen extends AbstractScreen {
	private Image mBackground;
	private Image mHeader;
	private Image mHand;
	private Button mBack;
	private Button mPause;
	private Button mHint;
	private Button mReset;
	private Button mVideo;
	private Label txtLevelHeader;
	private Label txtLevel;
	private Sound sClick, sTick, sEnd, sWin;

	private Music mBackgroundMusic;

	boolean isGameover;

	/**
	 * Edges exactly as read from the level file, duplicates included; initGui filters them into
	 * mFinalBars.
	 */
	ArrayList<LineEdge> mBars = new ArrayList<LineEdge>();

	/**
	 * Distinct edges, one per unordered vertex pair, in file order. Its size is the number of
	 * drawn segments needed to win, and showHint walks it to build the hand path.
	 */
	ArrayList<LineEdge> mFinalBars = new ArrayList<LineEdge>();
	/**
	 * Vertices in level coordinates. getPossitionEdge and getPossitionVertical scale them by
	 * vRateScale and shift them by vX0/vY0 on every call.
	 */
	ArrayList<LineVertic> mVertices = new ArrayList<LineVertic>();

	private CmLine line;

	LineGraph vGraph = null;


	float vX0;
	float vY0;
	/**
	 * Holds the raw edge count after parsing, then the deduplicated count once initGui finishes.
	 * The drag loop iterates mFinalBars up to this bound.
	 */
	int mBarLength;
	int mVerticesLength;
	float vLineWidth;

	float vLength;
	float vPlayerLength;
	int vRow;
	int vStage;


	/**
	 * One faint template line per distinct edge. Its repeat label is updated as the matching drawn
	 * segment is crossed.
	 */
	ArrayList<CmLineContainer> mBars2 = new ArrayList<CmLineContainer>();
	/**
	 * The drawn path in drawing order, one container per edge however often it was crossed. Reset
	 * removes entries from the end.
	 */
	ArrayList<CmLineContainer> vEdges = new ArrayList<CmLineContainer>();
	/**
	 * Circle actors for the vertices, used for the win pulse and the hint path.
	 */
	ArrayList<CmCircle> vVertical = new ArrayList<CmCircle>();
	/**
	 * Set once the win is detected, so a further drag over a finished figure does not schedule a
	 * second win.
	 */
	boolean mCheckGameWin = false;
	/**
	 * Set when any edge is locked, so the swipe explanation popup appears on entry.
	 */
	boolean mCheckSwipePopup = false;
	/**
	 * Set when any edge needs more than one pass, so the repeat explanation popup appears on
	 * entry.
	 */
	boolean mCheckRepeatPopup = false;

	int vIsMuted = 0;

	ArrayList<String> vRectangleList;
	/**
	 * True once the finger has moved after the last touch down; touchUp uses it to decide whether
	 * to classify a swipe.
	 */
	boolean vIsSwipe = false;
	float vXBeginTouch, vYBeginTouch, vXEndTouch, vYEndTouch;

	float vHeight1 = 0f;
	float vWidth1 = 10f;

	float vHeight2 = 10f;
	float vWidth2 = 0f;

	float vAnimationTime;

	/**
	 * Circle radius for the vertices; the constructor lowers it to 50 for a fixed list of stages.
	 * Hit testing in checkPixelCollision uses its own 70 px distance, not this radius.
	 */
	float vRadius = 70f;
	/**
	 * Armed by a touch down inside the play band; touchDragged draws only while it is set.
	 */
	boolean mCheckTouch = false;
	/**
	 * Id of the vertex the path currently ends at. Empty means no path start has been chosen yet.
	 */
	String vCurrentVertical = "";
	/**
	 * Scale from level coordinates to stage pixels: a vertex at x = 100 lands at 150 + vX0.
	 */
	float vRateScale = 1.5f;

	/**
	 * Background thread for the delayed win check; it is cancelled in dispose.
	 */
	Timer timerHandler = new Timer();

	/**
	 * Stage being played and the stored gold total. Gold is written back to local storage after
	 * each change here.
	 */
	int vCurrentStage, vGold;

	/**
	 * Hints available, recomputed as gold / 100 rounded down: 250 gold gives 2.
	 */
	private int mHintCount = 0;

	Settings mSettings = new Settings();
	/**
	 * Parent for the template and drawn lines. It is added right after the background, so lines
	 * sit beneath the circles, the drag line and the buttons.
	 */
	Group mStrokeLayer = new Group();
	/**
	 * Game id passed to the pause and win popups and to the analytics event.
	 */
	int vGameId = 3;

	/**
	 * A single renderer shared by all lines and warning popups; it is disposed in dispose.
	 */
	ShapeRenderer mShapeRenderer = null;
	private CmRepeatLableItem txtHintCount;
	// Sound
	private boolean vSoundOnOff = true;

	private MainGameCallBack mainGame;

	/**
	 * Reads stored progress, gold and the mute flag, parses level currentStage into mBars,
	 * mVertices and vGraph, then builds the GUI and shows any entry popups. Any exception thrown
	 * in here ends the process through System.exit(0).
	 */
	public OneStrokePlayScreen(final MainGameCallBack mainGame, int currentStage) {
		try
		{
			this.mScreenType = 3;
			com.selnora.maze.main.MainGame.getInstance().state = GameState.PLAY;
			this.mainGame = mainGame;
			// Highest unlocked stage; checkGameWin compares it with the stage being played.
			vStage = com.selnora.maze.main.MainGame.getInstance().getLocalStorage("vOneStrokeStage");
			vIsMuted = com.selnora.maze.main.MainGame.getInstance().getLocalStorageIsMuted("vismuted");
			com.selnora.maze.main.MainGame.getInstance().vPlayMode = 1;

			vRectangleList = new ArrayList<String>();

			com.selnora.maze.main.MainGame.getInstance().vIsFirstPlay = true;
			vCurrentStage = currentStage;
			vGold = com.selnora.maze.main.MainGame.getInstance().getLocalStorage("vgold");

			// Each hint costs 100 gold, so 350 gold yields 3 hints.
			mHintCount = vGold / 100;
			com.selnora.maze.main.MainGame.getInstance().vIsMoving = false;
			mShapeRenderer = new ShapeRenderer();
			// The listed stages draw smaller vertex circles; every other stage keeps 70.
			if(vCurrentStage==300||vCurrentStage==253||vCurrentStage==259||vCurrentStage==265||vCurrentStage==270||vCurrentStage==288||vCurrentStage==294)
			{
				vRadius = 50f;
			}
			else if(vCurrentStage==306||vCurrentStage==345)
			{
				vRadius = 50f;
			}
			else if(vCurrentStage==355||vCurrentStage==365||vCurrentStage==384)
			{
				vRadius = 50f;
			}
			else if(vCurrentStage==408||vCurrentStage==420)
			{
				vRadius = 50f;
			}
			else if(vCurrentStage==451||vCurrentStage==459||vCurrentStage==495)
			{
				vRadius = 50f;
			}
			else if(vCurrentStage==502||vCurrentStage==504)
			{
				vRadius = 50f;
			}
			// parseJSONData returns null when the file cannot be read or parsed, so the get that
			// follows throws and the outer catch exits.
			JsonValue vJsonData = parseJSONData(vCurrentStage);
			JsonValue mEdgeData = vJsonData.get("edges").child;

			// Walks the edges array through JsonValue child/next links. A missing start, end or id
			// makes its getter throw, and the process exits.
			while (mEdgeData != null) {
				try {
					String mStart, mEnd;
					int mId;

					mStart = mEdgeData.getString("start");
					mEnd = mEdgeData.getString("end");
					mId = mEdgeData.getInt("id");

					boolean mLock = false;
					// lock and repeat are optional. When they are absent, the edge is unlocked and
					// drawn once.
					if (mEdgeData.has("lock")) {
						mLock = mEdgeData.getBoolean("lock");
						if (mLock) {
							mCheckSwipePopup = true;
						}
					}
					int vRepeat = 1;
					if (mEdgeData.has("repeat")) {
						vRepeat = mEdgeData.getInt("repeat");
						if (vRepeat > 1) {
							mCheckRepeatPopup = true;
						}
					}
					LineEdge item = new LineEdge();
					item.start = mStart;
					item.end = mEnd;
					item.id = mId;
					item.lock = mLock;
					item.repeat = vRepeat;


					mBars.add(item);
				} catch (Exception ex) {
					System.exit(0);
				}
				mEdgeData = mEdgeData.next;
			}
			// Raw edge count, before initGui deduplicates the edges.
			mBarLength = mBars.size();

			JsonValue vertex = vJsonData.get("vertices").child;
			while (vertex != null) {
				try {
					int x, y;
					String id;

					x = vertex.getInt("x");
					y = vertex.getInt("y");
					id = vertex.getString("id");

					LineVertic item = new LineVertic();
					item.id = id;
					item.x = x;
					item.y = y;

					mVertices.add(item);
				} catch (Exception ex) {
					System.exit(0);
				}
				vertex = vertex.next;
			}
			mVerticesLength = mVertices.size();


			// Only the graph's width and height are used, for horizontal centring and vertical fit
			// in initGui.
			JsonValue graph = vJsonData.get("graph");
			vGraph = new LineGraph();

			vGraph.height = graph.getInt("height");
			vGraph.width = graph.getInt("width");


			// Provisional origin; initGui overwrites vX0 and vY0 after the buttons are placed.
			vLineWidth = 10f;
			vX0 = 135f;
			vY0 = 600f;

			vHeight1 = vLength;
			vWidth1 = 10f;

			vHeight2 = 10f;
			vWidth2 = vLength;
			isGameover = false;
			setupAnimationTime(vRow);
			// Must run after the level data is loaded, because it positions lines and circles from
			// mBars, mVertices and vGraph.
			initGui();

			com.selnora.maze.main.MainGame.getInstance().getControl().showHideBanner(true);
			// vPopupStatus is global and is set before the popup is added. So at most one of the
			// two warnings appears on entry, and a level with both a lock and a repeat shows the
			// swipe warning.
			if (mCheckSwipePopup && !com.selnora.maze.main.MainGame.getInstance().vPopupStatus) {
				com.selnora.maze.main.MainGame.getInstance().vPopupStatus = true;
				CmWarningSwipePopup mCmPopup = new CmWarningSwipePopup(mStage.getWidth(), mStage.getHeight(), "Swipe in direction of arrow", mShapeRenderer);
				mStage.addActor(mCmPopup);

			}

			if (mCheckRepeatPopup && !com.selnora.maze.main.MainGame.getInstance().vPopupStatus) {
				com.selnora.maze.main.MainGame.getInstance().vPopupStatus = true;
				CmWarningRepeatPopup mCmPopup = new CmWarningRepeatPopup(mStage.getWidth(), mStage.getHeight(), "Swipe in direction of arrow", mShapeRenderer);
				mStage.addActor(mCmPopup);

			}
			// Stage 1 plays the hand walkthrough automatically; stage 3 may ask for a review.
			if (vCurrentStage == 1) {
				showHint();
			}
			if (vCurrentStage == 3) {
				if(com.selnora.maze.main.MainGame.getInstance().vShowReview) {
					showReviewPopup();
				}
			}
			// Logs a level-start analytics event tagged with this game's id.
			com.selnora.maze.main.MainGame.getInstance().getControl().logFireBaseCustomEvents(1,String.valueOf(vGameId),"OneStroke");
		} catch (Exception ex) {
			System.exit(0);
		}
	}

	/**
	 * Maps a row count to a per-step animation time: 1–15 gives 0.15 s, 16–20 gives 0.14 s, 21–25
	 * gives 0.12 s, 26–30 gives 0.10 s, and anything else, including 0 or below, gives 0.09 s.
	 */
	public void setupAnimationTime(int numrow) {
		if (numrow > 0 && numrow <= 15) {
			vAnimationTime = 0.15f;
		} else if (numrow > 15 && numrow <= 20) {
			vAnimationTime = 0.14f;
		} else if (numrow > 20 && numrow <= 25) {
			vAnimationTime = 0.12f;
		} else if (numrow > 25 && numrow <= 30) {
			vAnimationTime = 0.10f;
		} else if (numrow > 30 && numrow <= 35) {
			vAnimationTime = 0.09f;
		} else {
			vAnimationTime = 0.09f;
		}
	}

	/**
	 * Reads internal file levels/onestroke/lvl<index>.json (index 12 reads lvl12.json) and returns
	 * its parsed root. On any read or parse error it prints the stack trace and returns null.
	 */
	public JsonValue parseJSONData(int index) {
		JsonValue vo = null;
		try {
			String levelText = Gdx.files.internal("levels/onestroke/lvl" + index + ".json").readString();

			Json json = new Json();
			JsonReader jsonReader = new JsonReader();


			vo = jsonReader.parse(levelText);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return vo;

	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void render(float delta) {
		// Any exception while acting or drawing sends the player back to the menu instead of
		// propagating.
		try {
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			mStage.act();
			mStage.draw();
		} catch (Exception ex) {
			mainGame.goToMenu();
		}
	}

	/**
	 * Creates and places every actor, wires their listeners and derives the board origin; it needs
	 * mStage and the parsed level data. Actors are added in draw order. Exceptions are swallowed,
	 * leaving whatever was built so far.
	 */
	private void initGui() {
		try
		{
			// Dark grey clear colour, visible wherever the background image does not cover.
			Gdx.gl.glClearColor(41f / 255f, 41f / 255f, 41f / 255f, 1);
			isGameover = false;

			mBackground = new Image(CoreAssets.getInstance().getTexture("images/onestroke/play/play_bg.png"));
			mBackground.setPosition(0, 0);
			mBackground.setSize(mStage.getWidth(), mStage.getHeight());
			mHeader = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_header.png"))));
			// The header is centred horizontally and flush with the top; the back and pause
			// buttons are vertically centred inside it at its left and right ends.
			mHeader.setPosition(mStage.getWidth() / 2 - mHeader.getWidth() / 2, mStage.getHeight() - mHeader.getHeight());
			mBack = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/level/level_btback.png"))));
			mBack.setPosition(mStage.getWidth() / 2 - mHeader.getWidth() / 2, mStage.getHeight() - mHeader.getHeight() / 2 - mBack.getHeight() / 2);
			mPause = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/level/level_btpause.png"))));
			mPause.setPosition(mStage.getWidth() / 2 + mHeader.getWidth() / 2 - mPause.getWidth() * 1.5f, mStage.getHeight() - mHeader.getHeight() / 2 - mPause.getHeight() / 2);
			txtLevelHeader = new Label("LEVEL", CoreAssets.getInstance().getSkin(), "default");
			txtLevelHeader.setFontScale(0.7f);
			txtLevelHeader.setAlignment(Align.center);
			txtLevelHeader.setColor(9f / 255f, 51f / 255f, 97f / 255f, 1);
			// The LEVEL label sits just under the header's centre, with the stage number below it,
			// both centred on the same x.
			txtLevelHeader.setPosition(mStage.getWidth() / 2 - txtLevelHeader.getWidth() / 2, mHeader.getY() + mHeader.getHeight() / 2 - txtLevelHeader.getHeight() / 6);
			txtLevel = new Label(getTextStage(vCurrentStage), CoreAssets.getInstance().getSkin(), "default");
			txtLevel.setFontScale(0.8f);
			txtLevel.setAlignment(Align.center);
			txtLevel.setColor(9f / 255f, 51f / 255f, 97f / 255f, 1);
			txtLevel.setPosition(txtLevelHeader.getX() + txtLevelHeader.getWidth() / 2 - txtLevel.getWidth() / 2, mHeader.getY() + mHeader.getHeight() / 2 - txtLevel.getHeight());
			sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
			// sTick and sEnd load the same file: sTick plays for each accepted move, sEnd on
			// completion.
			sTick = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
			sEnd = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
			sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
			// Transform must be on for the scale actions to visibly resize the button; the centred
			// origin makes it grow about its middle.
			mBack.setTransform(true);
			mBack.setOrigin(Align.center);
			mBack.addListener(new InputListener() {
								  @Override
								  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
									  // Press feedback: 1.2x and back, 0.1 s in total.
									  mBack.addAction(sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1.0f, 1.0f, 0.05f)));
									  // Returning true is what makes scene2d deliver the matching
									  // touchUp to this listener.
									  return true;
								  }

								  @Override
								  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
									  if (com.selnora.maze.main.MainGame.getInstance().checkSoundOnOff()) {
										  sClick.play(com.selnora.maze.main.MainGame.getInstance().vSoundVolume);
									  }
									  mainGame.goToMenu();

								  }

							  }
			);
			mPause.setTransform(true);
			mPause.setOrigin(Align.center);
			mPause.addListener(new InputListener() {
								   @Override
								   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
									   mPause.addAction(sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1.0f, 1.0f, 0.05f)));
									   return true;
								   }

								   @Override
								   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
									   if (com.selnora.maze.main.MainGame.getInstance().checkSoundOnOff()) {
										   sClick.play(com.selnora.maze.main.MainGame.getInstance().vSoundVolume);
									   }
									   // Switching to PAUSE blocks every PLAY-guarded handler
									   // until the state returns to PLAY. The stored swipe start
									   // is cleared so no half-finished swipe survives the pause.
									   com.selnora.maze.main.MainGame.getInstance().state = GameState.PAUSE;
									   vXBeginTouch = 0;
									   vYBeginTouch = 0;
									   vIsSwipe = false;
									   MazePausePopup mCmPopup = new MazePausePopup(mStage.getWidth(), mStage.getHeight(), vGameId);
									   mStage.addActor(mCmPopup);

								   }

							   }
			);
			mHint = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_hint.png"))));
			mHint.setPosition(mStage.getWidth() / 2 - mHint.getWidth() / 2, mHint.getHeight() / 2 + 80f);
			mHint.setTransform(true);
			mHint.setOrigin(Align.center);
			mHint.addListener(new InputListener() {

								  @Override
								  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
									  mHint.addAction(sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1.0f, 1.0f, 0.05f)));
									  return true;
								  }

								  @Override
								  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
									  if (com.selnora.maze.main.MainGame.getInstance().checkSoundOnOff()) {
										  sClick.play(com.selnora.maze.main.MainGame.getInstance().vSoundVolume);
									  }
									  // Spends a hint: shows the path, then lowers gold by 100
									  // both in storage and in memory. With 250 gold, gold becomes
									  // 150 and the count drops from 2 to 1.
									  if (mHintCount > 0) {
										  showHint();
										  com.selnora.maze.main.MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold - 100);
										  vGold = vGold - 100;
										  mHintCount = vGold / 100;
										  txtHintCount.setTxtRepeat(mHintCount);
									  } else {
										  // With no hints left, a rewarded video is offered
										  // instead.
										  RewardedVideoPopUp mCmPopup = new RewardedVideoPopUp(mStage.getWidth(), mStage.getHeight(), "View video to get more hints ?");
										  mStage.addActor(mCmPopup);
									  }


								  }
							  }
			);

			txtHintCount = new CmRepeatLableItem(mHintCount);
			txtHintCount.setOrigin(Align.center);
			// The badge is centred at 90% of the hint button's width and height, over its
			// upper-right corner.
			txtHintCount.setPosition(mHint.getX() + mHint.getWidth() * 0.9f - txtHintCount.getWidth() / 2, mHint.getY() + mHint.getHeight() * 0.9f - txtHintCount.getHeight() / 2);

			mReset = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_btback.png"))));
			// The reset and video buttons sit 300 px left and right of the centred hint button, on
			// the same row.
			mReset.setPosition(mStage.getWidth() / 2 - 300 - mReset.getWidth() / 2, mReset.getHeight() / 2 + 80f);
			mReset.setTransform(true);
			mReset.setOrigin(Align.center);
			mReset.addListener(new InputListener() {

								   @Override
								   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
									   mReset.addAction(sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1.0f, 1.0f, 0.05f)));
									   return true;
								   }

								   @Override
								   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
									   try {
										   if (com.selnora.maze.main.MainGame.getInstance().checkSoundOnOff()) {
											   sClick.play(com.selnora.maze.main.MainGame.getInstance().vSoundVolume);
										   }
										   // Undo removes only the most recently drawn segment, so
										   // repeated presses unwind the path backwards.
										   if (vEdges.size() > 0) {
											   CmLineContainer mCm = vEdges.get(vEdges.size() - 1);
											   if (mCm != null) {
												   // A segment from a repeating edge also restores its
												   // template's label to the original repeat count. The
												   // template is found by matching ids in either
												   // direction.
												   if (mCm.mOrginRepeat > 1) {
													   for (int h = 0; h < mBars2.size(); h++) {
														   CmLineContainer mCmm = mBars2.get(h);
														   if (mCmm != null && ((mCmm.StartId.equals(mCm.StartId) && mCmm.EndId.equals(mCm.EndId)) || (mCmm.StartId.equals(mCm.EndId) && mCmm.EndId.equals(mCm.StartId)))) {
															   mCmm.setTxtRepeat(mCm.mOrginRepeat);
															   break;
														   }
													   }
													   // The path end moves back to the removed segment's
													   // StartId, the vertex it was first drawn from. Once
													   // nothing is left, the start is cleared so any
													   // vertex can begin a new path.
													   vCurrentVertical = mCm.StartId;
													   mCm.remove();
													   vEdges.remove(vEdges.size() - 1);
													   if (vEdges.size() == 0) {
														   vCurrentVertical = "";
													   }
												   } else {
													   vCurrentVertical = mCm.StartId;
													   mCm.remove();
													   vEdges.remove(vEdges.size() - 1);
													   if (vEdges.size() == 0) {
														   vCurrentVertical = "";
													   }
												   }
											   }

										   }

									   } catch (Exception ex) {
									   }

								   }

							   }
			);
			mVideo = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_btvideo.png"))));
			mVideo.setPosition(mStage.getWidth() / 2 + 300 - mVideo.getWidth() / 2, mVideo.getHeight() / 2 + 80f);
			mVideo.setTransform(true);
			mVideo.setOrigin(Align.center);
			mVideo.addListener(new InputListener() {

								   @Override
								   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
									   mVideo.addAction(sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1.0f, 1.0f, 0.05f)));
									   return true;
								   }

								   @Override
								   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
									   if (com.selnora.maze.main.MainGame.getInstance().checkSoundOnOff()) {
										   sClick.play(com.selnora.maze.main.MainGame.getInstance().vSoundVolume);
									   }
									   // Marks the next rewarded video as a hint reward before
									   // requesting it.
									   com.selnora.maze.main.MainGame.getInstance().vIsRewardedPlay = true;
									   showRewardedVideo();

								   }

							   }
			);
			// Order of addActor is draw order: background, then the line layer, then header and
			// buttons. Circles and the drag line are added later, so they draw above all of these.
			mStage.addActor(mBackground);
			mStage.addActor(mStrokeLayer);
			mStage.addActor(mHeader);
			mStage.addActor(mBack);
			mStage.addActor(mPause);
			mStage.addActor(txtLevelHeader);
			mStage.addActor(txtLevel);
			mStage.addActor(mHint);
			mStage.addActor(txtHintCount);
			mStage.addActor(mReset);
			mStage.addActor(mVideo);

			// Board origin: x is centred from the graph width, and y starts at the top of the hint
			// button. If the free height up to the pause button, with the graph scaled by 1.5,
			// exceeds 60 px, the board is raised by half of it; a 200 px gap raises vY0 by 100.
			vX0 = mStage.getWidth() / 2 - (vGraph.width / 1.325f);
			vY0 = mHint.getY() + mHint.getHeight();
			float mLen = ((mPause.getY() - (vY0 + vGraph.height * vRateScale)));
			if (mLen > 60) {
				vY0 += mLen / 2;
			}
			Gdx.app.log("POSS", String.valueOf(vY0));


			// Builds one faint template line per distinct edge. An edge whose name matches an
			// existing line in either direction, such as B-A after A-B, is skipped and left out of
			// mFinalBars.
			for (int m = 0; m < mBarLength; m++) {
				try {
					final LineEdge mElement = mBars.get(m);
					if (mElement != null) {
						String mStart, mEnd;
						boolean mLock;

						int mRepeat;

						mStart = mElement.start;
						mEnd = mElement.end;
						mLock = mElement.lock;
						mRepeat = mElement.repeat;

						String name1 = mStart + "-" + mEnd;
						String name2 = mEnd + "-" + mStart;
						Boolean isExit = false;


						for (CmLineContainer mCm : mBars2) {
							if (mCm.name.equals(name1) || mCm.name.equals(name2)) {
								isExit = true;
							}
						}

						if (!isExit) {
							Vector2 mPointA = getPossitionEdge(mStart);
							Vector2 mPointB = getPossitionEdge(mEnd);
							CmLineContainer gameLine11 = new CmLineContainer(mPointA.x, mPointA.y, mPointB.x, mPointB.y, name1, mLock, mRepeat, false, mShapeRenderer);
							gameLine11.StartId = mStart;
							gameLine11.EndId = mEnd;
							gameLine11.setZIndex(1);
							// Template lines are grey at 20% alpha; drawn segments later cover
							// them in orange.
							gameLine11.mCmLine.setColor(new Color(0.6f, 0.6f, 0.6f, 0.2f));
							mStrokeLayer.addActor(gameLine11);
							mBars2.add(gameLine11);
							mFinalBars.add(mElement);
						}
					}
				} catch (Exception ex) {

				}

			}

			// From here on mBarLength counts distinct edges, matching mFinalBars.
			mBarLength = mFinalBars.size();


			for (int i = 0; i < mVerticesLength; i++) {
				try {
					final LineVertic mElement = mVertices.get(i);
					if (mElement != null) {
						int x, y;
						String id;

						x = mElement.x;
						y = mElement.y;
						id = mElement.id;

						// The circle centre uses the same mapping as getPossitionEdge, so hits and
						// drawn lines line up.
						final CmCircle circle11 = new CmCircle(x * vRateScale + vX0, y * vRateScale + vY0, vRadius, false);
						circle11.mId = id;
						circle11.setZIndex(4);
						circle11.addListener(new InputListener() {
												 @Override
												 public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
													 // Touching a vertex picks the path start only when
													 // no path exists yet; later touches just pulse the
													 // circle.
													 if (com.selnora.maze.main.MainGame.getInstance().state == GameState.PLAY) {
														 if (vCurrentVertical.isEmpty()) {
															 vCurrentVertical = mElement.id;
														 }
														 circle11.addAction(sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine), Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions.run(new Runnable() {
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
											 }

						);
						mStage.addActor(circle11);
						vVertical.add(circle11);
					}

				}catch (Exception ex)
				{

				}
			}

			// Rubber-band line from the current vertex to the finger, drawn above the line layer
			// and collapsed on touch up.
			line = new CmLine(0, 0, 0, 0, "", false, mShapeRenderer);
			line.setColor(new Color(243f / 255f, 99f / 255f, 6f / 255f, 1));
			line.setmZIndex(2);
			mStage.addActor(line);
			// Listener on the whole stage: touchDown arms dragging, touchDragged extends the path
			// and touchUp ends the gesture.
			mStage.addListener(new InputListener() {
								   @Override
								   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

									   if (com.selnora.maze.main.MainGame.getInstance().state == GameState.PLAY) {
										   Vector2 mPA = getPossitionEdge(vCurrentVertical);
										   Vector2 position = new Vector2(x, y);
										   // Only touches between 100 px below the board origin
										   // and 50 px under the header arm a drag, so presses on
										   // the bottom button row do not start drawing.
										   if (position.y > vY0 - 100 && position.y < mStage.getHeight() - mHeader.getHeight() - 50) {
											   mCheckTouch = true;
										   }
										   vIsSwipe = false;
										   // Records where the gesture began, for swipe
										   // classification in touchUp.
										   vXBeginTouch = x;
										   vYBeginTouch = y;
									   }
									   return true;
								   }

								   @Override
								   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
									   if (com.selnora.maze.main.MainGame.getInstance().state == GameState.PLAY) {
										   Vector2 mPA = getPossitionEdge(vCurrentVertical);
										   Vector2 mPB = getPossitionEdge(vCurrentVertical);
										   if (line != null) {
											   // Both ends are the current vertex, so the rubber
											   // band collapses to a point when the finger lifts.
											   line.setPosition(mPA.x, mPA.y, mPB.x, mPB.y);
										   }
										   float xdis = Math.abs(x - vXBeginTouch);
										   float ydis = Math.abs(y - vYBeginTouch);

										   // A gesture longer than 100 px along its dominant axis
										   // is classified and only logged; the direction does not
										   // change the path.
										   if (vIsSwipe) {
											   if (xdis > ydis) {
												   if (x - vXBeginTouch > 100) {
													   Gdx.app.log("CHECKCM", "Swipe Right");

												   } else if (vXBeginTouch - x > 100) {
													   Gdx.app.log("CHECKCM", "Swipe Left");
												   }
											   } else {
												   if (y - vYBeginTouch > 100) {
													   Gdx.app.log("CHECKCM", "Swipe Up");
												   } else if (vYBeginTouch - y > 100) {
													   Gdx.app.log("CHECKCM", "Swipe Down");
												   }


											   }
										   }
										   // Disarms dragging, so the next drag needs a new touch
										   // down inside the play band.
										   mCheckTouch = false;
									   }


								   }

								   @Override
								   public void touchDragged(InputEvent event, float x, float y, int pointer) {
									   if (com.selnora.maze.main.MainGame.getInstance().state == GameState.PLAY) {
										   if (mCheckTouch) {
											   vIsSwipe = true;
											   // Without a start vertex, dragging does nothing
											   // beyond setting vIsSwipe.
											   if (!vCurrentVertical.isEmpty()) {
												   Vector2 mPA = getPossitionEdge(vCurrentVertical);
												   Vector2 position = new Vector2(x, y);
												   // The rubber band follows the finger from the
												   // current vertex on every move.
												   line.setPosition(mPA.x, mPA.y, position.x, position.y);
												   // Non-empty only when the finger is within 70 px of
												   // a vertex other than the current one.
												   String mPointVertical = getPossitionVertical(position);
												   if (!mPointVertical.isEmpty()) {

													   boolean mCheckLock = true;
													   // Look for the edge joining the current vertex and the vertex under the finger
													   for (int i = 0; i < mBarLength; i++) {
														   // Finds the distinct edge that joins the current
														   // vertex and the one under the finger. If no edge
														   // joins them, nothing happens and the rubber band
														   // keeps following.
														   final LineEdge mElement = mFinalBars.get(i);

														   if (mElement != null) {

															   String mStart, mEnd;

															   mStart = mElement.start;
															   mEnd = mElement.end;

															   if ((mStart.equals(vCurrentVertical) && mEnd.equals(mPointVertical)) || (mStart.equals(mPointVertical) && mEnd.equals(vCurrentVertical))) {
																   if (mElement.lock) {
																	   // A locked edge may only be traversed from its start
																	   // to its end. Going from end to start is refused,
																	   // and the swipe warning appears if no popup is
																	   // already up.
																	   if (mElement.start.equals(vCurrentVertical) && mElement.end.equals(mPointVertical)) {
																		   mCheckLock = true;
																	   } else {
																		   if (!com.selnora.maze.main.MainGame.getInstance().vPopupStatus) {
																			   com.selnora.maze.main.MainGame.getInstance().vPopupStatus = true;
																			   CmWarningSwipePopup mCmPopup = new CmWarningSwipePopup(mStage.getWidth(), mStage.getHeight(), "Swipe in direction of arrow", mShapeRenderer);
																			   mStage.addActor(mCmPopup);
																			   // If the refused move would have been the first one,
																			   // the start choice is dropped so the player can
																			   // begin elsewhere.
																			   if (vEdges.size() == 0) {
																				   vCurrentVertical = "";
																			   }

																		   }
																		   mCheckLock = false;
																	   }
																   } else {
																	   mCheckLock = true;
																   }

																   if (mCheckLock) {
																	   Boolean mCheck = false;
																	   Boolean mIsRepeat = false;
																	   CmLineContainer mCmRepeat = null;

																	   // Looks for an already drawn segment on this pair in
																	   // either direction. At most one can exist, because a
																	   // segment is only created when none is found.
																	   for (int m = 0; m < vEdges.size(); m++) {
																		   CmLineContainer mCm = vEdges.get(m);
																		   if ((mCm.StartId.equals(vCurrentVertical) && mCm.EndId.equals(mPointVertical)) || (mCm.StartId.equals(mPointVertical) && mCm.EndId.equals(vCurrentVertical))) {

																			   // A match whose counter is still nonzero may be
																			   // crossed again; a match at zero blocks the move.
																			   if (mCm.mRepeat != 0) {
																				   mCheck = true;
																				   mIsRepeat = true;
																				   mCmRepeat = mCm;
																			   }
																			   mCheck = true;
																			   break;

																		   }
																	   }
																	   // First crossing: creates a segment from the current
																	   // vertex to the target and counts this pass by
																	   // lowering its mRepeat.
																	   if (!mCheck) {
																		   Vector2 mPPA = getPossitionEdge(vCurrentVertical);
																		   Vector2 mPPB = getPossitionEdge(mPointVertical);
																		   String name1 = vCurrentVertical + "-" + mPointVertical;

																		   CmLineContainer gameLine11 = new CmLineContainer(mPPA.x, mPPA.y, mPPB.x, mPPB.y, name1, mElement.lock, mElement.repeat, false, mShapeRenderer);
																		   gameLine11.setZIndex(1);
																		   gameLine11.StartId = vCurrentVertical;
																		   gameLine11.EndId = mPointVertical;
																		   // An edge that needs more than one pass is drawn
																		   // half-transparent, and both it and its template
																		   // show the remaining count.
																		   if (mElement.repeat > 1) {
																			   gameLine11.mCmLine.setColor(new Color(243f / 255f, 99f / 255f, 6f / 255f, 0.5f));
																			   gameLine11.mRepeat--;

																			   for (int h = 0; h < mBars2.size(); h++) {
																				   CmLineContainer mCmm = mBars2.get(h);
																				   if (mCmm != null) {
																					   if ((mCmm.StartId.equals(vCurrentVertical) && mCmm.EndId.equals(mPointVertical)) || (mCmm.StartId.equals(mPointVertical) && mCmm.EndId.equals(vCurrentVertical))) {
																						   mCmm.setTxtRepeat(gameLine11.mRepeat);
																						   gameLine11.setTxtRepeat(gameLine11.mRepeat);
																						   break;
																					   }
																				   }
																			   }
																		   } else {
																			   gameLine11.mRepeat--;
																			   gameLine11.mCmLine.setColor(new Color(243f / 255f, 99f / 255f, 6f / 255f, 1));
																		   }
																		   mStrokeLayer.addActor(gameLine11);
																		   vEdges.add(gameLine11);
																		   // The path end advances only when a move is
																		   // accepted; refused moves leave vCurrentVertical
																		   // unchanged so the drag can try another vertex.
																		   vCurrentVertical = mPointVertical;

																		   if (com.selnora.maze.main.MainGame.getInstance().checkSoundOnOff()) {
																			   sTick.play(com.selnora.maze.main.MainGame.getInstance().vSoundVolume);
																		   }


																	   } else {
																		   if (mIsRepeat) {
																			   // Each further crossing of a repeating segment
																			   // lowers mRepeat by one. With mRepeat 2, the next
																			   // pass leaves 1 (half-transparent, label 1), and the
																			   // pass after leaves 0, which turns the line opaque
																			   // and clears both labels.
																			   if (mCmRepeat.mRepeat >= 1) {
																				   mCmRepeat.mRepeat--;
																				   if (mCmRepeat.mRepeat == 0) {
																					   mCmRepeat.setColor(new Color(243f / 255f, 99f / 255f, 6f / 255f, 1));
																					   mCmRepeat.mCmLine.setColor(new Color(243f / 255f, 99f / 255f, 6f / 255f, 1));
																					   for (int m = 0; m < mBars2.size(); m++) {
																						   CmLineContainer mCmm = mBars2.get(m);
																						   if (mCmm != null) {
																							   if ((mCmm.StartId.equals(vCurrentVertical) && mCmm.EndId.equals(mPointVertical)) || (mCmm.StartId.equals(mPointVertical) && mCmm.EndId.equals(vCurrentVertical))) {
																								   mCmm.setTxtRepeatZero("");
																								   mCmRepeat.setTxtRepeatZero("");
																								   break;
																							   }
																						   }
																					   }
																				   } else {
																					   mCmRepeat.setColor(new Color(243f / 255f, 99f / 255f, 6f / 255f, 0.5f));
																					   mCmRepeat.mCmLine.setColor(new Color(243f / 255f, 99f / 255f, 6f / 255f, 0.5f));
																					   for (int m = 0; m < mBars2.size(); m++) {
																						   CmLineContainer mCmm = mBars2.get(m);
																						   if (mCmm != null) {
																							   if ((mCmm.StartId.equals(vCurrentVertical) && mCmm.EndId.equals(mPointVertical)) || (mCmm.StartId.equals(mPointVertical) && mCmm.EndId.equals(vCurrentVertical))) {
																								   mCmm.setTxtRepeat(mCmRepeat.mRepeat);
																								   mCmRepeat.setTxtRepeat(mCmRepeat.mRepeat);
																								   break;
																							   }
																						   }
																					   }
																				   }
																				   // As with a new segment, an accepted repeat crossing
																				   // moves the path end to the target vertex.
																				   vCurrentVertical = mPointVertical;
																				   if (com.selnora.maze.main.MainGame.getInstance().checkSoundOnOff()) {
																					   sTick.play(com.selnora.maze.main.MainGame.getInstance().vSoundVolume);
																				   }


																			   }

																		   }
																	   }

																	   // Winning needs one drawn segment per distinct edge
																	   // and every counter at zero. The check runs after
																	   // each allowed move on an edge that joins the two
																	   // vertices.
																	   if (mFinalBars.size() == vEdges.size()) {
																		   Boolean mCheckGameOver = true;
																		   for (int m = 0; m < vEdges.size(); m++) {
																			   CmLineContainer mCm = vEdges.get(m);
																			   if (mCm != null && mCm.mRepeat > 0) {
																				   mCheckGameOver = false;
																			   }

																		   }

																		   // mCheckGameWin ensures the pulse and the delayed
																		   // checkGameWin are scheduled only once.
																		   if (mCheckGameOver && !mCheckGameWin) {
																			   mCheckGameWin = true;
																			   // Every vertex pulses to 1.5x and back, over 1 s in
																			   // total.
																			   for (int k = 0; k < vVertical.size(); k++) {
																				   try {
																					   if (vVertical.get(k) != null) {
																						   CmCircle mVerti = vVertical.get(k);
																						   if (mVerti != null) {
																							   mVerti.addAction(sequence(Actions.scaleTo(1.5f, 1.5f, 0.5f, Interpolation.sine), Actions.scaleTo(1.0f, 1.0f, 0.5f), Actions.run(new Runnable() {
																								   @Override
																								   public void run() {
																								   }
																							   })));
																						   }
																					   }
																				   } catch (Exception ex) {

																				   }
																			   }
																			   // checkGameWin is posted to the render thread from
																			   // the java.util.Timer 1000 ms later, after the 0.5 s +
																			   // 0.5 s pulse on the vertices has finished.
																			   timerHandler.schedule(new TimerTask() {
																				   @Override
																				   public void run() {
																					   Gdx.app.postRunnable(new Runnable() {
																						   @Override
																						   public void run() {
																							   checkGameWin();
																						   }
																					   });
																				   }
																			   }, 1000);

																			   if (com.selnora.maze.main.MainGame.getInstance().checkSoundOnOff()) {
																				   sEnd.play(com.selnora.maze.main.MainGame.getInstance().vSoundVolume);
																			   }
																		   }

																	   }
																	   // Leaves the edge scan once an allowed move on the
																	   // matching edge has been handled.
																	   break;
																   }

															   }
														   }
													   }
												   }
											   }
										   }
									   }
								   }
							   }

			);


			// HAND

			mHand = new Image(CoreAssets.getInstance().getTexture("images/tutorial/hand.png"));
			// The hand pointer is half size with a centred origin, parked just below the bottom
			// edge until showHint moves it.
			mHand.setScale(0.5f);
			mHand.setZIndex(8);
			mHand.setOrigin(mHand.getWidth() / 2, mHand.getHeight() / 2);
			mHand.setPosition(mStage.getWidth() / 2 - mHand.getWidth() / 1.5f, -mHand.getHeight());
			mStage.addActor(mHand);
		}catch (Exception ex)
		{

		}

	}

	/**
	 * Requests a rewarded ad only while fewer than 6 hints are held; otherwise it shows that no
	 * more hints can be earned.
	 */
	public void showRewardedVideo()
	{
		if (mHintCount < 6) {

			com.selnora.maze.main.MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
		} else {
			CmPopup mPop = new CmPopup(mStage.getWidth(), mStage.getHeight(), "You can't get more hints");
			mStage.addActor(mPop);

		}
	}
	@Override
	public void showFinishRewardedVideo() {
		// Only shows the +100 popup; the gold change itself is made in updateHint.
		RewardedVideoFinishPopUp mPop = new RewardedVideoFinishPopUp(mStage.getWidth(), mStage.getHeight(), "+100 Gold");
		mStage.addActor(mPop);
	}
	@Override
	public void updateHint() {
		// Grants 100 gold while under 6 hints, so the cap is reached at 600 gold: 550 becomes 650,
		// giving 6 hints, and further calls change nothing.
		if (mHintCount < 6) {
			vGold = vGold + 100;
			mHintCount = vGold / 100;
			txtHintCount.setTxtRepeat(mHintCount);
			com.selnora.maze.main.MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
		}
	}

	/**
	 * Builds one hand move per distinct edge, to that edge's start vertex in mFinalBars order: 0.1
	 * s for the first move and 1.5 s for each later one. The sequence ends by parking the hand off
	 * screen again.
	 */
	public void showHint() {
		ArrayList<String> mEdges = new ArrayList<String>();
		SequenceAction mSequence = new SequenceAction();
		int vLength = 1;
		for (int i = 0; i < mFinalBars.size(); i++) {
			if (mFinalBars.get(i) != null) {
				String mPoint = mFinalBars.get(i).start;
				// The edge's start id is matched to a circle by id; a start with no matching
				// circle adds no step.
				for (int j = 0; j < vVertical.size(); j++) {
					if (vVertical.get(j) != null) {
						CmCircle mVer = vVertical.get(j);
						if (mVer.mId.equals(mPoint)) {
							mEdges.add(mVer.mId);
							Vector2 position = getPossitionEdge(mVer.mId);
							if (vLength == 1) {
								mSequence.addAction(moveTo(position.x - mHand.getWidth() / 2, position.y - mHand.getHeight() / 1.5f, 0.1f, Interpolation.linear));
							} else {
								mSequence.addAction(moveTo(position.x - mHand.getWidth() / 2, position.y - mHand.getHeight() / 1.5f, 1.5f, Interpolation.linear));
							}
							vLength++;
							break;
						}
					}
				}
			}
		}
		if (mEdges.size() > 0) {
			Vector2 position = getPossitionEdge(mEdges.get(0));
			// The hand is first placed on the first start vertex, so the opening 0.1 s move barely
			// travels.
			mHand.setPosition(position.x - mHand.getWidth() / 2, position.y - mHand.getHeight() / 1.5f);
			mSequence.addAction(Actions.run(new Runnable() {
				@Override
				public void run() {
					mHand.setPosition(mStage.getWidth() / 2 - mHand.getWidth() / 1.5f, -mHand.getHeight());
				}
			}));
			mHand.addAction(mSequence);
		}
	}

	/**
	 * Maps a vertex id to stage pixels as level coordinate × 1.5 plus the origin: (40, 20) with
	 * origin (100, 300) gives (160, 330). An unknown id yields (0, 0).
	 */
	public Vector2 getPossitionEdge(String id) {
		Vector2 vPosition = new Vector2();
		for (int i = 0; i < mVerticesLength; i++) {
			final LineVertic mVer = mVertices.get(i);
			if (mVer != null) {
				if (mVer.id.equals(id)) {
					vPosition.x = mVer.x * vRateScale + vX0;
					vPosition.y = mVer.y * vRateScale + vY0;
					break;
				}
			}
		}
		return vPosition;
	}

	/**
	 * Returns the id of the last vertex, in list order, within 70 px of mPos. It skips the current
	 * vertex and any vertex exactly under the point, and returns an empty string when none
	 * qualifies.
	 */
	String getPossitionVertical(Vector2 mPos) {
		Vector2 mPosition = new Vector2();
		String id = "";
		for (int i = 0; i < mVerticesLength; i++) {
			final LineVertic mVer = mVertices.get(i);
			if (mVer != null) {
				mPosition.x = mVer.x * vRateScale + vX0;
				mPosition.y = mVer.y * vRateScale + vY0;
				final Vector2 mPV = new Vector2(mPosition.x, mPosition.y);
				if (checkPixelCollision(mPos, mPV) && (mPV.x != mPos.x || mPV.y != mPos.y) && !mVer.id.equals(vCurrentVertical)) {
					id = mVer.id;
				}
			}
		}
		return id;
	}

	/**
	 * True when the points are at most 70 px apart: offsets 30 and 40 give 50 and hit, while 60
	 * and 40 give about 72.1 and miss.
	 */
	public boolean checkPixelCollision(final Vector2 aVe1, final Vector2 aVe2) {
		final float a = (aVe1.x - aVe2.x);
		final float b = (aVe1.y - aVe2.y);
		final double distance = Math.sqrt((a * a) + (b * b));

		return distance <= 70;
	}

	/**
	 * Rewards only a clear of the furthest unlocked stage, with 35 gold and the next stage
	 * unlocked. Replaying an earlier stage still shows the win popup with 35 but stores nothing.
	 */
	public void checkGameWin() {
		mCheckGameWin = true;

		if (vCurrentStage == vStage) {
			vGold += 35;
			com.selnora.maze.main.MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
			com.selnora.maze.main.MainGame.getInstance().setLocalStorage("vOneStrokeStage", vCurrentStage + 1);
		}

		GameWinPopup mCmPopup = new GameWinPopup(mStage.getWidth(), mStage.getHeight(), vGameId, 35, vCurrentStage);
		mStage.addActor(mCmPopup);
	}

	@Override
	public void showReviewPopup() {
		// Shown only when the stored rating flag is 0.
		if (com.selnora.maze.main.MainGame.getInstance().getLocalStorageIsMuted("vcheckrating") == 0) {
			CmReviewPopup mCmPopup = new CmReviewPopup(mStage.getWidth(), mStage.getHeight(), "Rate and Send us feedback?");
			mStage.addActor(mCmPopup);
		}
	}

	/**
	 * Zero-pads to three digits: 7 becomes "007", 42 becomes "042", and 123 stays "123".
	 */
	private String getTextStage(int mStage) {
		String mText = "";
		if (mStage < 10) {
			mText = "00" + mStage;
		} else if (mStage >= 10 && mStage < 100) {
			mText = "0" + mStage;
		} else {
			mText = "" + mStage;
		}
		return mText;
	}

	public void startGame() {

	}

	private void resetLevel() {

	}

	private void setUpLevel() {
	}

	private void backToMenu() {

	}

	private float normalizeAngle(float angle) {
		angle %= 360f;
		return angle < 0 ? 360 + angle : angle;
	}

	@Override
	public void dispose() {
		super.dispose();
		// Cancelling the timer discards a pending win task, so checkGameWin cannot run against a
		// disposed screen.
		timerHandler.cancel();
		// Frees the shared line renderer created in the constructor.
		if (mShapeRenderer != null) {
			mShapeRenderer.dispose();
		}
		mBars = null;
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}


}
