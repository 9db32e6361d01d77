/*
 * Runs the tyre check of menu group zero: a plate search opens the check map of that bus. Scanned
 * tyres that sit on the bus are marked and saved in the backend at once, and tyres not on it are
 * passed over. Pausing and resuming redraws the positions already checked, and stopping the scan
 * uploads the check. Position images are compared with drawn(), which checks the drawable shown at
 * a view id.
 */
package com.telnovan.pda.bus.ui;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.telnovan.pda.bus.AppRun;
import com.telnovan.pda.bus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.telnovan.pda.bus.AppRun.drawn;
import static com.telnovan.pda.bus.AppRun.text;
import static com.telnovan.pda.bus.AppRun.type;

/** The tyre check (轮胎检查) of menu group zero, run from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class TyreCheckTest {
    private AppRun run;

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void scannedInstalledTyresAreSavedAtOnceAndTheCheckIsUploaded() throws Exception {
        // The run and its state are made inside the test, so tearDown needs the test to have got
        // this far.
        run = new AppRun("DEVICE-ZERO");
        State state = run.backend.state();
        run.launch();
        run.next().findViewById(R.id.zero_check).performClick();
        Activity search = run.next();
        type(search, R.id.et_busno, "沪A10001");
        search.findViewById(R.id.btn_search).performClick();
        Activity check = run.next();
        assertEquals(BusLtjcDetailActivity.class, check.getClass());
        // Position 4 turning finished shows the map has loaded; installed positions are drawn
        // finished and empty ones uncheck.
        AppRun.waitFor(() -> drawn(check, R.id.ib_tire4, R.drawable.finished));
        assertTrue(drawn(check, R.id.ib_tire1, R.drawable.finished) && drawn(check, R.id.ib_tire5, R.drawable.uncheck));

        // a stock tyre in the field is not on this bus: it is passed over
        System.setProperty("rscja.uhf.tags", "E28011700000000000000001:600000000110150322311050,"
                + "E28011700000000000000006:600000000610150322309180,E28011700000000000000008:600000000810198762310020");
        check.findViewById(R.id.ltjc_btn_startscan).performClick();
        // The scan is done when positions 1 and 3 are checked and the progress dialog has closed.
        AppRun.waitFor(() -> drawn(check, R.id.ib_tire1, R.drawable.checked) && drawn(check, R.id.ib_tire3, R.drawable.checked)
                && !ShadowDialog.getLatestDialog().isShowing());
        // The button counts the two tyres found on this bus; the third tag is not counted.
        assertEquals("结束扫描(2)", text(check, R.id.ltjc_btn_startscan));
        assertTrue(drawn(check, R.id.ib_tire2, R.drawable.finished));
        synchronized (state) {
            assertEquals(1, state.tyrechecks.size());
            // Before any upload the check already holds both tyres, with checked still 0.
            assertEquals("0 2", state.tyrechecks.get(0).checked + " " + state.tyrechecks.get(0).tyres.size());
        }

        // back on the screen, the positions already checked are drawn again; stopping uploads the check
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(check);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(check);
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(drawn(check, R.id.ib_tire3, R.drawable.checked) && drawn(check, R.id.ib_tire2, R.drawable.finished));
        // The second press stops the scan; the button text turning back to 开始扫描 marks the upload
        // as done.
        check.findViewById(R.id.ltjc_btn_startscan).performClick();
        AppRun.waitFor(() -> "开始扫描".equals(text(check, R.id.ltjc_btn_startscan)));
        assertTrue(drawn(check, R.id.ib_tire1, R.drawable.finished));
        synchronized (state) {
            List<String> positions = new ArrayList<>();
            for (State.CheckedTyre tyre : state.tyrechecks.get(0).tyres) positions.add(tyre.tireposition);
            // The positions are sorted because the order of the saved tyres is not part of the
            // check.
            Collections.sort(positions);
            assertEquals("1 [1, 3]", state.tyrechecks.get(0).checked + " " + positions);
            // The check leaves the scanned stock tyre in stock.
            assertEquals(State.STOCK, state.tyre("E28011700000000000000001").status);
        }
    }

}
