/*
 * Robolectric test of the feedback screen opened from its home tile. The list starts with one
 * opinion shown with a masked phone number and its reply. An empty send is refused and never
 * reaches the server. A new opinion is then listed first, with no reply and a full timestamp.
 */
package com.zaltevio.dateword;

import static com.zaltevio.dateword.TestSupport.call;
import static com.zaltevio.dateword.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltevio.dateword.activity.FeedBackActivity;
import com.zaltevio.dateword.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedBackJobTest extends TestSupport {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void opinionIsSentAndListedWithMaskedPhoneAndReplies() {
        String token = TestSupport.loginAs("13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.tapTile(main, R.id.work_rv, "向作者提需求");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, TestSupport.nextStarted(main)).setup().get();
        RecyclerView list = activity.findViewById(R.id.feedback_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The masked value keeps three leading and two trailing digits with six stars between
        // them, for 11 characters in all.
        assertEquals("138******00", text(list.getChildAt(0), R.id.phone_txt));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.reply_container).getVisibility());
        assertEquals("已经加上了，欢迎体验！", text(list.getChildAt(0), R.id.reply_txt));

        activity.findViewById(R.id.feedback_send).performClick();
        assertEquals("请输入您的需求", TestSupport.toastText());
        TestSupport.settle();
        // Asking the server directly confirms that the refused empty send added no row.
        assertEquals(1, call("/feedback/list", "{\"token\":\"" + token + "\"}").getAsJsonArray("rows").size());

        ((EditText) activity.findViewById(R.id.feedback_edit)).setText("希望能导出成Word");
        activity.findViewById(R.id.feedback_send).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        TestSupport.settle();
        View mine = list.getChildAt(0);
        assertEquals("希望能导出成Word", text(mine, R.id.opinion_txt));
        assertEquals(View.GONE, mine.findViewById(R.id.reply_container).getVisibility());
        // Nineteen characters fits a time written as yyyy-MM-dd HH:mm:ss.
        assertEquals(19, text(mine, R.id.create_time_txt).length());
    }
}
