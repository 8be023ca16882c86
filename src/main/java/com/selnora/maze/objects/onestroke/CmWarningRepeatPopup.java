/*
 * Builds a modal warning popup that plays a short demo of tracing a path whose second segment
 * carries a repeat count of 2. It stacks a full-size background, a centred window, header and
 * message labels, three demo circles joined by two line containers, a hand image and an OK button.
 * A SequenceAction on the hand moves it from circle to circle and restyles the lines and the
 * repeat badge at each stop. The OK button removes the popup and clears the game's popup flag.
 */
package com.selnora.maze.objects.onestroke;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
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
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.main.MainGame;

public class CmWarningRepeatPopup extends Group {

	private Image mWindow;
	private Image mBackground;
	private Button btOk;
	private Sound sClick;
	private Label txtContent;
	private Label txtHeader;
	private Group root = this;

	public CmWarningRepeatPopup(float width, float height, String content, ShapeRenderer shape) {

		mBackground = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/common_background.png"));
		mWindow = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/common_popup_bg.png"));
		btOk = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/onestroke/common/common_popup_bt_ok.png"))));
		txtContent = new Label("Repeat connection with numbers", CoreAssets.getInstance().getSkin(), "default");
		txtHeader = new Label("Warning", CoreAssets.getInstance().getSkin(), "default");
		
		mBackground.setSize(width, height);
		mBackground.setPosition(0, 0);		
		mWindow.setPosition(width/2 - mWindow.getWidth()/2, height/2 - mWindow.getHeight()/2);
		// The button sits below the window: its bottom is 1.5 button heights under the window's
		// bottom edge, which leaves a gap of half a button height.
		btOk.setPosition(width/2 - btOk.getWidth()/2, (height/2 - mWindow.getHeight()/2) -(btOk.getHeight()*1.5f));

		txtContent.setAlignment(Align.center);
		txtContent.setFontScale(0.6f);
		txtContent.setColor(77/255f, 33/255f, 2/255f, 1f);
		txtContent.setPosition((width/2) - (txtContent.getWidth()/2), (mWindow.getHeight()/16) + height/2);
		
		txtHeader.setAlignment(Align.center);
		txtHeader.setColor(Color.BLACK);
		txtHeader.setFontScale(1.0f);
		txtHeader.setPosition((width/2) - (txtHeader.getWidth()/2), (height/2) - txtHeader.getHeight() + mWindow.getHeight()/2);
		
		// The circles sit 350 apart on a row 50 below the centre, each with radius 70; with a
		// width of 1280 their centres are at x 290, 640 and 990.
		CmCircle circle1 = new CmCircle((width/2) - 350f, (height/2) - 50f, 70f, false);
		CmCircle circle2 = new CmCircle((width/2) , (height/2) - 50f, 70f, false);
		CmCircle circle3 = new CmCircle((width/2) + 350f, (height/2) - 50f, 70f, false);
		// getX plus half the width gives back each circle's centre, because CmCircle's bounds
		// start one radius before it.
		final CmLineContainer mInnerCmLine1 = new CmLineContainer(
				circle1.getX() + (circle1.getWidth()/2), circle1.getY() +  (circle1.getHeight()/2),
				circle2.getX() + (circle2.getWidth()/2), circle2.getY() +  (circle2.getHeight()/2),
				"", false, 1, false, shape);
		
		// Repeat count 2 makes this container show its badge from the start, while the first
		// segment has none.
		final CmLineContainer mInnerCmLine2 = new CmLineContainer(
				circle2.getX() + (circle2.getWidth()/2), circle2.getY() +  (circle2.getHeight()/2),
				circle3.getX() + (circle3.getWidth()/2), circle3.getY() +  (circle3.getHeight()/2),
				"" , false, 2, false, shape);
		
		final Image image = new Image(CoreAssets.getInstance().getTexture("images/tutorial/hand.png"));
		image.setScale(0.5f);
		image.setZIndex(8);		
		image.setOrigin(image.getWidth()/2, image.getHeight()/2);
		// The hand's centre is placed on the bottom edge of circle1, straight under its centre;
		// the later moves use the same offsets for the other circles.
		image.setPosition(circle1.getX() + (circle1.getWidth()/2)- (image.getWidth()/2),
				circle1.getY() - (image.getHeight()/2));
		SequenceAction sqa = new SequenceAction();		
		// The steps run in order: wait 1 s, slide to circle2 and highlight the first segment,
		// slide to circle3 and mark the second segment as drawn once, then slide back to circle2
		// and show it fully drawn.
		sqa.addAction(Actions.delay(1f));		
		sqa.addAction(Actions.moveTo(circle2.getX() + (circle2.getWidth()/2) - (image.getWidth()/2),
				circle2.getY() - (image.getHeight()/2), 0.8f, Interpolation.linear));			
		sqa.addAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				mInnerCmLine1.mCmLine.setColor(new Color(243/255f, 99/255f, 6/255f, 1f));
				mInnerCmLine1.mCmLine.setLineWidth(60);
			}
		}));
		
		sqa.addAction(Actions.moveTo(circle3.getX() + (circle3.getWidth()/2) - (image.getWidth()/2),
				circle3.getY() - (image.getHeight()/2), 0.8f, Interpolation.linear));	
		sqa.addAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				// Thinner and half transparent, with the badge lowered to 1, to show that one of
				// the two passes is done.
				mInnerCmLine2.mCmLine.setColor(new Color(243/255f, 99/255f, 6/255f, 0.5f));
				mInnerCmLine2.mCmLine.setLineWidth(10);
				mInnerCmLine2.setTxtRepeat(1);
			}
		}));
		sqa.addAction(Actions.moveTo(circle2.getX() + (circle2.getWidth()/2) - (image.getWidth()/2),
				circle2.getY() - (image.getHeight()/2), 0.8f, Interpolation.linear));	
		sqa.addAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				mInnerCmLine2.mCmLine.setColor(new Color(243/255f, 99/255f, 6/255f, 1f));
				mInnerCmLine2.mCmLine.setLineWidth(60);
				// Hides the badge once the second pass is done.
				mInnerCmLine2.setTxtRepeatZero("");
			}
		}));
		
		image.addAction(sqa);
						
		//Sound
		sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");

		this.addActor(mBackground);
		this.addActor(mWindow);
		this.addActor(txtHeader);
		this.addActor(txtContent);		
		// Lines are added before the circles so the circles draw over their ends; the hand and the
		// button come last, on top.
		this.addActor(mInnerCmLine1);
		this.addActor(mInnerCmLine2);
		this.addActor(circle1);
		this.addActor(circle3);
		this.addActor(circle2);
		this.addActor(image);
		this.addActor(btOk);

		this.setSize(width, height);

		//BUTTON
		btOk.setTransform(true);
		btOk.setOrigin(Align.center);
		btOk.addListener(new InputListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// touchUp arrives only because touchDown returns true; the click plays only when
				// sound is on, and then the popup leaves its parent.
				if (MainGame.getInstance().checkSoundOnOff()) {
					sClick.play(MainGame.getInstance().vSoundVolume);					
				}
				root.remove();
				MainGame.getInstance().vPopupStatus = false; 
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
		});
	}
}
