package com.selnora.maze.corelib.enums;

/**
 * Overall game flow: playing, paused, or ended after game over.
 */
public enum GameState
{
	/**
	 * The play.
	 */
	PLAY,
	/**
	 * The pause.
	 */
	PAUSE,
	/**
	 * The game over.
	 */
	GAMEOVER
}
