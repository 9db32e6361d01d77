/*
 * Starts the program (the README's start command; not a test, so `mvn test` skips it): a stand-in
 * backend on 127.0.0.1 saved as the app's server setting, then the manifest's launcher under
 * Robolectric, following each screen the app starts until it rests, and printing each screen (and
 * a dialog it shows) with its visible texts. The device id is the system property "device"
 * (default DEVICE-ZERO).
 *   mvn -B -ntp test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Ddevice=DEVICE-ONE]
 */
package com.telnovan.pda.bus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        AppRun run = new AppRun(System.getProperty("device", "DEVICE-ZERO"));
        System.out.println("stand-in backend: http://" + run.backend.getAddress() + "/hankooksale/");
        Activity screen = run.launch();
        while (screen != null) {
            Intent next = null;
            long end = System.currentTimeMillis() + 5000;
            while (next == null && System.currentTimeMillis() < end) {
                AppRun.waitFor(() -> true);
                next = shadowOf(run.app).getNextStartedActivity();
                Thread.sleep(50);
            }
            System.out.println("screen " + screen.getClass().getSimpleName() + ": " + AppRun.texts(screen));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (next == null && dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + AppRun.texts(dialog.getWindow().getDecorView()));
            }
            screen = next == null ? null : run.start(next);
        }
        run.stop();
    }
}
