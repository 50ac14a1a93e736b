// Stand-in for the mobmatrix app wall library (not served): the network check does the real work.
package com.mobmatrix.mobmatrixappwall.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppStatus {
    private final Context context;

    private AppStatus(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppStatus getInstance(Context context) {
        return new AppStatus(context);
    }

    /** True only when an active network is connected. */
    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
