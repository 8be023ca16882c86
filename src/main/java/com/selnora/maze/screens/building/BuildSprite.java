/*
 * Image tagged with building, floor and level ids, plus a name field separate from Actor's
 * getName().
 */
package com.selnora.maze.screens.building;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class BuildSprite extends Image {
    public int BuildId = 0;
    public int FloorId = 0;
    public int BuildLevel = 0;
    public String name;

    public BuildSprite(Texture texture) {
        super(texture);
    }
}
