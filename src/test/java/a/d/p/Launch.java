/*
 * Runs the whole start in Robolectric with real drawing on a 360 by 640 dp screen: it waits for
 * Splash's download, builds MainActivity from Splash's intent, waits for the first grid's images
 * and only then draws the window. Every wait advances the main looper in 100 ms steps until its
 * condition holds, and the server is stopped in finally even when a step fails.
 */
package a.d.p;

import static org.robolectric.Shadows.shadowOf;

import a.d.p.a.ViewPagerAdapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import example.data.DataServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import wallpaper.fullhd4k.anime.R;

/**
 * Starts the app as a user does, against the stand-in for data.example: Splash, then the
 * MainActivity that it starts. Prints what the screen shows and saves it to target/launch.png.
 * Run it with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    @Test
    public void launch() throws Exception {
        DataServer server = new DataServer(new File("stubs"));
        server.start();
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            Intent next;
            while ((next = shadowOf(splash).getNextStartedActivity()) == null) idle();
            // Built from Splash's intent, so MainActivity receives whatever Splash put in it.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            ViewPager pager = main.findViewById(R.id.main_layout);
            // The page fragment's view is the GridView itself, because GridFragment returns the
            // grid as its root.
            GridView first = (GridView) ((ViewPagerAdapter) pager.getAdapter()).getItem(0).getView();
            for (int i = 0; i < first.getChildCount(); i++) {
                while (((ImageView) first.getChildAt(i)).getDrawable() == null) idle();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // they fade in
            View screen = main.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (OutputStream out = new FileOutputStream("target/launch.png")) {
                // PNG is lossless, so the quality of 100 is ignored.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(((TextView) main.findViewById(R.id.toolbar_title)).getText());
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i);
                // Idling lets the pager create this page's fragment and view before getView is
                // read.
                idle();
                GridView grid = (GridView) ((ViewPagerAdapter) pager.getAdapter()).getItem(i).getView();
                System.out.println(pager.getAdapter().getPageTitle(i) + ": " + grid.getAdapter().getCount() + " images");
            }
        } finally {
            server.stop();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
