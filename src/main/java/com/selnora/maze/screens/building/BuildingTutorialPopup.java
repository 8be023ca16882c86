/*
 * Shows a tutorial image over a full-screen background, with an OK button on the window's bottom
 * edge and a close button on its top-right corner. Both buttons play the click sound when sound is
 * on, remove the popup and ask for a full-screen ad. OK also clears the MainGame flags
 * vPopupStatus and vShowReview, while close sets the game state to PLAY instead.
 */
package com.selnora.maze.screens.building;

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

public class BuildingTutorialPopup extends Group {

  /**
   * Set when declared, so the listeners can remove this popup.
   */
  private Group root = this;
  private Image mBackground, mWindow;
  private Button btOk, btClose;
  private Sound sClick;

  public BuildingTutorialPopup(float mWidth, float mHeight) {
    mBackground = new Image(
        CoreAssets.getInstance().getTexture("images/onestroke/common/common_background.png")
    );
    mWindow = new Image(CoreAssets.getInstance().getTexture("images/ageofbuilding/tutorial_guide.png"));
    btOk = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/ageofbuilding/tutorial_ok_button.png"))));
    btClose = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/onestroke/common/play_pause_close.png"))));
    //setup
    mBackground.setSize(mWidth, mHeight);
    mBackground.setPosition(0, 0);
    // The window is centred on the popup, and both buttons are placed from its edges.
    mWindow.setPosition(mWidth / 2 - mWindow.getWidth() / 2, mHeight / 2 - mWindow.getHeight() / 2);
    // Centred horizontally, with its bottom edge on the window's bottom edge.
    btOk.setPosition(mWidth / 2 - btOk.getWidth() / 2, mHeight / 2 - mWindow.getHeight() / 2);
    // Centres the close button on the window's top-right corner, so half of it hangs outside the
    // window.
    btClose.setPosition(mWidth / 2 + mWindow.getWidth() / 2 - btClose.getWidth() / 2, mHeight / 2 + mWindow.getHeight() / 2 - btClose.getHeight() / 2);

    sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");

    addActor(mBackground);
    addActor(mWindow);
    addActor(btOk);
    addActor(btClose);
    setSize(mWidth, mHeight);

    // OK has no press animation; its touchDown only returns true so that touchUp gets delivered.
    btOk.setTransform(true);
    btOk.setOrigin(Align.center);
    btOk.addListener(new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (MainGame.getInstance().checkSoundOnOff()) {
            sClick.play(MainGame.getInstance().vSoundVolume);
        }
        root.remove();
        // Clears both flags after the popup is removed; the close button leaves them untouched.
        MainGame.getInstance().vPopupStatus = false;
        MainGame.getInstance().vShowReview = false;
        MainGame.getInstance().getControl().showFullAdsRightNow();
      }
    });

    // Transform plus a centre origin let the 1.2x pulse show and grow from the button's middle.
    btClose.setTransform(true);
    btClose.setOrigin(Align.center);
    btClose.addListener(new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        btClose.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1f, 1f, 0.05f)));
        return true;
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (MainGame.getInstance().checkSoundOnOff()) {
            sClick.play(MainGame.getInstance().vSoundVolume);
        }
        // Sets PLAY before removing the popup; the OK path changes no game state.
        MainGame.getInstance().state = GameState.PLAY;
        root.remove();
        MainGame.getInstance().getControl().showFullAdsRightNow();
      }
    });

  }
}
