// Written as the view binding compiler generates it: androidx.viewbinding is not served here.
package com.yf.chatgpt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.yf.chatgpt.R;

/**
 * Binds activity_lauch, from which no view is looked up by ID; the binding only hands back the
 * root FrameLayout.
 */
public final class ActivityLauchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityLauchBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauchBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_lauch, null, false));
  }

  @NonNull
  public static ActivityLauchBinding bind(@NonNull View rootView) {
    // Checks the root explicitly because there is no findViewById call here that would fail first
    // on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout throws ClassCastException here.
    return new ActivityLauchBinding((FrameLayout) rootView);
  }
}
