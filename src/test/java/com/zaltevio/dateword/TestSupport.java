package com.zaltevio.dateword;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ReplacementServer;

/**
 * Test helpers: the replacement server, waiting for answers on the main looper, finding views.
 */
public abstract class TestSupport {

    @BeforeClass
    public static void startServer() {
        server();
    }

    /** blankj's SPUtils keeps its preferences across tests in one JVM: each test starts logged out, with none stored. */
    @Before
    public void clearPreferences() {
        SPUtils.getInstance().clear();
    }

    public static ReplacementServer server() {
        return ReplacementServer.start(ReplacementServer.portFromSetting());
    }

    /** Runs the main looper, its clock going on, until the condition holds (server answers arrive there). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** Lets answers already on their way arrive. */
    public static void settle() {
        int[] rounds = {0};
        waitFor(() -> ++rounds[0] > 25);
    }

    /** A test's own call to the replacement server. */
    public static JsonObject call(String path, String json) {
        try {
            HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server().baseUrl() + path))
                    .POST(HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.ofString());
            return JsonParser.parseString(response.body()).getAsJsonObject();
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs an account in on the server and stores its token as the app does after sign-in. */
    public static String loginAs(String phone) {
        String token = call("/login", "{\"appId\":\"daily\",\"siteId\":\"1\",\"phone\":\"" + phone + "\"}").get("data").getAsString();
        com.zaltevio.dateword.bean.ResponseUtils.setUserToken(token);
        return token;
    }

    /** The text of the latest toast (blankj's ToastUtils shows it in a view of its own). */
    public static String toastText() {
        shadowOf(getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().isEmpty()) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first view under root whose text equals the given text. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Chooses an item of a list dialog (the login dialog, the records menu). */
    public static void chooseItem(Dialog dialog, String label) {
        ListView list = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail("no item " + label);
    }

    /** Taps the tile with this title in a tool grid. */
    public static void tapTile(Activity activity, int gridId, String title) {
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(gridId);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (findText(grid.getChildAt(i), title) != null) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        fail("no tile " + title);
    }

    /** Taps banner slide 0 or 1 (the banner loops, so adapter position = slide + 1). */
    public static void tapSlide(Banner banner, int slide) {
        banner.stop();
        banner.setCurrentItem(slide + 1, false);
        shadowOf(getMainLooper()).idle();
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(slide + 1).itemView.performClick();
    }

    /** Signs in through the login dialog and the account screen, as a user does. */
    public static void signInThroughDialog(Activity activity, String phone) {
        chooseItem(latestDialog(), "手机号登录");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity login = Robolectric.buildActivity(LoginBaseActivity.class, started.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(0)).setText(phone);
        form.getChildAt(1).performClick();
        waitFor(login::isFinishing);
        shadowOf(activity).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }
}
