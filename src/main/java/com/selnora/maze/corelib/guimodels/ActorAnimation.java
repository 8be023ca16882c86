package com.selnora.maze.corelib.guimodels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * The Class ActorAnimation.
 */
public class ActorAnimation extends Image
{
    
    /** The animation. */
    private Animation<TextureRegion> animation = null;
    
    /** The frame column. */
    private int frameColumn = 0;
    
    /** The frame row. */
    private int frameRow = 0;
    
    /** The spritesheet. */
    private TextureRegion spritesheet = null;
    
    /** The state time. */
    private float stateTime = 0f;
    
    /**
     * Instantiates a new actor animation.
     */
    public ActorAnimation()
    {
    }
    
    /**
     * Instantiates a new actor animation.
     *
     * param skin
     * param path
     * param col
     * param row
     * param duration
     */
    public ActorAnimation(Skin skin, String path, int col,
            int row, float duration)
    {
        // Cuts the skin region into a col by row grid, with frames read row by row. For example, a
        // 400x200 region with col 4 and row 2 gives eight 100x100 frames. A col or row of zero
        // throws on the integer division below.
        this.frameColumn = col;
        this.frameRow = row;
        stateTime = 0.0f;
        spritesheet = skin.getRegion(path);
        // Integer division drops the leftover pixels when the width is not a multiple of col.
        setWidth(spritesheet.getRegionWidth() /  frameColumn);
        setHeight(spritesheet.getRegionHeight() / frameRow);
        
        // put the images into frames
        TextureRegion[][] temp = spritesheet.split(Math.round(getWidth()),
                Math.round(getHeight()));
        // split may return extra cells built from leftover pixels; only the first row x col cells
        // are used.
        TextureRegion[] frames = new TextureRegion[frameColumn * frameRow];
        int iml = 0;
        for (int i = 0; i < frameRow; i++)
        {
            for (int j = 0; j < frameColumn; j++)
            {
                frames[iml++] = new TextureRegion(temp[i][j]);
            }
        }
        // create the animation
        animation = new Animation<TextureRegion>(duration, frames);
    }
    
    /**
     * Instantiates a new actor animation.
     *
     * 
     * param
     */
    public ActorAnimation(Animation<TextureRegion> animation)
    {
        // Shows frame 0 as the initial image, so the animation needs at least one frame.
        super(animation.getKeyFrame(0));
        this.animation = animation;
    }
    
    /**
     * Instantiates a new actor animation.
     *
     * param skin
     * param path
     * param duration
     */
    public ActorAnimation(Skin skin, String path, float duration, int start,
            int stop)
    {
        // Loads the regions path_start through path_stop, both inclusive. For example, start 1 and
        // stop 3 loads path_1, path_2 and path_3. The size is not set here; draw sets it.
        stateTime = 0.0f;
        TextureRegion textureRegion[] = new TextureRegion[stop - start + 1];
        for (int i = start; i <= stop; i++)
        {
            textureRegion[i - start] = skin.getRegion(path + "_" + i);
        }
        animation = new Animation<TextureRegion>(duration, textureRegion);
    }
    
    /**
     * Draw.
     *
     * param batch
     * param parentAlpha
     */
    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Draws the frame chosen on the previous call, then advances time and swaps in the next
        // frame, so the visible frame lags by one draw.
        super.draw(batch, parentAlpha);
        // Time advances only while the actor is drawn, so a hidden actor's animation pauses.
        stateTime += Gdx.graphics.getDeltaTime();
        
        // Looping lookup. The actor is resized to each frame, so frames of different sizes keep
        // their own dimensions.
        TextureRegion region = animation.getKeyFrame(stateTime, true);

        int w = region.getRegionWidth();
        int h = region.getRegionHeight();

        setSize(w, h);

        TextureRegionDrawable tmp = new TextureRegionDrawable(new TextureRegion(
                region));
        setDrawable(tmp);
    }
    
    /**
     * Gets the animation.
     *
     * return the animation
     */
    public Animation<TextureRegion> getAnimation()
    {
        return animation;
    }
    
    /**
     * Sets the animation.
     *
     * param animation the new animation
     */
    public void setAnimation(Animation<TextureRegion> animation)
    {
        this.animation = animation;
    }
    
    /**
     * Flip.
     *
     * param isX
     * param isY
     */
    public void flip(boolean isX, boolean isY)
    {
        // Flips the keyframe regions in place. Every actor sharing this Animation is flipped too,
        // and a second call with the same arguments undoes it.
        TextureRegion textureRegion[] = animation.getKeyFrames();
        for (TextureRegion a : textureRegion)
        {
            a.flip(isX, isY);
        }
    }
    
    /**
     * Gets the duration.
     *
     * return the duration
     */
    public float getDuration()
    {
        return animation.getFrameDuration();
    }
    
    /**
     * Sets the duration.
     *
     * param duration the new duration
     */
    public void setDuration(float duration)
    {
        // Changes the timing for every actor sharing this Animation object.
        animation.setFrameDuration(duration);
    }
    
    /**
     * Gets the frame column.
     *
     * return the frame column
     */
    public int getFrameColumn()
    {
        return frameColumn;
    }
    
    /**
     * Sets the frame column.
     *
     * param frameColumn the new frame column
     */
    public void setFrameColumn(int frameColumn)
    {
        this.frameColumn = frameColumn;
    }
    
    /**
     * Gets the frame row.
     *
     * return the frame row
     */
    public int getFrameRow()
    {
        return frameRow;
    }
    
    /**
     * Sets the frame row.
     *
     * param frameRow the new frame row
     */
    public void setFrameRow(int frameRow)
    {
        this.frameRow = frameRow;
    }
    
    /**
     * Gets the spritesheet.
     *
     * return the spritesheet
     */
    public TextureRegion getSpritesheet()
    {
        return spritesheet;
    }
    
    /**
     * Sets the spritesheet.
     *
     * param spritesheet the new spritesheet
     */
    public void setSpritesheet(TextureRegion spritesheet)
    {
        this.spritesheet = spritesheet;
    }
    
    /**
     * Gets the state time.
     *
     * return the state time
     */
    public float getStateTime()
    {
        return stateTime;
    }
    
    /**
     * Sets the state time.
     *
     * param stateTime the new state time
     */
    public void setStateTime(float stateTime)
    {
        this.stateTime = stateTime;
    }

}
