/*
 * Public record of a game's id, name, texture string, level and stage; the constructor takes
 * texture last, after level and stage.
 */
package com.selnora.maze.models.maze;

public class PulishGame {
    public int gameId;
    public String name;
    public String texture;
    public int level;
    public int stage;

    public PulishGame(int gameId, String name, int level, int stage, String texture) {
        this.gameId = gameId;
        this.name = name;
        this.texture = texture;
        this.level = level;
        this.stage = stage;
    }
}
