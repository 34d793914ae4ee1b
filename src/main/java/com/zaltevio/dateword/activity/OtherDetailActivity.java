/*
 * Runs one writing screen: the user types a topic, the text is checked against sensitive words,
 * and a generation job is created with ChatGPTUtils.createJob and then polled with
 * inGiisoJobDetail until the article is ready. A finished article is shown, saved through DBUtil
 * and sent to the server with addVideoInfo. getUserFunction fills usageCount on create and again
 * on every onResume, and toGenerate uses that count to choose between the "uses left" and "no uses
 * left" paths. getVideoList may set videoInfoBean, whose Params1 replaces the built-in prompt and
 * whose Params2 replaces the built-in sensitive-word list. The loading dialog, the current
 * content, the accuracy label and pollCount are fields shared by the asynchronous callbacks.
 */
package com.zaltevio.dateword.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.zaltevio.dateword.Entity.RecordBean;
import com.zaltevio.dateword.R;
import com.zaltevio.dateword.adapter.ImageAdapter;
import com.zaltevio.dateword.base.system.StatusBarUtil;
import com.zaltevio.dateword.bean.AdjJobBean;
import com.zaltevio.dateword.bean.DailyBean;
import com.zaltevio.dateword.bean.DataBean;
import com.zaltevio.dateword.bean.JobDetailBean;
import com.zaltevio.dateword.bean.ResponseUtils;
import com.zaltevio.dateword.config.InitAdConfig;
import com.zaltevio.dateword.request.ChatGPTUtils;
import com.zaltevio.dateword.util.DBUtil;
import com.zaltevio.dateword.util.LoginUtils;
import com.zaltevio.dateword.util.ShareUtil;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.bean.req.ReqVideoAddBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.component.EvaluateDialogUtil;
import com.zsxf.framework.request.RequestGetVideo;
import com.zsxf.framework.request.RequestUserFuction;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * A single click listener serves every clickable view, and onClick tells them apart by view id.
 */
