/*
 * Names five kinds of sound: two theme tracks, button clicks, mouse and endgame.
 */
package com.selnora.maze.corelib.enums;

public enum SoundType
{
	THEME,
	THEME_PLAY,
	BUTTON_CLICK,
	MOUSE,
	ENDGAME
}
