/*
 * Checks Settings in two parts: the Unblock layouts from getLevel and the per-game level counts
 * from getMaxLevel. Each of the ten layouts is checked for piece types, for exactly one main car
 * on row 2, and for solvability. Solvability comes from a breadth-first search over piece offsets,
 * where board rebuilds the 6x6 occupancy for each state and fails on an overlap or an
 * out-of-bounds piece. The copy test compares layouts through text, one id, x, y and type per
 * piece.
 */
package com.selnora.maze.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.selnora.maze.screens.unblock.CarMap;
import com.selnora.maze.screens.unblock.CarPossition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The rules Unblock and Wood Block rest on: legal, winnable, repeatable boards; the menu's level counts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Settings settings = new Settings();

    @Test
    public void everyLayoutIsALegalWinnableBoard() {
        for (int stage = 1; stage <= 10; stage++) {
            List<CarPossition> pieces = settings.getLevel(stage).pieces;
            int mainCars = 0;
            for (CarPossition piece : pieces) {
                // Types 1 to 3 are two cells long and 4 and 5 three. Types 3 and 5 are vertical.
                assertTrue("stage " + stage + " type " + piece.pType, piece.pType >= 1 && piece.pType <= 5);
                if (piece.pType == 1) {
                    mainCars++;
                    // Row 2 is the row the search drives the main car along to x 4.
                    assertEquals("stage " + stage + " main car row", 2, piece.y);
                }
            }
            assertEquals("stage " + stage + " main cars", 1, mainCars);
            // The result is -1 when the layout is unsolvable and 0 when it is already solved, so
            // this rejects both.
            assertTrue("stage " + stage + " cannot be won", fewestSlides(pieces) >= 1);
        }
    }

    @Test
    public void aStageGetsAFreshCopyOfOneLayoutAndStagesWrap() {
        CarMap first = settings.getLevel(3);
        CarMap again = settings.getLevel(3);
        assertNotSame(first, again);
        // The map and its pieces are new objects on each call, so changing one stage's pieces
        // leaves later getLevel calls unaffected.
        assertNotSame(first.pieces.get(0), again.pieces.get(0));
        assertEquals(text(first), text(again));
        // Stages wrap with period ten: 11 gives 1, 20 gives 10, and 0 also gives 10.
        assertEquals(text(settings.getLevel(1)), text(settings.getLevel(11)));
        assertEquals(text(settings.getLevel(10)), text(settings.getLevel(20)));
        assertEquals(text(settings.getLevel(10)), text(settings.getLevel(0)));
        assertFalse(text(settings.getLevel(1)).equals(text(settings.getLevel(2))));
    }

    @Test
    public void maxLevelFollowsTheGamesConstantsAndIsZeroWithoutOne() {
        assertEquals(Configurations.MAX_LEVEL_UNBLOCK, settings.getMaxLevel(5));
        assertEquals(Configurations.MAX_LEVEL_FILL, settings.getMaxLevel(6));
        assertEquals(Configurations.MAX_LEVEL_SORTBALL, settings.getMaxLevel(13));
        assertEquals(Configurations.MAX_LEVEL_WOODY, settings.getMaxLevel(16));
        // Games without a level count (7, 18) and numbers outside 1 to 20 (0, 21) give 0.
        assertEquals(0, settings.getMaxLevel(7));
        assertEquals(0, settings.getMaxLevel(18));
        assertEquals(0, settings.getMaxLevel(0));
        assertEquals(0, settings.getMaxLevel(21));
    }

    private static String text(CarMap map) {
        StringBuilder out = new StringBuilder();
        for (CarPossition p : map.pieces) {
            out.append(p.id).append(',').append(p.x).append(',').append(p.y).append(',').append(p.pType).append(';');
        }
        return out.toString();
    }

    private static boolean vertical(CarPossition piece) {
        return piece.pType == 3 || piece.pType == 5;
    }

    /**
     * The 6x6 board with each piece at its position along its axis (x, or y if vertical); fails
     * on a piece out of bounds or over another.
     */
    private static boolean[][] board(List<CarPossition> pieces, int[] at) {
        boolean[][] used = new boolean[6][6];
        for (int i = 0; i < pieces.size(); i++) {
            CarPossition p = pieces.get(i);
            for (int k = 0; k < (p.pType < 4 ? 2 : 3); k++) {
                // at[i] is the offset along the piece's axis, and the other coordinate comes from
                // the layout. For example, a vertical length-3 piece at x 1 with at[i] 2 covers
                // (1,2), (1,3) and (1,4).
                int x = vertical(p) ? p.x : at[i] + k;
                int y = vertical(p) ? at[i] + k : p.y;
                assertTrue("piece " + p.id + " out of bounds", x >= 0 && x < 6 && y >= 0 && y < 6);
                assertFalse("piece " + p.id + " overlaps", used[x][y]);
                used[x][y] = true;
            }
        }
        return used;
    }

    /** Fewest slides (one piece, any free distance) until the main car reaches x 4; -1 if never. */
    private static int fewestSlides(List<CarPossition> pieces) {
        int[] start = new int[pieces.size()];
        int main = 0;
        for (int i = 0; i < start.length; i++) {
            CarPossition p = pieces.get(i);
            start[i] = vertical(p) ? p.y : p.x;
            // Keeps the index of the last type-1 piece; the caller has already checked that there
            // is exactly one.
            main = p.pType == 1 ? i : main;
        }
        // States are keyed by Arrays.toString, because int arrays compare by identity in a set.
        Set<String> seen = new HashSet<>(Arrays.asList(Arrays.toString(start)));
        List<int[]> level = Arrays.asList(start);
        // Each round is one slide deeper, so the first state found with the main car at x 4 has
        // the fewest slides.
        for (int depth = 0; !level.isEmpty(); depth++) {
            List<int[]> next = new ArrayList<>();
            for (int[] at : level) {
                // At x 4 the two-cell main car fills columns 4 and 5, the right edge.
                if (at[main] == 4) {
                    return depth;
                }
                // Rebuilt for every state. This also asserts that the state is legal.
                boolean[][] used = board(pieces, at);
                for (int i = 0; i < at.length; i++) {
                    CarPossition p = pieces.get(i);
                    int length = p.pType < 4 ? 2 : 3;
                    for (int step = -1; step <= 1; step += 2) {
                        // Walks one cell at a time until blocked. Each free offset on the way is a
                        // separate one-slide move.
                        for (int to = at[i] + step; ; to += step) {
                            // The leading cell is to + length - 1 when moving right or down, and
                            // to when moving left or up. For example, a length-2 piece at x 1
                            // moving right checks cell 3 for to = 2. The piece's own cells never
                            // lie ahead, so its own marks in used don't block it.
                            int cell = step > 0 ? to + length - 1 : to;
                            if (cell < 0 || cell > 5 || (vertical(p) ? used[p.x][cell] : used[cell][p.y])) {
                                break;
                            }
                            int[] moved = at.clone();
                            moved[i] = to;
                            // A repeated state is dropped, so each state is expanded once and the
                            // finite state space ends the loop.
                            if (seen.add(Arrays.toString(moved))) {
                                next.add(moved);
                            }
                        }
                    }
                }
            }
            level = next;
        }
        return -1;
    }
}
