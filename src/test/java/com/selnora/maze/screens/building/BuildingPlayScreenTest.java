/*
 * Tests 2048 Village (game 7) on BuildingPlayScreen, opened from the menu through Player.open. The
 * first opening shows a tutorial popup and stores a flag so later openings skip it; startPlaying
 * dismisses the popup. Some tests write levels straight into the screen's vBuildsList, or add
 * sprites to it, and then drag so the screen acts on that board. builds() finds sprites among the
 * visible actors, optionally by image, and is used both to locate builds and to count them.
 */
package com.selnora.maze.screens.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selnora.maze.Player;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.device.Device;
import com.selnora.maze.objects.maze.RewardedVideoFinishPopUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** 2048 Village (game 7): a board of 16 floors built in code, diagonal swipes. */
@RunWith(RobolectricTestRunner.class)
public class BuildingPlayScreenTest {

    @Test
    public void firstPlayShowsTutorialThenTwoStartingBuilds() {
        Device d = Device.start();
        openFromMenu(d);
        assertTrue(Player.shows(d, BuildingTutorialPopup.class));
        // The flag is stored on this first opening; after going home and reopening, no tutorial
        // appears.
        assertEquals(1, d.game().getLocalStorageIsMuted("vageofbuildingplay"));

        d.tap(d.find("tutorial_ok_button.png"));
        assertFalse(Player.shows(d, BuildingTutorialPopup.class));
        // Dismissing the tutorial leaves two level-1 builds on the board.
        assertEquals(2, builds(d, "build1.png").size());

        d.tap(d.find("play_bt_home.png"));
        d.frameUntil("MenuScreen", 100);
        openFromMenu(d);
        assertFalse(Player.shows(d, BuildingTutorialPopup.class));
    }

    @Test
    public void swipesMoveBuildsAndMergeEqualOnesIntoTheNextLevel() {
        Device d = startPlaying();
        List<BuildSprite> start = builds(d, "build1.png");
        start.sort((a, b) -> Float.compare(d.centre(a).y, d.centre(b).y)); // upper, then lower
        Vector2 upper = d.centre(start.get(0));
        Vector2 lower = d.centre(start.get(1));

        d.drag(540, 1000, 340, 1200); // left and down: the upper build steps left-down
        d.waitSeconds(0.5f);
        Vector2 moved = d.centre(start.get(0));
        assertTrue(moved.x < upper.x && moved.y > upper.y);
        assertEquals(lower, d.centre(start.get(1)));
        // Each swipe adds a new build, so two start builds become three.
        assertEquals(3, builds(d, null).size());

        d.drag(540, 1000, 740, 1200); // right and down: it lands on the first build
        d.waitSeconds(0.5f);
        // The merge turns two builds into one build2 while the swipe adds one more, so the count
        // stays 3 and a "02" label appears.
        assertEquals(1, builds(d, "build2.png").size());
        assertEquals(3, builds(d, null).size());
        assertTrue(d.labels().contains("02"));
    }

    @Test
    public void fullBoardWithoutMovesShowsLosePopupWhoseReplayAndHomeWork() {
        Device d = startPlaying();
        // The setup is held in a Runnable because Player.replayThenHome receives it again for the
        // replay check.
        Runnable lose = () -> {
            fillBoardButFloor2(d);
            d.drag(540, 1000, 740, 800); // right and up: floor 1 to floor 2, the new build fills floor 1
        };
        lose.run();
        assertTrue(Player.shows(d, BuildGameLosePopup.class));
        Player.replayThenHome(d, BuildGameLosePopup.class, () -> builds(d, "build1.png").size(), lose);
    }

    @Test
    public void mergingTwoTopBuildsShowsWinPopupWhoseNextAndHomeWork() {
        Device d = startPlaying();
        int gold = Player.gold(d);
        Runnable win = () -> {
            // Both starting builds are set to level 10 before the two swipes merge them. That
            // merge wins and pays 35 gold.
            setStartLevels((BuildingPlayScreen) d.screen(), 10);
            mergeStartBuilds(d);
        };
        win.run();
        assertTrue(Player.shows(d, BuildGameWinPopup.class));
        assertEquals(gold + 35, Player.gold(d));
        Player.replayThenHome(d, BuildGameWinPopup.class, () -> builds(d, "build1.png").size(), win);
    }

