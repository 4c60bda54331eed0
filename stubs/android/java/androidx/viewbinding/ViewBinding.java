// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not served here).
// Written from the project's binding classes: only getRoot() is used.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding class for a layout: gives the root view of the inflated layout. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
