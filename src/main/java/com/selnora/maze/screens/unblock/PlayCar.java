/*
 * Button for one car whose mType fixes the axis and span: types 1, 2 and 4 are checked along x,
 * types 3 and 5 along y, spanning two cells for types 1, 2 and 3 and three for types 4 and 5.
 */
package com.selnora.maze.screens.unblock;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class PlayCar extends Button {
    public int mId;
    public int mType;
    public int mX;
    public int mY;
    public int mDirection;
    public int mLength;
    public PlayCar(Drawable up) {
        super(up);
    }
    /**
     * True when the car's far end reaches the sixth cell; type 4 at x 3 gives 3 + 3 = 6, so true,
     * while x 2 gives false. Types not checked on this axis return false.
     */
    public boolean checkMaxX(final int x) {
        if (mType == 1) {
            return (x + 2 >= 6) ? true : false;
        }
        if (mType == 2) {
            return (x + 2 >= 6) ? true : false;
        }
        if (mType == 4) {
            return (x + 3 >= 6) ? true : false;
        }
        return false;
    }

    public boolean checkMaxY(final int y) {
        if (mType == 3) {
            return (y + 2 >= 6) ? true : false;
        }
        if (mType == 5) {
            return (y + 3 >= 6) ? true : false;
        }
        return false;
    }

    public boolean checkMinX(final int x) {
        if (mType == 1) {
            return (x == 0) ? true : false;
        }
        if (mType == 2) {
            return (x == 0) ? true : false;
        }
        if (mType == 4) {
            return (x == 0) ? true : false;
        }
        return false;
    }

    public boolean checkMinY(final int y) {
        if (mType == 3) {
            return (y == 0) ? true : false;
        }
        if (mType == 5) {
            return (y == 0) ? true : false;
        }
        return false;
    }
}
