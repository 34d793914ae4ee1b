/*
 * Handles login for an activity. authLogin shows a dialog that always offers phone login, and QQ
 * and WX only when their init flags are set. The platform paths fetch the user's profile through
 * the share library and trade it for a token with the server. Account login opens a login screen
 * and reads the token from its result. Every path ends in onToken, which saves the token and then
 * loads the profile into ResponseUtils.
 */
package com.zaltevio.dateword.util;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zaltevio.dateword.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.component.LoginDialogUtil;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 授权登录：手机号，以及已初始化的 QQ、微信。登录后保存 token 并拉取用户信息
 */
public class LoginUtils {
    private final Activity activity;
    /**
     * One dialog per helper, reused for the loading, error and dismiss steps of platform login.
     */
    private final PromptDialog promptDialog;

    public LoginUtils(Activity activity) {
        this.activity = activity;
        this.promptDialog = new PromptDialog(activity);
    }

    public void authLogin() {
        List<String> list = new ArrayList<>();
        list.add("phone");
        if (InitPayConfig.QQ_INIT_FLAG) {
            list.add("qq");
        }
        if (InitPayConfig.WX_INIT_FLAG) {
            list.add("weixin");
        }
        LoginDialogUtil.showLoginDialog(activity, list.toArray(new String[0]), new LoginDialogUtil.LoginListener() {
            @Override
            public void loginFromWX() {
                loginFromPlatform(SHARE_MEDIA.WEIXIN, "请先安装微信!");
            }

            @Override
            public void loginFromQQ() {
                loginFromPlatform(SHARE_MEDIA.QQ, "请先安装QQ!");
            }

            @Override
            public void loginFromAccount() {
                // 帐号登录页把 token 放在 "resultKey" 里返回
                Intent intent = new Intent(activity, LoginBaseActivity.class);
                intent.putExtra("myAppId", "daily");
                intent.putExtra("resultKey", "resultKey");
                // The single-element array lets the callback reach its own launcher, since a
                // lambda cannot capture a local variable assigned after it.
                ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
                // Registering through the registry with a fixed key works even after the activity
                // has started; the activity must be a ComponentActivity, or this cast throws.
                launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("LoginUtils",
                        new ActivityResultContracts.StartActivityForResult(), result -> {
                            // Unregistering first frees the key for the next account login; a
                            // result with no token leaves the user logged out.
                            launcher[0].unregister();
                            String token = result.getData() == null ? null : result.getData().getStringExtra("resultKey");
                            if (!StringUtils.isEmpty(token)) {
                                onToken(token);
                            }
                        });
                launcher[0].launch(intent);
            }
        });
    }

    private void loginFromPlatform(SHARE_MEDIA platform, String notInstalled) {
        // Stops with a message when the app for that platform is not installed.
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            promptDialog.showError(notInstalled);
            return;
        }
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(activity).setShareConfig(config);
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
                promptDialog.showLoading("正在登录中...");
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                promptDialog.dismiss();
                // Site id "3" for QQ and "2" for any other platform, which here can only be
                // WEIXIN.
                ReqLoginBean bean = ResponseUtils.getUserInfo(data, media == SHARE_MEDIA.QQ ? "3" : "2");
                bean.setAppId("daily");
                RequestLogin.login(bean, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        promptDialog.showError("登录失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        response = ResponseBaseUtils.getRealResponse(response);
                        // A non-success body is dropped without a message; the loading dialog was
                        // already dismissed above.
                        if (ResponseUtils.isSuccess(response)) {
                            // The data field of the login response holds the token.
                            onToken(new Gson().fromJson(response, RespLoginBean.class).getData());
                        }
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                promptDialog.showError("登录失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                promptDialog.dismiss();
            }
        });
    }

    private void onToken(String token) {
        // The token is stored before the profile request, so isLogin is true at once, while
        // isVipUser still reflects the previously stored type and end date until the profile
        // arrives.
        ResponseUtils.setUserToken(token);
        ResponseUtils.setUserDataUpdate("1");
        ReqUser req = new ReqUser();
        req.setAppId("daily");
        req.setToken(token);
        RequestGetUserInfo.getUserInfo(req, new StringCallback() {
            // A failed profile request keeps the token, so the user stays logged in with the old
            // profile fields.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                response = ResponseBaseUtils.getRealResponse(response);
                if (ResponseUtils.isSuccess(response)) {
                    // All four profile fields are overwritten; an empty end date is treated by
                    // isVipUser as a membership that does not expire.
                    RespUserInfoBean.UserInfo user = new Gson().fromJson(response, RespUserInfoBean.class).getData();
                    ResponseUtils.setUserName(user.getUserName());
                    ResponseUtils.setUserAvatar(user.getAvatar());
                    ResponseUtils.setUserType(user.getUserType());
                    ResponseUtils.setExpiresDate(user.getEndDate());
                }
            }
        });
    }
}
