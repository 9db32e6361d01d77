/*
 * Robolectric tests that drive the home menu through AppRun. Each test builds a fresh AppRun in
 * setUp and stops it in tearDown, launches the app, and takes the menu activity from run.next().
 * The tests cover four things: that every tile the layout shows starts the right activity, that
 * the back key asks before leaving, that opening the menu fills the local SQLite tables to match
 * the backend's State, and that a newer version in State ends in an install intent. The backend
 * State is shared with the server threads, so the tests read and write it only while holding its
 * monitor.
 */
package com.telnovan.pda.bus.ui.frame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telnovan.pda.bus.AppRun;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.ui.base.BaseDialog;
import com.telnovan.pda.bus.utils.SaveInfoUtil;
import com.telnovan.pda.bus.utils.SharedPreferencesUtil;
import com.telnovan.pda.bus.view.MainMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4 (the home menu) and, as the menu starts them silently, jobs 5 (code download) and 6 (update check). */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * A new run is built for every test, so data written by one test never reaches the next.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        // The device id given here is the one the app reports unless a test overrides it on the
        // TelephonyManager shadow before launching.
        run = new AppRun("DEVICE-ZERO");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Depth-first walk that collects shown MainMenu views in layout order, which fixes the order
     * of the expected strings in the tile test.
     */
    private static void tiles(View view, List<View> found) {
        // isShown is false when this view or any ancestor is hidden, so returning here prunes
        // whole hidden groups of tiles.
        if (!view.isShown()) return;
        // A MainMenu is treated as a leaf, so its own children are not searched.
        if (view instanceof MainMenu) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tiles(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void eachVisibleTileOfTheDevicesGroupOpensItsScreen() {
        // Each row holds a device id and the tiles it should show, written as
        // entryName>ActivityName in layout order; zero_operate and zero_init_install both open
        // OperateZeroActivity and differ only by the isInitial extra, 0 or 1.
        String[][] groups = {
                {"DEVICE-ZERO", "zero_in_warehouse>InWareHouseActivity zero_out_warehouse>OutWareHouseActivity"
                        + " zero_move_warehouse>MoveWareHouseActivity zero_allot>AllotActivity"
                        + " zero_operate>OperateZeroActivity(0) zero_pattern>PatternZeroActicity"
                        + " zero_init_install>OperateZeroActivity(1) zero_data_query>DataQueryActivity"
                        + " zero_set>SettingActivity zero_notice>NoticeActivity zero_spare_label>SpareLabelActivity"
                        + " zero_check>CheckActivity zero_stock>StockActivity zero_spare>SpareActivity"
                        + " zero_abandon>AbandonActivity zero_scrap>ScarpActivity zero_manage>ManageActivity"},
                {"DEVICE-ONE", "one_operate>OperateOneActivity one_pattern>PatternOneActicity one_input>TireInputActivity"},
                {"DEVICE-TWO", "two_operate>OperateTwoActivity two_input>TireInputActivity"},
                {"DEVICE-THREE", "three_rfid_input>InputRFIDActivity"}};
        for (String[] group : groups) {
            // The device id has to be set before launch, because the group of tiles shown follows
            // the device that signs in.
            shadowOf((TelephonyManager) run.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(group[0]);
            run.launch();
            Activity main = run.next();
            List<View> tiles = new ArrayList<>();
            tiles(main.getWindow().getDecorView(), tiles);
            List<String> opened = new ArrayList<>();
            for (View tile : tiles) {
                tile.performClick();
                // getNextStartedActivity consumes the intent, so each click's intent is read
                // before the next click; a click that starts nothing is recorded as "nothing".
                Intent started = shadowOf(run.app).getNextStartedActivity();
                String screen = started == null ? "nothing" : started.getComponent().getShortClassName();
                // Keeps the text after the last dot; for example
                // ".ui.userzero.OperateZeroActivity" becomes "OperateZeroActivity", and a name
                // with no dot is kept whole because lastIndexOf returns -1.
                screen = screen.substring(screen.lastIndexOf('.') + 1);
                if (started != null && started.hasExtra("isInitial")) screen += "(" + started.getIntExtra("isInitial", -1) + ")";
                // getResourceEntryName needs the tile to carry a resource id; a tile without one
                // makes this call throw.
                opened.add(main.getResources().getResourceEntryName(tile.getId()) + ">" + screen);
            }
            // Comparing one joined string checks both which tiles are shown and their order, and
            // prints the full difference on failure.
            assertEquals(group[1], String.join(" ", opened));
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        run.launch();
        Activity main = run.next();
        // A true result means the activity consumed the back key instead of finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof BaseDialog && ask.isShowing());
        assertEquals("确定要退出系统吗？", AppRun.dialogMessage());
        // Cancel must only close the question; the menu has to stay open.
        ask.findViewById(R.id.main_lay_tv_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void menuDownloadsTheCodesAndChecksTheVersionSilently() {
        run.launch();
        run.next();
        // The dialog showing right after the menu opens is taken as the update check; the test
        // later waits for it to close and finally checks that no later dialog replaced it.
        Dialog updateCheck = ShadowDialog.getLatestDialog();
        // The app's database file is opened read-only, so the test only reads.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(run.app.getDatabasePath("hankooktire_pda_bus.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The code download and the version check run in the background, so the test waits until
        // tireposition has rows and the check dialog has closed.
        AppRun.waitFor(() -> DatabaseUtils.queryNumEntries(db, "tireposition") > 0 && !updateCheck.isShowing());
        State state = run.backend.state();
        // Holding the monitor keeps the backend from changing the lists while they are counted.
        synchronized (state) {
            int locations = 0;
            // Stock rows are compared with the total of locations over all warehouses; for
            // example, warehouses with 3 and 4 locations should give 7 stock rows.
            for (State.Warehouse warehouse : state.warehouses) locations += warehouse.locations.size();
            int positions = 0;
            for (List<String> names : state.tirepositions.values()) positions += names.size();
            // The four counts are joined into one string so that a single comparison reports every
            // table at once.
            assertEquals(state.warehouses.size() + " " + locations + " " + state.materials.size() + " " + positions,
                    DatabaseUtils.queryNumEntries(db, "swarehouse") + " " + DatabaseUtils.queryNumEntries(db, "stock") + " "
                            + DatabaseUtils.queryNumEntries(db, "matrn") + " " + DatabaseUtils.queryNumEntries(db, "tireposition"));
        }
        db.close();
        // The downloaded materials must let a material code be resolved to its short description.
        assertEquals("295/80R22.5 驱动", SaveInfoUtil.getMatrnShortDesc(run.app, "1015032"));
        // The downloaded reason list is stored under the "caixie" preference as one
        // semicolon-joined string.
        assertEquals("磨损到限;爆胎;扎钉;鼓包;其他", SharedPreferencesUtil.getString(run.app, "caixie", ""));
        // A silent download and check means no toast was shown.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertSame(updateCheck, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The newer version is written before launch, so the version check that starts with the
        // menu already sees it.
        synchronized (run.backend.state()) {
            run.backend.state().app.version = "2.0";
            run.backend.state().app.descr = "2.0：新版本";
        }
        // Reports external storage as mounted for the download that follows the offer.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        run.launch();
        run.next();
        // The offer is the BaseDialog that replaces the check dialog as the latest dialog.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        // texts gathers the visible texts of the dialog in tree order; the list's toString gives
        // the bracketed title, description and button.
        assertEquals("[发现新版本, 2.0：新版本, 确定]", AppRun.texts(offer.getWindow().getDecorView()).toString());
        offer.findViewById(R.id.main_lay_tv_ok).performClick();
        // A one-element array lets the lambda hand its result out, because captured locals must be
        // effectively final.
        Intent[] install = new Intent[1];
        // The install intent appears only after the download finishes, so it is polled for.
        AppRun.waitFor(() -> (install[0] = shadowOf(run.app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file named by the intent's data path must hold the expected downloaded bytes, read
        // as UTF-8.
        assertEquals("stand-in app file", new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()), "UTF-8"));
    }
}
