/*
 * Gives typed access to the two required views of activity_push_weather_settings: the included
 * toolbar and the ll_districts LinearLayout. inflate builds the layout and, if asked, adds it to a
 * parent before calling bind. bind looks up the toolbar first, then the districts layout, and
 * throws a NullPointerException naming the first id it cannot find. The result holds final
 * references and exposes the LinearLayout root through getRoot.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

/**
 * Holds typed references to the views of the activity_push_weather_settings layout.
 */
public final class ActivityPushWeatherSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarActionbarSecondBinding includeToolbarActionbar;

  /**
   * LinearLayout found under ll_districts. bind checks only that it exists, not what children it
   * holds.
   */
  @NonNull
  public final LinearLayout llDistricts;

  private ActivityPushWeatherSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarActionbarSecondBinding includeToolbarActionbar,
      @NonNull LinearLayout llDistricts) {
    this.rootView = rootView;
    this.includeToolbarActionbar = includeToolbarActionbar;
    this.llDistricts = llDistricts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushWeatherSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushWeatherSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while still using parent for layout params. The
    // manual addView below then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_push_weather_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushWeatherSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the lookup that failed. With the toolbar present but ll_districts
    // missing, id is R.id.ll_districts and the exception names that entry.
    missingId: {
      id = R.id.includeToolbarActionbar;
      View includeToolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarActionbar == null) {
        break missingId;
      }
      ToolbarActionbarSecondBinding binding_includeToolbarActionbar = ToolbarActionbarSecondBinding.bind(includeToolbarActionbar);

      id = R.id.ll_districts;
      LinearLayout llDistricts = ViewBindings.findChildViewById(rootView, id);
      if (llDistricts == null) {
        break missingId;
      }

      return new ActivityPushWeatherSettingsBinding((LinearLayout) rootView,
          binding_includeToolbarActionbar, llDistricts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
