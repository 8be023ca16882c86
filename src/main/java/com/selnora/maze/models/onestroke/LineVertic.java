/*
 * Vertex record: integer x and y position plus a string id.
 */
package com.selnora.maze.models.onestroke;

public class LineVertic {
    public int x;
    public int y;
    public String id;
}
