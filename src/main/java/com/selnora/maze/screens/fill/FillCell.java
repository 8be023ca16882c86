/*
 * A board cell drawn as two stacked images, a background layer under a fill layer. Both layers
 * start with the background texture, so a new cell looks unfilled. reSetDrawable swaps the top
 * layer to the fill texture or back according to mIsFill, so callers set mIsFill first and then
 * call it.
 */
package com.selnora.maze.screens.fill;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class FillCell extends Group {
    public int mId;
    public int mX, mY;
    public boolean mIsFill = false;
    public boolean mMove = false;
    public boolean mIsCell;
    public int mOrder;
    private Image bgLayer;
    private Image fillLayer;
    Texture fillDrawable, bgDrawable;
    public FillCell(Texture bg, Texture fill, boolean isCell) {
        super();
        mIsCell = isCell;
        mOrder = 0;
        bgLayer = new Image(bg);
        fillLayer = new Image(bg);
        fillDrawable = fill;
        bgDrawable = bg;
        addActor(bgLayer);
        addActor(fillLayer);
        // The cell takes the background image's size.
        setSize(bgLayer.getWidth(), bgLayer.getHeight());
    }

    public void reSetDrawable() {
        if (mIsFill) {
            fillLayer.setDrawable(new TextureRegionDrawable(fillDrawable));
        } else {
            fillLayer.setDrawable(new TextureRegionDrawable(bgDrawable));
        }
    }
}
