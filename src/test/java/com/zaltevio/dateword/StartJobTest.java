package com.zaltevio.dateword;

import static com.zaltevio.dateword.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.zaltevio.dateword.activity.MainActivity;
import com.zaltevio.dateword.activity.StartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Test
    public void agreeStoresConfigAndOpensMainPage() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        AlertDialog consent = (AlertDialog) TestSupport.latestDialog();
        assertTrue(consent.isShowing());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> "3".equals(SPUtils.getInstance().getString("app.trial.days"))
                && "https://docs.example/doc/frequently-used".equals(SPUtils.getInstance().getString("html_url"))
                && "800012345".equals(SPUtils.getInstance().getString("app.contact.qq.url")));
        waitFor(() -> "1".equals(SPUtils.getInstance().getString("app.ad.switch")));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.get().isFinishing());
    }
}
