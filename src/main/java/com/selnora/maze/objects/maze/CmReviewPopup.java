/*
 * Builds a full-screen review prompt as one scene2d group: a background sized to the given area, a
 * centered window, a header and a message, and two buttons. Each button plays the click sound when
 * sound is on, removes the whole popup from its parent and clears MainGame's vPopupStatus flag.
 * Not Now also clears vShowReview. Rate stores 1 under "vcheckrating" and calls openAppToRate on
 * the platform control. The caller adds the group to a stage; nothing here animates it.
 */
package com.selnora.maze.objects.maze;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.main.MainGame;

public class CmReviewPopup extends Group{

	/**
	 * Captured so the anonymous listeners can remove the popup itself, since inside them this
	 * refers to the listener.
	 */
	private Group root = this;
	private Image mBackground, mWindow;
	private Button btNotNow, btRate;
	private Label txtContent, txtHeader;
	private Sound sClick;
	
	public CmReviewPopup(final float width, final float height, final String content) {
		mBackground = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/common_background.png"));
		mWindow = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/common_popup_bg.png"));
		btNotNow = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/onestroke/common/play_review_notnow.png"))));
		btRate = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/onestroke/common/play_review_rate.png"))));
		txtContent = new Label(""+content, CoreAssets.getInstance().getSkin(), "utmavobold");
		txtHeader = new Label("REVIEW", CoreAssets.getInstance().getSkin(), "utmavobold");
		
		mBackground.setSize(width, height);
		mBackground.setPosition(0, 0);
		
		// Centers the window from its texture size; for a 720×1280 area and a 600×400 window it
		// sits at (60, 440).
		mWindow.setPosition(width/2-mWindow.getWidth()/2, height/2-mWindow.getHeight()/2);
		
		btNotNow.setScale(0.9f);
		// Positions use the unscaled width and sit 200 px left or right of center, with the bottom
		// 10 px above the window's bottom edge (y = 450 in the example above).
		btNotNow.setPosition(width/2-btNotNow.getWidth()/2-200, height/2-mWindow.getHeight()/2+10);
		
		btRate.setPosition(width/2-btRate.getWidth()/2+200, height/2-mWindow.getHeight()/2+10);
		btRate.setScale(0.9f);
		
		txtContent.setAlignment(Align.center);
		txtContent.setFontScale(0.7f);
		txtContent.setColor(Color.BLACK);
		txtContent.setPosition(width/2-txtContent.getWidth()/2, height/2);
		
		txtHeader.setAlignment(Align.center);
		txtHeader.setFontScale(1f);
		txtHeader.setColor(Color.BLACK);
		// Aligns the header's top with the window's top: height/2 + window height/2 - header
		// height.
		txtHeader.setPosition(width/2-txtHeader.getWidth()/2, height/2-txtHeader.getHeight()+mWindow.getHeight()/2);
		
		sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
		
		// Adding order is drawing order, so the buttons are drawn last and are hit-tested before
		// the window beneath them.
		addActor(mBackground);
		addActor(mWindow);
		addActor(txtHeader);
		addActor(txtContent);
		addActor(btNotNow);
		addActor(btRate);
		
		this.setSize(width, height);
		
		// The 0.9 scale set earlier only takes effect once transform is on, and the center origin
		// keeps the shrunk button centered where it was placed.
		btNotNow.setTransform(true);
		btNotNow.setOrigin(Align.center);
		btNotNow.addListener(new InputListener(){


			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning true claims the touch, so scene2d delivers the matching touchUp below.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (MainGame.getInstance().checkSoundOnOff()) {
					sClick.play(MainGame.getInstance().vSoundVolume);
				}
				root.remove();
				MainGame.getInstance().vPopupStatus = false;
				MainGame.getInstance().vShowReview = false;
			}
			
		});
		
		btRate.setTransform(true);
		btRate.setOrigin(Align.center);
		btRate.addListener(new InputListener(){


			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (MainGame.getInstance().checkSoundOnOff()) {
					sClick.play(MainGame.getInstance().vSoundVolume);
				}
				root.remove();
				MainGame.getInstance().vPopupStatus = false;
				MainGame.getInstance().setLocalStorageIsMuted("vcheckrating", 1);
				MainGame.getInstance().getControl().openAppToRate();
			}
			
		});
	}

}
