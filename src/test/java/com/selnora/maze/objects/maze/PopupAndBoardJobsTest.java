package com.selnora.maze.objects.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.selnora.maze.Player;
import com.selnora.maze.corelib.guimodels.LoadingBar;
import com.selnora.maze.device.Device;
import com.selnora.maze.screens.unblock.PlayCar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs that rest on the pause, tutorial, level-tile and loading popups and on Settings' boards. */
@RunWith(RobolectricTestRunner.class)
public class PopupAndBoardJobsTest {

    @Test
    public void pauseHoldsTheBoardUntilResumeAndHomeLeadsToTheMenu() {
        Device d = openBoard(5, "vunblockstage", "UnblockPlayScreen");

        d.tap(d.find("play_bt_pause.png"));
        assertTrue(Player.shows(d, MazePausePopup.class));
        slide(d, 2, 0, 1);
        assertEquals("a paused board must not move", 2, car(d, 2).mY);

        d.tap(d.find("play_pause_resume.png"));
        assertFalse(Player.shows(d, MazePausePopup.class));
        slide(d, 2, 0, 1);
        assertEquals(3, car(d, 2).mY);

        d.tap(d.find("play_bt_pause.png"));
        d.tap(d.find("play_pause_home.png"));
        d.frameUntil("MenuScreen", 10);
    }

    @Test
    public void solvedMazeTutorialLeadsToMazeStageOne() {
        Device d = Device.start();
        Player.open(d, 1);
        d.frameUntil("MazeTutorialScreen", 10);

        d.drag(300, 1000, 700, 1000);   // right: two steps to the branch
        d.waitSeconds(1);
        d.drag(540, 700, 540, 1100);    // down to the coin
        d.waitSeconds(1);
        assertTrue(Player.shows(d, MazeTutorialPopup.class));

        d.tap(d.find("play_btnext.png"));
        d.frameUntil("MazePlayScreen", 10);
        assertTrue(d.labels().toString(), d.labels().contains("01"));
    }

    @Test
    public void woodBlockWinUnlocksTheNextStage() {
        Device d = openBoard(14, "vwoodblockstage", "WoodBlockPlayScreen");
        winLayoutOne(d, "vwoodblockstage");

        // leaving the board frees the loading bar's two textures with the screen
        List<Texture> bar = new ArrayList<>();
        for (Actor actor : d.visibleActors()) {
            if (actor instanceof LoadingBar) {
                bar.add(((TiledDrawable) ((LoadingBar) actor).getStyle().background).getRegion().getTexture());
                bar.add(((TiledDrawable) ((LoadingBar) actor).getStyle().knobBefore).getRegion().getTexture());
            }
        }
        d.game().goToMenu();
        assertEquals(2, bar.size());
        for (Texture texture : bar) {
            assertEquals(0, texture.getTextureObjectHandle());
        }
    }

    @Test
    public void unblockWinUnlocksTheNextStage() {
        winLayoutOne(openBoard(5, "vunblockstage", "UnblockPlayScreen"), "vunblockstage");
    }

    @Test
    public void levelTilesShowTheStoredProgressAndOpenTheStageScreen() {
        Device d = Device.start();
        d.game().setLocalStorage("vunblockstage", 7);
        d.game().goToLevel(5);
        d.frames(2);
        assertTrue(d.labels().toString(), d.labels().contains("07/50"));
        assertFalse(d.labels().contains("50/50"));
        assertEquals("stage_ic_playing.png", Device.imageName(level(d, 1).getChildren().first()));
        assertEquals("stage_ic_locked.png", Device.imageName(level(d, 2).getChildren().first()));

        d.tap(level(d, 2));
        assertTrue(d.labels().contains("Locked Level"));
        d.tap(d.find("common_popup_bt_ok.png"));
        d.tap(level(d, 1));
        d.frameUntil("StageScreen", 10);
        assertTrue(d.labels().contains("CHAPTER 01"));
    }

    @Test
    public void removeAdsShowsLoadingUntilTheUnpaidAnswer() {
        Device d = Device.start();
        Vector2 button = d.centre(d.find("shop_removeads.png"));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            Player.touch(d, SystemClock.uptimeMillis(), action, button);
            d.frame();   // the click runs in the frame after the finger lifts
        }
        assertTrue("no LoadingPopup after the click", Player.shows(d, LoadingPopup.class));

        d.frame();   // the billing stand-in's answer, posted to the main thread
        assertFalse(Player.shows(d, LoadingPopup.class));
        assertTrue(d.labels().contains("You have canceled the transaction!"));
    }

    /** Starts the program with stage 11 (layout 1) stored, taps the game's menu item, waits for play. */
    private static Device openBoard(int gameId, String stageKey, String screen) {
        Device d = Device.start();
        d.game().setLocalStorage(stageKey, 11);
        Player.open(d, gameId);
        d.frameUntil(screen, 10);
        Player.frameUntil(d, () -> Player.shows(d, PlayCar.class));   // Wood Block loads its images first
        return d;
    }

    /**
     * Layout 1's three-move win: piece 2 up, piece 3 up, main car right 3. A second finger slides
     * piece 3 back down behind the car as it drives out, so two slides end after the win.
     */
    private static void winLayoutOne(Device d, String stageKey) {
        int gold = Player.gold(d);
        slide(d, 2, 0, 1);
        slide(d, 3, 0, 1);
        swipe(d, 1, 3, 0);
        slide(d, 3, 0, -1);
        d.waitSeconds(2);
        assertTrue(d.labels().toString(), d.labels().contains("LEVEL 11"));
        assertEquals(12, d.game().getLocalStorage(stageKey));
        assertEquals(gold + 35, Player.gold(d));
    }

    private static LevelUnlockedItem level(Device d, int number) {
        for (Actor actor : d.touchables()) {
            if (actor instanceof LevelUnlockedItem && ((LevelUnlockedItem) actor).levelNumber == number) {
                return (LevelUnlockedItem) actor;
            }
        }
        throw new AssertionError("no level tile " + number + " on " + d.readout());
    }

    private static PlayCar car(Device d, int id) {
        for (Actor actor : d.visibleActors()) {
            if (actor instanceof PlayCar && ((PlayCar) actor).mId == id) {
                return (PlayCar) actor;
            }
        }
        throw new AssertionError("no piece " + id + " on " + d.readout());
    }

    private static void slide(Device d, int id, int right, int up) {
        swipe(d, id, right, up);
        d.waitSeconds(0.5f);
    }

    /**
     * Drags a piece from its centre by whole cells (a sixth of the board frame, scaled with the
     * grid); the game takes the touches in the next frame.
     */
    private static void swipe(Device d, int id, int right, int up) {
        PlayCar car = car(d, id);
        float cell = d.stage().getWidth() / 6 * car.getParent().getScaleX();
        Vector2 from = d.centre(car);
        Vector2 to = from.cpy().add(right * cell, -up * cell);
        long down = SystemClock.uptimeMillis();
        Player.touch(d, down, MotionEvent.ACTION_DOWN, from);
        Player.touch(d, down, MotionEvent.ACTION_MOVE, to);
        Player.touch(d, down, MotionEvent.ACTION_UP, to);
    }
}
