/*
 * Plain data holder for one piece of an ordering map: an id, a position and a type, each
 * defaulting to zero.
 */
package com.selnora.maze.screens.ordering;

public class OrderingCellModel {
    public int id;
    public int possition=0;
    public int type=0;

    public OrderingCellModel(){

    }
    public OrderingCellModel(int _id,int _pos,int _type){
        id=_id;
        possition=_pos;
        type=_type;
    }
}
