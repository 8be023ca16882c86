/*
 * Shows a number in black text, left-aligned over a gold background image, as one group the size
 * of that image that pulses on touch-down; setText replaces the shown number.
 */
package com.selnora.maze.objects.maze;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;

public class GameWinGoldContainer extends Group{
	
	private Group root;
	private Image mBackground;
	private Label mScoreLbl;
	private int mScore = 0;
	
	public GameWinGoldContainer(int score) {
		try {
			root = this;
			mScore = score;
			mBackground = new Image(CoreAssets.getInstance().getTexture("images/win/win_gold_bg.png"));
			
			addActor(mBackground);
			
			mScoreLbl = new Label(String.valueOf(score), CoreAssets.getInstance().getSkin(), "utmavobold");
			mScoreLbl.setAlignment(Align.left);
			mScoreLbl.setFontScale(0.6f);
			mScoreLbl.setColor(Color.BLACK);
			// The label starts 90 px from the left edge and is vertically centered on the
			// background.
			mScoreLbl.setPosition(90, mBackground.getHeight()/2-mScoreLbl.getHeight()/2);
			addActor(mScoreLbl);
			
			// Sized before setOrigin because Align.center is turned into an origin from the
			// current width and height; with size 0 the pulse would scale from the corner.
			setSize(mBackground.getWidth(), mBackground.getHeight());
			
			this.setTransform(true);
			this.setOrigin(Align.center);
			this.addListener(new InputListener() {
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Grows to 1.2× in 0.05 s with sine easing, then returns to 1× in 0.05 s.
					root.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f,Interpolation.sine ), Actions.scaleTo(1f, 1f, 0.05f)
							, Actions.run(new Runnable() {
							
							@Override
							public void run() {
							}
						})));
					return true;
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				}
			});
		} catch (Exception e) {
		}
		
	
	}
	
	public void setText(int score){
		mScoreLbl.setText(""+score);
	}
	
	

}
