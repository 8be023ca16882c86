/*
 * Holds column and row counts and a list of NumPoss entries.
 */
package com.selnora.maze.screens.connectnumbers;

import java.util.ArrayList;

public class NumMap {
    public int col = 0;
    public int row = 0;
    public ArrayList<NumPoss> grid = new ArrayList<NumPoss>();
}
