/*
 * Keeps one ActorAnimation per AnimationState and plays the selected one. It copies that entry's
 * Animation into itself, so the inherited draw advances it. Entries must be added with
 * addActorAnimation before setCurrentActorAnimation names their state.
 */
package com.selnora.maze.corelib.guimodels;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.selnora.maze.corelib.enums.AnimationState;

import java.util.HashMap;

public class MultiActorAnimation extends ActorAnimation
{
    private HashMap<AnimationState, ActorAnimation> actorAnimations = new HashMap<AnimationState, ActorAnimation>();
    private AnimationState currentState = null;
    public MultiActorAnimation()
    {
    }
    
    public HashMap<AnimationState, ActorAnimation> getActorAnimations()
    {
        return actorAnimations;
    }
    
    public void setActorAnimations(
            HashMap<AnimationState, ActorAnimation> actorAnimations)
    {
        this.actorAnimations = actorAnimations;
    }
    public AnimationState getCurrentState() 
    {
        return currentState;
    }
    public void setCurrentState(AnimationState currentState) 
    {
        this.currentState = currentState;
    }
    
    /**
     * Restarts the animation at time zero and sizes the actor to its first frame. A state with no
     * entry throws NullPointerException at the get call.
     */
    public void setCurrentActorAnimation(AnimationState currentState)
    {
        this.setCurrentState(currentState); 
        this.setAnimation(getActorAnimations().get(currentState).getAnimation());
        setStateTime(0);
        TextureRegion t = (TextureRegion) getActorAnimations().get(currentState).getAnimation().getKeyFrame(0);
        
        setWidth(t.getRegionWidth());
        setHeight(t.getRegionHeight());
    }
    
    
    public void addActorAnimation(AnimationState key, ActorAnimation actorAnimation)
    {
        // Putting a key that already exists replaces its earlier animation.
        this.actorAnimations.put(key, actorAnimation);
    }   
    
    public ActorAnimation getActorAnimation(AnimationState key)
    {
        return actorAnimations.get(key); 
    }

}
