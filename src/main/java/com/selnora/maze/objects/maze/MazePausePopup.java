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
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.corelib.enums.GameState;
import com.selnora.maze.main.MainGame;

/**
 * Full-screen pause overlay opened by the pause button of a play screen. Resume and close set the
 * game state back to PLAY and remove the popup, home goes to the menu, and stage opens the stage
 * screen of the game at its stored stage.
 */
public class MazePausePopup extends Group {

    // -----------------------------------------------------------------------
    // CẤU HÌNH
    // -----------------------------------------------------------------------
    int vGameId = 1;
    // -----------------------------------------------------------------------
    // CÁC PHẦN TỬ HIỂN THỊ
    // -----------------------------------------------------------------------
    private Group root = this;
    private Image mBackground = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/common_background.png"));
    private Image mWindow = new Image(CoreAssets.getInstance().getTexture("images/onestroke/common/play_pause_bg.png"));
    private Button btResume = new Button(new TextureRegionDrawable(new TextureRegion((CoreAssets.getInstance().getTexture("images/onestroke/common/play_pause_resume.png")))));
    private Button btStage = new Button(new TextureRegionDrawable(new TextureRegion((CoreAssets.getInstance().getTexture("images/onestroke/common/play_pause_stage.png")))));
    private Button btHome = new Button(new TextureRegionDrawable(new TextureRegion((CoreAssets.getInstance().getTexture("images/onestroke/common/play_pause_home.png")))));
    private Button btClose = new Button(new TextureRegionDrawable(new TextureRegion((CoreAssets.getInstance().getTexture("images/onestroke/common/play_pause_close.png")))));
    private Label txtHeader = new Label("Pause", CoreAssets.getInstance().getSkin(), "default");
    private Sound sClick;
    // -----------------------------------------------------------------------
    // KHỞI TẠO
    // -----------------------------------------------------------------------
    public MazePausePopup(float worldSizeW, float worldSizeH, int gameId) {

        vGameId = gameId;

        // Sized to the whole world and added first, so it draws beneath everything. As the hit
        // target anywhere outside the window, it keeps touches from reaching the board behind the
        // popup.
        mBackground.setSize(worldSizeW, worldSizeH);
        mBackground.setPosition(0, 0);

        mWindow.setPosition(worldSizeW / 2 - mWindow.getWidth() / 2, worldSizeH / 2 - mWindow.getHeight() / 2);

        txtHeader.setAlignment(Align.center);
        txtHeader.setFontScale(1.0f);
        txtHeader.setColor(Color.BLACK);
        // The header's top lines up with the window's top edge.
        txtHeader.setPosition(worldSizeW / 2 - txtHeader.getWidth() / 2, worldSizeH / 2 - txtHeader.getHeight() + mWindow.getHeight() / 2);

        // The three buttons form a centred column: stage in the middle of the window, resume one
        // and a fifth of its height above it, home the same distance below.
        btStage.setPosition(worldSizeW / 2 - btStage.getWidth() / 2, worldSizeH / 2 - btStage.getHeight() / 2);
        btResume.setPosition(worldSizeW / 2 - btResume.getWidth() / 2, btStage.getY() + btStage.getHeight() * 1.2f);
        btHome.setPosition(worldSizeW / 2 - btHome.getWidth() / 2, btStage.getY() - btHome.getHeight() * 1.2f);

        // Centred on the window's top-right corner, so half of the button overhangs the window.
        btClose.setPosition(worldSizeW / 2 + mWindow.getWidth() / 2 - btClose.getWidth() / 2, worldSizeH / 2 + mWindow.getHeight() / 2 - btClose.getHeight() / 2);
        sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");

        // Add order is draw order, so later actors render on top.
        addActor(mBackground);
        addActor(mWindow);
        addActor(txtHeader);
        addActor(btResume);
        addActor(btStage);
        addActor(btHome);
        addActor(btClose);
        setSize(worldSizeW, worldSizeH);

        // -------------------------------------------------------------------
        // THIẾT LẬP CÁC SỰ KIỆN
        // -------------------------------------------------------------------
        // Resume and close do the same: set the game state back to PLAY, then detach the popup.
        InputListener resume = new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.getListenerActor().addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.05F, Interpolation.sine), Actions.scaleTo(1, 1, 0.05F)));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                if (MainGame.getInstance().checkSoundOnOff()) {
                    sClick.play(MainGame.getInstance().vSoundVolume);
                }
                // The play screens ignore board touches until the state is PLAY again.
                MainGame.getInstance().state = GameState.PLAY;
                root.remove();
            }
        };
        btResume.setTransform(true);
        btResume.setOrigin(Align.center);
        btResume.addListener(resume);

        btStage.setTransform(true);
        btStage.setOrigin(Align.center);
        btStage.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                btStage.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.05F, Interpolation.sine), Actions.scaleTo(1, 1, 0.05F)));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                if (MainGame.getInstance().checkSoundOnOff()) {
                    sClick.play(MainGame.getInstance().vSoundVolume);
                }
                root.remove();
                // Opens the stage list at the chapter of the newest unlocked stage.
                MainGame.getInstance().goToStage(vGameId, MainGame.getInstance().getGameStage(vGameId));
            }
        });

        btHome.setTransform(true);
        btHome.setOrigin(Align.center);
        btHome.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                btHome.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.05F, Interpolation.sine), Actions.scaleTo(1, 1, 0.05F)));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                if (MainGame.getInstance().checkSoundOnOff()) {
                    sClick.play(MainGame.getInstance().vSoundVolume);
                }
                root.remove();
                MainGame.getInstance().goToMenu();
            }
        });

        btClose.setTransform(true);
        btClose.setOrigin(Align.center);
        btClose.addListener(resume);
    }

}
