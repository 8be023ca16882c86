/*
 * A poolable round cell: a background image sized to the diameter with a centered number label
 * over it. The constructor centers the group on the given point, decides whether a number shows
 * and picks a font scale; setHint swaps the label text later.
 */
package com.selnora.maze.screens.connectnumbers;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.selnora.maze.assets.CoreAssets;

public class CmCircle extends Group implements Pool.Poolable {

    Image mBackground;
    public int mNum = 0;
    public int mHintNum = 0;
    Label txtHint;
    float mRadius;
    float mFontSize = 1.5f;

    public String mId = "";
    public int mX;
    public int mY;
    public boolean mIsShow = false;

    public CmCircle(float centerX, float centerY, float radius, int hint, boolean isAllowDisplayText, int fontSize) {
        this.mRadius = radius;
        mBackground = new Image(CoreAssets.getInstance().getTexture("images/connectnumbers/play_bt_cell_top.png"));
        mBackground.setSize(radius * 2, radius * 2);
        mBackground.setPosition(0, 0);
        // Bounds start at center minus radius: center (100,100) with radius 20 spans 80 to 120 on
        // each axis. The centered origin makes rotation and scale pivot there.
        setBounds(centerX - radius, centerY - radius, radius * 2, radius * 2);
        setSize(radius * 2, radius * 2);
        setOrigin(Align.center);

        addActor(mBackground);

        // mNum stays 0 unless the hint is positive and display is allowed, and 0 leaves the label
        // empty.
        if(hint > 0 && isAllowDisplayText)
        {
            this.mNum = hint;
        }

        String txt = "";
        if(mNum > 0)
        {
            txt = String.valueOf(mNum);
        }

        txtHint = new Label(txt, CoreAssets.getInstance().getSkin(), "utmavobold");
        txtHint.setAlignment(Align.center);

        // Codes 2 to 8 give shrinking scales; any other code, 1 included, falls to 0.5.
        if (fontSize == 2) {
            mFontSize = 2f;
        } else if (fontSize == 3) {
            mFontSize = 1.4f;
        } else if (fontSize == 4) {
            mFontSize = 1.1f;
        } else if (fontSize == 5) {
            mFontSize = 0.9f;
        } else if (fontSize == 6) {
            mFontSize = 0.8f;
        } else if (fontSize == 7) {
            mFontSize = 0.7f;
        }else if (fontSize == 8) {
            mFontSize = 0.6f;
        }else {
            mFontSize = 0.5f;
        }

        // Every scale then shrinks by a fifth: code 4 gives 1.1 × 0.8 = 0.88.
        mFontSize *= 0.8f;

        txtHint.setFontScale(mFontSize);
        txtHint.setColor(0.36470588235f, 0.23529411765f, 0.15294117647f, 1);
        txtHint.setPosition(getWidth()/2 - txtHint.getWidth()/2 - getWidth()*0.01f,
                            getHeight()/2 - txtHint.getHeight()/2 - getHeight()*0.01f);
        addActor(txtHint);
    }

    public void setHint(String s) {
        txtHint.setText(s);
    }

    @Override
    public void reset() {
        // Group.clear also drops the children, so the background and label are detached as well.
        clear();
        addAction(Actions.alpha(1));
        setRotation(0);
    }
}
