/*
 * Tests the start screen. Its consent dialog stores remote config from the server on agreement and
 * then moves to the main page after a delay, while refusal exits. The tests also check that the
 * splash-ad path and a server that cannot be reached both still open the main page, and only once.
 */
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
import com.zaltevio.dateword.util.PlatFormAdUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends TestSupport {
    @Test
    public void agreeStoresConfigAndOpensMainPage() {
        // The consent dialog is expected to be showing as soon as setup finishes.
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        AlertDialog consent = (AlertDialog) TestSupport.latestDialog();
        assertTrue(consent.isShowing());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> "3".equals(SPUtils.getInstance().getString("app.trial.days"))
                && "https://docs.example/doc/frequently-used".equals(SPUtils.getInstance().getString("html_url"))
                && "800012345".equals(SPUtils.getInstance().getString("app.contact.qq.url")));
        // The ad switch is waited for separately from the other config values.
        waitFor(() -> "1".equals(SPUtils.getInstance().getString("app.ad.switch")));
        // Right after the config arrives there is no toast, and the screen has not yet moved on.
        assertTrue(TestSupport.toastText() == null && !start.get().isFinishing());
        // Moving the looper clock 1600 ms forward lets the delayed move to the main page run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.work_rv).isShown());
        main.findViewById(R.id.tab_class).performClick();
        TestSupport.settle();
        // The records tab shows the index grid, which RecordsJobTest taps for its report tile.
        assertTrue(main.findViewById(R.id.index_rv).isShown());
    }

    @Test
    public void refuseExitsTheApp() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((AlertDialog) TestSupport.latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        // Refusing stores no config. The default of null comes back for the trial-days key.
        assertEquals(null, SPUtils.getInstance().getString("app.trial.days", null));
    }

    @Test
    public void splashAdAndUnreachableServerStillOpenTheMainPage() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The stubbed splash SDK never has an ad. The start screen is still expected to finish and
        // open the main page.
        PlatFormAdUtil.getStartAd(start, start.findViewById(R.id.start_splash_container));
        waitFor(start::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // Port 1 refuses connections, so both config requests fail. The property is cleared in
        // finally.
        System.setProperty("dateword.server", "http://localhost:1");
        try {
            StartActivity offline = Robolectric.buildActivity(StartActivity.class).setup().get();
            ((AlertDialog) TestSupport.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(offline::isFinishing);
            assertEquals(MainActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
            // Both config requests failed, and the main page still opens only once.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // getNextStartedActivity removes the Intent it returns, so null here means no second
            // start of the main page.
            assertEquals(null, shadowOf(offline).getNextStartedActivity());
        } finally {
            System.clearProperty("dateword.server");
        }
    }
}
