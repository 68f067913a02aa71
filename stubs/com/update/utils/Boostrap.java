// Stand-in for com.update.utils.Boostrap, the hot-update loader that swaps in native libraries before Unity
// plays an Il2cpp build. No native library can be swapped here: it only logs the two paths it was given.
package com.update.utils;

import android.util.Log;

public class Boostrap {
    private static final String TAG = "Boostrap";

    public static void InitNativeLibBeforeUnityPlay(String installPath, String cachedPath) {
        Log.i(TAG, "InitNativeLibBeforeUnityPlay installpath=" + installPath + " cachedpath=" + cachedPath);
    }
}
