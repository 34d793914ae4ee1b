package com.zaltevio.dateword;

import static com.zaltevio.dateword.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltevio.dateword.activity.DailyDetailActivity;
import com.zaltevio.dateword.activity.MainActivity;
import com.zaltevio.dateword.bean.ResponseUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Test
    public void tileAsksToLogInThenOpensItsScreen() {
        App.initConfig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.tapTile(main, R.id.work_rv, "日报周报");
        assertTrue(TestSupport.latestDialog().isShowing());
        assertEquals(null, TestSupport.nextStarted(main));

        TestSupport.signInThroughDialog(main, "13900001234");
        waitFor(() -> "用户1234".equals(ResponseUtils.getUserName()));
        assertTrue(ResponseUtils.isLogin());
        assertFalse(ResponseUtils.isVipUser());

        TestSupport.tapTile(main, R.id.work_rv, "日报周报");
        assertEquals(DailyDetailActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
    }
}
