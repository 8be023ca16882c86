package com.selnora.maze.utils;

import com.selnora.maze.screens.unblock.CarMap;
import com.selnora.maze.screens.unblock.CarPossition;

/**
 * Game data that is not read from files: the board layouts shared by Unblock and Wood Block, and
 * the number of levels of each game. The constructor does nothing, so every screen can create
 * one as a field.
 */
public class Settings {

    /**
     * Number of built-in layouts in getLevel. Stages past the last one take the layouts again
     * from the first.
     */
    private static final int LEVEL_COUNT = 10;

    public Settings() {
    }

    /**
     * Returns a new board for the stage, the same board every time for the same stage. Stage 1
     * gets layout 0, stage 10 layout 9, stage 11 layout 0 again, and so on; stage 0 and negative
     * stages wrap the same way, so the result is never null.
     * <p>
     * Pieces are CarPossition(id, x, y, pType): x is the column from the left and y the row from
     * the bottom, both 0 to 5, at the piece's left or bottom end. pType 1 is the main car
     * (horizontal, 2 cells), 2 horizontal 2 cells, 3 vertical 2 cells, 4 horizontal 3 cells and 5
     * vertical 3 cells. The main car is on row 2 and wins at x = 4. minMoves is the fewest slides
     * that win, where one slide moves one piece any number of free cells along its axis. In the
     * pictures row 5 is on top, X is the main car and the letter of every other piece is its id
     * (b = 2, c = 3, ...).
     */
    public CarMap getLevel(int stage) {
        CarMap mCarMap = new CarMap();
        // Adding LEVEL_COUNT before the second remainder keeps the index in 0..LEVEL_COUNT-1 when
        // stage - 1 is negative.
        int index = ((stage - 1) % LEVEL_COUNT + LEVEL_COUNT) % LEVEL_COUNT;

        switch (index) {
            case 0:
                // eff...
                // e..c..
                // ...c.b
                // dXXc.b  <- exit
                // d.....
                // ......
                mCarMap.minMoves = 3;
                mCarMap.pieces.add(new CarPossition(1, 1, 2, 1));
                mCarMap.pieces.add(new CarPossition(2, 5, 2, 3));
                mCarMap.pieces.add(new CarPossition(3, 3, 2, 5));
                mCarMap.pieces.add(new CarPossition(4, 0, 1, 3));
                mCarMap.pieces.add(new CarPossition(5, 0, 4, 3));
                mCarMap.pieces.add(new CarPossition(6, 1, 5, 2));
                break;
            case 1:
                // ......
                // fdd.be
                // f...be
                // XXcgbh  <- exit
                // ..cg.h
                // ......
                mCarMap.minMoves = 5;
                mCarMap.pieces.add(new CarPossition(1, 0, 2, 1));
                mCarMap.pieces.add(new CarPossition(2, 4, 2, 5));
                mCarMap.pieces.add(new CarPossition(3, 2, 1, 3));
                mCarMap.pieces.add(new CarPossition(4, 1, 4, 2));
                mCarMap.pieces.add(new CarPossition(5, 5, 3, 3));
                mCarMap.pieces.add(new CarPossition(6, 0, 3, 3));
                mCarMap.pieces.add(new CarPossition(7, 3, 1, 3));
                mCarMap.pieces.add(new CarPossition(8, 5, 1, 3));
                break;
            case 2:
                // i.....
                // i..ddh
                // jjggfh
                // XXbcf.  <- exit
                // ..bce.
                // ...ce.
                mCarMap.minMoves = 7;
                mCarMap.pieces.add(new CarPossition(1, 0, 2, 1));
                mCarMap.pieces.add(new CarPossition(2, 2, 1, 3));
                mCarMap.pieces.add(new CarPossition(3, 3, 0, 5));
                mCarMap.pieces.add(new CarPossition(4, 3, 4, 2));
                mCarMap.pieces.add(new CarPossition(5, 4, 0, 3));
                mCarMap.pieces.add(new CarPossition(6, 4, 2, 3));
                mCarMap.pieces.add(new CarPossition(7, 2, 3, 2));
                mCarMap.pieces.add(new CarPossition(8, 5, 3, 3));
                mCarMap.pieces.add(new CarPossition(9, 0, 4, 3));
                mCarMap.pieces.add(new CarPossition(10, 0, 3, 2));
                break;
            case 3:
                // ......
                // h..fgg
                // h..fbj
                // .XXfbj  <- exit
                // cdieee
                // cdi...
                mCarMap.minMoves = 9;
                mCarMap.pieces.add(new CarPossition(1, 1, 2, 1));
                mCarMap.pieces.add(new CarPossition(2, 4, 2, 3));
                mCarMap.pieces.add(new CarPossition(3, 0, 0, 3));
                mCarMap.pieces.add(new CarPossition(4, 1, 0, 3));
                mCarMap.pieces.add(new CarPossition(5, 3, 1, 4));
                mCarMap.pieces.add(new CarPossition(6, 3, 2, 5));
                mCarMap.pieces.add(new CarPossition(7, 4, 4, 2));
                mCarMap.pieces.add(new CarPossition(8, 0, 3, 3));
                mCarMap.pieces.add(new CarPossition(9, 2, 0, 3));
                mCarMap.pieces.add(new CarPossition(10, 5, 2, 3));
                break;
            case 4:
                // cccf..
                // .jjfb.
                // ..dibg
                // XXdi.g  <- exit
                // ..d..g
                // hhhee.
                mCarMap.minMoves = 11;
                mCarMap.pieces.add(new CarPossition(1, 0, 2, 1));
                mCarMap.pieces.add(new CarPossition(2, 4, 3, 3));
                mCarMap.pieces.add(new CarPossition(3, 0, 5, 4));
                mCarMap.pieces.add(new CarPossition(4, 2, 1, 5));
                mCarMap.pieces.add(new CarPossition(5, 3, 0, 2));
                mCarMap.pieces.add(new CarPossition(6, 3, 4, 3));
                mCarMap.pieces.add(new CarPossition(7, 5, 1, 5));
                mCarMap.pieces.add(new CarPossition(8, 0, 0, 4));
                mCarMap.pieces.add(new CarPossition(9, 3, 2, 3));
                mCarMap.pieces.add(new CarPossition(10, 1, 4, 2));
                break;
            case 5:
                // .eee..
                // ..gfff
                // c.g.ji
                // cXXhji  <- exit
                // c..hbb
                // dddh..
                mCarMap.minMoves = 13;
                mCarMap.pieces.add(new CarPossition(1, 1, 2, 1));
                mCarMap.pieces.add(new CarPossition(2, 4, 1, 2));
                mCarMap.pieces.add(new CarPossition(3, 0, 1, 5));
                mCarMap.pieces.add(new CarPossition(4, 0, 0, 4));
                mCarMap.pieces.add(new CarPossition(5, 1, 5, 4));
                mCarMap.pieces.add(new CarPossition(6, 3, 4, 4));
                mCarMap.pieces.add(new CarPossition(7, 2, 3, 3));
                mCarMap.pieces.add(new CarPossition(8, 3, 0, 5));
                mCarMap.pieces.add(new CarPossition(9, 5, 2, 3));
                mCarMap.pieces.add(new CarPossition(10, 4, 2, 3));
                break;
            case 6:
                // gg.ee.
                // ..d.hh
                // ..d.ii
                // .cXXb.  <- exit
                // fc..b.
                // fcjjb.
                mCarMap.minMoves = 15;
                mCarMap.pieces.add(new CarPossition(1, 2, 2, 1));
                mCarMap.pieces.add(new CarPossition(2, 4, 0, 5));
                mCarMap.pieces.add(new CarPossition(3, 1, 0, 5));
                mCarMap.pieces.add(new CarPossition(4, 2, 3, 3));
                mCarMap.pieces.add(new CarPossition(5, 3, 5, 2));
                mCarMap.pieces.add(new CarPossition(6, 0, 0, 3));
                mCarMap.pieces.add(new CarPossition(7, 0, 5, 2));
                mCarMap.pieces.add(new CarPossition(8, 4, 4, 2));
                mCarMap.pieces.add(new CarPossition(9, 4, 3, 2));
                mCarMap.pieces.add(new CarPossition(10, 2, 0, 2));
                break;
            case 7:
                // d.g.ee
                // d.gc.f
                // ..jc.f
                // XXjc..  <- exit
                // ..hhhi
                // bbb..i
                mCarMap.minMoves = 17;
                mCarMap.pieces.add(new CarPossition(1, 0, 2, 1));
                mCarMap.pieces.add(new CarPossition(2, 0, 0, 4));
                mCarMap.pieces.add(new CarPossition(3, 3, 2, 5));
                mCarMap.pieces.add(new CarPossition(4, 0, 4, 3));
                mCarMap.pieces.add(new CarPossition(5, 4, 5, 2));
                mCarMap.pieces.add(new CarPossition(6, 5, 3, 3));
                mCarMap.pieces.add(new CarPossition(7, 2, 4, 3));
                mCarMap.pieces.add(new CarPossition(8, 2, 1, 4));
                mCarMap.pieces.add(new CarPossition(9, 5, 0, 3));
                mCarMap.pieces.add(new CarPossition(10, 2, 2, 3));
                break;
            case 8:
                // .eeeic
                // .jjjic
                // ffgb.c
                // XXgb..  <- exit
                // hkkbd.
                // h...d.
                mCarMap.minMoves = 21;
                mCarMap.pieces.add(new CarPossition(1, 0, 2, 1));
                mCarMap.pieces.add(new CarPossition(2, 3, 1, 5));
                mCarMap.pieces.add(new CarPossition(3, 5, 3, 5));
                mCarMap.pieces.add(new CarPossition(4, 4, 0, 3));
                mCarMap.pieces.add(new CarPossition(5, 1, 5, 4));
                mCarMap.pieces.add(new CarPossition(6, 0, 3, 2));
                mCarMap.pieces.add(new CarPossition(7, 2, 2, 3));
                mCarMap.pieces.add(new CarPossition(8, 0, 0, 3));
                mCarMap.pieces.add(new CarPossition(9, 4, 4, 3));
                mCarMap.pieces.add(new CarPossition(10, 1, 4, 4));
                mCarMap.pieces.add(new CarPossition(11, 1, 1, 2));
                break;
            case 9:
                // .jjjll
                // ee.hhh
                // ggg.bb
                // XXm.di  <- exit
                // c.mfdi
                // ckkf.i
                mCarMap.minMoves = 23;
                mCarMap.pieces.add(new CarPossition(1, 0, 2, 1));
                mCarMap.pieces.add(new CarPossition(2, 4, 3, 2));
                mCarMap.pieces.add(new CarPossition(3, 0, 0, 3));
                mCarMap.pieces.add(new CarPossition(4, 4, 1, 3));
                mCarMap.pieces.add(new CarPossition(5, 0, 4, 2));
                mCarMap.pieces.add(new CarPossition(6, 3, 0, 3));
                mCarMap.pieces.add(new CarPossition(7, 0, 3, 4));
                mCarMap.pieces.add(new CarPossition(8, 3, 4, 4));
                mCarMap.pieces.add(new CarPossition(9, 5, 0, 5));
                mCarMap.pieces.add(new CarPossition(10, 1, 5, 4));
                mCarMap.pieces.add(new CarPossition(11, 1, 0, 2));
                mCarMap.pieces.add(new CarPossition(12, 4, 5, 2));
                mCarMap.pieces.add(new CarPossition(13, 2, 1, 3));
                break;
        }
        return mCarMap;
    }

