package at.torvaria.baselibrary.extenstion

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The fragment of this manager that is currently visible, or null when none is.
 */
val FragmentManager.visibleFragment: Fragment?
    get() = fragments.firstOrNull { it.isVisible }
