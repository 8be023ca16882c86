/*
 * Runs a scripted tutorial for a sliding-block puzzle on a 6×6 grid, from asset loading to the
 * hand-off into real play. The constructor fixes a seven-piece layout and shows a loading view;
 * render polls the shared asset manager each frame and, once loading completes, calls initGui a
 * single time. initGui builds the board through drawLevel and plays a hand animation that drives
 * swipeUp on the piece with id 2 and then swipeRight on the type-1 piece. Each swipe method first
 * tests cells through checkPossCarGrid against mCarList, then writes the new grid coordinate and
 * queues a slide that ends in checkGameWin. When the type-1 piece reaches the right edge,
 * checkGameWin animates it off and asks MainGame to start play; the button does the same directly.
 */
package com.selnora.maze.screens.woodblock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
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
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.corelib.enums.GameState;
import com.selnora.maze.corelib.guimodels.LoadingBar;
import com.selnora.maze.corelib.interfaces.MainGameCallBack;
import com.selnora.maze.corelib.screen.AbstractScreen;
import com.selnora.maze.main.MainGame;
import com.selnora.maze.objects.maze.CmPopup;
import com.selnora.maze.objects.maze.RewardedVideoFinishPopUp;
import com.selnora.maze.screens.unblock.CarMap;
import com.selnora.maze.screens.unblock.CarPossition;
import com.selnora.maze.screens.unblock.PlayCar;
import com.selnora.maze.screens.unblock.TutorialPopup;
import com.selnora.maze.utils.Settings;

import java.util.ArrayList;
import java.util.Random;

public class WoodBlockTutorialScreen extends AbstractScreen {
	private Image mBackground;
	private Image mBackgroundFrame;
	private Image mBackgroundFrame2;
	private Image mHand;
	private Image mBar;
	private Button mReset;

	private Label txtGoldHeader, txtSkip,txtContent;

	private Sound sClick, sEnd, sWin, sSlide;

	private Music mBackgroundMusic;
	int vGold = 0, vIsMuted = 0, vOgrinTime = 0;
	int vTime = 0;
	int vSwipeDistance = 70;
	float vRateScale = 1.5f;
	boolean vIsSwipe = false;

	Settings mSettings = new Settings();
	int[][] levelArray = null;

	private PlayCar mainCar,whiteCar;
	CarPossition mLastPoss = new CarPossition();

	private int mHintCount = 0;
	private int mMinMoves = 0;
	private int mCurrentMoves = 0;
	/**
	 * Fixed tutorial layout, filled by the constructor with seven pieces and a minimum of 5 moves,
	 * then read by drawLevel and initGui.
	 */
	CarMap mCarMap = new CarMap();

	/**
	 * Every piece actor built by drawLevel; checkPossCarGrid treats this list as the grid's
	 * occupancy, so each swipe updates a piece's mX/mY before any later test reads it.
	 */
	ArrayList<PlayCar> mCarList = new ArrayList<PlayCar>();
	Group mGridLayer = new Group();

	int vGameId = 14;



	private AssetManager assetManager;
	private Image mLoadingLogo,mLoadingText;
	private ProgressBar mProgressBar;
	/**
	 * Together these make render do two one-time steps: mIsLoadAssets turns true on the first
	 * frame update() reports completion, and mIsLoadAssets2 then lets initGui run only once.
	 */
	private boolean mIsInit = false;
	private boolean mIsLoadAssets = false;
	private boolean mIsLoadAssets2 = false;

	private MainGameCallBack mainGame;
	int vLevel;
	int vStage;
	int vCurrentLevel;
	int vCurrentStage;
	float vX0;
	float vY0;
	float vAnimationTime;
	boolean isGameover;

