/*
 * Builds a full-screen settings dialog: a backdrop the size of the world, a centred window, a
 * header, "Sound:" and "Music:" labels, OK and close buttons, and one toggle button each for music
 * and sound. The constructor reads the stored "vismuted" and "vissound" flags through MainGame and
 * uses them to choose each toggle's starting icon. It then lays out and adds the actors, and wires
 * their listeners. A toggle click flips its local flag, writes the new value back to storage,
 * swaps the button's icon and passes the new state to MainGame. OK removes the popup and clears
 * vPopupStatus. Close removes it and sets the game state to PLAY.
 */
package com.selnora.maze.objects.maze;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.corelib.enums.GameState;
import com.selnora.maze.main.MainGame;

public class SettingsPopup extends Group {

    // -----------------------------------------------------------------------
    // CẤU HÌNH
    // -----------------------------------------------------------------------
    int vIsMuted = 0;
    /**
     * Together with vIsMuted above, this flag holds 1 when its toggle shows the off icon and 0
     * otherwise. Both flags are overwritten from storage in the constructor, and each click
     * switches its flag between 0 and 1.
     */
    int vIsSound = 0;
    // -----------------------------------------------------------------------
    // CÁC PHẦN TỬ HIỂN THỊ
    // -----------------------------------------------------------------------
    private Group root = this;
    /**
     * These field initialisers run before the constructor body, so every getWidth and getHeight
     * read there returns the natural texture size.
     */
    private Image mBackground = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/common_background.png"));
    private Image mWindow = new Image(CoreAssets.getInstance().getTexture("images/common/common_popup_bg.png"));
    private Button btOk = new Button(new TextureRegionDrawable(new TextureRegion((CoreAssets.getInstance().getTexture("images/onestroke/common/common_popup_bt_ok.png")))));
    private Label txtContent1 = new Label("Sound:", CoreAssets.getInstance().getSkin(), "default");
    private Label txtContent2 = new Label("Music:", CoreAssets.getInstance().getSkin(), "default");
    private Label txtHeader = new Label("Settings", CoreAssets.getInstance().getSkin(), "default");
    private Button btClose = new Button(new TextureRegionDrawable(new TextureRegion((CoreAssets.getInstance().getTexture("images/onestroke/common/play_pause_close.png")))));
    private Sound sClick;
    /**
     * The two toggles are built in the constructor rather than here, because their starting icon
     * depends on the stored flags.
     */
    private Button mMusic;
    private Button mSound;
    // -----------------------------------------------------------------------
    // KHỞI TẠO
    // -----------------------------------------------------------------------
    public SettingsPopup(float worldSizeW, float worldSizeH) {

        mBackground.setSize(worldSizeW, worldSizeH);
        mBackground.setPosition(0, 0);

        // Centres the window in the world. For example, a 480x800 world and a 400x300 window give
        // x = 40 and y = 250.
        mWindow.setPosition(worldSizeW / 2 - mWindow.getWidth() / 2, worldSizeH / 2 - mWindow.getHeight() / 2);
        // Centres OK horizontally and sets its y to the window's bottom minus 1.1 OK heights. Its
        // top therefore sits a tenth of its own height below the window.
        btOk.setPosition(worldSizeW / 2 - btOk.getWidth() / 2, worldSizeH / 2 - mWindow.getHeight() / 2 - btOk.getHeight() * 1.1f);

        txtContent1.setAlignment(Align.left);
        txtContent1.setFontScale(0.7f);
        txtContent1.setColor(Color.BLACK);
        // The Sound row starts at 1/3.5 of the world width, which is about 137 for a width of 480.
        txtContent1.setPosition(worldSizeW / 3.5f, worldSizeH / 2 - txtContent1.getHeight() * 0.15f);

        txtContent2.setAlignment(Align.left);
        txtContent2.setFontScale(0.7f);
        txtContent2.setColor(Color.BLACK);
        // This offset puts the Music row 2.1 label heights below the Sound row, since 2.25 minus
        // 0.15 is 2.1.
        txtContent2.setPosition(worldSizeW / 3.5f, worldSizeH / 2 - txtContent2.getHeight() * 2.25f);

        txtHeader.setAlignment(Align.center);
        txtHeader.setFontScale(1.0f);
        txtHeader.setColor(Color.BLACK);
        // Aligns the header's top with the window's top edge, because y equals the screen centre
        // plus half the window height minus the header height.
        txtHeader.setPosition(worldSizeW / 2 - txtHeader.getWidth() / 2, worldSizeH / 2 - txtHeader.getHeight() + mWindow.getHeight() / 2);

        // Places the close button's centre on the window's top-right corner.
        btClose.setPosition(worldSizeW / 2 + mWindow.getWidth() / 2 - btClose.getWidth() / 2, worldSizeH / 2 + mWindow.getHeight() / 2 - btClose.getHeight() / 2);
        sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");

        // Both flags are read through the same getter with different keys: "vismuted" drives the
        // Music toggle and "vissound" drives the Sound toggle.
        vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");

        vIsSound = MainGame.getInstance().getLocalStorageIsMuted("vissound");


        // A stored 1 starts the toggle on the off icon, and any other value starts it on the on
        // icon.
        if (vIsMuted == 1) {
            mMusic = new Button(new TextureRegionDrawable(new TextureRegion((CoreAssets.getInstance().getTexture("images/menu/menu_btsoundoff.png")))));
        } else {
            mMusic = new Button(new TextureRegionDrawable(new TextureRegion((CoreAssets.getInstance().getTexture("images/menu/menu_btsoundon.png")))));
        }
        if (vIsSound == 1) {
            mSound = new Button(new TextureRegionDrawable(new TextureRegion((CoreAssets.getInstance().getTexture("images/menu/menu_btsoundoff.png")))));
        } else {
            mSound = new Button(new TextureRegionDrawable(new TextureRegion((CoreAssets.getInstance().getTexture("images/menu/menu_btsoundon.png")))));
        }

        // The toggles are shrunk to 70% before positioning, so the getWidth calls below return the
        // scaled width.
        mMusic.setSize(mMusic.getWidth() * 0.7f, mMusic.getHeight() * 0.7f);
        mSound.setSize(mSound.getWidth() * 0.7f, mSound.getHeight() * 0.7f);

        // Each toggle sits one toggle width to the right of centre, on the row of its matching
        // label, lowered by a quarter of the label height.
        mMusic.setPosition(worldSizeW / 2 + mMusic.getWidth(), txtContent2.getY() - txtContent2.getHeight() / 4);
        mSound.setPosition(worldSizeW / 2 + mSound.getWidth(), txtContent1.getY() - txtContent1.getHeight() / 4);


        // The order of addActor calls sets the draw order, so the backdrop is drawn first and the
        // toggles are drawn last, on top.
        addActor(mBackground);
        addActor(mWindow);
        addActor(txtHeader);
        addActor(txtContent1);
        addActor(txtContent2);
        addActor(btOk);
        addActor(btClose);
        addActor(mSound);
        addActor(mMusic);
        setSize(worldSizeW, worldSizeH);

        // -------------------------------------------------------------------
        // THIẾT LẬP CÁC SỰ KIỆN
        // -------------------------------------------------------------------
        btOk.setTransform(true);
        btOk.setOrigin(Align.center);
        // touchDown returns true so that this listener also receives touchUp, where the popup is
        // closed. Unlike close, OK has no scale pulse.
        btOk.addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                if (MainGame.getInstance().checkSoundOnOff()) {
                    sClick.play(MainGame.getInstance().vSoundVolume);
                }
                // Detaches the popup from its parent and then marks that no popup is showing.
                root.remove();
                MainGame.getInstance().vPopupStatus = false;
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                return true;
            }
        });

        // Nút bấm có hoạt ảnh
        btClose.setTransform(true);
        btClose.setOrigin(Align.center);
        btClose.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Pulses the button to 1.2 times its size over 0.05 s, then back to normal over
                // 0.05 s, scaling about its centre origin.
                btClose.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.05F, Interpolation.sine), Actions.scaleTo(1, 1, 0.05F)));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                if (MainGame.getInstance().checkSoundOnOff()) {
                    sClick.play(MainGame.getInstance().vSoundVolume);
                }
                // This path sets the state to PLAY and leaves vPopupStatus unchanged.
                MainGame.getInstance().state = GameState.PLAY;
                root.remove();
            }
        });

        mMusic.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {


                try {

                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play();
                    }
                    // When the flag is 0 it becomes 1: this stores 1, shows the off icon and calls
                    // settingsMusic(0). When the flag is 1, each of these is reversed. The
                    // argument passed to settingsMusic is always the inverse of the flag.
                    if (vIsMuted == 0) {
                        vIsMuted = 1;

                        MainGame.getInstance().setLocalStorageIsMuted("vismuted", 1);

                        // A fresh style holding only an up drawable replaces the button's whole
                        // style.
                        Button.ButtonStyle val = new Button.ButtonStyle();

                        val.up = new TextureRegionDrawable(new TextureRegion((CoreAssets.getInstance().getTexture("images/menu/menu_btsoundoff.png"))));

                        mMusic.setStyle(val);

                        MainGame.getInstance().settingsMusic(0);
                    } else {
                        vIsMuted = 0;

                        MainGame.getInstance().setLocalStorageIsMuted("vismuted", 0);

                        Button.ButtonStyle val = new Button.ButtonStyle();

                        val.up = new TextureRegionDrawable(new TextureRegion((CoreAssets.getInstance().getTexture("images/menu/menu_btsoundon.png"))));

                        mMusic.setStyle(val);
                        MainGame.getInstance().settingsMusic(1);
                    }
                } catch (Exception e) {

                }
            }
        });

        mSound.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (MainGame.getInstance().checkSoundOnOff()) {
                    sClick.play();
                }

                // Same toggle as for music, but here the new flag value is also copied straight
                // into MainGame.vCheckSound, so the two are equal after every click.
                if (vIsSound == 0) {
                    vIsSound = 1;

                    MainGame.getInstance().setLocalStorageIsMuted("vissound", 1);

                    MainGame.getInstance().vCheckSound = 1;

                    Button.ButtonStyle val = new Button.ButtonStyle();

                    val.up = new TextureRegionDrawable(new TextureRegion((CoreAssets.getInstance().getTexture("images/menu/menu_btsoundoff.png"))));

                    mSound.setStyle(val);

                } else {
                    vIsSound = 0;


                    MainGame.getInstance().setLocalStorageIsMuted("vissound", 0);

                    MainGame.getInstance().vCheckSound = 0;

                    Button.ButtonStyle val = new Button.ButtonStyle();

                    val.up = new TextureRegionDrawable(new TextureRegion((CoreAssets.getInstance().getTexture("images/menu/menu_btsoundon.png"))));

                    mSound.setStyle(val);
                }
            }
        });
    }

}
