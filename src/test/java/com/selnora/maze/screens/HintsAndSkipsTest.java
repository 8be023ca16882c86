/*
 * Tests three games that charge 100 gold for help: a skip in Unblock (5), a hint in Link Nums (11)
 * and an undo in Sort Ball (13). Each test starts the program to the menu and stores a stage,
 * sometimes with a low gold balance, before opening the game. It then taps the help button and
 * reads the gold, the labels and the board. When gold is short, a popup offers the rewarded video
 * instead, and its 100 gold then pays for the next use.
 */
package com.selnora.maze.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.selnora.maze.Player;
import com.selnora.maze.device.Device;
import com.selnora.maze.objects.maze.GameWinPopup;
import com.selnora.maze.objects.onestroke.CmRepeatLableItem;
import com.selnora.maze.screens.sortball.BallSprite;
import com.selnora.maze.screens.sortball.TubeSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hints, skips and undo bought with 100 gold, and the video offered without it. */
@RunWith(RobolectricTestRunner.class)
public class HintsAndSkipsTest {

    @Test
    public void unblockSkipWithoutGoldOffersVideoWhoseGoldThenPaysTheSkip() {
        Device d = Device.start();
        d.game().setLocalStorage("vunblockstage", 11);
        // 50 is below the 100 a skip costs, so the hint button offers a video rather than
        // skipping.
        d.game().setLocalStorageIsMuted("vgold", 50);
        Player.open(d, 5);

        d.tap(d.find("play_bt_hint.png"));
        assertTrue(d.labels().contains("View video to get more skips ?"));
        d.tap(d.find("common_popup_bt_ok.png"));
        // Two frames let the video's reward arrive before gold is read: 50 + 100 = 150.
        d.frames(2);
        assertEquals(150, Player.gold(d));
        assertTrue(d.labels().contains("+100 Gold"));
        d.tap(d.find("common_popup_bt_ok.png"));

        // Now 150 gold covers the skip: it pays 100 (150 → 50), wins stage 11 and stores 12 as the
        // next stage.
        d.tap(d.find("play_bt_hint.png"));
        assertEquals(50, Player.gold(d));
        assertEquals(12, d.game().getLocalStorage("vunblockstage"));
        assertTrue(Player.shows(d, GameWinPopup.class));
        assertTrue(d.labels().contains("LEVEL 11"));
    }

    @Test
    public void linkNumsHintWalksTheHandOverTheBoard() {
        Device d = Device.start();
        d.game().setLocalStorage("vlinknumsstage", 2);
        Player.open(d, 11);
        Actor hand = d.visibleActors().stream().filter(a -> "hand.png".equals(Device.imageName(a))).findFirst().get();
        // Before any hint, the hand waits below the screen.
        assertTrue(hand.getY() < 0);

        d.tap(d.find("play_bt_hint.png"));
        d.waitSeconds(0.2f);
        // Starting from 300 gold, the hint's 100 leaves 200.
        assertEquals(200, Player.gold(d));
        // on the 1080 px board, which starts at y 420
        assertTrue(hand.getY() + hand.getHeight() / 1.5f > 420);
    }

    @Test
    public void sortBallUndoChargesOnlyWhenItUndoesAndTheGoldVideoRefreshesTheBadge() {
        Device d = Device.start();
        // lvl2: tube 1 ends in a 9, tube 2 in an 8, tube 3 is three 9s under a 2, tubes 4 and 5 are empty
        d.game().setLocalStorage("vsortballstage", 2);
        d.game().setLocalStorageIsMuted("vgold", 50);
        Player.open(d, 13);
        // Moving the 2 from tube 3 into empty tube 4 gives the undo button a move to take back.
        d.tap(tube(d, 3));
        d.tap(tube(d, 4));

        d.tap(d.find("play_bt_previous.png"));
        assertTrue(d.labels().contains("View video to get more back ?"));
        d.tap(d.find("common_popup_bt_ok.png"));
        d.frames(2);
        assertEquals(150, Player.gold(d));
        assertEquals("1", badge(d));
        d.tap(d.find("common_popup_bt_ok.png"));

        // the 9 fills tube 3, which locks: that move cannot be undone, and costs nothing
        d.tap(tube(d, 1));
        d.tap(tube(d, 3));
        d.tap(d.find("play_bt_previous.png"));
        // Tube 3 still holds four 9s and gold is unchanged, so the undo neither ran nor charged.
        assertEquals(4, tube(d, 3).CountItem);
        assertEquals(150, Player.gold(d));

        d.tap(tube(d, 2));
        d.tap(tube(d, 5));
        // The undo takes the moving 8 back into tube 2 and charges 100 (150 → 50), and the badge
        // drops from 1 to 0.
        d.tap(d.find("play_bt_previous.png"));   // while the 8 still drops into tube 5
        assertEquals(4, tube(d, 2).CountItem);
        assertEquals(0, tube(d, 5).CountItem);
        assertEquals(50, Player.gold(d));
        assertEquals("0", badge(d));
        d.waitSeconds(1);
        // After a second, every ball of tube 2 must sit centred on that tube within 1 px,
        // including the 8 called back mid-drop.
        for (Actor ball : d.visibleActors()) {
            if (ball instanceof BallSprite && ((BallSprite) ball).TubeId == 2) {
                assertEquals(d.centre(tube(d, 2)).x, d.centre(ball).x, 1);
            }
        }
    }

    /** The number on the undo button's badge. */
    private static String badge(Device d) {
        // The badge is the first visible Label whose parent is a CmRepeatLableItem.
        return d.visibleActors().stream().filter(a -> a instanceof Label && a.getParent() instanceof CmRepeatLableItem)
                .map(a -> ((Label) a).getText().toString()).findFirst().get();
    }

    private static TubeSprite tube(Device d, int id) {
        return (TubeSprite) d.visibleActors().stream()
                .filter(a -> a instanceof TubeSprite && ((TubeSprite) a).TubeId == id).findFirst().get();
    }
}
