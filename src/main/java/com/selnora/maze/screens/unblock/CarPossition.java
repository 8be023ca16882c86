/*
 * Plain record for one piece: an id, an x and y position, and the type code pType.
 */
package com.selnora.maze.screens.unblock;

public class CarPossition {
    public int x;
    public int y;
    public int pType = 0;
    public int id;
    public CarPossition(int id, int x, int y,int pType) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.pType = pType;
    }

    public CarPossition() {
    }
}
