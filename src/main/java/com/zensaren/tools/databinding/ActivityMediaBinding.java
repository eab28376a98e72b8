/*
 * Gives typed access to the activity_media layout, whose ConstraintLayout root also serves as the
 * container field. It also exposes a gallery list, two MaterialButtons, an included title bar with
 * its own binding, two images, a permission rationale panel with its text, a top guideline and a
 * welcome panel. bind takes the root as container without a lookup, then checks the other children
 * one by one and throws at the first id not found. Every field is fixed at construction, and the
 * binding keeps no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zensaren.tools.R;

public final class ActivityMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind casts the root itself into this field rather
   * than searching for it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView gallery;

  @NonNull
  public final MaterialButton grantPermissionButton;

  @NonNull
  public final LayoutTitleBinding includeTitle;

  @NonNull
  public final ImageView locked;

  @NonNull
  public final MaterialButton openAlbum;

  @NonNull
  public final LinearLayout permissionRationaleView;

  @NonNull
  public final TextView permissionRequiredText;

  @NonNull
  public final ImageView photoAlbum;

  /**
   * A Guideline is a view in the hierarchy, so it is found and null-checked like the other
   * children.
   */
  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final LinearLayout welcomeView;

  private ActivityMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView gallery,
      @NonNull MaterialButton grantPermissionButton, @NonNull LayoutTitleBinding includeTitle,
      @NonNull ImageView locked, @NonNull MaterialButton openAlbum,
      @NonNull LinearLayout permissionRationaleView, @NonNull TextView permissionRequiredText,
      @NonNull ImageView photoAlbum, @NonNull Guideline topGuideline,
      @NonNull LinearLayout welcomeView) {
    this.rootView = rootView;
    this.container = container;
    this.gallery = gallery;
    this.grantPermissionButton = grantPermissionButton;
    this.includeTitle = includeTitle;
    this.locked = locked;
    this.openAlbum = openAlbum;
    this.permissionRationaleView = permissionRationaleView;
    this.permissionRequiredText = permissionRequiredText;
    this.photoAlbum = photoAlbum;
    this.topGuideline = topGuideline;
    this.welcomeView = welcomeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root is the container, so it is cast rather than looked up. This runs before any id is
      // set, so a root that is not a ConstraintLayout throws ClassCastException instead of the
      // missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.gallery;
      RecyclerView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.grant_permission_button;
      MaterialButton grantPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (grantPermissionButton == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // The include's binding is made right after its root is found, before the next lookups run.
      LayoutTitleBinding binding_includeTitle = LayoutTitleBinding.bind(includeTitle);

      id = R.id.locked;
      ImageView locked = ViewBindings.findChildViewById(rootView, id);
      if (locked == null) {
        break missingId;
      }

      id = R.id.open_album;
      MaterialButton openAlbum = ViewBindings.findChildViewById(rootView, id);
      if (openAlbum == null) {
        break missingId;
      }

      id = R.id.permission_rationale_view;
      LinearLayout permissionRationaleView = ViewBindings.findChildViewById(rootView, id);
      if (permissionRationaleView == null) {
        break missingId;
      }

      id = R.id.permission_required_text;
      TextView permissionRequiredText = ViewBindings.findChildViewById(rootView, id);
      if (permissionRequiredText == null) {
        break missingId;
      }

      id = R.id.photo_album;
      ImageView photoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbum == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.welcome_view;
      LinearLayout welcomeView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeView == null) {
        break missingId;
      }

      // Reached with all ten looked-up views present; rootView and container get the same
      // reference.
      return new ActivityMediaBinding((ConstraintLayout) rootView, container, gallery,
          grantPermissionButton, binding_includeTitle, locked, openAlbum, permissionRationaleView,
          permissionRequiredText, photoAlbum, topGuideline, welcomeView);
    }
    // id still holds the last id tried, which is the missing one. For example, a missing locked
    // view stops the checks after gallery, grant_permission_button and include_title, and the
    // error names locked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
