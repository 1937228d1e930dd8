package com.yf.chatgpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yf.chatgpt.controls.activitys.FeedbackActivity;
import com.yf.chatgpt.controls.activitys.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedbackTest extends AppTestCase {

    private static void submit(FeedbackActivity feedback, String contact, String content) throws InterruptedException {
        ((EditText) feedback.findViewById(R.id.id_et_contact)).setText(contact);
        ((EditText) feedback.findViewById(R.id.id_et_content)).setText(content);
        click(feedback.findViewById(R.id.submitBtn));
    }

    @Test
    public void feedbackChecksAndSends() throws Exception {
        ChatTest.login(app, 0, 5, 0);
        Robolectric.setupActivity(MainActivity.class).findViewById(R.id.id_btn_menu).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        assertEquals("用户id:7", ((TextView) feedback.findViewById(R.id.id_tv_user)).getText().toString());

        submit(feedback, "12345", "内容很长的投诉");
        assertEquals("联系方式不正确", latestToast());
        submit(feedback, "123456", "太短了");
        assertEquals("投诉内容字数太少", latestToast());
        assertEquals(0, server.getRequestCount());

        answer("{\"code\":1,\"msg\":\"ok\",\"data\":null}");
        submit(feedback, "123456", "内容很长的投诉");
        assertEquals("提交中。。。", loadingMessage());
        assertTrue(runUntil(() -> "投诉成功，客服稍后会联系你".equals(latestToast())));
        JSONObject body = JSON.parseObject(server.takeRequest().getBody().readUtf8());
        assertEquals("123456", body.getString("contact"));
        assertEquals("内容很长的投诉", body.getString("content"));
        assertEquals(7, body.getIntValue("user_id"));
        assertEquals("", ((EditText) feedback.findViewById(R.id.id_et_contact)).getText().toString());

        answer("{\"code\":0,\"msg\":\"稍后再试\",\"data\":null}");
        submit(feedback, "123456", "又一条投诉");
        assertTrue(runUntil(() -> "稍后再试".equals(latestToast())));
        assertEquals("又一条投诉", ((EditText) feedback.findViewById(R.id.id_et_content)).getText().toString());

        feedback.findViewById(R.id.icon).performClick();
        assertTrue(feedback.isFinishing());
    }
}
