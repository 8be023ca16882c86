/*
 * Image built from a texture that also carries public grid coordinates, ids, and layer and rank
 * indexes for callers to set; it adds no behaviour of its own.
 */
package com.selnora.maze.screens.ordering;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class OrderingFloor extends Image {
    public String name;
    public int x;
    public int y;

    public int BuildId=0;

    public int Id=0;

    public int indexLayer=0;
    public int indexRank=0;

    public OrderingFloor(Texture input){
        super(input);
    }
}
