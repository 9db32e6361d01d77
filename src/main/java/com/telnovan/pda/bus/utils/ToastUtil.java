/*
 * Short toasts, either from the UI thread (show) or from any thread (showOnUIThread, which posts the
 * toast to the main looper).
 */
package com.telnovan.pda.bus.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showOnUIThread(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                show(context, msg);
            }
        });
    }
}
