// Written as the view binding compiler generates it: androidx.viewbinding is not served here.
package com.yf.chatgpt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.yf.chatgpt.R;

/**
 * Holds the views of dialog_vip under a RelativeLayout root: the checkbox, the close image, the
 * open area (also a RelativeLayout) and two text views.
 */
public final class DialogVipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox idCbCanVip;

  @NonNull
  public final ImageView idIvClose;

  @NonNull
  public final RelativeLayout idRlOpen;

  @NonNull
  public final TextView idTvContent;

  @NonNull
  public final TextView idTvPro;

  private DialogVipBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox idCbCanVip, @NonNull ImageView idIvClose, @NonNull RelativeLayout idRlOpen, @NonNull TextView idTvContent, @NonNull TextView idTvPro) {
    this.rootView = rootView;
    this.idCbCanVip = idCbCanVip;
    this.idIvClose = idIvClose;
    this.idRlOpen = idRlOpen;
    this.idTvContent = idTvContent;
    this.idTvPro = idTvPro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the returned root still has to be placed, for example as a
    // dialog's content view.
    return bind(inflater.inflate(R.layout.dialog_vip, null, false));
  }

  @NonNull
  public static DialogVipBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up, so that after a failed lookup the error names that view.
    int id;
    // Lookups run in order, and the first null breaks out of the block, skipping the rest and the
    // constructor, so a binding is only built when all five views exist.
    missingId: {
      id = R.id.id_cb_can_vip;
      CheckBox idCbCanVip = rootView.findViewById(id);
      if (idCbCanVip == null) {
        break missingId;
      }

      id = R.id.id_iv_close;
      ImageView idIvClose = rootView.findViewById(id);
      if (idIvClose == null) {
        break missingId;
      }

      id = R.id.id_rl_open;
      RelativeLayout idRlOpen = rootView.findViewById(id);
      if (idRlOpen == null) {
        break missingId;
      }

      id = R.id.id_tv_content;
      TextView idTvContent = rootView.findViewById(id);
      if (idTvContent == null) {
        break missingId;
      }

      id = R.id.id_tv_pro;
      TextView idTvPro = rootView.findViewById(id);
      if (idTvPro == null) {
        break missingId;
      }

      // The root cast requires dialog_vip's top element to be a RelativeLayout, or it throws
      // ClassCastException.
      return new DialogVipBinding((RelativeLayout) rootView, idCbCanVip, idIvClose, idRlOpen, idTvContent, idTvPro);
    }
    // Resolves the missing ID to its resource name for a readable NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
