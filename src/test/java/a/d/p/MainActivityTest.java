/*
 * Tests MainActivity under Robolectric: before start, each test puts the ads it wants ready into
 * MobileAds.FILLS or UnityMonetization.READY, and the activity loads them while it starts;
 * noAdsReady clears both afterwards. Rewards are recorded in paid by passing paid::add as the
 * RewardInterface, so a test can check which positions were paid and how often.
 */
package a.d.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.d.p.a.PrivacyDialog;
import a.d.r.o.kk.AniData;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import wallpaper.fullhd4k.anime.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Positions paid, in order; an empty list means that no reward was paid.
     */
    private final List<Integer> paid = new ArrayList<>();
    /**
     * Kept to drive the lifecycle later, through destroy and pause/resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Starts MainActivity with two categories, after the test has made its ads ready. */
    private void start() {
        // Set before setup, since the tabs and grids checked below are made from it as the
        // activity starts; Gson's lenient reading accepts the unquoted keys and the single quotes.
        App.aniData = new Gson().fromJson("{d:[{name:'Naruto',d:['https://data.example/n1.png',"
                + "'https://data.example/n2.png']},{name:'Bleach',d:['https://data.example/b1.png']}]}", AniData.class);
        activity = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void noAdsReady() {
        // FILLS and READY are static, so without this one test's ads would still be ready in the
        // next test.
        MobileAds.FILLS.clear();
        UnityMonetization.READY.clear();
    }

    @Test
    public void showsATabAndAGridPerCategory() {
        start();
        assertEquals("Anime Wallpapers", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        SmartTabLayout tabs = activity.findViewById(R.id.viewpagertab);
        ViewPager pager = activity.findViewById(R.id.main_layout);
        assertEquals(2, pager.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // Each tab is a TextView showing its category's name, in the order of App.aniData.d.
            assertEquals(App.aniData.d[i].name, ((TextView) tabs.getTabAt(i)).getText().toString());
            // With only two pages, both are created, and the children are in page order, so child
            // i is the grid of category i.
            GridView grid = (GridView) pager.getChildAt(i);
            assertEquals(App.aniData.d[i].d.length, grid.getAdapter().getCount());
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                assertEquals(App.aniData.d[i].d[j], grid.getAdapter().getItem(j));
            }
        }
    }

    @Test
    public void drawerRatesAndShowsPrivacy() {
        start();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Rate us first tries the store app through a market URI.
        nav.getMenu().performIdentifierAction(R.id.nav_rateus, 0);
        assertEquals("market://details?id=wallpaper.fullhd4k.anime",
                shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity.getApplication()).checkActivities(true); // no store app: the listing opens over https
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=wallpaper.fullhd4k.anime"));
        // Now only the https listing resolves, so the market intent fails and MainActivity falls
        // back to the listing.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        nav.getMenu().performIdentifierAction(R.id.nav_rateus, 0);
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
        nav.getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        // DialogFragment.show adds the fragment through a transaction that runs on the looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The framework fragment manager is used because PrivacyDialog is an
        // android.app.DialogFragment; it is shown under the tag privacy.
        PrivacyDialog privacy = (PrivacyDialog) activity.getFragmentManager().findFragmentByTag("privacy");
        assertTrue(privacy.getDialog().isShowing());
    }

    @Test
    public void backClosesTheDrawerFirst() {
        start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        for (int i = 0; i < 20; i++) { // frames that a device draws settle the drawer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closed the drawer; the second, with the drawer closed, finishes the
        // activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void admobRewardedPaysOnce() {
        // One fill of the rewarded unit, which the load during start takes.
        MobileAds.FILLS.put(new String(MainActivity.REWARD_ID), 1);
        start();
        // Showing the loaded ad pays at once, so position 7 is paid here.
        activity.showReward(7, paid::add);
        // A second onRewarded for the same showing adds nothing, and the list stays [7].
        activity.onRewarded(null);
        assertEquals(Arrays.asList(7), paid);
    }

    @Test
    public void withNothingReadyTheRewardIsDropped() {
        start();
        // With no ad ready, showReward forgets the position, so a later completed Unity ad pays
        // nothing.
        activity.showReward(1, paid::add);
        activity.onAdFinished("rewardedVideo", UnityAds.FinishState.COMPLETED);
        assertEquals(Arrays.asList(), paid);
    }

    @Test
    public void unityRewardedPaysOnlyWhenCompleted() {
        // Only Unity's placement is ready, and it finishes skipped, so position 2 is not paid.
        UnityMonetization.READY.put("rewardedVideo", UnityAds.FinishState.SKIPPED);
        start();
        activity.showReward(2, paid::add);
        // The same placement now finishes completed: position 3 is paid, and 2 never is.
        UnityMonetization.READY.put("rewardedVideo", UnityAds.FinishState.COMPLETED);
        activity.showReward(3, paid::add);
        assertEquals(Arrays.asList(3), paid);
    }

    @Test
    public void aReadyInterstitialPaysAWaitingReward() {
        // No rewarded ad fills, only one interstitial; closing it pays the waiting position 4.
        MobileAds.FILLS.put(new String(MainActivity.POPUP_ID), 1);
        start();
        activity.showReward(4, paid::add);
        assertEquals(Arrays.asList(4), paid);
    }

    @Test
    public void backShowsTheInterstitialWhoseCloseLoadsAnother() {
        // Two fills: start loads one, back shows it, and its close loads the other, leaving 0.
        MobileAds.FILLS.put(new String(MainActivity.POPUP_ID), 2);
        start();
        activity.onBackPressed();
        assertEquals(0, (int) MobileAds.FILLS.get(new String(MainActivity.POPUP_ID)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyANetworkErrorShowsAToast() {
        start(); // its rewarded load fails with "no fill"
        // A no-fill failure shows no toast; only the network error code brings one.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        activity.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        assertEquals("Check your network connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeAdsAreHeldUntilDestroy() {
        // Five native fills, and all five arrive during start.
        MobileAds.FILLS.put(new String(MainActivity.NATIVE_ID), 5);
        start();
        // Copied, so the ads stay at hand whatever the activity does with its own list on destroy.
        List<UnifiedNativeAd> ads = new ArrayList<>(activity.getListNative());
        assertEquals(5, ads.size());
        controller.destroy();
        // Destroying the activity destroys every native ad it held.
        for (UnifiedNativeAd ad : ads) assertTrue(ad.isDestroyed());
    }

    @Test
    @Config(instrumentedPackages = "a.d.p") // so that its System.currentTimeMillis() follows Robolectric's clock
    public void rateDialogUntilRated() {
        start();
        // The rate prompt reads the install date from this preference file; 1 ms after the epoch
        // makes the app old enough.
        activity.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", 1).commit(); // installed long ago
        activity.checkToShowRate();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume(); // back at once: not rated
        assertFalse(((App) activity.getApplication()).getRated());
        controller.pause();
        // Nine seconds away between pause and resume counts as having rated; coming back at once
        // did not.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
        controller.resume();
        assertTrue(((App) activity.getApplication()).getRated());
        activity.checkToShowRate();
        shadowOf(Looper.getMainLooper()).idle();
        // Once rated, checkToShowRate shows no new dialog, so the latest dialog is still the first
        // one.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
