/*
 * Mutable holder of a type code and two coordinate pairs, zero-initialized.
 */
package com.selnora.maze.models.maze;

public class Bar {
    public int type = 0;
    public int x1 = 0;
    public int x2 = 0;
    public int y1 = 0;
    public int y2 = 0;
}
