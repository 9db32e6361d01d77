/*
 * Robolectric tests of the bus tyre work in menu group zero, under DEVICE-ZERO. Each test opens a
 * bus from its menu tile by searching its number and entering a mileage in the number-pad dialog,
 * then works on the bus map. The map shows installed positions with the finished drawable and
 * empty ones with uncheck; a selected position opens install, removal or swap screens. Scans come
 * from a system property read when btn_scan is pressed, and confirmations go through the OK of the
 * latest dialog. The results are checked in the backend State under its monitor: where each tyre
 * sits, its status, and the operation records of each type.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.telnovan.pda.bus.AppRun;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.dialog.InputCllcDialog;
import com.telnovan.pda.bus.ui.InitialActivity;
import com.telnovan.pda.bus.ui.InitialInstallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.telnovan.pda.bus.AppRun.dialogMessage;
import static com.telnovan.pda.bus.AppRun.drawn;
import static com.telnovan.pda.bus.AppRun.text;
import static com.telnovan.pda.bus.AppRun.type;

/** Bus tyre work of menu group zero, each job run from the home menu against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class BusTyreZeroTest {
    /**
     * Tag ids of tyres in the backend data, used both as scan input and as keys into State.
     */
    private static final String T1 = "E28011700000000000000001", T6 = "E28011700000000000000006",
            T7 = "E28011700000000000000007", T8 = "E28011700000000000000008", T16 = "E28011700000000000000016";
    private AppRun run;
    /**
     * The backend State shared with the server threads; it is only read inside synchronized
     * blocks.
     */
    private State state;

    @Before
    public void setUp() throws Exception {
        run = new AppRun("DEVICE-ZERO");
        state = run.backend.state();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void findBusRefusesUnknownAndLowMileageThenSavesMileage() {
        // Known buses open a mileage dialog that shows the last mileage and refuses a lower one.
        Activity operate = run.menu(R.id.zero_operate);
        search(operate, "沪A99999");
        AppRun.waitFor(() -> "未找到该车辆：沪A99999".equals(ShadowToast.getTextOfLatestToast()));
        search(operate, "沪A10001");
        assertEquals("152340", ((TextView) cllcDialog().findViewById(R.id.tv_lslc)).getText().toString());
        // 1500 is below the last mileage of 152340, so it is refused with that value in the
        // message.
        enterMileage("1500");
        AppRun.waitFor(() -> "本次里程不能小于上次里程（152340）！".equals(ShadowToast.getTextOfLatestToast()));
        Activity map = openBus(operate, "沪A10001", "153000");
        assertEquals(OperateDetailZeroActivity.class, map.getClass());
        assertEquals("沪A10001", text(map, R.id.tv_cphm));
        synchronized (state) {
            // The accepted mileage is saved on the bus, and T6's mileage is checked as the backend
            // holds it after the update.
            assertEquals("153000", state.bus("BUS001").milcage);
            assertEquals("31160", state.tyre(T6).milcage);
        }
    }

    @Test
    public void mapDrawsInstalledPositionsAndInstallsScannedTyres() {
        Activity map = openBus(run.menu(R.id.zero_operate), "沪A10001", "152340");
        // The map draws after a background load, so the test waits for one known installed
        // position first.
        AppRun.waitFor(() -> drawn(map, R.id.ib_tire4, R.drawable.finished));
        assertTrue(drawn(map, R.id.ib_tire1, R.drawable.finished) && drawn(map, R.id.ib_tire6, R.drawable.uncheck));
        map.findViewById(R.id.ib_tire5).performClick();
        // Position 5 is empty, so removal is not offered for it.
        assertFalse(map.findViewById(R.id.btn_caixie).isEnabled());
        Activity install = run.tap(map, R.id.btn_anzhuang);
        assertEquals("5", text(install, R.id.tv_tire_pos));
        scan(install, "E28011700000000000000010:600000001020045112311110");
        AppRun.waitFor(() -> "ZB0010".equals(text(install, R.id.tv_tirecode)));
        // This tag belongs to a tyre already on another bus, so confirming is refused with a
        // dialog that names that bus and its position.
        confirm(install, R.id.btn_anzhuang);
        AppRun.waitFor(() -> "该轮胎已安装在沪A10002的1号位！".equals(dialogMessage()));
        scan(install, T16 + ":600000001610198762405100");
        AppRun.waitFor(() -> "ZB0016".equals(text(install, R.id.tv_tirecode)));
        // T16 already has a tyre number, so the number field is locked.
        assertFalse(install.findViewById(R.id.tv_tirecode).isEnabled());
        confirm(install, R.id.btn_anzhuang);
        AppRun.waitFor(install::isFinishing);

        // Coming back to the map reloads it, which redraws position 5 as installed.
        back(map);
        AppRun.waitFor(() -> drawn(map, R.id.ib_tire5, R.drawable.finished));
        map.findViewById(R.id.ib_tire6).performClick();
        Activity install2 = run.tap(map, R.id.btn_anzhuang);
        scan(install2, T1 + ":600000000110150322311050");
        // T1 has no tyre number yet, so the screen asks for one to be typed.
        AppRun.waitFor(() -> "该轮胎未绑定轮胎编号，请输入！".equals(ShadowToast.getTextOfLatestToast()));
        type(install2, R.id.tv_tirecode, "ZB0101");
        confirm(install2, R.id.btn_anzhuang);
        AppRun.waitFor(install2::isFinishing);
        synchronized (state) {
            assertEquals("BUS001 5 ZB0016", where(T16));
            assertEquals("BUS001 6 ZB0101", where(T1));
            // Both installs are recorded as type "1" at the mileage the bus was opened with.
            assertEquals("[5 152340, 6 152340]", opers("1", "BUS001", 2).toString());
        }
    }

    @Test
    public void removalTakesTyresOffByTypeWithReasons() {
        Activity map = openBus(run.menu(R.id.zero_operate), "沪A10001", "152340");
        AppRun.waitFor(() -> drawn(map, R.id.ib_tire1, R.drawable.finished));
        map.findViewById(R.id.ib_tire5).performClick();
        // Position 5 is still empty in this test, so removal stays disabled until an installed
        // position is picked.
        assertFalse(map.findViewById(R.id.btn_caixie).isEnabled());
        map.findViewById(R.id.ib_tire1).performClick();
        assertEquals("ZB0006", text(map, R.id.btn_quick1));
        // Removal type row 1 with reason row 1 scraps T6; the stored memo is the reason text
        // followed by the typed text.
        remove(run.tap(map, R.id.btn_caixie), T6, 1, 1, "胎侧破损");
        back(map);
        AppRun.waitFor(() -> drawn(map, R.id.ib_tire1, R.drawable.uncheck));
        map.findViewById(R.id.ib_tire2).performClick();
        // Type row 0 returns T7 to spare with no extra text, which detaches it from bus and
        // position.
        remove(run.tap(map, R.id.btn_caixie), T7, 0, 2, "");
        synchronized (state) {
            assertEquals(State.SCRAPPED, state.tyre(T6).status);
            assertEquals(State.SPARE, state.tyre(T7).status);
            // Bus and position print as "null" once the tyre is off the bus.
            assertEquals("null null ZB0007", where(T7));
            // Removals are recorded as type "2".
            assertEquals("[1 152340 报废 爆胎胎侧破损, 2 152340 备件 扎钉]", opers("2", "BUS001", 2).toString());
        }
    }

    @Test
    public void swapExchangesTwoPositionsAfterTheSameOneIsRefused() {
        Activity map = openBus(run.menu(R.id.zero_operate), "沪A10001", "152340");
        AppRun.waitFor(() -> drawn(map, R.id.ib_tire1, R.drawable.finished));
        map.findViewById(R.id.ib_tire1).performClick();
        map.findViewById(R.id.btn_tiaozheng).performClick();
        // Picking the same position twice is refused, and the swap waits for another position.
        map.findViewById(R.id.ib_tire1).performClick();
        assertEquals("请选择另一个轮胎位置", ShadowToast.getTextOfLatestToast());
        map.findViewById(R.id.ib_tire3).performClick();
        Activity adjust = run.next();
        // The swap screen loads both tyres, the first pick as tv_rfid and the second as tv_rfid2.
        AppRun.waitFor(() -> T8.equals(text(adjust, R.id.tv_rfid2)));
        assertEquals(T6, text(adjust, R.id.tv_rfid));
        assertEquals("左前 左外", text(adjust, R.id.tv_azwzms) + " " + text(adjust, R.id.tv_azwzms2));
        confirm(adjust, R.id.btn_tiaozheng);
        AppRun.waitFor(adjust::isFinishing);
        assertEquals("调整成功！", ShadowToast.getTextOfLatestToast());
        back(map);
        AppRun.waitFor(() -> drawn(map, R.id.ib_tire1, R.drawable.finished));
        map.findViewById(R.id.ib_tire1).performClick();
        assertEquals("ZB0008", text(map, R.id.btn_quick1));
        synchronized (state) {
            assertEquals("BUS001 3 ZB0006", where(T6));
            assertEquals("BUS001 1 ZB0008", where(T8));
            // A swap writes one type "3" record per position, with from→to in the memo.
            assertEquals("[3 152340 1号位→3号位, 1 152340 3号位→1号位]", opers("3", "BUS001", 2).toString());
        }
    }

    @Test
    public void initialInstallFitsANewBusAndItsMapOpensRemovalAndSwap() {
        Activity operate = run.menu(R.id.zero_init_install);
        search(operate, "沪A10001");
        // A bus with installed tyres is refused by initial install.
        AppRun.waitFor(() -> "该车辆不是初始安装车辆！".equals(ShadowToast.getTextOfLatestToast()));
        Activity map = openBus(operate, "沪A10007", "10");
        // Initial install opens InitialActivity, whose positions use the ib10_ ids.
        assertEquals(InitialActivity.class, map.getClass());
        AppRun.waitFor(() -> drawn(map, R.id.ib10_tire7, R.drawable.uncheck));
        map.findViewById(R.id.ib10_tire7).performClick();
        Activity install = run.tap(map, R.id.btn_anzhuang);
        assertEquals(InitialInstallActivity.class, install.getClass());
        assertEquals("7 一号仓库", text(install, R.id.tv_azwzms) + " " + text(install, R.id.tv_ck));
        scan(install, "E28011700000000000000099:600000009930012802501010");
        // An unknown tag is accepted once a tyre number is typed, creating the tyre.
        AppRun.waitFor(() -> "未找到该轮胎，请输入轮胎编号！".equals(ShadowToast.getTextOfLatestToast()));
        type(install, R.id.tv_tirecode, "CZ0099");
        confirm(install, R.id.btn_anzhuang);
        AppRun.waitFor(install::isFinishing);
        back(map);
        AppRun.waitFor(() -> drawn(map, R.id.ib10_tire7, R.drawable.finished));
        map.findViewById(R.id.ib10_tire8).performClick();
        Activity install2 = run.tap(map, R.id.btn_anzhuang);
        scan(install2, T16 + ":600000001610198762405100");
        AppRun.waitFor(() -> "ZB0016".equals(text(install2, R.id.tv_tirecode)));
        confirm(install2, R.id.btn_anzhuang);
        AppRun.waitFor(install2::isFinishing);

        back(map);
        AppRun.waitFor(() -> drawn(map, R.id.ib10_tire8, R.drawable.finished));
        map.findViewById(R.id.ib10_tire7).performClick();
        assertEquals("CZ0099", text(map, R.id.btn_quick1));
        // The removal and swap screens can be opened from this map too; removal is left through
        // back without confirming, so the tyre stays on position 7.
        Activity dismantle = run.tap(map, R.id.btn_caixie);
        assertEquals(DismantleZeroActivity.class, dismantle.getClass());
        AppRun.waitFor(() -> "E28011700000000000000099".equals(text(dismantle, R.id.tv_rfid)));
        back(map);
        AppRun.waitFor(() -> drawn(map, R.id.ib10_tire7, R.drawable.finished));
        map.findViewById(R.id.ib10_tire7).performClick();
        map.findViewById(R.id.btn_tiaozheng).performClick();
        map.findViewById(R.id.ib10_tire8).performClick();
        Activity adjust = run.next();
        AppRun.waitFor(() -> T16.equals(text(adjust, R.id.tv_rfid2)));
        synchronized (state) {
            assertEquals("BUS007 7 CZ0099", where("E28011700000000000000099"));
            assertEquals("3001280", state.tyre("E28011700000000000000099").matrn);
            // Initial installs are recorded as type "1" with their own memo and the entered
            // mileage of 10.
            assertEquals("[7 10 初始安装, 8 10 初始安装]", opers("1", "BUS007", 2).toString());
        }
    }

    /**
     * Types the bus number and presses search; callers wait for whatever the search brings up.
     */
    private static void search(Activity operate, String busno) {
        type(operate, R.id.et_busno, busno);
        operate.findViewById(R.id.btn_search).performClick();
    }

    /** Finds the bus, enters its mileage and returns the screen opened for it. */
    private Activity openBus(Activity operate, String busno, String mileage) {
        // Search must come first, because the mileage dialog opens only for a bus that is found.
        search(operate, busno);
        enterMileage(mileage);
        return run.next();
    }

    /**
     * Waits until the latest dialog is a showing InputCllcDialog; the array lets the lambda hand
     * the dialog out.
     */
    private static InputCllcDialog cllcDialog() {
        InputCllcDialog[] dialog = new InputCllcDialog[1];
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InputCllcDialog
                && (dialog[0] = (InputCllcDialog) ShadowDialog.getLatestDialog()).isShowing());
        return dialog[0];
    }

    /**
     * Presses one number-pad button per character, looked up as btn_number_<digit>; for example
     * "153000" presses 1, 5, 3, 0, 0, 0. A character with no matching button gives id 0 and no
     * view.
     */
    private static void enterMileage(String mileage) {
        InputCllcDialog dialog = cllcDialog();
        for (char digit : mileage.toCharArray()) {
            dialog.findViewById(dialog.getContext().getResources().getIdentifier("btn_number_" + digit, "id",
                    dialog.getContext().getPackageName())).performClick();
        }
        dialog.findViewById(R.id.btn_number_ok).performClick();
    }

    /**
     * Sets the tags the scan will return, then presses btn_scan on the given screen.
     */
    private static void scan(Activity screen, String tags) {
        System.setProperty("rscja.uhf.tags", tags);
        screen.findViewById(R.id.btn_scan).performClick();
    }

    /** Presses the button and OK in the confirmation it opens. */
    private static void confirm(Activity screen, int button) {
        // The confirmation is taken as the latest dialog right after the click, so the click must
        // open it before returning.
        screen.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.main_lay_tv_ok).performClick();
    }

    /** Removes the tyre the dismantle screen shows, with a removal type and a reason (spinner rows). */
    private static void remove(Activity dismantle, String rfid, int type, int reason, String text) {
        // The tag is loaded in the background; waiting for it ensures the screen is removing the
        // tyre the caller expects.
        AppRun.waitFor(() -> rfid.equals(text(dismantle, R.id.tv_rfid)));
        Spinner reasons = dismantle.findViewById(R.id.sp_smemo);
        // The reason spinner must hold five rows before a row is chosen by index.
        assertEquals(5, reasons.getCount());
        ((Spinner) dismantle.findViewById(R.id.sp_removetype)).setSelection(type);
        reasons.setSelection(reason);
        type(dismantle, R.id.et_smemo, text);
        confirm(dismantle, R.id.btn_caixie);
        AppRun.waitFor(dismantle::isFinishing);
        assertEquals("拆卸成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Returns to a bus map as the system does when the screen above it finishes, and waits for the reload that onResume starts. */
    private static void back(Activity screen) {
        // Pausing and resuming the map through Instrumentation triggers the reload that onResume
        // starts.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnResume(screen);
        // Waits for the loading dialog to close, so the map is redrawn before the caller checks
        // it.
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Gives bus, position and tyre number joined by spaces; the caller must hold the State
     * monitor.
     */
    private String where(String rfid) {
        State.Tyre tyre = state.tyre(rfid);
        return tyre.bus_cd + " " + tyre.tireposition + " " + tyre.customTireno;
    }

    /** "position mileage memo" of the bus's last n operation records of one type. */
    private List<String> opers(String type, String busCd, int n) {
        // Records are gathered in State order, so the last n are the newest. If fewer than n
        // match, subList gets a negative start and throws.
        List<String> list = new ArrayList<>();
        for (State.Oper oper : state.operations) {
            if (type.equals(oper.OPER_TYPE) && busCd.equals(oper.BUS_CD)) {
                // An empty memo leaves a trailing space that trim removes; for example "5 152340 "
                // becomes "5 152340".
                list.add((oper.TIREPOSITION + " " + oper.MILCAGE + " " + oper.SMEMO).trim());
            }
        }
        return list.subList(list.size() - n, list.size());
    }
}
