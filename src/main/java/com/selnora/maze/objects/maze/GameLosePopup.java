/*
 * Builds the lose screen as one scene2d group, laid out top to bottom from the given height. The
 * top row holds a level header with a gold container and a home button, followed by a "GAME OVER
 * !" flag and a star. Below them a rotating light carries "YOU LOSE!" with the gold gained above
 * it, and the continue and replay buttons sit under the light. Construction also plays the
 * hit-over sound when sound is on. Every button pulses on touch-down, then on touch-up plays the
 * click sound, removes the popup and hands control to MainGame: home and continue go to the menu,
 * replay restarts vGameId at pStage, and home and replay also request a full-screen ad.
 */
package com.selnora.maze.objects.maze;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.main.MainGame;

public class GameLosePopup extends Group{
	private Group root;
	private Image mBackground, mLight, mStar, mCoin;
	private Label txtHeader, txtGetYou, txtGetGold, mScoreLbl;
	private GameWinGoldContainer mGold;
	private Button btHome, btContinue, btReplay;
	private GameWinFlag mTitleFlag;
	/**
	 * Defaults to 1 but is overwritten by the constructor; the replay button reads it back.
	 */
	int vGameId = 1;
	private Sound sWin, sClick;
	
	public GameLosePopup(final float width, final float height, final int vGameId, final int gold, final int level, final int pStage) {
		
		// If any lookup throws, construction stops and the error is passed on to the caller.
		try {
			root = this;
			this.vGameId = vGameId;
			mBackground = new Image(CoreAssets.getInstance().getTexture("images/win/win_bg.png"));
			txtHeader = new Label("LEVEL "+level, CoreAssets.getInstance().getSkin(), "default3");
			txtGetYou = new Label("YOU GET", CoreAssets.getInstance().getSkin(), "default3");
			txtGetGold = new Label("+ "+gold, CoreAssets.getInstance().getSkin(), "default3");
			// The same gold amount feeds both this container and the "+ gold" label.
			mGold = new GameWinGoldContainer(gold);
			btHome = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/win/win_bt_home.png"))));
			mTitleFlag = new GameWinFlag("GAME OVER !");
			mScoreLbl = new Label("YOU LOSE!", CoreAssets.getInstance().getSkin(), "default3");
			mScoreLbl.setAlignment(Align.center);
			mScoreLbl.setFontScale(2.5f);
			mScoreLbl.setColor(Color.BLACK);
			mLight = new Image(CoreAssets.getInstance().getTexture("images/over/over_lights.png"));
			mStar = new Image(CoreAssets.getInstance().getTexture("images/over/over_star_lose.png"));
			mCoin = new Image(CoreAssets.getInstance().getTexture("images/win/win_coin.png"));
			btContinue = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/over/over_bt_continue.png"))));
			btReplay = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/over/over_bt_replay.png"))));
			
			mBackground.setSize(width, height);
			mBackground.setPosition(0, 0);
			
			txtHeader.setAlignment(Align.center);
			txtHeader.setColor(11/255f, 11/255f, 11/255f, 1);
			txtHeader.setFontScale(1.5f);
			// Later elements are positioned from ones placed before them, so changing this y also
			// moves the gold container, home button, flag and star.
			txtHeader.setPosition(width/2-txtHeader.getWidth()/2, height-txtHeader.getHeight()*3);
			
			mGold.setPosition(width-mGold.getWidth()-60, txtHeader.getY()-mGold.getHeight()/3);
			
			btHome.setPosition(60, mGold.getY());
			
			mTitleFlag.setPosition(width/2-mTitleFlag.getWidth()/2, txtHeader.getY()-mTitleFlag.getHeight()*2);
			
			mStar.setPosition(width/2-mStar.getWidth()/2,mTitleFlag.getY()-mStar.getHeight()-mTitleFlag.getHeight()/2);
			
			// y = height/2 - lightHeight/1.5; for height 1280 and a 600 px light that gives 640 -
			// 400 = 240, so the light's center sits at 540, 100 px below the middle.
			mLight.setPosition(width/2-mLight.getWidth()/2, height/2-mLight.getHeight()/1.5f);
			
			// Centers the label horizontally and puts its center 30 px below the light's center.
			mScoreLbl.setPosition(width/2-mScoreLbl.getWidth()/2, mLight.getY()+mLight.getHeight()/2-30-mScoreLbl.getHeight()/2);
			
			txtGetGold.setAlignment(Align.center);
			txtGetGold.setColor(11/255f, 11/255f, 11/255f, 1);
			txtGetGold.setFontScale(1f);
			// Puts the gold text's bottom two score-label heights plus half its own height above
			// the score label's bottom.
			txtGetGold.setPosition(width/2-txtGetGold.getWidth()/2, mScoreLbl.getY()+mScoreLbl.getHeight()*2+txtGetGold.getHeight()/2);
			
			// The coin starts half a coin width right of the gold text and dips a quarter of its
			// height below it.
			mCoin.setPosition(txtGetGold.getX()+txtGetGold.getWidth()+mCoin.getWidth()/2, txtGetGold.getY()-mCoin.getHeight()/4);
			
			txtGetYou.setAlignment(Align.center);
			txtGetYou.setColor(11/255f, 11/255f, 11/255f, 1);
			txtGetYou.setFontScale(1f);
			txtGetYou.setPosition(width/2-txtGetYou.getWidth()/2, txtGetGold.getY()+txtGetGold.getHeight()+txtGetYou.getHeight()*1.2f);
			
			// Both buttons hang directly below the light, 60 px left and right of center, with
			// their tops at the light's bottom edge.
			btContinue.setPosition(width/2-btContinue.getWidth()-60, mLight.getY()-btContinue.getHeight());
			
			btReplay.setPosition(width/2+60, mLight.getY()-btReplay.getHeight());

			
			
			// Children draw in this order, so the star and buttons are drawn over the light and
			// are hit-tested first.
			addActor(mBackground);
			addActor(txtHeader);
			addActor(mGold);
			addActor(btHome);
			addActor(mTitleFlag);
			addActor(mLight);
			addActor(mScoreLbl);
			addActor(txtGetGold);
			addActor(mCoin);
			addActor(txtGetYou);
			addActor(mStar);
			addActor(btContinue);
			addActor(btReplay);
			
			
			this.setSize(width, height);
			
			btHome.setTransform(true);
			btHome.setOrigin(Align.center);
			btHome.addListener(new InputListener(){

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Pulses to 1.2× in 0.05 s with sine easing and back to 1× in 0.05 s; this
					// relies on the transform and center origin set just above.
					btHome.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f,Interpolation.sine ), Actions.scaleTo(1f, 1f, 0.05f)));
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (MainGame.getInstance().checkSoundOnOff()) {
						// sClick is assigned near the end of the constructor, after the listeners
						// are attached, and touchUp only runs on a later touch once construction
						// has finished.
						sClick.play(MainGame.getInstance().vSoundVolume);
					}
					root.remove();
					MainGame.getInstance().goToMenu();
					MainGame.getInstance().getControl().showFullAds();
				}
				
			});
			
			btReplay.setTransform(true);
			btReplay.setOrigin(Align.center);
			btReplay.addListener(new InputListener(){

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					btReplay.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f,Interpolation.sine ), Actions.scaleTo(1f, 1f, 0.05f)));
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (MainGame.getInstance().checkSoundOnOff()) {
						sClick.play(MainGame.getInstance().vSoundVolume);
					}
					root.remove();
					// The field is read through GameLosePopup.this because the constructor
					// parameter of the same name shadows it.
					MainGame.getInstance().goToPlay(GameLosePopup.this.vGameId, pStage);
					MainGame.getInstance().getControl().showFullAds();
				}
				
			});
			
			btContinue.setTransform(true);
			btContinue.setOrigin(Align.center);
			btContinue.addListener(new InputListener(){

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					btContinue.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f,Interpolation.sine ), Actions.scaleTo(1f, 1f, 0.05f)));
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (MainGame.getInstance().checkSoundOnOff()) {
						sClick.play(MainGame.getInstance().vSoundVolume);
					}
					root.remove();
					// Unlike home, this path goes to the menu without requesting an ad.
					MainGame.getInstance().goToMenu();
					
				}
				
			});
			
			// The origin must be the image center for rotateBy to spin the light in place; it
			// turns 360° every 2 s until its actions are cleared.
			mLight.setOrigin(mLight.getWidth()/2, mLight.getHeight()/2);
			mLight.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(360f, 2)));
			
			sWin = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
			sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
			if (MainGame.getInstance().checkSoundOnOff()) {
				sWin.play(MainGame.getInstance().vSoundVolume);
			}
		} catch (Exception e) {
			throw new RuntimeException("Could not build lose popup", e);
		}
		
		
	}

}
