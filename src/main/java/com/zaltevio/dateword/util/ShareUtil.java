/*
 * Opens the system share chooser with the share link stored in preferences. When the share is the
 * daily reward kind, it also spends one of at most two daily allowances and asks the server to add
 * a use to the logged-in account. The allowance lives in the "frequency" preference, and it is set
 * back to 2 whenever the stored "frequency_day" differs from today's date.
 */
package com.zaltevio.dateword.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.zaltevio.dateword.R;
import com.zaltevio.dateword.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.request.RequestUserFuction;

import okhttp3.Call;

/**
 * 分享App；每日分享（最多2次）给账号加一次生成次数
 */
public class ShareUtil {
    private static final int DAILY_FREQUENCY = 2;

    /**
     * @param view  分享入口所在的页面
     * @param award 是否是"每日分享app送次数"
     */
    public void show(Activity activity, Context context, View view, boolean award) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, SPUtils.getInstance().getString("app.share.url"));
        activity.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
        if (award) {
            // The reset runs first so the first share of a new day sees a full allowance. For
            // example, a stored day of yesterday with frequency 0 becomes 2; this share stores 1
            // and sends a request, the next share stores 0 and sends one, and a third share that
            // day sends nothing.
            resetDailyFrequency();
            int frequency = SPUtils.getInstance().getInt("frequency", DAILY_FREQUENCY);
            if (frequency > 0) {
                SPUtils.getInstance().put("frequency", frequency - 1);
                ReqUserFuction req = new ReqUserFuction();
                req.setAppId("daily");
                req.setToken(ResponseUtils.getUserToken());
                req.setProductCode("daily");
                RequestUserFuction.addUserFunction(req, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
            }
        }
    }

    /**
     * 每天第一次用时把分享送次数恢复为2
     */
    public static void resetDailyFrequency() {
        String today = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
        if (!today.equals(SPUtils.getInstance().getString("frequency_day"))) {
            SPUtils.getInstance().put("frequency_day", today);
            SPUtils.getInstance().put("frequency", DAILY_FREQUENCY);
        }
    }
}
