/*
 * Holds one edge: string endpoint ids, repeat count and lock flag.
 */
package com.selnora.maze.screens.connectnumbers;

public class LineEdge {
    public int id;
    public String start;
    public String end;
    public int repeat;
    public boolean lock;
}
