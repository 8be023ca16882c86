/*
 * Holds one vertex: integer x and y plus a string id.
 */
package com.selnora.maze.screens.connectnumbers;

public class LineVertic {
    public int y;
    public int x;
    public String id;
}
