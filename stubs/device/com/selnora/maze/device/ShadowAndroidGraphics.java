// Part of the device stand-in (compiled with the tests): Robolectric has no EGL, so the check for
// OpenGL ES 2.0 answers yes; the GL itself is GlStandIn.
package com.selnora.maze.device;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
