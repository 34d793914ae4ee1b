/*
 * Runs the launch screen: a consent dialog comes first, and only after the user agrees do
 * InitUmConfig and App.initConfig run and a batch of remote config requests go out. Each request
 * is built from the app id "daily", a channel read from SPUtils and a key, and its result is
 * written back to SPUtils under that key. The "app.ad.switch" response decides what follows: the
 * value "0" hands mSplashContainer to PlatFormAdUtil to show a start ad, while any other value, an
 * error or a failed response opens MainActivity after 1.5 seconds. Refusing consent exits the app.
 */
package com.zaltevio.dateword.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.splashad.api.ATSplashAd;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zaltevio.dateword.App;
import com.zaltevio.dateword.R;
import com.zaltevio.dateword.base.DeviceUuidFactory;
import com.zaltevio.dateword.base.system.StatusBarUtil;
import com.zaltevio.dateword.bean.ResponseUtils;
import com.zaltevio.dateword.config.InitUmConfig;
import com.zaltevio.dateword.util.EmptyUtils;
import com.zaltevio.dateword.util.PlatFormAdUtil;
import com.zaltevio.dateword.view.YsDialog;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import me.jessyan.autosize.internal.CancelAdapt;

import okhttp3.Call;

/**
 * App开屏页
 */
