/*
 * Runs the main screen: a toolbar, a navigation drawer, and a ViewPager with one GridFragment per
 * category in App.aniData. It also drives two ad networks: AdMob interstitial, rewarded and native
 * ads, with Unity Monetization placements as a fallback. showReward stores a callback and a
 * position. The first of AdMob onRewarded, a shown AdMob interstitial or a completed Unity
 * placement calls callback.reward(posReward) and clears it, so a reward goes out once. The static
 * mainActivity and SCREEN_WIDTH fields expose this instance and the screen width to other classes.
 */
package a.d.p;

import a.d.p.a.GridFragment;
import a.d.p.a.PrivacyDialog;
import a.d.p.a.ViewPagerAdapter;
import a.d.r.o.RewardInterface;
import a.d.r.o.kk.AniData;

import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;

import wallpaper.fullhd4k.anime.R;

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener, NavigationView.OnNavigationItemSelectedListener, IUnityMonetizationListener, IShowAdListener {
    /**
     * Ids are kept as char arrays and turned back into Strings with new String at each use.
     */
    public static final char[] ADMOB_APP_ID = "YOUR_ADMOB_APP_ID".toCharArray(),
            BANNER_ID = "YOUR_BANNER_AD_UNIT_ID".toCharArray(),
            NATIVE_ID = "YOUR_NATIVE_AD_UNIT_ID".toCharArray(),
            POPUP_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID".toCharArray(),
            REWARD_ID = "YOUR_REWARDED_AD_UNIT_ID".toCharArray();
    private InterstitialAd mInterstitialAd;
    /**
     * Starts at 1 and becomes the real pixel width once onCreate has read the display metrics.
     */
    public static int SCREEN_WIDTH = 1;
    public static final int NATIVE_ROW_SPACE = 24;
    private TextView titleBarText;
    /**
     * Non-null only while a reward is pending, from showReward until it is delivered or dropped.
     * posReward is the value handed back to it.
     */
    private RewardInterface callback = null;
    private int posReward = 0;
    /**
     * Points at the most recently created instance. loadNativeAds uses it as the loader context.
     */
    public static MainActivity mainActivity = null;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * 0 means the positive rate button has not been pressed. Otherwise it holds the click time in
     * milliseconds for the check in onResume.
     */
    private long startTimeRate = 0;
    public static final String UNITY_APP_ID = "YOUR_UNITY_GAME_ID";
    public static final String bannerPlacementId = "banner";
    private static final String rewardedPlacementId = "rewardedVideo";
    private static final String interstitialPlacementId = "video";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ad SDKs are initialized before any ad below is loaded. Unity gets this activity as
        // its monetization listener.
        MobileAds.initialize(this, new String(ADMOB_APP_ID));
        UnityMonetization.initialize(this, UNITY_APP_ID, this, false);
        mainActivity = this;
        // requestFeature must come before setContentView, or the window throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_horizontal_ntb);
        // Assigns the toolbar field inline, so it is set before the drawer toggle below uses it.
        setSupportActionBar(toolbar = findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleBarText = findViewById(R.id.toolbar_title);
        titleBarText.setText("Anime Wallpapers");
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the drawer icon match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Tabs depend on App.aniData having been loaded before this activity starts.
        initViewPager();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // On a screen 1080 pixels wide, SCREEN_WIDTH becomes 1080.
        SCREEN_WIDTH = metrics.widthPixels;

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(new String(POPUP_ID));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener reloads after each close, so the next showFullAds can find a ready ad. A
        // failed load is not retried here. Instead, showFullAds requests a new ad when none is
        // loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

        });
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // Preloads a rewarded video so showReward can show it at once.
        loadRewardedVideoAd();
        loadNativeAds();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The first back press only closes an open drawer. Otherwise an interstitial is tried
        // before the normal back handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawer(GravityCompat.START);
        else {
            showFullAds();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_rateus) showDownloadLink();
        else if (id == R.id.nav_privacy) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            PrivacyDialog dialogFragment = new PrivacyDialog();
            dialogFragment.show(ft, "privacy");
        }
        // Returning true marks the item as handled for every menu id, including unlisted ones.
        return true;
    }

    private ViewPagerAdapter adapterAllListFragments = null;

    private void initViewPager() {
        adapterAllListFragments = new ViewPagerAdapter(getSupportFragmentManager());
        ViewPager pager = findViewById(R.id.main_layout);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        // When no data was loaded, the pager gets an empty adapter and shows no tabs.
        if (App.aniData != null) {
            int pos = 0;
            for (AniData.Category category : App.aniData.d) {
                GridFragment fragment = new GridFragment();
                Bundle args = new Bundle();
                // Each fragment gets its category index in pos (0, 1, 2 and so on, in the order of
                // App.aniData.d), and the category name is its tab title.
                args.putInt("pos", pos++);
                fragment.setArguments(args);
                adapterAllListFragments.addFragment(fragment, category.name);
            }
        }
        pager.setAdapter(adapterAllListFragments);
        // The tab strip is bound only after the pager has its adapter, so it can read the tab
        // titles.
        viewPagerTab.setViewPager(pager);
    }

    public void showFullAds() {
        // A loaded interstitial is shown, and any pending reward is delivered as soon as it is
        // shown. Otherwise a new interstitial is requested and Unity's interstitial placement is
        // tried instead.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            if (callback != null) {
                callback.reward(posReward);
                this.callback = null;
            }
        } else {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            showUnityAds(interstitialPlacementId);
        }
    }

    /**
     * Tries the AdMob rewarded video first. If it is not loaded, the fallback chain runs: reload,
     * Unity rewarded, then showFullAds, then Unity interstitial. If none of them is ready,
     * showUnityAds clears the callback and no reward is given.
     */
    public void showReward(int posReward, RewardInterface callback) {
        this.callback = callback;
        this.posReward = posReward;
        if (mRewardedVideoAd.isLoaded()) mRewardedVideoAd.show();
        else {
            loadRewardedVideoAd();
            showUnityAds(rewardedPlacementId);
        }
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(new String(REWARD_ID), new AdRequest.Builder().build());
    }

    @Override
    public void onResume() {
        // The rewarded ad object follows the activity through resume, pause and destroy.
        mRewardedVideoAd.resume(this);
        super.onResume();
        if (startTimeRate == 0) return;
        // If the rate button was pressed and the user comes back 9000 ms later, 9000 > 8000 marks
        // the app rated. A return within 8 s leaves it unrated. startTimeRate is never reset, so
        // later resumes just set the same flag again.
        if (System.currentTimeMillis() - startTimeRate > 8000)
            ((App) getApplicationContext()).setRated(true);
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
        // Native ads collected so far are released together with the activity.
        for (UnifiedNativeAd nativeAd : listNativeAds) {
            nativeAd.destroy();
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Reloads after every close so the next showReward finds an ad ready.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Clearing the callback stops another network's completion from giving the same reward
        // twice.
        if (callback != null) {
            callback.reward(posReward);
            this.callback = null;
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Only a network error shows a message. Other failure codes are ignored.
        if (i == AdRequest.ERROR_CODE_NETWORK_ERROR)
            Toast.makeText(getBaseContext(), "Check your network connection!", Toast.LENGTH_SHORT).show();
    }

    public void checkToShowRate() {
        // Posting to the UI thread lets callers on other threads request the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Once the app is marked rated, the dialog is never offered again.
                if (!((App) getApplicationContext()).getRated()) {
                    // The dialog qualifies after 1 install day and 1 launch with no remind delay,
                    // and monitor records the launch for those counts.
                    AppRate.with(new ContextThemeWrapper(MainActivity.this, R.style.AlertDialog))
                            .setInstallDays(1)
                            .setLaunchTimes(1)
                            .setRemindInterval(0)
                            .setShowLaterButton(true)
                            .setShowNeverButton(false)
                            .setDebug(false)
                            .setOnClickButtonListener(new OnClickButtonListener() {
                                @Override
                                public void onClickButton(int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // Records the click time for the 8-second check in
                                        // onResume.
                                        startTimeRate = System.currentTimeMillis();
                                    }
                                }
                            })
                            .monitor();
                    // Clears the agree-to-show state kept by AppRate so the dialog may be offered
                    // again.
                    AppRate.with(new ContextThemeWrapper(MainActivity.this, R.style.AlertDialog)).clearAgreeShowDialog();
                    AppRate.showRateDialogIfMeetsConditions(MainActivity.this);
                }
            }
        });
    }

    public void showDownloadLink() {
        final String appPackageName = getPackageName();
        try {
            // Tries the store app first. If no app handles market links, the exception switches to
            // the web page.
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)), 1);
        } catch (ActivityNotFoundException anfe) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)), 2);
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    private Toolbar toolbar = null;

    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError unityServicesError, String s) {

    }

    @Override
    public void onPlacementContentReady(String s, PlacementContent placementContent) {

    }

    @Override
    public void onPlacementContentStateChange(String s, PlacementContent placementContent, UnityMonetization.PlacementContentState placementContentState, UnityMonetization.PlacementContentState placementContentState1) {

    }

    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
        // Only completed plays reward. A skipped or failed ad leaves the callback pending.
        if (finishState == UnityAds.FinishState.COMPLETED) {
            if (placementId.equals(rewardedPlacementId)) {
                if (callback != null) {
                    callback.reward(posReward);
                    this.callback = null;
                }
            } else if (placementId.equals(interstitialPlacementId)) {
                if (callback != null) {
                    callback.reward(posReward);
                    this.callback = null;
                }
            }
        }
    }

    @Override
    public void onAdStarted(String s) {

    }

    public void showUnityAds(String placementID) {
        if (UnityMonetization.isReady(placementID)) {
            PlacementContent placementContent = UnityMonetization.getPlacementContent(placementID);
            // Only SHOW_AD content is displayed, and other content types are ignored. Passing this
            // as the listener routes the result to onAdFinished.
            if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                ShowAdPlacementContent showAdPlacementContent = (ShowAdPlacementContent) placementContent;
                showAdPlacementContent.show(this, this);
            }
        } else {
            // An unready rewarded placement falls back to interstitials. An unready interstitial
            // placement ends the chain and drops the pending reward.
            if (placementID.equals(rewardedPlacementId)) {
                showFullAds();
            } else if (placementID.equals(interstitialPlacementId)) {
                callback = null;
            }
        }
    }


    /**
     * Filled asynchronously as ads arrive, so it may hold fewer than five. getListNative returns
     * this same live list.
     */
    private ArrayList<UnifiedNativeAd> listNativeAds = new ArrayList<>();

    public ArrayList<UnifiedNativeAd> getListNative() {
        return listNativeAds;
    }

    private void loadNativeAds() {

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();


        // Native video ads start muted. loadAds asks for up to 5 ads in one request, and each one
        // is appended as it loads.
        new AdLoader.Builder(mainActivity, new String(NATIVE_ID))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        listNativeAds.add(unifiedNativeAd);
                    }
                }).withNativeAdOptions(adOptions).build().loadAds(new AdRequest.Builder().build(), 5);
    }
}
