package com.selnora.maze.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.PaidStore;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selnora.maze.AndroidLauncher;
import com.selnora.maze.device.Device;
import com.selnora.maze.objects.maze.CmReviewPopup;
import com.selnora.maze.objects.maze.RewardedVideoFinishPopUp;
import com.selnora.maze.objects.maze.ScoreContainer;
import com.selnora.maze.objects.maze.SettingsPopup;
import com.selnora.maze.objects.maze.ShopItem;
import com.selnora.maze.objects.maze.ShopPopup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The menu's jobs, each from the program's start: counters, settings, shop, remove ads, video, share, review. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    private Device d;

    @After
    public void unpaid() {
        PaidStore.setPaid(false);
    }

    @Test
    public void firstStartShowsSeededCountersAndGoldCounterOpensShop() {
        d = start();
        assertEquals(300, stored("vgold"));
        assertEquals(1, stored("vlevel"));
        assertTrue(d.labels().containsAll(List.of("300", "001")));

        d.tap(topDown(a -> a instanceof ScoreContainer).get(0));
        assertTrue(shows(ShopPopup.class));
    }

    @Test
    public void countersShowStoredGoldAndLevelRaisedToGold() {
        d = start("vfirstplay", 1, "vgold", 950, "vlevel", 2);
        assertTrue(d.labels().containsAll(List.of("950", "003")));
        assertEquals(3, stored("vlevel"));
    }

    @Test
    public void settingsTogglesStoreMusicAndSound() {
        d = start();
        d.tap(d.find("menu_btsetting.png"));
        assertTrue(shows(SettingsPopup.class));
        // first start stores vismuted 1: the music is off and its toggle (the lower one) shows off
        assertFalse(d.game().music.isPlaying());
        assertEquals(List.of("menu_btsoundon.png", "menu_btsoundoff.png"), toggleImages());

        d.tap(toggles().get(1));
        assertEquals(0, stored("vismuted"));
        assertTrue(d.game().music.isPlaying());
        d.tap(toggles().get(0));
        assertEquals(1, stored("vissound"));
        assertFalse(d.game().checkSoundOnOff());
        assertEquals(List.of("menu_btsoundoff.png", "menu_btsoundon.png"), toggleImages());

        d.tap(toggles().get(1));
        assertEquals(1, stored("vismuted"));
        assertFalse(d.game().music.isPlaying());
        d.tap(toggles().get(0));
        assertEquals(0, stored("vissound"));
        assertTrue(d.game().checkSoundOnOff());
    }

    @Test
    public void shopShowsPricesAndUnpaidPackLeavesGold() {
        d = start();
        d.tap(d.find("menu_bt_shop.png"));
        assertTrue(d.labels().containsAll(List.of("0.99 USD", "1.99 USD", "3.99 USD", "6.99 USD")));

        d.tap(packs().get(0));
        d.frames(2);
        assertTrue(d.labels().contains("You have canceled the transaction!"));
        assertEquals(300, stored("vgold"));
    }

    @Test
    public void paidPacksAddTheirGold() {
        PaidStore.setPaid(true);
        d = start();
        d.tap(d.find("menu_bt_shop.png"));
        int[] amounts = {500, 1000, 2500, 5000};
        for (int i = 0, gold = 300; i < amounts.length; i++) {
            d.tap(packs().get(i));
            d.frames(2);
            gold += amounts[i];
            assertTrue(d.labels().contains("You have successfully bought " + amounts[i] + " gold!"));
            assertEquals(gold, stored("vgold"));
            d.tap(d.find("common_popup_bt_ok.png"));
        }
        assertTrue(d.labels().contains("9300"));
    }

    @Test
    public void removeAdsKeepsAdsUntilPaidThenStopsThem() throws Exception {
        d = start();
        d.tap(d.find("shop_removeads.png"));
        d.frames(2);
        assertEquals(0, stored("isremovedads"));
        d.tap(d.find("common_popup_bt_ok.png"));
        passAdGap();
        d.launcher.showFullAds();
        d.frames(2);
        assertEquals(1, logs("AdsStandIn", "interstitial shown"));

        PaidStore.setPaid(true);
        d.tap(d.find("shop_removeads.png"));
        d.frames(2);
        assertEquals(1, stored("isremovedads"));
        assertTrue(d.labels().contains("Ads Removed!"));
        assertEquals(300, stored("vgold"));

        passAdGap();
        d.launcher.showFullAds();
        d.launcher.showHideBanner(true);
        d.frames(2);
        assertEquals(1, logs("AdsStandIn", "interstitial shown"));
        assertEquals(0, logs("UnityAdsStandIn", "shown: video"));
        assertEquals(0, logs("AdsStandIn", "banner loaded"));
        assertNotEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void rewardedVideoAddsGoldUntilSixHints() {
        d = start("vfirstplay", 1, "vgold", 500, "vlevel", 1);
        d.tap(d.find("menu_btrate.png"));
        d.frames(2);
        assertEquals(1, logs("UnityAdsStandIn", "shown: rewardedVideo"));
        assertEquals(600, stored("vgold"));
        assertTrue(d.labels().contains("600"));
        assertTrue(shows(RewardedVideoFinishPopUp.class));

        d.tap(d.find("common_popup_bt_ok.png"));
        d.tap(d.find("menu_btrate.png"));
        d.frames(2);
        assertTrue(d.labels().contains("You can't get more hints"));
        assertEquals(1, logs("UnityAdsStandIn", "shown: rewardedVideo"));
        assertEquals(600, stored("vgold"));
    }

    @Test
    public void shareSendsStoreLink() {
        d = start();
        d.tap(d.find("menu_btshare.png"));
        Intent chooser = shadowOf(d.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/store/apps/details?id=com.selnora.maze"));
    }

    @Test
    public void secondStartAsksForReviewAndRateOpensStore() {
        d = start("vcountplay", 1);
        assertTrue(shows(CmReviewPopup.class));
        d.tap(d.find("play_review_rate.png"));
        assertFalse(shows(CmReviewPopup.class));
        assertEquals(1, stored("vcheckrating"));
        Intent rate = shadowOf(d.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.selnora.maze", rate.getDataString());
    }

    @Test
    public void reviewNotNowClosesWithoutRating() {
        d = start("vcountplay", 1);
        d.tap(d.find("play_review_notnow.png"));
        assertFalse(shows(CmReviewPopup.class));
        assertEquals(0, stored("vcheckrating"));
        assertNull(shadowOf(d.launcher).getNextStartedActivity());
    }

    /**
     * Stores the key/value pairs as an earlier run would have left them, then starts up to the menu.
     * The cap is larger than Device.start()'s: its 60000 frames last about 1 s of real time, and the
     * asset loader runs in real time.
     */
    private Device start(Object... pairs) {
        android.content.SharedPreferences.Editor prefs =
                RuntimeEnvironment.getApplication().getSharedPreferences("VLEVEL", 0).edit();
        for (int i = 0; i < pairs.length; i += 2) {
            prefs.putInt((String) pairs[i], (Integer) pairs[i + 1]);
        }
        prefs.commit();
        Device device = Device.launch();
        device.frameUntil("MenuScreen", 1_000_000);
        return device;
    }

    private int stored(String key) {
        return d.game().getLocalStorageIsMuted(key);
    }

    private boolean shows(Class<?> type) {
        return d.visibleActors().stream().anyMatch(type::isInstance);
    }

    /** The settings popup's toggles, top to bottom: sound, then music. */
    private List<Actor> toggles() {
        return topDown(a -> String.valueOf(Device.imageName(a)).startsWith("menu_btsound"));
    }

    private List<String> toggleImages() {
        return toggles().stream().map(Device::imageName).collect(Collectors.toList());
    }

    /** The shop's packs, top to bottom (500, 1000, 2500, 5000 gold). */
    private List<Actor> packs() {
        return topDown(a -> a instanceof ShopItem);
    }

    private List<Actor> topDown(Predicate<Actor> which) {
        return d.touchables().stream().filter(which)
                .sorted(Comparator.comparing(a -> d.centre(a).y)).collect(Collectors.toList());
    }

    private static long logs(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(prefix)).count();
    }

    /**
     * AppOpenManager times the gap between full-screen ads with java.util.Date, i.e. the real
     * System.currentTimeMillis, which Robolectric's fake clock does not move: the last ad's time is
     * put back 68 s (the gap is 67.5 s).
     */
    private void passAdGap() throws Exception {
        Field managerField = AndroidLauncher.class.getDeclaredField("appOpenManager");
        managerField.setAccessible(true);
        Object manager = managerField.get(null);
        Field time = manager.getClass().getDeclaredField("showAdsTime");
        time.setAccessible(true);
        time.setLong(manager, time.getLong(manager) - 68_000);
    }

    private View banner() throws Exception {
        Field adView = AndroidLauncher.class.getDeclaredField("adView");
        adView.setAccessible(true);
        return (View) adView.get(d.launcher);
    }
}
