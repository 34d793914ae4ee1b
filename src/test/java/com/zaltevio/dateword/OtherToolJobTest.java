/*
 * Robolectric tests of the generic tool screen opened from a home tile. The first checks that the
 * title, description, hint, banner and remaining-use count match the tapped tile, and that
 * generating produces text saved locally under the tile's type and on the server under its
 * category. The second checks the refusals that come before generating, and that with the pay
 * switch set to "-1" the count disappears and text is still written.
 */
package com.zaltevio.dateword;

import static com.zaltevio.dateword.TestSupport.call;
import static com.zaltevio.dateword.TestSupport.latestDialog;
import static com.zaltevio.dateword.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.youth.banner.Banner;
import com.zaltevio.dateword.activity.MainActivity;
import com.zaltevio.dateword.activity.OtherDetailActivity;
import com.zaltevio.dateword.util.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherToolJobTest extends TestSupport {
    /**
     * Builds a fresh home screen, taps the tile with the given title and builds the tool activity
     * from the started intent. It returns only after the generate button shows its 立即生成 label, so
     * later asserts read the loaded screen.
     */
    private OtherDetailActivity openFromHome(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.tapTile(main, R.id.work_rv, title);
        OtherDetailActivity activity = Robolectric.buildActivity(OtherDetailActivity.class, TestSupport.nextStarted(main)).setup().get();
        TextView generate = activity.findViewById(R.id.generate);
        waitFor(() -> generate.getText().toString().startsWith("立即生成"));
        TestSupport.settle();
        return activity;
    }

    @Test
    public void toolTileWritesWithItsRowPromptAndSavesUnderItsCategory() {
        TestSupport.loginAs("13900006666");
        SPUtils.getInstance().put("app.pay.switch", "0");
        OtherDetailActivity activity = openFromHome("一键甩锅");
        assertEquals("一键甩锅", ((TextView) activity.findViewById(R.id.daily_title)).getText().toString());
        assertEquals("有理有据，把问题说清楚", ((TextView) activity.findViewById(R.id.daily_desc)).getText().toString());
        EditText input = activity.findViewById(R.id.daily_content);
        assertEquals("例：项目延期了，其实是需求一直在改", input.getHint().toString());
        assertEquals(2, ((Banner) activity.findViewById(R.id.banner1)).getRealCount());
        // With the pay switch at "0", the freshly logged-in account shows three uses left.
        assertEquals("立即生成（剩余3次）", ((TextView) activity.findViewById(R.id.generate)).getText().toString());

        input.setText("上线推迟一周因为接口文档迟迟没给");
        activity.findViewById(R.id.generate).performClick();
        TextView result = activity.findViewById(R.id.daily_result);
        // Generating is asynchronous: the finished result ends with a fixed AI-generated note, and
        // only then does the test look for a section heading in the body.
        waitFor(() -> result.getText().toString().endsWith("内容由AI生成"));
        assertTrue(result.getText().toString(), result.getText().toString().contains("事情经过"));
        assertEquals("一键甩锅", DBUtil.getAllRecord().get(0).getType());
        // The server record is looked up under category 3086, the same id HomeJobTest sees this
        // tile pass as an extra.
        waitFor(() -> call("/video/list", "{\"categoryId\":\"3086\"}").toString().contains("上线推迟一周因为接口文档迟迟没给"));
    }

    @Test
    public void checksBeforeWriting() {
        String token = TestSupport.loginAs("13900007777");
        SPUtils.getInstance().put("app.pay.switch", "0");
        // Three jobs created directly on the server use up the three uses, so the third click
        // below reaches the limit dialog.
        for (int i = 0; i < 3; i++) {
            call("/ai/job/create", "{\"token\":\"" + token + "\",\"type\":\"述职报告\",\"text\":\"x\",\"prompt\":\"\"}");
        }
        OtherDetailActivity activity = openFromHome("述职报告");
        activity.findViewById(R.id.generate).performClick();
        // The checks run in order, first empty input, then sensitive words, then the remaining
        // count, and each stops generation with its own toast or dialog.
        assertEquals("内容不能为空", TestSupport.toastText());
        EditText input = activity.findViewById(R.id.daily_content);
        input.setText("负责的赌博举报渠道");
        activity.findViewById(R.id.generate).performClick();
        assertEquals("抱歉，小助手不能为您生成涉及政治敏感文字", TestSupport.toastText());
        input.setText("带领团队完成年度目标");
        activity.findViewById(R.id.generate).performClick();
        assertTrue(latestDialog().findViewById(R.id.dialog_frequency_views).isShown());
        latestDialog().dismiss();

        // With the pay switch closed there is no count: the text is written without uses left.
        SPUtils.getInstance().put("app.pay.switch", "-1");
        OtherDetailActivity free = openFromHome("述职报告");
        assertEquals("立即生成", ((TextView) free.findViewById(R.id.generate)).getText().toString());
        ((EditText) free.findViewById(R.id.daily_content)).setText("带领团队完成年度目标");
        free.findViewById(R.id.generate).performClick();
        waitFor(() -> ((TextView) free.findViewById(R.id.daily_result)).getText().toString().contains("带领团队完成年度目标"));
    }
}
