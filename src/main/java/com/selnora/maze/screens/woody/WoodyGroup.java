/*
 * A scene2d Group carrying public shape data, drag state, scale and a list of WoodyItem entries.
 */
package com.selnora.maze.screens.woody;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

public class WoodyGroup extends Group {

    public int shapeType;
    public int myWidth;
    public int myHeight;
    public int shapeOrder;
    public float mOgrinX;
    public float mOgrinY;
    /**
     * Stays null until some caller assigns it; no default array is made.
     */
    public int[][] myArray;

    public boolean draggable;
    public int sX;
    public int sY;
    public ArrayList<WoodyItem> mItems;

    public float mScale;

    public double destX, destY;


    public WoodyGroup() {
        // Only mItems is created here, so callers can add items without a null check.
        mItems = new ArrayList<WoodyItem>();
    }
}
