package com.selnora.maze;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selnora.maze.device.Device;
import com.selnora.maze.objects.maze.MenuGameItem;

import org.robolectric.shadows.ShadowLog;

/** What a player does in the in-game job tests: open a game from the menu, look for a popup. */
public final class Player {

    /** Drags the menu list up until the game's item can be tapped, then taps it. */
    public static void open(Device d, int gameId) {
        MenuGameItem item = null;
        for (Actor actor : d.visibleActors()) {
            if (actor instanceof MenuGameItem && ((MenuGameItem) actor).gameId == gameId) {
                item = (MenuGameItem) actor;
            }
        }
        for (int i = 0; i < 8 && !tappable(d, item); i++) {
            d.drag(540, 1300, 540, 1000);
            d.waitSeconds(1);
        }
        d.tap(item);
    }

    private static boolean tappable(Device d, Actor item) {
        Vector2 p = d.stage().screenToStageCoordinates(d.centre(item));
        Actor hit = d.stage().hit(p.x, p.y, true);
        return hit != null && item.isAscendantOf(hit);
    }

    public static boolean shows(Device d, Class<?> type) {
        return d.visibleActors().stream().anyMatch(type::isInstance);
    }

    /** How many lines the tag logged that start with the prefix. */
    public static long logs(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(prefix)).count();
    }

    private Player() {
    }
}
