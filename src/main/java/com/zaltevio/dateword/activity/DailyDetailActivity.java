/*
 * Turns the user's typed work notes into a generated report of a chosen kind, then shows, copies,
 * shares and records the result. On start, initView reads the "type" extra, highlights the
 * matching category button, and starts two requests: one for per-type settings (videoInfoBean) and
 * one for remaining uses (usageCount). Tapping generate runs toGenerate, which checks the input
 * against a word list and picks a path by usageCount and the pay/VIP flags. On the generation
 * path, initChatGPT creates a remote job and getContent polls it until text arrives, which is
 * displayed and saved by addLocalRecord. The fields type and categoryId change together, and the
 * shared loading dialog stays open across the whole job.
 */
package com.zaltevio.dateword.activity;

import android.content.ClipboardManager;
import android.content.Context;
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
import com.zaltevio.dateword.base.system.StatusBarUtil;
import com.zaltevio.dateword.bean.AdjJobBean;
import com.zaltevio.dateword.bean.DailyBean;
import com.zaltevio.dateword.bean.JobDetailBean;
import com.zaltevio.dateword.bean.ResponseUtils;
import com.zaltevio.dateword.config.InitAdConfig;
import com.zaltevio.dateword.request.ChatGPTUtils;
import com.zaltevio.dateword.util.DBUtil;
import com.zaltevio.dateword.util.LoginUtils;
import com.zaltevio.dateword.util.ShareUtil;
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

