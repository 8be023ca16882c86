/*
 * Compile-time constants shared across the game: a 1080 by 1920 screen size, a debug flag that is
 * on, a numeric ID for each mini-game and a level count for most of them.
 */
package com.selnora.maze.utils;

public class Configurations {
    /**
     * As static final primitives these are copied into each using class at compile time, so
     * changing a value means rebuilding those classes too.
     */
    public static final int SCREEN_WIDTH = 1080;
    public static final int SCREEN_HEIHGT = 1920;
    public static final boolean DEBUG = true;

    /**
     * The IDs run from 1 to 20 with no gaps or repeats, so a new game should take 21 to stay
     * unique.
     */
    public static final int ID_GAME_MAZE = 1;
    public static final int ID_GAME_CDOTS = 2;
    public static final int ID_GAME_1STROKE = 3;
    public static final int ID_GAME_TRUEFALSE = 4;
    public static final int ID_GAME_UNBLOCK = 5;
    public static final int ID_GAME_FILL = 6;
    public static final int ID_GAME_AGEOFBUILDING = 7;
    public static final int ID_GAME_TWOZERO = 8;
    public static final int ID_GAME_ONEPLUSTWO = 9;
    public static final int ID_GAME_ORDERING = 10;
    public static final int ID_GAME_CONNECTNUMS = 11;
    public static final int ID_GAME_SLASHIT = 12;
    public static final int ID_GAME_SORTBALL = 13;
    public static final int ID_GAME_WOODBLOCK = 14;
    public static final int ID_GAME_HEXA = 15;
    public static final int ID_GAME_WOODBDY = 16;
    public static final int ID_GAME_MERGECOLOR = 17;
    public static final int ID_GAME_COLORBLOCK = 18;
    public static final int ID_GAME_FITBLOCK = 19;
    public static final int ID_GAME_NUMBERTOWER = 20;

    public static final int MAX_LEVEL_MAZE = 10;
    public static final int MAX_LEVEL_CDOTS = 6;
    public static final int MAX_LEVEL_1STROKE = 15;
    /**
     * Four games have a maximum of zero, so a loop such as i from 1 while i <= max runs no times
     * for them.
     */
    public static final int MAX_LEVEL_TRUEFALSE = 0;
    public static final int MAX_LEVEL_UNBLOCK = 40;
    public static final int MAX_LEVEL_FILL = 16;
    public static final int MAX_LEVEL_AGEOFBUILDING = 0;
    public static final int MAX_LEVEL_TWOZERO = 0;
    public static final int MAX_LEVEL_ONEPLUSTWO = 0;
    public static final int MAX_LEVEL_ORDERING = 10;
    public static final int MAX_LEVEL_CONNECTNUMS = 10;
    public static final int MAX_LEVEL_SLASHIT = 10;
    public static final int MAX_LEVEL_SORTBALL = 13;
    public static final int MAX_LEVEL_WOODBLOCK = 10;
    public static final int MAX_LEVEL_HEXA = 10;
    public static final int MAX_LEVEL_WOODY = 10;
    public static final int MAX_LEVEL_MERGECOLOR = 10;
    public static final int MAX_LEVEL_FITBLOCK = 10;
    public static final int MAX_LEVEL_NUMBERTOWER = 10;

}
