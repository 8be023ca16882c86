/*
 * Runs one level of a sliding-tile ordering puzzle. The constructor reads stored progress and gold
 * and loads the level's JSON: the grid size and a list of pieces, each with id, type and position.
 * initGui then builds the HUD, drawFloor lays out a grid of numbered floor tiles, and drawLevel
 * places a tile on each piece's floor. Light tiles (type 1) slide one square per swipe into a free
 * neighbour; each move is counted, animated and followed by checkGameWin, which ends the level
 * once every tile stands on the floor whose Id equals its own Id. Tile touches only act while the
 * global state is PLAY, so pause and win freeze the board.
 */
package com.selnora.maze.screens.ordering;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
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

/**
 * mStage and mScreenType are not declared here and come from AbstractScreen, whose popup callbacks
 * (showFinishRewardedVideo, updateHint, showReviewPopup) are overridden below.
 */
public class OrderingPlayScreen extends AbstractScreen {

	private Image mBackground;
	private Image mHeader;
	private Image mBar;
	private Image mBackgroundFrame,mBackgroundFrame2;
	private Button mBack, mPause, mHint,mReset,mVideo;
	private Label txtLevel, txtGold, txtGoldHeader, txtLevelHeader;


	/**
	 * Gold balance loaded from local storage under "vgold"; each change made here is written back,
	 * and hint and reward paths recompute mHintCount from it as vGold/100.
	 */
	int vGold = 0;

	int vIsMuted = 0;
	int vOgrinTime = 0;
	int vTime = 0;



	private Sound sClick;
	private Sound sEnd;
	private Sound sWin;

	private Music mBackgroundMusic;
	/**
	 * Touch state shared by the listeners of all tiles: start point, end point and whether a drag
	 * happened since the last touchDown.
	 */
	float vXBeginTouch, vXEndTouch, vYBeginTouch, vYEndTouch;
	/**
	 * Minimum drag, in the touched tile's local units, along the dominant axis before a touch
	 * counts as a swipe.
	 */
	int vSwipeDistance = 70;
	float vRateScale = 1.5f;
	boolean vIsSwipe = false;
	Settings mSettings = new Settings();
	private MainGameCallBack mainGame;
	private Sound sAdd;
	private Sound sSlide;

	private Image mHand;
	/**
	 * Textures built at runtime by createPixmapRoundCornerRect; this screen owns them and releases
	 * them in dispose.
	 */
	private Texture mFloorTexture, mLightTexture, mDarkTexture;
	/***
	 * PLAY SCREEN
	 */

	// GROUP LAYER
	Group mAllLayer = new Group(), mGridLayer = new Group(), mBuildLayer1 = new Group(), mBuildLayer2 = new Group();
	/**
	 * Number of skips the player can afford, one per 100 gold, so 250 gold gives 2.
	 */
	private int mHintCount = 0;

	/**
	 * Passed as the game identifier to the pause and win popups, to goToPlay on reset and to the
	 * analytics event.
	 */
	int vGameId = 10;
	OrderingMap mOrderingMap = new OrderingMap();
	/**
	 * Floors in row-major order from the top-left corner, so index k holds the floor with Id k+1.
	 */
	ArrayList<OrderingFloor> vFloorsList = new ArrayList<OrderingFloor>();
	ArrayList<OrderingCell> vBuildsList = new ArrayList<OrderingCell>();
	private int mRowCount = 0;
	private int mColCount = 0;
	private int mCurrentMoves = 0;
	private int mCells = 0;

	/**
	 * vStage is the stored ordering stage and vCurrentStage the one on screen; gold rewards and
	 * stage unlocks only happen when the two are equal.
	 */
	int vStage, vCurrentStage;
	private CmRepeatLableItem txtHintCount;
	/**
	 * vLength is the side of one square and vPadding the gap between squares; both are set by
	 * drawFloor, and one grid step is vLength + vPadding.
	 */
	float vLength, vPadding = 0;
	int vRadiusCell;
	/**
	 * Any exception in this constructor ends the process through System.exit. That includes a
	 * missing level file, because parseJSONData then returns null and the first getInt throws.
	 */
	public OrderingPlayScreen(MainGameCallBack game, int currentStage) {
		try {
			mScreenType = 3;
			MainGame.getInstance().state = GameState.PLAY;
			mainGame = game;
			vStage = MainGame.getInstance().getLocalStorage("vorderingstage");
			vGold = MainGame.getInstance().getLocalStorageIsMuted("vgold");
			vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
			// Integer division, so 199 gold is still one hint.
			mHintCount = vGold/100;
			MainGame.getInstance().vPlayMode = 1;
			MainGame.getInstance().vIsFirstPlay = true;
			vCurrentStage = currentStage;
			mCurrentMoves = 0;
			MainGame.getInstance().vIsMoving = false;
			vX0 = 135;
			vY0 = 600;
			vAnimationTime = 0.08f;
			isGameover = false;
			/**
			 * start json parser
			 */
			JsonValue mjsValue = parseJSONData(vCurrentStage);
			mRowCount = mjsValue.getInt("row");
			mColCount = mjsValue.getInt("col");
			// Walks the child list of the "pieces" array; a piece missing id, type or possition
			// throws inside the inner try and is skipped while the rest load.
			for(JsonValue mPiecesObject = mjsValue.get("pieces").child;mPiecesObject!=null;mPiecesObject = mPiecesObject.next){
				try{
					int id = mPiecesObject.getInt("id");
					int type = mPiecesObject.getInt("type");
					int possition = mPiecesObject.getInt("possition");
					OrderingCellModel  mOrderingCellModel = new OrderingCellModel();
					mOrderingCellModel.id = id;
					mOrderingCellModel.possition = possition;
					mOrderingCellModel.type = type;
					mOrderingMap.pieces.add(mOrderingCellModel);
				}catch(Exception mException){

				}
			}



			// Must come after the pieces are read, because drawLevel builds the tiles from
			// mOrderingMap.pieces.
			initGui();


			MainGame.getInstance().getControl().showHideBanner(true);
			// The review prompt is only offered on stage 3, and showReviewPopup adds a second
			// check against stored state.
			if(vCurrentStage == 3&&MainGame.getInstance().vShowReview){
				showReviewPopup();
			}
			MainGame.getInstance().getControl().logFireBaseCustomEvents(1, String.valueOf(vGameId), "Ordering");
		} catch (Exception e) {
			System.exit(0);
		}
	}

