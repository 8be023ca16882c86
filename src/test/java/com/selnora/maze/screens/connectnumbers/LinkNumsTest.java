/*
 * Tests Link Nums (game 11): the tutorial played by drags, and stage 1 won after skipping the
 * tutorial. chain() links consecutive points with one drag each. It turns y-up stage points into
 * device y by subtracting them from Device.HEIGHT. The win is checked by the popup on top of the
 * stage, the 35-gold payout, the stored next stage and the current stage number.
 */
package com.selnora.maze.screens.connectnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnora.maze.Player;
import com.selnora.maze.device.Device;
import com.selnora.maze.objects.maze.GameWinPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkNumsTest {

    @Test
    public void newPlayerTutorialPlayedAsAskedLeadsToStageOne() {
        Device d = Device.start();
        Player.open(d, 11);
        d.frameUntil("NumbersTutorialScreen", 10);

        // tutorial.json, 312 px cells: 1 at the bottom middle, 9 at the top left (stage x, y up)
        chain(d, 540, 612, 888, 612, 888, 960, 888, 1308, 540, 960, 192, 612, 192, 960, 540, 1308, 192, 1308);
        d.waitSeconds(1.5f);
        d.tap(d.find("win_bt_next.png"));

        d.frameUntil("NumbersPlayScreen", 10);
        // Next in the tutorial leads to stage 1 of the play screen.
        assertEquals(1, ((NumbersPlayScreen) d.screen()).vCurrentStage);
    }

    @Test
    public void stageOneWonByDragsPaysGoldStoresStageTwoAndNextOpensIt() {
        Device d = Device.start();
        int gold = Player.gold(d);
        Player.open(d, 11);
        // Skipping the tutorial goes straight to stage 1.
        d.tap(d.find("play_bt_skip.png"));
        d.frameUntil("NumbersPlayScreen", 10);

        // lvl1.json, 227.5 px cells; columns and rows in solution order 1..16
        float[] col = {147.75f, 409.25f, 670.75f, 932.25f};
        float[] row = {1352.25f, 1090.75f, 829.25f, 567.75f};
        // Each pair is a column and row index into the arrays above. The first, {2, 1}, becomes
        // the point (670.75, 1090.75).
        int[][] path = {{2, 1}, {3, 0}, {2, 0}, {3, 1}, {3, 2}, {3, 3}, {2, 2}, {2, 3},
                {1, 3}, {1, 2}, {0, 3}, {0, 2}, {1, 1}, {1, 0}, {0, 1}, {0, 0}};
        float[] points = new float[path.length * 2];
        for (int i = 0; i < path.length; i++) {
            points[2 * i] = col[path[i][0]];
            points[2 * i + 1] = row[path[i][1]];
        }
        chain(d, points);
        d.waitSeconds(1.5f);

        // The last actor on the stage is drawn on top, so it must be the win popup.
        assertTrue(d.stage().getActors().peek() instanceof GameWinPopup);
        assertEquals(gold + 35, Player.gold(d));
        assertEquals(2, d.game().getLocalStorage("vlinknumsstage"));
        d.tap(d.find("win_bt_next.png"));
        // Next stays on the play screen and moves it to stage 2.
        assertEquals(2, ((NumbersPlayScreen) d.screen()).vCurrentStage);
    }

    /** Drags from circle to circle (stage points, y up), one drag per link. */
    private static void chain(Device d, float... xy) {
        // Starts at the second point and drags from each previous point, so n points make n-1
        // drags (16 circles, 15 drags).
        for (int i = 2; i < xy.length; i += 2) {
            d.drag(xy[i - 2], Device.HEIGHT - xy[i - 1], xy[i], Device.HEIGHT - xy[i + 1]);
        }
    }
}
