/*
 * Shows a web page under a title bar, with the page address taken from the intent's "url" extra
 * or, when that is empty, fetched from remote config by the "configKey" extra and then loaded. A
 * PromptDialog loading indicator is shown while the config request or the page load runs and is
 * dismissed when each ends. Links open inside the same WebView, pages with SSL errors are
 * cancelled, and when the "from" extra is "class" a script hides several page elements after each
 * load.
 */
package com.zaltevio.dateword.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zaltevio.dateword.R;
import com.zaltevio.dateword.base.system.StatusBarUtil;
import com.zaltevio.dateword.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "WebViewActivity";

    private WebView webCommonView;
    private TextView titleView;
    /**
     * Read from the "from" extra; checked after each page load to decide whether the hiding script
     * runs.
     */
    private String from;
    private ImageView ivBack;
    /**
     * Shared by the config request and the page load; setData shows it again after getWebViewUrl
     * has dismissed it.
     */
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);

        initView();
    }

    //初始化化布局控件
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        titleView = findViewById(R.id.web_view_title);
        webCommonView = findViewById(R.id.web_common_view);
        promptDialog = new PromptDialog(this);
        // Any exception while reading extras or starting a load is printed and the screen stays as
        // laid out.
        try {
            String title = getIntent().getStringExtra("title");
            String url = getIntent().getStringExtra("url");
            from = getIntent().getStringExtra("from");
            // An empty title leaves the layout's title text unchanged.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // A non-empty url wins; configKey is read only when url is missing or empty.
            if (EmptyUtils.isNotEmpty(url)) {
                setData(url);
            } else {
                String configKey = getIntent().getStringExtra("configKey");
                getWebViewUrl(configKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //WebView加载页面优化
    private void setData(String url) {
        // The dialog stays up until onPageFinished dismisses it.
        promptDialog.showLoading("加载中...");
        webCommonView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 根据传入的参数再去加载新的网页
                view.loadUrl(url);
                // Returning true tells WebView the app handled the link, which here means loading
                // it in this same view.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                promptDialog.dismiss();
                // The script runs on every finished page while from is "class", including pages
                // reached by links; the last two elements are hidden only if they exist.
                if ("class".equals(from)) {
                    webCommonView.loadUrl("javascript:(function() { " +
                            "document.getElementsByClassName('rich_media_area_extra')[0].style.display='none'; " +
                            "document.getElementById('js_tags').style.display='none'; " +
                            "document.getElementById('activity-name').style.display='none'; " +
                            "document.getElementById('meta_content').style.display='none'; " +
                            "document.getElementById('page_bottom_area').style.display='none'; " +
                            "document.getElementById('content_bottom_area').style.display='none'; " +
                            "if(document.getElementById('qqmusic_main_239478655_0')){" +
                            "document.getElementById('qqmusic_main_239478655_0').style.display='none'; }" +
                            "if(document.getElementById('copyright_info')){" +
                            "document.getElementById('copyright_info').style.display='none'; }" +
                            "})()");
                }
            }

            //证书错误时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        //Set web view settings
        WebSettings webSettings = webCommonView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        /////////////////// 以下为对自适应屏幕的特殊处理///////////////////////
        //这个属性设置webview推荐使用的窗口,使html界面自适应屏幕
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //////////////////////////////////////////////////////////////////
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // 不允许访问本地文件数据
        webSettings.setAllowFileAccess(false);
        // Besides file access being off, pages loaded from file URLs may not read other files or
        // content from other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //开启本地DOM存储
        webSettings.setDomStorageEnabled(true);
        //开启数据库缓存
        webSettings.setDatabaseEnabled(true);
        // 开启应用缓存。
        webSettings.setAppCacheEnabled(true);
        // 设置应用缓存的路径。
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        webSettings.setBlockNetworkLoads(false);
        // 设置 缓存模式,开启缓存功能
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webCommonView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // The back icon and the back key both close through supportFinishAfterTransition, which
        // runs any exit transition before finishing.
        if (v.getId() == R.id.iv_back) {
            supportFinishAfterTransition();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * Sends channel default "huawei" with no device number or token.
     */
    private void getWebViewUrl(String configKey) {
        try {
            promptDialog.showLoading("加载中...");
            ReqConfig config = new ReqConfig();
            config.setAppId("daily");
            config.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            config.setAppCode("1.1.4");
            config.setKeyword(configKey);
            RequestConfig.getData(config, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Log.e(TAG, "error:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    Log.e(TAG, "resp:" + response);
                    response = ResponseBaseUtils.getRealResponse(response);
                    // The response is parsed without a success check; a URL is loaded only when a
                    // first item exists, otherwise the dialog is already gone and the WebView
                    // stays empty.
                    ConfigBean configBean = new Gson().fromJson(response, ConfigBean.class);
                    if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                        // setData shows the loading dialog again while the page itself loads.
                        setData(configBean.getData().get(0).getConfigValue());
                    }
                }
            });
        } catch (Exception e) {
            // If the request cannot be built, the dialog shown above is closed and no page loads.
            promptDialog.dismiss();
        }

    }
}
