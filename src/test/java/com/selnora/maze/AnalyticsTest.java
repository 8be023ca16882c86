package com.selnora.maze;

import static org.junit.Assert.assertEquals;

import com.selnora.maze.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Events sent through the Firebase stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private static final String TAG = "FirebaseAnalytics";

    @Test
    public void playScreensLogTheirGameAndWinPopupLogsTheCompletedLevel() {
        // stage 2 opens play rather than a tutorial; Building and 2048 Reborn skip their first-play tutorial
        Device d = Player.start("vMazeStage", 2, "vOneStrokeStage", 2, "vdrawfillstage", 2, "vorderingstage", 2,
                "vunblockstage", 2, "vlinknumsstage", 2, "vwoodblockstage", 2, "vageofbuildingplay", 1, "vtwozerongplay", 1);
        // game id, name logged, the screen's home button
        Object[][] games = {
                {3, "OneStroke", "level_btback.png"}, {1, "Maze", "level_btback.png"},
                {6, "Fill", "play_bt_home.png"}, {10, "Ordering", "play_bt_home.png"},
                {13, "Sort Ball", "play_bt_home.png"}, {11, "NumbersConnect", "play_bt_back.png"},
                {14, "Woodyblock", "play_bt_home.png"}, {16, "Woody", "hexa_bt_home.png"},
                {15, "Hexa", "hexa_bt_home.png"}, {18, "ColorBlock", "colorblocks_bt_home.png"},
                {19, "fitblock", "fitblock_bt_home.png"}, {7, "Building", "play_bt_home.png"},
                {8, "TwoZero", "play_bt_home.png"}, {5, "Unblock", null}};
        for (Object[] game : games) {
            String event = "game_playing content=" + game[1] + " game_name=" + game[0];
            Player.open(d, (Integer) game[0]);
            // Hexa, Color Blocks and Fit Block build their screen once their own images have
            // loaded: the loader runs in real time
            Player.frameUntil(d, () -> Player.logs(TAG, event) > 0);
            assertEquals(event, 1, Player.logs(TAG, event));
            if (game[2] != null) {
                d.tap(d.find((String) game[2]));
                assertEquals("MenuScreen", d.screenName());
            }
        }

        d.tap(d.find("play_bt_hint.png"));
        assertEquals(1, Player.logs(TAG, "unblock_level_completed paramx=level_2"));
    }
}
