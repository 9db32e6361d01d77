/*
 * A Robolectric test of the RFID entry screen of group three, opened from the menu under
 * DEVICE-THREE. The scan, rows and upload helpers come from WarehouseJobsTest. Tags are fed to the
 * scanner through a system property, after which the test checks the grouped rows, the upload
 * summary and the tyres the backend State holds.
 */
package com.telnovan.pda.bus.ui.userthree;

import android.app.Activity;

import com.telnovan.pda.bus.AppRun;
import com.telnovan.pda.bus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;

import static com.telnovan.pda.bus.ui.userzero.WarehouseJobsTest.rows;
import static com.telnovan.pda.bus.ui.userzero.WarehouseJobsTest.scan;
import static com.telnovan.pda.bus.ui.userzero.WarehouseJobsTest.upload;
import static org.junit.Assert.assertEquals;
import static com.telnovan.pda.bus.AppRun.text;
import static com.telnovan.pda.bus.AppRun.type;

/** RFID chip entry of group three: new chips are registered with the remark; an empty scan is refused. */
@RunWith(RobolectricTestRunner.class)
public class InputRFIDActivityTest {
    /**
     * A new run for every test, stopped in tearDown.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun("DEVICE-THREE");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void entersNewChipsWithTheRemark() {
        Activity input = run.menu(R.id.three_rfid_input);
        // The dealer code and name come from the signed-in device.
        assertEquals("K001 东城服务", text(input, R.id.tv_company_code) + " " + text(input, R.id.tv_company_name));
        // An empty tag property makes both scans find nothing, so the upload has nothing to send.
        System.setProperty("rscja.uhf.tags", "");
        input.findViewById(R.id.btn_scan).performClick();
        input.findViewById(R.id.btn_scan).performClick();
        input.findViewById(R.id.btn_upload).performClick();
        AppRun.waitFor(() -> "没有可录入的轮胎！".equals(ShadowToast.getTextOfLatestToast()));

        // Three tags are scanned, the last with nothing before its colon; rows group them by
        // material with a count.
        scan(input, R.id.btn_scan, R.id.btn_upload, "E28011700000000000000001:600000000110150322311050",
                "E280117000000000000000A1:600000009110150322412010", ":600000009220045112412010");
        assertEquals("[1015032 2/, 2004511 1/]", rows(input).toString());
        // The remark is typed with spaces around it; the stored remark is trimmed.
        type(input, R.id.et_beizhu, " 新到货 ");
        // Two tags are entered and one is skipped, as the upload message states.
        upload(input, R.id.btn_upload, "录入成功：2条\n跳过：1条");
        State state = run.backend.state();
        // The backend State is read under its monitor.
        synchronized (state) {
            State.Tyre tyre = state.tyre("600000009220045112412010");
            assertEquals("out 新到货", tyre.status + " " + tyre.smemo);
            assertEquals("out 新到货", state.tyre("E280117000000000000000A1").status + " " + state.tyre("E280117000000000000000A1").smemo);
        }
    }

}
