/*
 * Builds a full-screen shop dialog with four ShopItem rows offering 500, 1000, 2500 and 5000 gold.
 * Each row's price text comes from the control object, looked up by that row's product id.
 * Clicking a row plays the click sound when sound is on and asks the control to open billing for
 * the same id. The close button, placed under the window, pulses on press and, on release, sets
 * the state to PLAY and removes the popup. If any step throws, the exception is caught and nothing
 * more runs, so the popup may be left partly built.
 */
package com.selnora.maze.objects.maze;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.corelib.enums.GameState;
import com.selnora.maze.main.MainGame;

public class ShopPopup extends Group {
    // -----------------------------------------------------------------------
    // CÁC PHẦN TỬ HIỂN THỊ
    // -----------------------------------------------------------------------
    private Group root;
    private Image mBackground;
    private Image mWindow;
    private Button btClose;
    private ShopItem mShopItem1;
    private ShopItem mShopItem2;
    private ShopItem mShopItem3;
    private ShopItem mShopItem4;
    private Sound sClick;

    // -----------------------------------------------------------------------
    // KHỞI TẠO
    // -----------------------------------------------------------------------
    public ShopPopup(float width, float height) {

        try {

            root = this;

            mBackground = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/common_background.png"));
            mWindow = new Image(CoreAssets.getInstance().getTexture("images/shop/shop_bg.png"));
            btClose = new Button(new TextureRegionDrawable(new TextureRegion(
                    CoreAssets.getInstance().getTexture("images/shop/shop_bt_close.png"))));

            // Each row's product id suffix matches its index, and the same id must be used in that
            // row's billing call below.
            mShopItem1 = new ShopItem(500, MainGame.getInstance().getControl().getValueUnitPrice("com.selnora.maze.buypackgold1"));
            mShopItem2 = new ShopItem(1000, MainGame.getInstance().getControl().getValueUnitPrice("com.selnora.maze.buypackgold2"));
            mShopItem3 = new ShopItem(2500, MainGame.getInstance().getControl().getValueUnitPrice("com.selnora.maze.buypackgold3"));
            mShopItem4 = new ShopItem(5000, MainGame.getInstance().getControl().getValueUnitPrice("com.selnora.maze.buypackgold4"));

            mBackground.setSize(width, height);
            mBackground.setPosition(0, 0);
            mWindow.setPosition(width / 2 - mWindow.getWidth() / 2, height / 2 - mWindow.getHeight() / 2);
            // Centres the close button horizontally across the window's bottom edge, with half of
            // it above the edge and half below.
            btClose.setPosition(width / 2 - btClose.getWidth() / 2, mWindow.getY() - btClose.getHeight() / 2);
            // Rows are stacked upward from the close button, with item4 lowest and item1 highest.
            // Each row sits 1.15 row heights above the one below it. For example, with the close
            // button at y = 100 and 80 high and rows 100 high, the rows sit at 220, 335, 450 and
            // 565.
            mShopItem4.setPosition(width / 2 - mShopItem4.getWidth() / 2, btClose.getY() + btClose.getHeight() * 1.5f);
            mShopItem3.setPosition(mShopItem4.getX(), mShopItem4.getY() + mShopItem3.getHeight() * 1.15f);
            mShopItem2.setPosition(mShopItem3.getX(), mShopItem3.getY() + mShopItem2.getHeight() * 1.15f);
            mShopItem1.setPosition(mShopItem2.getX(), mShopItem2.getY() + mShopItem1.getHeight() * 1.15f);

            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");

            // The addActor order sets the draw order, so the rows are drawn above the window.
            addActor(mBackground);
            addActor(mWindow);
            addActor(btClose);
            addActor(mShopItem1);
            addActor(mShopItem2);
            addActor(mShopItem3);
            addActor(mShopItem4);

            setSize(width, height);

            // -------------------------------------------------------------------
            // THIẾT LẬP CÁC SỰ KIỆN
            // -------------------------------------------------------------------

            mShopItem1.addListener(new ClickListener() {

                // A ClickListener fires only when the press and release both land on the row. It
                // runs alongside the row's own pulse listener on the same actor.
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }

                    // Billing is opened for the id whose price this row shows.
                    MainGame.getInstance().getControl().showBillingPopUp("com.selnora.maze.buypackgold1");
                }
            });

            mShopItem2.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {

                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }

                    MainGame.getInstance().getControl().showBillingPopUp("com.selnora.maze.buypackgold2");
                }
            });

            mShopItem3.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {

                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }

                    MainGame.getInstance().getControl().showBillingPopUp("com.selnora.maze.buypackgold3");
                }
            });

            mShopItem4.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {

                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }

                    MainGame.getInstance().getControl().showBillingPopUp("com.selnora.maze.buypackgold4");
                }
            });

            // Nút bấm có hoạt ảnh
            btClose.setTransform(true);
            btClose.setOrigin(Align.center);
            btClose.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Pulses the close button to 1.2 times its size over 0.05 s, then back over
                    // 0.05 s, about its centre.
                    btClose.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.05F, Interpolation.sine), Actions.scaleTo(1, 1, 0.05F)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // Sets the game state to PLAY before detaching the popup from its parent.
                    MainGame.getInstance().state = GameState.PLAY;
                    root.remove();
                }
            });

        } catch (Exception e) {
        }
    }
}