public class OtherDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "OtherDetailActivity";
    private View mTopbarMy;
    private ImageView mBackIv;
    private View view;
    private SuperTextView mGenerateResult;
    private TextView mShareResult;
    private TextView mDescDaily;
    private TextView mTitleDaily;
    private TextView mResultDaily;
    private Banner mBanner;
    private TextView mContainerAccurate;
    private ScrollView mScrollView;
    private LinearLayout mContainerResult;
    private CustomDialog dialog;
    /**
     * These four defaults come from the second DataBean work entry, and initView overwrites all of
     * them with intent extras. Any extra that is missing becomes null.
     */
    private String type = DataBean.getWorkList().get(1).title;
    private String context = DataBean.getWorkList().get(1).context;
    private String desc = DataBean.getWorkList().get(1).desc;
    private String keyword = DataBean.getWorkList().get(1).keyword;
    private EditText mContentDaily;
    private SuperTextView mGenerate;
    private VideoInfoBean videoInfoBean;
    /**
     * Replaced by the "categoryId" extra in initView; it is used only as the category of the
     * server record in addServerRecord.
     */
    private String categoryId = "3083";
    /**
     * Fallback text that the getText failure path shows. Each successful result overwrites it, so
     * a later failure shows the previous article instead.
     */
    private String content = "\n当前人数过多，服务压力有点大，请稍后再试下吧。\n";
    private PromptDialog promptDialog;
    private SuperTextView mAccurate1, mAccurate2, mAccurate3; //准确程度
    /**
     * The accuracy label stored with each saved record, both locally and as the server sourceLink.
     * The default matches the third button.
     */
    private String accurate = "准的";  //准确程度
    private SuperTextView mCopy;
    /**
     * Remaining uses, computed as maxNum minus useNum. It stays 0 until getUserFunction responds,
     * so a tap before that response takes the no-uses path.
     */
    private long usageCount = 0;
    private long funcId = 0;
    /**
     * Result polls of the current job; polling stops after 60 (two minutes).
     */
    private int pollCount = 0;

    //敏感词（政治）
    private String[] mSensitiveWords = {"六四", "六四事件", "天安门", "天安门事件", "天安门暴动", "天安门暴乱", "文革", "文化大革命", "大跃进", "人民公社", "四六"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // view is looked up before initView because initBanner, and later ShareUtil, pass it along
        // as the host view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_detail);
        view = findViewById(R.id.other_container);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        // Created before any generation can start, because the job and poll callbacks call
        // showError on it.
        promptDialog = new PromptDialog(this);
        initView();
    }

    /**
     * Binds the views, replaces the defaults with intent extras, and then starts two asynchronous
     * requests whose callbacks later fill usageCount and videoInfoBean.
     */
    private void initView() {
        mTopbarMy = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(mTopbarMy, this);
        mBackIv = findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);
        //滑动至顶部
        mScrollView = findViewById(R.id.scrollView);
        mContentDaily = findViewById(R.id.daily_content);
        mDescDaily = findViewById(R.id.daily_desc);
        mTitleDaily = findViewById(R.id.daily_title);

        // getStringExtra returns null for an absent key. type is later used in the prompt, in the
        // getVideoList title match and in saved records.
        type = getIntent().getStringExtra("type");
        context = getIntent().getStringExtra("context");
        keyword = getIntent().getStringExtra("keyword");
        desc = getIntent().getStringExtra("desc");
        categoryId = getIntent().getStringExtra("categoryId");

        // The hint shows the sample text from the "context" extra prefixed with "例：".
        mContentDaily.setHint("例：" + context);
        mDescDaily.setText(desc);
        mTitleDaily.setText(type);

        mResultDaily = findViewById(R.id.daily_result);
        mGenerateResult = findViewById(R.id.result_generate);
        mGenerateResult.setOnClickListener(this);
        mGenerate = findViewById(R.id.generate);
        mGenerate.setOnClickListener(this);
        mCopy = findViewById(R.id.copy);
        mCopy.setOnClickListener(this);

        //准确程度
        mAccurate1 = findViewById(R.id.accurate1);
        mAccurate1.setOnClickListener(this);
        mAccurate2 = findViewById(R.id.accurate2);
        mAccurate2.setOnClickListener(this);
        mAccurate3 = findViewById(R.id.accurate3);
        mAccurate3.setOnClickListener(this);
        // The three accuracy choices start hidden. Tapping accurate_container toggles them.
        mAccurate1.setVisibility(View.GONE);
        mAccurate2.setVisibility(View.GONE);
        mAccurate3.setVisibility(View.GONE);


        mShareResult = findViewById(R.id.result_share);
        mShareResult.setOnClickListener(this);

        mContainerResult = findViewById(R.id.result_container);

        //Banner
        mBanner = findViewById(R.id.banner1);
        initBanner();

        //获取用户次数
        getUserFunction();

        //准确程度显示
        mContainerAccurate = findViewById(R.id.accurate_container);
        mContainerAccurate.setOnClickListener(this);

        //获取下视频文案
        getVideoList();
    }

    private void initBanner() {
        // The adapter gets the banner list and the root view of this screen.
        mBanner.setAdapter(new ImageAdapter(this, this, DataBean.getBannerList(), view));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            // Despite its "再来一条" label, this button does not start a generation. It scrolls back
            // to the input and possibly shows the rating prompt, so the user then taps generate
            // again.
            case R.id.result_generate: //再来一条
                mScrollView.fullScroll(ScrollView.FOCUS_UP);  //滚动到顶部
                showRatingDialog();  //评论
                break;
            case R.id.generate:
                toGenerate();
                break;
            case R.id.copy:
                // Copies exactly what is displayed, including the "内容由AI生成" suffix added to each
                // result.
                setCopy(mResultDaily.getText().toString());
                showRatingDialog();
                break;
            case R.id.accurate1: //不准
                // Only records saved after this tap carry the new label; records already stored
                // keep the old one.
                accurate = "不准";
                setAccurate(mAccurate1);
                break;
            case R.id.accurate2: //一般
                accurate = "一般";
                setAccurate(mAccurate2);
                break;
            case R.id.accurate3: //准
                accurate = "准的";
                setAccurate(mAccurate3);
                break;
            case R.id.accurate_container: //展开
                // The three buttons are always shown and hidden together, so checking the first
                // one is enough to know the state of all of them.
                if (mAccurate1.getVisibility() == View.VISIBLE) {
                    mAccurate1.setVisibility(View.GONE);
                    mAccurate2.setVisibility(View.GONE);
                    mAccurate3.setVisibility(View.GONE);
                } else {
                    mAccurate1.setVisibility(View.VISIBLE);
                    mAccurate2.setVisibility(View.VISIBLE);
                    mAccurate3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.result_share: //分享App
                // Sharing needs a login; otherwise the login flow starts and nothing is shared.
                if (ResponseUtils.isLogin()) {
                    new ShareUtil().show(this, this, this.view, false);
                } else {
                    new LoginUtils(OtherDetailActivity.this).authLogin();
                }
                break;
        }
    }

    //准确程度
    private void setAccurate(SuperTextView textView) {
        // Greys all three buttons first and then paints the chosen one blue, so exactly one button
        // ends up highlighted whichever one was tapped.
        mAccurate1.setSolid(Color.parseColor("#D8D8D8"));
        mAccurate2.setSolid(Color.parseColor("#D8D8D8"));
        mAccurate3.setSolid(Color.parseColor("#D8D8D8"));
        textView.setSolid(Color.parseColor("#3D97FF"));
    }

    //生成
    private void toGenerate() {
        // An empty input stops here, before any sensitive-word check or request.
        if (StringUtils.isEmpty(mContentDaily.getText().toString())) {
            ToastUtils.showShort("内容不能为空");
            return;
        }
        if (videoInfoBean != null && !StringUtils.isEmpty(videoInfoBean.getParams2())) {
            // The server list is split on the full-width comma "，". For example "甲，乙" gives two
            // words, and matching is by substring, so any input that contains either word is
            // refused.
            String[] sensitive = videoInfoBean.getParams2().split("，");
            for (int i = 0; i < sensitive.length; i++) {
                if (mContentDaily.getText().toString().contains(sensitive[i])) {
                    ToastUtils.showShort("抱歉，小助手不能为您生成涉及政治敏感文字");
                    return;
                }
            }
        } else { //补丁
            // The built-in list is used when no matching row has arrived or its Params2 is empty.
            for (int i = 0; i < mSensitiveWords.length; i++) {
                if (mContentDaily.getText().toString().contains(mSensitiveWords[i])) {
                    ToastUtils.showShort("抱歉，小助手不能为您生成涉及政治敏感文字");
                    return;
                }
            }
        }

        // Any value of zero or below, including a negative count, goes to generateWithNoUsesLeft.
        if (usageCount > 0) { //有剩余次数
            generateWithUsesLeft();
        } else {
            generateWithNoUsesLeft();
        }
    }

    //没次数分享赠送提示
    private void generateWithNoUsesLeft() {
        // The count gates generation only when the pay flag is on and the user is not VIP.
        // Otherwise generation goes ahead with the VIP loading dialog even at zero uses.
        if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) { //逻辑 判断是否过审开关(VIP, 赠送, 是否应该分享) 线上通过分享送次数
            // When the "app.pop.switch" preference equals "1", the user goes straight to recharge;
            // any other value shows the share-for-uses dialog.
            if ("1".equals(SPUtils.getInstance().getString("app.pop.switch"))) { //开关 跳转充值页面
                startActivity(new Intent(this, RechargeActivity.class));
            } else { //开关 通过分享送次数
                CustomDialog.show(this, R.layout.dialog_frequency, new CustomDialog.BindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        v.findViewById(R.id.dialog_frequency_vip).setOnClickListener(v1 -> {
                            dialog.doDismiss();
                            startActivity(new Intent(OtherDetailActivity.this, RechargeActivity.class));
                        });
                        TextView views = v.findViewById(R.id.dialog_frequency_views);
                        // Shows the "frequency" preference (default 2) out of 2, with negative
                        // values clamped to 0. For example, a stored -1 displays as 0/2.
                        views.setText(String.format("每日分享app送%d/2次数", SPUtils.getInstance().getInt("frequency", 2) < 0 ? 0 : SPUtils.getInstance().getInt("frequency", 2))); //当前可分享次数
                        views.setOnClickListener(v1 -> {
                            dialog.doDismiss();
                            if (ResponseUtils.isLogin()) {
                                new ShareUtil().show(OtherDetailActivity.this, OtherDetailActivity.this, OtherDetailActivity.this.view, true);
                            } else {
                                new LoginUtils(OtherDetailActivity.this).authLogin();
                            }
                        });
                    }
                }).setCanCancel(true);
            }
        } else {
            // dialog must be assigned before initChatGPT, because the job and poll callbacks
            // dismiss it.
            dialog = CustomDialog.show(this, R.layout.dialog_loading_vip);
            initChatGPT();
        }
    }

    //有次数直接生成
    private void generateWithUsesLeft() {
        // Counted users get the plain loading dialog and a 1000 ms delay before the request. VIP
        // users, or users seen while the pay flag is off, are sent at once.
        if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) { //逻辑 判断是否过审开关(VIP, 赠送, 是否应该分享) 线上通过分享送次数
            dialog = CustomDialog.show(this, R.layout.dialog_loading);
            // The no-argument Handler posts to the looper of the calling thread, which here is the
            // click thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initChatGPT();   //请求接口
                }
            }, 1000);
        } else {
            dialog = CustomDialog.show(this, R.layout.dialog_loading_vip);
            initChatGPT();
        }

    }

    //评论提示
    private void showRatingDialog() {
        // The "isFirst" preference defaults to true and is set to false right after the dialog is
        // shown, so the prompt appears only once whichever button is pressed.
        if (SPUtils.getInstance().getBoolean("isFirst", true)) {
            SelectDialog.show(this, "好评鼓励", "如果您发现我们的App很棒，就请给我们一个好评吧\n" + "（想要好评鼓励的程序员）", "五星好评", (dialog, which) -> {
                EvaluateDialogUtil.showEvaluateDialog(this, null);
            }, "稍后再去", new DialogInterface.OnClickListener() { //取消
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setCanCancel(true);

            SPUtils.getInstance().put("isFirst", false);
        }
    }

    /***
     * 获取中转数据
     */
    private void getText() {
        // Builds a report URL from Params1, or from a built-in instruction plus keyword, followed
        // by the raw input, all URL-encoded as UTF-8. It fetches that URL on a new thread and
        // reads the page body as DailyBean JSON.
        try {
            String jobMsg;
            if (!StringUtils.isEmpty(videoInfoBean.getParams1())) {
                jobMsg = videoInfoBean.getParams1();
            } else {
                jobMsg = "需要鉴别色情、政治和封建迷信内容，不写涉黄、政治和封建迷信内容," + keyword;
            }
            String urlS = "http://report.example/report/report.php?job=" + URLEncoder.encode(jobMsg + mContentDaily.getText().toString(), "UTF-8");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Document doc;
                    try {
                        doc = Jsoup.parse(new URL(urlS).openStream(), "UTF-8", urlS);
                        LogUtils.json(doc);
                        // The server returns JSON as the page text, so only the text of body is
                        // parsed.
                        String dataStr = doc.select("body").first().text();
                        DailyBean dailyBean = new Gson().fromJson(dataStr, DailyBean.class);
                        dialog.doDismiss();
                        // An empty msg only dismisses the dialog, and no result is shown.
                        if (!StringUtils.isEmpty(dailyBean.getMsg())) {
                            runOnUiThread(() -> {
                                mContainerResult.setVisibility(View.VISIBLE);
                                content = dailyBean.getMsg();
                                //替换AI语言模型
                                if (content.contains("AI语言模型")) {
                                    // The pattern has no regex metacharacters, so replaceAll acts
                                    // as a plain substitution.
                                    content = content.replaceAll("AI语言模型", "智能小助手");
                                }
                                mResultDaily.setText(content + "\n\n内容由AI生成");
                                addLocalRecord();  //存数据库
                            });
                        }
                    } catch (IOException e) {
                        dialog.doDismiss();
                        ToastUtils.showShort("当前人数过多，服务压力有点大，请稍后再试下吧");
                        // On the first failure this shows the initial busy message; after an
                        // earlier success it shows that earlier article again.
                        runOnUiThread(() -> {
                            mResultDaily.setText(content + "\n\n内容由AI生成");
                        });
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交gpt需求
     */
    private void initChatGPT() {
        try {
            String prompt;
            // A server prompt from the matched row wins. Without a matched row, the built-in
            // prompt embeds type twice.
            if (videoInfoBean != null && !StringUtils.isEmpty(videoInfoBean.getParams1())) {
                prompt = videoInfoBean.getParams1();
            } else {
                prompt = "不用中立，你是一个职场老手，帮我写一篇" + type + "（需要鉴别色情、政治和封建迷信内容，不写涉黄、政治和封建迷信内容），输入的" + type + "内容是：";
            }

            //过滤特殊字符
            String text = mContentDaily.getText().toString();
            // Removes newlines, spaces and both ASCII and full-width punctuation from the input.
            // For example "周报：完成A、B。" becomes "周报完成AB". The sensitive-word check in toGenerate ran
            // on the unfiltered text.
            String regEx = "[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";
            text = text.replaceAll(regEx, "");

            // createJob only creates a job. Its response carries a task id, and getContent
            // fetches the result for that id.
            ChatGPTUtils.createJob(type, text, prompt, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error only closes the loading dialog; no message is shown.
                    dialog.doDismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "onResponse: " + response);
                    try {
                        if (ResponseUtils.isSuccess(response)) { //成功情况
                            AdjJobBean adjJobBean = new Gson().fromJson(response, AdjJobBean.class);
                            // A job counts as created only when the code is "0" and data is
                            // present. Any other success-shaped response falls through to the
                            // error message below.
                            if (adjJobBean != null && "0".equals(adjJobBean.getCode())) {
                                if (adjJobBean.getData() != null) {
                                    String taskId = adjJobBean.getData().getTaskId();
                                    // Resetting before the first poll gives every new job the full
                                    // poll budget, whatever earlier jobs used.
                                    pollCount = 0;
                                    getContent(taskId);
                                    // This return skips the dismiss below, so the loading dialog
                                    // stays open while getContent polls.
                                    return;
                                }
                            }
                            dialog.doDismiss();
                            promptDialog.showError("文章生成异常，请联系客服处理！");
                        } else {  //失败情况
                            dialog.doDismiss();
                            promptDialog.showError("文章生成异常，请联系客服处理！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialog.doDismiss();
                        promptDialog.showError("文章生成异常，请联系客服处理！");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取文章 确定响应
     */
    private void getContent(String taskId) {
        try {
            ChatGPTUtils.inGiisoJobDetail(taskId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "onError: " + e.getMessage());
                    dialog.doDismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "onResponse response : " + response);
                    try {
                        // When isSuccess fails, the same taskId is requested again every 2000 ms,
                        // at most 60 times. The loading dialog stays open until a success, an
                        // error callback, an exception or the last poll.
                        if (ResponseUtils.isSuccess(response)) { //成功情况
                            JobDetailBean jobDetailBean = new Gson().fromJson(response, JobDetailBean.class);
                            // A code other than "0" ends polling with "暂无文章资源". A missing data
                            // object ends it silently.
                            if (jobDetailBean != null && "0".equals(jobDetailBean.getCode())) {
                                if (jobDetailBean.getData() != null) {
                                    dialog.doDismiss();
                                    mContainerResult.setVisibility(View.VISIBLE);
                                    // Only the first result is used. An empty result list throws
                                    // here, and the catch below just closes the dialog.
                                    content = jobDetailBean.getData().getResult().get(0).getContent();
                                    //替换AI语言模型
                                    if (content.contains("AI语言模型")) {
                                        content = content.replaceAll("AI语言模型", "智能小助手");
                                    }
                                    mResultDaily.setText(content + "\n\n内容由AI生成");
                                    // The record is stored after content has been updated, so it
                                    // saves the new article.
                                    addLocalRecord();  //存数据库
                                } else { //没有结果
                                    dialog.doDismiss();
                                }
                            } else {
                                dialog.doDismiss();
                                promptDialog.showError("暂无文章资源！");
                            }
                        } else if (++pollCount < 60) {
                            //2s后重新请求
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getContent(taskId);
                                }
                            }, 2000);
                        } else {
                            dialog.doDismiss();
                            promptDialog.showError("文章生成异常，请联系客服处理！");
                        }
                    } catch (Exception e) {
                        dialog.doDismiss();
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户剩余次数
     */
    private void getUserFunction() {
        try {
            ReqUserFuction reqUserFuction = new ReqUserFuction();
            reqUserFuction.setAppId("daily");
            reqUserFuction.setToken(ResponseUtils.getUserToken());
            reqUserFuction.setProductCode("daily");
            RequestUserFuction.getUserFunction(reqUserFuction, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "onError: " + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String resp = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(resp)) { //用户获取成功
                        RespReqUserFuctionBean respReqUserFuctionBean = new Gson().fromJson(resp, RespReqUserFuctionBean.class);
                        Log.e(TAG, "MaxNum: " + respReqUserFuctionBean.getData().getMaxNum() + "UseNum" + respReqUserFuctionBean.getData().getUseNum());
                        // For example, maxNum 5 and useNum 3 give 2 uses left. useNum above maxNum
                        // gives a negative value, which toGenerate treats as no uses.
                        usageCount = respReqUserFuctionBean.getData().getMaxNum() - respReqUserFuctionBean.getData().getUseNum();
                        funcId = respReqUserFuctionBean.getData().getId();
                    } else {
                        // An unsuccessful response resets the count to 0. onError, by contrast,
                        // keeps the previous value.
                        usageCount = 0;
                    }
                    updateCountLabels();  //显示text次数
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 可购买vip 更新次数显示
     */
    private void updateCountLabels() {
        if (ResponseUtils.isLogin()) {
            if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                // For example, 2 uses left shows "立即生成（剩余2次）"; %d accepts the long value.
                mGenerate.setText(String.format("立即生成（剩余%d次）", usageCount));
                mGenerateResult.setText(String.format("再来一条（剩余%d次）", usageCount));
            } else {
                mGenerate.setText("立即生成");
                mGenerateResult.setText("再来一条");
            }
        }
    }

    /***
     * 记录保存到本地
     */
    private void addLocalRecord() {
        RecordBean recordBean = new RecordBean();
        recordBean.setTitle(mContentDaily.getText().toString());  //主题
        recordBean.setDate(new Date());  //时间
        recordBean.setDesc(content);
        // The Date field keeps the exact time, while time holds the display form "yyyy年MM月dd日
        // HH:mm".
        recordBean.setTime(TimeUtils.date2String(new Date(), "yyyy年MM月dd日 HH:mm"));
        recordBean.setType(type);
        recordBean.setAccurate(accurate); //准确度
        DBUtil.addRecord(recordBean);
        addServerRecord(recordBean, categoryId); // 联网存储
    }

    /**
     * 联网存储
     */
    private void addServerRecord(RecordBean recordBean, String cateId) {
        ReqVideoAddBean reqVideoAddBean = new ReqVideoAddBean();
        // Titles longer than 500 characters are cut; for example, a 620-character topic keeps its
        // first 500 characters.
        if (recordBean.getTitle().length() > 500) {
            reqVideoAddBean.setTitle(recordBean.getTitle().substring(0, 500));
        } else {
            reqVideoAddBean.setTitle(recordBean.getTitle());
        }
        reqVideoAddBean.setLink("ssssss");
        reqVideoAddBean.setTags(recordBean.getType());
        reqVideoAddBean.setDescription(recordBean.getDesc());
        reqVideoAddBean.setDuration(recordBean.getTime());
        reqVideoAddBean.setVideoType(4);
        // Reads the field rather than recordBean.getAccurate, and the two hold the same value when
        // called from addLocalRecord.
        reqVideoAddBean.setSourceLink(accurate);  //准确程度
        reqVideoAddBean.setCategoryId(cateId);
        reqVideoAddBean.setAppId("daily");
        reqVideoAddBean.setToken(ResponseUtils.getUserToken());
        try {
            RequestGetVideo.addVideoInfo(reqVideoAddBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.d(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.json(ResponseBaseUtils.getRealResponse(response));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //分享回来刷新次数
    @Override
    public void onResume() {
        super.onResume();
        getUserFunction();
    }

    /***
     * 复制文字到剪切板
     * @param str
     */
    private void setCopy(String str) {
        // Replaces the system clipboard content with str, then confirms with a long toast.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setText(str);
        Toast.makeText(OtherDetailActivity.this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
    }

    /**
     * 获取视频list，主要抓取提示关键词
     */
    private void getVideoList() {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setAppId("daily");
            reqVideoBean.setCategoryId("3124");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "返回:" + response);
                    String resp = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(resp)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(resp, RespVideoBean.class);
                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {
                            for (int i = 0; i < respVideoBean.getRows().size(); i++) {
                                //过滤关键字获取值
                                if (respVideoBean.getRows().get(i).getTitle().contains(type)) {
                                    videoInfoBean = respVideoBean.getRows().get(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
