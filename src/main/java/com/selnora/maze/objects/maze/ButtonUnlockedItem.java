/*
 * Builds a tappable menu tile over a background image picked by texture index. When gameId is
 * positive, the tile also shows a game icon, a play icon and an "NN/300" level label, with the
 * name left-aligned beside the icon; otherwise only the name is shown, centered. The group's size
 * equals the background image. A touch plays a quick scale pulse about its center, and nothing
 * else happens on touch.
 */
package com.selnora.maze.objects.maze;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;

public class ButtonUnlockedItem extends Group {
    /**
     * gameId > 0 is the single switch for creating and adding the icon, the play icon and the
     * level label.
     */
    public int gameId, levelNumber;
    private Image button, playIcon, gameIcon;
    /**
     * Captures the group so the anonymous listener, where this means the listener, can run actions
     * on it.
     */
    private Group root = this;
    private Label level, gameName;

    public ButtonUnlockedItem(final int _id, final String _game_name, final int _level, final String _game_icon, int _id_texture) {
        gameId = _id;
        levelNumber = _level;
        button = new Image(CoreAssets.getInstance().getTexture(getAssetName(_id_texture)));
        playIcon = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_bt_play.png"));
        if (gameId > 0)
            gameIcon = new Image(CoreAssets.getInstance().getTexture(_game_icon));
        gameName = new Label(_game_name, CoreAssets.getInstance().getSkin(), "utmavobold");
        // Always built, even when not added; level 7 reads "07/300".
        level = new Label(getNumberLevel(_level) + "/300", CoreAssets.getInstance().getSkin(), "utmavobold");
        addActor(button);
        addActor(gameName);
        if (gameId > 0) {
            addActor(gameIcon);
            addActor(playIcon);
            addActor(level);
        }
        // Matching the background size makes the centered origin and the touch bounds follow the
        // button image.
        setSize(button.getWidth(), button.getHeight());
        if (gameId > 0) {
            // The icon is a square 80% of the tile height, vertically centered and 10 units from
            // the left: a height of 100 gives 80x80 at (10, 10).
            gameIcon.setSize(button.getHeight() * 0.8f, button.getHeight() * 0.8f);
            gameIcon.setPosition(10, button.getHeight() / 2 - gameIcon.getHeight() / 2);
            gameName.setAlignment(Align.left);
            // The name starts a quarter icon-width past the icon, so the 80-wide icon above puts
            // it at x = 110, just above the vertical middle.
            gameName.setPosition(gameIcon.getX() + gameIcon.getWidth() + (gameIcon.getWidth() * 0.25f), button.getHeight() / 2 + gameName.getHeight() / 4);
        } else {
            gameName.setAlignment(Align.center);
            // Without an icon, the name is centered in both directions.
            gameName.setPosition(button.getWidth() / 2 - gameName.getWidth() / 2, button.getHeight() / 2 - gameName.getHeight() / 2);
        }
        gameName.setColor(1, 1, 1, 1);
        // Placed near the bottom right using the label's size before the 0.68 font scale below is
        // set: a 60-wide label sits at x = tileWidth - 72.
        level.setPosition(button.getWidth() - level.getWidth() * 1.2f, (level.getHeight() / 4) * 0.68f);
        level.setAlignment(Align.center);
        level.setFontScale(0.68f);
        level.setColor(1, 1, 1, 1f);
        // The play icon is centered horizontally on the level label and vertically on the name's y
        // position.
        playIcon.setPosition(level.getX() + level.getWidth() / 2 - playIcon.getWidth() / 2, gameName.getY() - playIcon.getHeight() / 2);

        // Group transform must be on for the scale actions to affect drawing, and the centered
        // origin makes the pulse grow from the middle.
        setTransform(true);
        setOrigin(Align.center);
        addListener(new InputListener() {
                        // Returning true claims the touch so touchUp is delivered. The pulse goes
                        // to 1.2 over 0.05 s with sine easing and back over 0.05 s, then runs an
                        // empty step.
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            root.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                                    Actions.scaleTo(1f, 1f, 0.05f),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    })
                            ));
                            return true;
                        }

                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                        }
                    }
        );
    }

    /**
     * Zero-pads single digits only: 5 gives "05", while 12 and 300 stay as they are.
     */
    private String getNumberLevel(int _level) {
        if (_level < 10) {
            return "0" + _level;
        } else return _level + "";
    }

    /**
     * Maps a texture index to a menu image: 0 gives lv0, 1..21 cycle lv1..lv7 (so 9 gives lv2),
     * 22..25 give lv1..lv4, 26..46 cycle lv1..lv7 again, and 47..50 give lv1..lv4.
     */
    private String getAssetName(int _id) {
        if (_id == 0)
            return "images/menu/menu_ic_lv0.png";
        else if (_id == 1)
            return "images/menu/menu_ic_lv1.png";
        else if (_id == 2)
            return "images/menu/menu_ic_lv2.png";
        else if (_id == 3)
            return "images/menu/menu_ic_lv3.png";
        else if (_id == 4)
            return "images/menu/menu_ic_lv4.png";
        else if (_id == 5)
            return "images/menu/menu_ic_lv5.png";
        else if (_id == 6)
            return "images/menu/menu_ic_lv6.png";
        else if (_id == 7)
            return "images/menu/menu_ic_lv7.png";
        else if (_id == 8)
            return "images/menu/menu_ic_lv1.png";
        else if (_id == 9)
            return "images/menu/menu_ic_lv2.png";
        else if (_id == 10)
            return "images/menu/menu_ic_lv3.png";
        else if (_id == 11)
            return "images/menu/menu_ic_lv4.png";
        else if (_id == 12)
            return "images/menu/menu_ic_lv5.png";
        else if (_id == 13)
            return "images/menu/menu_ic_lv6.png";
        else if (_id == 14)
            return "images/menu/menu_ic_lv7.png";
        else if (_id == 15)
            return "images/menu/menu_ic_lv1.png";
        else if (_id == 16)
            return "images/menu/menu_ic_lv2.png";
        else if (_id == 17)
            return "images/menu/menu_ic_lv3.png";
        else if (_id == 18)
            return "images/menu/menu_ic_lv4.png";
        else if (_id == 19)
            return "images/menu/menu_ic_lv5.png";
        else if (_id == 20)
            return "images/menu/menu_ic_lv6.png";
        else if (_id == 21)
            return "images/menu/menu_ic_lv7.png";
        else if (_id == 22)
            return "images/menu/menu_ic_lv1.png";
        else if (_id == 23)
            return "images/menu/menu_ic_lv2.png";
        else if (_id == 24)
            return "images/menu/menu_ic_lv3.png";
        else if (_id == 25)
            return "images/menu/menu_ic_lv4.png";
        else if (_id == 26)
            return "images/menu/menu_ic_lv1.png";
        else if (_id == 27)
            return "images/menu/menu_ic_lv2.png";
        else if (_id == 28)
            return "images/menu/menu_ic_lv3.png";
        else if (_id == 29)
            return "images/menu/menu_ic_lv4.png";
        else if (_id == 30)
            return "images/menu/menu_ic_lv5.png";
        else if (_id == 31)
            return "images/menu/menu_ic_lv6.png";
        else if (_id == 32)
            return "images/menu/menu_ic_lv7.png";
        else if (_id == 33)
            return "images/menu/menu_ic_lv1.png";
        else if (_id == 34)
            return "images/menu/menu_ic_lv2.png";
        else if (_id == 35)
            return "images/menu/menu_ic_lv3.png";
        else if (_id == 36)
            return "images/menu/menu_ic_lv4.png";
        else if (_id == 37)
            return "images/menu/menu_ic_lv5.png";
        else if (_id == 38)
            return "images/menu/menu_ic_lv6.png";
        else if (_id == 39)
            return "images/menu/menu_ic_lv7.png";
        else if (_id == 40)
            return "images/menu/menu_ic_lv1.png";
        else if (_id == 41)
            return "images/menu/menu_ic_lv2.png";
        else if (_id == 42)
            return "images/menu/menu_ic_lv3.png";
        else if (_id == 43)
            return "images/menu/menu_ic_lv4.png";
        else if (_id == 44)
            return "images/menu/menu_ic_lv5.png";
        else if (_id == 45)
            return "images/menu/menu_ic_lv6.png";
        else if (_id == 46)
            return "images/menu/menu_ic_lv7.png";
        else if (_id == 47)
            return "images/menu/menu_ic_lv1.png";
        else if (_id == 48)
            return "images/menu/menu_ic_lv2.png";
        else if (_id == 49)
            return "images/menu/menu_ic_lv3.png";
        else if (_id == 50)
            return "images/menu/menu_ic_lv4.png";
        // Any index outside 0..50, negatives included, falls back to lv1.
        return "images/menu/menu_ic_lv1.png";
    }

    /**
     * Level-screen counterpart: 0..4 map to level_ic_lv0..lv4, and anything else maps to lv1.
     */
    private String getAssetName2(int _id) {
        if (_id == 0)
            return "images/level/level_ic_lv0.png";
        else if (_id == 1)
            return "images/level/level_ic_lv1.png";
        else if (_id == 2)
            return "images/level/level_ic_lv2.png";
        else if (_id == 3)
            return "images/level/level_ic_lv3.png";
        else if (_id == 4)
            return "images/level/level_ic_lv4.png";
        return "images/level/level_ic_lv1.png";
    }
}
