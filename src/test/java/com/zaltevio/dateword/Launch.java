/*
 * Starts the test server, builds StartActivity from a launcher intent and saves a screenshot with
 * the consent dialog painted over it. It then presses agree and builds whichever activity
 * StartActivity starts, saving that screen as well. The @Test annotation is there only so the
 * Robolectric runner can drive it.
 */
package com.zaltevio.dateword;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zaltevio.dateword.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start command (README): starts the replacement server, launches the launcher activity as the
 * host does, agrees to the consent dialog and saves target/start.png and target/main.png.
 * Not a test: surefire runs it only when asked with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        TestSupport.server();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zaltevio.dateword", StartActivity.class.getName());
        Activity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        Dialog consent = TestSupport.latestDialog();
        save(start, consent, "target/start.png");
        ((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Agreeing starts the next activity asynchronously, so the test waits for a started intent
        // before reading it. The class is then looked up by name from that intent, so this works
        // for whatever activity comes next.
        TestSupport.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent main = shadowOf(start).getNextStartedActivity();
        Activity mainActivity = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
        // Idling the main looper for one second runs the work posted within that time, so the
        // screenshot shows a settled screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(mainActivity, null, "target/main.png");
        System.out.println("Launched " + main.getComponent().getShortClassName() + "; saved target/start.png and target/main.png");
    }

    private static void save(Activity activity, Dialog dialog, String file) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // The dialog has its own window, so its decor view is drawn centred on the activity's
            // bitmap. For example, a 1080-pixel-wide screen and a 900-pixel-wide dialog shift the
            // canvas right by 90 pixels before drawing.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
