/*
 * Runs the launch screen: a full-screen window, crash reporting, and a connectivity check before
 * anything loads. When offline, it shows a dialog that cannot be dismissed, offering Retry or
 * system Settings, and a return from Settings runs the check again. When online,
 * LoadConfigAsyncTask downloads the JSON list on a background thread with OkHttp and parses it
 * with Gson into App.aniData, shuffling each category's image order. onPostExecute then opens
 * MainActivity or shows the dialog again.
 */
package a.d.p;

import a.d.r.o.kk.AniData;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import wallpaper.fullhd4k.anime.R;

public class Splash extends Activity {
    /**
     * A single client is reused by every load attempt, including retries.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final String URL_DATA = "https://data.example/animebg/list.json";
    private Gson gson = new Gson();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_LAYOUT_NO_LIMITS lets the splash layout extend under the system bars, on KitKat
            // and later only.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Crash reporting starts before the layout and the network work.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.splash);
        checkAndNotiDialog();

    }

    public void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public void showAlertDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("No Internet Connections");
        alertDialog.setMessage("Application cannot load due to no Internet Connection");
        // Not cancelable, so the user must pick Retry or Settings.
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Retry runs the whole check again, which may open a fresh dialog if still
                // offline.
                checkAndNotiDialog();
                dialogInterface.dismiss();
            }
        });

        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Request code 2222 ties the return from Settings to onActivityResult.
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 2222);
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent intent) {
        // Any result from Settings triggers a new check, because the user may have turned the
        // network on.
        if (requestCode == 2222) {
            checkAndNotiDialog();
        }
    }

    public void checkAndNotiDialog() {
        if (!isNetworkConnected()) {
            showAlertDialog();
        } else new LoadConfigAsyncTask().execute();
    }


    public final class LoadConfigAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set only on IOException. A non-success status, an empty body or a parse error leaves it
         * false, so MainActivity still opens, possibly with App.aniData null.
         */
        private boolean failed;

        @Override
        protected Void doInBackground(Void... params) {
            Request request = new Request.Builder().url(URL_DATA).build();
            // try-with-resources closes the response and its body on every path.
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    String res = response.body().string();
                    // An empty body, or one without the category list, leaves App.aniData unchanged.
                    if (res != null && !res.isEmpty()) {
                        AniData data = gson.fromJson(res, AniData.class);
                        if (data == null || data.d == null) return null;
                        App.aniData = data;
                        // Shuffle the image list of every category
                        for (AniData.Category category : App.aniData.d) {
                            if (category != null && category.d != null && category.d.length > 0) {
                                // Arrays.asList is backed by category.d, so the shuffle reorders it
                                // in place. The copy back keeps that order.
                                List<String> lis = Arrays.asList(category.d);
                                Collections.shuffle(lis);
                                category.d = lis.toArray(new String[lis.size()]);
                            }
                        }
                    }
                }
            } catch (JsonParseException e) {
                // A body that is not the list is only logged, as an empty one is ignored.
                e.printStackTrace();
            } catch (IOException e) {
                // Network errors are logged, and onPostExecute asks to retry as when offline.
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after the download. Unless it failed, MainActivity opens, and
            // finish() keeps the splash out of the back stack.
            if (failed) showAlertDialog();
            else startMainActivity();
        }
    }
}
