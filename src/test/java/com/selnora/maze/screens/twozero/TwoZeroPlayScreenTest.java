package com.selnora.maze.screens.twozero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selnora.maze.Player;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.device.Device;
import com.selnora.maze.screens.building.BuildGameLosePopup;
import com.selnora.maze.screens.building.BuildGameWinPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** 2048 Reborn (game 8): a 4x4 board built in code, floors numbered row by row from bottom-left. */
@RunWith(RobolectricTestRunner.class)
public class TwoZeroPlayScreenTest {

    @Test
    public void firstPlayShowsTutorialThenTwoStartingTiles() {
        Device d = Device.start();
        openFromMenu(d);
        assertTrue(Player.shows(d, TwoZeroTutorialPopup.class));
        // The first open already stores 1 under this key, and the reopen at the end of the test
        // shows no tutorial.
        assertEquals(1, d.game().getLocalStorageIsMuted("vtwozerongplay"));

        d.tap(d.find("tutorial_ok_button.png"));
        assertFalse(Player.shows(d, TwoZeroTutorialPopup.class));
        // Both starting tiles show 2.
        assertEquals(2, tiles(d, "2").size());

        d.tap(d.find("play_bt_home.png"));
        d.frameUntil("MenuScreen", 100);
        openFromMenu(d);
        assertFalse(Player.shows(d, TwoZeroTutorialPopup.class));
    }

    @Test
    public void swipesMoveTilesAndMergeEqualOnesIntoTheNextValue() {
        Device d = startPlaying();
        List<TwoZeroBuildCell> start = tiles(d, null);
        Vector2 a = d.centre(start.get(0));
        Vector2 b = d.centre(start.get(1));

        swipeRight(d);
        Vector2 a2 = d.centre(start.get(0));
        Vector2 b2 = d.centre(start.get(1));
        // On a right swipe neither tile moves left and at least one moves right, so the sum of the
        // x values grows while each y stays within one pixel.
        assertTrue(a2.x >= a.x && b2.x >= b.x && a2.x + b2.x > a.x + b.x);
        assertEquals(a.y, a2.y, 1);
        assertEquals(b.y, b2.y, 1);
        // A move adds one new tile: 2 + 1 = 3.
        assertEquals(3, tiles(d, null).size());

        // Only 2s spawn, and a 2 never blocks a 2: after three more swipes right both starting
        // tiles share the right column, and three swipes down bring them together.
        swipeRight(d);
        swipeRight(d);
        for (int i = 0; i < 3 && tiles(d, "4").isEmpty(); i++) {
            // A swipe down in screen pixels (y grows downwards). The loop stops as soon as a 4
            // appears, and it tries at most three times.
            d.drag(540, 700, 540, 1300);
            d.waitSeconds(0.5f);
        }
        assertFalse(tiles(d, "4").isEmpty());
    }

    @Test
    public void fullBoardWithoutMovesShowsLosePopupWhoseReplayAndHomeWork() {
        Device d = startPlaying();
        Runnable lose = () -> {
            fillBoardButFloor2(d);
            swipeRight(d); // floor 1 to floor 2, the new tile fills floor 1
        };
        lose.run();
        assertTrue(Player.shows(d, BuildGameLosePopup.class));
        Player.replayThenHome(d, BuildGameLosePopup.class, () -> tiles(d, "2").size(), lose);
    }

    @Test
    public void mergingTwoTopTilesShowsWinPopupWhoseNextAndHomeWork() {
        Device d = startPlaying();
        int gold = Player.gold(d);
        Runnable win = () -> {
            topTilesOnFloors3And4(d);
            swipeRight(d);
        };
        win.run();
        assertTrue(Player.shows(d, BuildGameWinPopup.class));
        // A win pays 35 gold.
        assertEquals(gold + 35, Player.gold(d));
        Player.replayThenHome(d, BuildGameWinPopup.class, () -> tiles(d, "2").size(), win);
    }

    @Test
    public void pauseAndTutorialButtonsShowTutorial() {
        Device d = startPlaying();
        d.tap(d.find("play_bt_pause.png"));
        assertTrue(Player.shows(d, TwoZeroTutorialPopup.class));
        d.tap(d.find("tutorial_ok_button.png"));
        d.tap(d.find("play_bt_tutorial.png"));
        assertTrue(Player.shows(d, TwoZeroTutorialPopup.class));
    }

