/*
 * Tests Splash against a local DataServer. A good list is stored in App.aniData and MainActivity
 * opens; an empty, malformed, empty-object or missing list leaves App.aniData as it was and still
 * opens it; with no network, a dialog that cannot be cancelled offers settings or a retry.
 * assertMainStarted sleeps in real time between main-looper idles, which gives the download real
 * time to finish.
 */
package a.d.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.d.r.o.kk.AniData;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;

import example.data.DataServer;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Gives each test its own folder to serve, holding list bodies that the test writes.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Waits, ten seconds at most, for Splash to start MainActivity. */
    private static void assertMainStarted(Splash splash) throws InterruptedException {
        Intent next = null;
        // 200 tries of 50 ms each make the ten seconds; if no activity is started, next stays null
        // and the check after the loop fails.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            // Runs whatever has been posted to the main thread by then.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Starts Splash while the stand-in for data.example serves the folder. */
    private static void startWhileServing(File folder) throws Exception {
        DataServer server = new DataServer(folder);
        server.start();
        try {
            assertMainStarted(Robolectric.buildActivity(Splash.class).setup().get());
        } finally {
            server.stop();
        }
    }

    @Test
    public void downloadsTheListThenOpensMain() throws Exception {
        // Cleared first, so the checks below can only pass with what Splash stored.
        App.aniData = null;
        startWhileServing(new File("stubs"));
        // Read from the same file that the server serves under animebg/list.json.
        AniData served = new Gson().fromJson(new FileReader("stubs/animebg/list.json"), AniData.class);
        assertEquals(served.d.length, App.aniData.d.length);
        for (int i = 0; i < served.d.length; i++) {
            assertEquals(served.d[i].name, App.aniData.d[i].name);
            assertEquals(served.d[i].d.length, App.aniData.d[i].d.length);
            // Compared as sets, so the check holds whatever order a category's URLs end up in.
            assertEquals(new HashSet<>(Arrays.asList(served.d[i].d)), new HashSet<>(Arrays.asList(App.aniData.d[i].d)));
        }
    }

    @Test
    public void anEmptyBadOrFailedDownloadStillOpensMain() throws Exception {
        // Uses the same animebg/list.json path as under stubs, so the server serves this file.
        File list = new File(folder.newFolder("animebg"), "list.json");
        // Each failure must leave this very object in place, hence assertSame.
        AniData before = App.aniData = new AniData();
        // An empty body, text that is not JSON, and an object with no d.
        for (String body : new String[] {"", "not json", "{}"}) {
            Files.write(list.toPath(), body.getBytes());
            startWhileServing(folder.getRoot());
            assertSame(before, App.aniData);
        }
        list.delete(); // now a 404
        startWhileServing(folder.getRoot());
        assertSame(before, App.aniData);
    }

    @Test
    public void offlineAsksToRetryOrOpenSettings() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the connection can be restored later.
        NetworkInfo online = network.getActiveNetworkInfo();
        // No active network, so Splash shows its dialog.
        shadowOf(network).setActiveNetworkInfo(null);
        App.aniData = null;
        DataServer server = new DataServer(new File("stubs"));
        server.start();
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Not cancellable, so only its buttons lead on.
            assertFalse(shadowOf(dialog).isCancelable());

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_SETTINGS, settings.intent.getAction());
            // Settings are opened for a result, with request code 2222.
            assertEquals(2222, settings.requestCode);
            // Cleared so that the settings intent is not mistaken later for MainActivity's.
            shadowOf(splash).clearNextStartedActivities();
            // Coming back from settings while still offline shows a new dialog.
            shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
            AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotSame(dialog, again);
            assertTrue(again.isShowing());

            shadowOf(network).setActiveNetworkInfo(online);
            // Back online, the negative button retries, and the download then opens MainActivity.
            again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertMainStarted(splash);
            // The stubs list holds three categories.
            assertEquals(3, App.aniData.d.length);
        } finally {
            server.stop();
        }
    }
}
