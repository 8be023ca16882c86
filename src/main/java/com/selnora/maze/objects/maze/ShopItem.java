/*
 * Draws one shop row: a background image with a coin icon, a "<gold> Gold" label, and a price tag
 * showing the given price text. The group takes the size of its background. A touch plays a short
 * scale pulse, while any purchase action is attached by the code that creates the row, as
 * ShopPopup does. If any step throws, the exception is logged and the row stays partly built.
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

public class ShopItem extends Group {

    // -----------------------------------------------------------------------
    // CÁC PHẦN TỬ HIỂN THỊ
    // -----------------------------------------------------------------------
    public int mGold;
    /**
     * The price text is shown as given, with no formatting.
     */
    public String mPrice;
    /**
     * The touch listener uses this reference to animate the row, because "this" inside the
     * listener is the listener.
     */
    private Group root;
    private Image button;
    private Image imgGoldIcon;
    private Image btPrice;
    private Label lbPrice;
    private Label lbGold;
    // -----------------------------------------------------------------------
    // KHỞI TẠO
    // -----------------------------------------------------------------------
    public ShopItem(int vGold, String vPrice) {
        try {

            root = this;

            mGold = vGold;
            mPrice = vPrice;

            button = new Image(CoreAssets.getInstance().getTexture("images/shop/shop_item_bg.png"));
            imgGoldIcon = new Image(CoreAssets.getInstance().getTexture("images/shop/shop_coin.png"));
            // The coin's left margin equals half the row height, and the coin is centred
            // vertically.
            imgGoldIcon.setPosition(button.getHeight() / 2, button.getHeight() / 2 - imgGoldIcon.getHeight() / 2);

            btPrice = new Image(CoreAssets.getInstance().getTexture("images/shop/shop_price_bg.png"));
            // Right-aligns the price tag with a gap of a tenth of its width. For example, a
            // 400-wide row and a 100-wide tag give x = 290.
            btPrice.setPosition(button.getWidth() - btPrice.getWidth() * 1.1f, button.getHeight() / 2 - btPrice.getHeight() / 2);

            lbPrice = new Label(mPrice, CoreAssets.getInstance().getSkin(), "default3");
            // Centres the price label horizontally on the tag and places its bottom one label
            // height above the tag's bottom.
            lbPrice.setPosition(btPrice.getX() + btPrice.getWidth() / 2 - lbPrice.getWidth() / 2, btPrice.getY() + lbPrice.getHeight());
            lbPrice.setColor(Color.WHITE);
            lbPrice.setAlignment(Align.center);
            lbPrice.setFontScale(0.95f);

            lbGold = new Label(mGold + " Gold", CoreAssets.getInstance().getSkin(), "default3");
            // Starting two coin widths from the coin's x leaves a gap one coin wide between the
            // icon and the text.
            lbGold.setPosition(imgGoldIcon.getX() + imgGoldIcon.getWidth() * 2, button.getHeight() / 2 - lbGold.getHeight() / 2);
            // A grey colour made of the components 118, 124 and 124 out of 255, with full alpha.
            lbGold.setColor(118f / 255f, 124f / 255f, 124f / 255f, 1.0f);
            lbGold.setAlignment(Align.center);
            lbGold.setFontScale(1.0f);

            addActor(button);
            addActor(imgGoldIcon);
            addActor(lbGold);
            addActor(btPrice);
            addActor(lbPrice);
            setSize(button.getWidth(), button.getHeight());

            // Nút bấm có hoạt ảnh
            setTransform(true);
            // Transform and a centred origin make the pulse below scale the whole row about its
            // middle.
            setOrigin(Align.center);
            addListener(new InputListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    // Grows the row to 1.2 times its size over 0.05 s, then returns it to normal
                    // over 0.05 s.
                    root.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.05F, Interpolation.sine), Actions.scaleTo(1, 1, 0.05F)));

                    return true;
                }
            });

        } catch (Exception eEx) {

            Gdx.app.log("CHECKCM", "CMLINE");
        }
    }

    /**
     * Pads values from 0 to 9 to two digits: 7 gives "07", 12 gives "12" and -3 gives "-3".
     */
    private String getRoundTenNumber(int val) {

        String result = "";

        if (val >= 0 && val < 10) {
            result = "0" + val;
        } else {
            result = val + "";
        }

        return result;
    }
}
