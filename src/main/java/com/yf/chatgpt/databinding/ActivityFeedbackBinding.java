// Written as the view binding compiler generates it: androidx.viewbinding is not served here.
package com.yf.chatgpt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.yf.chatgpt.R;

/**
 * Holds the views of activity_feedback once bind has found every one of them, so callers read
 * fields instead of calling findViewById; the root is the layout's LinearLayout.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EditText idEtContact;

  @NonNull
  public final EditText idEtContent;

  @NonNull
  public final TextView idTvUser;

  @NonNull
  public final Button submitBtn;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull EditText idEtContact, @NonNull EditText idEtContent, @NonNull TextView idTvUser, @NonNull Button submitBtn) {
    this.rootView = rootView;
    this.icon = icon;
    this.idEtContact = idEtContact;
    this.idEtContent = idEtContent;
    this.idTvUser = idTvUser;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the returned root
    // itself, for example with setContentView(binding.getRoot()).
    return bind(inflater.inflate(R.layout.activity_feedback, null, false));
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so that after a failed lookup the code below the
    // labelled block can name the missing view.
    int id;
    // Lookups run in order, and the first null breaks out of the block. That skips the remaining
    // lookups and the constructor, so no binding is built with a missing view.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.id_et_contact;
      EditText idEtContact = rootView.findViewById(id);
      if (idEtContact == null) {
        break missingId;
      }

      id = R.id.id_et_content;
      EditText idEtContent = rootView.findViewById(id);
      if (idEtContent == null) {
        break missingId;
      }

      id = R.id.id_tv_user;
      TextView idTvUser = rootView.findViewById(id);
      if (idTvUser == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      Button submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      // The cast expects rootView to be the LinearLayout at the top of activity_feedback; any
      // other root type throws ClassCastException here.
      return new ActivityFeedbackBinding((LinearLayout) rootView, icon, idEtContact, idEtContent, idTvUser, submitBtn);
    }
    // Turns the failed ID into its full resource name, so the exception says which view the
    // inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
