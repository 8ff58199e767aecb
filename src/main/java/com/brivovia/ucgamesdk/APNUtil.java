/*
 * Reports whether the device has a usable network, using ConnectivityManager's active network
 * info.
 */
package com.brivovia.ucgamesdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks made before the UC SDK is initialised.
 */
public class APNUtil {

    /** True when the device has an active network that is available. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, and that counts as not available.
        return info != null && info.isAvailable();
    }
}
