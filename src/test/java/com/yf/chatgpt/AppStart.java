package com.yf.chatgpt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.yf.chatgpt.controls.activitys.LauchActivity;
import com.yf.chatgpt.controls.activitys.MainActivity;
import com.yf.chatgpt.model.adapter.ItemInfo;
import com.yf.chatgpt.views.adapter.ItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README), not a test: runs the app under Robolectric as Android would, against the
 * backend that backend.url names, and prints what the screen it reaches shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Robolectric has created App from the manifest and started it.
        Application app = RuntimeEnvironment.getApplication();
        AppTestCase.installProviders(app);
        LauchActivity launch = Robolectric.setupActivity(LauchActivity.class);
        AppTestCase.grantRequestedPermissions(launch);
        AppTestCase.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            System.out.println("LauchActivity stays: " + (next == null ? "no answer yet" : "it asks to relaunch the app"));
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.id_rv_chat);
        for (ItemInfo item : ((ItemAdapter) list.getAdapter()).getData()) {
            System.out.println((item.isCharGpt() ? "assistant: " : "user: ") + item.getMsg());
        }
        System.out.println("input: " + ((EditText) main.findViewById(R.id.id_et_content)).getText());
    }
}
