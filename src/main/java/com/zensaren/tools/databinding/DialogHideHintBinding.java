/*
 * Binds the dialog_hide_hint layout: a ConstraintLayout root holding a TextView button, an
 * AppCompatCheckBox, two ImageViews and four more TextViews. inflate creates the tree and hands it
 * to bind. bind resolves the eight children one id at a time and constructs the binding only if
 * none is missing; otherwise it throws, naming the first one absent.
 */
package com.zensaren.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensaren.tools.R;

public final class DialogHideHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnTask;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final TextView tvIcon1;

  @NonNull
  public final TextView tvIcon2;

  @NonNull
  public final TextView tvIcon3;

  @NonNull
  public final TextView tvTitle;

  /**
   * Kept private so that bind is the only entry point, which ensures every argument here was found
   * non-null.
   */
  private DialogHideHintBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnTask,
      @NonNull AppCompatCheckBox checkbox, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2,
      @NonNull TextView tvIcon1, @NonNull TextView tvIcon2, @NonNull TextView tvIcon3,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnTask = btnTask;
    this.checkbox = checkbox;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.tvIcon1 = tvIcon1;
    this.tvIcon2 = tvIcon2;
    this.tvIcon3 = tvIcon3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHideHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHideHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the inflater never attaches. Attaching happens only
    // through addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_hide_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHideHintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order is btn_task, checkbox, iv_icon_1, iv_icon_2, tv_icon_1, tv_icon_2, tv_icon_3,
      // tv_title. If both checkbox and tv_title are missing, only checkbox is reported, because
      // the search stops at the first null.
      id = R.id.btn_task;
      TextView btnTask = ViewBindings.findChildViewById(rootView, id);
      if (btnTask == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // The result is assigned to an AppCompatCheckBox, so the view with this id must be that
      // class or a subclass, or a ClassCastException is thrown.
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.iv_icon_1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon_2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.tv_icon_1;
      TextView tvIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon1 == null) {
        break missingId;
      }

      id = R.id.tv_icon_2;
      TextView tvIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon2 == null) {
        break missingId;
      }

      id = R.id.tv_icon_3;
      TextView tvIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight lookups succeeded; the cast still requires a ConstraintLayout root.
      return new DialogHideHintBinding((ConstraintLayout) rootView, btnTask, checkbox, ivIcon1,
          ivIcon2, tvIcon1, tvIcon2, tvIcon3, tvTitle);
    }
    // Example: if tv_icon_2 is missing, id keeps R.id.tv_icon_2 and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
