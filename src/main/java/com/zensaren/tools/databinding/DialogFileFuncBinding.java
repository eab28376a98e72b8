/*
 * Binds the dialog_file_func layout, exposing its ConstraintLayout root and a single RecyclerView.
 * Both inflate overloads route through bind, which checks for rc_func before building the binding.
 */
package com.zensaren.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensaren.tools.R;

public final class DialogFileFuncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcFunc;

  private DialogFileFuncBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rcFunc) {
    this.rootView = rootView;
    this.rcFunc = rcFunc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFileFuncBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so bind always receives the
    // layout's own root. A true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_file_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileFuncBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // rc_func is the only required child, so it is the only id a failure can ever report.
      id = R.id.rc_func;
      RecyclerView rcFunc = ViewBindings.findChildViewById(rootView, id);
      if (rcFunc == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new DialogFileFuncBinding((ConstraintLayout) rootView, rcFunc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
