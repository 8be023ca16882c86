/*
 * Full-screen tutorial overlay: a stretched background, the guide image centred, an OK button on
 * the guide's bottom edge and a close button centred on its top-right corner. Both buttons play
 * the click sound when sound is on, remove the popup and call showFullAdsRightNow. OK also clears
 * the vPopupStatus and vShowReview flags, while close sets the game state to PLAY first.
 */
package com.selnora.maze.screens.twozero;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.corelib.enums.GameState;
import com.selnora.maze.main.MainGame;

public class TwoZeroTutorialPopup extends Group {

    private Group root;
    private Image mBackground;
    private Image mWindow;
    private Button btOk;
    private Button btClose;
    private Sound sClick;

    public TwoZeroTutorialPopup(float constantWidth, float constantHeight) {
        // Kept so the anonymous listeners, where this means the listener, can remove the popup.
        root = this;
        mBackground = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/common_background.png"));
        mWindow = new Image(CoreAssets.getInstance().getTexture("images/twozero/tutorial_guide.png"));
        btOk = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/ageofbuilding/tutorial_ok_button.png"))));
        btClose = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/onestroke/common/play_pause_close.png"))));
        mBackground.setSize(constantWidth,constantHeight);
        mBackground.setPosition(0,0);
        mWindow.setPosition(constantWidth/2-mWindow.getWidth()/2,constantHeight/2-mWindow.getHeight()/2);
        // The OK button's y equals the guide's bottom, so their bottom edges line up.
        btOk.setPosition(constantWidth/2 - btOk.getWidth()/2,constantHeight/2-mWindow.getHeight()/2);
        // Offsetting by half the button's size on both axes centres the close button on the
        // guide's top-right corner.
        btClose.setPosition(constantWidth/2 + mWindow.getWidth()/2 - btClose.getWidth()/2,constantHeight/2+mWindow.getHeight()/2-btClose.getHeight()/2);
        sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
        addActor(mBackground);
        addActor(mWindow);
        addActor(btOk);
        addActor(btClose);
        setSize(constantWidth,constantHeight);
        btOk.setTransform(true);
        btOk.setOrigin(Align.center);
        btOk.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, which scene2d needs before it delivers touchUp
                // to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The click plays at vSoundVolume only when checkSoundOnOff reports sound on.
                if (MainGame.getInstance().checkSoundOnOff()) {
                    sClick.play(MainGame.getInstance().vSoundVolume);
                }
                root.remove();
                MainGame.getInstance().vPopupStatus = false;
                MainGame.getInstance().vShowReview = false;
                MainGame.getInstance().getControl().showFullAdsRightNow();
            }
        });
        // Button is a Table, which does not transform by default, so transform must be on for the
        // press scale to show; the centre origin keeps it scaling in place.
        btClose.setTransform(true);
        btClose.setOrigin(Align.center);
        btClose.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                btClose.addAction(Actions.sequence(Actions.scaleTo(1.2f,1.2f,0.05f, Interpolation.sine),Actions.scaleTo(1f,1f,0.05f)));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (MainGame.getInstance().checkSoundOnOff()) {
                    sClick.play(MainGame.getInstance().vSoundVolume);
                }
                // Close sets the state back to PLAY before removal and, unlike OK, leaves the
                // popup flags untouched.
                MainGame.getInstance().state = GameState.PLAY;
                root.remove();
                MainGame.getInstance().getControl().showFullAdsRightNow();
            }
        });
    }
}
