/*
 * Draws a filled circle through its own ShapeRenderer, colored by mType from a five-entry palette.
 */
package com.selnora.maze.objects.maze;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;

public class CmCircle extends Actor implements Pool.Poolable {

    /**
     * Static, so every constructor call overwrites it, and the last circle built decides for all
     * circles whether draw copies the batch's projection.
     */
    private static boolean projectionMatrixSet = false;
    private ShapeRenderer shapeRenderer = new ShapeRenderer();

    float mX, mY, mRadius;
    Color[] vPlayerColors = new Color[]{
            new Color(225f / 255f, 039f / 255f, 092f / 255f, 1f), new Color(47f / 255f, 59f / 255f, 215f / 255f, 1f), new Color(247f / 255f, 249f / 255f, 10f / 255f, 1f),
            new Color(43f / 255f, 232f / 255f, 18f / 255f, 1f), new Color(10f / 255f, 246f / 255f, 238f / 255f, 1f)
    };
    public int mId, mType, mX1, mX2, mX3, mX4, mY1, mY2, mY3, mY4;


    public CmCircle(float _x, float _y, float _radius, boolean _isProjectionMatrixSet) {
        projectionMatrixSet = _isProjectionMatrixSet;
        mX = _x;
        mY = _y;
        mRadius = _radius;
        // Bounds are the square around the given center: center (100, 50) with radius 10 gives a
        // 20x20 box at (90, 40).
        setBounds(_x - _radius, _y - _radius, _radius * 2, _radius * 2);
        setOrigin(Align.center);
    }

    public void draw(Batch batch, float parentAlpha) {

        // The radius follows width times scaleX on every draw, so scale actions resize the circle;
        // scaleY is ignored.
        mRadius = getWidth() * this.getScaleX() / 2f;
        // The batch is ended so the ShapeRenderer can draw, then restarted for the caller.
        batch.end();
        if (!projectionMatrixSet)
            shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        // mType must be 0..4 to index the palette.
        shapeRenderer.setColor(vPlayerColors[mType]);
        shapeRenderer.circle(getX() + getWidth() / 2f, getY() + getHeight() / 2f, mRadius);

        shapeRenderer.end();
        batch.begin();
    }

    public void reset() {
        clear();
        addAction(Actions.alpha(1f));
        setRotation(0f);
    }
}
