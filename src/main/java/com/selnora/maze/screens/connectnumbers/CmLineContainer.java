/*
 * Groups the pieces of one drawable edge: a CmLine between two points, an arrow at its midpoint
 * turned along the line and shown only when locked, and a repeat-count label at the midpoint shown
 * only when the starting count is above 1. The two setters forward new text to that label.
 */
package com.selnora.maze.screens.connectnumbers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.objects.onestroke.CmRepeatLableItem;

public class CmLineContainer extends Group {

    private Group root;
    float mX1;
    float mY1;
    float mX2;
    float mY2;
    public String name ;
    public float mLineWidth;
    public String StartId;
    public String EndId;
    public  int mZIndex = 1 ;
    public boolean mLock ; // persist lock image
    public  int mOrginRepeat;
    public int mRepeat;

    Color mColor = new Color(1,0.96862745f,0.6f,0.2f);

    private Image mArrow;
    private CmRepeatLableItem txtRepeat;
    public CmLine mCmLine;

    public CmLineContainer(final float x1, final float y1, final float x2, final float y2, final  String tad, boolean isLock,
                           int orginRepeat,
                           boolean projectionMatrixSet, ShapeRenderer shapeRenderer)
    {
        root = this;
        mX1=x1;
        mY1=y1;
        mX2=x2;
        mY2=y2;
        name =tad;
        mLineWidth = 20f;
        mZIndex = 1;

        mLock = isLock;

        mOrginRepeat = orginRepeat;
        // The live repeat count starts equal to the starting count.
        mRepeat = mOrginRepeat;

        mCmLine = new CmLine(mX1, mY1, mX2, mY2, tad, projectionMatrixSet, shapeRenderer);

        mArrow = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/play_arrow.png"));

        txtRepeat = new CmRepeatLableItem(mOrginRepeat);
        txtRepeat.setOrigin(Align.center);

        // Midpoint minus half the label size centers it: ends (0,0) and (100,40) with a 20×20
        // label put it at (40,10).
        txtRepeat.setPosition((mX1+mX2)/2 - txtRepeat.getWidth()/2, (mY1+mY2)/2 - txtRepeat.getHeight()/2);

        // Direction in degrees from the first point to the second, shifted into 0..360: a line
        // from (0,0) to (0,-10) gives -90, stored as 270.
        double angle = Math.atan2(mY2-mY1, mX2-mX1) * 180 / Math.PI;
        if (angle < 0){
            angle += 360;
        }

        // A centered origin makes the rotation turn the arrow in place around the midpoint.
        mArrow.setOrigin(Align.center);
        mArrow.setPosition((mX1+mX2)/2 - mArrow.getWidth()/2, (mY1+mY2)/2 - mArrow.getHeight()/2);
        mArrow.setRotation((float)angle);



        addActor(mCmLine);
        if(isLock)
        {
            mCmLine.setLock(true);
            addActor(mArrow);
        }

        if(mOrginRepeat > 1)
        {
            addActor(txtRepeat);
        }
    }
    /**
     * Returns a new vector halfway between the two points.
     */
    private Vector2 getMiddleOfLine (float x1, float y1, float x2, float y2) {
        Vector2 middlePoint = new Vector2();

        middlePoint.x = (x1 + x2) /2;
        middlePoint.y = (y1 + y2) /2;

        return middlePoint;
    }
    public void setTxtRepeat(int number)
    {
        txtRepeat.setTxtRepeat(number);
    }

    public void setTxtRepeatZero(String s)
    {
        txtRepeat.setTxtRepeatZero(s);
    }
}
