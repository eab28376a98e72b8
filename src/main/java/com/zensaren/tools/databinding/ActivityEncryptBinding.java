/*
 * Gives typed access to the activity_encrypt layout: a FrameLayout root, two included sublayouts
 * each wrapped in its own binding, an import image, a RecyclerView and a menu text. The inflate
 * overloads inflate the layout and pass its root to bind. bind resolves the children in
 * declaration order and returns the binding only when all five are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id not found.
 */
package com.zensaren.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensaren.tools.R;

public final class ActivityEncryptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutNoDataBinding includeNoData;

  @NonNull
  public final LayoutTitleBinding includeTitle;

  @NonNull
  public final ImageView ivImport;

  @NonNull
  public final RecyclerView rcAlbum;

  @NonNull
  public final TextView tvMenu;

  private ActivityEncryptBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutNoDataBinding includeNoData, @NonNull LayoutTitleBinding includeTitle,
      @NonNull ImageView ivImport, @NonNull RecyclerView rcAlbum, @NonNull TextView tvMenu) {
    this.rootView = rootView;
    this.includeNoData = includeNoData;
    this.includeTitle = includeTitle;
    this.ivImport = ivImport;
    this.rcAlbum = rcAlbum;
    this.tvMenu = tvMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEncryptBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEncryptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_encrypt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEncryptBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.include_no_data;
      View includeNoData = ViewBindings.findChildViewById(rootView, id);
      if (includeNoData == null) {
        break missingId;
      }
      // The nested binding is made as soon as its include root is found, before the remaining
      // lookups, so it is built even when a later view turns out to be missing.
      LayoutNoDataBinding binding_includeNoData = LayoutNoDataBinding.bind(includeNoData);

      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_includeTitle = LayoutTitleBinding.bind(includeTitle);

      id = R.id.iv_import;
      ImageView ivImport = ViewBindings.findChildViewById(rootView, id);
      if (ivImport == null) {
        break missingId;
      }

      id = R.id.rc_album;
      RecyclerView rcAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rcAlbum == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the FrameLayout cast fails if the
      // layout root is of another type.
      return new ActivityEncryptBinding((FrameLayout) rootView, binding_includeNoData,
          binding_includeTitle, ivImport, rcAlbum, tvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
