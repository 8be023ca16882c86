/*
 * Holds a map's width and height, both zero at first, and its list of positions, which starts
 * empty.
 */
package com.selnora.maze.screens.fill;

import java.util.ArrayList;

public class FillModelMap {
    public int width = 0;
    public int height = 0;
    public ArrayList<FillModelPossition> list;

    public FillModelMap() {
        list = new ArrayList<FillModelPossition>();
    }
}
