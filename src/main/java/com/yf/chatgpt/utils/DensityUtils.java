/*
 * Overwrites the density values in both the application's and the activity's display metrics. It
 * derives them from the screen width and from the system values it first saw.
 */
package com.yf.chatgpt.utils;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Scales the display density so that the screen is DESIGN_WIDTH_DP wide, whatever the device:
 * layouts in dp then look the same on every screen.
 */
public class DensityUtils {
    private static final float DESIGN_WIDTH_DP = 360f;
    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;

    public static void setCustomDensity(Activity activity, Application application) {
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // Saves the system values only on the first call. Later calls, made after the metrics were
        // overwritten, then still scale from the real ratio of font density to screen density.
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
        }
        // Example: a screen 1080 pixels wide gives 1080 / 360 = 3.0, densityDpi becomes 160 × 3 =
        // 480, and a font ratio of 1.15 gives a scaledDensity of 3.45.
        float targetDensity = appDisplayMetrics.widthPixels / DESIGN_WIDTH_DP;
        float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);
        for (DisplayMetrics metrics : new DisplayMetrics[]{appDisplayMetrics, activity.getResources().getDisplayMetrics()}) {
            metrics.density = targetDensity;
            metrics.scaledDensity = targetScaledDensity;
            metrics.densityDpi = targetDensityDpi;
        }
    }
}
