/*
 * A scene2d group whose public fields hold an int grid, its height and width, a scale, a draggable
 * flag and coordinate values.
 */
package com.selnora.maze.screens.hexa;

import com.badlogic.gdx.scenes.scene2d.Group;

public class HexaGroup extends Group{
	
	public int [][] myArray;
	public int myHeight;
	public int myWidth;
    public float mOgrinY,mOgrinX;
    public float mScale;
    public int sX,sY;
    public boolean draggable;
    public double destX,destY;
}