    @Test
    public void resetDealsAFreshBoardAndVideoAddsGoldTheMenuShows() {
        Device d = startPlaying();
        Object first = d.screen();
        swipeRight(d);
        assertEquals(3, tiles(d, null).size());
        d.tap(d.find("play_bt_reset.png"));
        // Reset replaces the screen object, so the new board comes from a fresh screen.
        assertNotSame(first, d.screen());
        assertEquals(2, tiles(d, "2").size());

        int gold = Player.gold(d);
        d.tap(d.find("play_bt_video.png"));
        d.frames(5);
        // After five frames the video reward has added 100 gold.
        assertEquals(gold + 100, Player.gold(d));
        d.tap(d.find("common_popup_bt_ok.png"));
        d.tap(d.find("play_bt_home.png"));
        d.frameUntil("MenuScreen", 100);
        // On failure the message lists every menu label.
        assertTrue(d.labels().toString(), d.labels().contains(String.valueOf(gold + 100)));
    }

    private static Device startPlaying() {
        Device d = Device.start();
        openFromMenu(d);
        d.tap(d.find("tutorial_ok_button.png"));
        return d;
    }

    private static void openFromMenu(Device d) {
        Player.open(d, 8);
        d.frameUntil("TwoZeroPlayScreen", 100);
    }

    private static void swipeRight(Device d) {
        d.drag(300, 1000, 800, 1000);
        d.waitSeconds(0.5f);
    }

    /** Arranges the screen's own board: its two starting tiles made 4096 on floors 3 and 4. */
    private static void topTilesOnFloors3And4(Device d) {
        List<TwoZeroBuildCell> board = ((TwoZeroPlayScreen) d.screen()).vBuildsList;
        // Floors 3 and 4 are neighbours in the bottom row, so a right swipe merges the two
        // level-12 tiles.
        place(board.get(0), 3, 12);
        place(board.get(1), 4, 12);
    }

    /**
     * Arranges the screen's own board (vBuildsList): floor 2 empty, floor 1 level 3, the other
     * floors alternating levels 2 and 3 like a chequerboard, so no two neighbours are equal.
     */
    private static void fillBoardButFloor2(Device d) {
        List<TwoZeroBuildCell> board = ((TwoZeroPlayScreen) d.screen()).vBuildsList;
        // Floor 1 gets level 3 rather than the pattern's 2, so that after the swipe slides it to
        // floor 2 it matches the pattern there: row 0, column 1 gives 2 + 1 = 3.
        place(board.get(0), 1, 3);
        // The second starting tile takes floor 6, which the loop skips. Its level 2 is what the
        // pattern gives: row 1, column 1, (1 + 1) % 2 = 0.
        place(board.get(1), 6, 2);
        for (int floor = 3; floor <= 16; floor++) {
            if (floor != 6) {
                TwoZeroBuildCell tile = new TwoZeroBuildCell(CoreAssets.getInstance().getTexture("images/ordering/play_cell_bg.png"));
                // Each added tile gets its own id, from 103 to 116.
                tile.BuildId = 100 + floor;
                // Row is (floor - 1) / 4 and column is (floor - 1) % 4, and level 2 or 3
                // alternates with their sum. For example, floor 7 is row 1, column 2, so its level
                // is 2 + 3 % 2 = 3.
                place(tile, floor, 2 + ((floor - 1) / 4 + (floor - 1) % 4) % 2);
                board.add(tile);
            }
        }
    }

    private static void place(TwoZeroBuildCell tile, int floor, int level) {
        tile.FloorId = floor;
        tile.BuildLevel = level;
    }

    /** The tiles on the stage, optionally only those showing the given number. */
    private static List<TwoZeroBuildCell> tiles(Device d, String number) {
        List<TwoZeroBuildCell> found = new ArrayList<>();
        for (Actor actor : d.visibleActors()) {
            if (actor instanceof TwoZeroBuildCell
                    && (number == null || ((TwoZeroBuildCell) actor).txtNumber.getText().toString().equals(number))) {
                found.add((TwoZeroBuildCell) actor);
            }
        }
        return found;
    }
}
