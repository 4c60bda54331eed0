/*
 * Shows the footer row of a parent-letter list as four buttons, and each click is forwarded to a
 * callback the caller supplies. The layout is inflated into this FrameLayout at construction, and
 * RecyclerView layout params make it a full-width list item. No button reacts until
 * setButtonClickListeners has been called.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.landsalzburgapp.databinding.ViewParentLetterFooterBinding

class ParentLetterFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewParentLetterFooterBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    fun setButtonClickListeners(
        orderParentLetters: () -> Unit,
        orderSpecialLetters: () -> Unit,
        changeAddress: () -> Unit,
        downloadPdf: () -> Unit
    ) {
        // Each call replaces the earlier listeners, and the callbacks get no view argument.
        binding.buttonOrderParentLetters.setOnClickListener { orderParentLetters() }
        binding.buttonOrderSpecialLetters.setOnClickListener { orderSpecialLetters() }
        binding.buttonChangeAddress.setOnClickListener { changeAddress() }
        binding.buttonDownloadPdf.setOnClickListener { downloadPdf() }
    }
}
