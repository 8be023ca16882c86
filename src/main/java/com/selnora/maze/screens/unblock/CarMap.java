/*
 * Holds one puzzle layout: its car pieces and a minMoves count.
 */
package com.selnora.maze.screens.unblock;

import java.util.ArrayList;

public class CarMap {
    public int minMoves = 0;
    public ArrayList<CarPossition> pieces = new ArrayList<CarPossition>();
    public CarMap() {
    }
}
