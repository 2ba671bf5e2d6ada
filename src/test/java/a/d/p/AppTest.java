/*
 * Checks App's saved preferences under Robolectric: the hint count, the rated and mute flags, the
 * set of saved keys and the ads-removed flag.
 */
package a.d.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void preferences() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(5, app.getHint());
        app.setHint(0);
        assertEquals(0, app.getHint());
        app.setHint(5);
        // The assertion after these shows that neither -1 nor 6 is kept as given.
        app.setHint(-1);
        app.setHint(6);
        assertEquals(5, app.getHint());
        app.setRated(true);
        app.setMute(true);
        assertTrue(app.getRated() && app.getMute());
        // Compared as sets, so getAllSave must name exactly these three keys, in any order.
        assertEquals(new HashSet<>(Arrays.asList("HINTHINT", "rate", "mute")), new HashSet<>(Arrays.asList(app.getAllSave())));
        assertFalse(app.isRemoveAdsAndUnlock());
    }
}