    /**
     * Levels of a game, each of 50 stages: the MAX_LEVEL constant of its id in Configurations. Ids
     * without a constant (18, and any unknown id) give 0.
     */
    public int getMaxLevel(int gameId) {

        int vMaxLevel = 0;

        if (gameId == Configurations.ID_GAME_MAZE) {
            vMaxLevel = Configurations.MAX_LEVEL_MAZE;
        }
        else if (gameId == Configurations.ID_GAME_CDOTS) {
            vMaxLevel = Configurations.MAX_LEVEL_CDOTS;
        }
        else if (gameId == Configurations.ID_GAME_1STROKE) {
            vMaxLevel = Configurations.MAX_LEVEL_1STROKE;
        }
        else if (gameId == Configurations.ID_GAME_TRUEFALSE) {
            vMaxLevel = Configurations.MAX_LEVEL_TRUEFALSE;
        }
        else if (gameId == Configurations.ID_GAME_UNBLOCK) {
            vMaxLevel = Configurations.MAX_LEVEL_UNBLOCK;
        }
        else if (gameId == Configurations.ID_GAME_FILL) {
            vMaxLevel = Configurations.MAX_LEVEL_FILL;
        }
        else if (gameId == Configurations.ID_GAME_AGEOFBUILDING) {
            vMaxLevel = Configurations.MAX_LEVEL_AGEOFBUILDING;
        }
        else if (gameId == Configurations.ID_GAME_TWOZERO) {
            vMaxLevel = Configurations.MAX_LEVEL_TWOZERO;
        }
        else if (gameId == Configurations.ID_GAME_ONEPLUSTWO) {
            vMaxLevel = Configurations.MAX_LEVEL_ONEPLUSTWO;
        }
        else if (gameId == Configurations.ID_GAME_ORDERING) {
            vMaxLevel = Configurations.MAX_LEVEL_ORDERING;
        }
        else if (gameId == Configurations.ID_GAME_CONNECTNUMS) {
            vMaxLevel = Configurations.MAX_LEVEL_CONNECTNUMS;
        }
        else if (gameId == Configurations.ID_GAME_SLASHIT) {
            vMaxLevel = Configurations.MAX_LEVEL_SLASHIT;
        }
        else if (gameId == Configurations.ID_GAME_SORTBALL) {
            vMaxLevel = Configurations.MAX_LEVEL_SORTBALL;
        }
        else if (gameId == Configurations.ID_GAME_WOODBLOCK) {
            vMaxLevel = Configurations.MAX_LEVEL_WOODBLOCK;
        }
        else if (gameId == Configurations.ID_GAME_HEXA) {
            vMaxLevel = Configurations.MAX_LEVEL_HEXA;
        }
        else if (gameId == Configurations.ID_GAME_WOODBDY) {
            vMaxLevel = Configurations.MAX_LEVEL_WOODY;
        }
        else if (gameId == Configurations.ID_GAME_MERGECOLOR) {
            vMaxLevel = Configurations.MAX_LEVEL_MERGECOLOR;
        }
        else if (gameId == Configurations.ID_GAME_FITBLOCK) {
            vMaxLevel = Configurations.MAX_LEVEL_FITBLOCK;
        }
        else if (gameId == Configurations.ID_GAME_NUMBERTOWER) {
            vMaxLevel = Configurations.MAX_LEVEL_NUMBERTOWER;
        }

        return vMaxLevel;
    }
}
