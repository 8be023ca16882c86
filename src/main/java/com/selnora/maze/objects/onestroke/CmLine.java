/*
 * Draws one straight segment between two stored endpoints with a ShapeRenderer, in the middle of a
 * scene2d batch pass. draw pauses the batch, sets the GL line width and alpha blending, and
 * strokes the segment in mColor using the batch's projection. It then applies any pending z-index
 * change, resumes the batch and restores the GL state. The setters only store values that the next
 * draw uses; mLock and mRepeat are kept as data for callers.
 */
package com.selnora.maze.objects.onestroke;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;

/**
 * Line
 *
 */
public class CmLine extends Actor implements Pool.Poolable {

	public String StartId ;
	public String EndId ;

	Color mColor = new Color(226/255f, 226/255f, 226/255f, 0.5f);
	private static boolean projectionMatrixSet;
	private ShapeRenderer shapeRenderer;
	public float mX1;
	public float mY1;
	public float mX2;
	public float mY2;
	public String name;
	public float mLineWidth ;
	public int mZIndex ;
	private boolean mZIndexPending ;
	public boolean mLock ;
	public int mRepeat ;

	/**
	 * Defaults are width 20, z-index 1, unlocked and repeat 1; the ShapeRenderer comes from the
	 * caller and can be shared by many lines.
	 */
	public CmLine(float mX1, float mY1, float mX2 , float mY2, String name, boolean matrixSet, ShapeRenderer shape) {
		try {
			shapeRenderer = shape;
			projectionMatrixSet = matrixSet;

			this.mX1 = mX1;
			this.mY1 = mY1;
			this.mX2 = mX2;
			this.mY2 = mY2;
			this.name = name;
			this.mLineWidth = 20;
			this.mZIndex = 1;
			this.mLock = false;
			this.mRepeat = 1;

			//set auto shape type
			shapeRenderer.setAutoShapeType(true);
		} catch(Exception e) {

		}


	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		try {
			// The batch must end before the ShapeRenderer begins, since only one can draw at a
			// time, and it is begun again before returning so the stage can keep drawing.
			batch.end();
			Gdx.gl.glLineWidth(mLineWidth);
			// Blending is what lets mColor's alpha, 0.5 by default, show what lies underneath.
			Gdx.gl.glEnable(GL20.GL_BLEND);		
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

			if (!projectionMatrixSet) {				
				shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix() );
			}

			// The endpoints are used as given with the batch's projection; the actor's own x and y
			// play no part in where the line appears.
			shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix() );
			shapeRenderer.begin(ShapeType.Line);
			shapeRenderer.setColor(mColor);
			shapeRenderer.line(mX1, mY1, mX2, mY2);
			shapeRenderer.end();

			// mZIndex is applied once on the draw after setmZIndex, so it takes effect on the next frame.
			if (mZIndexPending) {
				mZIndexPending = false;
				setZIndex(mZIndex);
			}
			batch.begin();

			Gdx.gl.glLineWidth(1f);
			Gdx.gl.glDisable(GL20.GL_BLEND);
		} catch (Exception e) {
		}
	}

	/**
	 * Only mColor is replaced, and by reference, so the Actor's own color and colour actions don't
	 * change the drawn line.
	 */
	@Override
	public void setColor(Color color){
		this.mColor = color;
	}

	public void setPosition(float x1, float y1,float x2, float y2){		
		this.mX1 = x1;
		this.mY1 = y1;
		this.mX2 = x2;
		this.mY2 = y2;
	}

	public void setmZIndex(int zindex){
		this.mZIndex = zindex;
		this.mZIndexPending = true;
	}

	public void setLock(boolean _lock){
		this.mLock = _lock;
	}

	public void setRepeat(int _repeat){
		this.mRepeat = _repeat;
	}

	public void setLineWidth(float linewidth){
		this.mLineWidth = linewidth;
	}



	@Override
	public void reset() {
		this.clear();
		this.addAction(Actions.alpha(1));
		this.setRotation(0);
	}
}
