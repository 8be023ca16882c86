/*
 * Ball image that keeps its tube, id, type and position and animates itself by queuing move
 * actions.
 */
package com.selnora.maze.screens.sortball;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class BallSprite extends Image {
    public int TubeId=0;
    public int BallId=0;

    public int BallType=0;

    public int Possition=0;

    public BallSprite(Texture input){
        super(input);

    }

    public void moveBallBackTube(float x, float y){
        this.addAction( sequence( moveTo(x, y,0.5f,Interpolation.bounceOut)));
    }

    public void moveBallUpTube(float x, float y){
        this.addAction( sequence( moveTo(x, y,0.1f,Interpolation.linear)));
    }

    /**
     * Two-stage move lasting 0.65 s: a 0.1 s linear move to column desX at height y+x, a 0.05 s
     * pause, then a 0.5 s bouncing drop to (desX, desY); for x=50 and y=400 the first stop is
     * (desX, 450).
     */
    public void moveBallIntoTube(float x, float y,float desX,float desY){
        this.addAction( sequence(
                moveTo(desX, y+x,0.1f,Interpolation.linear),
                delay(0.05f),
                moveTo(desX, desY,0.5f,Interpolation.bounceOut)  ));
    }
}
