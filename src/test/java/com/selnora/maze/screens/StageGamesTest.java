package com.selnora.maze.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selnora.maze.Player;
import com.selnora.maze.corelib.screen.AbstractScreen;
import com.selnora.maze.device.Device;
import com.selnora.maze.objects.maze.GameWinPopup;
import com.selnora.maze.objects.onestroke.CmCircle;
import com.selnora.maze.screens.fill.FillCell;
import com.selnora.maze.screens.ordering.OrderingCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Maze, One Stroke, Draw Fill and Ordering on their shipped level files: from the menu item
 * through the tutorial to stage 1, stage 1 won by touches, and Next to stage 2.
 */
@RunWith(RobolectricTestRunner.class)
public class StageGamesTest {

    @Test
    public void mazeStageOneWonBySwipesOpensStageTwo() {
        Device d = open(1, "MazeTutorialScreen");
        d.drag(300, 1000, 700, 1000);   // tutorial: right to the branch, then down to the coin
        d.waitSeconds(1);
        d.drag(540, 700, 540, 1100);
        d.waitSeconds(1);
        d.tap(d.find("play_btnext.png"));
        d.frameUntil("MazePlayScreen", 10);

        int gold = Player.gold(d);
        for (float[] swipe : new float[][]{{1, 0}, {0, -1}, {-1, 0}, {0, 1}}) {   // right, up, left, down
            d.drag(540 - 200 * swipe[0], 960 - 200 * swipe[1], 540 + 200 * swipe[0], 960 + 200 * swipe[1]);
            d.waitSeconds(2);   // the run ends before the next swipe
        }
        wonAndNextOpensStageTwo(d, gold, "vMazeStage", "02");
    }

    @Test
    public void oneStrokeTutorialAndStageOneWonByStrokes() throws InterruptedException {
        Device d = open(3, "OneStrokeTutorialScreen");
        d.waitSeconds(7);   // the hint hand lies on top of the vertices
        stroke(d, "C", "B", "A", "C");
        Thread.sleep(2000);   // the win comes from a 1 s java.util.Timer (real time)
        d.frames(2);
        d.tap(d.find("play_btnext.png"));
        d.frameUntil("OneStrokePlayScreen", 10);

        int gold = Player.gold(d);
        d.waitSeconds(7);
        stroke(d, "C", "D", "B", "C", "A", "B", "A");   // and back along a used edge: nothing is drawn
        Thread.sleep(2000);
        d.frames(2);
        wonAndNextOpensStageTwo(d, gold, "vOneStrokeStage", "002");
    }

    @Test
    public void drawFillTutorialAndStageOneWonByFilling() {
        Device d = open(6, "DrawFillTutorialScreen");
        d.waitSeconds(4);   // the hint hand
        fill(d, 0, 0, 1, 0, 2, 0, 2, 1, 1, 1, 0, 1, 0, 2, 1, 2, 2, 2);
        d.waitSeconds(1.5f);
        d.tap(d.find("win_bt_next.png"));
        d.frameUntil("DrawFillPlayScreen", 10);

        int gold = Player.gold(d);
        fill(d, 2, 1, 2, 0, 1, 0, 0, 0, 0, 1, 0, 2, 1, 2, 2, 2);
        d.waitSeconds(1.5f);
        wonAndNextOpensStageTwo(d, gold, "vdrawfillstage", "02");
    }

    @Test
    public void orderingTutorialAndStageOneWonBySwipes() {
        Device d = open(10, "OrderingTutorialScreen");
        d.waitSeconds(6);   // the hint hand
        swipeLeft(d, tile(d, 3));
        d.tap(d.find("win_bt_next.png"));
        d.frameUntil("OrderingPlayScreen", 10);

        int gold = Player.gold(d);
        d.waitSeconds(5);
        swipeLeft(d, tile(d, 3));   // tile 3 from floor 4 to its own floor 3
        wonAndNextOpensStageTwo(d, gold, "vorderingstage", "02");
    }

    /** Starts the program, opens the game from the menu and waits for its screen. */
    private static Device open(int gameId, String screen) {
        Device d = Device.start();
        Player.open(d, gameId);
        d.frameUntil(screen, 60000);
        return d;
    }

    private static void wonAndNextOpensStageTwo(Device d, int gold, String stageKey, String stageTwoLabel) {
        assertTrue("no win popup on " + d.readout(), Player.shows(d, GameWinPopup.class));
        assertEquals(gold + 35, Player.gold(d));
        assertEquals(2, d.game().getLocalStorage(stageKey));

        AbstractScreen stageOne = d.screen();
        d.tap(d.find("win_bt_next.png"));
        d.frames(2);
        assertNotSame(stageOne, d.screen());
        assertEquals(stageOne.getClass(), d.screen().getClass());
        assertTrue(d.labels().toString(), d.labels().contains(stageTwoLabel));
    }

    /** One finger stroke through the named vertices, a few px off each centre (exact centres are ignored). */
    private static void stroke(Device d, String... ids) {
        Vector2[] points = new Vector2[ids.length];
        for (int i = 0; i < ids.length; i++) {
            for (Actor actor : d.visibleActors()) {
                if (actor instanceof CmCircle && ids[i].equals(((CmCircle) actor).mId)) {
                    points[i] = d.centre(actor).add(3, 3);
                }
            }
        }
        Player.path(d, points);
    }

    /** One finger over the cells given as x, y pairs, starting on the pre-filled cell. */
    private static void fill(Device d, int... xy) {
        Vector2[] points = new Vector2[xy.length / 2];
        for (int i = 0; i < points.length; i++) {
            for (Actor actor : d.visibleActors()) {
                if (actor instanceof FillCell && ((FillCell) actor).mIsCell
                        && ((FillCell) actor).mX == xy[2 * i] && ((FillCell) actor).mY == xy[2 * i + 1]) {
                    points[i] = d.centre(actor);
                }
            }
        }
        Player.path(d, points);
    }

    private static OrderingCell tile(Device d, int id) {
        for (Actor actor : d.visibleActors()) {
            if (actor instanceof OrderingCell && ((OrderingCell) actor).Id == id) {
                return (OrderingCell) actor;
            }
        }
        throw new AssertionError("no tile " + id + " on " + d.readout());
    }

    private static void swipeLeft(Device d, Actor tile) {
        Vector2 from = d.centre(tile);
        d.drag(from.x, from.y, from.x - 200, from.y);
        d.waitSeconds(1.5f);
    }
}
