/*
 * Draws one level tile for stage selection. It shows a locked icon when vLock is 1. Otherwise it
 * shows an unlock icon when vCount is 0 and a playing icon for any other count. The level number
 * is drawn over the icon in black at 1.5 times scale, centred vertically on locked tiles and in
 * the upper half on the others. A touch plays a short scale pulse. If any step throws, the
 * exception is logged and the tile is left partly built.
 */
package com.selnora.maze.objects.maze;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;

public class StageUnlockedItem extends Group {

    // -----------------------------------------------------------------------
    // CÁC PHẦN TỬ HIỂN THỊ
    // -----------------------------------------------------------------------
    public int levelNumber;

    private Group root;
    private Image button;
    /**
     * Only the value 1 counts as locked, and any other value is drawn as unlocked.
     */
    private int locked;
    private Label level;

    // -----------------------------------------------------------------------
    // KHỞI TẠO
    // -----------------------------------------------------------------------
    public StageUnlockedItem(final int vLevel, final int vLock, int vCount) {
        try {
            root = this;
            locked = vLock;
            levelNumber = vLevel;

            if (vLock == 1) {
                button = new Image(CoreAssets.getInstance().getTexture("images/stage/stage_ic_locked.png"));
                level = new Label(vLevel + "", CoreAssets.getInstance().getSkin(), "default3");
                level.setColor(Color.BLACK);
            } else {
                // vCount affects only the choice of icon, between the unlock and playing textures.
                if (vCount == 0) {
                    button = new Image(CoreAssets.getInstance().getTexture("images/stage/stage_ic_unlock.png"));
                } else {
                    button = new Image(CoreAssets.getInstance().getTexture("images/stage/stage_ic_playing.png"));
                }

                level = new Label(vLevel + "", CoreAssets.getInstance().getSkin(), "default3");
                level.setColor(Color.BLACK);
            }
            addActor(button);
            addActor(level);

            level.setAlignment(Align.center);
            level.setFontScale(1.5f);

            if (locked == 1) {
                // Both coordinates are based on the icon's height. For example, a 120-high icon
                // and a 30x40 label give the position (45, 40), which centres the label on the
                // point (60, 60).
                level.setPosition(button.getHeight() / 2 - level.getWidth() / 2, button.getHeight() / 2 - level.getHeight() / 2);
            } else {
                // Unlocked tiles put the label's bottom at half the icon height, which is y = 60
                // for a 120-high icon, so the number sits in the upper half.
                level.setPosition(button.getHeight() / 2 - level.getWidth() / 2, button.getHeight() / 2);
            }
            // Sizing the group to the icon makes the icon the touch area and puts the centred
            // origin used by the pulse at its middle.
            setSize(button.getWidth(), button.getHeight());

            // Nút bấm có hoạt ảnh
            setTransform(true);
            setOrigin(Align.center);
            addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Grows the tile to 1.2 times its size over 0.05 s, returns it to normal over
                    // 0.05 s, and then runs the Runnable as the last step.
                    root.addAction(Actions.sequence(
                            Actions.scaleTo(1.2F, 1.2F, 0.05F, Interpolation.sine),
                            Actions.scaleTo(1, 1, 0.05F),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {

                                }
                            })
                    ));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                }
            });

        } catch (Exception eEx) {

            Gdx.app.log("CHECKCM", "CMLINE");
        }
    }

    /**
     * Maps indexes 1 to 7 to the matching level icon path. Any other index returns the empty
     * string.
     */
    private String getAssetName(int index) {

        if (index == 1) {
            return "images/level/level_ic_lv1.png";
        } else if (index == 2) {
            return "images/level/level_ic_lv2.png";
        } else if (index == 3) {
            return "images/level/level_ic_lv3.png";
        } else if (index == 4) {
            return "images/level/level_ic_lv4.png";
        } else if (index == 5) {
            return "images/level/level_ic_lv5.png";
        } else if (index == 6) {
            return "images/level/level_ic_lv6.png";
        } else if (index == 7) {
            return "images/level/level_ic_lv7.png";
        }

        return "";
    }
}
