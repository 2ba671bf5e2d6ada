package a.d.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.d.p.a.PrivacyDialog;
import a.d.r.o.kk.AniData;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wallpaper.fullhd4k.anime.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        App.aniData = new Gson().fromJson("{d:[{name:'Naruto',d:['https://data.example/n1.png',"
                + "'https://data.example/n2.png']},{name:'Bleach',d:['https://data.example/b1.png']}]}", AniData.class);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsATabAndAGridPerCategory() {
        assertEquals("Anime Wallpapers", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        SmartTabLayout tabs = activity.findViewById(R.id.viewpagertab);
        ViewPager pager = activity.findViewById(R.id.main_layout);
        assertEquals(2, pager.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(App.aniData.d[i].name, ((TextView) tabs.getTabAt(i)).getText().toString());
            GridView grid = (GridView) pager.getChildAt(i);
            assertEquals(App.aniData.d[i].d.length, grid.getAdapter().getCount());
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                assertEquals(App.aniData.d[i].d[j], grid.getAdapter().getItem(j));
            }
        }
    }

    @Test
    public void drawerRatesAndShowsPrivacy() {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_rateus, 0);
        assertEquals("market://details?id=wallpaper.fullhd4k.anime",
                shadowOf(activity).getNextStartedActivity().getDataString());
        nav.getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyDialog privacy = (PrivacyDialog) activity.getFragmentManager().findFragmentByTag("privacy");
        assertTrue(privacy.getDialog().isShowing());
    }

    @Test
    public void backClosesTheDrawerFirst() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        for (int i = 0; i < 20; i++) { // frames that a device draws settle the drawer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
