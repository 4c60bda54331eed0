/*
 * A text field that cannot take typed input: tapping it opens a multi-choice dialog over a list of
 * Listable items, and its text sums up which items are checked. setItems must run first, because
 * it stores the items, builds the dialog labels and the checked-flag array, and installs the click
 * listener. The dialog, updateText, getSelectedIds and getSelectedLabels all read and write the
 * same flag array, indexed like mItems. Each toggle rewrites the text and passes the unchecked
 * items and the flags to onItemsSelectedListener. The flags are kept across state save and restore
 * inside a Bundle.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.app.AlertDialog
import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import at.torvaria.landsalzburgapp.R

class ClickToSelectMultipleEditText : TextInputEditText {
    /**
     * String resource for the summary shown when several items are checked; it gets the count as
     * format argument, and 0 means the fixed fallback text is used.
     */
    var selectedTitleResId: Int = 0
    private var mItems: List<Listable> = mutableListOf()
    private var mListableItems: Array<String?> = arrayOfNulls(0)
    /**
     * Used both as the dialog title and as the field text when nothing is checked.
     */
    var dialogTitle: String = ""

    var onClicktOKListener: (() -> Unit)? = null
    /**
     * Defaults to a no-op lambda, so it runs on every toggle unless set to null.
     */
    var onItemsSelectedListener: ((unselectedItems: List<Listable>, checked: BooleanArray) -> Unit)? = {_, _ -> }
    /**
     * Index i flags mItems[i]; it is only created in setItems, so reset, setSelection and the
     * getters need setItems to have run.
     */
    private lateinit var curSelectedIndexes: BooleanArray


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {}

    /**
     * Runs on every draw, keeping the view non-focusable and clickable so that a tap fires the
     * click listener and does not start text input.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.setFocusable(false)
        this.setClickable(true)
    }

    /**
     * Replaces the items and clears every selection with a fresh all-false array; the shown text
     * is left unchanged.
     */
    fun setItems(items: List<Listable>) {
        mItems = items
        mListableItems = arrayOfNulls(items.size)
        var index = 0
        curSelectedIndexes = BooleanArray(items.size)
        //wiederverwendbare liste der strings für den alert dialog
        for (item in mItems) {
            (mListableItems as Array<String?>)[index++] = item.label
        }
        // The listener reads the fields at tap time, so the dialog shows the current items and
        // flags.
        configureOnClickListener()
    }



    /**
     * After clearing, updateText finds no ids and shows dialogTitle.
     */
    fun reset() {
        for (i in curSelectedIndexes.indices) {
            curSelectedIndexes[i] = false
        }
        updateText()
    }

    /**
     * Shows the given text as is and checks the item whose label equals it (the last one if labels
     * repeat). Other flags keep their state, and null or an unknown label checks nothing.
     */
    fun setSelection(selection: String?) {
        super.setText(selection)
        var curSelectionIndex = -1
        var index = 0
        for (item in mListableItems) {
            if (item == selection) {
                curSelectionIndex = index
            }
            index++
        }
        if (curSelectionIndex > -1) {
            curSelectedIndexes[curSelectionIndex] = true
        }
    }

    /**
     * Sets the on click listener for the view to respond when it is clicked.
     */
    private fun configureOnClickListener() {
        this.setOnClickListener(OnClickListener { v ->
            val builder = AlertDialog.Builder(v.context)
            builder.setTitle(dialogTitle)
            // The dialog starts from the shared flags, so reopening it shows earlier choices.
            builder.setMultiChoiceItems(mListableItems as Array<CharSequence>, curSelectedIndexes) { dialog, indexSelected, isChecked ->
                curSelectedIndexes[indexSelected] = isChecked
                updateText()

                onItemsSelectedListener?.let { listener ->
                    val unselectedItems = mItems.filter { it.itemId !in getSelectedIds() }
                    listener(unselectedItems, curSelectedIndexes)
                }
            }
            builder.setPositiveButton(R.string.ok) { dialog, which ->
                onClicktOKListener?.invoke()
            }
            builder.create().show()
        })
    }

    private fun updateText() {
        val selectedIds = getSelectedIds()

        // Exactly one id: the label comes from the first item that carries that id.
        if (selectedIds.isNotEmpty() && selectedIds.size <= 1) {
            val itemLabel = mItems.first { it.itemId == selectedIds.firstOrNull() }.label
            setText(itemLabel)
        } else if (selectedIds.size > 1) {
            if (selectedTitleResId != 0) {
                // For example, three checked items call getString(selectedTitleResId, 3).
                setText(context.getString(selectedTitleResId, selectedIds.size))
            } else {
                setText(selectedIds.size.toString() + " " + "ausgewählt")
            }
        } else {
            setText(dialogTitle)
        }
    }

    /**
     * Walks mItems in order, so ids come back in list order.
     */
    fun getSelectedIds(): List<Int> {
        val ids = mutableListOf<Int>()
        for (i in mItems.indices) {
            if (curSelectedIndexes[i]) {
                ids.add(mItems[i].itemId)
            }
        }
        return ids
    }

    fun getSelectedLabels(): List<String> {
        val labels = mutableListOf<String>()
        for (i in mItems.indices) {
            if (curSelectedIndexes[i]) {
                labels.add(mItems[i].label)
            }
        }
        return labels
    }


    /**
     * Wraps the parent's state in a Bundle under "superState"; the flags are added only once
     * setItems has created them.
     */
    override fun onSaveInstanceState(): Parcelable? {
        // begin boilerplate code that allows parent classes to save state
        val parcelable = super.onSaveInstanceState()
        val bundle = Bundle()
        bundle.putParcelable("superState", parcelable)
        // end

        if (::curSelectedIndexes.isInitialized) {
            bundle.putBooleanArray("selectedIndexes", curSelectedIndexes)
        }
        return bundle
    }

    /**
     * A restored flag array replaces the one from setItems, and the text is not rewritten here.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var state = state
        // begin boilerplate code so parent classes can restore state
        if (state is Bundle) {
            state = state as Bundle?

            state!!.getBooleanArray("selectedIndexes")?.let { curSelectedIndexes = it }

            // Unwraps the parent's own state so super gets back what it saved.
            state = state!!.getParcelable<Parcelable>("superState")
        }
        // end

        super.onRestoreInstanceState(state)
    }

}
