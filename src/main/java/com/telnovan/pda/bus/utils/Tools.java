/*
 * Static device helpers for code without a Context of its own; they use the application context
 * kept in BaseApplication.
 */
package com.telnovan.pda.bus.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telnovan.pda.bus.service.HankooktirePDAService;
import com.telnovan.pda.bus.ui.base.BaseApplication;

public class Tools {

    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public static String getImie() {
        return HankooktirePDAService.getImieStatus(BaseApplication.context);
    }
}
