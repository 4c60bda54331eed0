/*
 * Observer whose onChanged drops null values and forwards all others to onNonNullChanged.
 */
package at.torvaria.baselibrary.extenstion

import androidx.lifecycle.Observer

/**
 * Observer that passes on only non-null values.
 */
abstract class NonNullObserver<T> : Observer<T> {

    override fun onChanged(value: T) {
        if (value != null) onNonNullChanged(value)
    }

    abstract fun onNonNullChanged(t: T)
}
