/*
 * The application object. It keeps the application context in a static field for code that has no
 * Context of its own (Tools, and toasts in ScarpActivity), and starts the background service.
 */
package com.telnovan.pda.bus.ui.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telnovan.pda.bus.service.HankooktirePDAService;

public class BaseApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        startService(new Intent(this, HankooktirePDAService.class));
    }
}
