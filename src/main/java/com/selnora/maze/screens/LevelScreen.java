/*
 * Builds the level-select screen for one game id. The constructor reads that game's current level
 * and stage from MainGame and builds every actor into mStage. It also hides the banner. The list
 * is a scrollable, single-column table. Levels below the current one and the current level (which
 * also gets the saved stage) open that level through goToStage. Later levels up to the game's
 * maximum show a "Locked Level" popup, and one extra item closes the list. The back and home
 * buttons both go to the menu, and home also asks for a full-screen ad.
 */
package com.selnora.maze.screens;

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
import com.selnora.maze.objects.maze.CmPopup;
import com.selnora.maze.objects.maze.LevelUnlockedItem;
import com.selnora.maze.utils.Settings;

public class LevelScreen extends AbstractScreen {
	private Image mBackground;
	private Image mHeader;
	private Button mBack;
	private Label txtHeader;
	private Button mPause;
	private Music mBackgroundMusic;
	private Sound sClick;

	Table tblList = new Table();
	ScrollPane scpList = null;
	Settings mSettings = new Settings();

	int vGameId = 0;
	int vLevel = 1;
	int vStage = 1;
	int vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
	
	private MainGameCallBack mainGame;
	public LevelScreen(MainGameCallBack mGame, int vMGameId){
		mScreenType = 2;
		mainGame = mGame;
		vGameId = vMGameId;
		// Level and stage must be set before initGui, because it uses them to choose each item's
		// arguments and the first scroll offset.
		vLevel = MainGame.getInstance().getGameLevel(vGameId);
		vStage = MainGame.getInstance().getGameStage(vGameId);
		initGui();
		MainGame.getInstance().getControl().showHideBanner(false);
	}
	
	
	@Override
	public void show() {
		super.show();
	}

	
	@Override
	public void render(float delta) {
		// Clears with the grey colour set in initGui (41/255 per channel). act() with no argument
		// takes the frame time from Gdx.graphics rather than from delta.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		mStage.act();
		mStage.draw();
	}

