/*
 * Wraps the layout_no_data view, a lone TextView, so it can be handled like the other bindings.
 * inflate hands the inflated view to bind, which only checks it for null and casts it.
 */
package com.zensaren.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensaren.tools.R;

/**
 * Binding for R.layout.layout_no_data, whose TextView root is its only view.
 */
public final class LayoutNoDataBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutNoDataBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, and attaching with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataBinding bind(@NonNull View rootView) {
    // There are no children to look up, so a null root is the only failure checked before the cast
    // to TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutNoDataBinding((TextView) rootView);
  }
}
