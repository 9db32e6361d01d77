/*
 * Shows a progress dialog with R.style.DialogStyle and replaces its content with the
 * dialog_hankook layout in onCreate, so the layout is applied only when the dialog is first shown.
 * Back key and outside touches cannot close it, so the caller must dismiss it.
 */
package com.telnovan.pda.bus.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.telnovan.pda.bus.R;

/**
 * <pre>
 * 기본 Dialog클래스를 상속받아
 * hankook 팝업 style지정 하여 보여준다.
 * </pre>
 *
 */
public class HankookProgressDialog extends ProgressDialog {
    public HankookProgressDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_hankook) ;
        Window window = getWindow();

        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            // Wrap-content sizing makes the window fit the custom layout instead of the default
            // dialog width.
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * These overrides only delegate to ProgressDialog and add no behaviour.
     */
    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
    }

    @Override
    public void show() {
        super.show();
    }

}
