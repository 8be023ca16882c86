/*
 * Tests each menu action on a device started through Player.start, optionally with storage pairs
 * seeded before launch. Each test checks the result in three places: stored integers read through
 * stored(), the labels on screen, and counts of lines logged by the ad and video objects. Tests
 * that call PaidStore.setPaid(true) rely on the @After method to switch it back. The helpers find
 * touchable actors by type or image name and sort them by centre y, so list indexes follow
 * on-screen order from the top.
 */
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
import com.selnora.maze.Player;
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

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The menu's jobs, each from the program's start: counters, settings, shop, remove ads, video, share, review. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /**
     * Each test assigns this device before calling stored(), toggles(), packs() or topDown(),
     * since all of them read it.
     */
    private Device d;

    @After
    public void unpaid() {
        // setPaid is a static call, so the paid state outlives the test that set it; resetting it
        // here keeps the later tests unpaid.
        PaidStore.setPaid(false);
    }

    @Test
    public void firstStartShowsSeededCountersAndGoldCounterOpensShop() {
        // A start with no seeded pairs is a first start, which seeds 300 gold and level 1.
        d = Player.start();
        assertEquals(300, stored("vgold"));
        assertEquals(1, stored("vlevel"));
        // The level counter is zero-padded to three digits, so level 1 shows as "001".
        assertTrue(d.labels().containsAll(List.of("300", "001")));

        // The gold counter is the ScoreContainer; tapping it must open the shop popup.
        d.tap(topDown(a -> a instanceof ScoreContainer).get(0));
        assertTrue(Player.shows(d, ShopPopup.class));
    }

    @Test
    public void countersShowStoredGoldAndLevelRaisedToGold() {
        // vfirstplay 1 skips the first-start seeding. The stored level 2 with 950 gold comes back
        // as 3, both on screen ("003") and in storage.
        d = Player.start("vfirstplay", 1, "vgold", 950, "vlevel", 2);
        assertTrue(d.labels().containsAll(List.of("950", "003")));
        assertEquals(3, stored("vlevel"));
    }

    @Test
    public void settingsTogglesStoreMusicAndSound() {
        d = Player.start();
        d.tap(d.find("menu_btsetting.png"));
        assertTrue(Player.shows(d, SettingsPopup.class));
        // first start stores vismuted 1: the music is off and its toggle (the lower one) shows off
        assertFalse(d.game().music.isPlaying());
        // Toggles are ordered from the top, so index 0 is sound (on) and index 1 is music (off).
        assertEquals(List.of("menu_btsoundon.png", "menu_btsoundoff.png"), toggleImages());

        // Music toggle: vismuted goes from 1 to 0 and the music starts.
        d.tap(toggles().get(1));
        assertEquals(0, stored("vismuted"));
        assertTrue(d.game().music.isPlaying());
        // Sound toggle: vissound 1 means sound off, so checkSoundOnOff turns false and both images
        // swap.
        d.tap(toggles().get(0));
        assertEquals(1, stored("vissound"));
        assertFalse(d.game().checkSoundOnOff());
        assertEquals(List.of("menu_btsoundoff.png", "menu_btsoundon.png"), toggleImages());

        // A second tap on each toggle restores the stored values, so the check covers both
        // directions.
        d.tap(toggles().get(1));
        assertEquals(1, stored("vismuted"));
        assertFalse(d.game().music.isPlaying());
        d.tap(toggles().get(0));
        assertEquals(0, stored("vissound"));
        assertTrue(d.game().checkSoundOnOff());
    }

    @Test
    public void shopShowsPricesAndUnpaidPackLeavesGold() {
        d = Player.start();
        d.tap(d.find("menu_bt_shop.png"));
        assertTrue(d.labels().containsAll(List.of("0.99 USD", "1.99 USD", "3.99 USD", "6.99 USD")));

        // setPaid was not called, so the purchase is cancelled; the two frames let the result
        // popup appear, and gold stays at its seeded 300.
        d.tap(packs().get(0));
        d.frames(2);
        assertTrue(d.labels().contains("You have canceled the transaction!"));
        assertEquals(300, stored("vgold"));
    }

    @Test
    public void paidPacksAddTheirGold() {
        PaidStore.setPaid(true);
        d = Player.start();
        d.tap(d.find("menu_bt_shop.png"));
        int[] amounts = {500, 1000, 2500, 5000};
        // Running total from 300: +500 = 800, +1000 = 1800, +2500 = 4300, +5000 = 9300, the figure
        // checked on screen after the loop.
        for (int i = 0, gold = 300; i < amounts.length; i++) {
            d.tap(packs().get(i));
            d.frames(2);
            gold += amounts[i];
            assertTrue(d.labels().contains("You have successfully bought " + amounts[i] + " gold!"));
            assertEquals(gold, stored("vgold"));
            // The result popup has to be closed before the next pack can be tapped.
            d.tap(d.find("common_popup_bt_ok.png"));
        }
        assertTrue(d.labels().contains("9300"));

        d.tap(d.find("shop_bt_close.png"));
        d.tap(d.find("menu_btrate.png"));   // the bought gold is well over six hints
        assertTrue(d.labels().contains("You can't get more hints"));
        // The refused video grants nothing, so the bought gold is unchanged.
        assertEquals(9300, stored("vgold"));
    }

    @Test
    public void removeAdsKeepsAdsUntilPaidThenStopsThem() throws Exception {
        d = Player.start();
        // Unpaid, remove-ads only shows a popup and leaves isremovedads at 0.
        d.tap(d.find("shop_removeads.png"));
        d.frames(2);
        assertEquals(0, stored("isremovedads"));
        d.tap(d.find("common_popup_bt_ok.png"));
        // passAdGap comes before showFullAds so an interstitial is allowed at all; one logged
        // interstitial proves ads still run before paying.
        Player.passAdGap();
        d.launcher.showFullAds();
        d.frames(2);
        assertEquals(1, Player.logs("AdsStandIn", "interstitial shown"));

        PaidStore.setPaid(true);
        d.tap(d.find("shop_removeads.png"));
        d.frames(2);
        // Once paid, the same button stores 1 without taking gold (vgold stays 300).
        assertEquals(1, stored("isremovedads"));
        assertTrue(d.labels().contains("Ads Removed!"));
        assertEquals(300, stored("vgold"));

        Player.passAdGap();
        d.launcher.showFullAds();
        d.launcher.showHideBanner(true);
        d.frames(2);
        // The interstitial count is still 1 from before, and there is no video or banner log, so
        // every ad kind stops after removal.
        assertEquals(1, Player.logs("AdsStandIn", "interstitial shown"));
        assertEquals(0, Player.logs("UnityAdsStandIn", "shown: video"));
        assertEquals(0, Player.logs("AdsStandIn", "banner loaded"));
        assertNotEquals(View.VISIBLE, Player.banner(d).getVisibility());
    }

    @Test
    public void rewardedVideoAddsGoldUntilSixHints() {
        // From 500 gold one video brings the total to 600; at 600 the second tap is refused, so
        // only one video is ever logged.
        d = Player.start("vfirstplay", 1, "vgold", 500, "vlevel", 1);
        d.tap(d.find("menu_btrate.png"));
        d.frames(2);
        assertEquals(1, Player.logs("UnityAdsStandIn", "shown: rewardedVideo"));
        assertEquals(600, stored("vgold"));
        assertTrue(d.labels().contains("600"));
        assertTrue(Player.shows(d, RewardedVideoFinishPopUp.class));

        d.tap(d.find("common_popup_bt_ok.png"));
        d.tap(d.find("menu_btrate.png"));
        d.frames(2);
        assertTrue(d.labels().contains("You can't get more hints"));
        assertEquals(1, Player.logs("UnityAdsStandIn", "shown: rewardedVideo"));
        assertEquals(600, stored("vgold"));
    }

    @Test
    public void shareSendsStoreLink() {
        d = Player.start();
        d.tap(d.find("menu_btshare.png"));
        // Robolectric's shadow records the started activity; sharing wraps an ACTION_SEND intent
        // in a chooser.
        Intent chooser = shadowOf(d.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the path and package id at the end of the text are checked, not the host before
        // them.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/store/apps/details?id=com.selnora.maze"));
    }

    @Test
    public void secondStartAsksForReviewAndRateOpensStore() {
        // A stored vcountplay of 1 makes this start show the review popup.
        d = Player.start("vcountplay", 1);
        assertTrue(Player.shows(d, CmReviewPopup.class));
        d.tap(d.find("play_review_rate.png"));
        assertFalse(Player.shows(d, CmReviewPopup.class));
        assertEquals(1, stored("vcheckrating"));
        Intent rate = shadowOf(d.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.selnora.maze", rate.getDataString());
    }

    @Test
    public void reviewNotNowClosesWithoutRating() {
        d = Player.start("vcountplay", 1);
        d.tap(d.find("play_review_notnow.png"));
        assertFalse(Player.shows(d, CmReviewPopup.class));
        assertEquals(0, stored("vcheckrating"));
        // "Not now" stores nothing and starts no activity, so the shadow returns null.
        assertNull(shadowOf(d.launcher).getNextStartedActivity());
    }

    private int stored(String key) {
        // getLocalStorageIsMuted is used here to read any integer key, such as gold, level or the
        // flags, not only the mute key.
        return d.game().getLocalStorageIsMuted(key);
    }

    /** The settings popup's toggles, top to bottom: sound, then music. */
    private List<Actor> toggles() {
        // String.valueOf turns a null image name into "null", so actors without an image are
        // filtered out instead of failing the startsWith call.
        return topDown(a -> String.valueOf(Device.imageName(a)).startsWith("menu_btsound"));
    }

    private List<String> toggleImages() {
        return toggles().stream().map(Device::imageName).collect(Collectors.toList());
    }

    /** The shop's packs, top to bottom (500, 1000, 2500, 5000 gold). */
    private List<Actor> packs() {
        // Ordered from the top, the pack indexes line up with the amounts 500, 1000, 2500 and 5000
        // in paidPacksAddTheirGold.
        return topDown(a -> a instanceof ShopItem);
    }

    /**
     * Sorts by ascending centre y, which is the top-first order the callers' comments describe.
     */
    private List<Actor> topDown(Predicate<Actor> which) {
        return d.touchables().stream().filter(which)
                .sorted(Comparator.comparing(a -> d.centre(a).y)).collect(Collectors.toList());
    }
}
