/*
 * Plain holder for one position, with an id and x, y coordinates that all default to zero.
 */
package com.selnora.maze.screens.fill;

public class FillModelPossition {
    public int id = 0;
    public int x = 0;
    public int y = 0;
}
