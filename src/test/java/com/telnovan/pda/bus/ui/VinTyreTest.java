/*
 * Covers bus tyre work opened by VIN from the menus of groups two and one, and group one's
 * tread-depth screen. Each test calls menu() first, which creates the run for its device and sets
 * state. search() types a VIN and returns the map activity; scan() and patternScan() set the tag
 * property and wait for the RFID field; confirm() presses a button and the OK of its dialog.
 * Backend results are read under the state lock, and oper() turns the last operations into one
 * string per record for comparison.
 */
package com.telnovan.pda.bus.ui;

import android.app.Activity;
import android.view.View;

import com.telnovan.pda.bus.AppRun;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.ui.userone.PatternOneActicity;
import com.telnovan.pda.bus.ui.usertwo.OperateDetailTwoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.telnovan.pda.bus.AppRun.dialogMessage;
import static com.telnovan.pda.bus.AppRun.text;
import static com.telnovan.pda.bus.AppRun.type;

/** Bus tyre work by VIN (menu groups two and one) and group one's tread depth, run from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class VinTyreTest {
    /**
     * T6 sits on position 1 of TSTBUS00000000001 and T62 on position 10 of TSTBUS00000000061, as
     * the removal screens show; T1, T2 and T3 are installed here.
     */
    private static final String T1 = "E28011700000000000000001", T2 = "E28011700000000000000002",
            T3 = "E28011700000000000000003", T6 = "E28011700000000000000006", T62 = "E28011700000000000000062";
    private AppRun run;
    private State state;

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void groupTwoMapInstallsAndRemovesByVin() throws Exception {
        Activity map = search(menu("DEVICE-TWO", R.id.two_operate), "TSTBUS00000000001");
        assertEquals(OperateDetailTwoActivity.class, map.getClass());
        AppRun.waitFor(() -> drawn(map, "ib_tire4", R.drawable.finished));
        assertTrue(drawn(map, "ib_tire1", R.drawable.finished) && drawn(map, "ib_tire5", R.drawable.uncheck));
        // The adjust button is hidden on group two's map.
        assertEquals(View.GONE, map.findViewById(R.id.btn_tiaozheng).getVisibility());

        map.findViewById(R.id.ib_tire5).performClick();
        Activity install = run.tap(map, R.id.btn_anzhuang);
        assertEquals(BusLtczAnzhuangActivity_two.class, install.getClass());
        // The install screen shows the position chosen on the map before the button was pressed.
        assertEquals("5", text(install, R.id.tv_azwzms));
        // The first tyre is already on another bus, so the install is refused with a dialog and
        // the screen stays open for the next scan.
        scan(install, "E28011700000000000000010:600000001020045112311110");
        confirm(install, R.id.btn_anzhuang);
        AppRun.waitFor(() -> "该轮胎已安装在TSTBUS00000000002的1号位！".equals(dialogMessage()));
        scan(install, T1 + ":600000000110150322311050");
        confirm(install, R.id.btn_anzhuang);
        AppRun.waitFor(install::isFinishing);

        map.findViewById(R.id.ib_tire1).performClick();
        assertEquals("ZB0006", text(map, R.id.btn_quick1));
        // The removal screen fills in the tyre at the selected position by itself; no scan is
        // needed.
        Activity removal = run.tap(map, R.id.btn_caixie);
        assertEquals(BusLtczCaixieActivity_two.class, removal.getClass());
        AppRun.waitFor(() -> T6.equals(text(removal, R.id.tv_rfid)));
        assertEquals("左前", text(removal, R.id.tv_azwzms));
        confirm(removal, R.id.btn_caixie);
        AppRun.waitFor(removal::isFinishing);
        synchronized (state) {
            assertEquals("BUS001/5", state.tyre(T1).bus_cd + "/" + state.tyre(T1).tireposition);
            // A removed tyre is set to OUT and loses its bus.
            assertEquals(State.OUT + "/null", state.tyre(T6).status + "/" + state.tyre(T6).bus_cd);
            assertEquals("1 BUS001 5 152340 ", oper(-2));
            // Operation type 1 is the install and 2 the removal; the removal memo holds the two
            // reasons shown.
            assertEquals("2 BUS001 1 152340 安装错误 磨损到限", oper(-1));
        }
    }

    @Test
    public void groupOneOpensTheMapOfEachAxleLayout() throws Exception {
        Activity operate = menu("DEVICE-ONE", R.id.one_operate);
        // VIN, screen, position view name pattern, installed positions, an empty one
        Object[][] buses = {
                {"TSTBUS00000000002", DetailActivity_three7.class, "tv_%sone", new int[]{1}, 7},
                {"TSTBUS00000000003", DetailActivity_three9.class, "tv_%stwo", new int[]{1}, 9},
                {"TSTBUS00000000061", DetailActivity_three10.class, "tv_ten%s", new int[]{1, 10}, 5},
                {"TSTBUS00000000062", DetailActivity_three15.class, "ib_tire%s", new int[]{1, 6}, 2},
                {"TSTBUS00000000005", DetailActivity_three17.class, "ib_tire%s", new int[]{}, 1},
        };
        for (Object[] bus : buses) {
            // The same operate screen is reused for each VIN; each search starts the next map
            // activity.
            Activity map = search(operate, (String) bus[0]);
            assertEquals(bus[1], map.getClass());
            String view = (String) bus[2];
            // Images are only compared once the latest dialog has closed.
            AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(drawn(map, String.format(view, bus[4]), R.drawable.uncheck));
            for (int position : (int[]) bus[3]) {
                assertTrue(bus[0] + " " + position, drawn(map, String.format(view, position), R.drawable.finished));
            }
        }
        Activity six = search(operate, "TSTBUS00000000001");
        assertEquals(DetailActivity_three6.class, six.getClass());
        // For the six-position map only the class and the VIN shown in the plate field are
        // checked.
        assertEquals("TSTBUS00000000001", text(six, R.id.tv_cphm));
    }

    @Test
    public void groupOneInstallsWithTreadDepthAndRemoves() throws Exception {
        Activity operate = menu("DEVICE-ONE", R.id.one_operate);
        Activity ten = search(operate, "TSTBUS00000000061");
        AppRun.waitFor(() -> drawn(ten, "tv_ten10", R.drawable.finished));
        ten.findViewById(R.id.tv_ten5).performClick();
        Activity install = run.tap(ten, R.id.btn_anzhuang);
        assertEquals(BusLtczAnzhuangActivity_three.class, install.getClass());
        scan(install, T2 + ":600000000210150322311050");
        // The tread depth is typed into the install screen before confirming, and is stored with
        // the tyre.
        type(install, R.id.tv_tirecode, "12.5");
        confirm(install, R.id.btn_anzhuang);
        AppRun.waitFor(install::isFinishing);

        ten.findViewById(R.id.tv_ten10).performClick();
        assertEquals("6000000062", text(ten, R.id.btn_quick1));
        Activity removal = run.tap(ten, R.id.btn_caixie);
        // The removal screen is identified by its intent action, not by its class.
        assertEquals("hankook.pda.bus.ltczcaixie_three", removal.getIntent().getAction());
        AppRun.waitFor(() -> T62.equals(text(removal, R.id.tv_rfid)));
        confirm(removal, R.id.btn_caixie);
        AppRun.waitFor(removal::isFinishing);

        // the six-position map makes no query, so it offers install on a taken position too
        Activity six = search(operate, "TSTBUS00000000001");
        six.findViewById(R.id.tv_six1).performClick();
        Activity install1 = run.tap(six, R.id.btn_anzhuang);
        scan(install1, T3 + ":600000000310198762401120");
        confirm(install1, R.id.btn_anzhuang);
        // A refused install leaves install1 open; a new install screen is opened for position 6.
        AppRun.waitFor(() -> "1号位已安装轮胎！".equals(dialogMessage()));
        six.findViewById(R.id.tv_six6).performClick();
        Activity install6 = run.tap(six, R.id.btn_anzhuang);
        scan(install6, T3 + ":600000000310198762401120");
        confirm(install6, R.id.btn_anzhuang);
        AppRun.waitFor(install6::isFinishing);
        synchronized (state) {
            State.Tyre tyre = state.tyre(T2);
            assertEquals("BUS061/5/12.5", tyre.bus_cd + "/" + tyre.tireposition + "/" + tyre.treaddepths.get(0).treaddepth);
            assertEquals(State.OUT, state.tyre(T62).status);
            // A tyre installed on the six-position map gets no tread-depth entry.
            assertEquals("BUS001/6/0", state.tyre(T3).bus_cd + "/" + state.tyre(T3).tireposition + "/" + state.tyre(T3).treaddepths.size());
            assertEquals("1 BUS061 5 64000 ", oper(-3));
            assertEquals("2 BUS061 10 64000 安装错误 磨损到限", oper(-2));
            assertEquals("1 BUS001 6 152340 ", oper(-1));
        }
    }

    @Test
    public void treadDepthShowsTheLastAndSavesANewOne() throws Exception {
        Activity pattern = menu("DEVICE-ONE", R.id.one_pattern);
        assertEquals(PatternOneActicity.class, pattern.getClass());
        patternScan(pattern, T6 + ":600000000610150322309180");
        AppRun.waitFor(() -> "14.0".equals(text(pattern, R.id.tv_hwsd)));
        // The screen shows the time the last tread depth was saved together with its value.
        assertEquals("2026-12-01 10:15:00", text(pattern, R.id.tv_uptime));
        pattern.findViewById(R.id.bt_bd).performClick();
        // Saving without a value is refused with a toast.
        assertEquals("请输入花纹", ShadowToast.getTextOfLatestToast());
        type(pattern, R.id.et_zbmcode, "13.2");
        pattern.findViewById(R.id.bt_bd).performClick();
        AppRun.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        patternScan(pattern, T6 + ":600000000610150322309180");
        AppRun.waitFor(() -> "13.2".equals(text(pattern, R.id.tv_hwsd)));
        patternScan(pattern, "E28011700000000000000007:600000000710150322309180");
        // A known tyre with no tread depth shows an empty field.
        AppRun.waitFor(() -> "".equals(text(pattern, R.id.tv_hwsd)));
        patternScan(pattern, "E28011700000000000000098:600000009810150322311050");
        // An unknown tag gives a toast instead of a display.
        AppRun.waitFor(() -> "没有该轮胎信息！".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (state) {
            assertEquals(3, state.tyre(T6).treaddepths.size());
            // Scanning tyre 7 added no tread-depth entry.
            assertEquals(0, state.tyre("E28011700000000000000007").treaddepths.size());
        }
    }

    /** Home menu of the device, then a tile. */
    private Activity menu(String device, int tile) throws Exception {
        // Sets run and state for the test; state is null until this is called.
        run = new AppRun(device);
        state = run.backend.state();
        return run.menu(tile);
    }

    private Activity search(Activity operate, String vin) {
        type(operate, R.id.et_vin, vin);
        operate.findViewById(R.id.btn_search).performClick();
        return run.next();
    }

    private static void scan(Activity screen, String tag) {
        System.setProperty("rscja.uhf.tags", tag);
        screen.findViewById(R.id.btn_scan).performClick();
        // The tag's text before ":" is its RFID; the wait ends once the field shows it. An empty
        // field never matches, since no tag starts with ":".
        AppRun.waitFor(() -> tag.startsWith(text(screen, R.id.tv_rfid) + ":"));
    }

    private static void patternScan(Activity screen, String tag) {
        System.setProperty("rscja.uhf.tags", tag);
        screen.findViewById(R.id.bt_select).performClick();
        // Same as scan(), but the tread-depth screen uses its own scan button and RFID field.
        AppRun.waitFor(() -> tag.startsWith(text(screen, R.id.tv_rfid_2) + ":"));
    }

    /** Presses the button and OK in the confirmation it opens. */
    private static void confirm(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // Does not wait: the click must already have shown the dialog, and OK is pressed on the
        // latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.main_lay_tv_ok).performClick();
    }

    private static boolean drawn(Activity screen, String id, int drawable) {
        // The id name is resolved at run time, so the table of buses can name views by string; an
        // unknown name gives id 0.
        return AppRun.drawn(screen, screen.getResources().getIdentifier(id, "id", screen.getPackageName()), drawable);
    }

    /** "type bus position mileage memo" of an operation record counted from the end (-1 the last). */
    private String oper(int fromEnd) {
        // fromEnd is negative and counts from the end: with 10 operations, −1 is index 9 and −3 is
        // index 7.
        State.Oper oper = state.operations.get(state.operations.size() + fromEnd);
        return oper.OPER_TYPE + " " + oper.BUS_CD + " " + oper.TIREPOSITION + " " + oper.MILCAGE + " " + oper.SMEMO;
    }
}