public class StartActivity extends AppCompatActivity implements CancelAdapt {
    private static final String TAG = "StartActivity";
    private Activity activity;
    private ATSplashAd splashAd;
    /**
     * Set in onCreate and used as the context for DeviceUuidFactory when a request needs a device
     * number.
     */
    private Context context;
    /**
     * Container the start ad is drawn into; passed to PlatFormAdUtil.getStartAd when the ad switch
     * is "0".
     */
    private FrameLayout mSplashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        StatusBarUtil.transparencyBar(this);
        mSplashContainer = findViewById(R.id.start_splash_container);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        context = StartActivity.this;
        activity = StartActivity.this;
        //显示隐私弹窗，同意后再初始化数据
        showYsDialog();
    }

    /**
     * Nothing else starts until the dialog reports a choice: success continues to initData, and
     * error exits the whole app through App.exitAPP.
     */
    private void showYsDialog() {
        YsDialog.showYsDialog(this, new YsDialog.YsDialogListener() {
            @Override
            public void success() {
                initData();
            }

            @Override
            public void error() {
                App.exitAPP();
            }
        });
    }

    /**
     * Called only from the consent callback; the two init calls run before checkSplashAd sends any
     * config request.
     */
    private void initData() {
        InitUmConfig.init(this);
        App.initConfig();

        checkSplashAd();
    }

    /**
     * All requests are sent together, and their results may arrive in any order. Only the ad
     * switch request can leave this screen: it opens the main page on error or a failed response,
     * and otherwise its result chooses between the splash ad and the main page. The other keys
     * only update stored values.
     */
    private void checkSplashAd() {
        // The report switch goes through getConfigData, which stores the first item's value under
        // the same key, or "-1" when a successful response has no data.
        getConfigData("app.jubao.switch");
        // 获取广告开关
        getConfigData("app.ad.switch");
        // 获取分享视频开关
        getAppConfig("app.video.switch", "-1");
        //分享URL
        getAppConfig("app.share.url", "-1");
        // 投稿开关
        getAppConfig("app.upload.switch", "-1");
        // 获取QQ群链接
        getAppConfig("app.contact.qq.url", "-1");
        //获取生词本裂变图片URL地址
        getAppConfig("app.qrcode.url", "-1");
        // For each getAppConfig call the second argument is stored only when a successful response
        // has no data; for example app.trial.days is stored as "3" in that case, while an error
        // stores nothing.
        getAppConfig("app.daily.switch", "-1");
        // 获取试用功能的VIP价格
        getAppConfig("app.trial.price", "1");
        // 获取试用功能的VIP时长
        getAppConfig("app.trial.days", "3");

        //弹窗开关
        setConfig("app.pop.switch");
        //QQ群弹窗开关
        setConfig("app.qq.group.switch");
        //微信群弹窗开关
        setConfig("app.wx.group.switch");
        //记牢常见单词弹窗开关
        setConfig("app.frequently.switch");
        //备案号
        setConfig("app.filing.switch");
        //vip续费协议
        setConfig("app.renewal.agreement");
        //vip服务协议
        setConfig("app.vip.service.protocol");
    }

    // configKey：配置项的key（弹窗开关、QQ群弹窗、微信群弹窗、记牢常见单词弹窗、备案号、VIP续费与退款协议、VIP服务协议）
    public void setConfig(final String configKey) {
        // Unlike getAppConfig, this request sends the user token and no device number, falls back
        // to channel "huawei" instead of "Umeng", and stores nothing when the response has no
        // data, so any earlier stored value stays.
        try {
            ReqConfig config = new ReqConfig();
            config.setAppId("daily");
            config.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            config.setAppCode("1.1.4");
            config.setKeyword(configKey);
            config.setToken(ResponseUtils.getUserToken());
            RequestConfig.getData(config, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped by ResponseBaseUtils first; the success check and
                    // JSON parsing both work on the unwrapped text.
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        Log.d(TAG, response);
                        ConfigBean configBean = new Gson().fromJson(response, ConfigBean.class);
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            String configValue = configBean.getData().get(0).getConfigValue();
                            SPUtils.getInstance().put(configKey, configValue);
                            // For the common-words switch the first item's remark is also kept,
                            // under "html_url", next to the switch value.
                            if ("app.frequently.switch".equals(configKey)) {
                                SPUtils.getInstance().put("html_url", configBean.getData().get(0).getRemark());
                            }
                            Log.e(TAG, configKey + " === " + configValue);
                        }

                    }
                }
            });
        } catch (Exception e) {
            // Errors while building the request are only logged; none of these keys changes which
            // screen opens.
            Log.e(TAG, "setConfig: " + e);
        }
    }

    /**
     * Waits 1500 ms before leaving, so an ad switch of "1", for example, keeps the launch screen
     * visible for 1.5 seconds after the response arrives.
     */
    private void goToMainActivity() {
        new Handler().postDelayed(StartActivity.this::toMainActivity, 1500);
    }

    /**
     * finish removes this screen, so back from MainActivity does not return to it.
     */
    private void toMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When a splash ad object is held, its ad, download and source-status listeners are set to
        // null.
        if (splashAd != null) {
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_HOME) {
            //back键不退出activity
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取应用配置项
     *
     * @param configKey   对应配置项的key
     * @param defaultVal 获取不到数据默认的取值
     */
    private void getAppConfig(final String configKey, final String defaultVal) {
        // The device number is the stored "app_coid" when non-empty, otherwise the device UUID
        // turned into a string; the channel falls back to "Umeng".
        try {
            ReqConfig config = new ReqConfig();
            config.setAppId("daily");
            config.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            config.setAppCode("1.1.4");
            config.setKeyword(configKey);
            String deviceUuid = String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid());
            String deviceNo = SPUtils.getInstance().getString("app_coid");
            config.setDeviceNo(StringUtils.isEmpty(deviceNo) ? deviceUuid : deviceNo);
            RequestConfig.getData(config, new StringCallback() {
                // Errors are ignored and nothing is stored, so any earlier value for the key
                // remains.
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    // A failed response also stores nothing; only a successful one writes either
                    // the first item's value or defaultVal.
                    if (ResponseUtils.isSuccess(response)) {
                        ConfigBean configBean = new Gson().fromJson(response, ConfigBean.class);
                        String result = defaultVal;
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            result = configBean.getData().get(0).getConfigValue();
                        }
                        SPUtils.getInstance().put(configKey, result);
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Built exactly like getAppConfig, but for the ad switch every failure path (error, failed
     * response, exception while building) ends in goToMainActivity.
     */
    private void getConfigData(final String configKey) {
        try {
            ReqConfig config = new ReqConfig();
            config.setAppId("daily");
            config.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            config.setAppCode("1.1.4");
            config.setKeyword(configKey);
            String deviceUuid = String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid());
            String deviceNo = SPUtils.getInstance().getString("app_coid");
            config.setDeviceNo(StringUtils.isEmpty(deviceNo) ? deviceUuid : deviceNo);
            RequestConfig.getData(config, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e(TAG, "ERROR:" + e.getMessage());
                    // Only the ad switch reacts to an error; an error for the report switch is
                    // just logged.
                    if ("app.ad.switch".equals(configKey)) {
                        goToMainActivity();
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, response);
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        ConfigBean configBean = new Gson().fromJson(response, ConfigBean.class);
                        // Defaults used when the response has no data: switch "-1" (not "0", so
                        // the main page opens), ad type "csjad", pay type "-1".
                        String configValue = "-1";
                        String adType = "csjad";
                        String payType = "-1";
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            configValue = configBean.getData().get(0).getConfigValue();
                            adType = configBean.getData().get(0).getAdType();
                            payType = configBean.getData().get(0).getPayType();
                            // A present item with an empty ad type still gets "csjad"; for example
                            // data [{configValue:"0", adType:""}] stores app.ad.type "csjad" and
                            // shows the start ad.
                            if (EmptyUtils.isEmpty(adType)) {
                                adType = "csjad";
                            }
                        }
                        // Each listed key is stored under its own name; any key not listed,
                        // including "app.ad.switch", falls to the last branch and is treated as
                        // the ad switch.
                        if ("app.jubao.switch".equals(configKey)) {
                            SPUtils.getInstance().put("app.jubao.switch", configValue);
                        } else if ("app.video.switch".equals(configKey)) {
                            SPUtils.getInstance().put("app.video.switch", configValue);
                        } else if ("app.share.url".equals(configKey)) {
                            SPUtils.getInstance().put("app.share.url", configValue);
                        } else if ("app.upload.switch".equals(configKey)) {
                            SPUtils.getInstance().put("app.upload.switch", configValue);
                        } else if ("app.contact.qq.url".equals(configKey)) {
                            SPUtils.getInstance().put("app.contact.qq.url", configValue);
                        } else if ("app.qrcode.url".equals(configKey)) {
                            SPUtils.getInstance().put("app.qrcode.url", configValue);
                        } else if ("app.daily.switch".equals(configKey)) {
                            SPUtils.getInstance().put("app.daily.switch", configValue);
                        } else {
                            // The same item also supplies the ad type and pay type, stored under
                            // app.ad.type and app.pay.switch.
                            SPUtils.getInstance().put("app.ad.switch", configValue);
                            SPUtils.getInstance().put("app.ad.type", adType);
                            SPUtils.getInstance().put("app.pay.switch", payType);
                            Log.d(TAG, "getAppAdSwitch resutl= " + configValue);
                            // Only the exact string "0" shows the start ad; "1", "-1" or any other
                            // value goes to the main page after the delay.
                            if ("0".equals(configValue)) {
                                PlatFormAdUtil.getStartAd(StartActivity.this, mSplashContainer);
                            } else {
                                goToMainActivity();
                            }
                        }
                    } else {
                        // A failed response for the ad switch also opens the main page.
                        if ("app.ad.switch".equals(configKey)) {
                            goToMainActivity();
                        }
                    }

                }
            });
        } catch (Exception e) {
            // If the ad switch request cannot be built, the main page still opens.
            if ("app.ad.switch".equals(configKey)) {
                goToMainActivity();
            }
        }

    }

}
