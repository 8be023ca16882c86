/*
 * Image carrying ids, a name, layer and rank indexes and its own int x and y, separate from the
 * actor position; the constructor zeroes the ids and indexes.
 */
package com.selnora.maze.screens.connectnumbers;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class OrderingFloor extends Image {
    public int BuildId;
    public int Id;
    public int x;
    public int y;
    public String name;
    public int indexLayer;
    public int indexRank;

    public OrderingFloor(Texture texture) {
        super(texture);
        BuildId = 0;
        Id = 0;
        indexLayer = 0;
        indexRank = 0;
    }
}
