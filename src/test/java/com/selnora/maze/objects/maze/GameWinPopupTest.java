package com.selnora.maze.objects.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnora.maze.Player;
import com.selnora.maze.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The win popup's rule and buttons, in Unblock (the cheapest game to win). */
@RunWith(RobolectricTestRunner.class)
public class GameWinPopupTest {

    @Test
    public void furthestStageWinPaysReplayedOneDoesNotAndVideoReplayHomeWork() {
        Device d = Device.start();
        // stage 11 plays Unblock's layout 1 and, unlike stage 1, opens play rather than the tutorial
        d.game().setLocalStorage("vunblockstage", 11);
        Player.open(d, 5);
        winLayoutOne(d);
        assertTrue(d.labels().contains("LEVEL 11"));
        assertEquals(335, Player.gold(d));
        assertEquals(12, d.game().getLocalStorage("vunblockstage"));

        d.tap(d.find("win_bt_video.png"));
        d.frames(2);
        assertEquals(1, Player.logs("UnityAdsStandIn", "shown: rewardedVideo"));
        assertEquals(435, Player.gold(d));
        assertTrue(d.labels().contains("+100 Gold"));
        d.tap(d.find("common_popup_bt_ok.png"));

        d.tap(d.find("win_bt_replay.png"));
        assertEquals("UnblockPlayScreen", d.screenName());
        assertFalse(Player.shows(d, GameWinPopup.class));
        assertTrue(d.labels().contains("11"));
        winLayoutOne(d);
        assertTrue(Player.shows(d, GameWinPopup.class));
        assertEquals(435, Player.gold(d));
        assertEquals(12, d.game().getLocalStorage("vunblockstage"));

        d.tap(d.find("win_bt_home.png"));
        assertEquals("MenuScreen", d.screenName());
    }

    /** Layout 1: the two blockers at columns 5 and 3 up one cell, then the red car right three. */
    private static void winLayoutOne(Device d) {
        d.drag(940, 1040, 940, 878);
        d.drag(616, 1040, 616, 878);
        d.drag(292, 1040, 778, 1040);
        d.waitSeconds(2);
    }
}
