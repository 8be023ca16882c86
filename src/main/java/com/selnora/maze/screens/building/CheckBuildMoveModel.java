/*
 * Mutable pair of a build-check count and a build level, both starting at zero.
 */
package com.selnora.maze.screens.building;

public class CheckBuildMoveModel {
    public int vCountBuildCheck = 0;
    public int vBuildLevel = 0;
}