public class DailyDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Loading dialog shared by the generation path: generateWithUsesLeft or generateWithNoUsesLeft
     * opens it, and the initChatGPT and getContent callbacks dismiss it once the job yields text
     * or fails.
     */
    private CustomDialog dialog;
    private PromptDialog promptDialog;
    private String TAG = "DailyDetailActivity";
    private ImageView mBackIv;
    private SuperTextView mDaily;
    private SuperTextView mWeekly;
    private EditText mContentDaily;
    private TextView mTitleCity;
    private TextView mTitleDaily;
    private SuperTextView mGenerate;
    private TextView mResultDaily;
    private SuperTextView mGenerateResult;
    private SuperTextView mCopy;
    private SuperTextView mAccurate1;
    private SuperTextView mAccurate2;
    private SuperTextView mAccurate3;
    private TextView mShareResult;
    private TextView mContainerAccurate;
    private LinearLayout mContainerResult;
    private ScrollView mScrollView;
    /**
     * Current report kind. setSolid overwrites it with the selected button's label, so this
     * initial value and the intent extra are both replaced during initView.
     */
    private String type = "日报";
    private SuperTextView mReportMonthly;
    private SuperTextView mReportQuarterly;
    private SuperTextView mReportAnnual;
    private SuperTextView mSummaryContent;
    private SuperTextView mCopyPublicity;
    private SuperTextView mCriticismTextSelf;
    /**
     * Settings row for the current type, filled asynchronously by getVideoList. params1 overrides
     * the prompt prefix and params2 overrides the built-in word list; it is null until the first
     * matching response arrives.
     */
    private VideoInfoBean videoInfoBean;
    /**
     * Holds the last generated text, or this busy message until a result arrives; getText shows it
     * again when its request fails.
     */
    private String content = "\n当前人数过多，服务压力有点大，请稍后再试下吧。\n";
    /**
     * Rating chosen with the three accurate buttons; addLocalRecord saves whatever value it holds
     * when a result arrives.
     */
    private String accurate = "准的";
    private View mTopbarMy;
    /**
     * Category code sent with the server record. It is assigned alongside every setSolid call in
     * initView and onClick, so it always matches the highlighted type.
     */
    private String categoryId = "3015";
    /**
     * Remaining uses from getUserFunction, refreshed in onCreate, onResume and after a share.
     * Nothing in this class decrements it after a generation.
     */
    private long usageCount = 0;

    private long funcId = -1;
    /**
     * Result polls of the current job; polling stops after 60 (two minutes).
     */
    private int pollCount = 0;
    /**
     * Root container, passed to ShareUtil as the view to share.
     */
    private View view;

    // Fallback sensitive words used when no remote list is configured
    private String[] mSensitiveWords = new String[]{"六四", "六四事件", "天安门", "天安门事件", "天安门暴动",
            "天安门暴乱", "文革", "文化大革命", "大跃进", "人民公社", "四六"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_detail);
        view = findViewById(R.id.daily_container);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this,R.color.color_FFFFFF);
        // Used only for the error messages shown by the job callbacks.
        promptDialog = new PromptDialog(this);
        initView();


    }

    /**
     * Order matters here: setSolid touches all eight category buttons and mTitleDaily, so they
     * must be found before the type switch below runs.
     */
    private void initView() {
        mTopbarMy = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(mTopbarMy,this);
        mBackIv = findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);

        mDaily = findViewById(R.id.daily);
        mDaily.setOnClickListener(this);

        mWeekly = findViewById(R.id.weekly);
        mWeekly.setOnClickListener(this);

        mReportMonthly = findViewById(R.id.monthly_report);
        mReportMonthly.setOnClickListener(this);

        mReportQuarterly = findViewById(R.id.quarterly_report);
        mReportQuarterly.setOnClickListener(this);

        mReportAnnual = findViewById(R.id.annual_report);
        mReportAnnual.setOnClickListener(this);

        mSummaryContent = findViewById(R.id.content_summary);
        mSummaryContent.setOnClickListener(this);

        mCopyPublicity = findViewById(R.id.publicity_copy);
        mCopyPublicity.setOnClickListener(this);

        mCriticismTextSelf = findViewById(R.id.self_criticism_text);
        mCriticismTextSelf.setOnClickListener(this);

        mGenerate = findViewById(R.id.generate);
        mGenerate.setOnClickListener(this);

        mContentDaily = findViewById(R.id.daily_content);
        mTitleDaily = findViewById(R.id.daily_title);
        mScrollView = findViewById(R.id.scrollView);

        // setSolid below replaces type with the button's own label, so the label text, not this
        // extra, decides the final type and title.
        type = getIntent().getStringExtra("type");
        switch (type) {
            case "日报":
                setSolid(mDaily);
                categoryId = "3015";
                break;
            case "月报":
                setSolid(mReportMonthly);
                categoryId = "3017";
                break;
            case "周报":
                setSolid(mWeekly);
                categoryId = "3016";
                break;
            case "季报":
                setSolid(mReportQuarterly);
                categoryId = "3018";
                break;
            case "年报":
                setSolid(mReportAnnual);
                categoryId = "3019";
                break;
            case "工作总结":
                setSolid(mSummaryContent);
                categoryId = "3020";
                break;
            case "宣传文案":
                setSolid(mCopyPublicity);
                categoryId = "3021";
                break;
            case "检讨书":
                setSolid(mCriticismTextSelf);
                categoryId = "3022";
                break;
            default:
                setSolid(mDaily);
                categoryId = "3015";
                break;
        }
        mResultDaily = findViewById(R.id.daily_result);

        mGenerateResult = findViewById(R.id.result_generate);
        mGenerateResult.setOnClickListener(this);

        mCopy = findViewById(R.id.copy);
        mCopy.setOnClickListener(this);

        mAccurate1 = findViewById(R.id.accurate1);
        mAccurate1.setOnClickListener(this);

        mAccurate2 = findViewById(R.id.accurate2);
        mAccurate2.setOnClickListener(this);

        mAccurate3 = findViewById(R.id.accurate3);
        mAccurate3.setOnClickListener(this);


        // The rating buttons start hidden; tapping accurate_container shows or hides all three
        // together.
        mAccurate1.setVisibility(View.GONE);
        mAccurate2.setVisibility(View.GONE);
        mAccurate3.setVisibility(View.GONE);

        mShareResult = findViewById(R.id.result_share);
        mShareResult.setOnClickListener(this);

        mContainerResult = findViewById(R.id.result_container);
        mTitleDaily.setText(type);
        // Fills usageCount and the counter labels once the response arrives; onResume requests it
        // again, so the first start issues two requests.
        getUserFunction();

        mContainerAccurate = findViewById(R.id.accurate_container);
        mContainerAccurate.setOnClickListener(this);

        // setSolid in the switch above has already called getVideoList once, so two requests are
        // in flight, and whichever matching response arrives last sets videoInfoBean.
        getVideoList();
    }

    /**
     * Resets all eight category buttons to white with dark text, then paints the selected one blue
     * with white text. It reads the new type from that button's label, updates the title,
     * refetches the per-type settings, and returns the type, though no caller uses the return
     * value.
     */
    private String setSolid(SuperTextView view) {
        mDaily.setSolid(Color.WHITE);
        mWeekly.setSolid(Color.WHITE);
        mReportMonthly.setSolid(Color.WHITE);
        mReportQuarterly.setSolid(Color.WHITE);
        mReportAnnual.setSolid(Color.WHITE);
        mSummaryContent.setSolid(Color.WHITE);
        mCopyPublicity.setSolid(Color.WHITE);
        mCriticismTextSelf.setSolid(Color.WHITE);


        mDaily.setTextColor(Color.parseColor("#3D3D3D"));
        mWeekly.setTextColor(Color.parseColor("#3D3D3D"));
        mReportMonthly.setTextColor(Color.parseColor("#3D3D3D"));
        mReportQuarterly.setTextColor(Color.parseColor("#3D3D3D"));
        mReportAnnual.setTextColor(Color.parseColor("#3D3D3D"));
        mSummaryContent.setTextColor(Color.parseColor("#3D3D3D"));
        mCopyPublicity.setTextColor(Color.parseColor("#3D3D3D"));
        mCriticismTextSelf.setTextColor(Color.parseColor("#3D3D3D"));
        if (view != null) {
            view.setSolid(Color.parseColor("#3C88F7"));
            view.setTextColor(Color.WHITE);
        }
        // Taking the type from the label keeps type, title and button in step; the prompt text and
        // the getVideoList title match both use this value.
        type = view.getText().toString();
        mTitleDaily.setText(type);
        getVideoList();
        return type;
    }

    @Override
    public void onClick(View v) {
        // The category cases pair setSolid with a categoryId; a new category must set both, or
        // server records get the wrong code.
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.daily:
                setSolid(mDaily);
                categoryId = "3015";
                break;
            case R.id.monthly_report:
                setSolid(mReportMonthly);
                categoryId = "3017";
                break;
            case R.id.weekly:
                setSolid(mWeekly);
                categoryId = "3016";
                break;
            case R.id.quarterly_report:
                setSolid(mReportQuarterly);
                categoryId = "3018";
                break;
            case R.id.annual_report:
                setSolid(mReportAnnual);
                categoryId = "3019";
                break;
            case R.id.content_summary:
                setSolid(mSummaryContent);
                categoryId = "3020";
                break;
            case R.id.publicity_copy:
                setSolid(mCopyPublicity);
                categoryId = "3021";
                break;
            case R.id.self_criticism_text:
                setSolid(mCriticismTextSelf);
                categoryId = "3022";
                break;
            case R.id.generate:
                toGenerate();
                break;
            case R.id.result_generate:
                // Only scrolls back to the input and maybe shows the rating prompt; a new result
                // still requires tapping generate.
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
                showRatingDialog();
                break;
            case R.id.copy:
                // Copies the displayed text, so the clipboard also gets the appended "内容由AI生成"
                // line.
                setCopy(mResultDaily.getText().toString());
                showRatingDialog();
                break;
            // The three rating buttons set accurate and recolour themselves; the saved record is
            // unchanged unless another result is generated afterwards.
            case R.id.accurate1:
                accurate = "不准";
                setAccurate(mAccurate1);
                break;
            case R.id.accurate2:
                accurate = "一般";
                setAccurate(mAccurate2);
                break;
            case R.id.accurate3:
                accurate = "准的";
                setAccurate(mAccurate3);
                break;
            case R.id.result_share:
                if (ResponseUtils.isLogin()){
                    // Logged-in users share the container view; others are sent to login instead.
                    new ShareUtil().show(DailyDetailActivity.this, DailyDetailActivity.this,view,false);
                }else {
                    new LoginUtils(this).authLogin();
                }
                break;
            case R.id.accurate_container:
                // Toggles all three rating buttons, using the first one's visibility as the state.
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

        }
    }

    /**
     * Greys all three rating buttons and highlights the selected one; the rating value itself is
     * set by onClick.
     */
    private void setAccurate(SuperTextView view) {
        mAccurate1.setSolid(Color.parseColor("#D8D8D8"));
        mAccurate2.setSolid(Color.parseColor("#D8D8D8"));
        mAccurate3.setSolid(Color.parseColor("#D8D8D8"));
        view.setSolid(Color.parseColor("#3D97FF"));
    }

    /**
     * Rejects empty input, then rejects input containing any blocked word, then routes by
     * usageCount. Each rejection shows a toast and returns before any dialog opens.
     */
    private void toGenerate() {
        if (StringUtils.isEmpty(mContentDaily.getText().toString())) {
            ToastUtils.showShort("工作内容不能为空");
            return;
        }

        if (videoInfoBean != null && !StringUtils.isEmpty(videoInfoBean.getParams2())){
             // The remote list is separated by the full-width comma "，". An empty entry, as from
             // two adjacent commas, would match every input, since contains of an empty string is
             // true.
             String[] sensitive = videoInfoBean.getParams2().split("，");
            for (int i = 0; i < sensitive.length; i++) {
                if (mContentDaily.getText().toString().contains(sensitive[i]))
                {
                    ToastUtils.showShort("抱歉，小助手不能为您生成涉及政治敏感文字");
                    return;
                }
            }
        }else {
            // Used when videoInfoBean has not arrived yet or its params2 is empty.
            for (int i = 0; i < mSensitiveWords.length; i++) {
                if (mContentDaily.getText().toString().contains(mSensitiveWords[i]))
                {
                    ToastUtils.showShort("抱歉，小助手不能为您生成涉及政治敏感文字");
                    return;
                }
            }
        }


        // usageCount is remaining uses (max minus used). A zero or negative value, or a failed
        // lookup, goes through the paywall path in generateWithNoUsesLeft.
        if (usageCount > 0){
            generateWithUsesLeft();
        }else {
           generateWithNoUsesLeft();
        }

    }

    /**
     * With no uses left, generation still runs when payment is switched off or the user is VIP.
     * Otherwise the "app.pop.switch" setting chooses between opening RechargeActivity directly and
     * showing the frequency dialog.
     */
    private void generateWithNoUsesLeft() {
        // Same condition as in generateWithUsesLeft and updateCountLabels; these users skip both
        // the limit and the one-second delay.
        if (!InitAdConfig.isOpenPayFlag() || ResponseUtils.isVipUser()) {
            dialog = CustomDialog.show(this, R.layout.dialog_loading_vip);
            initChatGPT();

        } else {
            // Only the exact string "1" opens the recharge screen directly; any other or missing
            // value shows the dialog.
            if("1".equals(SPUtils.getInstance().getString("app.pop.switch"))) {
                Intent intent = new Intent(this, RechargeActivity.class);
                startActivity(intent);
            } else {
                CustomDialog.show(this, R.layout.dialog_frequency, new CustomDialog.BindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        View tv_vip = v.findViewById(R.id.dialog_frequency_vip);
                        tv_vip.setOnClickListener(view -> {
                            dialog.doDismiss();
                            Intent intent = new Intent(DailyDetailActivity.this, RechargeActivity.class);
                            startActivity(intent);
                        });
                        TextView text = v.findViewById(R.id.text_trial_promotion);
                        // Both values are read as strings, with defaults "1" and "3" when unset,
                        // giving for example "1元试用3天会员".
                        text.setText(String.format("%s元试用%s天会员", SPUtils.getInstance().getString("app.trial.price", "1"), SPUtils.getInstance().getString("app.trial.days", "3")));
                        TextView tv_views = v.findViewById(R.id.dialog_frequency_views);
                        // A stored "frequency" below zero is shown as 0; the default is 2, so an
                        // unset value reads "每日分享app送2/2次数".
                        tv_views.setText(String.format("每日分享app送%d/2次数", SPUtils.getInstance().getInt("frequency", 2) < 0 ? 0 : SPUtils.getInstance().getInt("frequency", 2)));
                        tv_views.setOnClickListener(v1 -> {
                            dialog.doDismiss();
                            if (ResponseUtils.isLogin()) {
                                // Here view is the activity's container field, since the lambda
                                // parameter is named v1. getUserFunction is called right after
                                // show returns, to refresh the remaining uses.
                                new ShareUtil().show(DailyDetailActivity.this, DailyDetailActivity.this,view,true);
                                getUserFunction();
                            } else {
                                new LoginUtils(DailyDetailActivity.this).authLogin();
                            }

                        });


                    }
                }).setCanCancel(true);
            }
        }

    }

    /**
     * Non-VIP users with uses left get the standard loading dialog and wait one second before the
     * job is created; VIP or no-pay users start immediately.
     */
    private void generateWithUsesLeft() {
        if (!InitAdConfig.isOpenPayFlag() || ResponseUtils.isVipUser()){
            dialog = CustomDialog.show(this, R.layout.dialog_loading_vip);
            initChatGPT();
        }else {
            dialog = CustomDialog.show(this, R.layout.dialog_loading);
            // The Handler is bound to the calling thread's looper, the main thread here, so
            // initChatGPT runs there after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initChatGPT();
                }
            }, 1000);
        }

    }


    /**
     * Shows the review prompt at most once per install: "isFirst" is set to false right after
     * showing it, whichever button is pressed or if it is cancelled.
     */
    private void showRatingDialog() {
        if (SPUtils.getInstance().getBoolean("isFirst", true)){
            SelectDialog.show(this, "好评鼓励",
                            "如果您发现我们的App很棒，就请给我们一个好评吧\n（想要好评鼓励的程序员）", "五星好评",
                            (dialogInterface, i) -> EvaluateDialogUtil.showEvaluateDialog(DailyDetailActivity.this, null),
                            "稍后再去",
                            (dialogInterface, i) -> {

                            })
                    .setCanCancel(true);
            SPUtils.getInstance().put("isFirst",false);
        }
    }


    /**
     * Alternative generator that fetches a result with one HTTP GET on a background thread, parses
     * the page body as JSON into DailyBean, and shows its msg on the UI thread. A blank msg leaves
     * the screen unchanged apart from the dismissed dialog.
     */
    private void getText(){
        try {
            // The prompt prefix and the user's text are encoded together as one value of the job
            // query parameter, so any characters in the input stay inside that parameter.
            String loader = "http://report.example/report/report.php?job=" + URLEncoder.encode((!StringUtils.isEmpty(videoInfoBean.getParams1()) ? videoInfoBean.getParams1() : "不用中立，你是一个职场老手，帮我写一篇"+type+"（需要鉴别色情、政治和封建迷信内容，不写涉黄、政治和封建迷信内容），输入的"+type+"内容是：") +mContentDaily.getText().toString(),
                    "UTF-8");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Jsoup parses the response stream as HTML, so the JSON ends up as the
                        // text of the body element.
                        Document doc = Jsoup.parse(new URL(loader).openStream(), "UTF-8", loader);
                        LogUtils.json(doc);
                        // If the body has no text, or the text is not valid JSON, Gson throws and
                        // the IOException catch does not handle it.
                        String json = doc.select("body").first().text();
                        DailyBean dailyBean = new Gson().fromJson(json, DailyBean.class);
                        dialog.doDismiss();
                        if (!StringUtils.isEmpty(dailyBean.getMsg())){
                            runOnUiThread(()->{
                                mContainerResult.setVisibility(View.VISIBLE);
                                content = dailyBean.getMsg();
                                // Replaces each occurrence of "AI语言模型" with "智能小助手"; the phrase
                                // has no regex metacharacters, so replaceAll matches it literally.
                                if(content.contains("AI语言模型")) {
                                    content = content.replaceAll("AI语言模型", "智能小助手");
                                }
                                mResultDaily.setText(content+"\n\n内容由AI生成");
                                addLocalRecord();
                            });
                        }
                    } catch (IOException e) {
                        dialog.doDismiss();
                        ToastUtils.showShort("当前人数过多，服务压力有点大，请稍后再试下吧");
                        // Shows content again: the busy message before any success, or the
                        // previous result after one.
                        runOnUiThread(()-> mResultDaily.setText(content+"\n\n内容由AI生成"));
                        e.printStackTrace();

                    }
                }
            }).start();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the prompt and cleaned input, then asks ChatGPTUtils to create a job. A code "0"
     * reply with data starts polling through getContent, keeping the dialog open; every other
     * reply dismisses it, with an error message except on a network error.
     */
    private void initChatGPT(){
        try {
            // The remote params1, when present, replaces the whole default prefix, which is built
            // from type, for example with type "周报" in both places.
            String reportContext = videoInfoBean != null && !StringUtils.isEmpty(videoInfoBean.getParams1()) ? videoInfoBean.getParams1() : "不用中立，你是一个职场老手，帮我写一篇"+type+"（需要鉴别色情、政治和封建迷信内容，不写涉黄、政治和封建迷信内容），输入的"+type+"内容是：";
            // Removes newlines, spaces and the listed ASCII and full-width punctuation; letters
            // and digits stay. For example, "Fix bug #12, done." becomes "Fixbug12done".
            String input = mContentDaily.getText().toString().replaceAll("[\n`~!@#$%^&*()+=|{}\':;\',\\[\\].<>~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]", "");

            ChatGPTUtils.createJob(type, input, reportContext, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dialog.doDismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "onResponse: " + response);
                    try {
                        if (ResponseUtils.isSuccess(response)) {
                            AdjJobBean jobBean = new Gson().fromJson(response, AdjJobBean.class);
                            // A successful envelope is not enough: the code must be "0" and data
                            // non-null, otherwise the method falls through to the error below.
                            if (jobBean != null && "0".equals(jobBean.getCode())) {
                                if (jobBean.getData() != null) {
                                    String jobId = jobBean.getData().getTaskId();
                                    // Resets the poll counter so each new job gets its own full
                                    // set of polls.
                                    pollCount = 0;
                                    getContent(jobId);
                                    return;
                                }
                            }
                            dialog.doDismiss();
                            promptDialog.showError("文章生成异常，请联系客服处理！");
                        } else {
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
        }catch (Exception e){
           e.printStackTrace();
        }

    }

    /**
     * Polls the job by id until it finishes. A success with code "0" and data shows the first
     * result and records it. A success with another code reports no article. A reply that fails
     * ResponseUtils.isSuccess is treated as unfinished and retried after 2000 ms, and the retries
     * stop once pollCount reaches 60.
     */
    private void getContent(String jobId) {
        try {
            ChatGPTUtils.inGiisoJobDetail(jobId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "onError: " + e.getMessage());
                    dialog.doDismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "onResponse response : " + response);
                    try {
                        if (ResponseUtils.isSuccess(response)) {
                            JobDetailBean jobDetailBean = new Gson().fromJson(response, JobDetailBean.class);
                            // Here a successful envelope with a code other than "0" means no
                            // article, and polling stops at once.
                            if (jobDetailBean != null && "0".equals(jobDetailBean.getCode())) {
                                if (jobDetailBean.getData() != null) {
                                    dialog.doDismiss();
                                    mContainerResult.setVisibility(View.VISIBLE);
                                    // Only the first result is used. An empty list throws here,
                                    // and the catch below only dismisses the dialog.
                                    content = jobDetailBean.getData().getResult().get(0).getContent();
                                    if(content.contains("AI语言模型")) {
                                        content = content.replaceAll("AI语言模型", "智能小助手");
                                    }
                                    mResultDaily.setText(content+"\n\n内容由AI生成");
                                    addLocalRecord();
                                } else {
                                    dialog.doDismiss();
                                }
                            } else {
                                dialog.doDismiss();
                                promptDialog.showError("暂无文章资源！");

                            }
                        } else if (++pollCount < 60) {
                            // Job not finished yet, poll again
                            new Handler().postDelayed(() -> getContent(jobId), 2000);
                        } else {
                            // Reached on the 60th unfinished reply: the first reply makes
                            // pollCount 1, so replies 1 to 59 each schedule another poll 2 s
                            // later, roughly two minutes in all.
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
                    // The raw response is unwrapped by ResponseBaseUtils before the success check
                    // and parsing. A network error only logs, leaving usageCount and the labels as
                    // they were.
                    String resp = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(resp)) {
                        RespReqUserFuctionBean respReqUserFuctionBean = new Gson().fromJson(resp, RespReqUserFuctionBean.class);
                        Log.e(TAG, "MaxNum: " + respReqUserFuctionBean.getData().getMaxNum() + "UseNum" + respReqUserFuctionBean.getData().getUseNum());
                        // For example, maxNum 5 and useNum 3 give 2, which updateCountLabels shows as "剩余2次".
                        // A failed response sets 0, and updateCountLabels runs in both cases.
                        usageCount = respReqUserFuctionBean.getData().getMaxNum() - respReqUserFuctionBean.getData().getUseNum();
                        funcId = respReqUserFuctionBean.getData().getId();
                        LogUtils.d(funcId);
                    }else {
                        usageCount = 0;
                    }
                    updateCountLabels();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Labels change only for logged-in users. VIP or no-pay users see plain labels; others see
     * usageCount, for example "立即生成（剩余0次）" after a failed lookup.
     */
    private void updateCountLabels() {
        if (ResponseUtils.isLogin()) {
            if (!InitAdConfig.isOpenPayFlag() || ResponseUtils.isVipUser()) {
                mGenerate.setText("立即生成");
                mGenerateResult.setText("再来一条");
            } else {
                mGenerate.setText(String.format("立即生成（剩余%d次）", usageCount));
                mGenerateResult.setText(String.format("再来一条（剩余%d次）", usageCount));
            }
        }
    }

    /**
     * Saves the finished result twice: to the local database through DBUtil, then to the server
     * under the current categoryId. The title is the user's raw input, not the cleaned text sent
     * to the job.
     */
    private void addLocalRecord() {
        RecordBean recordBean = new RecordBean();
        recordBean.setTitle(mContentDaily.getText().toString());
        recordBean.setDate(new Date());
        recordBean.setDesc(content);
        recordBean.setTime(TimeUtils.date2String(new Date(), "yyyy年MM月dd日 HH:mm"));
        recordBean.setType(type);
        // Takes the rating selected at save time, which is "准的" unless the user changed it before
        // the result arrived.
        recordBean.setAccurate(accurate);
        DBUtil.addRecord(recordBean);
        addServerRecord(recordBean,categoryId);
    }

    /**
     * Sends the record through the shared video-info request. Its fields carry record data: type
     * in tags, the formatted time in duration, the rating in sourceLink, the generated text in
     * description. The reply is only logged, and a failure does not affect the local copy.
     */
    private void addServerRecord(RecordBean recordBean,String categoryId) {
        ReqVideoAddBean reqVideoAddBean = new ReqVideoAddBean();
        // Titles longer than 500 characters are cut to their first 500; for example, a
        // 620-character input keeps characters 0 to 499.
        reqVideoAddBean.setTitle(recordBean.getTitle().length()>500?recordBean.getTitle().substring(0,500):recordBean.getTitle());
        reqVideoAddBean.setLink("ssssss");
        reqVideoAddBean.setTags(recordBean.getType());
        reqVideoAddBean.setDescription(recordBean.getDesc());
        reqVideoAddBean.setDuration(recordBean.getTime());
        // These fixed values are sent unchanged with every record.
        reqVideoAddBean.setVideoType(4);
        reqVideoAddBean.setSourceLink(accurate);
        reqVideoAddBean.setCategoryId(categoryId);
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

    /**
     * Refreshes remaining uses each time the screen returns, for example after recharge, login or
     * sharing.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserFunction();
    }

    /**
     * Replaces the clipboard text and confirms with a long toast.
     */
    private void setCopy(String title) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(title);
        Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
    }

    /**
     * Loads the settings rows of the fixed category "3124" and keeps the first row whose title
     * contains the current type. When no title matches, or the request fails, videoInfoBean is
     * left as it was.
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
                    String resp = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回:" + resp);
                    if (ResponseUtils.isSuccess(resp)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(resp, RespVideoBean.class);
                        if (respVideoBean != null){
                            for (int i = 0; i < respVideoBean.getRows().size(); i++) {
                                // Matching is by substring, so a row is chosen whenever its title
                                // contains the whole type label anywhere.
                                if (respVideoBean.getRows().get(i).getTitle().contains(type)){
                                    videoInfoBean = respVideoBean.getRows().get(i);
                                    return;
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
