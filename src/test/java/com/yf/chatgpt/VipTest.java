package com.yf.chatgpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yf.chatgpt.controls.activitys.MainActivity;
import com.yf.chatgpt.controls.activitys.PayActivity;
import com.yf.chatgpt.controls.activitys.WebActivity;
import com.yf.chatgpt.model.net.InitInfo;
import com.yf.chatgpt.utils.CacheUtils;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class VipTest extends AppTestCase {

    private Dialog gate() throws Exception {
        ChatTest.login(app, 5, 5, 0).setVipDesp("五次已用完");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ChatTest.send(main, "q");
        return ShadowDialog.getLatestDialog();
    }

    private static WebView webView(ActivityController<?> controller) {
        return (WebView) ((FrameLayout) controller.get().findViewById(R.id.webContainer)).getChildAt(0);
    }

    @Test
    public void limitReachedShowsVipDialogUnlessVip() throws Exception {
        Dialog dialog = gate();
        assertTrue(dialog.isShowing());
        assertEquals("五次已用完", ((TextView) dialog.findViewById(R.id.id_tv_content)).getText().toString());
        assertEquals(0, server.getRequestCount());

        ChatTest.login(app, 5, 5, 1);
        answer("{\"code\":1,\"data\":{\"text\":\"r\"}}");
        ChatTest.send(Robolectric.setupActivity(MainActivity.class), "q");
        assertEquals("/api/appuser/index/gptContent", server.takeRequest().getPath());
    }

    @Test
    public void openPaysAndPayPageLoads() throws Exception {
        Dialog dialog = gate();
        dialog.findViewById(R.id.id_rl_open).performClick();
        assertEquals("请选勾选授权协议！", latestToast());
        assertEquals(0, server.getRequestCount());

        answer("{\"code\":1,\"data\":{\"out_trade_no\":\"SN9\",\"url\":\"http://127.0.0.1/pay/SN9\"}}");
        ((CheckBox) dialog.findViewById(R.id.id_cb_can_vip)).setChecked(true);
        click(dialog.findViewById(R.id.id_rl_open));
        assertTrue(runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals("/api/appuser/pay/wxpayWap", server.takeRequest().getPath());
        assertEquals("SN9", CacheUtils.getCache("order_sn", String.class));
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());

        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, pay).setup();
        WebView web = webView(controller);
        assertEquals("http://127.0.0.1/pay/SN9", shadowOf(web).getLastLoadedUrl());
        assertEquals(Collections.singletonMap("Referer", "https://payments.example"), shadowOf(web).getLastAdditionalHttpHeaders());
        // This device has no app for weixin:// links.
        shadowOf(app).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertEquals("该手机没有安装微信", latestToast());
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    private AlertDialog checkDialog(String answer) {
        app.setOrdersn("SN9");
        ChatTest.login(app, 5, 5, 0);
        if (answer != null) {
            answer(answer);
        }
        Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否支付", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void paidOrderMakesVip() {
        checkDialog("{\"code\":1,\"data\":{\"state\":1}}").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(runUntil(() -> app.getInitInfo().getVip() == 1));
        assertEquals(1, CacheUtils.<InitInfo>getCache("init_info", InitInfo.class).getVip());
        assertEquals("", CacheUtils.getCache("order_sn", String.class));
        assertEquals("购买成功", latestToast());
    }

    @Test
    public void unpaidOrderIsKeptAndCancelClearsIt() {
        AlertDialog first = checkDialog("{\"code\":1,\"data\":{\"state\":0}}");
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != first));
        assertEquals("SN9", app.getOrdersn());
        assertEquals(0, app.getInitInfo().getVip());
        assertTrue(latestToast().startsWith("订单校验失败"));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", CacheUtils.getCache("order_sn", String.class));
    }

    @Test
    public void agreementOpensInWebActivity() throws Exception {
        gate().findViewById(R.id.id_tv_pro).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        assertTrue(url.endsWith("/agreement"));
        assertEquals(url, shadowOf(webView(Robolectric.buildActivity(WebActivity.class, web).setup())).getLastLoadedUrl());
    }
}
