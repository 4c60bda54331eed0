/*
 * Binds a text content row: a RelativeLayout root, also exposed as the field root, and one content
 * text view. bind casts the root, then searches for tv_content, which is the only child whose
 * absence triggers the missing-view error. Both inflate overloads produce
 * messagecontent_textcontent_row and hand it to bind.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

public final class MessagecontentTextcontentRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, assigned in bind from the cast root.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvContent;

  private MessagecontentTextcontentRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout root, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.root = root;
    this.tvContent = tvContent;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return this.rootView;
  }
  
  public static MessagecontentTextcontentRowBinding inflate(LayoutInflater inflater) {
    // Parentless overload; the row is returned without being attached anywhere.
    return inflate(inflater, null, false);
  }
  
  public static MessagecontentTextcontentRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The local name root here is the inflated view, not the binding's root field.
    View root = inflater.inflate(R.layout.messagecontent_textcontent_row, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  public static MessagecontentTextcontentRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before tv_content is checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new MessagecontentTextcontentRowBinding((RelativeLayout) rootView, root, tvContent);
    }
    // id can only be R.id.tv_content here, so the message always names the content text view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
