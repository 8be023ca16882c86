package com.selnora.maze.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.selnora.maze.Player;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.device.Device;
import com.selnora.maze.screens.woody.WoodyGroup;
import com.selnora.maze.screens.woody.WoodyItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Woody Match (16) and Color Blocks (18), opened from the menu: the random tray's pieces are dragged
 * onto the 8x8 board until a drop fills a row or column, which must clear and score 10 a line.
 */
@RunWith(RobolectricTestRunner.class)
public class WoodyColorBlocksTest {

    private static final int N = 8;
    /** Board origin and cell size in stage pixels (y up). */
    private static final float X0 = 132, Y0 = 633, TS = 102;

    @Test
    public void woodyMatchClearsAFilledLineForTenPoints() {
        fillALine(16, "WoodyPlayScreen");
    }

    @Test
    public void colorBlocksClearsAFilledLineForTenPoints() {
        fillALine(18, "ColorBlocksPlayScreen");
    }

    private void fillALine(int gameId, String screen) {
        Device d = Device.start();
        Player.open(d, gameId);
        assertEquals(screen, d.screenName());
        Player.frameUntil(d, () -> !tray(d).isEmpty());
        assertEquals(3, tray(d).size());
        assertEquals("0", score(d));

        int lines = 0;
        for (int drop = 0; drop < 20 && lines == 0; drop++) {
            // Of every piece and cell that fits, take the one that leaves the fullest line.
            boolean[][] board = board(d), after = null;
            WoodyGroup piece = null;
            int px = 0, py = 0, best = -1;
            for (WoodyGroup p : tray(d)) {
                for (int y = 0; y + p.myHeight <= N; y++) {
                    for (int x = 0; x + p.myWidth <= N; x++) {
                        boolean[][] b = place(board, p.myArray, x, y);
                        if (b != null && fullest(b) > best) {
                            best = fullest(b);
                            after = b;
                            piece = p;
                            px = x;
                            py = y;
                        }
                    }
                }
            }
            assertNotNull("no piece fits", piece);
            Vector2 from = d.centre(piece);
            // The piece is carried one cell above the finger, centred on it.
            d.drag(from.x, from.y, X0 + (px + 0.5f) * TS + piece.myWidth * TS / 2,
                    1920 - (Y0 + (py - 0.5f) * TS));
            d.waitSeconds(0.7f);

            lines = best == N ? clearFullLines(after) : 0;
            assertArrayEquals("board after drop " + drop, after, board(d));
        }
        assertTrue("no line filled", lines > 0);
        assertEquals(String.valueOf(10 * lines), score(d));
    }

    /** The tray: pieces still draggable. */
    private static List<WoodyGroup> tray(Device d) {
        List<WoodyGroup> pieces = new ArrayList<>();
        for (Actor a : d.visibleActors()) {
            if (a instanceof WoodyGroup && ((WoodyGroup) a).draggable) {
                pieces.add((WoodyGroup) a);
            }
        }
        return pieces;
    }

    /** The cells that show a placed block (row 0 at the bottom). */
    private static boolean[][] board(Device d) {
        boolean[][] b = new boolean[N][N];
        for (Actor a : d.visibleActors()) {
            if (a instanceof WoodyItem && !((WoodyGroup) a.getParent()).draggable) {
                b[((WoodyItem) a).mY][((WoodyItem) a).mX] = true;
            }
        }
        return b;
    }

    private static String score(Device d) {
        Label.LabelStyle style = CoreAssets.getInstance().getSkin().get("utmavobold", Label.LabelStyle.class);
        for (Actor a : d.visibleActors()) {
            if (a instanceof Label && ((Label) a).getStyle() == style) {
                return ((Label) a).getText().toString();
            }
        }
        throw new AssertionError("no score label");
    }

    /** The board with the piece (rows bottom first) at (x, y), or null if a cell is taken. */
    private static boolean[][] place(boolean[][] board, int[][] cells, int x, int y) {
        boolean[][] b = new boolean[N][];
        for (int r = 0; r < N; r++) {
            b[r] = board[r].clone();
        }
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                if (cells[r][c] > 0) {
                    if (b[y + r][x + c]) {
                        return null;
                    }
                    b[y + r][x + c] = true;
                }
            }
        }
        return b;
    }

    /** The most blocks in any one row or column. */
    private static int fullest(boolean[][] b) {
        int most = 0;
        for (int i = 0; i < N; i++) {
            int row = 0, col = 0;
            for (int j = 0; j < N; j++) {
                row += b[i][j] ? 1 : 0;
                col += b[j][i] ? 1 : 0;
            }
            most = Math.max(most, Math.max(row, col));
        }
        return most;
    }

    /** Empties every full row and column at once; returns how many there were. */
    private static int clearFullLines(boolean[][] b) {
        boolean[] rows = new boolean[N], cols = new boolean[N];
        int lines = 0;
        for (int i = 0; i < N; i++) {
            rows[i] = cols[i] = true;
            for (int j = 0; j < N; j++) {
                rows[i] &= b[i][j];
                cols[i] &= b[j][i];
            }
            lines += (rows[i] ? 1 : 0) + (cols[i] ? 1 : 0);
        }
        for (int i = 0; i < N; i++) {
            for (int j = 0; j < N; j++) {
                b[i][j] &= !rows[i] && !cols[j];
            }
        }
        return lines;
    }
}
