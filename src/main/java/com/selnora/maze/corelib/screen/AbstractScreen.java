/*
 * Base screen that gives each subclass a Stage on a 1080 by 1920 extending viewport. When shown,
 * it routes input to the stage and fades in over 0.2 seconds, and it keeps the viewport in step
 * with window resizes. It also offers helpers to add a text popup, remove the loading popup and
 * add to the saved gold count, plus empty hooks for subclasses to override.
 */
package com.selnora.maze.corelib.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.selnora.maze.main.MainGame;
import com.selnora.maze.objects.maze.CmPopup;
import com.selnora.maze.objects.maze.LoadingPopup;

/**
 * The Class AbstractScreen.
 */
public class AbstractScreen implements Screen
{
    
    public int mScreenType = 0;
    
    /** The m loading popup. */
    public LoadingPopup mLoadingPopup;
    
    public void
    showPopUpWithContent(String content)
    {
        CmPopup cmPopup = new CmPopup(this.mStage.getWidth(),
                this.mStage.getHeight(), content);
        mStage.addActor(cmPopup);
    }
    
    public void
    removeLoadingPopup()
    {
        if (null != mLoadingPopup)
            mLoadingPopup.remove();
    }


    public void
    updateGold(int nAddGold)
    {
        // Gold is read and written through the IsMuted storage calls under key vgold. With 120
        // stored and nAddGold of 30, it saves 150. A negative amount lowers the count with no
        // floor at zero.
        int gold = MainGame.getInstance().getLocalStorageIsMuted("vgold");
        gold += nAddGold;
        MainGame.getInstance().setLocalStorageIsMuted("vgold", gold);		
    }

    /**
     * Resize.
     *
     * param width
     * param height
     */
    @Override
    public void resize(int width, int height)
    {
        // Without this, touch and drawing coordinates stop matching the resized window.
        mStage.getViewport().update(width, height);
    }
    
    /** The m stage. */
    protected Stage mStage;
    
    /** The debug. */
    protected boolean DEBUG = false;
    
    /**
     * Instantiates a new abstract screen.
     */
    public AbstractScreen()
    {
        // ExtendViewport keeps the whole 1080 by 1920 world visible and extends it along one axis
        // to fill other aspect ratios.
        mStage = new Stage(new ExtendViewport(
                1080f, 1920f));
    }
    
    /**
     * Dispose.
     */
    @Override
    public void dispose()
    {
        // Any exception from disposing the stage is caught and ignored, so dispose never throws.
        try
        {
            mStage.dispose();
        }
        catch (Exception e)
        {}
        
    }
    
    /**
     * Pause.
     */
    @Override
    public void pause()
    {
        
    }

    /**
     * Render.
     *
     * param delta
     */
    @Override
    public void render(float delta)
    {
        
    }
    
    /**
     * Resume.
     */
    @Override
    public void resume()
    {
        
    }
    
    /**
     * Hide.
     */
    @Override
    public void hide()
    {
        
    }
    
    /**
     * Show.
     */
    @Override
    public void show()
    {
        Gdx.input.setInputProcessor(mStage);
        // Alpha is set to zero first so that fadeIn starts from fully transparent.
        mStage.addAction(Actions.alpha(0f));
        mStage.addAction(Actions.fadeIn(0.2f));
    }
    
    /**
     * Sets the debug.
     *
     * param debug
     */
    protected void setDebug(boolean debug)
    {
        this.DEBUG = debug;
    }
    
    /**
     * Log.
     *
     * param msg
     */
    protected void log(String msg)
    {
        // Prints only after setDebug(true) has been called.
        if (DEBUG)
            System.out.println(msg);
    }
    
    public void showReviewPopup()
    {
		// Don't need to implement here
    }

	public void updateHint()
	{
		// Don't need to implement here

	}
	
	public void showFinishRewardedVideo()
	{
	}
}
