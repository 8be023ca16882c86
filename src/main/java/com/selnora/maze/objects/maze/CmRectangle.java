/*
 * Pooled skin image placed so the given point is its center; reset drops actions, queues full
 * alpha and zeroes rotation for reuse.
 */
package com.selnora.maze.objects.maze;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.selnora.maze.assets.CoreAssets;

public class CmRectangle extends Image implements Pool.Poolable {

    float mX, mY, mWidth, mHeight;

    public CmRectangle(float _x, float _y, float _width, float _height, String style_name) {
        super(CoreAssets.getInstance().getSkin(), style_name);
        mX = _x;
        mY = _y;
        mWidth = _width;
        mHeight = _height;

        // Center (50, 40) with size 20x10 puts the corner at (40, 35).
        setPosition(_x - _width / 2, _y - _height / 2);
        setSize(mWidth, mHeight);
    }

    public void reset() {
        clear();
        addAction(Actions.alpha(1f));
        setRotation(0f);
    }
}
