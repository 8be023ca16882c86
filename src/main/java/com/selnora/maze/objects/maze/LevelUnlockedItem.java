package com.selnora.maze.objects.maze;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;

/**
 * Level-select tile showing the level number and, once unlocked, the stages done out of 50, over
 * the stage tile images: locked, playing for the current level, unlock for a done one. The press
 * only plays a scale animation; the owner adds listeners to handle selection.
 */
public class LevelUnlockedItem extends Group {

    // -----------------------------------------------------------------------
    // CÁC PHẦN TỬ HIỂN THỊ
    // -----------------------------------------------------------------------
    public int levelNumber;

    private Group root;
    private Image button;
    private int locked;
    private Label level;
    private Label stages;

    // -----------------------------------------------------------------------
    // KHỞI TẠO
    // -----------------------------------------------------------------------
    public LevelUnlockedItem(final int vLevel, final int vStagesDone, final int vLock, int vCurrent) {
        try {
            root = this;
            locked = vLock;
            levelNumber = vLevel;

            // A vLock of 1 picks the locked icon. Otherwise, a vCurrent of 0 picks the unlock icon
            // of a done level and any other value the playing icon of the current one.
            if (vLock == 1) {
                button = new Image(CoreAssets.getInstance().getTexture("images/stage/stage_ic_locked.png"));
            } else {
                if (vCurrent == 0) {
                    button = new Image(CoreAssets.getInstance().getTexture("images/stage/stage_ic_unlock.png"));
                } else {
                    button = new Image(CoreAssets.getInstance().getTexture("images/stage/stage_ic_playing.png"));
                }
            }
            // Every look is drawn at the size of the unlock image, so all tiles have the same
            // height whatever the three images measure.
            Texture vFrame = CoreAssets.getInstance().getTexture("images/stage/stage_ic_unlock.png");
            button.setSize(vFrame.getWidth(), vFrame.getHeight());

            level = new Label(vLevel + "", CoreAssets.getInstance().getSkin(), "default3");
            level.setColor(Color.BLACK);
            level.setAlignment(Align.center);
            level.setFontScale(1.5f);

            // For example, 7 stages done reads "07/50".
            stages = new Label(getNumberStage(vStagesDone) + "/50", CoreAssets.getInstance().getSkin(), "default3");
            stages.setColor(Color.BLACK);
            stages.setAlignment(Align.center);
            stages.setFontScale(0.6f);

            addActor(button);
            // Level 0 is the trailing tile LevelScreen adds after the last level; it shows no
            // text.
            if (levelNumber > 0) {
                addActor(level);
                if (locked != 1) {
                    addActor(stages);
                }
            }

            // Locked tiles centre the number vertically. Other tiles place the number's bottom at
            // mid-height, so it sits in the upper half, with the stages done just below it.
            if (locked == 1) {
                level.setPosition(button.getWidth() / 2 - level.getWidth() / 2, button.getHeight() / 2 - level.getHeight() / 2);
            } else {
                level.setPosition(button.getWidth() / 2 - level.getWidth() / 2, button.getHeight() / 2);
                stages.setPosition(button.getWidth() / 2 - stages.getWidth() / 2, button.getHeight() / 2 - stages.getHeight());
            }
            setSize(button.getWidth(), button.getHeight());

            // Nút bấm có hoạt ảnh
            setTransform(true);
            setOrigin(Align.center);
            addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Scales to 1.2x and back over 0.1 s around the centred origin set above.
                    root.addAction(Actions.sequence(
                            Actions.scaleTo(1.2F, 1.2F, 0.05F, Interpolation.sine),
                            Actions.scaleTo(1, 1, 0.05F)
                    ));
                    // Returning true keeps the touch on this tile until it is released.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                }
            });

        } catch (Exception eEx) {

            Gdx.app.log("CHECKCM", "LEVELITEM");
        }
    }

    /**
     * Pads 0 to 9 to two digits: 7 gives "07" and 50 stays "50".
     */
    private String getNumberStage(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return value + "";
    }
}
