/*
 * Robolectric tests of the recharge screen. The first walks one account through the product list,
 * the payment type each product selects, the agreement checkbox, a failed payment, customer
 * service and the agreement links. It then pays an order by a direct server call and checks the
 * member state. The second test checks that the WeChat option stays hidden when WeChat pay is not
 * initialised.
 */
package com.zaltevio.dateword;

import static com.zaltevio.dateword.TestSupport.call;
import static com.zaltevio.dateword.TestSupport.latestDialog;
import static com.zaltevio.dateword.TestSupport.nextStarted;
import static com.zaltevio.dateword.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.zaltevio.dateword.activity.RechargeActivity;
import com.zaltevio.dateword.activity.WebViewActivity;
import com.zsxf.framework.pay.InitPayConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RechargeJobTest extends TestSupport {
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void productsPayUnpaidServiceAgreementsAndMemberDays() {
        // The first product carries no sign type (see the server's data.json).
        App.initConfig();
        String token = TestSupport.loginAs("13900001111");
        SPUtils.getInstance().put("app.contact.qq.url", "800012345");
        ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class).setup();
        RechargeActivity activity = controller.get();
        RecyclerView products = activity.findViewById(R.id.rechage_rec_view);
        // The screen counts as loaded once the user name shows the account's last four phone
        // digits and three product rows are laid out.
        waitFor(() -> "用户1111".equals(text(activity, R.id.rechage_user_name)) && products.getChildCount() == 3);
        assertEquals("专享服务 会员特权", text(activity, R.id.rechage_vip_desc));
        // The first and second rows are expected to use different title colours, each checked as
        // an exact ARGB value.
        assertEquals(0xFF50311D, ((TextView) products.getChildAt(0).findViewById(R.id.rechage_item_title)).getCurrentTextColor());
        assertEquals(0xFFE6CBBC, ((TextView) products.getChildAt(1).findViewById(R.id.rechage_item_title)).getCurrentTextColor());
        TextView price = products.getChildAt(0).findViewById(R.id.rechage_item_price);
        // The first product's price is drawn struck through.
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        RecyclerView strip = activity.findViewById(R.id.buy_rv);
        // The strip holds 500 items before membership and 100 after, and its offset has to grow
        // with no user input, so it scrolls on its own.
        assertEquals(500, strip.getAdapter().getItemCount());
        waitFor(() -> strip.computeHorizontalScrollOffset() > 0);

        // Choosing the third product hides the WeChat option, selects Alipay, and shows a renewal
        // notice with the after-trial price and a subscribe button.
        products.getChildAt(2).performClick();
        TestSupport.settle();
        assertEquals(View.GONE, activity.findViewById(R.id.pay_rg_wx).getVisibility());
        assertTrue(((RadioButton) activity.findViewById(R.id.pay_rg_zfb)).isChecked());
        assertTrue(text(activity, R.id.dy_txt).startsWith("体验结束后25元/月"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_dy).getVisibility());
        activity.findViewById(R.id.pay_confirm_btn).performClick();
        // Confirm is refused with a toast until the agreement box is ticked.
        assertEquals("请阅读并同意协议后操作！", TestSupport.toastText());
        ((CheckBox) activity.findViewById(R.id.ys_check)).setChecked(true);
        activity.findViewById(R.id.pay_confirm_btn).performClick();
        // Paying for this product ends in a dialog containing 支付失败, and the member text stays as
        // it was.
        waitFor(() -> latestDialog() != null && TestSupport.findText(latestDialog().getWindow().getDecorView(), "支付失败") != null);
        assertEquals("专享服务 会员特权", text(activity, R.id.rechage_vip_desc));

        products.getChildAt(0).performClick();
        // Picking the first product switches the selection back to WeChat.
        assertTrue(((RadioButton) activity.findViewById(R.id.pay_rg_wx)).isChecked());
        ((CheckBox) activity.findViewById(R.id.ys_check)).setChecked(true);
        activity.findViewById(R.id.pay_confirm_btn).performClick();
        TestSupport.settle();
        // Paying for it does not put this user among the server's successful orders.
        assertTrue(!call("/order/succ", "{}").toString().contains("用户1111"));

        activity.findViewById(R.id.customer_service).performClick();
        View copy = latestDialog().findViewById(R.id.copy);
        assertEquals("复制 QQ 号：800012345", ((TextView) copy).getText().toString());
        copy.performClick();
        // The customer service dialog copies the number from the app.contact.qq.url preference to
        // the clipboard.
        assertEquals("800012345", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        activity.findViewById(R.id.vip_privacy).performClick();
        Intent byUrl = nextStarted(activity);
        assertEquals("会员服务协议", byUrl.getStringExtra("title"));
        // The member agreement link passes its title and url as extras. The privacy link instead
        // opens WebViewActivity, whose shown title and loaded url are checked once it is built.
        assertEquals("https://docs.example/doc/member-service-agreement", byUrl.getStringExtra("url"));
        activity.findViewById(R.id.privacy).performClick();
        Intent byKey = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), byKey.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, byKey).setup().get();
        assertEquals("隐私政策", text(web, R.id.web_view_title));
        WebView page = web.findViewById(R.id.web_common_view);
        waitFor(() -> "https://docs.example/doc/privacy-policy".equals(shadowOf(page).getLastLoadedUrl()));

        // An order paid by the test's own call makes the account a member.
        String outTradeNo = call("/order/create", "{\"token\":\"" + token + "\",\"productId\":\"vip_month\",\"payType\":2}")
                .getAsJsonObject("data").get("outTradeNo").getAsString();
        // Code "0" is taken as the server accepting the payment; the pause and resume below is
        // what the test relies on to refresh the screen.
        assertEquals("0", call("/order/paid", "{\"outTradeNo\":\"" + outTradeNo + "\"}").get("code").getAsString());
        controller.pause().resume();
        // The paid monthly product is expected to leave 31 days, after which the strip holds 100
        // items, one of them naming 月度会员.
        waitFor(() -> "会员到期时间还剩31天".equals(text(activity, R.id.rechage_vip_desc)));
        waitFor(() -> strip.getAdapter().getItemCount() == 100);
        assertNotNull(TestSupport.findText(strip, "月度会员"));
    }

    @Test
    public void weChatPayNotSetUpStaysHiddenForAnOrdinaryProduct() {
        App.initConfig();
        // WX_INIT_FLAG is a shared static, so it is restored in finally even when an assert fails,
        // and later tests see it set to true.
        InitPayConfig.WX_INIT_FLAG = false;
        try {
            RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
            RecyclerView products = activity.findViewById(R.id.rechage_rec_view);
            waitFor(() -> products.getChildCount() == 3);
            assertEquals(View.GONE, activity.findViewById(R.id.pay_rg_wx).getVisibility());
            assertTrue(((RadioButton) activity.findViewById(R.id.pay_rg_zfb)).isChecked());
        } finally {
            InitPayConfig.WX_INIT_FLAG = true;
        }
    }
}
