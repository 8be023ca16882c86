/*
 * Describes a level by a tube count, a max value and the list of ball placements.
 */
package com.selnora.maze.screens.sortball;

import java.util.ArrayList;

public class BallMap {
    public int tube=0;
    public int max=0;
    public ArrayList<BallPoss> pieces=new ArrayList<>();
}
