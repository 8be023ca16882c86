/*
 * Builds a modal warning box: a full-view backdrop, a centered window with a "Warning" header and
 * the given text, and an OK button. Releasing OK plays the click sound when sound is on, removes
 * the popup from its parent and sets MainGame's vPopupStatus to false.
 */
package com.selnora.maze.objects.maze;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.main.MainGame;

public class CmPopup extends Group {

    private Label txtContent, txtHeader;
    private Image mBackground, mWindow;
    private Button btOk;
    /**
     * Lets the OK listener, where this means the listener, remove the popup group.
     */
    private Group root = this;
    private Sound sClick;

    public CmPopup(float view_w, float view_h, String _content) {
        mBackground = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/common_background.png"));
        mWindow = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/common_popup_bg.png"));
        btOk = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/onestroke/common/common_popup_bt_ok.png"))));
        // Concatenation turns a null message into the text "null" instead of failing.
        txtContent = new Label("" + _content, CoreAssets.getInstance().getSkin(), "default");
        txtHeader = new Label("Warning", CoreAssets.getInstance().getSkin(), "default");
        // Sized to the whole view and touchable by default, the backdrop becomes the hit target
        // for touches outside the window, so actors beneath miss them.
        mBackground.setSize(view_w, view_h);
        mBackground.setPosition(0, 0);

        mWindow.setPosition(view_w / 2 - mWindow.getWidth() / 2, view_h / 2 - mWindow.getHeight() / 2);
        // OK is centered on the window's bottom edge: view height 800, window 400 and button 100
        // give y = 150, spanning 150..250 around the edge at 200.
        btOk.setPosition(view_w / 2 - btOk.getWidth() / 2, view_h / 2 - mWindow.getHeight() / 2 - btOk.getHeight() / 2);

        txtContent.setAlignment(Align.center);
        txtContent.setFontScale(0.6f);
        txtContent.setColor(Color.BLACK);
        // Centered on the width it has before the 0.6 scale is applied, with its bottom at the
        // view's middle.
        txtContent.setPosition(view_w / 2 - txtContent.getWidth() / 2, view_h / 2);

        txtHeader.setAlignment(Align.center);
        txtHeader.setFontScale(1f);
        txtHeader.setColor(Color.BLACK);
        // The header top lines up with the window top: y = center + half window height - header
        // height.
        txtHeader.setPosition(view_w / 2 - txtHeader.getWidth() / 2, view_h / 2 - txtHeader.getHeight() + mWindow.getHeight() / 2);

        sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
        addActor(mBackground);
        addActor(mWindow);
        addActor(txtHeader);
        addActor(txtContent);
        addActor(btOk);

        setSize(view_w, view_h);

        btOk.setTransform(true);
        btOk.setOrigin(Align.center);

        btOk.addListener(new InputListener() {
                             // Returning true claims the press so touchUp is delivered.
                             public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                 return true;
                             }

                             public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                 if (MainGame.getInstance().checkSoundOnOff())
                                     sClick.play(MainGame.getInstance().vSoundVolume);
                                 root.remove();
                                 MainGame.getInstance().vPopupStatus = false;
                             }
                         }
        );
    }
}
