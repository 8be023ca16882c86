package com.selnora.maze.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selnora.maze.Player;
import com.selnora.maze.device.Device;
import com.selnora.maze.objects.maze.GameWinPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hexa (15) and Fit Block (19): opened from the menu at the stored stage, stage 1 won by dragging its pieces. */
@RunWith(RobolectricTestRunner.class)
public class HexaFitBlockTest {

    @Test
    public void hexaStageWonByTouchesStoresNextStageAndNextOpensIt() {
        playStageOneAndNext(15, "HexaPlayScreen", "vhexastage",
                // lvl1: piece 2 (two wide) at cell (0, 0), then piece 1 at cell (1, 0)
                new int[][]{{1, 0, 0}, {0, 1, 0}});
    }

    @Test
    public void fitBlockStageWonByTouchesStoresNextStageAndNextOpensIt() {
        playStageOneAndNext(19, "FitBlockPlayScreen", "vfitblockstage",
                // lvl1: piece 1 (three wide) at cell (0, 0), then piece 2 at cell (1, 2)
                new int[][]{{0, 0, 0}, {1, 1, 2}});
    }

    /** moves: {piece index, cell x, cell y} on the 3x3 board of lvl1. */
    private void playStageOneAndNext(int gameId, String screen, String stageKey, int[][] moves) {
        Device d = Device.start();
        Player.open(d, gameId);
        assertEquals(screen, d.screenName());
        Player.waitForBoard(d);
        assertTrue(d.labels().toString(), d.labels().contains("01"));

        for (int[] move : moves) {
            Actor piece = d.stage().getRoot().findActor("shape" + move[0]);
            Vector2 from = d.centre(piece);
            Vector2 hit = d.stage().screenToStageCoordinates(new Vector2(from));
            assertTrue("piece covered", piece.isAscendantOf(d.stage().hit(hit.x, hit.y, true)));
            int cellsWide = Math.round(piece.getWidth() / 155);
            // Board of 3x3 cells of 155 px at (307, 882) in stage pixels. The piece sits one cell
            // above the finger and centred on it.
            float x = 307 + (move[1] + 0.5f) * 155 + cellsWide * 77.5f;
            float y = 882 + (move[2] - 0.5f) * 155;
            d.drag(from.x, from.y, x, 1920 - y);
            d.waitSeconds(0.3f);
        }

        assertTrue("no win popup", Player.shows(d, GameWinPopup.class));
        assertEquals(2, d.game().getLocalStorage(stageKey));
        assertEquals(300 + 35, Player.gold(d));

        d.waitSeconds(2);
        d.tap(d.find("win_bt_next.png"));
        assertEquals(screen, d.screenName());
        Player.waitForBoard(d);
        assertTrue(d.labels().toString(), d.labels().contains("02"));
        // lvl2 has three pieces
        assertNotNull(d.stage().getRoot().findActor("shape2"));
    }
}
