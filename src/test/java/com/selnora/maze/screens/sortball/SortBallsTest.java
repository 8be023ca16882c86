package com.selnora.maze.screens.sortball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selnora.maze.Player;
import com.selnora.maze.device.Device;
import com.selnora.maze.objects.maze.GameWinPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortBallsTest {

    // lvl1.json: tube 1 = [1,1,1,2] in the middle, tube 2 = [2,2,2] right, tube 3 = [1] left
    private static final float TUBE1 = 540, TUBE2 = 720, TUBE3 = 360, MIDDLE = 960;

    @Test
    public void stageOneWonByTapsShowsTubeEffectPaysGoldStoresStageTwoAndNextOpensIt() throws Exception {
        Device d = Device.start();
        int gold = Player.gold(d);
        openSortBalls(d);

        // Moves the 2 on top of tube 1 onto tube 2, giving 2,2,2,2; that full tube gives the one
        // effect asserted next.
        d.tap(TUBE1, MIDDLE);
        d.tap(TUBE2, MIDDLE);
        assertEquals(1, count(d, SortBallParticleEffectActor.class));
        // Moves tube 3's single 1 onto tube 1, now 1,1,1,1, which completes the stage.
        d.tap(TUBE3, MIDDLE);
        d.tap(TUBE1, MIDDLE);
        // the win is posted on a java.util.Timer after 1000 ms of real time
        for (int i = 0; i < 50 && !(d.stage().getActors().peek() instanceof GameWinPopup); i++) {
            Thread.sleep(100);
            d.frame();
        }

        assertEquals(2, count(d, SortBallParticleEffectActor.class));
        assertTrue(d.stage().getActors().peek() instanceof GameWinPopup);
        assertEquals(gold + 35, Player.gold(d));
        // Winning stage 1 stores the next stage number, 2.
        assertEquals(2, d.game().getLocalStorage("vsortballstage"));
        d.tap(d.find("win_bt_next.png"));
        assertEquals(2, ((SortBallPlayScreen) d.screen()).vCurrentStage);
    }

    @Test
    public void extraTubeVideoEndsWithNewEmptyTube() {
        Device d = Device.start();
        openSortBalls(d);
        assertEquals(3, tubes(d).size());

        d.tap(d.find("play_bt_hint.png"));
        d.frames(2);

        List<TubeSprite> tubes = tubes(d);
        assertEquals(4, tubes.size());
        // Index 3 is the last tube in drawing order, taken as the one just added.
        TubeSprite extra = tubes.get(3);
        assertEquals(0, extra.CountItem);
        d.tap(d.find("common_popup_bt_ok.png")); // "+1 tube"
        d.tap(tubes.get(0)); // the tubes are laid out again for four
        // The ball picked from the first tube drops into the empty extra tube, so its count goes
        // from 0 to 1.
        d.tap(extra);
        assertEquals(1, extra.CountItem);
    }

    /** A new player goes straight to stage 1. */
    private static void openSortBalls(Device d) {
        Player.open(d, 13);
        d.frameUntil("SortBallPlayScreen", 10);
        assertEquals(1, ((SortBallPlayScreen) d.screen()).vCurrentStage);
    }

    private static List<TubeSprite> tubes(Device d) {
        List<TubeSprite> tubes = new ArrayList<>();
        for (Actor actor : d.visibleActors()) {
            if (actor instanceof TubeSprite) {
                tubes.add((TubeSprite) actor);
            }
        }
        return tubes;
    }

    /**
     * Counts only visible actors, and subclasses match too because isInstance is used.
     */
    private static int count(Device d, Class<?> type) {
        int n = 0;
        for (Actor actor : d.visibleActors()) {
            n += type.isInstance(actor) ? 1 : 0;
        }
        return n;
    }
}
