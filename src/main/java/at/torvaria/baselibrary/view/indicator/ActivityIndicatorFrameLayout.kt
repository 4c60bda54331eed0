/*
 * Shows a loading, error or info panel over an area of the screen and hides all three once work is
 * done. The constructor inflates the three panels and stacks them in this FrameLayout, with the
 * loading panel on top, and gives them one set of margins read from XML attributes. Callers set
 * tints and button handlers through the setUp methods, then move between states with isLoading,
 * isError, isInfo and isDone. Each of these sets panel visibility through switchStateMode and
 * notifies the optional OnStateListener. Tapping a panel's button hands its ErrorManager or
 * InfoManager to the configured closure, which can show a spinner on that panel and later move the
 * layout to another state.
 */
package at.torvaria.baselibrary.view.indicator

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes

import at.torvaria.baselibrary.R
import at.torvaria.baselibrary.databinding.ViewIndicatorActivityindicatorErrorStateBinding
import at.torvaria.baselibrary.databinding.ViewIndicatorActivityindicatorInfoStateBinding
import at.torvaria.baselibrary.databinding.ViewIndicatorActivityindicatorLoadingStateBinding

class ActivityIndicatorFrameLayout : FrameLayout {


    /**
     * Optional observer; while it is null, state changes happen without any callback.
     */
    private var stateListener: OnStateListener? = null
    private var _state = StateMode.LOADING
    /**
     * Set through ErrorConfig.WithErrorButton; while it is null, tapping the error button does
     * nothing.
     */
    private var errorButtonIsClicked: ((ErrorManager) -> Unit)? = null
    /**
     * One instance is handed to every error button closure, so each closure always acts on this
     * layout's error panel.
     */
    private var errorManager = ErrorManager()

    /**
     * Set through InfoConfig.WithInfoButton; while it is null, tapping the info button does
     * nothing.
     */
    private var infoButtonIsClicked: ((InfoManager) -> Unit)? = null
    private var infoManager = InfoManager()

    // binding
    private lateinit var errorViewBinding: ViewIndicatorActivityindicatorErrorStateBinding
    private lateinit var infoViewBinding: ViewIndicatorActivityindicatorInfoStateBinding
    private lateinit var loadingViewBinding: ViewIndicatorActivityindicatorLoadingStateBinding

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
     * created from code and inflated from XML.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {

        val sInflater = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)

        ViewIndicatorActivityindicatorErrorStateBinding.inflate(sInflater)

        // error binding
        errorViewBinding = ViewIndicatorActivityindicatorErrorStateBinding.inflate(
            sInflater, this, false
        )
        // Each panel is inflated with attachToRoot false and then added explicitly, so the order
        // of children is controlled; later children draw above earlier ones.
        addView(errorViewBinding.root)
        // The error spinner starts hidden; only ErrorManager.isLoading shows it.
        errorViewBinding.progressBarError.visibility = View.GONE
        // The lambda reads the field at click time, so a handler set later by setUpErrorView still
        // takes effect.
        errorViewBinding.buttonError.setOnClickListener {
            errorButtonIsClicked?.invoke(errorManager)
        }

        // info binding
        infoViewBinding = ViewIndicatorActivityindicatorInfoStateBinding.inflate(
            sInflater, this, false
        )
        addView(infoViewBinding.root)
        infoViewBinding.progressBarInfo.visibility = View.GONE
        infoViewBinding.buttonInfo.setOnClickListener {
            infoButtonIsClicked?.invoke(this.infoManager)
        }

        // loading binding
        loadingViewBinding = ViewIndicatorActivityindicatorLoadingStateBinding.inflate(
            sInflater, this, false
        )


