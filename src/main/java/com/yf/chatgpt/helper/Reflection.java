package com.yf.chatgpt.helper;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Lifts the hidden-API restrictions of Android 9 and later for this process, so reflection on
 * framework members works.
 */
public class Reflection {
    private static final String TAG = "Reflection";

    /**
     * Exempts every class from the restrictions through VMRuntime, reached by reflecting on the
     * reflection methods themselves, which the system treats as its own caller.
     *
     * @return true when nothing restricts reflection any more
     */
    public static boolean unseal(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return true;
        }
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null);
            Method setHiddenApiExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions", new Class[]{String[].class});
            setHiddenApiExemptions.invoke(getRuntime.invoke(null), new Object[]{new String[]{"L"}});
            return true;
        } catch (Throwable e) {
            Log.w(TAG, "unseal failed for " + context.getPackageName(), e);
            return false;
        }
    }
}
