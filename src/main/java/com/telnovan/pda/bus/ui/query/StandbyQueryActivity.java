/*
 * Screen that only inflates the activity_standby_query layout; it has no fields or behaviour of
 * its own.
 */
package com.telnovan.pda.bus.ui.query;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telnovan.pda.bus.R;

public class StandbyQueryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standby_query);
    }
}
