// Written as the view binding compiler generates it: androidx.viewbinding is not served here.
package com.yf.chatgpt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.yf.chatgpt.R;

/**
 * Binds activity_pay, where the root itself is the web container: bind uses the same FrameLayout
 * for both rootView and webContainer.
 */
public final class ActivityPayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout webContainer;

  private ActivityPayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_pay, null, false));
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    // No findViewById call and no null check: the root view is reused as the container, and a root
    // that is not a FrameLayout throws ClassCastException.
    FrameLayout webContainer = (FrameLayout) rootView;
    return new ActivityPayBinding((FrameLayout) rootView, webContainer);
  }
}
