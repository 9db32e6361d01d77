/*
 * Test helper: runs the app under Robolectric as the program joins itself (the manifest's launcher,
 * then each screen that the previous one starts) against a fresh stand-in backend on 127.0.0.1,
 * which the app's saved server setting points at.
 */
package com.telnovan.pda.bus;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovan.pda.bus.db.dao.SysConfigDao;
import com.telnovan.pda.bus.db.entity.SysConfigEntity;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.utils.SharedPreferencesUtil;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import backend.StandInBackend;

import static org.robolectric.Shadows.shadowOf;

public class AppRun {
    public final StandInBackend backend;
    public final Application app = RuntimeEnvironment.getApplication();

    /** Starts a backend, gives the device the id deviceId and saves the backend as the server setting. */
    public AppRun(String deviceId) throws Exception {
        backend = StandInBackend.start(0);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        new SysConfigDao(app).insert(new SysConfigEntity("0", "serverip", backend.getAddress(), "basecode"));
        URL.setUrl(backend.getAddress());
        URL.IP_WIFI = URL.IP_3G = backend.getAddress();
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return start(main);
    }

    /** Starts the activity that an intent names, by class or by action, as the system would. */
    public Activity start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) throw new AssertionError("no activity for " + intent);
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, new Intent(intent).setComponent(component)).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app and, once the menu's code download is in, opens the screen of a menu tile. */
    public Activity menu(int tile) {
        launch();
        Activity main = next();
        waitFor(() -> !SharedPreferencesUtil.getString(main, "caixie", "").isEmpty());
        main.findViewById(tile).performClick();
        return next();
    }

    /** Presses a button, which has to be enabled, and starts the screen it opens. */
    public Activity tap(Activity screen, int button) {
        if (!screen.findViewById(button).isEnabled()) throw new AssertionError("button disabled");
        screen.findViewById(button).performClick();
        return next();
    }

    /** Waits for the next screen that the app starts and starts it. */
    public Activity next() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /** Runs the main looper until the condition holds (answers come back from the backend on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of a screen's visible TextViews (buttons included), in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) texts.add(text.toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Types a text into a field, as the user would. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The message of the BaseDialog showing now, or null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.main_lay_tv_msg);
        return message == null ? null : ((TextView) message).getText().toString();
    }

    /** Whether a view's background is the drawable resource. */
    public static boolean drawn(Activity screen, int id, int drawable) {
        View view = screen.findViewById(id);
        return view.getBackground() != null && shadowOf(view.getBackground()).getCreatedFromResId() == drawable;
    }

    /**
     * Empties the reader's field and the scanner, lets the app's calls in flight finish and their callbacks run, so
     * none lands in the next test, then stops the backend.
     */
    public void stop() {
        System.clearProperty("rscja.uhf.tags");
        System.clearProperty("rscja.barcodes");
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        do {
            waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
        backend.stop();
    }
}
