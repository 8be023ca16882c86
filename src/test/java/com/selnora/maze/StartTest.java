package com.selnora.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnora.maze.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesMenuWithEveryGameOfTheList() {
        Device device = Device.start();

        assertEquals("MenuScreen", device.screenName());
        String[] games = {"1 Stroke", "Unblock Car", "Maze", "Sort Balls", "2048 Village", "Link Nums",
                "Draw Fill", "2048 Reborn", "Ordering", "Woody Match", "Wood Block", "Hexa", "Color Blocks", "Fit Block"};
        for (String game : games) {
            assertTrue(game + " missing from " + device.labels(), device.labels().contains(game));
        }
    }
}
