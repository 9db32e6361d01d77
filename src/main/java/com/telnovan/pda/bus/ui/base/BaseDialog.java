/*
 * Builds a centered dialog with a transparent window background from one layout, showing either a
 * message text or an input field, with one or two buttons. The constructor choices are only
 * stored, and are applied in onCreate, which runs when show() is first called, so the layout views
 * exist only after that. The text setters do nothing if their view is not found, while the
 * listener setters look up their buttons without a check, so callers call show() first and then
 * set text and listeners. Both buttons only hide the dialog until a caller replaces their
 * listener.
 */
package com.telnovan.pda.bus.ui.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

/**
 * 自定义对话框
 */
public class BaseDialog extends AppCompatDialog {

    public static final int TYPE_MESSAGEDIALOG = 1;// 信息对话框
    public static final int TYPE_INPUTDIALOG = 2;// 输入对话框

    public static final int TYPE_BTN_OK = 1; // 单按钮
    public static final int TYPE_BTN_ALL = 2;// 双按钮

    /**
     * Takes TYPE_MESSAGEDIALOG or TYPE_INPUTDIALOG; any other value leaves the input field and
     * message text as the layout declares them.
     */
    private int ContentType = TYPE_MESSAGEDIALOG;
    /**
     * Only TYPE_BTN_OK changes the layout, by removing the cancel button; any other value keeps
     * both buttons.
     */
    private int BtnType = TYPE_BTN_OK;

    public BaseDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    public BaseDialog(Context context, int btntype) {
        super(context, R.style.DialogStyle);
        this.BtnType = btntype;
    }

    public BaseDialog(Context context, int dialogtype, int btntype) {
        super(context, R.style.DialogStyle);
        this.ContentType = dialogtype;
        this.BtnType = btntype;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_basedialog);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        Window win = getWindow();
        if (win != null) {
            // With centered gravity the y offset is measured from the middle of the screen, so -60
            // lifts the window 60 pixels above center.
            win.getAttributes().y = -60;
            win.setGravity(Gravity.CENTER);
            // A transparent window background means no default dialog frame is drawn behind the
            // layout.
            win.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(
                    android.R.color.transparent)));
        }
        if (ContentType == TYPE_INPUTDIALOG) {
            findViewById(R.id.main_lay_et_input).setVisibility(View.VISIBLE);
            findViewById(R.id.main_lay_tv_msg).setVisibility(View.GONE);
        } else if (ContentType == TYPE_MESSAGEDIALOG) {
            findViewById(R.id.main_lay_et_input).setVisibility(View.GONE);
            findViewById(R.id.main_lay_tv_msg).setVisibility(View.VISIBLE);
        }

        if (BtnType == TYPE_BTN_OK) {
            findViewById(R.id.main_lay_tv_cancel).setVisibility(View.GONE);
        }

        // These default listeners only hide the window and do not dismiss it; setOnOkClickListener
        // and setCancelClickListener replace them, so a replacement that neither hides nor
        // dismisses leaves the dialog open.
        findViewById(R.id.main_lay_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        findViewById(R.id.main_lay_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
    }

    /**
     * 监听Dialog的任何按键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * ok正確按鈕事件
     */
    public void setOnOkClickListener(View.OnClickListener listener) {
        // Needs the layout that onCreate inflates, so call this after show(); the button is used
        // without a null check.
        findViewById(R.id.main_lay_tv_ok).setOnClickListener(listener);
    }

    /**
     * cancel取消按鈕事件
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        findViewById(R.id.main_lay_tv_cancel).setOnClickListener(listener);
    }

    /**
     * 设置返回键按钮上显示的文字
     *
     * @param cancelText 按钮上显示的文字
     */
    public void setCancelBtnText(CharSequence cancelText) {
        Button button = (Button) findViewById(R.id.main_lay_tv_cancel);
        if (button != null) {
            button.setText(cancelText);
        }
    }

    /**
     * 设置确定键按钮显示的文字
     *
     * @param setCancelText 按钮上显示的文字
     */
    public void setOkBtnText(CharSequence setCancelText) {
        Button button = (Button) findViewById(R.id.main_lay_tv_ok);
        if (button != null) {
            button.setText(setCancelText);
        }
    }

    /**
     * 设置提示标题
     *
     * @param text 提示标题
     */
    public void setDialogTitle(CharSequence text) {
        TextView textView = (TextView) findViewById(R.id.main_lay_tv_tittle);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * 设置正確提示信息
     *
     * @param text 提示信息
     */
    public void setDialogMessage(CharSequence text) {
        TextView textView = (TextView) findViewById(R.id.main_lay_tv_msg);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * 获取输入的内容
     */
    public String getInputMessage() {
        EditText editText = (EditText) findViewById(R.id.main_lay_et_input);
        if (editText != null) {
            return editText.getText().toString();
        }
        // Returns an empty string rather than null when the input field is absent, so callers can
        // compare the text directly.
        return "";
    }

    /**
     * 设置输入提示信息
     *
     * @param content 提示信息
     */
    public void setInputType(int inputType, String content) {
        EditText editText = (EditText) findViewById(R.id.main_lay_et_input);
        if (editText != null) {
            // Takes an android.text.InputType constant and then prefills the field with content;
            // both are skipped when the field is not found.
            editText.setInputType(inputType);
            editText.setText(content);
        }

    }
}
