/*
 * Gives typed, non-null access to the views of the activity_message_content layout: a toolbar
 * include, a RecyclerView and three TextViews. A caller either inflates the layout through
 * inflate, which ends in bind, or hands an already inflated root straight to bind. bind looks up
 * every required view by id in a fixed order and builds the object only once all of them are
 * found. The first missing view aborts with a NullPointerException that names its resource. The
 * fields are final, so each view reference stays fixed for as long as the binding is kept.
 */
package at.torvaria.landsalzburgapp.databinding;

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

import at.torvaria.landsalzburgapp.R;

/**
 * Holds typed references to the views of the activity_message_content layout.
 */
public final class ActivityMessageContentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed root to LinearLayout, so a root of any other type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a plain View: bind finds the include's root by its id and
   * wraps it with ToolbarActionbarSecondBinding.bind.
   */
  @NonNull
  public final ToolbarActionbarSecondBinding includeToolbarActionbar;

  @NonNull
  public final RecyclerView recyclerViewMessageContent;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTubTitle;

  private ActivityMessageContentBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarActionbarSecondBinding includeToolbarActionbar,
      @NonNull RecyclerView recyclerViewMessageContent, @NonNull TextView tvAuthor,
      @NonNull TextView tvTitle, @NonNull TextView tvTubTitle) {
    this.rootView = rootView;
    this.includeToolbarActionbar = includeToolbarActionbar;
    this.recyclerViewMessageContent = recyclerViewMessageContent;
    this.tvAuthor = tvAuthor;
    this.tvTitle = tvTitle;
    this.tvTubTitle = tvTubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it. Passing false stops it from
    // attaching the view, because attaching is done by hand below. So parent must be non-null
    // whenever attachToParent is true, or addView is called on null.
    View root = inflater.inflate(R.layout.activity_message_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on exactly the missing
    // view. For example, if tv_author is absent, id is R.id.tv_author when control jumps past the
    // return, and the exception below names that resource.
    missingId: {
      id = R.id.includeToolbarActionbar;
      View includeToolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarActionbar == null) {
        break missingId;
      }
      ToolbarActionbarSecondBinding binding_includeToolbarActionbar = ToolbarActionbarSecondBinding.bind(includeToolbarActionbar);

      id = R.id.recyclerView_messageContent;
      RecyclerView recyclerViewMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMessageContent == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tubTitle;
      TextView tvTubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTubTitle == null) {
        break missingId;
      }

      return new ActivityMessageContentBinding((LinearLayout) rootView,
          binding_includeToolbarActionbar, recyclerViewMessageContent, tvAuthor, tvTitle,
          tvTubTitle);
    }
    // getResourceName gives the full resource name in the form package:type/entry, so the message
    // reads like "Missing required view with ID: <package>:id/tv_author".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
