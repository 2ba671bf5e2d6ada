/*
 * Sets up app-wide state when the process starts. It starts OneSignal push with in-focus
 * notifications shown as notifications, then opens one private SharedPreferences file that holds
 * the hint count, the rated and mute flags, and a read-only removeAdsAndUnlock flag. Getters read
 * with defaults, and setters write through one shared editor and commit at once. The static
 * aniData and configs fields let activities share loaded data: Splash fills aniData and
 * MainActivity builds its tabs from it.
 */
package a.d.p;

import a.d.p.a.GridFragment;
import a.d.r.o.kk.AniData;
import a.d.r.o.kk.Configs;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.onesignal.OneSignal;

import java.util.Set;

public class App extends Application {
    private final String SHARED_PREFERENCES_NAME = "colorsvg";
    /**
     * Created once in initSharePreferences and reused by every setter, so setters work only after
     * onCreate has run.
     */
    private SharedPreferences.Editor editor = null;
    private SharedPreferences sharedPreferences = null;
    private Gson gson = null;
    /**
     * Stays null until Splash's loader parses a response; MainActivity then builds no tabs.
     */
    public static AniData aniData;
    public static Configs[] configs;
    private GridFragment myWorkFragement = null;

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        gson = new Gson();
        initSharePreferences();
    }

    private void initSharePreferences() {
        sharedPreferences = getSharedPreferences(SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public String[] getAllSave() {
        // Returns the key of every value stored in the file, such as HINTHINT, rate or mute, in
        // the map's unspecified order. The array is empty when nothing has been stored yet.
        Set<String> s = sharedPreferences.getAll().keySet();
        return s.toArray(new String[s.size()]);
    }

    public int getHint() {
        // Gives 5 until a hint count has been saved.
        return sharedPreferences.getInt("HINTHINT", 5);
    }

    public void setHint(int hint) {
        // Only hint counts between 0 and 5 are stored
        if (hint > 5 || hint < 0) return;
        editor.putInt("HINTHINT", hint);
        // commit writes to disk synchronously before returning, so the new count is readable right
        // away.
        editor.commit();
    }

    public GridFragment getMyWorkFragement() {
        return myWorkFragement;
    }

    public void setMyWorkFragement(GridFragment myWorkFragement) {
        this.myWorkFragement = myWorkFragement;
    }

    public void setRated(boolean b) {
        editor.putBoolean("rate", b);
        editor.commit();
    }

    public boolean getRated() {
        return sharedPreferences.getBoolean("rate", false);
    }

    public void setMute(boolean b) {
        editor.putBoolean("mute", b);
        editor.commit();
    }

    public boolean getMute() {
        return sharedPreferences.getBoolean("mute", false);
    }

    public boolean isRemoveAdsAndUnlock() {
        return sharedPreferences.getBoolean("removeAdsAndUnlock", false);
    }
}
