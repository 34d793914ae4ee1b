/*
 * Exercises the report screen, opened with type 日报, against the replacement server. The tests
 * cover generating a weekly report as an AI job, saving it locally and on the server, counting
 * uses, copying and rating, a job lost to a server restart, refusal of empty or flagged input, and
 * the choices offered once no uses are left. Before each test, a fresh account is logged in and
 * app.pay.switch is set. open() returns only once the generate button shows a remaining count,
 * which means the usage answer has arrived.
 */
package com.zaltevio.dateword;

import static com.zaltevio.dateword.TestSupport.call;
import static com.zaltevio.dateword.TestSupport.latestDialog;
import static com.zaltevio.dateword.TestSupport.nextStarted;
import static com.zaltevio.dateword.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.zaltevio.dateword.Entity.RecordBean;
import com.zaltevio.dateword.activity.DailyDetailActivity;
import com.zaltevio.dateword.activity.RechargeActivity;
import com.zaltevio.dateword.util.DBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReportJobTest extends TestSupport {
    /**
     * Token of this test's account, sent in the test's own calls to the server.
     */
    private String token;

    @Before
    public void logInWithPaySwitchOpen() {
        // JUnit runs the superclass's @Before first, so preferences are already cleared here. The
        // nanoTime remainder gives up to eight digits after 139, making a new account per test
        // likely, so usage counts start at zero.
        token = TestSupport.loginAs("139" + (System.nanoTime() % 100000000));
        SPUtils.getInstance().put("app.pay.switch", "0");
    }

    private ActivityController<DailyDetailActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyDetailActivity.class).putExtra("type", "日报");
        ActivityController<DailyDetailActivity> controller = Robolectric.buildActivity(DailyDetailActivity.class, intent).setup();
        TextView generate = controller.get().findViewById(R.id.generate);
        // The button shows its count only after the usage request returns. Waiting here keeps
        // later assertions from reading the placeholder text.
        waitFor(() -> generate.getText().toString().startsWith("立即生成（"));
        return controller;
    }

    @Test
    public void weeklyReportIsWrittenSavedCountedCopiedAndRated() {
        ActivityController<DailyDetailActivity> controller = open();
        DailyDetailActivity activity = controller.get();
        // A new account is expected to start with three uses.
        assertEquals("立即生成（剩余3次）", ((TextView) activity.findViewById(R.id.generate)).getText().toString());
        activity.findViewById(R.id.weekly).performClick();
        assertEquals("周报", ((TextView) activity.findViewById(R.id.daily_title)).getText().toString());
        ((EditText) activity.findViewById(R.id.daily_content)).setText("完成登录模块联调，\n修复支付页两个问题");
        TestSupport.settle();

        activity.findViewById(R.id.generate).performClick();
        assertTrue(latestDialog().isShowing());
        TextView result = activity.findViewById(R.id.daily_result);
        waitFor(() -> result.getText().toString().endsWith("\n\n内容由AI生成"));
        String text = result.getText().toString();
        // The result must contain the input with its comma and line break dropped, and a 下周计划
        // section.
        assertTrue(text, text.contains("完成登录模块联调修复支付页两个问题") && text.contains("下周计划"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_container).getVisibility());

        RecordBean record = DBUtil.getAllRecord().get(0);
        assertEquals("周报", record.getType());
        // The saved description is the displayed text without the AI notice suffix.
        assertEquals(text.replace("\n\n内容由AI生成", ""), record.getDesc());
        // JsonObject.toString escapes line breaks as \n. The title's newlines are escaped the same
        // way so it can be found in the server's /video/list answer for category 3016.
        waitFor(() -> call("/video/list", "{\"categoryId\":\"3016\"}").toString().contains(record.getTitle().replace("\n", "\\n")));
        controller.pause().resume();
        // Resuming reloads the count. One job was used, so three becomes two.
        waitFor(() -> "立即生成（剩余2次）".equals(((TextView) activity.findViewById(R.id.generate)).getText().toString()));

        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the full text, including the AI notice, and a rating dialog opens.
        assertEquals(text, clipboard.getText().toString());
        Dialog rating = latestDialog();
        assertTrue(rating.isShowing());
        rating.dismiss();
        activity.findViewById(R.id.result_generate).performClick();
        // The rating dialog was dismissed. If result_generate had opened a new dialog, it would
        // now be the latest and showing.
        assertFalse(latestDialog().isShowing());

        activity.findViewById(R.id.accurate_container).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.accurate1).getVisibility());
        activity.findViewById(R.id.accurate1).performClick();
        // Choosing the first accuracy option gives its GradientDrawable the colour 0xFF3D97FF.
        assertEquals(0xFF3D97FF, ((GradientDrawable) activity.findViewById(R.id.accurate1).getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void aJobTheServerLostEndsPollingWithAnError() throws InterruptedException {
        DailyDetailActivity activity = open().get();
        ((EditText) activity.findViewById(R.id.daily_content)).setText("整理需求文档");
        activity.findViewById(R.id.generate).performClick();
        Dialog loading = latestDialog();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // useNum reaching 1 on the server shows the job was created and counted.
        waitFor(() -> call("/user/function", "{\"token\":\"" + token + "\"}").getAsJsonObject("data").get("useNum").getAsInt() == 1);
        // The job was created; the restarted server no longer knows it.
        Thread.sleep(300);
        // server() starts a new ReplacementServer on the configured port, so the app keeps polling
        // the same address but reaches an instance without the job.
        TestSupport.server().stop();
        TestSupport.server();
        // Allows up to 200 rounds of two seconds of looper time, with a short real pause so server
        // answers can arrive. The loop stops as soon as the loading dialog closes.
        for (int i = 0; i < 200 && loading.isShowing(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(20);
        }
        assertFalse(loading.isShowing());
        assertTrue(TestSupport.findText(latestDialog().getWindow().getDecorView(), "文章生成异常，请联系客服处理！") != null);
        // A failed job leaves no record behind.
        assertEquals(0, DBUtil.getAllRecord().size());
    }

    @Test
    public void emptyAndSensitiveInputAreRefusedWithoutAJob() {
        DailyDetailActivity activity = open().get();
        TestSupport.settle();
        activity.findViewById(R.id.generate).performClick();
        // Empty input is refused with a toast before any request is made.
        assertEquals("工作内容不能为空", TestSupport.toastText());
        ((EditText) activity.findViewById(R.id.daily_content)).setText("今天讨论了赌博网站的举报");
        activity.findViewById(R.id.generate).performClick();
        assertEquals("抱歉，小助手不能为您生成涉及政治敏感文字", TestSupport.toastText());
        // Robolectric resets dialog tracking between tests, so null means neither refusal opened
        // the loading dialog.
        assertEquals(null, latestDialog());
        JsonObject usage = call("/user/function", "{\"token\":\"" + token + "\"}").getAsJsonObject("data");
        // The server counted no use, so no job was created.
        assertEquals(0, usage.get("useNum").getAsInt());
    }

    @Test
    public void noUsesLeftOffersSharingOrRecharge() {
        // Three job creations made directly on the server use up all three uses before the screen
        // opens.
        for (int i = 0; i < 3; i++) {
            call("/ai/job/create", "{\"token\":\"" + token + "\",\"type\":\"日报\",\"text\":\"x\",\"prompt\":\"\"}");
        }
        DailyDetailActivity activity = open().get();
        assertEquals("立即生成（剩余0次）", ((TextView) activity.findViewById(R.id.generate)).getText().toString());
        ((EditText) activity.findViewById(R.id.daily_content)).setText("整理需求文档");
        // With app.pop.switch at "1", running out of uses leads to the recharge screen. With "0",
        // a dialog offering sharing is shown.
        SPUtils.getInstance().put("app.pop.switch", "1");
        activity.findViewById(R.id.generate).performClick();
        assertEquals(RechargeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        SPUtils.getInstance().put("app.pop.switch", "0");
        activity.findViewById(R.id.generate).performClick();
        View share = latestDialog().findViewById(R.id.dialog_frequency_views);
        assertEquals("每日分享app送2/2次数", ((TextView) share).getText().toString());
        share.performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(activity).getAction());
        // Sharing opens a chooser and stores frequency 1. The server's maxNum is then expected to
        // rise from three to four.
        assertEquals(1, SPUtils.getInstance().getInt("frequency"));
        waitFor(() -> call("/user/function", "{\"token\":\"" + token + "\"}").getAsJsonObject("data").get("maxNum").getAsInt() == 4);
    }
}
