/*
 * Binds the dialog_move layout, exposing its LinearLayout root, a RecyclerView and a title
 * TextView. The inflate overloads create the tree and delegate to bind, which finds rc_folder and
 * then tv_title before constructing the binding.
 */
package com.zensaren.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensaren.tools.R;

public final class DialogMoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcFolder;

  @NonNull
  public final TextView tvTitle;

  private DialogMoveBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcFolder,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rcFolder = rcFolder;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoveBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater; addView below does that, and throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.dialog_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // rc_folder is checked before tv_title, so a layout lacking both reports rc_folder.
      id = R.id.rc_folder;
      RecyclerView rcFolder = ViewBindings.findChildViewById(rootView, id);
      if (rcFolder == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new DialogMoveBinding((LinearLayout) rootView, rcFolder, tvTitle);
    }
    // id still holds whichever of the two lookups failed, and its full resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
