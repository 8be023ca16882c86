package com.selnora.maze.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selnora.maze.corelib.screen.AbstractScreen;
import com.selnora.maze.device.Device;
import com.selnora.maze.objects.maze.GameWinPopup;
import com.selnora.maze.objects.maze.MenuGameItem;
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

        int gold = d.game().getLocalStorage("vgold");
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

        int gold = d.game().getLocalStorage("vgold");
        d.waitSeconds(7);
        stroke(d, "C", "D", "B", "C", "A", "B");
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

        int gold = d.game().getLocalStorage("vgold");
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

        int gold = d.game().getLocalStorage("vgold");
        d.waitSeconds(5);
        swipeLeft(d, tile(d, 3));   // tile 3 from floor 4 to its own floor 3
        wonAndNextOpensStageTwo(d, gold, "vorderingstage", "02");
    }

    /** Starts the program, scrolls the game's menu item clear of the bottom bar and taps it. */
    private static Device open(int gameId, String screen) {
        Device d = Device.start();
        MenuGameItem item = null;
        for (Actor actor : d.touchables()) {
            if (actor instanceof MenuGameItem && ((MenuGameItem) actor).gameId == gameId) {
                item = (MenuGameItem) actor;
            }
        }
        for (int i = 0; i < 10 && d.centre(item).y > 1500; i++) {
            Vector2 end = new Vector2(540, 800);   // the finger rests before it lifts: no fling
            path(d, new Vector2(540, 1400), end, end, end, end);
        }
        d.tap(item);
        d.frameUntil(screen, 60000);
        return d;
    }

    private static void wonAndNextOpensStageTwo(Device d, int gold, String stageKey, String stageTwoLabel) {
        assertTrue("no win popup on " + d.readout(), has(d, GameWinPopup.class));
        assertEquals(gold + 35, d.game().getLocalStorage("vgold"));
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
        path(d, points);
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
        path(d, points);
    }

    /** Finger down on the first point, moved in steps through the others with a frame after each, then up. */
    private static void path(Device d, Vector2... points) {
        View view = ((AndroidGraphics) d.launcher.getGraphics()).getView();
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, points[0]);
        d.frame();
        for (int i = 1; i < points.length; i++) {
            for (int step = 1; step <= 4; step++) {
                touch(view, down, MotionEvent.ACTION_MOVE, points[i - 1].cpy().lerp(points[i], step / 4f));
                d.frame();
            }
        }
        touch(view, down, MotionEvent.ACTION_UP, points[points.length - 1]);
        d.frames(2);
    }

    private static void touch(View view, long down, int action, Vector2 point) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, point.x, point.y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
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

    private static boolean has(Device d, Class<?> type) {
        for (Actor actor : d.visibleActors()) {
            if (type.isInstance(actor)) {
                return true;
            }
        }
        return false;
    }
}
