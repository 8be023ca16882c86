/*
 * Builds and runs the game-selection menu. The constructor reads saved progress and sound flags
 * from MainGame storage, gives a first run its starting gold and level, fills gamesList, and then
 * calls initGui. initGui lays out the background, the gold and level counters, a scrolling table
 * with one clickable item per game, and a footer row of buttons, then starts the looping music. A
 * game item's click passes its id to MainGame.goToGame. vGold and mHintCount are shared by the
 * constructor, updateHint, updateGold and showRewardedVideo; mHintCount is recomputed as vGold /
 * 100 each time gold changes here, and rewarded videos are offered only while it is below 6.
 */
package com.selnora.maze.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.corelib.interfaces.MainGameCallBack;
import com.selnora.maze.corelib.screen.AbstractScreen;
import com.selnora.maze.main.MainGame;
import com.selnora.maze.models.maze.PulishGame;
import com.selnora.maze.objects.maze.ButtonUnlockedItem;
import com.selnora.maze.objects.maze.CmPopup;
import com.selnora.maze.objects.maze.CmReviewPopup;
import com.selnora.maze.objects.maze.LevelContainer;
import com.selnora.maze.objects.maze.LoadingPopup;
import com.selnora.maze.objects.maze.MenuGameItem;
import com.selnora.maze.objects.maze.RewardedVideoFinishPopUp;
import com.selnora.maze.objects.maze.ScoreContainer;
import com.selnora.maze.objects.maze.SettingsPopup;
import com.selnora.maze.objects.maze.ShopPopup;
import com.selnora.maze.utils.Settings;

import java.util.ArrayList;

/**
 * Screen type 2 in the AbstractScreen framework; it overrides the review, rewarded-video, hint and
 * gold hooks declared there, so outside code can update this screen's counters and popups.
 */
public class MenuScreen extends AbstractScreen {

	private MainGameCallBack mainGame;

	/**
	 * vIsMuted decides whether initGui starts the music (0 means play), and vIsSound is copied
	 * into MainGame.vCheckSound.
	 */
	int vIsMuted = 0;
	int vIsSound = 0;

	/**
	 * Always derived as vGold / 100, so 350 gold gives 3; it is the value the cap of 6 in
	 * updateHint and showRewardedVideo is checked against.
	 */
	private int mHintCount = 0;
	int vLevel = 0;
	int vGold = 0;

	/**
	 * Row order of the menu follows this list; the final entry is a placeholder that initGui turns
	 * into an empty row instead of an item.
	 */
	ArrayList<PulishGame> gamesList = new ArrayList<>();
	Table tblList = new Table();
	ScrollPane scpList = null;
	/**
	 * Field initializers run before the constructor body, so every per-game level and stage below
	 * is read from storage when the screen is created.
	 */
	int vMazeLevel = MainGame.getInstance().getLocalStorage("vmazelevel");
	int vSortBallLevel = MainGame.getInstance().getLocalStorage("vsortballlevel");
	int vOneStrokeLevel = MainGame.getInstance().getLocalStorage("vonestrokelevel");
	int vUnblockLevel = MainGame.getInstance().getLocalStorage("vunblocklevel");
	int vDrawFillLevel = MainGame.getInstance().getLocalStorage("vdrawfilllevel");

	int vOrderingLevel = MainGame.getInstance().getLocalStorage("vorderinglevel");
	int vLinkNumsLevel = MainGame.getInstance().getLocalStorage("vlinknumslevel");
	int vSlashItLevel = MainGame.getInstance().getLocalStorage("vslashitlevel");
	int vWoodBlockLevel = MainGame.getInstance().getLocalStorage("vwoodblocklevel");
	int vHexaLevel = MainGame.getInstance().getLocalStorage("vhexalevel");
	int vFitBlockLevel = MainGame.getInstance().getLocalStorage("vfitblocklevel");
	
