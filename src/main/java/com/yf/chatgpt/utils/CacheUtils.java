/*
 * Stores any object as a JSON string in the default MMKV instance and parses it back on read.
 * Failures are logged and turned into null rather than thrown.
 */
package com.yf.chatgpt.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;

public class CacheUtils {
    private static final String TAG = "CacheUtil";

    public static void setCache(String key, Object object) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.putString(key, JSON.toJSONString(object));
    }

    public static <T> T getCache(String key, Type type) {
        MMKV mmkv = MMKV.defaultMMKV();
        // A missing key yields an empty string, which is parsed like any other value.
        String json = mmkv.getString(key, "");
        try {
            return getResultInfo(json, type);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // Reached only after the caught exception, so the caller sees null.
        return null;
    }

    private static <T> T getResultInfo(String jsonData, Type type) {
        T resultInfo = null;
        try {
            if (type != null) {
                // With a given Type, fastjson builds that exact type, including generic ones.
                resultInfo = JSON.parseObject(jsonData, type);
            } else {
                resultInfo = JSON.parseObject(jsonData, new TypeReference<T>() {
                });
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return resultInfo;
    }
}
