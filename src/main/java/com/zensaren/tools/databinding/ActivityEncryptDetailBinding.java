/*
 * Gives typed access to the activity_encrypt_detail layout: a FrameLayout root, two included
 * sublayouts wrapped in their own bindings, an import image, two RecyclerViews, a choose-all text
 * and a menu text. Callers go through either inflate overload or call bind on an existing view.
 * bind checks seven child ids in order and constructs the instance only when every one resolves. A
 * failed lookup throws with the name of that id, and later ids are not checked.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensaren.tools.R;

public final class ActivityEncryptDetailBinding implements ViewBinding {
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

  /**
   * A second list beside rcAlbum; the two RecyclerViews are found by distinct ids, rc_album and
   * rc_func.
   */
  @NonNull
  public final RecyclerView rcFunc;

  @NonNull
  public final AppCompatTextView tvChooseAll;

  @NonNull
  public final TextView tvMenu;

  private ActivityEncryptDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutNoDataBinding includeNoData, @NonNull LayoutTitleBinding includeTitle,
      @NonNull ImageView ivImport, @NonNull RecyclerView rcAlbum, @NonNull RecyclerView rcFunc,
      @NonNull AppCompatTextView tvChooseAll, @NonNull TextView tvMenu) {
    this.rootView = rootView;
    this.includeNoData = includeNoData;
    this.includeTitle = includeTitle;
    this.ivImport = ivImport;
    this.rcAlbum = rcAlbum;
    this.rcFunc = rcFunc;
    this.tvChooseAll = tvChooseAll;
    this.tvMenu = tvMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEncryptDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEncryptDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even if a parent is given. The parent, when present, shapes the
    // root's layout params, and attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_encrypt_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEncryptDetailBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.include_no_data;
      View includeNoData = ViewBindings.findChildViewById(rootView, id);
      if (includeNoData == null) {
        break missingId;
      }
      LayoutNoDataBinding binding_includeNoData = LayoutNoDataBinding.bind(includeNoData);

      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // The included view itself, not the whole screen, is the root handed to
      // LayoutTitleBinding.bind.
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

      id = R.id.rc_func;
      RecyclerView rcFunc = ViewBindings.findChildViewById(rootView, id);
      if (rcFunc == null) {
        break missingId;
      }

      id = R.id.tv_choose_all;
      // The type of the lookup result follows the declared variable. A view with this id that is
      // not an AppCompatTextView therefore fails with ClassCastException at this assignment rather
      // than reaching the null check.
      AppCompatTextView tvChooseAll = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseAll == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      return new ActivityEncryptDetailBinding((FrameLayout) rootView, binding_includeNoData,
          binding_includeTitle, ivImport, rcAlbum, rcFunc, tvChooseAll, tvMenu);
    }
    // Reached only after a break, when id still holds the last id tried, which is the one not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
