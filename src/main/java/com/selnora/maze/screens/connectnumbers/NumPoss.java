/*
 * Holds one grid entry: x, y, number, show flag and id.
 */
package com.selnora.maze.screens.connectnumbers;

public class NumPoss {
    public int x;
    public int y;
    public int num;
    public boolean show;
    public int id;
}
