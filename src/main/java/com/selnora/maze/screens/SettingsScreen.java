/*
 * Builds a fixed settings screen on the inherited stage: a stretched background, a header bar with
 * a centred "SETTINGS" label, and two top-row buttons. The constructor reads the game's level and
 * stage, builds the GUI once, and hides the banner, after which render only clears the screen and
 * advances and draws the stage. Both buttons pulse on press, play the shared click sound when
 * sound is enabled, and on release call goToMenu on the callback.
 */
package com.selnora.maze.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.corelib.interfaces.MainGameCallBack;
import com.selnora.maze.corelib.screen.AbstractScreen;
import com.selnora.maze.main.MainGame;

@SuppressWarnings("unused")
public class SettingsScreen extends AbstractScreen {
    
    // Define the corresponding game class
    private MainGameCallBack mainGame;
    
    private Image mBackground;
    private Image mHeader;
    
    private Button mBack;
    private Button mPause;
    
    private Label txtHeader;
    
    private Sound sClick;
    
    private Music mBackgroundMusic;
    
    /**
     * Field initialisers run before the constructor body, so the MainGame singleton must already
     * be available when this screen is created; vGameId's 0 is replaced by the constructor
     * argument.
     */
    int vGameId = 0, vLevel = 1, vStage = 1, vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
    
    public SettingsScreen(MainGameCallBack mainGame, int vGameId) {
        mScreenType = 2;
        this.mainGame = mainGame;
        this.vGameId = vGameId;
        // These reads must come after vGameId is assigned, because they look up values for
        // this.vGameId.
        vLevel = MainGame.getInstance().getGameLevel(this.vGameId);
        vStage = MainGame.getInstance().getGameStage(this.vGameId);
        // initGui sizes and places everything from mStage's width and height, so it relies on the
        // inherited stage already existing; any exception is caught and logged inside initGui.
        initGui();
        MainGame.getInstance().getControl().showHideBanner(false);
    }
    
    public void startGame() {}

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void render(float delta) {
        // The clear colour is the grey set once in initGui; GL clear colour is global state, so a
        // value set elsewhere afterwards would show here instead.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        mStage.act();
        mStage.draw();
    }

    private void resetLevel() {}

    private void setUpLevel() {}

    private void initGui() {
        
        try {
            
            // 41/255 is about 0.16 on each channel, a dark grey behind the background image.
            Gdx.gl.glClearColor(41f / 255f, 41f / 255f, 41f / 255f, 1);
                        
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_bg.png"));
            mBackground.setPosition(0f, 0f);
            mBackground.setSize(mStage.getWidth(), mStage.getHeight());
            
            mBack = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/level/level_bt_back.png"))));
            // Places the button 3.5 widths left of centre and 1.25 heights below the top; with a
            // 720 x 1280 stage and an 80 x 80 button that is x = 360 - 280 = 80, y = 1280 - 100 =
            // 1180.
            mBack.setPosition((mStage.getWidth() / 2f) - mBack.getWidth() * 3.5f, mStage.getHeight() - (mBack.getHeight() * 1.25f));
            
            mPause = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/level/level_bt_home.png"))));
            // 2.5 widths right of centre puts the right edge 3.5 widths from centre, mirroring the
            // back button: 360 + 200 = 560, right edge 640, leaving 80 on each side.
            mPause.setPosition((mStage.getWidth() / 2f) + mPause.getWidth() * 2.5f, mStage.getHeight() - (mPause.getHeight() * 1.25f));
            
            mHeader = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/level/level_header_bar.png"))));
            // The bar's vertical midpoint sits on the home button's bottom edge, so mPause must be
            // positioned before this line.
            mHeader.setPosition((mStage.getWidth()/2f) - mHeader.getWidth()/2f, mPause.getY() - mHeader.getHeight()/2f);
            
            txtHeader = new Label("SETTINGS", CoreAssets.getInstance().getSkin(), "utmavobold");
            txtHeader.setAlignment(Align.center);
            txtHeader.setFontScale(1.2f);
            txtHeader.setColor(Color.BLACK);
            // Centres the label horizontally and lines up its vertical centre with the home
            // button's centre.
            txtHeader.setPosition((mStage.getWidth()/2f) - txtHeader.getWidth()/2f, mPause.getY() + mPause.getHeight()/2f - txtHeader.getHeight()/2f);
            
            // One sound instance is shared by both button listeners.
            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            
            //BackButton
            mBack.setTransform(true);
            // The centre origin, with transform enabled above, makes the scale pulse grow around
            // the middle instead of the bottom-left corner.
            mBack.setOrigin(Align.center);
            mBack.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Scales up to 1.2 over 0.05 s with a sine curve, then back to 1 over 0.05 s;
                    // a null interpolation runs linearly.
                    mBack.addAction(Actions.sequence(
                            Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1f, 1f, 0.05f, null)
                            ));
                    // Returning true claims the touch, which is what makes touchUp reach this
                    // listener.
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // touchUp is delivered even if the finger slid off the button, so a release
                    // anywhere still navigates.
                    showGuiComponent(false);
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    mainGame.goToMenu();
                }
            });
            
            //PauseButton
            mPause.setTransform(true);
            mPause.setOrigin(Align.center);
            mPause.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mPause.addAction(Actions.sequence(
                            Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1f, 1f, 0.05f, null)
                            ));
                    
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    showGuiComponent(false);
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    mainGame.goToMenu();
                }
            });
            
            // Actors draw in the order added, so the background goes first and the label after the
            // bar it sits on.
            mStage.addActor(mBackground);
            
            mStage.addActor(mHeader);
            mStage.addActor(txtHeader);
            
            mStage.addActor(mBack);
            mStage.addActor(mPause);
            
        } catch (Exception ex) {
            // On failure the screen keeps whatever actors were added before the exception.
            Gdx.app.error("SettingsScreen", "Failed to build settings GUI", ex);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    private float normalizeAngle(float angle) {
        // Java's % keeps the sign of the dividend, so -30 stays -30 here and the next line turns
        // it into 330; 400 becomes 40.
        float newAngle = angle % 360;
        newAngle = newAngle < 0 ? newAngle + 360 : newAngle;
        return newAngle;
    }

    public void showGuiComponent(boolean bShow) {
        
    }
    
    private void backToMenu() {}
}