	/**
	 * Stage keys are used exactly as written, including the mixed-case "vMazeStage" and
	 * "vOneStrokeStage", so changing case would read a different stored value.
	 */
	int vMazeStage = MainGame.getInstance().getLocalStorage("vMazeStage");
	int vSortBallStage = MainGame.getInstance().getLocalStorage("vsortballstage");
	int vOneStrokeStage = MainGame.getInstance().getLocalStorage("vOneStrokeStage");
	int vUnblockStage = MainGame.getInstance().getLocalStorage("vunblockstage");
	int vDrawFillStage = MainGame.getInstance().getLocalStorage("vdrawfillstage");
	int vOrderingStage = MainGame.getInstance().getLocalStorage("vorderingstage");
	int vLinkNumsStage = MainGame.getInstance().getLocalStorage("vlinknumsstage");
	int vSlashItStage = MainGame.getInstance().getLocalStorage("vslashitstage");
	int vWoodBlockStage = MainGame.getInstance().getLocalStorage("vwoodblockstage");
	int vHexaStage = MainGame.getInstance().getLocalStorage("vhexastage");
	int vFitBlockStage = MainGame.getInstance().getLocalStorage("vfitblockstage");

	/**
	 * OS code from the platform control; 1 selects the shop and remove-ads buttons and billing,
	 * any other value selects the play and star buttons and rating.
	 */
	int mTypeOS = MainGame.getInstance().getControl().getCurrentOs();

	/**
	 * Source of each game's maximum level, passed to every MenuGameItem in initGui.
	 */
	Settings mSettings = new Settings();

	int vFirstPlay;
	int vCountPlay;

