/*
 * The application object. It keeps the application context in a static field for code that has no
 * Context of its own (Tools, and toasts in ScarpActivity).
 */
package com.telnovan.pda.bus.ui.base;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
