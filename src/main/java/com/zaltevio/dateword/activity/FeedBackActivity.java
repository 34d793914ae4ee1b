/*
 * Screen for sending feature requests and listing the user's earlier requests and replies.
 * onCreate attaches an empty adapter and fetches the list. Sending posts the trimmed text, and on
 * a successful response it clears the box and fetches the list again. Both requests start from
 * newRequest, which supplies the same app id and the stored login token.
 */
package com.zaltevio.dateword.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zaltevio.dateword.R;
import com.zaltevio.dateword.adapter.FeedBackListAdapter;
import com.zaltevio.dateword.base.system.StatusBarUtil;
import com.zaltevio.dateword.bean.ResponseUtils;
import com.zaltevio.dateword.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBack;
import com.zsxf.framework.bean.resp.RespFeedBackBean;
import com.zsxf.framework.request.RequestFeedBack;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 向作者提需求：提交意见，查看自己提过的意见和回复
 */
public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText mEditFeedback;
    private FeedBackListAdapter feedBackListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.feedback_send).setOnClickListener(this);
        mEditFeedback = findViewById(R.id.feedback_edit);
        RecyclerView recyclerView = findViewById(R.id.feedback_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; getFeedBackList fills it when the server answers.
        feedBackListAdapter = new FeedBackListAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(feedBackListAdapter);
        getFeedBackList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.feedback_send) {
            sendFeedBack();
        }
    }

    /**
     * Reads the token afresh on each call, so a login made while this screen is open is used by
     * the next request.
     */
    private ReqFeedBack newRequest() {
        ReqFeedBack req = new ReqFeedBack();
        req.setAppId("daily");
        req.setToken(ResponseUtils.getUserToken());
        return req;
    }

    private void sendFeedBack() {
        // Trimming means input of only spaces or newlines counts as empty and is rejected below.
        String opinion = mEditFeedback.getText().toString().trim();
        if (EmptyUtils.isEmpty(opinion)) {
            ToastUtils.showShort("请输入您的需求");
            return;
        }
        ReqFeedBack req = newRequest();
        req.setOpinion(opinion);
        RequestFeedBack.addFeedBack(req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort("提交失败，请稍后再试");
            }

            @Override
            public void onResponse(String response, int id) {
                // The raw body is first unwrapped by ResponseBaseUtils and then counts as success
                // only if its code field reads as "0"; a body that is not a JSON object counts as
                // failure.
                if (ResponseUtils.isSuccess(ResponseBaseUtils.getRealResponse(response))) {
                    ToastUtils.showShort("提交成功，感谢您的反馈");
                    mEditFeedback.setText("");
                    // Reloads the list so the new request appears in it.
                    getFeedBackList();
                } else {
                    ToastUtils.showShort("提交失败，请稍后再试");
                }
            }
        });
    }

    private void getFeedBackList() {
        RequestFeedBack.getFeedBackList(newRequest(), new StringCallback() {
            // Network failures are ignored, and the list keeps what it already shows.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                response = ResponseBaseUtils.getRealResponse(response);
                if (ResponseUtils.isSuccess(response)) {
                    RespFeedBackBean bean = new Gson().fromJson(response, RespFeedBackBean.class);
                    // A missing rows field leaves the current list unchanged instead of clearing
                    // it.
                    if (bean.getRows() != null) {
                        feedBackListAdapter.updateData(bean.getRows());
                    }
                }
            }
        });
    }
}
