/*
 * Mutable holder of a type code and four x/y pairs, all zero initially.
 */
package com.selnora.maze.models.maze;

public class Coin {
    public int type = 0;
    public int x1 = 0;
    public int x2 = 0;
    public int x3 = 0;
    public int x4 = 0;

    public int y1 = 0;
    public int y2 = 0;
    public int y3 = 0;
    public int y4 = 0;
}
