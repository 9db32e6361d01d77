/*
 * Runs each tyre-administration job from the zero group's home menu against the backend's seeded
 * tyres: tread depth, custom-number binding, scrap and restore, sale-scrap registration and
 * repair, abandoned and spare tyre lists, and a factory barcode lookup. Tyres are put in front of
 * the simulated reader through system properties. The `scan`, `click` and `search` helpers wait
 * for the screen's asynchronous response. Results are checked in the `State` objects, which are
 * read under the state's lock. Toasts are reset before each expected message, so an earlier toast
 * with the same text cannot satisfy the wait.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.telnovan.pda.bus.AppRun;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.db.dao.SysConfigDao;
import com.telnovan.pda.bus.db.entity.SysConfigEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.State;

import static com.telnovan.pda.bus.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Tyre administration (issue 7): each job from the zero group's home menu, on a 360x640dp handheld. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TyreAdminTest {
    /**
     * Prefix of the seeded tyre ids; tyre "06" is `TYRE + "06"`.
     */
    private static final String TYRE = "E280117000000000000000";
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun("DEVICE-ZERO");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private Activity manage(int button) {
        // Opens the manage menu, presses one of its job buttons and returns the activity that this
        // starts.
        run.menu(R.id.zero_manage).findViewById(button).performClick();
        return run.next();
    }

    /** Puts seed tyre n (its TID and EPC) in the reader's field, presses scan and waits for the lookup. */
    private void scan(Activity screen, String n) {
        State.Tyre tyre = tyre(n);
        // The reader reads `rscja.uhf.tags` as "TID:EPC" pairs, so the tyre's rfid and epc stand
        // in as one tag.
        System.setProperty("rscja.uhf.tags", tyre.rfid + ":" + tyre.epc);
        screen.findViewById(R.id.bt_select).performClick();
        // Done only when the rfid is on screen and the latest (progress) dialog has closed.
        AppRun.waitFor(() -> AppRun.texts(screen).contains(tyre.rfid) && !ShadowDialog.getLatestDialog().isShowing());
    }

    private State.Tyre tyre(String n) {
        // Monitors are reentrant, so `status` can call this while already holding the same lock.
        synchronized (run.backend.state()) {
            return run.backend.state().tyre(TYRE + n);
        }
    }

    private String status(String n) {
        synchronized (run.backend.state()) {
            return tyre(n).status;
        }
    }

    private State.Oper lastOper() {
        synchronized (run.backend.state()) {
            List<State.Oper> operations = run.backend.state().operations;
            // Newest operation record; throws if none exists.
            return operations.get(operations.size() - 1);
        }
    }

    private void click(Activity screen, int id, String toast) {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        AppRun.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void waitForText(Activity screen, String text) {
        AppRun.waitFor(() -> AppRun.texts(screen).contains(text));
    }

    @Test
    public void treadDepthIsSavedAndListedInTheHistory() {
        Activity pattern = run.menu(R.id.zero_pattern);
        // Saving before any scan is refused.
        click(pattern, R.id.bt_save, "请先扫描");
        scan(pattern, "06");
        // 14.0 is among the depths already recorded for tyre 06, and it shows once the lookup
        // finishes.
        waitForText(pattern, "14.0");
        assertTrue(AppRun.texts(pattern).containsAll(Arrays.asList("6000000006", "1015032", "2026-12-01 10:15:00", "15.5")));
        // A scanned tyre with no depth typed is refused.
        click(pattern, R.id.bt_save, "请输入花纹");
        type(pattern, R.id.et_depth, "12.5");
        click(pattern, R.id.bt_save, "保存成功");
        // The history list then holds the new depth beside the two earlier ones.
        AppRun.waitFor(() -> AppRun.texts(pattern.findViewById(R.id.rec_list)).containsAll(Arrays.asList("12.5", "14.0", "15.5")));

        scan(pattern, "07");
        // Scanning another tyre replaces the shown history, so 06's 12.5 disappears.
        AppRun.waitFor(() -> !AppRun.texts(pattern).contains("12.5"));
        type(pattern, R.id.et_depth, "16");
        click(pattern, R.id.bt_save, "保存成功");
        waitForText(pattern, "16");
        // Two earlier depths plus the saved one give 3.
        assertEquals(3, tyre("06").treaddepths.size());
        assertEquals("16", tyre("07").treaddepths.get(0).treaddepth);
    }

    @Test
    public void customNumberIsBoundOnlyWhenFree() {
        Activity bind = manage(R.id.bt_kj_bd);
        scan(bind, "01");
        // An empty custom number is refused, and ZB0006 is already held by another tyre.
        click(bind, R.id.bt_bd, "请输入自编码");
        type(bind, R.id.et_zbmcode, "ZB0006");
        click(bind, R.id.bt_bd, "自编码ZB0006已绑定其他轮胎！");
        type(bind, R.id.et_zbmcode, "ZB0101");
        click(bind, R.id.bt_bd, "绑定成功");
        // After a successful bind the screen no longer shows the scanned tyre's id.
        assertFalse(AppRun.texts(bind).contains(TYRE + "01"));
        scan(bind, "02");
        type(bind, R.id.et_zbmcode, "ZB0102");
        click(bind, R.id.bt_bd, "绑定成功");
        assertEquals("ZB0101", tyre("01").customTireno);
        assertEquals("ZB0102", tyre("02").customTireno);
    }

    @Test
    public void scrapAndRestoreFollowTheTyreStatus() {
        Activity scrap = manage(R.id.bt_kj_zf);
        Spinner reasons = scrap.findViewById(R.id.sp_bf);
        TextView button = scrap.findViewById(R.id.bt_bd);
        // The scrap-reason spinner offers five reasons.
        assertEquals(5, reasons.getCount());
        click(scrap, R.id.bt_bd, "请先扫描");
        scan(scrap, "08");
        // Tyre 08 is installed, so it cannot be scrapped. The same tyre is still installed at the
        // end of the test.
        click(scrap, R.id.bt_bd, "该轮胎在车上，请先拆卸！");
        scan(scrap, "13");
        // The button label follows the scanned tyre: a scrapped tyre offers restore, and any other
        // offers scrap.
        assertEquals("恢复", button.getText().toString());
        click(scrap, R.id.bt_bd, "恢复成功");
        scan(scrap, "03");
        assertEquals("报废", button.getText().toString());
        // Reason 1 is stored as the memo of the scrap operation, which has type "4".
        reasons.setSelection(1);
        click(scrap, R.id.bt_bd, "报废成功");
        assertEquals(State.SCRAPPED, status("03"));
        assertEquals("4", lastOper().OPER_TYPE);
        assertEquals("爆胎", lastOper().SMEMO);
        scan(scrap, "03");
        assertEquals("恢复", button.getText().toString());
        click(scrap, R.id.bt_bd, "恢复成功");
        assertEquals(State.STOCK, status("03"));
        // Restored tyres end in different states: 03 goes back to stock, while 13 goes to out.
        assertEquals(State.OUT, status("13"));
        assertEquals(State.INSTALLED, status("08"));
    }

    @Test
    public void saleScrapRegistrationAndReturnForRepair() {
        Activity register = manage(R.id.bt_kj_dj);
        click(register, R.id.bt_bd, "请先扫描");
        scan(register, "04");
        click(register, R.id.bt_bd, "登记成功");
        scan(register, "01");
        click(register, R.id.bt_bd, "登记成功");
        // Registering tyre 01 records the wear-limit memo.
        assertEquals("磨损到限", lastOper().SMEMO);
        scan(register, "04");
        // Scanning an already registered tyre switches the button to repair.
        assertEquals("返修", AppRun.text(register, R.id.bt_bd));
        click(register, R.id.bt_bd, "返修成功");
        assertEquals(State.REPAIR, status("04"));
        assertEquals(State.SCRAPPED, status("01"));
    }

    private void search(Activity screen, String month, String barcode) {
        type(screen, R.id.tv_time, month);
        type(screen, R.id.tv_barcode, barcode);
        ((RecyclerView) screen.findViewById(R.id.rec_tire)).setItemAnimator(null);
        screen.findViewById(R.id.btn_search).performClick();
    }

    /** Taps the list row of a barcode and returns the dialog it opens. */
    private Dialog row(Activity screen, String barcode) {
        RecyclerView rows = screen.findViewById(R.id.rec_tire);
        // Only attached child views are searched. Rows off screen are not found, which the fixed
        // 360x640dp screen size keeps stable.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (AppRun.texts(row).contains(barcode)) {
                row.performClick();
                return ShadowDialog.getLatestDialog();
            }
        }
        // Fails the test when no visible row shows the barcode.
        throw new AssertionError("no row " + barcode);
    }

    private void waitForDetail(Dialog detail, String... texts) {
        // The dialog has its own window, so its texts are read from the dialog's decor view, not
        // the activity.
        AppRun.waitFor(() -> AppRun.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList(texts)));
    }

    @Test
    public void abandonedTyresByMonthAndBarcode() {
        Activity abandon = run.menu(R.id.zero_abandon);
        // A month with no abandoned tyres yields the empty-data toast.
        search(abandon, "2026-10", "");
        AppRun.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        search(abandon, "2026-11", "");
        waitForText(abandon, "6000000073");
        assertTrue(AppRun.texts(abandon).contains("6000000013"));
        waitForDetail(row(abandon, "6000000073"), "6000000073", "2026-11-28");
        // A partial barcode narrows the list: "0000013" keeps 6000000013 and drops 6000000073.
        search(abandon, "2026-11", "0000013");
        AppRun.waitFor(() -> !AppRun.texts(abandon).contains("6000000073"));
        assertTrue(AppRun.texts(abandon).contains("6000000013"));
    }

    @Test
    public void spareTyresAreClaimedRepairedOrScrapped() {
        Activity spare = run.menu(R.id.zero_spare);
        search(spare, "2026-11", "");
        waitForText(spare, "6000000071");
        assertTrue(AppRun.texts(spare).containsAll(Arrays.asList("6000000012", "6000000072")));
        // 6000000074 is not listed among the spare tyres for this month.
        assertFalse(AppRun.texts(spare).contains("6000000074"));
        waitForDetail(row(spare, "6000000071"), "6000000071", "2026-11-18");
        // The detail dialog is closed before `operate` opens it again row by row.
        ShadowDialog.getLatestDialog().dismiss();
        operate(spare, "6000000071", R.id.btn_claim);
        operate(spare, "6000000072", R.id.btn_repair);
        operate(spare, "6000000012", R.id.btn_scrap);
        // Each button sets its status: claim to CLAIMED, repair to REPAIR, scrap to SCRAPPED.
        assertEquals(State.CLAIMED, status("71"));
        assertEquals(State.REPAIR, status("72"));
        assertEquals(State.SCRAPPED, status("12"));
        assertEquals("4", lastOper().OPER_TYPE);
    }

    /** Taps a spare tyre's row, presses a button of its dialog and waits until the row is gone. */
    private void operate(Activity spare, String barcode, int button) {
        ShadowToast.reset();
        row(spare, barcode).findViewById(button).performClick();
        AppRun.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()) && !AppRun.texts(spare).contains(barcode));
    }

    @Test
    public void aFailedSpareOperationRemovesNothing() {
        Activity spare = run.menu(R.id.zero_spare);
        search(spare, "2026-11", "");
        waitForText(spare, "6000000012");
        synchronized (run.backend.state()) {
            // The status changes on the backend while the list still shows the tyre, so the server
            // refuses the claim.
            tyre("12").status = State.REPAIR;
        }
        ShadowToast.reset();
        row(spare, "6000000012").findViewById(R.id.btn_claim).performClick();
        AppRun.waitFor(() -> "该轮胎不是备胎！".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // On refusal the dialog closes but the row stays.
        assertTrue(AppRun.texts(spare).contains("6000000012"));

        // Stopping the run makes the next request fail with the network-failure toast, and that
        // row stays too. `tearDown` stops the run again.
        run.stop();
        Dialog detail = row(spare, "6000000071");
        detail.findViewById(R.id.btn_scrap).performClick();
        AppRun.waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppRun.texts(spare).containsAll(Arrays.asList("6000000012", "6000000071")));
    }

    @Test
    public void factoryBarcodeIsLookedUpOnTheFactoryServer() {
        // A config row points the factory server at this test's backend under /tiresale, and it is
        // inserted before the screen opens.
        new SysConfigDao(run.app).insert(new SysConfigEntity("0", "factoryserver", "http://" + run.backend.getAddress() + "/tiresale", "basecode"));
        Activity factory = run.menu(R.id.zero_scrap);
        // The barcode reader returns `rscja.barcodes` when the scan button is pressed.
        System.setProperty("rscja.barcodes", "7000000002");
        factory.findViewById(R.id.main_btn_cls).performClick();
        waitForText(factory, "出库单号：DN20261210");
        assertTrue(AppRun.texts(factory).contains("出库日期：2026-12-10"));
        type(factory, R.id.main_et_scan_barcode, "12345");
        // A five-digit barcode is rejected at once, without waiting for a request.
        assertEquals("条码错误！！", ShadowToast.getTextOfLatestToast());
        type(factory, R.id.main_et_scan_barcode, "7000000001");
        waitForText(factory, "出库单号：DN20261201");
        assertTrue(AppRun.texts(factory).containsAll(Arrays.asList("7000000001", "轮胎规格：1015032(295/80R22.5 18PR 全钢子午线轮胎 驱动轮)")));
    }
}
