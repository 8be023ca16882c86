/*
 * Shows a count from 0 to 9 as a label centred on a round badge image, with a short scale pulse
 * when touched. setTxtRepeat shows both parts with a new clamped count, and setTxtRepeatZero hides
 * them. Both lay the label out again after changing its text.
 */
package com.selnora.maze.objects.onestroke;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;

/**
 * RepeatLable
 *
 */
public class CmRepeatLableItem extends Group {

	private Image button;
	private Label txtRepeat;
	private Group root = this;
	private Sound sClick;
	public int repeat ;

	public CmRepeatLableItem(int count) {

		button = new Image(CoreAssets.getInstance().getTexture("images/onestroke/play/play_circle.png"));		
		txtRepeat = new Label("" + validateMax(count), CoreAssets.getInstance().getSkin(), "default");
		txtRepeat.setColor(77/255f, 33/255f, 2/255f, 1f);
		addActor(button); addActor(txtRepeat);

		txtRepeat.setFontScale(.5f);
		// Centred using the label's size at this point, measured from the first text at half
		// scale.
		txtRepeat.setPosition(button.getWidth()/2 - txtRepeat.getWidth()/2, button.getHeight()/2 - txtRepeat.getHeight()/2);

		this.setSize(button.getWidth(), button.getHeight());
		txtRepeat.setAlignment(Align.center);
		// Transform must be on for the group's scale actions to change how its children are drawn.
		this.setTransform(true);
		this.setOrigin(Align.center);

		this.addListener(new InputListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
			{	

				// The badge grows to 1.2 times its size and back, taking 0.1 s in all; returning
				// true keeps the touch for this listener.
				root.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), 
						Actions.scaleTo(1f, 1f, 0.05f), Actions.run(new Runnable() {
							@Override
							public void run() {


							}
						})));

				return true;
			}
		});
	}

	public void setTxtRepeat(int _repeat){
		txtRepeat.setText(validateMax(_repeat)+"");		
		// Running layout now keeps the label's size in step with the new text.
		txtRepeat.layout();
		txtRepeat.validate();
		txtRepeat.setVisible(true);
		button.setVisible(true);
	}

	/**
	 * Hides both badge and label until setTxtRepeat shows them again.
	 */
	public void setTxtRepeatZero(String content){
		txtRepeat.setText(content);		
		txtRepeat.layout();
		txtRepeat.validate();
		txtRepeat.setVisible(false);
		button.setVisible(false);
	}

	private int validateMax(int _count){

		// Clamps the count to one digit; 12 gives 9 and -3 gives 0.
		return _count > 9 ? 9 : _count<0 ? 0 : _count;
	}

}
