/*
 * A scene2d Image built from a Texture, carrying public integer coordinates mX and mY.
 */
package com.selnora.maze.screens.woody;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class WoodyItem extends Image {
    public int mX, mY;

    public WoodyItem(Texture t) {
        super(t);
    }
}