	public MenuScreen(MainGameCallBack mainGame)
	{
		// Inherited screen id; this menu uses 2.
		mScreenType = 2;
		this.mainGame = mainGame;

		vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
		vIsSound = MainGame.getInstance().getLocalStorageIsMuted("vissound");
		vFirstPlay = MainGame.getInstance().getLocalStorageIsMuted("vfirstplay");
		vCountPlay = MainGame.getInstance().getLocalStorageIsMuted("vcountplay");

		// A stored first-play flag of 0 seeds 300 gold and level 1, then stores the flag as 1 so
		// the seeding happens only once.
		if(vFirstPlay == 0){
			MainGame.getInstance().setLocalStorageIsMuted("vgold", 300);
			MainGame.getInstance().setLocalStorageIsMuted("vlevel", 1);
			MainGame.getInstance().setLocalStorageIsMuted("vfirstplay", 1);
		}


		vLevel = MainGame.getInstance().getLocalStorageIsMuted("vlevel");
		vGold = MainGame.getInstance().getLocalStorageIsMuted("vgold");

		// Example: 300 starting gold gives a hint count of 3.
		mHintCount = vGold / 100;

		// Level is raised to at least gold / 300 and never lowered: with 900 gold and stored level
		// 2, tmp is 3, so 3 is saved and shown; with 500 gold, tmp is 1 and level 2 stays.
		int tmp = vGold/300;
		if(tmp > vLevel){
			MainGame.getInstance().setLocalStorageIsMuted("vlevel", tmp);
			vLevel = tmp;
		}

		// Publishes the sound flag to MainGame so other code reads the same setting.
		MainGame.getInstance().vCheckSound = vIsSound;

		// Each entry holds id, display name, level, stage and icon path; the ids, not list
		// positions, are what goToGame later receives.
		gamesList.add(new PulishGame(3, "1 Stroke",vOneStrokeLevel, vOneStrokeStage, "images/level/level_ic_1stroke.png"));
		gamesList.add(new PulishGame(5, "Unblock Car",vUnblockLevel, vUnblockStage, "images/level/level_ic_unblock.png"));
		gamesList.add(new PulishGame(1, "Maze",vMazeLevel, vMazeStage, "images/level/level_ic_maze.png"));


		gamesList.add(new PulishGame(13, "Sort Balls",vSortBallLevel, vSortBallStage, "images/menu/ic_sortball.png"));

		// This entry, and the others built with level 1 and stage 1, take fixed values instead of
		// stored progress.
		gamesList.add(new PulishGame(7, "2048 Village",1, 1, "images/menu/buildage_ic.png"));
		gamesList.add(new PulishGame(11, "Link Nums",vLinkNumsLevel, vLinkNumsStage, "images/menu/ic_connectnumbers.png"));
		gamesList.add(new PulishGame(6, "Draw Fill",vDrawFillLevel, vDrawFillStage, "images/menu/fill_icon.png"));

		gamesList.add(new PulishGame(8, "2048 Reborn",1, 1, "images/menu/twozerofoureight_icon.png"));
		gamesList.add(new PulishGame(10, "Ordering",vOrderingLevel, vOrderingStage, "images/menu/ordering_icon.png"));

		gamesList.add(new PulishGame(16, "Woody Match",1, 1, "images/menu/woody_icon.png"));
		gamesList.add(new PulishGame(14, "Wood Block",vWoodBlockLevel, vWoodBlockStage, "images/menu/woobblock_ic.png"));
		gamesList.add(new PulishGame(15, "Hexa",vHexaLevel, vHexaStage, "images/menu/hexa_ic.png"));
		gamesList.add(new PulishGame(18, "Color Blocks",1, 1, "images/menu/colorblock_icon.png"));
		gamesList.add(new PulishGame(19, "Fit Block",vFitBlockLevel, vFitBlockStage, "images/menu/fitblock_icon.png"));



		// Must stay last, because initGui builds items for every entry except the final one.
		gamesList.add(new PulishGame(0, "COMING SOON",0, 0, ""));

		// Runs after gamesList, vGold and vLevel are final, since the GUI reads all three.
		initGui();
		MainGame.getInstance().getControl().showHideBanner(false);
		MainGame.getInstance().getControl().getInitializeUnityAds();

		MainGame.getInstance().getControl().setLaunchCount(1);
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void render(float delta) {
		// clear the screen with the clear color set in initGui
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// act() with no argument uses the frame delta (capped by Stage), which advances the button
		// bounce actions before draw renders them.
		mStage.act();
		mStage.draw();
	}

	private Music mBackgroundMusic;

	private Button mShop;
	private Button mVideo;
	private Button mRemoveAds;
	private Button mShare;
	private Button mSound;

	private Image mHeader;
	private Image mHeaderBg;
	private Image mBackground;
	private Image mTopLogo;

	private Image mFooter;

	private Sound sClick;

	private ScoreContainer mGold;
	private LevelContainer mLevel;

	private Label txtHeader;

	private void initGui() {
		// GL clear colour persists across frames, so render can clear with it without setting it
		// again.
		Gdx.gl.glClearColor(0.894117647f, 0.925490196f, 0.937254902f, 1f);

		mBackground = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_bg.png"));
		mBackground.setPosition(0, 0);
		mBackground.setSize(mStage.getWidth(), mStage.getHeight());


		mGold = new ScoreContainer(vGold);
		// Pins the gold counter to the top-right corner, inset by 1/8 of its width from the right
		// edge and 1.5 of its height from the top.
		mGold.setPosition(mStage.getWidth() - mGold.getWidth()*1.125f, mStage.getHeight() - mGold.getHeight()*1.5f);
		// Tapping gold plays a short bounce on press and opens a ShopPopup on release, on every
		// OS.
		mGold.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				mGold.addAction(sequence(
						scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
						scaleTo(1f, 1f, 0.05f),
						Actions.run( new Runnable(){
							public void run(){

							}
						})
						));
				// Returning true claims the touch so this listener also receives the matching
				// touchUp.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(MainGame.getInstance().checkSoundOnOff())
					sClick.play(MainGame.getInstance().vSoundVolume);
				ShopPopup mShopPopup = new ShopPopup(mStage.getWidth(), mStage.getHeight());
				mStage.addActor(mShopPopup);

			}
		});

		mLevel = new LevelContainer(vLevel);
		// The level counter mirrors the gold counter on the left edge, at the same Y.
		mLevel.setPosition(mLevel.getWidth()*0.125f, mGold.getY());

		mFooter = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_footer_bg.png"))));
		mFooter.setWidth(mStage.getWidth());
		mFooter.setPosition( mStage.getWidth()/2f - mFooter.getWidth()/2f, 0);

		mHeader = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_bar.png"))));
		// The header sits two header-heights below the gold counter; its Y later sets the scroll
		// pane height.
		mHeader.setPosition(mStage.getWidth()/2f - mHeader.getWidth()/2f, mGold.getY() - mHeader.getHeight()*2f);

		mHeaderBg = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_header_bg.png"));
		mHeaderBg.setPosition(mStage.getWidth()/2f - mHeaderBg.getWidth()/2f, mStage.getHeight() - mHeaderBg.getHeight());
		mHeaderBg.setWidth(mStage.getWidth());

		mTopLogo = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_toplogo.png"));
		mTopLogo.setScale(0.5f);
		// Image scale does not change getWidth, so the scaled half-width is computed by hand to
		// centre the half-size logo.
		mTopLogo.setPosition(mStage.getWidth()/2f - (mTopLogo.getWidth()/2f * mTopLogo.getScaleX()), mGold.getY() + mGold.getHeight()/2f - (mTopLogo.getHeight()/2f * 0.85f));

		txtHeader = new Label("SELECT GAMES", CoreAssets.getInstance().getSkin(), "utmavobold");
		txtHeader.setAlignment(Align.center);
		txtHeader.setFontScale(0.75f);
		txtHeader.setColor(Color.BLACK);
		txtHeader.setPosition(mStage.getWidth()/2f - txtHeader.getWidth()/2f, mGold.getY() + mGold.getHeight()/2f  - txtHeader.getHeight()/2f);

		sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");

		if(mTypeOS == 1){
			mShop = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_bt_shop.png"))));
			// The footer buttons share this Y and step outward from the centred mShop by 1.3 of
			// their own width; left to right the row is mSound, mRemoveAds, mShop, mVideo, mShare.
			mShop.setPosition(mStage.getWidth()/2f - mShop.getWidth()/2f, mFooter.getImageY() + mFooter.getHeight() - mShop.getHeight()/1.5f);

			mRemoveAds = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/shop/shop_removeads.png"))));
			mRemoveAds.setPosition(mShop.getX() - mRemoveAds.getWidth()*1.3f , mShop.getY());

		}else{
			mShop = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_bt_play_black.png"))));
			mShop.setPosition(mStage.getWidth()/2f - mShop.getWidth()/2f, mFooter.getImageY() + mFooter.getHeight() - mShop.getHeight()/1.5f);
			mRemoveAds = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_bt_star.png"))));
			mRemoveAds.setPosition(mShop.getX() - mRemoveAds.getWidth()*1.3f , mShop.getY());
		}

		mVideo = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_btrate.png"))));
		// Example: a 100-wide button lands 130 units right of mShop's left edge.
		mVideo.setPosition(mShop.getX() + mVideo.getWidth()*1.3f , mShop.getY());

		mShare = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_btshare.png"))));
		mShare.setPosition(mVideo.getX() + mShare.getWidth()*1.3f , mShop.getY());

		mSound = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_btsetting.png"))));
		mSound.setPosition(mRemoveAds.getX() - mSound.getWidth()*1.3f , mShop.getY());


		// A Button is a Group, and scaleTo only shows when transform is on; the centre origin
		// makes the bounce grow from the middle.
		mSound.setTransform(true);
		mSound.setOrigin(Align.center);
		// Each footer button gets two listeners: this InputListener only plays the bounce on
		// press, and the ClickListener below runs the action when a press is released over the
		// button.
		mSound.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				mSound.addAction(sequence(
						scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
						scaleTo(1f, 1f, 0.05f)
						));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});
		mSound.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if(MainGame.getInstance().checkSoundOnOff())
					sClick.play(MainGame.getInstance().vSoundVolume);
				SettingsPopup mSettingPopup = new SettingsPopup(mStage.getWidth(), mStage.getHeight());
				mStage.addActor(mSettingPopup);
			}
		});


		mVideo.setTransform(true);
		mVideo.setOrigin(Align.center);
		mVideo.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				mVideo.addAction(sequence(
						scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
						scaleTo(1f, 1f, 0.05f)
						));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});
		mVideo.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if(MainGame.getInstance().checkSoundOnOff())
					sClick.play(MainGame.getInstance().vSoundVolume);
				// Sets MainGame.vIsRewardedPlay before the ad request in showRewardedVideo.
				MainGame.getInstance().vIsRewardedPlay = true;
				showRewardedVideo();

			}
		});

		mShare.setTransform(true);
		mShare.setOrigin(Align.center);
		mShare.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				mShare.addAction(sequence(
						scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
						scaleTo(1f, 1f, 0.05f)
						));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});
		mShare.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if(MainGame.getInstance().checkSoundOnOff())
					sClick.play(MainGame.getInstance().vSoundVolume);
				MainGame.getInstance().getControl().shareApp();
			}
		});

		mRemoveAds.setTransform(true);
		mRemoveAds.setOrigin(Align.center);
		mRemoveAds.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				mRemoveAds.addAction(sequence(
						scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
						scaleTo(1f, 1f, 0.05f)
						));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});
		mRemoveAds.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				// On OS 1 a LoadingPopup is shown before the billing request for the remove-ads
				// product; other platforms open the rating page instead.
				if (mTypeOS == 1) {
					mLoadingPopup = new LoadingPopup(mStage.getWidth(), mStage.getHeight());
					mStage.addActor(mLoadingPopup);
					MainGame.getInstance().getControl().showBillingPopUp("com.selnora.maze.removeads");
				}else{
					MainGame.getInstance().getControl().openAppToRate();
				}

			}
		});

		mShop.setTransform(true);
		mShop.setOrigin(Align.center);
		mShop.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				mShop.addAction(sequence(
						scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
						scaleTo(1f, 1f, 0.05f)
						));
				return true;
			}
		});
		mShop.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if(MainGame.getInstance().checkSoundOnOff())
					sClick.play(MainGame.getInstance().vSoundVolume);
				// On OS 1 the shop opens only when IAP status is loaded, otherwise a message popup
				// appears; other platforms jump straight to game id 3, the "1 Stroke" entry.
				if(mTypeOS == 1){
					if(MainGame.getInstance().getControl().getLoadIAPAdsStatus()){
						ShopPopup mShop = new ShopPopup(mStage.getWidth(), mStage.getHeight());
						mStage.addActor(mShop);
					}else{
						showPopUpWithContent("Purchase not available!");
					}
				}else{
					MainGame.getInstance().goToGame(3);
				}

			}
		});

		// This item is only measured: its height sets the table's bottom padding.
		final ButtonUnlockedItem item = new ButtonUnlockedItem(0, "" ,0, "images/menu/menu_ic_lv1.png",0);
		// Top padding of two header-heights keeps the first row clear of the header once the list
		// sits behind it.
		tblList.padTop(mHeader.getHeight()*2f);
		tblList.padBottom(item.getHeight()/2f);
		tblList.align(Align.center);
		tblList.setPosition(mStage.getWidth()/2f - tblList.getWidth()/2f, mStage.getHeight()/2f - tblList.getHeight()/2f);

		// the last entry ("COMING SOON") gets no item, only an empty row
		for(int i = 0; i < gamesList.size(); i++){

			PulishGame tmpGame = gamesList.get(i);
			// Skips the last gamesList entry, so the placeholder gets only the empty row added
			// below.
			if(i < gamesList.size() - 1){
				// Declared final so the click listener can capture it along with tmpBt1.
				final int tmpLevel = mSettings.getMaxLevel(tmpGame.gameId);
				// i + 1 is passed as the item's 1-based position in the list.
				final MenuGameItem tmpBt1 = new MenuGameItem(tmpGame.gameId, tmpGame.name, tmpGame.stage, tmpGame.texture, i + 1, tmpLevel);
				tblList.add(tmpBt1).padBottom(35f);
				tmpBt1.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {

						if(MainGame.getInstance().checkSoundOnOff())
							sClick.play(MainGame.getInstance().vSoundVolume);
						// Sends the item's own gameId, not its row index, to MainGame.
						MainGame.getInstance().goToGame(tmpBt1.gameId);

					}
				});

			}

			// One row per entry gives a single-column list.
			tblList.row();

		}
		scpList = new ScrollPane(tblList);
		// Height is the stage height minus 1.75 times the gap from the header's Y to the top; with
		// a 1280 stage and header Y 1000, the gap is 280, ×1.75 = 490, and the height is 790.
		scpList.setBounds(0,0,mStage.getWidth(),mStage.getHeight() - (mStage.getHeight() - (mHeader.getY()))*1.75f );
		// Centred horizontally, and vertically centred half a header-height below the stage
		// middle.
		scpList.setPosition(mStage.getWidth()/2f - scpList.getWidth()/2f, mStage.getHeight()/2f - mHeader.getHeight()/2f - scpList.getHeight()/2f);
		scpList.setSmoothScrolling(false);

		scpList.setTransform(true);
		scpList.layout();

		// Add order is draw order: the list is added before the footer and buttons so they draw
		// over its lower part, and the logo is drawn last.
		mStage.addActor(mBackground);
		mStage.addActor(mHeaderBg);
		mStage.addActor(mGold);
		mStage.addActor(mLevel);
		mStage.addActor(scpList);
		mStage.addActor(mFooter);
		mStage.addActor(mSound);
		mStage.addActor(mRemoveAds);
		mStage.addActor(mVideo);
		mStage.addActor(mShare);
		mStage.addActor(mShop);
		mStage.addActor(mTopLogo);

		mBackgroundMusic = CoreAssets.getInstance().getMusic("sounds/music.mp3");

		mBackgroundMusic.setLooping(true);
		// Stored on MainGame so code outside this screen can reach the same Music instance.
		MainGame.getInstance().music = mBackgroundMusic;
		if(vIsMuted == 0)
			mBackgroundMusic.play();

		// The review popup appears when the stored play count is exactly 2 and
		// MainGame.vCountPlaying is still 0; setting it to 1 stops later menu screens from showing
		// it again while that field stays 1.
		if(vCountPlay == 2 && MainGame.getInstance().vCountPlaying == 0){
			MainGame.getInstance().vCountPlaying = 1;
			showReviewPopup();
		}
	}

	@Override
	public void showReviewPopup() {
		// Shows the prompt only while the stored rating flag is 0.
		if(MainGame.getInstance().getLocalStorageIsMuted("vcheckrating") == 0){
			CmReviewPopup mRetryPopup = new CmReviewPopup(mStage.getWidth(), mStage.getHeight(), "Rate and Send us feedback?"); 
			mStage.addActor(mRetryPopup);
		}
	}

	@Override
	public void showFinishRewardedVideo() {
		// Only shows the "+100 Gold" popup; vGold and the label are not changed here.
		RewardedVideoFinishPopUp tmpPop = new RewardedVideoFinishPopUp(mStage.getWidth(), mStage.getHeight(), "+100 Gold");
		mStage.addActor(tmpPop);
	}

	@Override
	public void updateHint() {
		// Adds 100 gold only while the hint count is under 6. Example: 450 gold gives a hint count
		// of 4 and becomes 550 with a count of 5; at 600 gold the count is 6 and nothing changes.
		// The new total is saved and shown.
		if(mHintCount < 6){
			vGold += 100;
			mHintCount = vGold / 100;
			MainGame.getInstance().setLocalStorageIsMuted("vgold", vGold);
			mGold.setText(vGold);
		}
	}

	@Override
	public void updateGold(int mValue) {
		// After the superclass call, gold is re-read from storage rather than taken from mValue,
		// so the label, vGold and mHintCount match the saved value.
		super.updateGold(mValue);
		int valueGold = MainGame.getInstance().getLocalStorageIsMuted("vgold");
		vGold = valueGold;
		mHintCount = vGold / 100;
		mGold.setText(valueGold);
	}

	public void showRewardedVideo(){
		// Uses the same cap as updateHint: below 600 gold an ad is requested, otherwise a popup
		// says no more hints can be earned.
		if(mHintCount < 6){
			MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
		}else{
			CmPopup tmpPop = new CmPopup(mStage.getWidth(), mStage.getHeight(), "You can't get more hints");
			mStage.addActor(tmpPop);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public void startGame() {

	}


	private void setUpLevel() {

	}

	private void resetLevel() {

	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	private void backToMenu(){
	}

	private float normalizeAngle(float angle)
	{
		// Java's % keeps the sign of the dividend, so negatives are shifted up: -30 gives -30 and
		// then 330, 725 gives 5, and 360 gives 0, so the result is always in [0, 360).
		angle %= 360;
		return (angle < 0) ? angle + 360 : angle; 
	}

	public void showGuiComponent(boolean _vValue){

	}
}
