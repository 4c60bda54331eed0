/*
 * Binds a push notification menu item layout: an image button and a text view, inside a
 * LinearLayoutCompat root that is also exposed as llcPushNotification. bind searches for the
 * button, takes the root as the container, then searches for the text. The missing-view error can
 * therefore name only the button or the text view. Both inflate overloads produce
 * menuitem_pushnotification and delegate to bind.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

public final class MenuitemPushnotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageButton ibPushNotificationButton;

  /**
   * Refers to the root view itself, so it and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayoutCompat llcPushNotification;

  @NonNull
  public final TextView tvPushNotification;

  private MenuitemPushnotificationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageButton ibPushNotificationButton,
      @NonNull LinearLayoutCompat llcPushNotification, @NonNull TextView tvPushNotification) {
    this.rootView = rootView;
    this.ibPushNotificationButton = ibPushNotificationButton;
    this.llcPushNotification = llcPushNotification;
    this.tvPushNotification = tvPushNotification;
  }

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return this.rootView;
  }
  
  public static MenuitemPushnotificationBinding inflate(LayoutInflater inflater) {
    // Without a parent the item is returned detached and gets no container layout params.
    return inflate(inflater, null, false);
  }
  
  public static MenuitemPushnotificationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated against the parent for layout params only; the flag below governs the actual
    // attach.
    View root = inflater.inflate(R.layout.menuitem_pushnotification, parent, false);
    // This branch assumes a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  public static MenuitemPushnotificationBinding bind(@NonNull View rootView) {
    int id;
    // Steps run as button, root cast, then text. If the button is missing, the break happens
    // before the cast, so the error names ib_push_notification_button rather than a cast failure.
    missingId: {
      id = R.id.ib_push_notification_button;
      AppCompatImageButton ibPushNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (ibPushNotificationButton == null) {
        break missingId;
      }

      // The root is used directly, not searched for; a root that is not a LinearLayoutCompat
      // throws ClassCastException here, after the button was found.
      LinearLayoutCompat llcPushNotification = (LinearLayoutCompat) rootView;

      id = R.id.tv_push_notification;
      TextView tvPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvPushNotification == null) {
        break missingId;
      }

      return new MenuitemPushnotificationBinding((LinearLayoutCompat) rootView,
          ibPushNotificationButton, llcPushNotification, tvPushNotification);
    }
    // Looks up the readable name of whichever id was being searched when the break occurred.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
