/*
 * Opens the data-query screens of an app run for device DEVICE-ZERO and checks the rows and detail
 * dialogs they show against records written into the backend state. Each test first seeds that
 * shared State while holding its monitor. It then reaches a screen through a tile of the query
 * menu grid, through a quick button, or directly by Intent. Next it picks spinner entries, presses
 * search and waits for the list adapter to fill. Helpers turn rows and dialogs into lists of
 * visible strings, so assertions compare what a user would read. setUp builds a fresh run per test
 * and tearDown stops it.
 */
package com.telnovan.pda.bus.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telnovan.pda.bus.AppRun;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.db.dao.SwarehouseDao;
import com.telnovan.pda.bus.dialog.ListDialog;
import com.telnovan.pda.bus.ui.userzero.OperateQueryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.State;

import static com.telnovan.pda.bus.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The data-query menu and its reports, run from the home menu against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class QueryJobsTest {
    /**
     * RFIDs of tyres the backend state holds; record() looks them up with state.tyre, and the scan
     * tests put them into the tag property.
     */
    private static final String TYRE1 = "E28011700000000000000001";
    private static final String TYRE3 = "E28011700000000000000003";
    private static final String TYRE6 = "E28011700000000000000006";
    private static final String TYRE13 = "E28011700000000000000013";
    private static final String TYRE15 = "E28011700000000000000015";

    /**
     * Harness for one test: app, backend and activity sequence; next() hands back the activities
     * started in order.
     */
    private AppRun run;
    /**
     * Backend data shared with the running app; every read or write here happens inside
     * synchronized (state).
     */
    private State state;

    @Before
    public void setUp() throws Exception {
        // The same device id is passed to state.device in record(), so seeded operations belong to
        // the device whose menus the tests use.
        run = new AppRun("DEVICE-ZERO");
        state = run.backend.state();
    }

    @After
    public void tearDown() {
        // Runs after each test, also after a failed one, so no run outlives its test.
        run.stop();
    }

    /** Welcome → the home menu, once its code tables are in. */
    private Activity home() {
        run.launch();
        Activity main = run.next();
        // The screens opened after this read the local code tables, so the menu is only returned
        // once the warehouse table has at least one row.
        AppRun.waitFor(() -> new SwarehouseDao(run.app).queryAll("code").size() > 0);
        return main;
    }

    private Activity dataQuery() {
        home().findViewById(R.id.zero_data_query).performClick();
        return run.next();
    }

    private Activity tile(int position) {
        return tile(dataQuery(), position);
    }

    private Activity tile(Activity menu, int position) {
        GridView grid = menu.findViewById(R.id.gv_query_menu);
        // The item view is built from the adapter so the grid's click listener receives the same
        // view, position and id (equal to position) as a real tap would give.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return run.next();
    }

    /** A record made now, as a save of the warehouse or bus screens makes it; its CRADATE. */
    private String record(String operType, String rfid) {
        synchronized (state) {
            // The tyre must exist in state; the CRADATE of the new operation is returned so tests
            // can compare the screen's date with the backend's own clock.
            return state.record(operType, state.tyre(rfid), state.device("DEVICE-ZERO"), null).CRADATE;
        }
    }

    /** yyyyMMddHHmmss as the screens show it: yyyy-MM-dd (time false) or yyyy-MM-dd HH:mm:ss. */
    private static String shown(String cradate, boolean time) {
        // Takes characters 0–4, 4–6 and 6–8 as year, month and day joined by hyphens; with time it
        // adds 8–10, 10–12 and the rest, joined by colons. Input shorter than 8 characters, or 12
        // when time is true, throws StringIndexOutOfBoundsException.
        String day = cradate.substring(0, 4) + "-" + cradate.substring(4, 6) + "-" + cradate.substring(6, 8);
        return time ? day + " " + cradate.substring(8, 10) + ":" + cradate.substring(10, 12) + ":" + cradate.substring(12) : day;
    }

    /** Picks the named item once the spinner lists it. */
    private static void select(Activity screen, int spinnerId, String name) {
        Spinner spinner = screen.findViewById(spinnerId);
        // Spinner items fill asynchronously, so this retries until an item's toString equals the
        // name and selects the first such item.
        AppRun.waitFor(() -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (name.equals(spinner.getItemAtPosition(i).toString())) {
                    spinner.setSelection(i);
                    return true;
                }
            }
            return false;
        });
        AppRun.waitFor(() -> true);
    }

    /** Presses the button and waits for the list to show rows. */
    private static ListView search(Activity screen, int buttonId) {
        // Every query screen here uses this one list id, whatever its button. Since the wait needs
        // at least one row, searches that should find nothing press the button directly and wait
        // for a toast instead.
        ListView list = screen.findViewById(R.id.sjcx_lv_datalist);
        screen.findViewById(buttonId).performClick();
        AppRun.waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    private static void waitForToast(String text) {
        // Compares the whole text of the latest toast, so "暂无数据!" and "暂无数据" are different
        // expectations.
        AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts of all rows of a list, as they show when scrolled to. */
    private static List<String> rows(View list) {
        // Rows are built fresh from the adapter instead of read from the screen, so rows that are
        // not laid out are still included.
        List<String> texts = new ArrayList<>();
        if (list instanceof ListView) {
            for (int i = 0; i < ((ListView) list).getAdapter().getCount(); i++) {
                texts.addAll(AppRun.texts(((ListView) list).getAdapter().getView(i, null, (ListView) list)));
            }
        } else if (((RecyclerView) list).getAdapter() != null) {
            RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Every row is bound into a holder of view type 0, which assumes the adapter uses
                // one view type.
                RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) list, 0);
                adapter.bindViewHolder(holder, i);
                texts.addAll(AppRun.texts(holder.itemView));
            }
        }
        return texts;
    }

    /** Taps a row and returns the texts of the detail dialog it opens. */
    private static List<String> detail(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The row tap opens the dialog asynchronously; texts are read from its decor view only
        // once a ListDialog is the latest dialog.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ListDialog);
        return AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Taps the month field at x: left arrow, text or right arrow. */
    private static void touch(TextView month, float x) {
        // Only an ACTION_UP is sent, at mid height; the field chooses its action from x, so
        // callers pass paddingLeft+1 for the left arrow, width−paddingRight−1 for the right arrow,
        // and width/2 for the text.
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, month.getHeight() / 2f, 0));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, in child order: returns the first match, the view itself included, or null
        // when none is found.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void eachTileOfTheDataQueryMenuOpensItsScreen() {
        Activity menu = dataQuery();
        // The index in this list is the grid position, so tile(menu, 3) must open
        // OperateQueryActivity; the tests below rely on the same order.
        List<Class<?>> screens = Arrays.asList(BusQueryRkcxActivity.class, BusQueryCkcxActivity.class,
                BusQueryYkcxActivity.class, OperateQueryActivity.class, BusQueryKccxActivity.class,
                BusQueryKcpdActivity.class, BusQueryBusinfoActivity.class, BusQueryBusoperActivity.class,
                BusQueryLtlcActivity.class, BusQueryLtcxActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            // Each tile is opened from the same menu activity, which stays available to open the
            // next one.
            assertEquals(screens.get(i), tile(menu, i).getClass());
        }
    }

    @Test
    public void aStockInShowsInTheStockInQueryWhoseMonthSteps() {
        home().findViewById(R.id.zero_in_warehouse).performClick();
        Activity in = run.next();
        select(in, R.id.ltrk_sp_changku, "备件仓库");
        select(in, R.id.ltrk_sp_kuwei, "备件A区");
        // The tag list is set before the scan button is pressed; the wait below expects exactly
        // one scanned row.
        System.setProperty("rscja.uhf.tags", "E28011700000000000000005:600000000520045112403050");
        in.findViewById(R.id.ltrk_btn_startscan).performClick();
        AppRun.waitFor(() -> ((ListView) in.findViewById(R.id.lv_scanlist)).getAdapter().getCount() == 1);
        // The second press stops the scan, which the upload button waits for before it is enabled.
        in.findViewById(R.id.ltrk_btn_startscan).performClick();
        AppRun.waitFor(() -> in.findViewById(R.id.ltrk_btn_upload).isEnabled());
        in.findViewById(R.id.ltrk_btn_upload).performClick();
        // The upload button turning disabled again marks the upload as done, so the last operation
        // read below is the one it wrote.
        AppRun.waitFor(() -> !in.findViewById(R.id.ltrk_btn_upload).isEnabled());
        String today;
        synchronized (state) {
            today = shown(state.operations.get(state.operations.size() - 1).CRADATE, false);
        }

        // The quick button on the stock-in screen opens the stock-in query.
        in.findViewById(R.id.btn_quick2).performClick();
        Activity screen = run.next();
        select(screen, R.id.sp_changku, "备件仓库");
        select(screen, R.id.sp_kuwei, "备件A区");
        ListView list = search(screen, R.id.sjcx_btn_search);
        // Exact row texts in order: material code, quantity label, quantity and description.
        assertEquals(Arrays.asList("2004511", "数量", "1", "12R22.5 18PR 全钢子午线轮胎 驱动轮"), rows(list));
        assertTrue(detail(list, 0).containsAll(Arrays.asList("6000000005", today)));

        TextView month = screen.findViewById(R.id.et_cxyf);
        // The left arrow steps back one month: the list is cleared at once and the field no longer
        // holds the current month, so a search finds nothing.
        touch(month, month.getPaddingLeft() + 1);
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(today.startsWith(month.getText().toString()));
        screen.findViewById(R.id.sjcx_btn_search).performClick();
        waitForToast("暂无数据!");

        // The right arrow steps forward again; today in yyyy-MM-dd form starts with the yyyy-MM
        // text of the current month.
        touch(month, month.getWidth() - month.getPaddingRight() - 1);
        assertTrue(today.startsWith(month.getText().toString()));
        touch(month, month.getWidth() / 2f);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month argument 1 shows as 02 once the positive
        // button is pressed.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2026, 1, 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> "2026-02".equals(month.getText().toString()));
    }

    @Test
    public void stockOutQueryCountsTheMonthsStockOuts() {
        String today = shown(record("O", TYRE1), false);
        Activity screen = tile(1);
        select(screen, R.id.sp_changku, "一号仓库");
        ListView list = search(screen, R.id.sjcx_btn_search);
        // Grid position 1 is the stock-out query; the record just written falls in the current
        // month that the screen shows by default.
        assertTrue(rows(list).containsAll(Arrays.asList("1015032", "295/80R22.5 驱动", "1")));
        assertTrue(detail(list, 0).containsAll(Arrays.asList("6000000001", today)));
    }

    @Test
    public void moveQueryCountsTheMonthsMovesOutOfTheLocation() {
        // The move-out is recorded before the location changes, and the move-in after it, so the
        // two operations carry different locations.
        record("MO", TYRE3);
        synchronized (state) {
            State.Tyre tyre = state.tyre(TYRE3);
            tyre.loctcd = "W01-A";
            state.record("MI", tyre, state.device("DEVICE-ZERO"), null);
        }
        Activity screen = tile(2);
        select(screen, R.id.sp_changku, "一号仓库");
        select(screen, R.id.sp_kuwei, "一号B区");
        ListView list = search(screen, R.id.sjcx_btn_search);
        // Exactly one row for 一号B区 shows that the move-in recorded after the location change is
        // not counted as a second move.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rows(list).containsAll(Arrays.asList("1019876", "1")));
        assertTrue(detail(list, 0).contains("6000000003"));
    }

    @Test
    public void stockQueryCountsTheTyresInStockNow() {
        String today = shown(record("I", TYRE15), false);
        Activity screen = tile(4);
        select(screen, R.id.sp_changku, "备件仓库");
        select(screen, R.id.sp_kuwei, "备件A区");
        ListView list = search(screen, R.id.sjcx_btn_search);
        assertTrue(rows(list).containsAll(Arrays.asList("3001280", "11R22.5 导向", "1")));
        assertTrue(detail(list, 0).containsAll(Arrays.asList("8021626010", today)));
    }

    @Test
    public void stockTakeQueryListsTheMonthsStockTakesAndTheirTyres() {
        // A stock take is built by hand with one tyre and added under the lock, so the query at
        // grid position 5 finds its code and a count of 1.
        State.StockTake take = new State.StockTake();
        take.inventoryCd = "PD9001";
        take.inventoryDate = State.now();
        take.kunnr = "K001";
        take.swhcd = "W03";
        take.loctcd = "W03-A";
        take.rfids.add(TYRE15);
        synchronized (state) {
            state.stocktakes.add(take);
        }
        Activity screen = tile(5);
        select(screen, R.id.sp_changku, "备件仓库");
        ListView list = search(screen, R.id.sjcx_btn_search);
        assertTrue(rows(list).containsAll(Arrays.asList("PD9001", "1")));
        assertTrue(detail(list, 0).containsAll(Arrays.asList("11R22.5 导向", "8021626010")));
    }

    @Test
    public void operationQueryListsATyresRecordsWithTheirTime() {
        String cradate = record("I", TYRE15);
        Activity screen = tile(3);
        type(screen, R.id.et_barcode, "8021626010");
        ListView list = search(screen, R.id.btn_search);
        List<String> texts = rows(list);
        // The row texts are the assertion message, so a failure prints what the screen showed.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("入库", "11R22.5 导向", "2017-02-12")));
        // The operation query shows the record's full time, down to the seconds.
        assertTrue(texts.contains(shown(cradate, true)));
    }

    @Test
    public void vehicleDetailListsTheBusesOfAPlate() {
        Activity screen = tile(6);
        type(screen, R.id.et_busno, "沪A10002");
        ListView list = search(screen, R.id.sjcx_btn_search);
        assertTrue(rows(list).containsAll(Arrays.asList("沪A10002", "TSTBUS00000000002", "98210")));
        // A partial plate finds no bus; the toast text here has no exclamation mark, unlike the
        // stock-in query's.
        type(screen, R.id.et_busno, "沪B");
        screen.findViewById(R.id.sjcx_btn_search).performClick();
        waitForToast("暂无数据");
    }

    @Test
    public void vehicleOperationLogListsTheBusesOperatedAndEachBusLog() {
        // An operation of type "3" on TYRE6 makes its bus appear in the vehicle operation log.
        record("3", TYRE6);
        Activity screen = tile(7);
        ListView list = search(screen, R.id.sjcx_btn_search);
        assertTrue(rows(list).containsAll(Arrays.asList("沪A10001", "6", "TSTBUS00000000001")));
        // Tapping a bus row opens a detail activity of its own, not a dialog.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = run.next();
        AppRun.waitFor(() -> ((ListView) detail.findViewById(R.id.sjcx_lv_datalist)).getAdapter().getCount() > 0);
        List<String> texts = rows(detail.findViewById(R.id.sjcx_lv_datalist));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("调整", "安装", "拆卸")));
        assertTrue(AppRun.texts(detail).contains("车牌号码：沪A10001"));
    }

    @Test
    public void tyreMileageByBarcodeAndByRfid() {
        Activity screen = tile(8);
        type(screen, R.id.et_barcode, "6000000006");
        ListView list = search(screen, R.id.btn_search);
        assertTrue(rows(list).containsAll(Arrays.asList("ZB0006", "6000000006", "30500")));

        System.setProperty("rscja.uhf.tags", TYRE6 + ":600000000610150322309180,"
                + TYRE13 + ":600000001320045112205050");
        screen.findViewById(R.id.sjcx_btn_search).performClick();
        // With tags set, the same search button lists the scanned tyres. Their rows are waited
        // for, since the barcode result is already there.
        AppRun.waitFor(() -> rows(list).containsAll(Arrays.asList("6000000006", "30500", "6000000013", "120400")));
        screen.findViewById(R.id.sjcx_btn_search).performClick();
        // A second search with the same two tags keeps two rows: the scanned tyres are not added
        // again.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void tyreHistoryByBarcodeShowsOnlyTheLatestTyreAndByRfid() {
        Activity screen = tile(9);
        View rows = screen.findViewById(R.id.sjcx_lv_datalist);
        type(screen, R.id.et_barcode, "6000000006");
        screen.findViewById(R.id.btn_search).performClick();
        // The local is also named rows, but rows(rows) still calls the helper method with this
        // view.
        AppRun.waitFor(() -> rows(rows).contains("安装"));
        type(screen, R.id.et_barcode, "6000000013");
        screen.findViewById(R.id.btn_search).performClick();
        AppRun.waitFor(() -> rows(rows).contains("报废"));
        // The second barcode search replaces the first tyre's history instead of adding to it.
        assertFalse(rows(rows).contains("安装"));

        System.setProperty("rscja.uhf.tags", TYRE1 + ":600000000110150322311050");
        screen.findViewById(R.id.btn_scan).performClick();
        AppRun.waitFor(() -> rows(rows).contains("入库"));
        assertEquals(TYRE1, AppRun.text(screen, R.id.tv_rfid));
        assertEquals("6000000001", AppRun.text(screen, R.id.tv_barcode));
        // The RFID scan shows the scanned tyre's RFID and barcode and drops the earlier tyre's
        // rows.
        assertFalse(rows(rows).contains("报废"));
    }

    /** Home menu, then a screen that no tile opens, started directly. */
    private Activity startDirectly(Class<? extends Activity> screen) {
        // The home menu is opened first so that its code tables are loaded before the screen
        // starts.
        home();
        return run.start(new Intent(run.app, screen));
    }

    @Test
    public void periodEndReportWorksBackFromTheStockNow() {
        record("I", TYRE15);
        Activity screen = startDirectly(BusQueryQmbbActivity.class);
        select(screen, R.id.sp_changku, "备件仓库");
        select(screen, R.id.sp_kuwei, "备件A区");
        ListView list = search(screen, R.id.sjcx_btn_search);
        // Worked through: opening stock 0, in 1, out 0 gives closing 0 + 1 − 0 = 1. The screen
        // starts from the stock now and works back to the opening figure.
        assertEquals(Arrays.asList("11R22.5 导向", "期初", "0", "入库", "1", "出库", "0", "期末", "1"), rows(list));
    }

    @Test
    public void monthlyAverageMileageListsTheStockOutSummaryItQueries() {
        record("O", TYRE15);
        Activity screen = startDirectly(BusQueryYbpjlcActivity.class);
        ListView list = search(screen, R.id.sjcx_btn_search);
        // The stock-out recorded for TYRE15 shows as one tyre under its material code.
        assertTrue(rows(list).containsAll(Arrays.asList("3001280", "1")));
    }
}
