/*
 * Plays a one-shot burst: init spawns nine pooled images at a point. Each drifts sideways, drops
 * 1000 units and fades, then returns itself to this group's own pool.
 */
package com.selnora.maze.objects.common;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;

import java.util.Random;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class Particle extends Group implements Pool.Poolable {

    private final Pool<PartileItem> itemPool = new Pool<PartileItem>() {
        @Override
        protected PartileItem newObject() {
            return new PartileItem();
        }
    };

    public void init(float x, float y) {
        Random ran = new Random();
        for (int i = 0; i < 9; i++) {
            final PartileItem sprite = itemPool.obtain();
            // Horizontal drift is in -100..99 units; the drift and fall durations are each random
            // in 0..1 s.
            int rndX = ran.nextInt(200) - 100;
            float rndT = ran.nextFloat();
            float rndF = ran.nextFloat();
            sprite.clear();
            sprite.setPosition(x, y);
            // The parallel step lasts as long as its 2 s fade, after which the item detaches and
            // is freed, which lets the pool reset it for reuse.
            sprite.addAction(sequence(parallel(Actions.moveBy(rndX, 0, rndT),
                    Actions.moveBy(0, -1000, rndF, Interpolation.circleIn), alpha(0f, 2f)),
                    Actions.run(new Runnable() {
                        public void run() {
                            sprite.remove();
                            itemPool.free(sprite);
                        }
                    })));
            addActor(sprite);
        }

    }


    public void reset() {
        remove();
    }
}
