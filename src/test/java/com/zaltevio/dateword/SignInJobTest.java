/*
 * Covers sign-in against the replacement server. The tests check a tool tile that asks a
 * logged-out user to log in, phone sign-in through the login dialog, and the recharge page's
 * sign-in and user name. They also check two failures: QQ login without the QQ app, and a
 * user-info request that cannot reach the server. Each test calls App.initConfig before building a
 * screen. The expected user name is 用户 followed by the phone's last four digits.
 */
package com.zaltevio.dateword;

import static com.zaltevio.dateword.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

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
        // While logged out, the tile only shows the login dialog and starts no screen.
        assertEquals(null, TestSupport.nextStarted(main));

        TestSupport.signInThroughDialog(main, "13900001234");
        waitFor(() -> "用户1234".equals(ResponseUtils.getUserName()));
        assertTrue(ResponseUtils.isLogin());
        // A fresh sign-in is expected not to be a VIP account.
        assertFalse(ResponseUtils.isVipUser());

        TestSupport.tapTile(main, R.id.work_rv, "日报周报");
        assertEquals(DailyDetailActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void rechargePageSignsInAndShowsTheServersName() {
        App.initConfig();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TextView name = recharge.findViewById(R.id.rechage_user_name);
        assertEquals("请登录账号", name.getText().toString());
        ((CheckBox) recharge.findViewById(R.id.ys_check)).setChecked(true);
        recharge.findViewById(R.id.pay_confirm_btn).performClick();
        TestSupport.signInThroughDialog(recharge, "13900005678");
        waitFor(() -> "用户5678".equals(name.getText().toString()));
        assertTrue(ResponseUtils.isLogin());
    }

    @Test
    public void qqWithoutTheAppAndAFailedUserInfoLeaveLoggedOut() {
        App.initConfig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.tapTile(main, R.id.work_rv, "工作总结");
        TestSupport.chooseItem(TestSupport.latestDialog(), "QQ登录");
        // QQ is not installed under Robolectric, so choosing QQ login shows a dialog asking to
        // install it.
        assertTrue(TestSupport.findText(TestSupport.latestDialog().getWindow().getDecorView(), "请先安装QQ!") != null);
        assertFalse(ResponseUtils.isLogin());

        TestSupport.loginAs("13900003333");
        // Port 1 on localhost refuses connections, so the recharge page's user-info request fails.
        // That failure is expected to clear the login. The property is cleared in finally so later
        // tests reach the replacement server again.
        System.setProperty("dateword.server", "http://localhost:1");
        try {
            Robolectric.buildActivity(RechargeActivity.class).setup();
            waitFor(() -> !ResponseUtils.isLogin());
        } finally {
            System.clearProperty("dateword.server");
        }
    }
}
