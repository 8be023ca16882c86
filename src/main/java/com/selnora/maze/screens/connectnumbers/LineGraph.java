/*
 * Holds a graph's width and height as public integers.
 */
package com.selnora.maze.screens.connectnumbers;

public class LineGraph {
    public int width;
    public int height;
}
