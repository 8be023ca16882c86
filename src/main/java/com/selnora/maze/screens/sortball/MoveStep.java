/*
 * Records one ball move: the ball sprite plus the ids of the tube it left and the tube it went to.
 */
package com.selnora.maze.screens.sortball;

public class MoveStep {
    public int oldTubeId=0,nextTubeId=0;
    public BallSprite stepBall;
}