	/**
	 * Loads levels/ordering/lvl<level>.json from internal assets; on any read or parse error it
	 * prints the trace and returns null.
	 */
	public JsonValue parseJSONData(int level) {
		JsonValue root = null;
		try {
			String filePath = "levels/ordering/lvl"+level+".json";
			FileHandle file = Gdx.files.internal(filePath);
			String jsonContents = file.readString();
			Json json = new Json();
			JsonReader jsonReader = new JsonReader();
			root = jsonReader.parse(jsonContents);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root;
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void render(float delta) {
		try {
			// Actions queued on tiles and buttons only advance through mStage.act(); an exception
			// while acting or drawing sends the player back to the menu.
			Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);
			mStage.act();
			mStage.draw();

		} catch (Exception e) {
			mainGame.goToMenu();
		}
	}

	@Override
	public void dispose() {
		// Only the three generated textures are released here; textures from CoreAssets are not
		// disposed by this screen.
		if (mFloorTexture != null) mFloorTexture.dispose();
		if (mLightTexture != null) mLightTexture.dispose();
		if (mDarkTexture != null) mDarkTexture.dispose();
		super.dispose();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	private void initGui() {
		try {
			// Sets the colour that render clears to every frame.
			Gdx.gl.glClearColor(0.9647059f, 0.9490196f, 0.8745098f, 1);
			isGameover = false;

			mBackground = new Image(
					CoreAssets.getInstance().getTexture("images/menu/menu_bg.png"));
			mBackground.setPosition(0, 0);
			mBackground.setSize(mStage.getWidth(), mStage.getHeight());

			//
			mBack = new Button(new TextureRegionDrawable(new TextureRegion(
					CoreAssets.getInstance().getTexture(
							"images/unblock/play_bt_home.png"))));
			// Home and pause sit symmetrically about the stage centre, 3.5 and 2.5 button widths
			// out, one and a quarter button heights below the top edge.
			mBack.setPosition(mStage.getWidth() / 2f - mBack.getWidth() * 3.5f,
					mStage.getHeight() - mBack.getHeight() * 1.25f);


			mPause = new Button(new TextureRegionDrawable(new TextureRegion(
					CoreAssets.getInstance().getTexture(
							"images/unblock/play_bt_pause.png"))));
			mPause.setPosition(mStage.getWidth() / 2f + mPause.getWidth() * 2.5f,
					mStage.getHeight() - mPause.getHeight() * 1.25f);
			//
			mHeader = new Image(new TextureRegionDrawable(new TextureRegion(
					CoreAssets.getInstance().getTexture(
							"images/unblock/play_header.png"))));
			mHeader.setPosition(mStage.getWidth() / 2 - mHeader.getWidth() / 2,
					mPause.getY() - mHeader.getHeight() * 4);
			
			//
			mBar = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_bar_bg.png"));
			mBar.setPosition(mStage.getWidth() / 2f - mBar.getWidth() / 2, mPause.getY() + mBar.getHeight() / 3 );
			//
			txtGoldHeader = new Label("MOVES", CoreAssets.getInstance().getSkin(), "default3");
			txtGoldHeader.setFontScale(1.35f);
			txtGoldHeader.setAlignment(Align.center);
			txtGoldHeader.setColor(0.03529412f, 0.2f, 0.38039216f, 1);
			
			// The MOVES caption and its counter share a column left of centre, with the caption
			// above the bar's midline and the number below it.
			txtGoldHeader.setPosition(mStage.getWidth() / 2f - mHeader.getWidth() / 5f * 1.25f - txtGoldHeader.getWidth()/2,  mBar.getY() + mBar.getHeight()/2 + txtGoldHeader.getHeight()/4);
			
			
			txtGold = new Label(getTextStage(mCurrentMoves), CoreAssets.getInstance().getSkin(), "default3");
			txtGold.setFontScale(1.35f);
			txtGold.setAlignment(Align.center);
			txtGold.setColor(0.03529412f, 0.2f, 0.38039216f, 1);

			txtGold.setPosition(mStage.getWidth() / 2f - mHeader.getWidth() / 5f * 1.25f - txtGold.getWidth()/2,  mBar.getY() + mBar.getHeight()/2 - txtGold.getHeight());

			//
			
			txtLevelHeader = new Label("LEVEL", CoreAssets.getInstance().getSkin(), "default3");
			txtLevelHeader.setFontScale(1.35f);
			txtLevelHeader.setAlignment(Align.right);
			txtLevelHeader.setColor(0.03529412f, 0.2f, 0.38039216f, 1);
			
			txtLevelHeader.setPosition(mStage.getWidth() / 2f + mHeader.getWidth() / 4.7f * 1.25f - txtLevelHeader.getWidth()/2, mBar.getY() + mBar.getHeight()/2 + txtLevelHeader.getHeight()/4);
			
			txtLevel = new Label(getTextStage(vCurrentStage), CoreAssets.getInstance().getSkin(),
					"default3");
			txtLevel.setFontScale(1.35f);
			txtLevel.setAlignment(Align.center);
			txtLevel.setColor(0.03529412f, 0.2f, 0.38039216f, 1);

			txtLevel.setPosition(mStage.getWidth() / 2f + mHeader.getWidth() / 4.7f * 1.25f - txtLevel.getWidth(),  mBar.getY() + mBar.getHeight()/2 - txtLevel.getHeight());

			//
			mHint = new Button(new TextureRegionDrawable(new TextureRegion(
					CoreAssets.getInstance().getTexture(
							"images/unblock/play_bt_hint.png"))));
			mHint.setPosition(mStage.getWidth() / 2f - mHint.getWidth() / 2f,
					mHint.getHeight() / 2f + 85 );
			
			// Badge showing the hint count, centred on the hint button's upper-right corner at 90%
			// of its width and height.
			txtHintCount = new CmRepeatLableItem(mHintCount);
			txtHintCount.setOrigin(1);

			txtHintCount.setPosition(mHint.getX() + mHint.getWidth()*.9f  - txtHintCount.getWidth()/2, mHint.getY() + mHint.getHeight()*.9f  - txtHintCount.getHeight()/2);
			//
			mReset = new Button(new TextureRegionDrawable(new TextureRegion(
					CoreAssets.getInstance().getTexture(
							"images/unblock/play_bt_reset.png"))));
			mReset.setPosition(mStage.getWidth() / 2f - 300 - mReset.getWidth() / 2f,
					mReset.getHeight() / 2f + 85 );
			//
			mVideo = new Button(new TextureRegionDrawable(new TextureRegion(
					CoreAssets.getInstance().getTexture(
							"images/unblock/play_bt_video.png"))));
			mVideo.setPosition(mStage.getWidth() / 2f + 300 - mVideo.getWidth() / 2f,
					mVideo.getHeight() / 2f + 85);
			//

			
			
			sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
			sEnd = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
			sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
			sSlide = CoreAssets.getInstance().getSound("sounds/slide.mp3");
			sAdd = CoreAssets.getInstance().getSound("sounds/add.mp3");
			
			// ADD LISTENER

			mBack.setTransform(true);
			// Origin 1 is Align.center, so the press pulse scales about the button's centre; the
			// transform flag lets the Button draw scaled at all.
			mBack.setOrigin(1);
			mBack.addListener(new InputListener() {

				// Returning true claims the touch, so scene2d delivers the matching touchUp. The
				// pulse grows to 1.2× and back, 0.05 s each way.
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					mBack.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,
							.05f, Interpolation.sine), Actions.scaleTo(1, 1, .05f)));
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {

					if (MainGame.getInstance().checkSoundOnOff()) {
						sClick.play(MainGame.getInstance().vSoundVolume);
					}

					mainGame.goToMenu();
				}
			});
			mPause.setTransform(true);
			mPause.setOrigin(1);
			mPause.addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					mPause.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,
							.05f, Interpolation.sine), Actions.scaleTo(1, 1, .05f)));
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {

					if (MainGame.getInstance().checkSoundOnOff()) {
						sClick.play(MainGame.getInstance().vSoundVolume);
					}
					// Leaving PLAY makes every tile listener ignore touches while the pause popup
					// is open.
					MainGame.getInstance().state = GameState.PAUSE;
					MazePausePopup cmPopup = new MazePausePopup(mStage.getWidth(),mStage.getHeight(),vGameId);
					mStage.addActor(cmPopup);

				}
			});
			
			mHint.setTransform(true);
			mHint.setOrigin(1);
			mHint.addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					mHint.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,
							.05f, Interpolation.sine), Actions.scaleTo(1, 1, .05f)));
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {

					if (MainGame.getInstance().checkSoundOnOff()) {
						sClick.play(MainGame.getInstance().vSoundVolume);
					}

					// Spending a hint costs 100 gold and skips the level through showHint. For
					// example, 230 gold stores 130, and the hint count drops from 2 to 1.
					if(mHintCount > 0){
						showHint();
						MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold -100);
						vGold -= 100;
						mHintCount = vGold/100;
						txtHintCount.setTxtRepeat(mHintCount);
					}else{
						// With no hints left, offers a rewarded video instead.
						RewardedVideoPopUp popup = new RewardedVideoPopUp(mStage.getWidth(),mStage.getHeight(),"View video to get more skips ?");
						mStage.addActor(popup);
					}


				}
			});
			//
			mReset.setTransform(true);
			mReset.setOrigin(1);
			mReset.addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
										 int pointer, int button) {
					mReset.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,
							.05f, Interpolation.sine), Actions.scaleTo(1, 1, .05f)));
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
									int pointer, int button) {
					try {
						if (MainGame.getInstance().checkSoundOnOff()) {
							sClick.play(MainGame.getInstance().vSoundVolume);
						}

						// Restarts by asking the game to open a fresh play screen for the same
						// game id and stage.
						mainGame.goToPlay(vGameId,vCurrentStage);
					}catch (Exception e){

					}

				}
			});

			//
			mVideo.setTransform(true);
			mVideo.setOrigin(1);
			mVideo.addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
										 int pointer, int button) {
					mVideo.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,
							.05f, Interpolation.sine), Actions.scaleTo(1, 1, .05f)));
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
									int pointer, int button) {
					if (MainGame.getInstance().checkSoundOnOff()) {
						sClick.play(MainGame.getInstance().vSoundVolume);
					}
					// Flag set before showRewardedVideo.
					MainGame.getInstance().vIsRewardedPlay = true;
					showRewardedVideo();


				}
			});
			//
			// ADD TO ACTOR
			mStage.addActor(mAllLayer);
			// mAllLayer goes in first so the board draws beneath the HUD. mGridLayer is added
			// here, but drawFloor adds it to mAllLayer afterwards, and scene2d's addActor first
			// removes it from the stage root.
			mStage.addActor(mGridLayer);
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
			//
			drawFloor(mRowCount - 1, mColCount - 1);
			// drawFloor must run first: it sets vLength, vPadding and vRadiusCell and fills
			// vFloorsList, which drawLevel uses to size and place tiles. Both take the last row
			// and column index, not the counts.
			drawLevel(mRowCount - 1, mColCount - 1);
			
			
			// The board layer is a stage-width square, offset by 4.5% of the width (twice that
			// vertically) and drawn at 90%. On a 720-wide stage that is an offset of (32.4, 64.8)
			// and a 648-wide board.
			mAllLayer.setSize(mStage.getWidth(), mStage.getWidth());
			float vPaddingLayer = mAllLayer.getWidth()*.045f;
			mAllLayer.setPosition(vPaddingLayer, vPaddingLayer*2);
			mAllLayer.setScale(.9f);

			/**
			 *CHECK IS TUTORIAL
			 */
			if(vCurrentStage == 1){
				// Stage 1 tutorial: a hand demonstrates a swipe from the last floor (bottom-right)
				// onto its left neighbour.
				mHand = new Image(CoreAssets.getInstance().getTexture("images/tutorial/hand.png"));
				// Divides by the parent's 0.9 scale so the hand appears at 0.5 on screen: 0.5 /
				// 0.9 ≈ 0.556 local.
				mHand.setScale(.5f / mAllLayer.getScaleX());
				mHand.setZIndex(8);
				mHand.setPosition(vFloorsList.get(vFloorsList.size()-1).getX(), vFloorsList.get(vFloorsList.size()-1).getY() - vLength/4);
				mAllLayer.addActor(mHand);
				// Plays the demonstration twice, with one-second pauses, jumping back to the start
				// square in between.
				mHand.addAction(Actions.sequence(Actions.delay(1),
						Actions.moveTo(vFloorsList.get(vFloorsList.size()-2).getX(), vFloorsList.get(vFloorsList.size()-2).getY() - vLength/4, .5f, Interpolation.linear)
						,Actions.delay(1),Actions.run(new Runnable() {
							@Override
							public void run() {
								mHand.setPosition(vFloorsList.get(vFloorsList.size()-1).getX(),vFloorsList.get(vFloorsList.size()-1).getY() - vLength/4);
							}
						}),Actions.delay(1),Actions.moveTo(vFloorsList.get(vFloorsList.size()-2).getX(), vFloorsList.get(vFloorsList.size()-2).getY() - vLength/4, .5f, Interpolation.linear)
						,Actions.run(new Runnable() {
							@Override
							public void run() {
								// Finally parks the hand below and left of the board instead of
								// removing it.
								mHand.setPosition(-mHand.getWidth(),-mHand.getHeight()*2);
							}
						})));
			}
			
		} catch (Exception e) {

		}

	}

	/**
	 * Sizes everything from the larger grid dimension m = max(row, col). For a 4×4 grid (m = 3) on
	 * a 720-wide stage: padding 40 − 6 = 34, corner radius 16 − 6 = 10, and square side (720 −
	 * 34·5)/4 = 137.5, so four squares and five gaps span the width.
	 */
	private void drawFloor(int row,int col) {
		float mWidth = 0;
		float mHeight = 0;
		vPadding = 40 - Math.max(row, col)*2;
		vRadiusCell = 16 - Math.max(row, col)*2;
		vLength = (mStage.getWidth() - (vPadding*(Math.max(row, col)+2)))/(Math.max(row, col)+1);
		// A square grid gets a full-width frame; a wider grid keeps full width and shrinks its
		// height to its rows; a taller one keeps full height and shrinks its width to its columns.
		if(row == col){
			mHeight = mStage.getWidth();
			mWidth = mHeight;
		}else if(row < col){
			mHeight = (row + 1)*vLength + vPadding*(row+2);
			mWidth = mStage.getWidth();
		}else{
			mHeight = mStage.getWidth();
			mWidth = (col + 1)*vLength + vPadding*(col+2);
		}
		Color mColor = new Color(.7921569f, .7529412f, .70980394f,1);
		// One shared texture is used by every floor and kept for dispose.
		Texture texture = createPixmapRoundCornerRect(mColor,(int)(vLength),(int)(vLength),vRadiusCell);
		mFloorTexture = texture;

		mBackgroundFrame = new Image(
				CoreAssets.getInstance().getTexture("images/ordering/play_cell_bg.png"));

		mBackgroundFrame.setSize((int)mWidth, (int)mHeight	);
		// The frame is centred on the stage size, in mAllLayer's local coordinates.
		mBackgroundFrame.setPosition(mStage.getWidth()/2 - mBackgroundFrame.getWidth()/2, mStage.getHeight()/2 - mBackgroundFrame.getHeight()/2);
		mAllLayer.addActor(mBackgroundFrame);
		mAllLayer.addActor(mGridLayer);
		
		// Tiles go in layers added after the grid, so they draw above the floors.
		mAllLayer.addActor(mBuildLayer1);
		mAllLayer.addActor(mBuildLayer2);

		
		OrderingFloor floor;
		float mTopLeftGridX = mBackgroundFrame.getX() + vPadding;
		// scene2d y grows upward, so the first square's y is the frame's top edge minus one square
		// and one gap.
		float mTopLeftGridY = mBackgroundFrame.getY() + mBackgroundFrame.getHeight() - vLength - vPadding;
		int mFloorCount = 0;
		for (int i = 0; i <= row; i++) {
			for (int j = 0; j <= col; j++) {
				floor = new OrderingFloor(texture);
				floor.setPosition(mTopLeftGridX, mTopLeftGridY);
				mFloorCount++;
				// Ids run 1..rows×cols in row-major order; a 3×3 grid gives 1, 2, 3 on the top row
				// and 7, 8, 9 on the bottom.
				floor.name = "" + mFloorCount;
				floor.BuildId = 0;
				floor.indexRank = 0;
				floor.Id = mFloorCount;
				// x is the column and y the row counted down from the top; tiles and swipe checks
				// use the same convention.
				floor.x = j;
				floor.y = i;
				vFloorsList.add(floor);
				mGridLayer.addActor(floor);
				mTopLeftGridX += vLength + vPadding;
			}
			// Returns to the left edge and steps one square plus gap down for the next row.
			mTopLeftGridX = mBackgroundFrame.getX() + vPadding;
			mTopLeftGridY -= vLength + vPadding;

		}

	}

	/**
	 * Builds one tile per piece. Each tile's Id is the piece id, and it starts on the floor whose
	 * Id equals the piece's possition. Two textures are made here and kept for dispose.
	 */
	private void drawLevel(int row,int col) {

		Color mLightColor = new Color(0.9254902f, 0.89411765f, 0.85882354f, 1);
		Color mDarkColor = new Color(0.54901963f, 0.5568628f, 0.5568628f, 1);
		Texture textureLight = createPixmapRoundCornerRect(mLightColor,(int)(vLength),(int)(vLength),vRadiusCell);
		Texture textureDark = createPixmapRoundCornerRect(mDarkColor,(int)(vLength),(int)(vLength),vRadiusCell);
		mLightTexture = textureLight;
		mDarkTexture = textureDark;

		for (OrderingCellModel ef:mOrderingMap.pieces){
			Gdx.app.log("CHECKLAUCH","ADD");
			// Type 1 pieces get the light texture, all others the dark one; only type 1 tiles
			// respond to swipes below.
			final Texture texture = ef.type == 1?textureLight:textureDark;
			// A possition with no matching floor makes this return null, the next call throws, and
			// initGui's catch stops setup there.
			final OrderingFloor mOFloor = getFloorById(ef.possition);
			// The third argument is the grid side, the larger of the column and row counts.
			final OrderingCell mCell = new OrderingCell(texture, ef.id, 1+ Math.max(row, col));
			mCell.setPosition(mOFloor.getX(), mOFloor.getY());
			mCell.name = "cell1";
			mCell.Id = ef.id;
			// The tile records its floor by Id; checkGameWin compares this against the tile's own
			// Id.
			mCell.FloorId = mOFloor.Id;
			mCell.BuildLevel = ef.id;
			mCell.x = mOFloor.x;
			mCell.y = mOFloor.y;
			mCell.mType = ef.type;
			mBuildLayer1.addActor(mCell);
			vBuildsList.add(mCell);
			// Records the tile's id on its starting floor.
			setFloorWithBuild(mOFloor.Id, mCell.Id);
			mCell.addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Gdx.app.log("CM-Example", "touch started at (" + x + ", " + y + ")");
					if(MainGame.getInstance().state == GameState.PLAY){
					// Starting a touch clears the drag flag, so a tap with no drag never counts as
					// a swipe.
					vIsSwipe = false;
					vXBeginTouch = x;
					vYBeginTouch = y;
					}
					return true;

				}

				@Override
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
					if(MainGame.getInstance().state == GameState.PLAY){
					Gdx.app.log("CM-Example", "touch move at (" + x + ", " + y
							+ ")");
					
					vIsSwipe = true;
					}
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if(MainGame.getInstance().state == GameState.PLAY){
					Gdx.app.log("CM-Example", "touch done at (" + x + ", " + y
							+ ")");
					// Deltas are in the tile's local coordinates. Example: start (10, 10), end
					// (100, 30) gives dx 90 and dy 20; x wins, 90 > 70, so swipeRight.
					float dt_x = Math.abs(x - vXBeginTouch);
					float dt_y = Math.abs(y - vYBeginTouch);

					// only movable cells react to swipes
					if (vIsSwipe) {
						if(mCell.mType == 1){
						// The larger delta picks the axis; when they are equal the vertical branch
						// is taken.
						if (dt_x > dt_y) // x
						{
							if (x - vXBeginTouch > vSwipeDistance) // right
							{
								Gdx.app.log("CHECKCM", "Swipe Right");
								swipeRight(mCell);
							} else {
								if (vXBeginTouch - x > vSwipeDistance) // left
								{
									Gdx.app.log("CHECKCM", "Swipe Left");
									swipeLeft(mCell);
								}
							}
						} else {
							// Positive y is upward in scene2d, so this is a swipe up.
							if (y - vYBeginTouch > vSwipeDistance) // up
							{
								Gdx.app.log("CHECKCM", "Swipe Up");
								swipeUp(mCell);

							} else {
								if (vYBeginTouch - y > vSwipeDistance) // down
								{
									Gdx.app.log("CHECKCM", "Swipe Down");
									swipeDown(mCell);
								}
							}
						}
						}
					}

					
			}
				}
			});

		}

		// Enables tile input once the board is built.
		MainGame.getInstance().state = GameState.PLAY;

	}

	/**
	 * Pads to two digits below ten: 7 becomes "07" and 12 stays "12".
	 */
	private String getTextStage(int vCurrentStage2) {
		if(vCurrentStage2 < 10){
			return "0" + vCurrentStage2;
			
		}else{
			return vCurrentStage2 + "";
		}
	}

	/**
	 * Moves one column right only when the tile is not in the last column and no tile holds the
	 * target square. Grid coordinates and FloorId change at once, so later occupancy checks see
	 * the new square even while the actor is still sliding.
	 */
	public void swipeRight(OrderingCell cell) {
		if(cell.x < mColCount - 1 && !isEmptyFloorPossition(cell.x + 1, cell.y )){
			cell.x +=1;
			final OrderingFloor floor = getFloorByPossition(cell.x,cell.y);
			if(floor != null){
			cell.FloorId = floor.Id;
			// The sequence plays the slide sound and counts the move, moves the actor one grid
			// step over vAnimationTime, and then checks for a win.
			cell.addAction(Actions.sequence(Actions.run(new Runnable() {
				@Override
				public void run() {
					playSoundSlide();
				}
			}),Actions.moveTo(cell.getX()+(vLength + vPadding), cell.getY(), vAnimationTime, Interpolation.linear),Actions.run(new Runnable() {
				@Override
				public void run() {
					checkGameWin();
				}
			})));

			}
		}
	}

	public void swipeLeft(OrderingCell cell) {
		// Mirror of swipeRight: column index decreases and the actor moves one grid step left.
		if(cell.x > 0  && !isEmptyFloorPossition(cell.x - 1, cell.y )){
			cell.x -=1;
			final OrderingFloor floor = getFloorByPossition(cell.x,cell.y);
			if(floor != null) {
				cell.FloorId = floor.Id;
				cell.addAction(Actions.sequence(Actions.run(new Runnable() {
					@Override
					public void run() {
						playSoundSlide();
					}
				}), Actions.moveTo(cell.getX() - (vLength + vPadding), cell.getY(), vAnimationTime, Interpolation.linear), Actions.run(new Runnable() {
					@Override
					public void run() {
						checkGameWin();
					}
				})));

			}
			
		}
	}

	/**
	 * Rows are numbered from the top, so moving up lowers the row index while the actor's screen y
	 * increases.
	 */
	public void swipeUp(OrderingCell cell) {
		if(cell.y > 0 && !isEmptyFloorPossition(cell.x , cell.y - 1)){
			cell.y -=1;
			final OrderingFloor floor = getFloorByPossition(cell.x,cell.y);
			if(floor != null) {
				cell.FloorId = floor.Id;
				cell.addAction(Actions.sequence(Actions.run(new Runnable() {
					@Override
					public void run() {
						playSoundSlide();
					}
				}), Actions.moveTo(cell.getX(), cell.getY() + (vLength + vPadding), vAnimationTime, Interpolation.linear), Actions.run(new Runnable() {
					@Override
					public void run() {
						checkGameWin();
					}
				})));

			}
		}
	}

	public void swipeDown(OrderingCell cell) {
		// Bounded by the row count, whereas horizontal moves are bounded by the column count.
		if(cell.y < mRowCount - 1  && !isEmptyFloorPossition(cell.x , cell.y + 1)){
			cell.y +=1;
			final OrderingFloor floor = getFloorByPossition(cell.x,cell.y);
			if(floor != null) {
				cell.FloorId = floor.Id;
				cell.addAction(Actions.sequence(Actions.run(new Runnable() {
					@Override
					public void run() {
						playSoundSlide();
					}
				}), Actions.moveTo(cell.getX(), cell.getY() - (vLength + vPadding), vAnimationTime, Interpolation.linear), Actions.run(new Runnable() {
					@Override
					public void run() {
						checkGameWin();
					}
				})));

			}
		}
	}

	// returns true when a cell already occupies the given grid position
	private boolean isEmptyFloorPossition(int x, int y) {
		// Scans every tile, so the cost grows with the tile count, and compares grid coordinates,
		// not floor Ids.
		Boolean isFull = false;
		for (OrderingCell mOrderingCell:vBuildsList) {
			if(mOrderingCell.x == x && mOrderingCell.y == y){
				isFull = true;
				break;
			}
		}
		Gdx.app.log("CHECKPOSSITION","A: "+isFull);
		return isFull;
	}

	/**
	 * Linear search by floor Id; returns null when no floor has that Id.
	 */
	private OrderingFloor getFloorById(int id) {
		for (OrderingFloor mFloor:vFloorsList) {
			if(mFloor.Id == id){
				return mFloor;
			}
		}
		return null;
	}

	/**
	 * Linear search by column x and row y; returns null outside the grid.
	 */
	private OrderingFloor getFloorByPossition(int x,int y) {
		for (OrderingFloor mFloor:vFloorsList) {
			if(mFloor.x == x&&mFloor.y == y){
				return mFloor;
			}
		}
		return null;
	}
	/**
	 * Clears the recorded tile id on the floor with the given Id.
	 */
	private void resetFloorWithBuild(int indexCell) {
		for (int i = 0; i < vFloorsList.size(); i++) {
			final OrderingFloor mFloor = vFloorsList.get(i);
			if (mFloor.Id == indexCell) {

				mFloor.BuildId = 0;
			}
		}
	}

	/**
	 * Stores the tile id in BuildId of the floor whose Id matches.
	 */
	private void setFloorWithBuild(int indexBlank, int indexCell) {
		for (int i = 0; i < vFloorsList.size(); i++) {
			final OrderingFloor mFloor = vFloorsList.get(i);
			if (mFloor.Id == indexBlank) {

				mFloor.BuildId = indexCell;
			}
		}
	}

	/**
	 * Moves are counted when a slide starts, not when it ends.
	 */
	private void playSoundSlide() {
		if (MainGame.getInstance().checkSoundOnOff()) {
			sSlide.play(MainGame.getInstance().vSoundVolume);
		}

		mCurrentMoves+=1;
		txtGold.setText(getTextStage(mCurrentMoves));

	}


	boolean isGameover;
	float vX0, vY0, vAnimationTime;

	/**
	 * Draws a filled rounded rectangle of the given colour and uploads it as a texture.
	 */
	public static Texture createPixmapRoundCornerRect(Color color, int sizeWidth,int sizeHeight , int corner) {
		Pixmap pixmap = new Pixmap(sizeWidth, sizeHeight, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);
		// Rounded corners
		pixmap.fillCircle(corner, corner, corner);
		// Draws a circle at each corner. For 100×100 with corner 10, the circle centres are
		// (10,10), (90,10), (90,90) and (10,90).
		pixmap.fillCircle(sizeWidth-corner, corner, corner);
		pixmap.fillCircle(sizeWidth-corner, sizeHeight-corner, corner);
		pixmap.fillCircle(corner,sizeHeight-corner, corner);
		// Two overlapping bands fill the rest: one full width without the top and bottom corner
		// rows, one full height without the side corner columns.
		pixmap.fillRectangle(0, corner, sizeWidth, sizeHeight - 2*corner);
		pixmap.fillRectangle(corner, 0, sizeWidth - 2*corner, sizeHeight);

		//Create a Texture from the Pixmap

		Texture pixmaptex = new Texture(pixmap);
		//free memory for pixmap
		pixmap.dispose();
		// The pixmap is freed once the texture holds its own copy; the caller owns the returned
		// texture and must dispose it.
		return pixmaptex;
	}

	/**
	 * The level is won when every tile's FloorId equals its Id, that is, each tile sits on the
	 * floor numbered like itself.
	 */
	private void checkGameWin() {
		boolean isWin = true;
		for (OrderingCell mCell:vBuildsList){
			if(mCell.FloorId!=mCell.Id){
				isWin = false;
				break;
			}
		}

		if(isWin == true){
			MainGame.getInstance().state = GameState.GAMEOVER;
			// Only a win on the furthest stage adds 35 gold and unlocks the next stage; replays of
			// earlier stages change no stored values.
			if(vCurrentStage == vStage){
				vGold += 35;
				MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
				MainGame.getInstance().setLocalStorage("vorderingstage", vCurrentStage + 1);
			}
			try {
				for (int i = 0; i < vBuildsList.size(); i++) {
					final OrderingCell mCell = vBuildsList.get(i);
					// Every tile shrinks to 0.5 and grows to 0.8 over 0.8 s; only the last tile's
					// sequence opens the win popup, so it appears after the animation.
					if(i < vBuildsList.size() - 1){
						mCell.addAction(Actions.sequence(
								Actions.scaleTo(.5f, .5f, .4f, Interpolation.linear),
								Actions.scaleTo(.8f, .8f, .4f, Interpolation.linear)
						));
					}else{
						mCell.addAction(Actions.sequence(
								Actions.scaleTo(.5f, .5f, .4f, Interpolation.linear),
								Actions.scaleTo(.8f, .8f, .4f, Interpolation.linear)
								,Actions.run(new Runnable() {

									@Override
									public void run() {
										showGameWin(35);
									}

								})
						));
					}
				}
			} catch (Exception e) {
				// If queuing the animation fails, the popup is shown at once.
				showGameWin(35);
			}
		}
	}

	/**
	 * Adds the win popup on top of the stage, passing the coins to show and the stage just
	 * finished.
	 */
	public void showGameWin(int coinReceived) {
		GameWinPopup gamewin = new GameWinPopup(mStage.getWidth(),mStage.getHeight(),vGameId,coinReceived,vCurrentStage);
		mStage.addActor(gamewin);
	}

	public void showRewardedVideo() {
		// Videos are only offered while the player holds fewer than six hints, that is, under 600
		// gold.
		if(mHintCount < 6){
			MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
		}else{
			CmPopup popup = new CmPopup(mStage.getWidth(),mStage.getHeight(),"You can't get more skips");
			mStage.addActor(popup);
		}
	}
	@Override
	public void showFinishRewardedVideo() {
		// Adds a popup announcing +100 gold.
		RewardedVideoFinishPopUp popup = new RewardedVideoFinishPopUp(mStage.getWidth(),mStage.getHeight(),"+100 Gold");
		mStage.addActor(popup);
	}

	@Override
	public void updateHint() {
		// Adds 100 gold only below six hints. For example, 550 gold (5 hints) becomes 650 (6
		// hints), after which further calls do nothing.
		if(mHintCount < 6){
			vGold += 100;
			mHintCount = vGold / 100;
			txtHintCount.setTxtRepeat(mHintCount);
			MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
		}
	}

	/**
	 * A hint skips the level: it unlocks the next stage when this is the furthest one and opens
	 * the win popup with no coins.
	 */
	public void showHint() {
		if(vCurrentStage == vStage){
			MainGame.getInstance().setLocalStorage("vorderingstage", vCurrentStage +1);
		}
		showGameWin(0);
	}
	private void backToMenu() {

	}

	/**
	 * Reports whether two points are within 70 units. For example, (0,0) and (30,40) are 50 apart,
	 * so true.
	 */
	public boolean checkPixelCollision(Vector2 position1, Vector2 position2) {
		float diffx = position1.x - position2.x;
		float diffy = position1.y - position2.y;
		double distance = Math.sqrt((diffx * diffx) + (diffy * diffy));

		if (distance <= 70) {
			return true;
		} else {
			return false;
		}
	}

	public void startGame() {

	}

	private void resetLevel() {

	}

	/**
	 * Java's % keeps the sign of the dividend, so negatives are shifted up: −30 gives 330 and 370
	 * gives 10.
	 */
	private float normalizeAngle(float angle) {
		float newAngle = angle % 360;
		return newAngle < 0 ? newAngle + 360 : newAngle;
	}

	@Override
	public void showReviewPopup() {
		// Prompts only while the stored "vcheckrating" value is 0.
		if(MainGame.getInstance().getLocalStorageIsMuted("vcheckrating") == 0){
			CmReviewPopup  cmReviewPopup = new CmReviewPopup(mStage.getWidth(), mStage.getHeight(),"Rate and Send us feedback?");
			mStage.addActor(cmReviewPopup);
		}
	}


	/**
	 * Inclusive on both ends: nextInt returns 0..max−min, so min 2 and max 5 yield 2 to 5. If max
	 * is below min the bound is not positive and nextInt throws.
	 */
	private int getRamdomNumber(int min, int max) {
		Random r = new Random();
		int n = r.nextInt(max - min + 1) + min;
		return n;
	}

	private void setUpLevel() {

	}

}
