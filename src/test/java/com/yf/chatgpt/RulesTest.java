package com.yf.chatgpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.yf.chatgpt.core.vip.VipManager;
import com.yf.chatgpt.model.net.CheckPayCommand;
import com.yf.chatgpt.model.net.FeedbackCommand;
import com.yf.chatgpt.model.net.InitInfo;
import com.yf.chatgpt.model.net.PayCommand;
import com.yf.chatgpt.model.net.QuestionCommand;
import com.yf.chatgpt.utils.CacheUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class RulesTest extends AppTestCase {

    @Test
    public void vipRules() {
        VipManager vip = VipManager.getInstance();
        assertFalse(vip.isNeedVip());
        assertFalse(vip.isVip());
        assertEquals(0, vip.useCountIncrement());

        ChatTest.login(app, 4, 5, 0);
        assertFalse(vip.isNeedVip());
        assertEquals(5, vip.useCountIncrement());
        assertTrue(vip.isNeedVip());
        assertEquals(5, CacheUtils.<InitInfo>getCache("init_info", InitInfo.class).getUseCount());
        assertFalse(vip.isVip());
        app.getInitInfo().setVip(1);
        assertTrue(vip.isVip());
    }

    @Test
    public void cacheRoundTripAndMissingKey() {
        InitInfo info = ChatTest.login(app, 2, 5, 1);
        info.setVipDesp("<b>vip</b>");
        CacheUtils.setCache("k", info);
        InitInfo read = CacheUtils.getCache("k", InitInfo.class);
        assertEquals(JSON.toJSONString(info), JSON.toJSONString(read));
        assertNull(CacheUtils.getCache("missing", InitInfo.class));
    }

    /** Each command signs, in name order, the very fields that it sends, and the timestamp. */
    @Test
    public void commandsSignWhatTheySend() throws Exception {
        QuestionCommand question = new QuestionCommand();
        question.setUserId(7);
        question.setMsg("你好 a=b");
        question.setRepeat(1);
        question.setTimestamp(1700000000);
        assertSigned(question.toJson(), question.getTimestamp(), question.getSignature());

        PayCommand pay = new PayCommand();
        pay.setUserId(7);
        pay.setTimestamp(1700000001);
        assertSigned(pay.toJson(), pay.getTimestamp(), pay.getSignature());

        FeedbackCommand feedback = new FeedbackCommand();
        feedback.setUserId(7);
        feedback.setContact("123456");
        feedback.setContent("内容太长了");
        feedback.setTimestamp(1700000002);
        assertSigned(feedback.toJson(), feedback.getTimestamp(), feedback.getSignature());

        CheckPayCommand check = new CheckPayCommand();
        check.setOrdersn("SN1");
        check.setTimestamp(1700000003);
        assertSigned(check.toJson(), check.getTimestamp(), check.getSignature());
    }

    private static void assertSigned(String json, long timestamp, String signature) throws Exception {
        Map<String, Object> fields = new TreeMap<>(JSON.parseObject(json));
        assertFalse(json, fields.containsKey("timestamp") || fields.containsKey("signature"));
        fields.put("timestamp", timestamp);
        StringBuilder source = new StringBuilder("SIGN_SECRET_PLACEHOLDER");
        fields.forEach((name, value) -> source.append(';').append(name).append('=').append(value));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(source.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(source.toString(), String.format("%032x", new BigInteger(1, md5)), signature);
    }
}
