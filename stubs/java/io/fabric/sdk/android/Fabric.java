// Stand-in for Fabric, which starts Crashlytics (not served here): it starts no kit.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
