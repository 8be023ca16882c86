/*
 * A level-number badge: a background image with a right-aligned number label, zero-padded to three
 * digits. It pulses when pressed. setText runs a new number through the same padding.
 */
package com.selnora.maze.objects.maze;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;

public class LevelContainer extends Group{    
    private Group root;
    private Label mScoreLbl;
    /**
     * Holds the constructor value. setText only changes the label, not this field.
     */
    private int mScore;
    private Image mBackground;
    
    public LevelContainer(final int pScore) {
        try {
            root = this;
            mScore = pScore;
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_level_bg.png"));
            addActor(mBackground);
            
            mScoreLbl = new Label(String.valueOf(pScore), CoreAssets.getInstance().getSkin(), "utmavobold");                 
            mScoreLbl.setAlignment(Align.right);
            mScoreLbl.setFontScale(0.5f);
            mScoreLbl.setColor(0.18431373f, 0.27450982f, 0.34509805f, 1);
            // Replaces the raw number set at creation with its padded form, so 5 becomes "005".
            mScoreLbl.setText(getScore(pScore));
            addActor(mScoreLbl);
            
            // The group is sized to the background before the label is placed against the right
            // edge and before the origin is centred, because both steps read the size.
            setSize(mBackground.getWidth(), mBackground.getHeight());
            
            // The number ends 80 units in from the right edge and is centred vertically on the
            // background.
            mScoreLbl.setPosition(getWidth()-80 - mScoreLbl.getWidth(), mBackground.getHeight()/2 - mScoreLbl.getHeight()/2);            
            
            setTransform(true);
            setOrigin(Align.center);
            addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The press pulse scales to 1.2 in 0.05 s and back in 0.05 s. Returning true
                    // keeps the touch for touchUp.
                    root.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                                scaleTo(1f, 1f, 0.05f), run(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    })));
                        return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                }
            });
        } catch (Exception e) {
            throw new IllegalStateException("Could not build level badge", e);
        }
    }
    
    public void setText(int vScore) {
        mScoreLbl.setText(getScore(vScore));        
    }
    
    /**
     * Pads 0–9 with two zeros and 10–99 with one, so 7 gives "007" and 42 gives "042". Numbers of
     * 100 and above, and negatives, come back unpadded, so 1234 gives "1234" and -3 gives "-3".
     */
    private String getScore(int pScore) {
        if (pScore >= 0 && pScore < 10) {
            return "00" + pScore;
        } else if (pScore >= 10 && pScore < 100) {
            return "0" + pScore;
        }
        return pScore + "";
    }
}