	/**
	 * The level and stage arguments are kept only in vCurrentLevel and vCurrentStage; vLevel,
	 * vStage and vGold are reset to 0 for the tutorial.
	 */
	public WoodBlockTutorialScreen(MainGameCallBack mainGame,int level, int stage) {
		try {
			this.mScreenType = 3;
			MainGame.getInstance().state = GameState.PLAY;
			this.mainGame = mainGame;
			vLevel = 0;
			vStage = 0;
			vGold = 0;

			vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
			// vGold was zeroed just above, so the hint count here always starts at 0.
			mHintCount = (vGold / 100);
			MainGame.getInstance().vPlayMode = 1;
			MainGame.getInstance().vIsFirstPlay = true;
			vCurrentLevel = level;
			vCurrentStage = stage;
			mCurrentMoves = 0;
			MainGame.getInstance().vIsMoving = false;

			vX0 = 20+115f;
			vY0 = 600;
			vAnimationTime=0.08f;
			isGameover = false;
			mCarMap.minMoves = 5;
			// Piece order matters only in drawLevel, where the last type-1 piece becomes mainCar
			// and the one with id 2 becomes whiteCar.
			mCarMap.pieces.add(new CarPossition(1, 3, 2, 1));
			mCarMap.pieces.add(new CarPossition(2, 5, 1, 5));
			mCarMap.pieces.add(new CarPossition(3, 0, 0, 5));
			mCarMap.pieces.add(new CarPossition(4, 1, 0, 3));
			mCarMap.pieces.add(new CarPossition(5, 0, 5, 4));
			mCarMap.pieces.add(new CarPossition(6, 0, 4, 2));
			mCarMap.pieces.add(new CarPossition(7, 4, 0, 2));

			// Must run before the first render, which reads assetManager and mProgressBar.
			showLoading();
		} catch (Exception e) {
			Gdx.app.log("Exception", "EX: " + e.getMessage());
			// Any setup failure is logged and the process is ended through System.exit(0).
			System.exit(0);
		}
	}

	@Override
	public void show() {
		super.show();

	}

	@Override
	public void render(float delta) {
		try {
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			Gdx.gl.glClearColor(41f/255f,41f/255f,41f/255f,1);

			// Until loading finishes, each frame advances the queue by one update() step and shows
			// progress on a 0–100 scale, e.g. a progress of 0.42 sets the bar to 42.
			if(!mIsLoadAssets) {
				if (assetManager.update()) {
					if (!mIsInit) {
						mIsInit = true;
						mIsLoadAssets = true;
					}
				}
				mProgressBar.setValue(assetManager.getProgress() * 100);
			}
			// Runs in the same frame loading completes, and never again.
			if(mIsLoadAssets && !mIsLoadAssets2){
				mIsLoadAssets2 = true;
				initGui();
			}

			// All actors, including the hand demo and slide animations, advance here, so every
			// swipe and win callback in this screen is driven from this call.
			mStage.act();
			mStage.draw();
		} catch (Exception ex){
			// A failing frame is logged and skipped; the next frame tries again.
			Gdx.app.log("CHECKCM",ex.getMessage());
		}
	}

	private void showLoading() {
		// The CoreAssets singleton serves as the AssetManager that render polls.
		assetManager = CoreAssets.getInstance();
		mLoadingText = new Image(CoreAssets.getInstance().getTexture("images/loading_text.png"));
		mLoadingLogo = new Image(CoreAssets.getInstance().getTexture("images/menu_name.png"));
		mProgressBar = new LoadingBar("images/loading_bar_empty.png", "images/loading_bar_full.png");

		mLoadingLogo.setScale(0.8f);
		// The logo is scaled 0.8 about its bottom-left corner, so half of its scaled width (width
		// / 2 * 0.8) is subtracted to center it.
		mLoadingLogo.setPosition(mStage.getWidth() / 2 - mLoadingLogo.getWidth() / 2 *0.8f, mStage.getHeight() / 2 + mLoadingLogo.getHeight() / 4);
		mProgressBar.setPosition(mStage.getWidth() / 2 - mProgressBar.getWidth() / 2, mStage.getHeight() / 2 -mProgressBar.getHeight()*2);
		mLoadingText.setPosition(mStage.getWidth() / 2 - mLoadingText.getWidth() / 2, mProgressBar.getY()+ mLoadingText.getHeight()*2 );
		mStage.addActor(mLoadingLogo);
		mStage.addActor(mLoadingText);
		mStage.addActor(mProgressBar);

		// Queues the wood-block images; they load step by step through the update() calls in
		// render.
		CoreAssets.getInstance().loadWoodBlockImages();
	}

