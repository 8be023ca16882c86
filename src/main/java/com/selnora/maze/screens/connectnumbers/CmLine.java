/*
 * Draws one translucent straight line between two stored endpoints by pausing the stage's sprite
 * batch and rendering with a shared ShapeRenderer. Endpoints, width, z-order, lock and repeat are
 * public or set through the setters, and the next draw picks them up; the constructor only stores
 * values and fixes defaults.
 */
package com.selnora.maze.screens.connectnumbers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;

public class CmLine extends Actor implements Pool.Poolable{

    public float mX1;
    public float mY1;
    public float mX2;
    public float mY2;
    public String name ;
    public float mLineWidth;
    public String StartId;
    public String EndId;
    public int mZIndex ;
    public boolean mLock ;
    public int mRepeat;
    Color mColor = new Color(1,0.96862745f,0.6f,0.5f);
    private ShapeRenderer shapeRenderer;
    /**
     * Static, so every CmLine shares one flag and each constructor call overwrites it.
     */
    private static boolean projectionMatrixSet=false;

    public CmLine(final float x1, final float y1, final float x2, final float y2, final  String tad,
                  boolean projectionMatrixSet, ShapeRenderer shape)
    {
        try {
            shapeRenderer = shape;
            CmLine.projectionMatrixSet = projectionMatrixSet;
            mX1=x1;
            mY1=y1;
            mX2=x2;
            mY2=y2;
            name =tad;

            mLineWidth = 20f;
            mZIndex = 1;
            mLock = false;
            mRepeat = 1;
            shapeRenderer.setAutoShapeType(true);
        }
        catch (Exception e)
        {

        }
    }
    @Override
    public void draw(Batch spriteBatch, float deltaTime) {
        try {
            // A Batch and a ShapeRenderer can't both be active, so the batch is ended here and
            // begun again after the line.
            spriteBatch.end();

            Gdx.gl.glLineWidth(mLineWidth);
            // Blending lets the color's 0.5 alpha show through.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            if (!projectionMatrixSet) {
                shapeRenderer.setProjectionMatrix(spriteBatch.getProjectionMatrix());
            }

            // Using the batch's matrix puts the endpoints in the same stage coordinates as the
            // other actors.
            shapeRenderer.setProjectionMatrix(spriteBatch.getProjectionMatrix());
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.setColor(mColor);
            shapeRenderer.line(mX1, mY1, mX2, mY2);
            shapeRenderer.end();
            // Reapplied every frame, moving this actor to index mZIndex among its parent's
            // children.
            setZIndex(mZIndex);
            spriteBatch.begin();

            Gdx.gl.glLineWidth(1);
            Gdx.gl.glDisable(GL20.GL_BLEND);
        } catch (Exception e)
        {

        }
    }
    @Override
    public void setColor(final Color color)
    {
        mColor = color;
    }
    /**
     * Overload taking both ends: it moves the line's endpoints, not the actor's position.
     */
    public void setPosition(final float x1, final float y1, final float x2, final float y2)
    {
        mX1 =x1;
        mY1 =y1;
        mX2 =x2;
        mY2 =y2;
    }
    public void setmZIndex(int zIndex)
    {
        mZIndex = zIndex;
    }
    public void setLock(final boolean lock)
    {
        mLock = lock;
    }
    public void setRepeat(final int repeat)
    {
        mRepeat = repeat;
    }
    public void setLineWidth(final float lineWidth)
    {
        mLineWidth = lineWidth;
    }

    @Override
    public void reset() {
        clear();
        addAction(Actions.alpha(1));
        setRotation(0);
    }
}
