/*
 * Shows one fixed web page in a full-window WebView with JavaScript enabled, keeps link navigation
 * inside the view, and lets the back key walk the WebView's history before closing the activity.
 */
package com.telnovan.pda.bus.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.ui.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    LinearLayout ll_manager_rule;

    TextView titlename;
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview);
        titlename = (TextView) findViewById(R.id.bottom_tv_tittle);
        ll_manager_rule = (LinearLayout) findViewById(R.id.ll_manager_rule);
        webView = (WebView) findViewById(R.id.wv_manager_rule);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);

        webView.loadUrl("http://203.0.113.10:8081/demosale/orderinfo.html");
        titlename.setText("月月");
        // Returning true after loading the URL in the same view keeps every followed link inside
        // this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);// 重写该方法让网页可以在这里被打开
                return true;
            }
        });
    }

    /**
     * 设置回退
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is history; on the first page it finishes the
        // activity, and both cases consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();// goBack()表示返回WebView的上一页面
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The view is taken out of its parent before destroy() so it is no longer attached when it
        // is torn down.
        ll_manager_rule.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

}
