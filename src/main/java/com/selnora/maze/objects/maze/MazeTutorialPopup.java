/*
 * Builds the popup shown when the maze tutorial is solved: a full-size background, a centred
 * window with a spinning light and a star on its top edge, the header and message, and a next
 * button on the window's bottom edge. Construction sets the game state to PAUSE at once and plays
 * the win sound when sound is on. The button's touch-up is the only step that sets PLAY again, and
 * it then opens the first stage through MainGame.
 */
package com.selnora.maze.objects.maze;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.corelib.enums.GameState;
import com.selnora.maze.main.MainGame;

/**
 * Shown when the maze tutorial is solved. Its next button is the tutorial's only way on: it leads
 * to maze stage 1.
 */
public class MazeTutorialPopup extends Group {
    private Group root;
    private Image mBackground;
    private Image mWindow;
    private Image mLight;
    private Image mStar;
    private Button btOk;
    private Label txtContent, txtHeader;
    private Sound sWin;
    /**
     * Passed as the game id to goToPlay; nothing in this class changes it.
     */
    int vGameId = 1;


    public MazeTutorialPopup(float width, float height, int popupId, int stage){
        // PAUSE is set before any actor is built, so the game is paused for as long as the popup
        // exists.
        MainGame.getInstance().state = GameState.PAUSE;
        root = this;
        mBackground = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/common_background.png"));
        mWindow = new Image(CoreAssets.getInstance().getTexture("images/play_winframe.png"));
        mLight = new Image(CoreAssets.getInstance().getTexture("images/play_light.png"));
        mStar = new Image(CoreAssets.getInstance().getTexture("images/play_star.png"));
        btOk = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play_btnext.png"))));
        txtContent = new Label("You completed tutorial", CoreAssets.getInstance().getSkin(), "default");
        txtHeader = new Label("GOOD", CoreAssets.getInstance().getSkin(), "default2");

        // Covering the whole area makes the background the hit target outside the window, so
        // touches never reach the board behind.
        mBackground.setSize(width, height);
        mBackground.setPosition(0, 0);

        mWindow.setPosition(width/2-mWindow.getWidth()/2, height/2-mWindow.getHeight()/2);
        // The light is centred on the window's top edge, and the star is centred on the light.
        mLight.setPosition(width/2-mLight.getWidth()/2, mWindow.getY()+mWindow.getHeight()-mLight.getHeight()/2);
        mStar.setPosition(width/2-mStar.getWidth()/2, mLight.getY()+mLight.getHeight()/2-mStar.getHeight()/2);

        // The button is centred on the window's bottom edge, half inside and half below it.
        btOk.setPosition(width/2-btOk.getWidth()/2, height/2-mWindow.getHeight()/2-btOk.getHeight()/2);

        txtHeader.setAlignment(Align.center);
        txtHeader.setColor(new Color(81f/255f, 212f/255f, 175f/255f, 1f));
        txtHeader.setFontScale(1.5f);
        txtHeader.setPosition(width/2-txtHeader.getWidth()/2, height/2);

        txtContent.setAlignment(Align.center);
        txtContent.setFontScale(0.9f);
        // A fixed 300 units above the button's bottom, whatever the window measures.
        txtContent.setPosition(width/2-txtContent.getWidth()/2, btOk.getY() + 300);

        addActor(mBackground);
        addActor(mWindow);
        addActor(mLight);
        addActor(mStar);
        addActor(txtHeader);
        addActor(txtContent);
        addActor(btOk);

        setSize(width, height);

        btOk.setTransform(true);
        btOk.setOrigin(Align.center);
        btOk.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch; without it the button would never receive the
                // touchUp that leaves the popup.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The popup is removed and the state restored before the first maze stage opens.
                root.remove();
                MainGame.getInstance().state = GameState.PLAY;
                MainGame.getInstance().goToPlay(vGameId, 1);
            }
        });

        // The origin must be the image centre so the light spins in place. A count of -1 repeats
        // forever, one full turn every 2 seconds.
        mLight.setOrigin(mLight.getWidth() / 2, mLight.getHeight() / 2);
        mLight.addAction(Actions.repeat(-1, Actions.rotateBy(360, 2f)));

        sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
        if(MainGame.getInstance().checkSoundOnOff()){
            sWin.play(MainGame.getInstance().vSoundVolume);
        }
    }
}
