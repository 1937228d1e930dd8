// Written as the view binding compiler generates it: androidx.viewbinding is not served here.
package com.yf.chatgpt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.yf.chatgpt.R;

/**
 * Holds the four views of activity_main: the menu button, the input field, the send image and the
 * chat RecyclerView, all found by bind under a LinearLayout root.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button idBtnMenu;

  @NonNull
  public final EditText idEtContent;

  @NonNull
  public final ImageView idIvSend;

  @NonNull
  public final RecyclerView idRvChat;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button idBtnMenu, @NonNull EditText idEtContent, @NonNull ImageView idIvSend, @NonNull RecyclerView idRvChat) {
    this.rootView = rootView;
    this.idBtnMenu = idBtnMenu;
    this.idEtContent = idEtContent;
    this.idIvSend = idIvSend;
    this.idRvChat = idRvChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent; the caller must attach or set the returned root as
    // content.
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Records each ID just before its lookup, so after a failed lookup it still holds the ID that
    // was not found.
    int id;
    // The first lookup that returns null leaves the block at once, skipping the later lookups and
    // the constructor, so the binding never holds a null view.
    missingId: {
      id = R.id.id_btn_menu;
      Button idBtnMenu = rootView.findViewById(id);
      if (idBtnMenu == null) {
        break missingId;
      }

      id = R.id.id_et_content;
      EditText idEtContent = rootView.findViewById(id);
      if (idEtContent == null) {
        break missingId;
      }

      id = R.id.id_iv_send;
      ImageView idIvSend = rootView.findViewById(id);
      if (idIvSend == null) {
        break missingId;
      }

      id = R.id.id_rv_chat;
      RecyclerView idRvChat = rootView.findViewById(id);
      if (idRvChat == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, idBtnMenu, idEtContent, idIvSend, idRvChat);
    }
    // Builds the exception text from the resource name of the missing ID rather than its raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
