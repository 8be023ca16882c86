/*
 * Starts the program up to the menu and checks that every game in the list has its label, and that
 * five of the skin's label styles carry a font. It then starts the program a second time. The
 * first start's assets must be disposed, and the new start must load them again.
 */
package com.selnora.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.selnora.maze.assets.CoreAssets;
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
        // Each name must appear among device.labels(), the text the menu shows; the failure
        // message prints all labels found.
        String[] games = {"1 Stroke", "Unblock Car", "Maze", "Sort Balls", "2048 Village", "Link Nums",
                "Draw Fill", "2048 Reborn", "Ordering", "Woody Match", "Wood Block", "Hexa", "Color Blocks", "Fit Block"};
        for (String game : games) {
            assertTrue(game + " missing from " + device.labels(), device.labels().contains(game));
        }
        Skin skin = CoreAssets.getInstance().getSkin();
        for (String style : new String[]{"default", "default2", "default3", "utmavobold", "utmavobold128"}) {
            assertNotNull(style, skin.get(style, Label.LabelStyle.class).font);
        }

        // closed and opened again: the first start's manager is disposed, not left loaded
        Texture first = CoreAssets.getInstance().getTexture(CoreAssets.TEXTURE_MENU_menu_bg);
        Device.start();
        // A disposed texture's GL handle reads 0, while the second start's own menu background has
        // a live, non-zero handle.
        assertEquals(0, first.getTextureObjectHandle());
        assertNotEquals(0, CoreAssets.getInstance().getTexture(CoreAssets.TEXTURE_MENU_menu_bg).getTextureObjectHandle());
    }
}
