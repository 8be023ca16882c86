package com.selnora.maze.corelib.enums;

/**
 * Keys for the per-state animations that MultiActorAnimation stores.
 */
public enum AnimationState
{
	/**
	 * The running.
	 */
	RUNNING,
	/**
	 * The idle.
	 */
	IDLE,
	/**
	 * The death.
	 */
	DEATH
}
