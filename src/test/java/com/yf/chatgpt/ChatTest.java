/*
 * Drives MainActivity under Robolectric against the MockWebServer backend: it types into the
 * input, clicks send, and reads the chat list, clipboard, toasts and dialogs. login installs an
 * InitInfo on the app before an activity starts. answer queues backend replies in the order the
 * requests will arrive, and runUntil pumps the looper until the list reaches the expected size. A
 * fresh chat list holds one assistant message, so one exchange makes three entries.
 */
package com.yf.chatgpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yf.chatgpt.controls.activitys.MainActivity;
import com.yf.chatgpt.model.adapter.ItemInfo;
import com.yf.chatgpt.model.net.InitInfo;
import com.yf.chatgpt.utils.CacheUtils;
import com.yf.chatgpt.views.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class ChatTest extends AppTestCase {

    /**
     * Builds a logged-in user with ID 7 and the given use count, limit and VIP flag, and sets it
     * on the app, so requests carry user_id 7.
     */
    static InitInfo login(App app, int useCount, int maxCount, int vip) {
        InitInfo info = new InitInfo();
        info.setUserId(7);
        info.setUseCount(useCount);
        info.setMaxCount(maxCount);
        info.setVip(vip);
        app.setInitInfo(info);
        return info;
    }

    /**
     * Goes through click, which first sleeps past Config.CLICK_LIMIT, so back-to-back sends are
     * not dropped by the send button's throttle.
     */
    static void send(MainActivity main, String question) throws InterruptedException {
        ((EditText) main.findViewById(R.id.id_et_content)).setText(question);
        click(main.findViewById(R.id.id_iv_send));
    }

    /**
     * A success reply with code 1 and the answer in data.text; text is pasted in raw, so it must
     * not contain quotes or backslashes.
     */
    private static String reply(String text) {
        return "{\"code\":1,\"msg\":\"ok\",\"data\":{\"text\":\"" + text + "\"}}";
    }

    /**
     * Flattens the list into A:/U: prefixed strings, so whole conversations compare with equals.
     */
    private static List<String> messages(MainActivity main) {
        List<String> texts = new ArrayList<>();
        for (ItemInfo item : adapter(main).getData()) {
            texts.add((item.isCharGpt() ? "A:" : "U:") + item.getMsg());
        }
        return texts;
    }

    private static ItemAdapter adapter(MainActivity main) {
        return (ItemAdapter) ((RecyclerView) main.findViewById(R.id.id_rv_chat)).getAdapter();
    }

    private static String input(MainActivity main) {
        return ((EditText) main.findViewById(R.id.id_et_content)).getText().toString();
    }

    @Test
    public void askTwoQuestions() throws Exception {
        login(app, 0, 10, 0);
        answer(reply("first"));
        answer(reply("second"));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        send(main, "q1");
        // Checked right after the click, before the looper runs: the loading dialog already shows
        // the reply-pending message.
        assertEquals("回复中...", loadingMessage());
        // Three entries: the opening assistant message, the question and its answer.
        assertTrue(runUntil(() -> messages(main).size() == 3));
        // After the first answer the input holds 你好, while after the second it is empty, as
        // checked below.
        assertEquals("你好", input(main));
        send(main, "q2");
        assertTrue(runUntil(() -> messages(main).size() == 5));

        assertEquals(Arrays.asList("U:q1", "A:first", "U:q2", "A:second"), messages(main).subList(1, 5));
        assertEquals("", input(main));
        // Two answered questions raise the cached use count from 0 to 2.
        assertEquals(2, CacheUtils.<InitInfo>getCache("init_info", InitInfo.class).getUseCount());
        // takeRequest returns the earliest recorded request, which is the q1 question.
        JSONObject body = JSON.parseObject(server.takeRequest().getBody().readUtf8());
        assertEquals("q1", body.getString("msg"));
        assertEquals(7, body.getIntValue("user_id"));
    }

    @Test
    public void askRejectsEmptyInputAndShowsFailures() throws Exception {
        login(app, 0, 10, 0);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // An empty question is rejected locally with a toast, and no request reaches the server.
        send(main, "");
        assertEquals("问题不能为空", latestToast());
        assertEquals(0, server.getRequestCount());

        // Code 0 is not success, so the backend's msg busy is shown as the toast.
        answer("{\"code\":0,\"msg\":\"busy\",\"data\":null}");
        send(main, "q");
        assertTrue(runUntil(() -> "busy".equals(latestToast())));

        // With the server stopped the request fails in the network layer; the toast then carries
        // that error text, which names the loopback address.
        server.shutdown();
        send(main, "q");
        assertTrue(runUntil(() -> !"busy".equals(latestToast())));
        assertTrue(latestToast(), latestToast().contains("127.0.0.1"));
    }

    @Test
    public void conversationIsKept() throws Exception {
        // Runs without login: a fresh activity shows one assistant message and prefilled input.
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, messages(first).size());
        assertTrue(messages(first).get(0).startsWith("A:"));
        assertFalse(input(first).isEmpty());

        answer(reply("r"));
        send(first, "q");
        assertTrue(runUntil(() -> messages(first).size() == 3));
        // A second activity shows the same three messages, so the conversation outlives the
        // activity that held it.
        assertEquals(messages(first), messages(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void tapCopiesMessageAndSidesDiffer() throws Exception {
        answer(reply("r"));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The question carries angle brackets and ampersands, so the check below shows the text is
        // displayed as typed and not as markup.
        send(main, "List<String> a && b");
        assertTrue(runUntil(() -> messages(main).size() == 3));
        RecyclerView list = main.findViewById(R.id.id_rv_chat);
        // Lets the RecyclerView lay out its rows, so findViewHolderForAdapterPosition finds them.
        ShadowLooper.idleMainLooper();

        View mine = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("List<String> a && b", ((TextView) mine.findViewById(R.id.id_tv_content)).getText().toString());
        // Tapping a row copies its message to the clipboard and shows the 复制成功 toast.
        mine.performClick();
        assertEquals("List<String> a && b", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", latestToast());
        // Row backgrounds are ColorDrawables: position 2, the answer, uses cF7F7F7, and the user
        // row at position 1 uses a different color.
        int assistant = ((ColorDrawable) list.findViewHolderForAdapterPosition(2).itemView.getBackground()).getColor();
        int user = ((ColorDrawable) list.findViewHolderForAdapterPosition(1).itemView.getBackground()).getColor();
        assertEquals(main.getColor(R.color.cF7F7F7), assistant);
        assertNotEquals(assistant, user);
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Back opens a 是否退出 confirmation instead of finishing: the negative button keeps the
        // activity, and the positive one finishes it.
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs posted work, so a finish caused by the button would show in isFinishing.
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }
}
