/*
 * Restarts the background service whenever it is told that the service went away (the service
 * sends "android.intent.relodingservice" from onDestroy and "android.intent.restartservice" from
 * stopService).
 */
package com.telnovan.pda.bus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnovan.pda.bus.service.HankooktirePDAService;

public class PhoneReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, HankooktirePDAService.class));
    }
}
