/*
 * User home screen with three shortcut buttons, each of which opens another bus activity through a
 * plain Intent with no extras.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.ui.BusWfDjActivity;
import com.telnovan.pda.bus.ui.BusZbmBFActivity;
import com.telnovan.pda.bus.ui.BusZbmBdActicity;
import com.telnovan.pda.bus.ui.base.BaseActivity;

/**
 * 用户主页
 */

public class ManageActivity extends BaseActivity implements View.OnClickListener {
    private Button bt_bd, bt_zf, bt_dj;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);
        initView();
    }

    private void initView() {
        bt_bd = (Button) findViewById(R.id.bt_kj_bd);
        bt_zf = (Button) findViewById(R.id.bt_kj_zf);
        bt_dj = (Button) findViewById(R.id.bt_kj_dj);
        bt_bd.setOnClickListener(this);
        bt_dj.setOnClickListener(this);
        bt_zf.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view do nothing. This screen stays open underneath the activity it
        // starts, so Back returns here.
        switch (view.getId()) {
            case R.id.bt_kj_bd:
                startActivity(new Intent(this, BusZbmBdActicity.class));
                break;
            case R.id.bt_kj_zf:
                startActivity(new Intent(this, BusZbmBFActivity.class));
                break;
            case R.id.bt_kj_dj:
                startActivity(new Intent(this, BusWfDjActivity.class));
                break;
        }
    }
}
