package com.yf.chatgpt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yf.chatgpt.controls.activitys.LauchActivity;
import com.yf.chatgpt.controls.activitys.MainActivity;
import com.yf.chatgpt.model.net.InitInfo;
import com.yf.chatgpt.utils.CacheUtils;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestCase {

    @Test
    public void loginStoresInitInfoAndOpensMain() throws Exception {
        answer("{\"code\":1,\"msg\":\"ok\",\"data\":{\"id\":7,\"is_vip\":0,\"gpt_num\":2,\"test_num\":5}}");
        LauchActivity activity = Robolectric.setupActivity(LauchActivity.class);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                grantRequestedPermissions(activity));
        assertEquals("正在初始化...", loadingMessage());

        assertTrue(runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/appuser/index/login", request.getPath());
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        assertEquals("1", body.getString("agent_id"));
        assertFalse(body.getString("imeil").isEmpty());
        assertEquals(request.getHeader("timestamp").length(), 10);
        assertEquals(7, app.getInitInfo().getUserId());
        assertEquals(5, CacheUtils.<InitInfo>getCache("init_info", InitInfo.class).getMaxCount());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkErrorWithoutCachedLoginRelaunches() throws Exception {
        server.shutdown();
        LauchActivity activity = Robolectric.setupActivity(LauchActivity.class);
        grantRequestedPermissions(activity);

        assertTrue(runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }
}
