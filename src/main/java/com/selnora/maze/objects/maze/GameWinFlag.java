/*
 * Wraps a flag background and a centered line of black text into one group the size of the
 * background image, which pulses briefly on each touch-down; setText replaces the text with an
 * integer.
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

public class GameWinFlag extends Group{
	private Group root;
	private Image mBackground;
	private Label mScoreLbl;
	

	public GameWinFlag(String text) {
		try {
			root = this;
			mBackground = new Image(CoreAssets.getInstance().getTexture("images/win/win_flag_bg.png"));
			
			addActor(mBackground);
			// The group takes the background's size here, and both the label centering and the
			// center origin below read it.
			setSize(mBackground.getWidth(), mBackground.getHeight());
			
			mScoreLbl = new Label(text, CoreAssets.getInstance().getSkin(), "default3");
			mScoreLbl.setAlignment(Align.center);
			mScoreLbl.setFontScale(1.5f);
			mScoreLbl.setColor(Color.BLACK);
			// Horizontally centered from the label's own width; its bottom edge sits at the flag's
			// vertical middle.
			mScoreLbl.setPosition(getWidth()/2-mScoreLbl.getWidth()/2, getHeight()/2);
			addActor(mScoreLbl);
			
			this.setTransform(true);
			this.setOrigin(Align.center);
			this.addListener(new InputListener() {
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Scales the whole group to 1.2× and back over 0.1 s in total, around the
					// center origin set above.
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
