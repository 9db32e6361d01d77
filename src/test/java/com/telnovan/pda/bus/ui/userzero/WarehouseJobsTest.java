/*
 * Runs the warehouse jobs of menu group zero from the home menu against the backend's seeded
 * warehouses and tyres: stock-in, stock-out, move, transfer, stock-take and spare-label
 * activation. Each test picks a warehouse and location with `choose`, feeds tags to the simulated
 * reader with `scan` and uploads with `upload`. It then checks the list rows, the result dialog
 * and the backend `State`. The `State` is read under its lock, and its newest operation records
 * are read through `last`. The static helpers are public, so other tests can drive the same kinds
 * of screens.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.telnovan.pda.bus.AppRun;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.BusRkScanListBean;
import com.telnovan.pda.bus.ui.BusQueryKcpdActivity;
import com.telnovan.pda.bus.ui.BusQueryRkcxActivity;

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
import static org.robolectric.Shadows.shadowOf;
import static com.telnovan.pda.bus.AppRun.dialogMessage;

/** Warehouse jobs of menu group zero (stock-in, stock-out, move, transfer, stock-take), each run from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseJobsTest {
    /** Seeded tyres (T1, T2 in stock at W01-A, T3 at W01-B, T4 at W02-A, T5 out), a new one (A1) and a spare label for T5, as TID:EPC. */
    private static final String T1 = "E28011700000000000000001:600000000110150322311050",
            T2 = "E28011700000000000000002:600000000210150322311050",
            T3 = "E28011700000000000000003:600000000310198762401120",
            T4 = "E28011700000000000000004:600000000430012802402200",
            T5 = "E28011700000000000000005:600000000520045112403050",
            A1 = "E280117000000000000000A1:600000009110150322412010",
            LABEL = "E280117000000000000000B1:60000000052004511240305E";
    private AppRun run;
    /**
     * The backend's shared state, locked before any assertion reads it.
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
    public void stockInNeedsALocationCountsDuplicatesAndStoresTheRest() {
        Activity in = run.menu(R.id.zero_in_warehouse);
        // Warehouse 3 has no locations.
        choose(in, R.id.ltrk_sp_changku, R.id.ltrk_sp_kuwei, 3, -1);
        scan(in, R.id.ltrk_btn_startscan, R.id.ltrk_btn_upload, T1, A1, T5);
        // The tags are counted, but the no-location toast shows and upload stays disabled.
        assertEquals("没有库位！", ShadowToast.getTextOfLatestToast());
        assertFalse(in.findViewById(R.id.ltrk_btn_upload).isEnabled());

        choose(in, R.id.ltrk_sp_changku, R.id.ltrk_sp_kuwei, 1, 1);
        scan(in, R.id.ltrk_btn_startscan, R.id.ltrk_btn_upload, T1, A1, T5);
        AppRun.waitFor(() -> in.findViewById(R.id.ltrk_btn_upload).isEnabled());
        // T1 and A1 share material 1015032, giving 2 scanned, 1 of them already in stock (T1). T5
        // is 2004511 with no duplicate.
        assertEquals("[1015032 2/1, 2004511 1/0]", rows(in).toString());
        // Two are stored and T1 is skipped, so it keeps W01-A.
        upload(in, R.id.ltrk_btn_upload, "入库成功：2条\n跳过：1条");
        synchronized (state) {
            // Warehouse 1, location 1 is W02-B.
            assertEquals("stock W02-B", state.tyre("E280117000000000000000A1").status + " " + state.tyre("E280117000000000000000A1").loctcd);
            assertEquals("stock W02-B", state.tyre("E28011700000000000000005").status + " " + state.tyre("E28011700000000000000005").loctcd);
            assertEquals("W01-A", state.tyre("E28011700000000000000001").loctcd);
            assertEquals("[I W02-B, I W02-B]", last(2).toString());
        }

        in.findViewById(R.id.btn_quick1).performClick();
        // `getNextStartedActivity` takes the oldest started activity off the queue, so the checks
        // must follow the order of the clicks.
        assertEquals(OutWareHouseActivity.class.getName(), started());
        in.findViewById(R.id.btn_quick2).performClick();
        assertEquals(BusQueryRkcxActivity.class.getName(), started());
    }

    @Test
    public void stockOutReportsTyresNotInStockAndTakesTheOthersOut() {
        Activity out = run.menu(R.id.zero_out_warehouse);
        scan(out, R.id.ltrk_btn_startscan, R.id.ltrk_btn_upload, T1, T2, T5);
        AppRun.waitFor(() -> out.findViewById(R.id.ltrk_btn_upload).isEnabled());
        // T5 is not in stock, so its row shows 1/1 and it is skipped on upload.
        assertEquals("[1015032 2/0, 2004511 1/1]", rows(out).toString());
        upload(out, R.id.ltrk_btn_upload, "出库成功：2条\n跳过：1条");
        synchronized (state) {
            // Stock-out clears the location, and concatenating null gives "null".
            assertEquals("out null", state.tyre("E28011700000000000000001").status + " " + state.tyre("E28011700000000000000001").loctcd);
            assertEquals("[O W01-A, O W01-A]", last(2).toString());
        }
    }

    @Test
    public void moveTakesStockToTheChosenLocation() {
        Activity move = run.menu(R.id.zero_move_warehouse);
        // Warehouse 0, location 1 is W01-B. T3 is already there and is skipped, while T1 moves and
        // leaves a move-out and a move-in record.
        choose(move, R.id.sp_changku, R.id.sp_kuwei, 0, 1);
        scan(move, R.id.btn_startscan, R.id.btn_upload, T1, T3);
        AppRun.waitFor(() -> move.findViewById(R.id.btn_upload).isEnabled());
        assertEquals("[1015032 1/0, 1019876 1/1]", rows(move).toString());
        upload(move, R.id.btn_upload, "移库成功：1条\n跳过：1条");
        synchronized (state) {
            assertEquals("W01 W01-B", state.tyre("E28011700000000000000001").swhcd + " " + state.tyre("E28011700000000000000001").loctcd);
            assertEquals("[MO W01-A, MI W01-B]", last(2).toString());
        }
    }

    @Test
    public void transferTakesStockToTheChosenWarehouse() {
        Activity allot = run.menu(R.id.zero_allot);
        // Warehouse 1, location 0 is W02-A. T4 is already there, so two tyres move, and each one
        // leaves an MO/MI pair: four records.
        choose(allot, R.id.sp_changku, R.id.sp_kuwei, 1, 0);
        scan(allot, R.id.btn_startscan, R.id.btn_upload, T1, T2, T4);
        AppRun.waitFor(() -> allot.findViewById(R.id.btn_upload).isEnabled());
        assertEquals("[1015032 2/0, 3001280 1/1]", rows(allot).toString());
        upload(allot, R.id.btn_upload, "调拨成功：2条\n跳过：1条");
        synchronized (state) {
            assertEquals("W02 W02-A", state.tyre("E28011700000000000000002").swhcd + " " + state.tyre("E28011700000000000000002").loctcd);
            assertEquals("[MO W01-A, MI W02-A, MO W01-A, MI W02-A]", last(4).toString());
        }
    }

    @Test
    public void stockTakeNeedsALocationAndScansAgainAfterItsQuickButton() {
        Activity stock = run.menu(R.id.zero_stock);
        choose(stock, R.id.ltrk_sp_changku, R.id.ltrk_sp_kuwei, 3, -1);
        scan(stock, R.id.btn_startscan, R.id.btn_upload, T1, T2);
        // Uploading without a location is refused; the scanned list stays and is uploaded after a
        // location is chosen.
        stock.findViewById(R.id.btn_upload).performClick();
        assertEquals("没有库位！", ShadowToast.getTextOfLatestToast());

        choose(stock, R.id.ltrk_sp_changku, R.id.ltrk_sp_kuwei, 0, 0);
        upload(stock, R.id.btn_upload, "盘点上传成功：2条");
        synchronized (state) {
            State.StockTake take = state.stocktakes.get(state.stocktakes.size() - 1);
            // The stock-take stores the location and the scanned TIDs in scan order.
            assertEquals("W01-A [E28011700000000000000001, E28011700000000000000002]", take.loctcd + " " + take.rfids);
        }

        stock.findViewById(R.id.btn_quick1).performClick();
        assertEquals(BusQueryKcpdActivity.class.getName(), started());
        // Pausing and resuming stands in for returning from the query screen, and scanning has to
        // work again afterwards.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(stock);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(stock);
        scan(stock, R.id.btn_startscan, R.id.btn_upload, T3);
    }

    @Test
    public void spareLabelRefusesAnOrdinaryTagAndActivatesALabelOnce() {
        Activity spare = run.menu(R.id.zero_spare_label);
        System.setProperty("rscja.uhf.tags", T1);
        spare.findViewById(R.id.btn_scan).performClick();
        // An ordinary tyre tag is rejected in a dialog.
        AppRun.waitFor(() -> "该条码不是标准的备用标签，请另换标签继续扫描！".equals(dialogMessage()));
        System.setProperty("rscja.uhf.tags", LABEL);
        // The tag list is switched before OK is pressed, so the next read sees the spare label.
        ShadowDialog.getLatestDialog().findViewById(R.id.main_lay_tv_ok).performClick();
        AppRun.waitFor(() -> "60000000052004511240305E".equals(AppRun.text(spare, R.id.tv_epc)));
        // Activation moves barcode 6000000005 (tyre T5) onto the label's TID and EPC.
        activate(spare, "启用备用标签成功！条码：6000000005");
        synchronized (state) {
            State.Tyre tyre = state.tyreByBarcode("6000000005");
            assertEquals("E280117000000000000000B1 60000000052004511240305E", tyre.rfid + " " + tyre.epc);
        }
        // The property still holds the label, so the rescan finds the label that is already
        // active.
        spare.findViewById(R.id.btn_scan).performClick();
        AppRun.waitFor(() -> spare.findViewById(R.id.btn_anzhuang).isEnabled());
        activate(spare, "该备用标签已启用！");

        spare.findViewById(R.id.btn_quick1).performClick();
        assertEquals(OutWareHouseActivity.class.getName(), started());
    }

    private static void activate(Activity spare, String message) {
        spare.findViewById(R.id.btn_anzhuang).performClick();
        // Confirms the activation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.main_lay_tv_ok).performClick();
        AppRun.waitFor(() -> message.equals(dialogMessage()));
    }

    /** Picks the warehouse, waits for its locations and picks one (-1: the warehouse has none). */
    public static void choose(Activity screen, int warehouses, int locations, int warehouse, int location) {
        Spinner changku = screen.findViewById(warehouses);
        Spinner kuwei = screen.findViewById(locations);
        // Seeded data has four warehouses. A warehouse with locations has two, and warehouse 3 has
        // none.
        AppRun.waitFor(() -> changku.getCount() == 4);
        changku.setSelection(warehouse);
        AppRun.waitFor(() -> kuwei.getCount() == (location < 0 ? 0 : 2));
        if (location >= 0) kuwei.setSelection(location);
    }

    /** Starts a scan with these tags in the field, waits for all of them and stops it. */
    public static void scan(Activity screen, int scanButton, int uploadButton, String... tags) {
        // Tags are joined with commas, and each is "TID:EPC".
        System.setProperty("rscja.uhf.tags", String.join(",", tags));
        TextView upload = screen.findViewById(uploadButton);
        upload.setText(""); // a new scan keeps the last count on the label until its first tag
        screen.findViewById(scanButton).performClick();
        // The upload label counts the distinct tags read, so "上传(3)" means all three arrived. The
        // second click stops the scan.
        AppRun.waitFor(() -> upload.getText().toString().equals("上传(" + tags.length + ")"));
        screen.findViewById(scanButton).performClick();
    }

    public static void upload(Activity screen, int uploadButton, String message) {
        screen.findViewById(uploadButton).performClick();
        AppRun.waitFor(() -> message.equals(dialogMessage()));
    }

    /** The list rows as "material scanned/duplicates". */
    public static List<String> rows(Activity screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.lv_scanlist)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            BusRkScanListBean row = (BusRkScanListBean) adapter.getItem(i);
            // Reads the adapter's beans directly, rather than the rendered views.
            rows.add(row.getLtgg() + " " + row.getShaomiaoliang() + "/" + row.getChongfuliang());
        }
        return rows;
    }

    private String started() {
        return shadowOf(run.app).getNextStartedActivity().getComponent().getClassName();
    }

    /** The newest operation records as "OPER_TYPE LOCT_CD". */
    private List<String> last(int count) {
        List<String> opers = new ArrayList<>();
        // Requires `count` to be no more than the number of records. The oldest of the chosen
        // records comes first.
        for (State.Oper oper : state.operations.subList(state.operations.size() - count, state.operations.size())) {
            opers.add(oper.OPER_TYPE + " " + oper.LOCT_CD);
        }
        return opers;
    }
}
