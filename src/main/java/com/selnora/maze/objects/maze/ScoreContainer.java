/*
 * Displays a score as a label over a background image, sized to that image and set up to scale
 * around its centre. The constructor builds everything. setText only replaces the label text
 * afterwards, so a caller updates the display without rebuilding the group.
 */
package com.selnora.maze.objects.maze;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;

public class ScoreContainer extends Group
{
    private Group root;
    private int mScore;
    private Label mScoreLbl;
    private Image mBackground;


    public ScoreContainer(int score)
    {
        // If any step throws, the exception is swallowed and the group keeps only the actors added
        // before the failure.
        try {
            this.root = this;
            this.mScore = score;

            mBackground = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_gold_bg.png"));

            this.addActor(mBackground);

            mScoreLbl = new Label(String.valueOf(score), CoreAssets.getInstance().getSkin(), "utmavobold");
            mScoreLbl.setAlignment(Align.left);
            mScoreLbl.setFontScale(0.5f);
            mScoreLbl.setColor(47/255f, 70/255f, 88/255f, 1f);
            // The label starts 80 px from the left and is vertically centred using its unscaled
            // height.
            mScoreLbl.setPosition(80, mBackground.getHeight()/2 - mScoreLbl.getHeight()/2);

            this.addActor(mScoreLbl);

            this.setSize(mBackground.getWidth(), mBackground.getHeight());

            this.setTransform(true);
            // Origin alignment 1 (Align.center) lets scale actions grow and shrink the group
            // around its middle.
            this.setOrigin(1);
        }
        catch(Exception ex)
        {
        }
    }

    /**
     * Only the label changes here; mScore keeps the value passed to the constructor.
     */
    public void setText(int score)
    {
        mScoreLbl.setText(""+score);
    }
}
