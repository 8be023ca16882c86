/*
 * Checks the stage list that a hexa play screen's back button opens, and the settings screen's
 * exits. Storage is written straight through the game before a screen is opened. slot() picks a
 * stage item by its level number among the visible actors; its get() throws if that slot is not
 * shown.
 */
package com.selnora.maze.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnora.maze.Player;
import com.selnora.maze.device.Device;
import com.selnora.maze.objects.maze.StageUnlockedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageAndSettingsScreenTest {

    @Test
    public void hexaPreviousOpensStagesUpToTheStoredOneByChaptersOf30() {
        Device d = Device.start();
        // With 4 stored, slots 1 to 4 open and slot 5 shows "Locked Stage".
        d.game().setLocalStorage("vhexastage", 4);
        Player.open(d, 15);
        Player.waitForBoard(d);
        d.tap(d.find("hexa_bt_back.png"));
        assertEquals("StageScreen", d.screenName());
        assertTrue(d.labels().contains("CHAPTER 01"));

        // Tapping an open slot opens that stage, whose label reads "02".
        d.tap(slot(d, 2));
        assertEquals("HexaPlayScreen", d.screenName());
        Player.waitForBoard(d);
        assertTrue(d.labels().contains("02"));

        d.tap(d.find("hexa_bt_back.png"));
        d.tap(slot(d, 5));
        assertEquals("StageScreen", d.screenName());
        assertTrue(d.labels().contains("Locked Stage"));
        d.tap(d.find("common_popup_bt_ok.png"));

        // Chapters hold 30 stages, so chapter 2 starts at 31 and going back shows 1 again.
        d.tap(d.find("stage_bt_next.png"));
        assertTrue(d.labels().contains("CHAPTER 02"));
        assertTrue(d.labels().contains("31"));
        d.tap(d.find("stage_bt_back.png"));
        assertTrue(d.labels().contains("CHAPTER 01"));
        assertTrue(d.labels().contains("1"));
    }

    @Test
    public void settingsScreenBackAndHomeReturnToMenu() {
        Device d = Device.start();
        for (String button : new String[]{"level_bt_back.png", "level_bt_home.png"}) {
            // goToSettings is called on each pass because each button leaves the settings screen.
            d.game().goToSettings();
            assertEquals("SettingsScreen", d.screenName());
            d.tap(d.find(button));
            assertEquals("MenuScreen", d.screenName());
        }
    }

    private static StageUnlockedItem slot(Device d, int level) {
        return (StageUnlockedItem) d.visibleActors().stream()
                .filter(a -> a instanceof StageUnlockedItem && ((StageUnlockedItem) a).levelNumber == level)
                .findFirst().get();
    }
}
