/*
 * Opens a web detail page in one of two ways: a plain GET of the "webUrl" extra, or, when the
 * "isPost" extra is true, a POST of a fixed merchant record to a fixed shop address. initData
 * reads both extras, initView binds the views and sets the title, and initWidgetAciotns configures
 * the WebView before starting the load. It installs clients that keep links inside the view, turn
 * JavaScript alerts into a native dialog and drive the progress bar. The action-bar back area
 * closes the screen.
 */
package com.minotec.buybalpay.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.model.NetStoreModel;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 广告voucher点击进入的详情
 */
public class AllWebViewActivity extends BaseFragmentActivity implements View.OnClickListener {
    private LinearLayout actionBarLeft;
    private TextView actionBarTitle;
    private WebView webView;
    private LinearLayout emptyView;
    private TextView emptyTitle;
    private ProgressBar progressBar;
    private String url;
    /**
     * Defaults to false when the extra is missing, so callers that only pass webUrl get a GET
     * load.
     */
    private boolean isPost;

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("webUrl");
        isPost = getIntent().getBooleanExtra("isPost",false);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_webview);
        actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        webView = (WebView) findViewById(R.id.all_webview);
        emptyView = (LinearLayout) findViewById(R.id.emptyview);
        emptyTitle = (TextView) findViewById(R.id.empty_title);
        progressBar = (ProgressBar) findViewById(R.id.webprogress_pb);
        actionBarLeft.setOnClickListener(this);
        actionBarTitle.setText("详情页面");
    }

    @Override
    protected void initWidgetAciotns() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //设置WebView属性,运行执行js脚本
        // The cache mode is set twice; the later LOAD_NO_CACHE call wins, so every load bypasses
        // the cache.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Lets page script open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                //返回错误信息
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时按默认处理取消加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String web_url) {
                // 在当前WebView中跳转新页面
                view.loadUrl(web_url);
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String cUrl, String message,
                                     final JsResult result) {
                // Returning true marks the alert as handled, and the page's script stays blocked
                // until the dialog button calls result.confirm().
                myshowDialog("", message, "确定", result);
                //点了确定按钮调用该方法
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //加载中返回进度条百分比
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100. The bar is never hidden here, so it stays full
                // after loading.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                }
            }
        });
        //根据服务端url加载显示的头链接
        if (isPost){
            NetStoreModel model=new NetStoreModel();
            model.merchantNum = "merchantNum";
            model.merchantName = "merchantName";
            model.phone = "13000000000";
            model.merchantAddress = "merchantAddress";
            model.username = "username";
            // 证件类型
            model.idType = "00";
            model.idNum = "11093829384958493029";
            // 账户类型
            model.accountType = "0";
            // 结算账户
            model.settlementAccount = "873373737377373";
            model.source = "02";
            model.region = "region";
            model.accountOwnership = "农信银";
            url = "http://mall.example/index.php?";
            // The model is turned into JSON and URL-encoded as UTF-8, and the result is the whole
            // POST body with no form field name. For example, the field source "02" appears as
            // %22source%22%3A%2202%22.
            String json = new Gson().toJson(model);
            try {
                // The URL-encoded text is pure ASCII, so getBytes() with the platform default
                // charset gives the same bytes as UTF-8.
                webView.postUrl(url, URLEncoder.encode(json,"utf-8").getBytes());
            } catch (UnsupportedEncodingException e) {
                // Java requires every platform to support UTF-8, so this catch is never reached.
                e.printStackTrace();
            }
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Builds a single-button dialog in which the button confirms the pending JsResult and then
     * dismisses. Because of setCancelable(false), the page's alert can only return through that
     * button.
     */
    public void myshowDialog(String title, String message, String btnOKName, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AllWebViewActivity.this,AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(btnOKName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                result.confirm();
                dialog.dismiss();
            }

        });
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        // Only the action-bar back area is handled, and it finishes this activity.
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            default:
                break;
        }
    }
}
