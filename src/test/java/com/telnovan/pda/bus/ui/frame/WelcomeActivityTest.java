/*
 * Launches the app and checks that the first activity is WelcomeActivity and that its views
 * include the expected title text.
 */
package com.telnovan.pda.bus.ui.frame;

import android.app.Activity;

import com.telnovan.pda.bus.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * A new run for every test, stopped in tearDown.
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

    @Test
    public void launcherShowsTheWelcomeScreen() {
        // launch returns the first activity before sign-in moves on.
        Activity welcome = run.launch();
        assertEquals(WelcomeActivity.class, welcome.getClass());
        assertTrue(AppRun.texts(welcome).contains("RFID扫描系统"));
    }
}
