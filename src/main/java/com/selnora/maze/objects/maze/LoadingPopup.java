package com.selnora.maze.objects.maze;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;

/**
 * Full-screen wait shown while a purchase is in progress. It has no button: the screen that added
 * it removes it when the purchase result arrives.
 */
public class LoadingPopup extends Group {

    private Label txtContent, txtHeader;
    private Image mBackground, mWindow;

    public LoadingPopup(float view_w, float view_h) {
        mBackground = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/common_background.png"));
        mWindow = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/common_popup_bg.png"));
        txtContent = new Label("Please wait...", CoreAssets.getInstance().getSkin(), "default");
        txtHeader = new Label("Loading", CoreAssets.getInstance().getSkin(), "default");
        // Covers the whole stage and is the hit target everywhere, so no touch reaches the screen
        // behind while the popup is up.
        mBackground.setSize(view_w, view_h);
        mBackground.setPosition(0, 0);

        mWindow.setPosition(view_w / 2 - mWindow.getWidth() / 2, view_h / 2 - mWindow.getHeight() / 2);

        txtContent.setAlignment(Align.center);
        txtContent.setFontScale(0.6f);
        txtContent.setColor(Color.BLACK);
        txtContent.setPosition(view_w / 2 - txtContent.getWidth() / 2, view_h / 2);

        txtHeader.setAlignment(Align.center);
        txtHeader.setFontScale(1f);
        txtHeader.setColor(Color.BLACK);
        // The header's top lines up with the window's top edge.
        txtHeader.setPosition(view_w / 2 - txtHeader.getWidth() / 2, view_h / 2 - txtHeader.getHeight() + mWindow.getHeight() / 2);

        addActor(mBackground);
        addActor(mWindow);
        addActor(txtHeader);
        addActor(txtContent);

        setSize(view_w, view_h);
    }
}
