/*
 * Groups one line segment with optional marks at its midpoint: a rotated arrow image when the
 * segment is locked, and a repeat-count badge when the count is above 1. The constructor builds
 * the CmLine, centres both marks on the midpoint, and adds only the ones that apply. The repeat
 * setters forward to the badge.
 */
package com.selnora.maze.objects.onestroke;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;

/**
 * Line
 *
 */
public class CmLineContainer extends Group{

	Color mColor = new Color(226/255f, 226/255f, 226/255f, 0.2f);
	private Group root = this;

	float mX1;
	float mY1;
	float mX2;
	float mY2;
	public String name;
	public float mLineWidth ;
	public int mZIndex ;
	public boolean mLock ;
	/**
	 * Keeps the count given at construction; mRepeat starts at the same value.
	 */
	public int mOrginRepeat ;
	public int mRepeat ;
	public CmLine mCmLine;
	private CmRepeatLableItem txtRepeat ;
	private Image mArrow ;
	public String EndId ;
	public String StartId ;

	public CmLineContainer(float mX1, float mY1, float mX2 , float mY2, String name, boolean _lock, int _repeat,  boolean matrixSet, ShapeRenderer shape) {		

		this.mX1 = mX1;
		this.mY1 = mY1;
		this.mX2 = mX2;
		this.mY2 = mY2;
		this.name = name;
		this.mLineWidth = 20;
		this.mZIndex = 1;
		this.mLock = _lock;
		this.mOrginRepeat = _repeat;
		this.mRepeat = _repeat;

		//add line
		mCmLine = new CmLine(mX1, mY1, mX2, mY2, name, matrixSet, shape);
		mArrow = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/play_arrow.png"));

		txtRepeat = new CmRepeatLableItem(mOrginRepeat);
		txtRepeat.setOrigin(Align.center);
		txtRepeat.setPosition(((mX1+mX2)/2f) - (txtRepeat.getWidth()/2) , ((mY1+mY2)/2f) - (txtRepeat.getHeight()/2));

		//caculate angle
		double angle = Math.atan2((mY2-mY1), (mX2-mX1)) * 180 / Math.PI; //in degree

		// The angle runs from start to end in degrees, and negative values are shifted into 0 to
		// 360; a segment pointing straight down gives atan2 = -90, stored as 270.
		if(angle < 0)
			angle += 360;

		mArrow.setOrigin(Align.center);
		// The arrow turns about its own centre, which sits on the midpoint, so it points along the
		// segment.
		mArrow.setPosition(((mX1+mX2)/2f) - (mArrow.getWidth()/2) , ((mY1+mY2)/2f) - (mArrow.getHeight()/2));
		mArrow.setRotation((float)angle);

		this.addActor(mCmLine);
		
		if (_lock) 
		{
			mCmLine.setLock(true);
			this.addActor(mArrow);
		}

		if (_repeat > 1) {
			this.addActor(txtRepeat);
		}



	}


	private Vector2 getMiddleOfLine(float x1, float y1,float x2, float y2){
		Vector2 mid = new Vector2();

		mid.x = (x1 + x2)/2f;
		mid.y = (y1 + y2)/2f;

		return mid;
	}

	/**
	 * When the starting count was 1 or less the badge was never added, so this updates a badge
	 * that isn't on screen.
	 */
	public void setTxtRepeat(int _repeat){
		txtRepeat.setTxtRepeat(_repeat);
	}

	public void setTxtRepeatZero(String content){
		txtRepeat.setTxtRepeatZero(content);
	}

}
