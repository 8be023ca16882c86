/*
 * Carries only a public integer width and height, both defaulting to zero.
 */
package com.selnora.maze.models.onestroke;

public class LineGraph {
    public int width;
    public int height;
}
