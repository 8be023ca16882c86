/*
 * Shows a full-screen warning popup with a message, a "Warning" header and a short animated swipe
 * hint. The hint is a hand that waits one second, slides in half a second from the first circle to
 * the second, and then recolours and thickens the line joining them. That sequence runs once per
 * popup. Tapping OK plays the click sound when sound is on, detaches the group from its parent and
 * sets MainGame's vPopupStatus to false. The caller sizes the popup through the constructor and
 * must add it to a stage itself.
 */
package com.selnora.maze.objects.onestroke;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.main.MainGame;

public class CmWarningSwipePopup extends Group {
    /**
     * Holds this group so the anonymous OK listener can remove the whole popup.
     */
    private Group root;
    private Image mBackground;
    private Image mWindow;
    private Button btOk;
    private Label txtContent, txtHeader;
    private Sound sClick;


    public CmWarningSwipePopup(float width, float height, String pContent, ShapeRenderer shapeRenderer){
        root = this;
        mBackground = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/common_background.png"));
        mWindow = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/common_popup_bg.png"));
        btOk = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/onestroke/common/common_popup_bt_ok.png"))));
        // Concatenating with "" makes a null message show as the text "null" instead of failing in
        // the Label.
        txtContent = new Label(""+pContent, CoreAssets.getInstance().getSkin(), "default");
        txtHeader = new Label("Warning", CoreAssets.getInstance().getSkin(), "default");

        mBackground.setSize(width, height);
        mBackground.setPosition(0, 0);

        mWindow.setPosition(width/2-mWindow.getWidth()/2, height/2-mWindow.getHeight()/2);

        // Puts the button just below the window: y = window bottom - 1.5 × button height. For
        // example, height 720, window 400 and button 100 give 360 - 200 - 150 = 10, which leaves a
        // gap of half a button height under the window.
        btOk.setPosition(width/2-btOk.getWidth()/2, height/2-mWindow.getHeight()/2-btOk.getHeight()*1.5f);

        txtContent.setAlignment(Align.center);
        txtContent.setFontScale(0.6f);
        txtContent.setColor(new Color(77f/255f, 33f/255f, 2f/255f, 1f));
        // Sets the message a sixteenth of the window height above the screen centre, in the upper
        // half of the window.
        txtContent.setPosition(width/2-txtContent.getWidth()/2, height/2 + mWindow.getHeight()/16);

        txtHeader.setAlignment(Align.center);
        txtHeader.setFontScale(1f);
        txtHeader.setColor(Color.BLACK);
        // Aligns the header's top edge with the window's top edge: y = window top - header height.
        txtHeader.setPosition(width/2-txtHeader.getWidth()/2, height/2-txtHeader.getHeight()+mWindow.getHeight()/2);

        // The two circles sit 300 units to each side of centre and 50 below it. The line container
        // runs between their centres, each worked out as position plus half the size.
        CmCircle circle1 = new CmCircle(width/2-300, height/2-50, 70, false);
        CmCircle circle2 = new CmCircle(width/2+300, height/2-50, 70, false);
        final CmLineContainer mInnerCmLine = new CmLineContainer(circle1.getX() + circle1.getWidth() / 2, circle1.getY() + circle1.getHeight() / 2,
                circle2.getX() + circle2.getWidth() / 2, circle2.getY() + circle2.getHeight() / 2,
                "", true, 1, false,shapeRenderer);

        final Image hand = new Image(CoreAssets.getInstance().getTexture("images/tutorial/hand.png"));
        hand.setScale(0.5f);
        hand.setZIndex(8);
        hand.setOrigin(hand.getWidth() / 2, hand.getHeight() / 2);
        // Starts the hand centred horizontally on the first circle's centre and centred vertically
        // on that circle's bottom edge. The moveTo below uses the same offsets on the second
        // circle, so the hand slides straight across.
        hand.setPosition(circle1.getX() + circle1.getWidth() / 2 - hand.getWidth() / 2, circle1.getY() - hand.getHeight() / 2);
        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.delay(1));
        sequence.addAction(Actions.moveTo(circle2.getX() + circle2.getWidth() / 2 - hand.getWidth() / 2, circle2.getY() - hand.getHeight() / 2, 0.5f, Interpolation.linear));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                // Runs only after the moveTo ends, so the line changes colour and width once the
                // hand reaches the second circle, as if the stroke had just been drawn.
                mInnerCmLine.mCmLine.setColor(new Color(243f/255f, 99f/255f, 6f/255f, 1f));
                mInnerCmLine.mCmLine.setLineWidth(60);
            }
        }));
        hand.addAction(sequence);

        sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");

        // The order of addActor sets the draw order: background first, then window, text, line,
        // circles and hand, with the OK button on top.
        addActor(mBackground);
        addActor(mWindow);
        addActor(txtHeader);
        addActor(txtContent);
        addActor(mInnerCmLine);
        addActor(circle1);
        addActor(circle2);
        addActor(hand);
        addActor(btOk);

        setSize(width, height);

        btOk.setTransform(true);
        btOk.setOrigin(Align.center);
        btOk.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, so this listener also receives the matching
                // touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (MainGame.getInstance().checkSoundOnOff()) {
                    sClick.play(MainGame.getInstance().vSoundVolume);
                }
                // The popup is removed before vPopupStatus is cleared, so the flag drops only when
                // the popup is gone.
                root.remove();
                MainGame.getInstance().vPopupStatus=false;
            }
        });
    }
}
