/*
 * Robolectric tests for the settings screen, which each test reaches by launching the app and
 * tapping zero_set on the home menu. They check the toasts from the code refresh and the version
 * check. They check the server address dialog, which keeps the old address while the new one
 * fails, and which, once the new one answers, saves it and sends later version checks there. They
 * also cover the 5 to 30 range for RFID power and the log backup, which moves old logs to
 * URL.LogPathBak but keeps today's. The last test checks the service started with the app, which
 * backs up logs and is started again when destroyed. Failures are forced by changing the backend
 * State while holding its monitor.
 */
package com.telnovan.pda.bus.ui.frame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mivatix.jslibrary.utils.DateUtil;
import com.telnovan.pda.bus.AppRun;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.db.dao.SysConfigDao;
import com.telnovan.pda.bus.dialog.InputServerIPDialog;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.service.HankooktirePDAService;
import com.telnovan.pda.bus.ui.base.BaseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;

import backend.StandInBackend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.telnovan.pda.bus.AppRun.text;

/** Job 7 (settings), the reported code refresh and version check (jobs 5, 6), and the background log service. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * A new run is built for every test and stopped in tearDown, so backend changes made by a test
     * do not leak.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun("DEVICE-ZERO");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Opens settings the way a user does: launch, take the menu from run.next(), tap zero_set,
     * then return the next activity.
     */
    private Activity settings() {
        run.launch();
        Activity main = run.next();
        main.findViewById(R.id.zero_set).performClick();
        return run.next();
    }

    /**
     * The toasts follow network calls, so the test polls the latest toast instead of reading it at
     * once.
     */
    private static void waitForToast(String text) {
        AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits until the latest dialog is both of the given type and showing, then returns it already
     * cast.
     */
    private static <T extends Dialog> T shown(Class<T> cls) {
        AppRun.waitFor(() -> cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return cls.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * Writes one "old log" line to a file under URL.LogPath, creating the folders and overwriting
     * any file of that name. Names follow the device_date_log_n.txt pattern that today's log uses.
     */
    private static File log(String name) throws IOException {
        File file = new File(URL.LogPath + name);
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("old log\r\n");
        }
        return file;
    }

    @Test
    public void codeRefreshAndVersionCheckAreReported() {
        Activity settings = settings();
        // The code refresh runs against the backend, and its result is reported only by toast.
        settings.findViewById(R.id.setting_btn_updatecode).performClick();
        waitForToast("更新代码成功");
        // Tapping the current-version label starts a version check.
        settings.findViewById(R.id.setting_tv_info_curver).performClick();
        waitForToast("您目前使用的版本已是最新版本!");
    }

    @Test
    public void serverAddressIsSavedOnlyAfterItAnswersAndThenServesTheUpdateCheck() throws Exception {
        // A second backend on a free port gives an address that answers, so the test can tell it
        // apart from the current one.
        StandInBackend other = StandInBackend.start(0);
        // Listens on a free port that nothing in the test ever answers, so pointing the app there
        // has to fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            Activity settings = settings();
            settings.findViewById(R.id.setting_tv_info_serverip).performClick();
            InputServerIPDialog input = shown(InputServerIPDialog.class);
            TextView port = input.findViewById(R.id.tv_ip5);
            // The dialog opens filled with the port of the server now in use.
            assertEquals(String.valueOf(run.backend.getPort()), port.getText().toString());
            port.setText(String.valueOf(socket.getLocalPort()));
            input.findViewById(R.id.btn_ok).performClick();
            waitForToast("网络连接失败，请稍后重试");
            // After the failure the label still shows the old address.
            assertEquals(run.backend.getAddress(), text(settings, R.id.setting_tv_info_serverip));

            // The same dialog is used again, because a failed address leaves it open.
            port.setText(String.valueOf(other.getPort()));
            input.findViewById(R.id.btn_ok).performClick();
            AppRun.waitFor(() -> other.getAddress().equals(text(settings, R.id.setting_tv_info_serverip)));
            assertFalse(input.isShowing());
            assertEquals(other.getAddress(), new SysConfigDao(run.app).queryConfigName("serverip"));

            // Only the new backend gets the newer version, so the offer that follows proves the
            // check went to the saved address.
            synchronized (other.state()) {
                other.state().app.version = "2.0";
            }
            settings.findViewById(R.id.setting_tv_info_curver).performClick();
            Dialog offer = shown(BaseDialog.class);
            assertEquals("发现新版本", ((TextView) offer.findViewById(R.id.main_lay_tv_tittle)).getText().toString());
        } finally {
            other.stop();
        }
    }

    @Test
    public void rfidPowerIsAcceptedFromFiveToThirtyOnly() {
        Activity settings = settings();
        // Each step gives the field, the input, and either "refused" or the value to be stored: 4
        // and 31 fall outside, "x" is not a number, and 5 is the lowest accepted value.
        String[][] steps = {{"max", "4", "refused"}, {"max", "31", "refused"}, {"max", "x", "refused"}, {"max", "5", "5"},
                {"min", "31", "refused"}, {"min", "12", "12"}};
        for (String[] step : steps) {
            // Clearing toasts makes sure a refusal is judged by this step's toast and not by one
            // left from an earlier step.
            ShadowToast.reset();
            settings.findViewById("max".equals(step[0]) ? R.id.setting_tv_info_rfidmax : R.id.setting_tv_info_rfidmin).performClick();
            BaseDialog dialog = shown(BaseDialog.class);
            ((EditText) dialog.findViewById(R.id.main_lay_et_input)).setText(step[1]);
            dialog.findViewById(R.id.main_lay_tv_ok).performClick();
            if ("refused".equals(step[2])) {
                assertEquals("请输入5-30的数字！", ShadowToast.getTextOfLatestToast());
                assertTrue(dialog.isShowing());
                // The refused dialog stays open, and shown() would return it again at once, so it
                // is closed before the next step.
                dialog.dismiss();
            } else {
                assertFalse(dialog.isShowing());
                // Values are stored under rfid_distance_max or rfid_distance_min, as the step's
                // field name picks.
                assertEquals(step[2], new SysConfigDao(run.app).queryConfigName("rfid_distance_" + step[0]));
            }
        }
        // After all steps the labels show the last accepted values, 5 for max and 12 for min.
        assertEquals("5 12", text(settings, R.id.setting_tv_info_rfidmax) + " " + text(settings, R.id.setting_tv_info_rfidmin));
    }

    @Test
    public void logBackupUploadsTheLogsAndMovesAllButTodaysOnSuccess() throws Exception {
        Activity settings = settings();
        File old = log("DEVICE-ZERO_20200101_log_0.txt");
        // Today's log already exists once settings is open, and the backup must leave it in place.
        File today = new File(URL.LogPath + "DEVICE-ZERO_" + DateUtil.getCurrentDate8() + "_log_0.txt");
        assertTrue(today.exists());
        State state = run.backend.state();
        // Taking the device out of the backend State makes the backup fail; the test restores it
        // below.
        State.Device device = state.device("DEVICE-ZERO");
        synchronized (state) {
            state.devices.remove(device);
        }
        settings.findViewById(R.id.setting_btn_rzbackup).performClick();
        waitForToast("日志备份失败！");
        // A failed backup moves nothing.
        assertTrue(old.exists());

        synchronized (state) {
            // Putting the device back lets the second backup succeed.
            state.devices.add(device);
        }
        settings.findViewById(R.id.setting_btn_rzbackup).performClick();
        waitForToast("日志备份成功！");
        assertFalse(old.exists());
        assertTrue(new File(URL.LogPathBak + old.getName()).exists());
        // Today's log is uploaded too, as State.logfiles shows, but it stays in place.
        assertTrue(today.exists());
        synchronized (state) {
            assertTrue(state.logfiles.stream().anyMatch(f -> f.filename.equals(old.getName())));
            assertTrue(state.logfiles.stream().anyMatch(f -> f.filename.equals(today.getName())));
        }
    }

    @Test
    public void serviceStartedWithTheAppBacksUpOldLogsAndIsRestartedWhenDestroyed() throws Exception {
        // The app started the service on startup, and reading that intent here consumes it.
        Intent started = shadowOf(run.app).getNextStartedService();
        assertEquals(HankooktirePDAService.class.getName(), started.getComponent().getClassName());
        run.launch();
        run.next();
        File old = log("DEVICE-ZERO_20200102_log_0.txt");
        File today = new File(URL.LogPath + "DEVICE-ZERO_" + DateUtil.getCurrentDate8() + "_log_0.txt");
        // Creating the service from the app's own intent starts the log backup.
        ServiceController<HankooktirePDAService> service = Robolectric.buildService(HankooktirePDAService.class, started).create();
        AppRun.waitFor(() -> new File(URL.LogPathBak + old.getName()).exists());
        assertFalse(old.exists());
        assertTrue(today.exists());
        // the upload thread now sleeps six hours: end it
        URL.service_status = false;
        // Every live UploadFileThread is interrupted and joined so that none outlives the test;
        // URL.service_status is static, which is why it is set back to true afterwards.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HankooktirePDAService.UploadFileThread) {
                thread.interrupt();
                thread.join();
            }
        }
        URL.service_status = true;

        // Destroying the service should start it again.
        service.destroy();
        // The condition holds at once, so this only lets waitFor run one pass before the restarted
        // service is read.
        AppRun.waitFor(() -> true);
        assertEquals(HankooktirePDAService.class.getName(), shadowOf(run.app).getNextStartedService().getComponent().getClassName());
    }
}
