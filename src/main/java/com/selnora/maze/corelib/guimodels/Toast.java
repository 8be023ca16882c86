/*
 * A label that, when show is called, centres itself on a 1080 by 1920 layout and joins the stage.
 * It fades in over one second, fades out over one second, and then removes itself.
 */
package com.selnora.maze.corelib.guimodels;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Toast extends Label
{

	private Toast root;
	private Stage target;

	public Toast(String text, Skin skin, Stage target)
	{
		super(text, skin);
		this.target = target;
	}
	
	public Toast(String text, Skin skin, String fontName, Stage target)
	{
		super(text, skin, fontName);
		this.target = target;
	}

	public Toast(String text, LabelStyle style, Stage target)
	{
		super(text, style);
		this.target = target;
	}

	public void show()
	{
		root = this;
		setPosition(540f - getWidth()/2f, 960f - root.getHeight()/2f);
		target.addActor(this);
		
		// Starts fully transparent so that the first alpha action fades it in.
		addAction(Actions.alpha(0f));
		// fade in, fade out, then remove from the stage
		Action a = Actions.sequence(Actions.alpha(1, 1f), Actions.alpha(0f, 1f), Actions.run(new Runnable()
		{

			@Override
			public void run()
			{
				root.remove();
			}
		}));
		addAction(a);
	}

}
