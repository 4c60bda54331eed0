/*
 * A vertical LinearLayout that inflates its own child layout and fills a title and a subtitle text
 * view from the CustomView XML attributes. It has only the XML inflation constructor, and both
 * attributes are required.
 */
package at.torvaria.baselibrary.view.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import at.torvaria.baselibrary.R

class CustomView : LinearLayout {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {

        orientation = VERTICAL
        // With attachToRoot set to true, the inflated views go straight into this layout, so
        // findViewById in init can reach them.
        LayoutInflater.from(context).inflate(R.layout.customview, this, true)

        val styledAttributes = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.CustomView,
            0, 0
        )

        var title: String?
        var subtitle: String?
        try {
            title = styledAttributes.getString(R.styleable.CustomView_customViewTitle)
            subtitle = styledAttributes.getString(R.styleable.CustomView_customViewSubtitle)
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            styledAttributes.recycle()
        }

        // A missing attribute makes inflation fail with a RuntimeException instead of leaving the
        // text empty.
        if (title == null) {
            throw RuntimeException("No title provided")
        }
        if (subtitle == null) {
            throw RuntimeException("No subtitle provided")
        }
        init(title, subtitle)
    }

    private fun init(title: String, subtitle: String) {
        findViewById<TextView>(R.id.customview_textview_title).text = title
        findViewById<TextView>(R.id.customview_textview_subtitle).text = subtitle
    }

}
