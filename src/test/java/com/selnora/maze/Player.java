package com.selnora.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selnora.maze.device.Device;
import com.selnora.maze.objects.maze.MenuGameItem;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

/** What a player does in the job tests: start, open a game from the menu, touch, look for a popup. */
public final class Player {

    /**
     * Stores the key/value pairs as an earlier run would have left them, then starts up to the menu.
     * The cap is larger than Device.start()'s: its 60000 frames last about 1 s of real time, and the
     * asset loader runs in real time.
     */
    public static Device start(Object... pairs) {
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("VLEVEL", 0).edit();
        for (int i = 0; i < pairs.length; i += 2) {
            prefs.putInt((String) pairs[i], (Integer) pairs[i + 1]);
        }
        prefs.commit();
        Device d = Device.launch();
        d.frameUntil("MenuScreen", 1_000_000);
        return d;
    }

    /** Drags the menu list up until the game's item can be tapped, then taps it. */
    public static void open(Device d, int gameId) {
        Actor item = d.touchables().stream()
                .filter(a -> a instanceof MenuGameItem && ((MenuGameItem) a).gameId == gameId)
                .findFirst().orElseThrow(() -> new AssertionError("no menu item " + gameId));
        for (int i = 0; i < 10 && !tappable(d, item); i++) {
            Vector2 end = new Vector2(540, 1000);   // the finger rests before it lifts: no fling
            path(d, new Vector2(540, 1400), end, end, end, end);
        }
        assertTrue("menu item " + gameId + " out of reach", tappable(d, item));
        d.tap(item);
    }

    private static boolean tappable(Device d, Actor item) {
        Vector2 p = d.stage().screenToStageCoordinates(d.centre(item));
        Actor hit = d.stage().hit(p.x, p.y, true);
        return hit != null && item.isAscendantOf(hit);
    }

    /** Finger down on the first point, moved in steps through the others with a frame after each, then up. */
    public static void path(Device d, Vector2... points) {
        long down = SystemClock.uptimeMillis();
        touch(d, down, MotionEvent.ACTION_DOWN, points[0]);
        d.frame();
        for (int i = 1; i < points.length; i++) {
            for (int step = 1; step <= 4; step++) {
                touch(d, down, MotionEvent.ACTION_MOVE, points[i - 1].cpy().lerp(points[i], step / 4f));
                d.frame();
            }
        }
        touch(d, down, MotionEvent.ACTION_UP, points[points.length - 1]);
        d.frames(2);
    }

    /** One touch event at a screen point (y down), of a finger that went down at the given time. */
    public static void touch(Device d, long down, int action, Vector2 point) {
        View view = ((AndroidGraphics) d.launcher.getGraphics()).getView();
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, point.x, point.y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Feeds frames until done, for at most 20 s of real time (loaders run in real time). */
    public static void frameUntil(Device d, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            d.frame();
        }
    }

    /** Hexa, Fit Block and the like build their board once their own images have loaded. */
    public static void waitForBoard(Device d) {
        frameUntil(d, () -> d.stage().getRoot().findActor("shape0") != null);
        assertNotNull("board not built", d.stage().getRoot().findActor("shape0"));
    }

    /**
     * The game-over popup of the 2048 games: Replay opens a fresh board without it, showing its two
     * starting pieces; once the game has ended again, Home leads to the menu.
     */
    public static void replayThenHome(Device d, Class<?> popup, IntSupplier startingPieces, Runnable endGame) {
        Object first = d.screen();
        d.tap(d.find("over_bt_replay.png"));
        assertNotSame(first, d.screen());
        assertFalse(shows(d, popup));
        assertEquals(2, startingPieces.getAsInt());
        endGame.run();
        d.tap(d.find("win_bt_home.png"));
        d.frameUntil("MenuScreen", 100);
    }

    public static boolean shows(Device d, Class<?> type) {
        return d.visibleActors().stream().anyMatch(type::isInstance);
    }

    public static int gold(Device d) {
        return d.game().getLocalStorageIsMuted("vgold");
    }

    /** How many lines the tag logged that start with the prefix. */
    public static long logs(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(prefix)).count();
    }

    public static View banner(Device d) throws Exception {
        return (View) field(AndroidLauncher.class, "adView").get(d.launcher);
    }

    /**
     * The gap between full-screen ads is timed with java.util.Date, the real clock, which
     * Robolectric's fake clock does not move: the last ad's time is put back 68 s (the gap is 67.5 s).
     */
    public static void passAdGap() throws Exception {
        Object manager = field(AndroidLauncher.class, "appOpenManager").get(null);
        Field time = field(AppOpenManager.class, "showAdsTime");
        time.setLong(manager, time.getLong(manager) - 68_000);
    }

    static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private Player() {
    }
}
