/*
 * Plain mutable holder of completion, row and column flags plus coordinates.
 */
package com.selnora.maze.screens.woody;

public class WoodyComplete {
    public boolean isComplete = false;
    public boolean isRow= false;
    public boolean isCol=false;
    public int mX=0, mY=0;
}