	/**
	 * Builds the play scene once assets exist; an exception anywhere is swallowed, which can leave
	 * only the actors added so far.
	 */
	private void initGui() {
		try {
			Gdx.gl.glClearColor(41f/255f,41f/255f,41f/255f,1);
			isGameover = false;
			mMinMoves = mCarMap.minMoves;
			mBackground = new Image(CoreAssets.getInstance().getTexture(
					"images/woodblock/play_bg.png"));
			mBackground.setPosition(0, 0);
			mBackground.setSize(mStage.getWidth(), mStage.getHeight());

			txtGoldHeader = new Label("HOW TO PLAY",
					CoreAssets.getInstance().getSkin(), "default3");
			txtGoldHeader.setFontScale(1.5f);
			txtGoldHeader.setAlignment(Align.center);
			txtGoldHeader.setColor(1, 0.8235294f, 0.6156863f, 1f);
			txtGoldHeader.setPosition(mStage.getWidth()/2-txtGoldHeader.getWidth()/2, mStage.getHeight() - txtGoldHeader.getHeight() *2);

			mBar = new Image(CoreAssets.getInstance().getTexture(
					"images/unblock/play_header.png"));
			mBar.setPosition(mStage.getWidth()/2 - mBar.getWidth()/2, txtGoldHeader.getY() - mBar.getHeight()*2);

			txtContent = new Label("Move the red wood out of the table",
					CoreAssets.getInstance().getSkin(), "default3");
			txtContent.setFontScale(1.2f);
			txtContent.setAlignment(Align.center);
			txtContent.setWrap(true);
			txtContent.setWidth(mStage.getWidth()-100);
			txtContent.setColor(1, 0.8235294f, 0.6156863f, 1f);
			// With width set to stage width minus 100, the wrapped label starts 50 from the left
			// edge, six bar heights below the bar.
			txtContent.setPosition(mStage.getWidth()/2 - txtContent.getWidth()/2, mBar.getY() - mBar.getHeight()*6);

			sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
			sEnd = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
			sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
			sSlide = CoreAssets.getInstance().getSound("sounds/slide.mp3");


			// Despite the hint texture, releasing this button leaves the tutorial with
			// goToPlay(vGameId, 1), the same target the win path uses.
			mReset = new Button(
					new TextureRegionDrawable(new TextureRegion(CoreAssets
							.getInstance().getTexture(
									"images/unblock/play_bt_hint.png"))));
			mReset.setPosition(mStage.getWidth() / 2 - mReset.getWidth() / 2,
					mReset.getHeight() / 2 + 85);
			// ////////////////////////BUTTON CLICK //////////////////////
			mReset.setTransform(true);
			mReset.setOrigin(Align.center);
			mReset.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					mReset.addAction(Actions.sequence(
							Actions.scaleTo(1.2f, 1.2f, 0.05f,
									Interpolation.sine),
							Actions.scaleTo(1, 1, 0.05f)));
					// Returning true claims the touch so scene2d later delivers touchUp to this
					// listener.
					return true;
				};

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					try {
						if (MainGame.getInstance().checkSoundOnOff()) {
							sClick.play(MainGame.getInstance().vSoundVolume);
						}
						mainGame.goToPlay(vGameId, 1);
					} catch (Exception ex) {

					}
				}
			});

			txtSkip = new Label("SKIP",
					CoreAssets.getInstance().getSkin(), "default3");
			txtSkip.setFontScale(1.2f);
			txtSkip.setAlignment(Align.center);
			txtSkip.setColor(1, 0.8235294f, 0.6156863f, 1f);
			// The SKIP label has no listener of its own; only mReset reacts to presses.
			txtSkip.setPosition(mStage.getWidth()/2 - txtSkip.getWidth()/2, mReset.getY() -txtSkip.getHeight()*2);

			mBackgroundFrame = new Image(new TextureRegionDrawable(new TextureRegion(
					CoreAssets.getInstance().getTexture(
							"images/woodblock/play_bg_tile.png"))));
			// Both frames are squares with the stage width as side, centered on screen; drawLevel
			// derives the cell size from this width.
			mBackgroundFrame.setSize(mStage.getWidth(), mStage.getWidth());
			mBackgroundFrame.setPosition(
					mStage.getWidth() / 2 - mBackgroundFrame.getWidth() / 2,
					mStage.getHeight() / 2 - mBackgroundFrame.getHeight() / 2);

			mBackgroundFrame2 = new Image(new TextureRegionDrawable(new TextureRegion(
					CoreAssets.getInstance().getTexture(
							"images/woodblock/play_bg_tile2.png"))));
			mBackgroundFrame2.setSize(mStage.getWidth(), mStage.getWidth());
			mBackgroundFrame2.setPosition(
					mStage.getWidth() / 2 - mBackgroundFrame2.getWidth() / 2,
					mStage.getHeight() / 2 - mBackgroundFrame2.getHeight() / 2);

			// Add order is draw order: backgrounds, then the piece group, then header text and the
			// button on top.
			mStage.addActor(mBackground);
			mStage.addActor(mBackgroundFrame);
			mStage.addActor(mBackgroundFrame2);
			mStage.addActor(mGridLayer);

			mStage.addActor(mBar);
			mStage.addActor(txtGoldHeader);
			mStage.addActor(txtContent);

			mStage.addActor(txtSkip);

			mStage.addActor(mReset);

			// E.g. stage width 720 gives lDelta 25.2, the group at (25.2, 88.2), then scaled 0.875
			// about its default bottom-left origin.
			mGridLayer.setSize(mStage.getWidth(), mStage.getWidth());
			float lDelta = mGridLayer.getWidth() * 0.035f;
			mGridLayer.setPosition(lDelta, lDelta * 3.5f);
			mGridLayer.setScale(0.875f);
			// Must run before the hand setup, which reads whiteCar, mainCar and vLength that
			// drawLevel sets.
			drawLevel();

			mHand = new Image(CoreAssets.getInstance().getTexture("images/tutorial/hand.png"));
			// Dividing by the group scale cancels it: 0.5 / 0.875 ≈ 0.571 inside the group shows
			// the hand at half size on screen.
			mHand.setScale(0.5f / mGridLayer.getScaleX());
			mHand.setZIndex(8);
			mHand.setPosition(whiteCar.getX(), whiteCar.getY());
			mGridLayer.addActor(mHand);

			// demo: push the white block up, then slide the main block out
			mHand.addAction(Actions.sequence(
					Actions.delay(1f),
					Actions.moveTo(mHand.getX(),mHand.getY()+vLength*2f, 1.5f, Interpolation.linear),
					Actions.run(new Runnable(){
						public void run() {
							// A distance of 2.1 cells rounds to l = 2 in swipeUp.
							swipeUp(whiteCar,vLength*2.1f);}}),

					Actions.delay(0.5f),
							Actions.run(new Runnable(){
								public void run() {
									// The next moveTo target was computed when the sequence was
									// built, from mainCar's start position, so the hand sweeps
									// from the block's place two cells to the right.
									mHand.setPosition(mainCar.getX(),mainCar.getY());
									}
								}),

					Actions.moveTo(mainCar.getX()+vLength*2f,mainCar.getY(), 1.5f, Interpolation.linear),
					Actions.run(new Runnable(){
						public void run() {
							// Also rounds to 2 cells; if the path is open, the slide's end calls
							// checkGameWin, which completes the tutorial.
							swipeRight(mainCar,vLength*2.1f);
						}}))

			);

			MainGame.getInstance().getControl().showHideBanner(false);

		} catch (Exception ex) {

		}
	}

	/**
	 * Pads to two digits: 7 gives "07", 12 gives "12".
	 */
	private String getTextStage(int iStage) {
		if (iStage < 10)
			return "0" + iStage;
		return iStage + "";
	}

	/**
	 * Size of one grid cell in the group's units, set by drawLevel; the swipe methods convert
	 * distances into cell counts with it.
	 */
	float vLength;

	private void drawLevel() {
		// One sixth of the frame width, giving a 6×6 grid; e.g. a 720-wide frame gives 120 per
		// cell.
		float lDelta = mBackgroundFrame.getWidth() / 6;
		vLength = lDelta;
		for (int i = 0; i < mCarMap.pieces.size(); i++) {
			CarPossition poss = mCarMap.pieces.get(i);
			PlayCar alphaImage = new PlayCar(new TextureRegionDrawable(
					new TextureRegion(CoreAssets.getInstance().getTexture(
							getCarTexture(poss.pType)))));
			alphaImage.mId = poss.id;
			alphaImage.mType = poss.pType;
			alphaImage.mX = poss.x;
			alphaImage.mY = poss.y;
			// Types 1–3 span two cells, types 4 and 5 span three.
			alphaImage.mLength = (poss.pType < 4) ? 2 : 3;
			alphaImage.mDirection = (poss.pType == 3 || poss.pType == 5) ? 1
					: 0; // 0-HOR, 1-VER
			// E.g. with 120 per cell, a piece at x = 2, y = 1 sits 240 right and 120 up from the
			// frame's corner.
			alphaImage.setPosition(mBackgroundFrame.getX() + poss.x
					* lDelta, mBackgroundFrame.getY() + poss.y * lDelta);
			mGridLayer.addActor(alphaImage);
			alphaImage.setTransform(true);
			alphaImage.setOrigin(Align.center);
			mCarList.add(alphaImage);
			if(alphaImage.mType==1){
				mainCar = alphaImage;
			}
			if(alphaImage.mId==2){
				whiteCar = alphaImage;
			}
		}
	}

	/**
	 * Moves a horizontal piece right by the requested number of cells, cut down to the last free
	 * cell; vertical pieces are ignored.
	 */
	public void swipeRight(PlayCar obj, float distance) {
		// The rounded cell count is clamped to 1..4, so a tiny swipe still tries one cell.
		int l = Math.round(distance / vLength);
		Gdx.app.log("STEPSWIPE", "MOVESTEP-0-" + l);
		if (l < 1)
			l = 1;
		if (l > 4)
			l = 4;
		boolean isStop = false;
		if (l > 0) {
			if (obj.mDirection == 0) {
				// If checkMaxX reports the current column, isStop is set and nothing moves.
				if (!obj.checkMaxX(obj.mX)) {
					// First column past the piece's right end, the first cell the piece would
					// enter.
					int vX = obj.mX + obj.mLength;
					isStop = checkPossCarGrid(vX, obj.mY, 1);
					if (!isStop) {
						if (l == 4) {
							// The ternary binds loosest, so this reads (a || b || c) ? true : d;
							// isStop is true when any of the four tests fails, and d runs only if
							// the rest pass.
							isStop = checkPossCarGrid(vX + 3, obj.mY, 1)
									|| obj.checkMaxX(obj.mX + 3)
									|| vX + 3 > 5 ? true : false
									|| checkPossCarGrid(vX + 2, obj.mY, 1);
							if (isStop) {
								l = 3;
							} else {
								// The cells at +2 and +3 are free; a blocked +1 drops to 2, which
								// the l == 2 check below reduces to a single step.
								isStop = checkPossCarGrid(vX + 1, obj.mY, 1);
								if (isStop)
									l = 2;
							}
						}
						// E.g. a two-cell piece at mX = 2 asked for 4: vX = 4, vX + 3 = 7 > 5
						// gives 3, vX + 2 = 6 > 5 gives 2, then column 5 decides between 2 and 1.
						if (l == 3) {
							isStop = checkPossCarGrid(vX + 2, obj.mY, 1)
									|| obj.checkMaxX(obj.mX + 2)
									|| vX + 2 > 5 ? true : false
									|| checkPossCarGrid(vX + 1, obj.mY, 1);
							if (isStop) {
								l = 2;
							}
						}
						if (l == 2) {
							isStop = checkPossCarGrid(vX + 1, obj.mY, 1)
									|| obj.checkMaxX(obj.mX + 1)
									|| vX + 1 > 5 ? true : false;
							if (isStop) {
								// only the next cell is free
								l = 1;
								isStop = false;
							}
						}
					}
				} else {
					isStop = true;
				}
				if (!isStop) {
					// The grid position changes now, before the animation, so any swipe tested
					// during the slide already sees the piece at its target.
					obj.mX += l;
					
					
					Gdx.app.log("STEPSWIPE", "MX-" + obj.mX);
					Gdx.app.log("STEPSWIPE", "MOVESTEP-" + l);
					// Each slide plays the sound (which also counts a move), glides 0.08 s per
					// cell, then tests for a win.
					obj.addAction(Actions.sequence(Actions.run(new Runnable() {
						public void run() {
							playSoundSlide();
						}
					}),Actions.moveTo(
							obj.getX() + vLength * l, obj.getY(), vAnimationTime* l,
							Interpolation.linear),
							Actions.run(new Runnable() {
								public void run() {
									checkGameWin();
								}
							})));
				}
			}
		}
	}

	/**
	 * Mirror of swipeRight: vX is the cell left of the piece's left end, and direction code 2
	 * makes checkPossCarGrid match horizontal pieces by their right end.
	 */
	public void swipeLeft(PlayCar obj, float distance) {
		if (obj.mDirection == 0) {
			int l = Math.round(distance / vLength);
			Gdx.app.log("STEPSWIPE", "MOVESTEP-0-" + l);
			if (l < 1)
				l = 1;
			if (l > 4)
				l = 4;
			boolean isStop = false;
			if (l > 0) {
				if (obj.mDirection == 0) {
					if (!obj.checkMinX(obj.mX)) {
						int vX = obj.mX - 1;
						isStop = checkPossCarGrid(vX, obj.mY, 2);
						if (!isStop) {
							if (l == 4) {
								isStop = checkPossCarGrid(vX - 3, obj.mY, 2)
										|| obj.checkMinX(obj.mX - 3)
										|| vX - 3 < 0 ? true : false
										|| checkPossCarGrid(vX - 2, obj.mY, 2);
								if (isStop) {
									l = 3;
								} else {
									isStop = checkPossCarGrid(vX - 1, obj.mY, 2);
									if (isStop)
										l = 2;
								}
							}
							if (l == 3) {
								isStop = checkPossCarGrid(vX - 2, obj.mY, 2)
										|| obj.checkMinX(obj.mX - 2)
										|| vX - 2 < 0 ? true : false
										|| checkPossCarGrid(vX - 1, obj.mY, 2);
								if (isStop) {
									l = 2;
								}
							}
							if (l == 2) {
								isStop = checkPossCarGrid(vX - 1, obj.mY, 2)
										|| obj.checkMinX(obj.mX - 1)
										|| vX - 1 < 0 ? true : false;
								if (isStop) {
									// only the next cell is free
									l = 1;
									isStop = false;
								}
							}
						}
					} else {
						isStop = true;
					}
					if (!isStop) {
						obj.mX -= l;
						Gdx.app.log("STEPSWIPE", "MX-" + obj.mX);
						Gdx.app.log("STEPSWIPE", "MOVESTEP-" + l);
						obj.addAction(Actions.sequence(Actions.run(new Runnable() {
							public void run() {
								playSoundSlide();
							}
						}),Actions.moveTo(obj.getX() - vLength * l,
								obj.getY(), vAnimationTime * l, Interpolation.linear),
								Actions.run(new Runnable() {
									public void run() {
										checkGameWin();
									}
								})));
					}
				}
			}
		}
	}

	/**
	 * Grid y grows upward with the stage's y; vY is the first cell above the piece's top end and
	 * direction code 3 is used for the checks.
	 */
	public void swipeUp(PlayCar obj, float distance) {
		int l = Math.round(distance / vLength);
		Gdx.app.log("STEPSWIPE", "MOVESTEP-0-" + l);
		if (l < 1)
			l = 1;
		if (l > 4)
			l = 4;
		boolean isStop = false;
		if (l > 0) {
			if (obj.mDirection == 1) {
				if (!obj.checkMaxY(obj.mY)) {
					int vY = obj.mY + obj.mLength;
					isStop = checkPossCarGrid(obj.mX, vY, 3);
					if (!isStop) {
						if (l == 4) {
							isStop = checkPossCarGrid(obj.mX, vY + 3, 3) || obj.checkMaxY(obj.mY + 3)
									|| vY + 3 > 5 ? true : false
									|| checkPossCarGrid(obj.mX, vY + 2, 3);
							if (isStop) {
								l = 3;
							} else {
								isStop = checkPossCarGrid(obj.mX, vY + 1, 3);
								if (isStop)
									l = 2;
							}
						}
						if (l == 3) {
							isStop = checkPossCarGrid(obj.mX,vY + 2, 3) || obj.checkMaxY(obj.mY + 2) || vY + 2 > 5 ? true : false
									|| checkPossCarGrid(obj.mX, vY + 1, 3);
							if (isStop) {l = 2;}
						}
						if (l == 2) {
							isStop = checkPossCarGrid(obj.mX, vY + 1, 3)
									|| obj.checkMaxY(obj.mY + 1) || vY + 1 > 5 ? true : false;
							if (isStop) {
								// only the next cell is free
								l = 1;
								isStop = false;
							}
						}
					}
				} else {
					isStop = true;
				}
				if (!isStop) {
					obj.mY += l;
					obj.addAction(Actions.sequence(Actions.run(new Runnable() {
						public void run() {
							playSoundSlide();
						}
					}),Actions.moveTo(obj.getX(), obj.getY()+ vLength * l,
							vAnimationTime * l, Interpolation.linear),
							Actions.run(new Runnable() {
								public void run() {
									checkGameWin();
								}
							})));
				}
			}
		}
	}

	/**
	 * Downward mirror of swipeUp: vY is the cell just below the piece's bottom end, checked with
	 * direction code 4.
	 */
	public void swipeDown(PlayCar obj, float distance) {
		int l = Math.round(distance / vLength);
		Gdx.app.log("STEPSWIPE", "MOVESTEP-0-" + l);
		if (l < 1)
			l = 1;
		if (l > 4)
			l = 4;
		boolean isStop = false;
		if (l > 0) {
			if (obj.mDirection == 1) {
				if (!obj.checkMinY(obj.mY)) {
					int vY = obj.mY - 1;
					isStop = checkPossCarGrid(obj.mX, vY, 4);
					if (!isStop) {
						if (l == 4) {
							isStop = checkPossCarGrid(obj.mX, vY - 3, 4)
									|| obj.checkMinY(obj.mY - 3)
									|| vY - 3 < 0 ? true : false
									|| checkPossCarGrid(obj.mX, vY - 2, 4);
							if (isStop) {
								l = 3;
							} else {
								isStop = checkPossCarGrid(obj.mX, vY - 1, 4);
								if (isStop)
									l = 2;
							}
						}
						if (l == 3) {
							isStop = checkPossCarGrid(obj.mX, vY - 2, 4)
									|| obj.checkMinY(obj.mY - 2)
									|| vY - 2 < 0 ? true : false
									|| checkPossCarGrid(obj.mX, vY - 1, 4);
							if (isStop) {
								l = 2;
							}
						}
						if (l == 2) {
							isStop = checkPossCarGrid(obj.mX, vY - 1, 4)
									|| obj.checkMinY(obj.mY - 1)
									|| vY - 1 < 0 ? true : false;
							if (isStop) {
								// only the next cell is free
								l = 1;
								isStop = false;
							}
						}
					}
				} else {
					isStop = true;
				}
				if (!isStop) {
					obj.mY -= l;
					obj.addAction(Actions.sequence(Actions.run(new Runnable() {
						public void run() {
							playSoundSlide();
						}
					}),
							Actions.moveTo(obj.getX(), obj.getY() - vLength
									* l, vAnimationTime * l,
									Interpolation.linear), Actions.run(new Runnable() {
										public void run() {
											checkGameWin();
										}
									})));
				}
			}
		}
	}

	/**
	 * Reports whether a piece blocks cell (x, y) for a move in the given direction (1 right, 2
	 * left, 3 up, 4 down).
	 */
	private boolean checkPossCarGrid(int x, int y, int direction) {
		boolean isCheck = false;
		for (PlayCar obj : mCarList) {
			if (obj.mDirection == 0) {
				// A mover going right meets any horizontal piece in its row at that piece's left
				// end first, because the swipes test cells outward one at a time, so only mX is
				// matched.
				if (direction == 1) {
					if (x == obj.mX && y == obj.mY) {
						isCheck = true;
					}
				} else if (direction == 2) {
					// Going left, a horizontal piece is met first at its right end, mX + mLength -
					// 1.
					if (x == (obj.mX + obj.mLength - 1) && y == obj.mY) {
						isCheck = true;
					}
				} else if (direction == 3 || direction == 4) {
					// Vertical moves cross a row, so a horizontal piece blocks over its whole
					// span.
					if (y == obj.mY) {
						if (x <= (obj.mX + obj.mLength - 1) && x >= obj.mX) {
							isCheck = true;
						}
					}
				}
			} else if (obj.mDirection == 1) {
				// A vertical piece blocks over every cell of its column span, whatever the
				// direction.
				if (x == obj.mX) {
					if (y <= (obj.mY + obj.mLength - 1) && y >= obj.mY) {
						isCheck = true;
					}
				}
			}
		}
		// Every piece is scanned with no early exit; an empty list reports the cell as free.
		return isCheck;
	}

	/**
	 * Runs as each slide starts: a 10 ms vibration, the slide sound when sound is on, and one more
	 * counted move.
	 */
	private void playSoundSlide() {
		Gdx.input.vibrate(10);
		if (MainGame.getInstance().checkSoundOnOff()) {
			sSlide.play(MainGame.getInstance().vSoundVolume);
		}
		mCurrentMoves++;
	}

	/**
	 * Draws a rounded rectangle as four corner circles plus two overlapping bands; e.g. 100×40
	 * with radius 10 gives circles at (10,10), (90,10), (90,30), (10,30) and bands (0,10,100,20)
	 * and (10,0,80,40).
	 */
	public static Texture createPixmapRoundCornerRect(Color color, int width,
			int height, int radius) {
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);

		pixmap.fillCircle(radius, radius, radius);
		pixmap.fillCircle(width - radius, radius, radius);
		pixmap.fillCircle(width - radius, height - radius, radius);
		pixmap.fillCircle(radius, height - radius, radius);

		pixmap.fillRectangle(0, radius, width, height - radius * 2);
		pixmap.fillRectangle(radius, 0, width - radius * 2, height);

		Texture texture = new Texture(pixmap);
		// The pixmap is released after the texture takes its pixels; the caller owns the returned
		// texture.
		pixmap.dispose();
		return texture;
	}

	private void checkGameWin() {
		// mainCar is two cells long, so mX + 2 == 6 means its right end has reached column 5, the
		// last one; this runs after every slide of any piece.
		if (mainCar.mX+2 == 6) {
			MainGame.getInstance().state = GameState.GAMEOVER;
			// A short pull back of a sixth of its width, then a one-second run two widths to the
			// right off the board, before play starts.
			mainCar.addAction(Actions.sequence(
					Actions.moveTo(mainCar.getX()-mainCar.getWidth()/6, mainCar.getY(), 0.3f, Interpolation.linear),
					Actions.moveTo(mainCar.getX()+mainCar.getWidth()*2, mainCar.getY(), 1f, Interpolation.linear),
					Actions.run(new Runnable(){
						public void run() {
							MainGame.getInstance().goToPlay(vGameId, 1);
						}
					})
			));
		}
	}

	///////////////HELPER FUNCTIONS//////////////////
	public void showGameWin(int state) {
		// The state argument doesn't affect the popup; only the stage size and vGameId are passed.
		TutorialPopup pp = new TutorialPopup(mStage.getWidth(),
					mStage.getHeight(),vGameId);
			mStage.addActor(pp);
	}

	public void showRewardedVideo() {
		// At most six rewarded videos are offered; after that a message popup is shown instead.
		if(mHintCount < 6){
			MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
		} else {
			CmPopup pp = new CmPopup(mStage.getWidth(), mStage.getHeight(),
					"You can't get more skips");
			mStage.addActor(pp);
		}
	}

	@Override
	public void showFinishRewardedVideo() {
		 RewardedVideoFinishPopUp vPoup = new RewardedVideoFinishPopUp(mStage.getWidth(), mStage.getHeight(),"+100 Gold");
		 mStage.addActor(vPoup);
	}

	@Override
	public void updateHint() {
		if(mHintCount<6) {
			// Adds 100 gold and recomputes hints from it, e.g. 200 gold gives 2; once gold reaches
			// 600 the count is 6 and further calls do nothing.
			mHintCount = ((vGold += 100) / 100);
			// Gold is written under the "vgold" key through setLocalStorageIsMuted.
			MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
		}
	}

	public void showHint() {
		showGameWin(0);
	}

	/**
	 * Types 1–5 each have their own block image; any other type yields an empty path.
	 */
	private String getCarTexture(int type) {
		if (type == 1) {
			return "images/woodblock/play_block1.png";
		} else if (type == 2) {
			return "images/woodblock/play_block2.png";
		} else if (type == 3) {
			return "images/woodblock/play_block3.png";
		} else if (type == 4) {
			return "images/woodblock/play_block4.png";
		} else if (type == 5) {
			return "images/woodblock/play_block5.png";
		}
		return "";
	}

	private float normalizeAngle(float a) {
		// Java's % keeps the dividend's sign, so -30 stays -30 and becomes 330; 725 becomes 5.
		a = a % 360;
		return (a < 0 ? a + 360 : a);
	}

	private int getRamdomNumber(int min, int max) {
		Random rnd = new Random();
		// Both bounds are included: min 2, max 5 gives nextInt(4) + 2, so 2..5.
		return rnd.nextInt((max - min) + 1) + min;
	}

	public boolean checkPixelCollision(Vector2 v1, Vector2 v2) {
		// True when the two points are at most 70 apart; e.g. (0,0) and (42,56) are exactly 70
		// apart and count.
		double v = Math.sqrt((v1.x - v2.x) * (v1.x - v2.x) + (v1.y - v2.y) * (v1.y - v2.y));
		if (v <= 70f)
			return true;
		else
			return false;
	}

	private void resetLevel() {
	}

	private void setUpLevel() {
	}

	public void startGame() {
	}

	@Override
	public void dispose() {
		((LoadingBar) mProgressBar).dispose();
		super.dispose();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	private void backToMenu() {
	}

}
