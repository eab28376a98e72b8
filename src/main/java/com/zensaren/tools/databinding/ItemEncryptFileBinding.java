/*
 * Binds the item_encrypt_file layout: a LinearLayout root with a CardView, three ImageViews and
 * two TextViews. Both inflate overloads create the tree and delegate to bind. bind resolves the
 * six children in a fixed order and calls the private constructor only when every one is found;
 * otherwise it throws for the first missing id.
 */
package com.zensaren.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensaren.tools.R;

public final class ItemEncryptFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivAlbumImage;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvAlbumCount;

  @NonNull
  public final TextView tvAlbumName;

  /**
   * Private so that bind is the only caller; bind passes only views it has already checked for
   * null.
   */
  private ItemEncryptFileBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivAlbumImage, @NonNull ImageView ivCheck, @NonNull ImageView ivPlay,
      @NonNull TextView tvAlbumCount, @NonNull TextView tvAlbumName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivAlbumImage = ivAlbumImage;
    this.ivCheck = ivCheck;
    this.ivPlay = ivPlay;
    this.tvAlbumCount = tvAlbumCount;
    this.tvAlbumName = tvAlbumName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEncryptFileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEncryptFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; addView below does the attaching and throws
    // if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_encrypt_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEncryptFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order is card_view, iv_album_image, iv_check, iv_play, tv_album_count, tv_album_name. For
      // example, a layout lacking both iv_check and tv_album_name reports iv_check.
      id = R.id.card_view;
      // The view with id card_view must be a CardView, or the assignment throws
      // ClassCastException.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_album_image;
      ImageView ivAlbumImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumImage == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_album_count;
      TextView tvAlbumCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCount == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      // All six lookups succeeded; the cast still requires a LinearLayout root.
      return new ItemEncryptFileBinding((LinearLayout) rootView, cardView, ivAlbumImage, ivCheck,
          ivPlay, tvAlbumCount, tvAlbumName);
    }
    // id holds the id of whichever lookup failed, and getResourceName turns it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