    @Test
    public void pauseAndTutorialShowTutorialAndVideoRewardsGold() {
        Device d = startPlaying();
        d.tap(d.find("play_bt_pause.png"));
        assertTrue(Player.shows(d, BuildingTutorialPopup.class));
        d.tap(d.find("tutorial_ok_button.png"));
        d.tap(d.find("play_bt_tutorial.png"));
        assertTrue(Player.shows(d, BuildingTutorialPopup.class));
        d.tap(d.find("tutorial_ok_button.png"));

        int gold = Player.gold(d);
        d.tap(d.find("play_bt_video.png"));
        d.frames(5);
        assertEquals(1, Player.logs("UnityAdsStandIn", "shown: rewardedVideo"));
        // The rewarded video on this screen pays 100 gold.
        assertEquals(gold + 100, Player.gold(d));
        assertTrue(Player.shows(d, RewardedVideoFinishPopUp.class));
    }

    private static Device startPlaying() {
        Device d = Device.start();
        openFromMenu(d);
        d.tap(d.find("tutorial_ok_button.png"));
        return d;
    }

    private static void openFromMenu(Device d) {
        Player.open(d, 7);
        d.frameUntil("BuildingPlayScreen", 100);
    }

    /** The two starting builds (floors 1 and 6) after a left-down, then a right-down swipe. */
    private static void mergeStartBuilds(Device d) {
        // The first swipe moves one start build; the second moves it onto the other.
        d.drag(540, 1000, 340, 1200);
        d.drag(540, 1000, 740, 1200);
    }

    private static void setStartLevels(BuildingPlayScreen screen, int level) {
        // Indexes 0 and 1 are the two starting builds (floors 1 and 6, going by
        // fillBoardButFloor2's comments).
        screen.vBuildsList.get(0).BuildLevel = level;
        screen.vBuildsList.get(1).BuildLevel = level;
    }

    /**
     * Arranges the screen's own board (vBuildsList): floor 2 empty, floor 1 level 3, the other
     * floors alternating 2 and 3 like a chequerboard, so no two neighbours are equal. Floors are
     * numbered row by row, 4 to a row.
     */
    private static void fillBoardButFloor2(Device d) {
        List<BuildSprite> board = ((BuildingPlayScreen) d.screen()).vBuildsList;
        board.get(0).BuildLevel = 3; // floor 1
        board.get(1).BuildLevel = 2; // floor 6
        // Floors 3 to 16 get new sprites, skipping floor 6, which already holds a starting build.
        for (int floor = 3; floor <= 16; floor++) {
            if (floor == 6) {
                continue;
            }
            BuildSprite build = new BuildSprite(CoreAssets.getInstance().getTexture("images/ageofbuilding/build1.png"));
            build.FloorId = floor;
            build.BuildId = 100 + floor;
            // Row is (floor-1)/4 and column is (floor-1)%4. Floor 3 gives (0+2)%2 = 0, so level 2;
            // floor 4 gives 3%2 = 1, so level 3; floor 5 gives (1+0)%2 = 1, so level 3.
            build.BuildLevel = 2 + ((floor - 1) / 4 + (floor - 1) % 4) % 2;
            board.add(build);
        }
    }

    /** The builds on the stage, optionally only those showing the given image. */
    private static List<BuildSprite> builds(Device d, String image) {
        List<BuildSprite> found = new ArrayList<>();
        for (Actor actor : d.visibleActors()) {
            // A null image matches every build, which gives the total count.
            if (actor instanceof BuildSprite && (image == null || image.equals(Device.imageName(actor)))) {
                found.add((BuildSprite) actor);
            }
        }
        return found;
    }
}
