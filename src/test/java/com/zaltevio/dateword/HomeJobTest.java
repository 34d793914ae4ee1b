/*
 * Robolectric test of the home screen. It checks the work grid's column count and hot tags, which
 * activity and extras each tile title starts, and what the two banner slides do while logged in
 * and after logging out.
 */
package com.zaltevio.dateword;

import static com.zaltevio.dateword.TestSupport.nextStarted;
import static com.zaltevio.dateword.TestSupport.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.youth.banner.Banner;
import com.zaltevio.dateword.activity.DailyDetailActivity;
import com.zaltevio.dateword.activity.FeedBackActivity;
import com.zaltevio.dateword.activity.LuckyPanMainActivity;
import com.zaltevio.dateword.activity.MainActivity;
import com.zaltevio.dateword.activity.OtherDetailActivity;
import com.zaltevio.dateword.bean.ResponseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeJobTest extends TestSupport {
    @Test
    public void gridsDispatchByTitleAndBannerSharesOrShowsImage() {
        TestSupport.loginAs("13900004444");
        SPUtils.getInstance().put("app.share.url", "https://share.example/dateword");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView work = main.findViewById(R.id.work_rv);
        // The work grid has four columns; the first tile's hot tag is expected to be visible and
        // the fourth tile's to be hidden.
        assertEquals(4, ((GridLayoutManager) work.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, work.getChildAt(0).findViewById(R.id.item_index_tag_hot).getVisibility());
        assertEquals(View.GONE, work.getChildAt(3).findViewById(R.id.item_index_tag_hot).getVisibility());

        tapTile(main, R.id.work_rv, "日报周报");
        Intent daily = nextStarted(main);
        assertEquals(DailyDetailActivity.class.getName(), daily.getComponent().getClassName());
        // The tile titled 日报周报 passes the type extra "日报" to the detail screen.
        assertEquals("日报", daily.getStringExtra("type"));
        tapTile(main, R.id.work_rv, "向作者提需求");
        assertEquals(FeedBackActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tapTile(main, R.id.life_rv, "帮你做决定");
        assertEquals(LuckyPanMainActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tapTile(main, R.id.work_rv, "一键甩锅");
        Intent other = nextStarted(main);
        assertEquals(OtherDetailActivity.class.getName(), other.getComponent().getClassName());
        // Tool tiles open OtherDetailActivity with their category id and an example text carried
        // as extras.
        assertEquals("3086", other.getStringExtra("categoryId"));
        assertEquals("项目延期了，其实是需求一直在改", other.getStringExtra("context"));

        Banner banner = main.findViewById(R.id.banner1);
        TestSupport.tapSlide(banner, 0);
        // Slide 0 shares: the chooser wraps a send intent whose text is the app.share.url value
        // stored above.
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://share.example/dateword",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        TestSupport.tapSlide(banner, 1);
        // Slide 1 opens a dialog instead of an activity, and the test checks only that the dialog
        // is showing.
        assertTrue(TestSupport.latestDialog().isShowing());

        ResponseUtils.loginOut();
        TestSupport.tapSlide(banner, 0);
        // After logout, slide 0 starts no activity and shows a login choice dialog, from which the
        // test picks phone login.
        assertEquals(null, nextStarted(main));
        TestSupport.chooseItem(TestSupport.latestDialog(), "手机号登录");
    }
}
