/*
 * Edge record: id, start and end strings, lock flag, repeat count.
 */
package com.selnora.maze.models.onestroke;

public class LineEdge {
    public int id;
    public String start;
    public String end;
    public boolean lock;
    public int repeat;
}