	private void initGui(){
		try {
			Gdx.gl.glClearColor(41f/255f, 41f/255f, 41f/255f, 1f);

			mBackground = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_bg.png"));
			mBackground.setPosition(0, 0);
			mBackground.setSize(mStage.getWidth(), mStage.getHeight());

			mBack = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/level/level_bt_back.png"))));
			// Back sits 3.5 button widths left of centre and home 2.5 widths right of it, so they
			// are mirrored. With width 720 and 80-wide buttons, back spans 80–160 and home spans
			// 560–640. Both tops sit a quarter of a button height below the stage top.
			mBack.setPosition(mStage.getWidth()/2 - mBack.getWidth()*7/2, mStage.getHeight()-mBack.getHeight()*5/4);
			mPause = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/level/level_bt_home.png"))));
			mPause.setPosition(mStage.getWidth()/2 + mPause.getWidth()*5/2, mStage.getHeight()-mPause.getHeight()*5/4);

			mHeader = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/level/level_header_bar.png"))));
			// Places the header bar so its vertical centre falls on the home button's bottom edge.
			mHeader.setPosition(mStage.getWidth()/2-mHeader.getWidth()/2, mPause.getY()-mHeader.getHeight()/2);

			txtHeader = new Label("SELECT LEVEL", CoreAssets.getInstance().getSkin(), "utmavobold");
			txtHeader.setAlignment(Align.center);
			txtHeader.setFontScale(1.2f);
			txtHeader.setColor(Color.BLACK);
			// Centres the title on the home button's vertical centre, so it lines up with both
			// buttons.
			txtHeader.setPosition(mStage.getWidth()/2-txtHeader.getWidth()/2, mPause.getY()+mPause.getHeight()/2-txtHeader.getHeight()/2);

			sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
			
			mBack.setTransform(true);
			mBack.setOrigin(Align.center);
			mBack.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Gives press feedback by scaling to 1.2 and back over 0.1 s in total. It
					// needs the transform and the centred origin set just above.
					mBack.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1f, 1f, 0.05f)));
					return true;
				}
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					
					showGuiComponent(false);
					if (MainGame.getInstance().checkSoundOnOff()) {
						sClick.play(MainGame.getInstance().vSoundVolume);
					}
					mainGame.goToMenu();
				}
			});

			mPause.setTransform(true);
			mPause.setOrigin(Align.center);
			mPause.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					mPause.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1f, 1f, 0.05f)));
					return true;
				}
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					
					showGuiComponent(false);
					if (MainGame.getInstance().checkSoundOnOff()) {
						sClick.play(MainGame.getInstance().vSoundVolume);
					}
					mainGame.goToMenu();
					// The ad request comes after goToMenu, and only the home button makes it.
					MainGame.getInstance().getControl().showFullAdsRightNow();
				}
			});

			// This item is never added. It serves only to measure one item's height, for the
			// bottom padding and the scroll offset.
			LevelUnlockedItem tmp_bt = new LevelUnlockedItem(1, 1, vLevel, 0);
			tblList.padBottom(tmp_bt.getHeight());
			tblList.setWidth(mStage.getWidth());
			tblList.setPosition(mStage.getWidth()/2-tblList.getWidth()/2, mStage.getHeight()/2-tblList.getHeight()/2);

			// Integer division halves the level before it scales by the item height. For example,
			// vLevel 9 gives 4, so y = 4 × item height.
			int tempLevel = vLevel/2;
			final float y = Math.round((tempLevel*tmp_bt.getHeight()));
			int vMaxLevel = mSettings.getMaxLevel(vGameId);

			// Loops vMaxLevel + 1 times. Items 1..vMaxLevel are levels, and the last pass always
			// takes the else-if branch for the trailing item. row() after each item gives one item
			// per row.
			for(int i=1;i<=(vMaxLevel+1);i++){
				if(i<(vMaxLevel+1)){
					if(i<=vLevel){
						int tmpLevel = 50, vtmp = 0;
						// Levels before the current one are built as (i, 50, 0, 0). The current
						// level is built as (i, vStage, 0, 1) with the saved stage.
						if(i<vLevel){
							tmpLevel = 50;
							vtmp = 0;
						}else{
							tmpLevel = vStage;
							vtmp = 1;
						}
						final LevelUnlockedItem tmpBt = new LevelUnlockedItem(i, tmpLevel, 0, vtmp);
						tblList.add(tmpBt).padBottom(30).padLeft(5).padRight(5);

						tmpBt.addListener(new ClickListener(){
							@Override
							public void clicked(InputEvent event, float x, float y) {
								if (MainGame.getInstance().checkSoundOnOff()) {
									sClick.play(MainGame.getInstance().vSoundVolume);
								}
								// Opens the stage using the tapped item's own levelNumber, not the
								// loop index.
								MainGame.getInstance().goToStage(vGameId, tmpBt.levelNumber);
							}						
						});
					}else{
						// Levels above vLevel are built as (i, 1, 1, 0). Tapping one adds a
						// full-stage CmPopup on top of the screen.
						final LevelUnlockedItem tmpBtLock = new LevelUnlockedItem(i, 1, 1, 0);
						tblList.add(tmpBtLock).padBottom(30).padLeft(5).padRight(5);

						tmpBtLock.addListener(new ClickListener(){
							@Override
							public void clicked(InputEvent event, float x, float y) {
								if (MainGame.getInstance().checkSoundOnOff()) {
									sClick.play(MainGame.getInstance().vSoundVolume);
								}
								CmPopup popup = new CmPopup(mStage.getWidth(), mStage.getHeight(), "Locked Level");
								mStage.addActor(popup);
							}
						});
					}
				}else if(i==(vMaxLevel+1)){
					// The trailing item gets no listener, so tapping it does nothing.
					final LevelUnlockedItem tmpBt = new LevelUnlockedItem(0, 9, 0, 0);
					tblList.add(tmpBt).padBottom(30).padLeft(5).padRight(5);
				}
				tblList.row();
			}

			scpList = new ScrollPane(tblList);
			scpList.setBounds(0, 0, mStage.getWidth(), mStage.getHeight()-mBack.getHeight()/2);
			// Places the pane so its top edge sits a quarter of a back-button height below the
			// header bar's bottom edge. That works out to headerY − (stage height − pane height) /
			// 2, and the pane is half a button height shorter than the stage.
			scpList.setPosition(mStage.getWidth()/2-scpList.getWidth()/2, mStage.getHeight()/2-(mStage.getHeight()-mHeader.getY())-scpList.getHeight()/2);
			scpList.setSmoothScrolling(false);
			scpList.setTransform(true);
			// The pane computes its scroll limits in layout() and setScrollY clamps against them,
			// so layout must come first. With smooth scrolling off, the jump shows at once.
			scpList.layout();
			// Only levels above 6 are scrolled to. For example, vLevel 10 scrolls by 5 item
			// heights.
			if(vLevel>6){
				scpList.setScrollY(y);
			}

			// The list is drawn before the header and buttons, so scrolled items pass under them.
			mStage.addActor(mBackground);
			mStage.addActor(scpList);
			mStage.addActor(mHeader);
			mStage.addActor(txtHeader);
			mStage.addActor(mBack);
			mStage.addActor(mPause);
		} catch (Exception e) {
			// Actors are added only at the end of the try block. A failure anywhere earlier leaves
			// the stage with none of them and only logs the error.
			Gdx.app.error("LevelScreen", "Failed to build level screen", e);
		}
	}

	public void startGame(){

	}

	public void showGuiComponent(boolean value){

	}

	private void backToMenu(){

	}

	private void resetLevel(){

	}

	private void setUpLevel(){

	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	private float normalizeAngle(float degrees)
	{
		// Java's % keeps the dividend's sign, so negative input is shifted up. For example, -90
		// becomes 270 and 725 becomes 5, so every result is in [0, 360).
		float angle = degrees % 360.0f;

		if (angle < 0.0f)
			angle += 360.0f;

		return angle;
	}
}
