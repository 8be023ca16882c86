/*
 * Holds a grid's row and column counts and the list of pieces placed on it.
 */
package com.selnora.maze.screens.ordering;

import java.util.ArrayList;

public class OrderingMap {
    public int rowCount=0;
    public int colCount=0;
    public ArrayList<OrderingCellModel> pieces=new ArrayList<>();

}
