/*
 * Image tagged with building and floor ids, a layer index, and its own name field.
 */
package com.selnora.maze.screens.building;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class FloorSprite extends Image {
    public int BuildId = 0;
    public int FloorId = 0;
    public String name;
    public int indexLayer = 0;

    public FloorSprite(Texture texture) {
        super(texture);
    }
}
