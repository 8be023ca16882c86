/*
 * Shows a splash with logo, caption and progress bar while the shared AssetManager loads its
 * queued assets a little each frame. When loading finishes, it waits one second, fades the stage
 * out and asks the game callback to open the menu. The constructor also bumps a stored play
 * counter through the callback, and on the first launch stores 1 under "vismuted".
 */
package com.selnora.maze.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.selnora.maze.corelib.guimodels.LoadingBar;
import com.selnora.maze.corelib.interfaces.MainGameCallBack;
import com.selnora.maze.corelib.screen.AbstractScreen;

public class LoadingScreen extends AbstractScreen {
    private MainGameCallBack mainGame;
    private AssetManager assetManager;
    /**
     * Set true on the first frame that update() reports loading done, so the exit sequence is
     * queued once even though render keeps running afterwards.
     */
    private boolean mIsInit = false;
    private Image mBackground;
    private Image mLoadingText;
    private Image mLoadingLogo;
    int vCountPlay ;
    private ProgressBar mProgressBar;

    public LoadingScreen(MainGameCallBack mainGame, AssetManager assetManager) {
        super();
        mScreenType = 0;
        this.mainGame = mainGame;
        this.assetManager = assetManager;
        // This is the count before this launch, since the constructor writes it back plus one, so
        // zero marks the first run.
        vCountPlay = this.mainGame.getLocalStorageIsMuted("vcountplay");

        // Equal channels of 0x29/255, about 0.16, give the dark grey that each glClear in render
        // paints.
        Gdx.gl.glClearColor(0x29 / 255.0f, 0x29 / 255.0f, 0x29 / 255.0f, 1);

        mBackground = new Image(new Texture("images/onestroke" + "/common/splash_bg.png"));
        mLoadingText = new Image(new Texture("images/loading_text.png"));
        mLoadingLogo = new Image(new Texture("images/menu_name.png"));
        mProgressBar = new LoadingBar("images/loading_bar_empty.png", "images/loading_bar_full.png");

        mBackground.setPosition(0, 0);
        mBackground.setSize(mStage.getWidth(), mStage.getHeight());

        mLoadingLogo.setScale(0.8f);
        // The logo is drawn at 0.8 scale, so centering uses half the scaled width: a 500-wide logo
        // on a 1080 stage starts at 540 - 200 = 340.
        mLoadingLogo.setPosition(mStage.getWidth() / 2 - mLoadingLogo.getWidth() / 2 * 0.8f, mStage.getHeight() / 2);
        mProgressBar.setPosition(mStage.getWidth() / 2 - mProgressBar.getWidth() / 2, 328f);
        // The caption sits two of its heights above the bar: bar at 328, caption 20 tall, caption
        // at 368.
        mLoadingText.setPosition(mStage.getWidth() / 2 - mLoadingText.getWidth() / 2, mProgressBar.getY() + mLoadingText.getHeight() * 2);

        mStage.addActor(mBackground);
        mStage.addActor(mLoadingLogo);
        mStage.addActor(mLoadingText);
        mStage.addActor(mProgressBar);

        // increment play count
        this.mainGame.setLocalStorageIsMuted("vcountplay",vCountPlay+1);

        // first launch: store the default muted flag
        if (vCountPlay==0){
            this.mainGame.setLocalStorageIsMuted("vismuted",1);
        }
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // loading screen sequence
        if (assetManager.update() && !mIsInit) {
            mIsInit = true;
            // These actions only advance because mStage.act() runs every frame below.
            mStage.addAction(Actions.sequence(Actions.delay(1f), Actions.fadeOut(0.2f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    mainGame.goToMenu();
                }
            })));
        }
        // getProgress gives a fraction from 0 to 1, scaled here to a percentage.
        mProgressBar.setValue(assetManager.getProgress() * 100);
        // draw screen
        mStage.act();
        mStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

    }

}
