/*
 * Holds direct references to the views of the dialog_create_album layout: a FrameLayout root, two
 * TextView buttons, an EditText, a LinearLayout and an ImageView. Both inflate overloads build the
 * view tree and pass it to bind. bind resolves each child by id and calls the private constructor
 * only when all five are found. Callers then reach the views through final fields instead of
 * repeated lookups.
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

public final class DialogCreateAlbumBinding implements ViewBinding {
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
  public final ImageView tvAmountAll;

  private DialogCreateAlbumBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnTask, @NonNull EditText etAlbumName, @NonNull LinearLayout flRecharge,
      @NonNull ImageView tvAmountAll) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnTask = btnTask;
    this.etAlbumName = etAlbumName;
    this.flRecharge = flRecharge;
    this.tvAmountAll = tvAmountAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from any container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root its layout params, while attaching is left to addView
    // below. If attachToParent is true but parent is null, that addView call throws.
    View root = inflater.inflate(R.layout.dialog_create_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run btn_cancel, btn_task, et_album_name, fl_recharge, tv_amount_all, and the first
      // null wins. A layout missing both btn_task and tv_amount_all therefore reports btn_task.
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

      id = R.id.tv_amount_all;
      ImageView tvAmountAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountAll == null) {
        break missingId;
      }

      // The root must really be a FrameLayout; any other root type throws ClassCastException here.
      return new DialogCreateAlbumBinding((FrameLayout) rootView, btnCancel, btnTask, etAlbumName,
          flRecharge, tvAmountAll);
    }
    // Example: if et_album_name is absent, id still equals R.id.et_album_name when the block is
    // left, and the exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
