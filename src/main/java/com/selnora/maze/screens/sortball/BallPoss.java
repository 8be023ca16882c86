/*
 * Placement record for one ball: its id, tube, position and type.
 */
package com.selnora.maze.screens.sortball;

public class BallPoss {
    public int id,tube,possition,type;
}
