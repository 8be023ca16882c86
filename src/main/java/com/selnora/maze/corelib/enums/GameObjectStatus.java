package com.selnora.maze.corelib.enums;

/**
 * Life status of a game object: alive or dead.
 */
public enum GameObjectStatus
{
	/**
	 * The alive.
	 */
	ALIVE,
	/**
	 * The dead.
	 */
	DEAD
}