        // Reads the four margin attributes from the view's XML; any attribute that is absent falls
        // back to 0.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ActivityIndicatorFrameLayout, 0, 0
        )
        // This one LayoutParams object is assigned to all three panel roots, so every panel gets
        // the same margins.
        var layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        val leftMargin = typedArray.getDimensionPixelSize(
            R.styleable.ActivityIndicatorFrameLayout_activityIndicatorFrameLayout_marginLeft, 0
        )
        // Only positive values are written, so zero or negative values keep the default 0. For
        // example, a marginLeft of 16px and no other margins gives left 16, top 0, right 0, bottom
        // 0.
        if (leftMargin > 0)
            layoutParams.leftMargin = leftMargin
        val topMargin = typedArray.getDimensionPixelSize(
            R.styleable.ActivityIndicatorFrameLayout_activityIndicatorFrameLayout_marginTop, 0
        )
        if (topMargin > 0)
            layoutParams.topMargin = topMargin
        val rightMargin = typedArray.getDimensionPixelSize(
            R.styleable.ActivityIndicatorFrameLayout_activityIndicatorFrameLayout_marginRight, 0
        )
        if (rightMargin > 0)
            layoutParams.rightMargin = rightMargin
        val bottomMargin = typedArray.getDimensionPixelSize(
            R.styleable.ActivityIndicatorFrameLayout_activityIndicatorFrameLayout_marginBottom, 0
        )
        if (bottomMargin > 0)
            layoutParams.bottomMargin = bottomMargin

        loadingViewBinding.linearLayoutLoadingRoot.layoutParams = layoutParams
        errorViewBinding.linearLayoutErrorRoot.layoutParams = layoutParams
        infoViewBinding.linearLayoutErrorRoot.layoutParams = layoutParams

        // loading binding is added last, on top of the error and info views
        addView(loadingViewBinding.root)


    }

    /**
     * Passing null removes the listener.
     */
    fun setStateListener(l: OnStateListener?) {
        this.stateListener = l
    }


    // MANAGE THE STATE MODE
    private fun switchStateMode(mode: StateMode) {
        // Each branch records the mode and leaves at most one panel visible; DONE hides all three
        // so the content beneath shows through.
        when (mode) {
            StateMode.LOADING -> {
                _state = mode
                errorViewBinding.root.visibility = View.GONE
                infoViewBinding.root.visibility = View.GONE
                loadingViewBinding.root.visibility = View.VISIBLE
                // Only entering LOADING clears the texts. ERROR, INFO and DONE keep the last text
                // until isError or isInfo sets a new one.
                errorViewBinding.textViewError.setText(null)
                infoViewBinding.textViewInfo.setText(null)
                loadingViewBinding.textViewLoading.setText(null)
            }
            StateMode.ERROR -> {
                _state = mode
                errorViewBinding.root.visibility = View.VISIBLE
                infoViewBinding.root.visibility = View.GONE
                loadingViewBinding.root.visibility = View.GONE
            }
            StateMode.INFO -> {
                _state = mode
                errorViewBinding.root.visibility = View.GONE
                infoViewBinding.root.visibility = View.VISIBLE
                loadingViewBinding.root.visibility = View.GONE
            }
            StateMode.DONE -> {
                _state = mode
                errorViewBinding.root.visibility = View.GONE
                infoViewBinding.root.visibility = View.GONE
                loadingViewBinding.root.visibility = View.GONE
            }
        }
    }


    // EXTERNAL SETTINGS
    fun setLoadingView(vararg configuration: LoadingConfig) {
        // Configs are applied in order, so a later config of the same kind overrides an earlier
        // one.
        for (config in configuration) {
            when (config) {
                is LoadingConfig.WithProgress -> {
                    // SRC_IN keeps the drawable's shape and replaces its colour with config.color.
                    loadingViewBinding.progressBarLoading.indeterminateDrawable.setColorFilter(
                        config.color, PorterDuff.Mode.SRC_IN
                    )
                }
            }
        }
    }

    fun setUpErrorView(vararg configuration: ErrorConfig) {
        for (config in configuration) {
            when (config) {
                is ErrorConfig.WithProgress -> {
                    errorViewBinding.progressBarError.indeterminateDrawable.setColorFilter(
                        config.color, PorterDuff.Mode.SRC_IN
                    )
                }
                is ErrorConfig.WithErrorButton -> {
                    // A null closure clears the handler, which leaves a titled button that does
                    // nothing.
                    errorButtonIsClicked = config.closure
                    errorViewBinding.buttonError.text = config.title
                }
            }
        }
    }

    fun setUpInfoView(vararg configuration: InfoConfig) {
        for (config in configuration) {
            when (config) {
                is InfoConfig.WithInfoButton -> {
                    infoButtonIsClicked = config.closure
                    infoViewBinding.buttonInfo.text = config.title
                }
            }
        }
    }

    // EXTERNAL STATEMENTS
    fun isLoading(@StringRes messageId: Int? = null) {
        // A null id becomes a null message, and the private overload replaces that with the
        // default loading text.
        isLoading(messageId?.let { context.getString(it) })
    }

    private fun isLoading(msg: String? = null) {
        // switching to LOADING clears the texts, so the message is set afterwards
        switchStateMode(StateMode.LOADING)
        // Example: isLoading() with no id shows R.string.loading, while isLoading(R.string.x)
        // shows that string.
        loadingViewBinding.textViewLoading.text = msg ?: context.getString(R.string.loading)
        // The listener is notified only after the panel and its text are in place.
        stateListener?.onStateLoading()
    }

    fun isDone() {
        switchStateMode(StateMode.DONE)
        stateListener?.onStateDone()
    }

    fun isError(@StringRes messageId: Int? = null) {
        isError(messageId?.let {context.getString(it)})
    }

    /**
     * Unlike the loading path, there is no default text here, so a null message leaves the error
     * text empty.
     */
    private fun isError(msg: String? = null) {
        switchStateMode(StateMode.ERROR)
        // The listener is notified before the error text is set.
        stateListener?.onStateError()
        errorViewBinding.textViewError.text = msg
    }

    fun isInfo(@StringRes messageId: Int? = null) {
        isInfo(messageId?.let {context.getString(it)})
    }
    /**
     * Same order as the error path: switch panels, notify, then set the text, which stays empty
     * for a null message.
     */
    private fun isInfo(msg: String? = null) {
        switchStateMode(StateMode.INFO)
        stateListener?.onStateInfo()
        infoViewBinding.textViewInfo.text = msg
    }

    // NESTED CLASS
    inner class ErrorManager {

        /**
         * Used from an error button closure. The message overloads of isError only update the
         * error panel, while isInfo and isDone also change the layout's state.
         */
        fun isError(@StringRes messageId: Int? = null) {
            isError(messageId?.let {context.getString(it)})
        }

        /**
         * Does not change the state or notify the listener. It only swaps the spinner back to the
         * icon and replaces the error text, for example after work started with isLoading.
         */
        fun isError(msg: String? = null) {
            errorViewBinding.progressBarError.visibility = View.GONE
            errorViewBinding.imageViewErrorIcon.visibility = View.VISIBLE
            errorViewBinding.textViewError.text = msg
        }

        fun isInfo(@StringRes messageId: Int? = null) {
            isInfo(messageId?.let {context.getString(it)})
        }
        /**
         * Restores the error icon before leaving, then calls the layout's String overload of
         * isInfo, which switches to INFO and notifies the listener.
         */
        fun isInfo(msg: String? = null) {
            with(this@ActivityIndicatorFrameLayout) {
                errorViewBinding.progressBarError.visibility = View.GONE
                errorViewBinding.imageViewErrorIcon.visibility = View.VISIBLE
                this.isInfo(msg)
            }
        }

        /**
         * Swaps the icon for the spinner without changing the state or the text, so the error
         * panel stays visible while the closure's work runs.
         */
        fun isLoading() {
            errorViewBinding.progressBarError.visibility = View.VISIBLE
            errorViewBinding.imageViewErrorIcon.visibility = View.GONE
        }

        /**
         * Resets the icon first, because switchStateMode never touches the spinner and a later
         * ERROR would otherwise show it. The layout's isDone then hides every panel and calls
         * onStateDone.
         */
        fun isDone() {
            errorViewBinding.progressBarError.visibility = View.GONE
            errorViewBinding.imageViewErrorIcon.visibility = View.VISIBLE
            with(this@ActivityIndicatorFrameLayout) {
                isDone()
            }
        }


    }

    /**
     * Counterpart of ErrorManager for the info panel. Here isInfo only updates the info text and
     * icon, while isError and isDone change the layout's state.
     */
    inner class InfoManager {

        fun isError(@StringRes messageId: Int? = null) {
            isError(messageId?.let {context.getString(it)})
        }
        /**
         * Inside with, the String overload of the layout's isError is chosen, so this switches to
         * ERROR, notifies the listener and sets the error text.
         */
        fun isError(msg: String? = null) {
            infoViewBinding.progressBarInfo.visibility = View.GONE
            infoViewBinding.imageViewInfoIcon.visibility = View.VISIBLE
            with(this@ActivityIndicatorFrameLayout) {
                isError(msg)
            }
        }

        fun isInfo(@StringRes messageId: Int? = null) {
            isInfo(messageId?.let {context.getString(it)})
        }
        fun isInfo(msg: String? = null) {
            infoViewBinding.progressBarInfo.visibility = View.GONE
            infoViewBinding.imageViewInfoIcon.visibility = View.VISIBLE
            infoViewBinding.textViewInfo.text = msg
        }

        /**
         * Shows the info spinner in place of the icon and keeps the INFO state and its text.
         */
        fun isLoading() {
            infoViewBinding.progressBarInfo.visibility = View.VISIBLE
            infoViewBinding.imageViewInfoIcon.visibility = View.GONE
        }

        /**
         * Resets the info icon so a later INFO state does not show a leftover spinner, then hides
         * every panel through the layout's isDone.
         */
        fun isDone() {
            infoViewBinding.progressBarInfo.visibility = View.GONE
            infoViewBinding.imageViewInfoIcon.visibility = View.VISIBLE
            with(this@ActivityIndicatorFrameLayout) {
                isDone()
            }
        }


    }

    /**
     * switchStateMode is the only place that writes the state.
     */
    enum class StateMode {
        LOADING, ERROR, INFO, DONE
    }

    /**
     * onStateInfo has an empty default body, so implementers have to override only the other three
     * callbacks.
     */
    interface OnStateListener {
        fun onStateLoading()
        fun onStateDone()
        fun onStateError()
        fun onStateInfo() {}
    }

    // CONFIGURATION CLASSES
    sealed class LoadingConfig {
        /**
         * Matched by type in setLoadingView; color is a colour int passed to the spinner's colour
         * filter.
         */
        data class WithProgress(var color: Int) : LoadingConfig()

    }

    sealed class ErrorConfig {
        data class WithProgress(var color: Int) : ErrorConfig()
        /**
         * title becomes the button text, and closure receives the error manager each time the
         * button is tapped.
         */
        data class WithErrorButton(var title: String, var closure: ((ErrorManager) -> Unit)? = null) :
            ErrorConfig()

    }

    sealed class InfoConfig {
        /**
         * title becomes the info button text, and closure receives the info manager each time the
         * button is tapped.
         */
        data class WithInfoButton(var title: String, var closure: ((InfoManager) -> Unit)? = null) :
            InfoConfig()
    }
}
