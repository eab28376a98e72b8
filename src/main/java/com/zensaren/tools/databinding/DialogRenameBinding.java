/*
 * Binds the dialog_rename layout: a FrameLayout root, two TextView buttons, an EditText, a
 * LinearLayout and an ImageView. The inflate overloads create the tree and pass it to bind. bind
 * resolves the five children by id and calls the private constructor only when all are present;
 * otherwise it throws, naming the first missing one.
 */
package com.zensaren.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensaren.tools.R;

public final class DialogRenameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnTask;

  @NonNull
  public final EditText etAlbumName;

  @NonNull
  public final LinearLayout flRecharge;

  @NonNull
  public final ImageView ivClear;

  /**
   * bind is the sole caller, so every argument here has already passed a null check.
   */
  private DialogRenameBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnTask, @NonNull EditText etAlbumName, @NonNull LinearLayout flRecharge,
      @NonNull ImageView ivClear) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnTask = btnTask;
    this.etAlbumName = etAlbumName;
    this.flRecharge = flRecharge;
    this.ivClear = ivClear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to addView below, which
    // throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.dialog_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order is btn_cancel, btn_task, et_album_name, fl_recharge, iv_clear; moving a
      // lookup changes which id is reported when several are missing.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_task;
      TextView btnTask = ViewBindings.findChildViewById(rootView, id);
      if (btnTask == null) {
        break missingId;
      }

      id = R.id.et_album_name;
      EditText etAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (etAlbumName == null) {
        break missingId;
      }

      id = R.id.fl_recharge;
      LinearLayout flRecharge = ViewBindings.findChildViewById(rootView, id);
      if (flRecharge == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      // The result must be an ImageView, or the assignment throws ClassCastException.
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new DialogRenameBinding((FrameLayout) rootView, btnCancel, btnTask, etAlbumName,
          flRecharge, ivClear);
    }
    // Example: if only iv_clear is missing, the first four lookups pass and the message names
    // R.id.iv_clear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
