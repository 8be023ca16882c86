package com.selnora.maze;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.selnora.maze.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

/** Banner, interstitial and app-open ads through the AdMob and Unity stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String ADMOB = "AdsStandIn";

    @Test
    public void bannerShowsInPlayAndInterstitialWaitsForTheGapElseUnityVideo() throws Exception {
        Device d = Device.start();
        assertEquals(View.GONE, Player.banner(d).getVisibility());
        d.game().setLocalStorage("vunblockstage", 11);
        Player.open(d, 5);
        assertEquals(View.VISIBLE, Player.banner(d).getVisibility());
        assertEquals(1, Player.logs(ADMOB, "banner loaded"));

        // a skip opens the win popup; its Home comes within 67.5 s of the start: no ad
        d.tap(d.find("play_bt_hint.png"));
        d.tap(d.find("win_bt_home.png"));
        assertEquals("MenuScreen", d.screenName());
        assertEquals(View.GONE, Player.banner(d).getVisibility());
        assertEquals(0, Player.logs(ADMOB, "interstitial shown"));

        Player.passAdGap();
        Player.open(d, 5);
        assertEquals(View.VISIBLE, Player.banner(d).getVisibility());
        d.tap(d.find("play_bt_hint.png"));
        d.tap(d.find("win_bt_next.png"));
        assertEquals(1, Player.logs(ADMOB, "interstitial shown"));
        assertEquals(2, d.launcher.mLaunchCount);

        // a second ad asked for before the next interstitial has loaded plays Unity's video
        Player.passAdGap();
        d.launcher.showFullAds();
        Player.passAdGap();
        d.launcher.showFullAds();
        d.frames(2);
        assertEquals(2, Player.logs(ADMOB, "interstitial shown"));
        assertEquals(1, Player.logs("UnityAdsStandIn", "shown: video"));
    }

    @Test
    public void returningToTheAppShowsAppOpenAdAtLaunchCountOne() throws Exception {
        Device d = Device.start();
        returnToApp(d);
        assertEquals(1, Player.logs(ADMOB, "app open shown"));

        // coming back from an interstitial (launch count 2) shows none and sets the count back to 1
        Player.passAdGap();
        d.launcher.showFullAds();
        d.frames(2);
        returnToApp(d);
        assertEquals(1, Player.logs(ADMOB, "app open shown"));
        returnToApp(d);
        assertEquals(2, Player.logs(ADMOB, "app open shown"));
    }

    @Test
    public void removedAdsShowNoBannerNorFullScreenAd() throws Exception {
        Device d = Player.start("isremovedads", 1, "vunblockstage", 11);
        Player.open(d, 5);
        Player.passAdGap();
        d.tap(d.find("play_bt_hint.png"));
        d.tap(d.find("win_bt_next.png"));
        d.frames(2);
        assertEquals("UnblockPlayScreen", d.screenName());
        assertEquals(0, Player.logs(ADMOB, "banner loaded"));
        assertEquals(0, Player.logs(ADMOB, "interstitial shown"));
        assertEquals(0, Player.logs("UnityAdsStandIn", "shown"));
    }

    /**
     * The activity is paused and resumed. AndroidGraphics.pause() waits for the GL thread to draw a
     * frame that runs the game's pause; this host has no GL thread, so a helper thread draws it.
     */
    private static void returnToApp(Device d) throws Exception {
        AndroidGraphics graphics = (AndroidGraphics) d.launcher.getGraphics();
        GL10 gl10 = (GL10) Player.field(Device.class, "gl10").get(d);
        Field pause = Player.field(AndroidGraphics.class, "pause");
        Thread glThread = new Thread(() -> {
            try {
                for (int i = 0; i < 2000 && !pause.getBoolean(graphics); i++) {
                    Thread.sleep(1);
                }
                graphics.onDrawFrame(gl10);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        glThread.start();
        d.controller.pause();
        glThread.join();
        d.controller.resume();
        d.frames(2);
    }
}
