package a.d.p;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import a.d.r.o.kk.AniData;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wallpaper.fullhd4k.anime.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void showsATabAndAGridPerCategory() {
        App.aniData = new com.google.gson.Gson().fromJson(
                "{d:[{name:'Naruto',d:['https://data.example/a/1.png','https://data.example/a/2.png']},{name:'Bleach',d:['https://data.example/b/1.png']}]}",
                AniData.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Anime Wallpapers", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        SmartTabLayout tabs = activity.findViewById(R.id.viewpagertab);
        ViewPager pager = activity.findViewById(R.id.main_layout);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Naruto", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("Bleach", ((TextView) tabs.getTabAt(1)).getText().toString());
        GridView grid = (GridView) pager.getChildAt(0);
        assertEquals(2, grid.getAdapter().getCount());
    }
}
