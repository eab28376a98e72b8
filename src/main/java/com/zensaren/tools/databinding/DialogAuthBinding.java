/*
 * Gives typed access to the dialog_auth layout: a LinearLayout root and five text views, which are
 * an agree text, a refuse text, a title and two permission texts. The inflate overloads inflate
 * the layout and pass its root to bind. bind looks up the five ids in order and returns the
 * binding only when all resolve; otherwise it throws with the first missing id's resource name.
 */
package com.zensaren.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensaren.tools.R;

public final class DialogAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView serviceAgree;

  @NonNull
  public final TextView serviceRefuse;

  @NonNull
  public final TextView serviceTitle;

  @NonNull
  public final TextView tvPermission1;

  @NonNull
  public final TextView tvPermission2;

  /**
   * Private, so instances exist only through bind, after each view has passed its null check.
   */
  private DialogAuthBinding(@NonNull LinearLayout rootView, @NonNull TextView serviceAgree,
      @NonNull TextView serviceRefuse, @NonNull TextView serviceTitle,
      @NonNull TextView tvPermission1, @NonNull TextView tvPermission2) {
    this.rootView = rootView;
    this.serviceAgree = serviceAgree;
    this.serviceRefuse = serviceRefuse;
    this.serviceTitle = serviceTitle;
    this.tvPermission1 = tvPermission1;
    this.tvPermission2 = tvPermission2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // Each break comes after id was set to the lookup that failed, so id is definitely assigned
    // when the throw below reads it.
    missingId: {
      id = R.id.service_agree;
      TextView serviceAgree = ViewBindings.findChildViewById(rootView, id);
      if (serviceAgree == null) {
        break missingId;
      }

      id = R.id.service_refuse;
      TextView serviceRefuse = ViewBindings.findChildViewById(rootView, id);
      if (serviceRefuse == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      id = R.id.tv_permission_1;
      TextView tvPermission1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission1 == null) {
        break missingId;
      }

      id = R.id.tv_permission_2;
      TextView tvPermission2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new DialogAuthBinding((LinearLayout) rootView, serviceAgree, serviceRefuse,
          serviceTitle, tvPermission1, tvPermission2);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
