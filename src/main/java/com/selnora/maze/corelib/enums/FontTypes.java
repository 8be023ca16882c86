package com.selnora.maze.corelib.enums;

/**
 * Font style identifiers; only the bold style is defined.
 */
public enum FontTypes
{
	/**
	 * The FONT_BOLD.
	 */
	FONT_BOLD
}
