/*
 * Binds pop_menu, a FrameLayout holding the rcContent RecyclerView. inflate passes the new tree to
 * bind, which throws a NullPointerException naming rc_content if the list is not found.
 */
package com.zensaren.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zensaren.tools.R;

/**
 * Binding for R.layout.pop_menu, with a FrameLayout root and required children rcContent.
 */
public final class PopMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcContent;

  private PopMenuBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rcContent) {
    this.rootView = rootView;
    this.rcContent = rcContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.pop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rc_content;
      // The lookup covers the root's children and their descendants, not the root view itself.
      RecyclerView rcContent = ViewBindings.findChildViewById(rootView, id);
      if (rcContent == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new PopMenuBinding((FrameLayout) rootView, rcContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
