/*
 * Checks tyre record entry opened from the home menus of groups one and two, using the scan, row
 * and upload helpers of the warehouse job tests. Each test creates its own AppRun for its device,
 * and tearDown stops it. Group one scans one known tyre and two new ones, uploads, and the new
 * tyres land in warehouse W01 with an empty location and an "I" operation. Group two scans only
 * the known tyre and is told there is nothing to enter.
 */
package com.telnovan.pda.bus.ui;

import android.app.Activity;
import android.widget.Spinner;

import com.telnovan.pda.bus.AppRun;
import com.telnovan.pda.bus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;

import static com.telnovan.pda.bus.ui.userzero.WarehouseJobsTest.rows;
import static com.telnovan.pda.bus.ui.userzero.WarehouseJobsTest.scan;
import static com.telnovan.pda.bus.ui.userzero.WarehouseJobsTest.upload;
import static org.junit.Assert.assertEquals;

/** Tyre record entry from the menus of groups one and two: new tyres go into the first warehouse (the hidden location spinner stays empty), known ones are duplicates. */
@RunWith(RobolectricTestRunner.class)
public class TireInputActivityTest {
    /**
     * RFID:value pairs in the form the tag property takes. T1 is the tyre the backend already
     * holds, the one the upload skips, and A1 and A2 are new.
     */
    private static final String T1 = "E28011700000000000000001:600000000110150322311050",
            A1 = "E280117000000000000000A1:600000009110150322412010",
            A2 = "E280117000000000000000A2:600000009220045112412010";
    private AppRun run;

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void groupOneEntersNewTyresIntoTheFirstWarehouse() throws Exception {
        run = new AppRun("DEVICE-ONE");
        Activity input = open(R.id.one_input);
        scan(input, R.id.ltrk_btn_startscan, R.id.ltrk_btn_upload, T1, A1, A2);
        AppRun.waitFor(() -> input.findViewById(R.id.ltrk_btn_upload).isEnabled());
        // The material code of T1 and A1 appears once, with both of them counted, while A2's
        // material has its own row.
        assertEquals("[1015032 2/1, 2004511 1/0]", rows(input).toString());
        // Two tyres entered and one skipped: A1 and A2 are new, T1 is a duplicate.
        upload(input, R.id.ltrk_btn_upload, "录入成功：2条\n跳过：1条");
        State state = run.backend.state();
        synchronized (state) {
            State.Tyre tyre = state.tyre("E280117000000000000000A2");
            // The trailing space is the empty location left by the hidden location spinner.
            assertEquals("2004511 stock W01 ", tyre.matrn + " " + tyre.status + " " + tyre.swhcd + " " + tyre.loctcd);
            State.Oper oper = state.operations.get(state.operations.size() - 1);
            // The upload ends with an "I" operation for A2 whose USECHK is 1.
            assertEquals("I E280117000000000000000A2 1", oper.OPER_TYPE + " " + oper.RFID + " " + oper.USECHK);
        }
    }

    @Test
    public void groupTwoIsToldWhenNothingIsNew() throws Exception {
        run = new AppRun("DEVICE-TWO");
        Activity input = open(R.id.two_input);
        scan(input, R.id.ltrk_btn_startscan, R.id.ltrk_btn_upload, T1);
        AppRun.waitFor(() -> input.findViewById(R.id.ltrk_btn_upload).isEnabled());
        assertEquals("[1015032 1/1]", rows(input).toString());
        // Pressed directly instead of through upload(), since the expected result is a toast, not
        // an upload message.
        input.findViewById(R.id.ltrk_btn_upload).performClick();
        AppRun.waitFor(() -> "没有可录入的轮胎！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen from the menu tile, once its hidden warehouse spinner is filled. */
    private Activity open(int tile) {
        Activity input = run.menu(tile);
        assertEquals(TireInputActivity.class, input.getClass());
        // The hidden warehouse spinner fills asynchronously; scanning waits until it lists its
        // four entries.
        AppRun.waitFor(() -> ((Spinner) input.findViewById(R.id.ltrk_sp_changku)).getCount() == 4);
        return input;
    }
}
