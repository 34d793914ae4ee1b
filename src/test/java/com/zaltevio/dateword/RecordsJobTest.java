/*
 * Drives the records tab of the main screen against the replacement server and the local database.
 * The test logs in, checks the empty state, and inserts three records straight through DBUtil. It
 * then checks the card list, deletion in edit mode, opening the detail screen, the long-press
 * menu's edit and share entries, and a tile that opens the report screen. Robolectric only records
 * the Intents that screens start, so each follow-on screen is built by hand from the Intent that
 * nextStarted returns.
 */
package com.zaltevio.dateword;

import static com.zaltevio.dateword.TestSupport.chooseItem;
import static com.zaltevio.dateword.TestSupport.latestDialog;
import static com.zaltevio.dateword.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltevio.dateword.Entity.RecordBean;
import com.zaltevio.dateword.activity.DailyDetailActivity;
import com.zaltevio.dateword.activity.EditDetailActivity;
import com.zaltevio.dateword.activity.MainActivity;
import com.zaltevio.dateword.activity.RecordDetailActivity;
import com.zaltevio.dateword.util.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RecordsJobTest extends TestSupport {

    /**
     * Writes a record straight to the database, bypassing the UI. All three records get the same
     * fixed time string.
     */
    private static void addRecord(String type, String title, String desc) {
        RecordBean record = new RecordBean();
        record.setType(type);
        record.setTitle(title);
        record.setDesc(desc);
        record.setTime("2026年12月17日 09:00");
        DBUtil.addRecord(record);
    }

    /**
     * getChildAt indexes laid-out children. Those match adapter positions only while the list is
     * unscrolled and every card fits on screen.
     */
    private static String cardText(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.item_record_context)).getText().toString();
    }

    @Test
    public void listEditDeleteMenuDetailAndEdit() {
        TestSupport.loginAs("13900008888");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // No records exist yet, so the tab is expected to show the empty container and keep the
        // edit toggle hidden.
        main.findViewById(R.id.tab_class).performClick();
        TestSupport.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_container).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.class_edit).getVisibility());

        addRecord("周报", "完成联调", "本周完成了联调");
        addRecord("一键甩锅", "延期", "都是需求的锅");
        addRecord("工作总结", "上半年", "上半年总结正文");
        // The records were added after the screen was built. The test relies on the pause and
        // resume cycle to make the list load them again.
        controller.pause().resume();
        TestSupport.settle();
        RecyclerView list = main.findViewById(R.id.record_rv);
        // Three records exist, but only two cards are expected: the 一键甩锅 record is not listed, and
        // the last-added 工作总结 record comes first.
        assertEquals(2, list.getChildCount());
        assertEquals("上半年总结正文", cardText(list, 0));
        assertEquals("本周完成了联调", cardText(list, 1));

        TextView edit = main.findViewById(R.id.class_edit);
        // Turning on edit mode relabels the toggle 取消 and shows a delete button on each card.
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        TestSupport.settle();
        // Card 1 holds the 周报 record. Its deletion is confirmed through the dialog's positive
        // button.
        View delete = list.getChildAt(1).findViewById(R.id.item_record_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // The database drops from three to two, since the unlisted record still counts. The list
        // drops from two cards to one.
        assertEquals(3 - 1, DBUtil.getAllRecord().size());
        assertEquals(1, list.getChildCount());

        // A plain tap on the remaining 工作总结 card opens its detail screen.
        list.getChildAt(0).performClick();
        Intent detail = nextStarted(main);
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        RecordDetailActivity detailScreen = Robolectric.buildActivity(RecordDetailActivity.class, detail).setup().get();
        assertEquals("上半年总结正文", ((TextView) detailScreen.findViewById(R.id.record_content)).getText().toString());

        // The long press is handled, so no click opens the detail screen beside the menu.
        assertTrue(list.getChildAt(0).performLongClick());
        chooseItem(latestDialog(), "编辑");
        Intent editIntent = nextStarted(main);
        assertEquals(EditDetailActivity.class.getName(), editIntent.getComponent().getClassName());
        EditDetailActivity editScreen = Robolectric.buildActivity(EditDetailActivity.class, editIntent).setup().get();
        ((EditText) editScreen.findViewById(R.id.edit_content)).setText("改过的总结");
        // Saving writes the edit. The main screen only shows it after the pause and resume that
        // follow.
        editScreen.findViewById(R.id.edit_save).performClick();
        controller.pause().resume();
        TestSupport.settle();
        assertEquals("改过的总结", cardText((RecyclerView) main.findViewById(R.id.record_rv), 0));

        ((RecyclerView) main.findViewById(R.id.record_rv)).getChildAt(0).performLongClick();
        chooseItem(latestDialog(), "分享");
        Intent share = nextStarted(main);
        // The share Intent carries the record's type as EXTRA_TITLE and wraps an inner Intent
        // whose EXTRA_TEXT is the edited content.
        assertEquals("工作总结", share.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("改过的总结", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // On the records tab, the 日报周报 tile in the index grid is expected to open the report
        // screen.
        TestSupport.tapTile(main, R.id.index_rv, "日报周报");
        assertEquals(DailyDetailActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
