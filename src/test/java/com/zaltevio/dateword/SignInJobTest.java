package com.zaltevio.dateword;

import static com.zaltevio.dateword.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltevio.dateword.activity.DailyDetailActivity;
import com.zaltevio.dateword.activity.MainActivity;
import com.zaltevio.dateword.activity.RechargeActivity;
import com.zaltevio.dateword.bean.ResponseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInJobTest extends TestSupport {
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

    @Test
    public void qqWithoutTheAppAndAFailedUserInfoLeaveLoggedOut() {
        App.initConfig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.tapTile(main, R.id.work_rv, "工作总结");
        TestSupport.chooseItem(TestSupport.latestDialog(), "QQ登录");
        assertTrue(TestSupport.findText(TestSupport.latestDialog().getWindow().getDecorView(), "请先安装QQ!") != null);
        assertFalse(ResponseUtils.isLogin());

        TestSupport.loginAs("13900003333");
        System.setProperty("dateword.server", "http://localhost:1");
        try {
            Robolectric.buildActivity(RechargeActivity.class).setup();
            waitFor(() -> !ResponseUtils.isLogin());
        } finally {
            System.clearProperty("dateword.server");
        }
    }
}
