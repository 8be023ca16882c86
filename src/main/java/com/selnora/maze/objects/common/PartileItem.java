package com.selnora.maze.objects.common;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.selnora.maze.assets.CoreAssets;

import java.util.Random;

public class PartileItem extends Image implements Pool.Poolable {

    public PartileItem() {
        // Picks drawable "p1" or "p2" at random, fixed for this item's lifetime.
        super(CoreAssets.getInstance().getSkin(), "p" + (1 + new Random().nextInt(2)));
    }


    /**
     * Drops actions, rotation and fade so a reused item starts fresh.
     */
    public void reset() {
        clear();
        setRotation(0);
        getColor().a = 1f;
    }


}
