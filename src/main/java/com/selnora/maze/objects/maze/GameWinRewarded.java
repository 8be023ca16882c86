/*
 * A badge made of a background image with a text label centred on it, with the group sized to the
 * background. GameWinPopup builds it with "X3" and scales it, so the group enables transform and
 * uses a centred origin.
 */
package com.selnora.maze.objects.maze;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;

public class GameWinRewarded extends Group{    
    private Group root;
    private Image mBackground;
    private Label mScoreLbl;
    
    public GameWinRewarded(String pText) {
        try {
            root = this;
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/win/win_rewarded_bg.png"));
            addActor(mBackground);
            
            // The group size must be set before the label is centred and before
            // setOrigin(Align.center), because both read it.
            setSize(mBackground.getWidth(), mBackground.getHeight());
            
            mScoreLbl = new Label(pText, CoreAssets.getInstance().getSkin(), "utmavobold");                 
            mScoreLbl.setAlignment(Align.center);
            mScoreLbl.setFontScale(1);
            mScoreLbl.setColor(Color.BLACK);
            mScoreLbl.setPosition(getWidth()/2 - mScoreLbl.getWidth()/2, getHeight()/2 - mScoreLbl.getHeight()/2); 
            addActor(mScoreLbl);
            
            setTransform(true);
            setOrigin(Align.center);
        } catch (Exception e) {
            // Any asset-loading failure is rethrown with the original exception attached as the
            // cause.
            throw new IllegalStateException("Could not build the rewarded badge", e);
        }
    }
    
    /**
     * Replaces the label text with the number, so 5 shows "5". The label is not re-centred
     * afterwards.
     */
    public void setText(int pText) {
        mScoreLbl.setText(pText + "");        
    }
}
