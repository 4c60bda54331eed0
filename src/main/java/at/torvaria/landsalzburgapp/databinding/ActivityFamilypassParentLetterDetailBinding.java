/*
 * Gives typed, non-null references to the views of the activity_familypass_parent_letter_detail
 * layout: a LinearLayout content container, the toolbar include, and title and subtitle text
 * views, under a CoordinatorLayout root. The inflate overloads pass the layout root to bind, which
 * resolves each view by id in that order. It constructs the binding only when all four were found,
 * and otherwise throws with the first absent id.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

public final class ActivityFamilypassParentLetterDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as LinearLayout, so the element with id contentContainer must be one, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ToolbarActionbarFamilypassBinding includeToolbarActionbar;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityFamilypassParentLetterDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout contentContainer,
      @NonNull ToolbarActionbarFamilypassBinding includeToolbarActionbar,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.includeToolbarActionbar = includeToolbarActionbar;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilypassParentLetterDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilypassParentLetterDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees the layout root itself; when attachToParent is true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_familypass_parent_letter_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilypassParentLetterDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so a break leaves it on the missing view that the message
    // below reports.
    missingId: {
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // This layout spells its ids include_toolbar_actionbar, tvSubtitle and tvTitle, while the
      // fields keep the same names as in the other family pass bindings.
      id = R.id.include_toolbar_actionbar;
      View includeToolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarActionbar == null) {
        break missingId;
      }
      ToolbarActionbarFamilypassBinding binding_includeToolbarActionbar = ToolbarActionbarFamilypassBinding.bind(includeToolbarActionbar);

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's outermost element to be a CoordinatorLayout.
      return new ActivityFamilypassParentLetterDetailBinding((CoordinatorLayout) rootView,
          contentContainer, binding_includeToolbarActionbar, tvSubtitle, tvTitle);
    }
    // For example, without tvTitle, id stays R.id.tvTitle and the message ends with
    // package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
