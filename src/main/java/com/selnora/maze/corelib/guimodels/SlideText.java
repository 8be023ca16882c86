/*
 * Shows one line of text scrolling right to left, without end, inside a 500 by 60 rounded grey box
 * that clips it.
 */
package com.selnora.maze.corelib.guimodels;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class SlideText extends Group
{
	private Skin skin;
	private Table table;
	private Label label;

	public SlideText(Skin skin, String text, String fontName)
	{
		this.skin = skin;
		setSize(500f, 60f);
		label = new Label(text, skin, fontName);
		label.setPosition(getWidth(),  getHeight()/2 - label.getHeight()/2);
		// Each 5-second pass moves the label from the right edge until its right end leaves the
		// left edge. getX() is still 0 in the constructor, so the target x is minus the label
		// width. The label then jumps back to x 500 and the pass repeats.
		label.addAction(forever(sequence(moveTo(-getX() - label.getWidth(), label.getY(), 5f), run(new Runnable()
		{
			
			@Override
			public void run()
			{
				label.setPosition(500, label.getY());
				
			}
		}))));
		table = new Table();
		table.setSize(getWidth(), getHeight());
		table.setBackground(skin.getDrawable("round-gray"));
		table.addActor(label);
		// Clipping hides the label while it is outside the box.
		table.setClip(true);
		addActor(table);
		
	}
	
	public Table getTable()
	{
		return table;
	}

}
