/*
 * Shows a full-screen modal prompt with the same layout as the finish popup: a stretched
 * background, a centred window, a "Warning" header, content text at a smaller 0.6 scale, and an OK
 * button straddling the window's bottom edge. Releasing OK plays a click if sound is on, then
 * removes the popup. It then updates two MainGame fields, vPopupStatus and vIsRewardedPlay, and
 * finally calls ShowUnityRewardedVideoAds on MainGame's control. The click sound is loaded in the
 * constructor so the handler only plays it.
 */
package com.selnora.maze.objects.maze;

import com.badlogic.gdx.audio.Sound;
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

public class RewardedVideoPopUp extends Group {
	private Group root;
	private Image mBackground;
	private Image mWindow;
	private Button btOk;
	private Label txtContent,txtHeader;
	private Sound sClick;
	public RewardedVideoPopUp(float swidth, float sheight, String content) {
		// Alias so the anonymous listener can remove this group, since `this` inside it means the
		// listener.
		root = this;

		mBackground = new Image(
				CoreAssets.getInstance().getTexture("images/onestroke/common/common_background.png"));
		mWindow = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/common_popup_bg.png"));
		btOk = new Button(new TextureRegionDrawable(new TextureRegion(
				CoreAssets.getInstance().getTexture("images/onestroke/common/common_popup_bt_ok.png"))));

		txtContent = new Label("" + content, CoreAssets.getInstance().getSkin(), "default");
		txtHeader = new Label("Warning", CoreAssets.getInstance().getSkin(), "default");

		mBackground.setSize(swidth, sheight);
		mBackground.setPosition(0, 0);
		mWindow.setPosition(swidth / 2 - mWindow.getWidth() / 2, sheight / 2 - mWindow.getHeight() / 2);
		// The button's centre is placed on the window's bottom edge, at screen centre minus half
		// the window height.
		btOk.setPosition(swidth / 2 - btOk.getWidth() / 2, sheight / 2 - mWindow.getHeight() / 2 - btOk.getHeight() / 2);
		txtContent.setAlignment(Align.center);
		txtContent.setFontScale(.6f);
		txtContent.setColor(77 / 255f, 33 / 255f, 2 / 255f, 1f);
		txtContent.setPosition(swidth / 2 - txtContent.getWidth()/2, sheight / 2);
		txtHeader.setAlignment(Align.center);
		txtHeader.setFontScale(1f);
		txtHeader.setColor(77 / 255f, 33 / 255f, 2 / 255f, 1f);
		// The header's top lines up with the window's top: screen centre plus half the window
		// height, minus the header height.
		txtHeader.setPosition(swidth / 2 - txtHeader.getWidth() / 2, sheight / 2 - txtHeader.getHeight() + mWindow.getHeight() / 2);

		sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");

		addActor(mBackground);
		addActor(mWindow);
		addActor(txtHeader);
		addActor(txtContent);
		addActor(btOk);
		setSize(swidth, sheight);

		btOk.setTransform(true);
		btOk.setOrigin(1);
		btOk.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true claims the touch, which is needed for touchUp to be delivered.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The click plays at MainGame's vSoundVolume only when checkSoundOnOff returns
				// true.
				if (MainGame.getInstance().checkSoundOnOff())
					sClick.play(MainGame.getInstance().vSoundVolume);

				root.remove();
				// Both MainGame flags are written before the ad call, so vPopupStatus is already
				// false and vIsRewardedPlay already true while ShowUnityRewardedVideoAds runs.
				MainGame.getInstance().vPopupStatus = false;
				MainGame.getInstance().vIsRewardedPlay = true;
				MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();

			}
		});

	}
}
