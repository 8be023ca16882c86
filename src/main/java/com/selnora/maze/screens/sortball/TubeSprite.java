/*
 * Tube image with public state for its id, maximum item count, current item count, fill flag, a
 * stored origin point and a currently held ball.
 */
package com.selnora.maze.screens.sortball;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TubeSprite extends Image {
    public int TubeId=0;
    public int MaxItem=0;
    public int CountItem = 0;
    public boolean IsFill=false;
    public float OrginX;
    public float OrginY;
    public BallSprite CurrentBall = null;

    public TubeSprite(Texture input){
        super(input);

    }
}
