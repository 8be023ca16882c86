/*
 * Builds a horizontal progress bar from two image files: the bar image tiles as the background and
 * the item image tiles as the filled part before the knob. createProgressbarStyle runs inside the
 * super call and records the bar image's pixel size in static fields, which the constructor and
 * the width and height getters then use.
 */
package com.selnora.maze.corelib.guimodels;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;

public class LoadingBar extends ProgressBar
{
	/**
	 * Shared by every LoadingBar, so the most recently built style sets the size that all bars
	 * report.
	 */
	private static float height = 1f;
	private static float width  = 1f;
	public LoadingBar(String bar, String item)
	{
		// Values run from 0 to 100 in steps of 1; a value of 50 fills half the width.
		super(0f, 100f, 1, false, createProgressbarStyle(bar, item));
		setSize(width, height);
	}

	public static ProgressBarStyle createProgressbarStyle(String bar, String item)
	{
		ProgressBarStyle style = new ProgressBarStyle();
		// Each call loads new textures, which dispose frees.
		TextureRegion textureBar = new TextureRegion(new Texture(bar));
		TiledDrawable drawableBar = new TiledDrawable(textureBar);
		drawableBar.setMinWidth(0);
		style.background = drawableBar;
		TextureRegion textureItem = new TextureRegion(new Texture(item));
		TiledDrawable drawableItem = new TiledDrawable(textureItem);
		drawableItem.setMinWidth(0);
		style.knobBefore = drawableItem;
		width = textureBar.getRegionWidth();
		height = textureBar.getRegionHeight();
		return style;
	}

	/**
	 * Frees the two textures that createProgressbarStyle made for this bar; the screen that made
	 * the bar calls this when it is disposed.
	 */
	public void dispose()
	{
		((TiledDrawable) getStyle().background).getRegion().getTexture().dispose();
		((TiledDrawable) getStyle().knobBefore).getRegion().getTexture().dispose();
	}

	@Override
	public float getWidth()
	{
		return width;
	}

	@Override
	public float getHeight()
	{
		return height;
	}
}
