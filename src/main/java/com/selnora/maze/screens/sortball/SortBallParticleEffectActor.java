/*
 * Wraps a ParticleEffect as a scene2d actor: each act step moves the effect to the actor's center
 * in stage coordinates and advances it, and draw renders it with the given batch.
 */
package com.selnora.maze.screens.sortball;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SortBallParticleEffectActor extends Actor {
    ParticleEffect particleEffect;

    Vector2 acc = new Vector2();

    public SortBallParticleEffectActor(ParticleEffect particleEffect) {
        this.particleEffect = particleEffect;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        particleEffect.draw(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The same vector is reused each frame rather than allocating a new one.
        acc.set(getWidth() / 2, getHeight() / 2);
        localToStageCoordinates(acc);
        particleEffect.setPosition(acc.x, acc.y);
        particleEffect.update(delta);
    }

    public void start() {
        particleEffect.start();
    }

    public void allowCompletion() {
        particleEffect.allowCompletion();
    }
}
