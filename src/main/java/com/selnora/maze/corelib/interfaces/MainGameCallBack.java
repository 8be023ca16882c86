/*
 * Declares the calls screens make on the main game: switching to the menu, intro, settings,
 * tutorial, stage, play and game-over screens; reading and writing per-skin levels and stages; the
 * sound setting; and integer storage values by key.
 */
package com.selnora.maze.corelib.interfaces;

public interface MainGameCallBack
{
	public void goToGameOver();

	public void goToGame(int mode);

	public void goToPlay(int mode, int stage);

	public void goToTutorial(int skin, int mode);

	public void goToIntro();

	public void goToStage(int mode, int stage);

	public void goToSettings();

	public String getGameName(int skin);

	public void goToMenu();

	public void goToLevel(int loops);

	public void setGameLevel(int skin, int trap);

	public int getGameLevel(int skin);

	public void setGameStage(int skin, int level);

	public int getGameStage(int skin);

	public void settingsMusic(int onOff);

	public boolean checkSoundOnOff();

	public int getLocalStorage(String strKey);

	public int setLocalStorage(String strKey, int nValue);

	public int setLocalStorageIsMuted(String strKey, int nValue);

	public int getLocalStorageIsMuted(String strKey);

}
