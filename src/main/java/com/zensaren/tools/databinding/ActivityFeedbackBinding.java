/*
 * Gives typed access to the activity_feedback layout: a LinearLayout root with two EditTexts for
 * content and email, a count text, an included title bar wrapped in its own binding, a pictures
 * RecyclerView and a submit text. bind resolves these children in a fixed order and returns a
 * binding only when all six are found. Both inflate overloads end in bind.
 */
package com.zensaren.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensaren.tools.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView count;

  @NonNull
  public final EditText email;

  @NonNull
  public final LayoutTitleBinding includeTitle;

  @NonNull
  public final RecyclerView picsRecyclerview;

  @NonNull
  public final TextView submit;

  /**
   * Every argument was checked non-null in bind before this private constructor is reached.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText content,
      @NonNull TextView count, @NonNull EditText email, @NonNull LayoutTitleBinding includeTitle,
      @NonNull RecyclerView picsRecyclerview, @NonNull TextView submit) {
    this.rootView = rootView;
    this.content = content;
    this.count = count;
    this.email = email;
    this.includeTitle = includeTitle;
    this.picsRecyclerview = picsRecyclerview;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // Checks run in the order content, count, email, include_title, pics_recyclerview, submit and
    // stop at the first miss. For example, if both email and submit are absent, the block breaks
    // at email and the error names only email.
    missingId: {
      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // The title bar gets its own binding from the included view, and the field holds that
      // binding rather than the raw view.
      LayoutTitleBinding binding_includeTitle = LayoutTitleBinding.bind(includeTitle);

      id = R.id.pics_recyclerview;
      RecyclerView picsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (picsRecyclerview == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new ActivityFeedbackBinding((LinearLayout) rootView, content, count, email,
          binding_includeTitle, picsRecyclerview, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
