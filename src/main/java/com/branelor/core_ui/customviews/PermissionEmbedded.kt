/*
 * Shows a permission prompt card in one of two layouts, chosen by isSmallDialog. The large layout
 * has a title, subtitle, image and two buttons; the small layout has a short title, image and two
 * buttons. The constructor inflates the layout, reads texts, drawables and the size flag from XML
 * attributes, binds every view and wires the buttons. Accept buttons run the accept callback and
 * then the cancel callback, whose default hides the whole card; deny buttons run only the cancel
 * callback. Both the isSmallDialog setter and setVisibility recompute which set of views is shown.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.branelor.minidokaid.R
import com.google.android.material.card.MaterialCardView

class PermissionEmbedded @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_FLAGS) : MaterialCardView(context, attrs, defStyleAttr) {

    private var titleText: String = ""
    private var subtitleText: String = ""
    private var acceptText: String = ""
    private var denyText: String = ""
    private var largeImageDrawable: Drawable? = null
    private var smallImageDrawable: Drawable? = null

    /**
     * The button handlers read these properties at click time, so callbacks set after construction
     * take effect on the already wired buttons.
     */
    internal var onAcceptClickListener: () -> Unit = {}
    /**
     * Default cancel hides the card. Replacing it through setOnCancelClickListener also removes
     * that hiding after an accept click.
     */
    internal var onCancelClickListener: () -> Unit = { setVisibility(GONE) }

    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView
    private lateinit var titleTextViewSmall: TextView

    private lateinit var acceptButtonView: Button
    private lateinit var denyButtonView: Button
    private lateinit var acceptButtonViewSmall: Button
    private lateinit var denyButtonViewSmall: Button


    private lateinit var smallImageView: ImageView
    private lateinit var largeImageView: ImageView

    fun setOnAcceptClickListener(click: () -> Unit) {
        onAcceptClickListener = click
    }

    fun setOnCancelClickListener(click: () -> Unit) {
        onCancelClickListener = click
    }

    /**
     * Children are toggled only while the card itself is VISIBLE; otherwise the flag is just
     * stored and setVisibility applies it later. An image view shows only when its drawable was
     * supplied, e.g. true with no small drawable leaves both image views gone.
     */
    var isSmallDialog = false
    set(value) {
        if(visibility == VISIBLE) {
            titleTextViewSmall.visibility = if (value) VISIBLE else GONE
            denyButtonViewSmall.visibility = if (value) VISIBLE else GONE
            acceptButtonViewSmall.visibility = if (value) VISIBLE else GONE
            smallImageView.visibility = if (value && smallImageDrawable != null) VISIBLE else GONE
            denyButtonView.visibility = if (!value) VISIBLE else GONE
            acceptButtonView.visibility = if (!value) VISIBLE else GONE
            largeImageView.visibility = if (!value && largeImageDrawable != null) VISIBLE else GONE
            titleTextView.visibility = if (!value) VISIBLE else GONE
            subtitleTextView.visibility = if (!value) VISIBLE else GONE
        }
        // Stored after the toggling, which reads value rather than field; the next setVisibility
        // call then uses the new mode.
        field = value
    }

    /**
     * Calls super first, then sets every child to match the current mode regardless of newValue.
     * Hiding the card therefore leaves the children's own visibility set, and showing it again
     * restores the mode's layout.
     */
    override fun setVisibility(newValue: Int) {
        super.setVisibility(newValue)
        titleTextView.visibility = if (!isSmallDialog) VISIBLE else GONE
        subtitleTextView.visibility = if (!isSmallDialog) VISIBLE else GONE
        denyButtonView.visibility = if (!isSmallDialog) VISIBLE else GONE
        acceptButtonView.visibility = if (!isSmallDialog) VISIBLE else GONE
        largeImageView.visibility = if (!isSmallDialog && largeImageDrawable != null) VISIBLE else GONE

        titleTextViewSmall.visibility = if (isSmallDialog) VISIBLE else GONE
        denyButtonViewSmall.visibility = if (isSmallDialog)  VISIBLE else GONE
        acceptButtonViewSmall.visibility = if (isSmallDialog)  VISIBLE else GONE
        smallImageView.visibility = if (isSmallDialog && smallImageDrawable != null) VISIBLE else GONE
    }

    init {
        // Inflation and attribute reading are skipped in the layout editor preview.
        if (!isInEditMode) {
            inflate(context, R.layout.permission_embeded_dialog, this)
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PermissionEmbedded)

                try {
                    // Attribute indices within R.styleable.PermissionEmbedded
                    titleText = typedArray.getString(6) ?: ""
                    subtitleText = typedArray.getString(5) ?: ""
                    // Kept in a local and applied only at the end, because the property setter
                    // touches views that are not bound yet at this point.
                    val isSmallDialog = typedArray.getBoolean(3, false)
                    largeImageDrawable = typedArray.getDrawable(2)
                    smallImageDrawable = typedArray.getDrawable(4)
                    acceptText = typedArray.getString(0) ?: ""
                    denyText = typedArray.getString(1) ?: ""

                    titleTextView = findViewById(R.id.title_text)!!
                    subtitleTextView = findViewById(R.id.subtitle_text)!!
                    titleTextViewSmall = findViewById(R.id.title_text_small)!!
                    denyButtonViewSmall = findViewById(R.id.deny_small_button)!!
                    acceptButtonViewSmall = findViewById(R.id.accept_small_button)!!
                    denyButtonView = findViewById(R.id.deny_button)!!
                    acceptButtonView = findViewById(R.id.accept_button)!!
                    largeImageView = findViewById(R.id.image_permission_dialog)!!
                    smallImageView = findViewById(R.id.image_permission_dialog_small)!!

                    titleTextView.text = titleText
                    subtitleTextView.text = subtitleText
                    titleTextViewSmall.text = subtitleText
                    denyButtonViewSmall.text = denyText
                    denyButtonViewSmall.setOnClickListener({
                        onCancelClickListener.invoke()
                    })
                    acceptButtonViewSmall.setOnClickListener({
                        onAcceptClickListener.invoke()
                        onCancelClickListener.invoke()
                    })
                    acceptButtonViewSmall.text = acceptText
                    denyButtonView.text = denyText
                    denyButtonView.setOnClickListener {
                        onCancelClickListener.invoke()
                    }
                    acceptButtonView.setOnClickListener {
                        onAcceptClickListener.invoke()
                        onCancelClickListener.invoke()
                    }
                    acceptButtonView.text = acceptText

                    // A missing drawable hides its image view here, and the visibility rules in
                    // the setter and setVisibility keep it hidden.
                    if (largeImageDrawable != null) {
                        largeImageView.setImageDrawable(largeImageDrawable)
                    } else {
                        largeImageView.visibility = GONE
                    }

                    if (smallImageDrawable != null) {
                        smallImageView.setImageDrawable(smallImageDrawable)
                    } else {
                        smallImageView.visibility = GONE
                    }
                    // this. reaches the property past the local of the same name, so the setter
                    // runs and lays out the chosen mode if the card is visible.
                    this.isSmallDialog = isSmallDialog
            } finally {
                // Recycling in finally returns the TypedArray even when a !! lookup above throws.
                typedArray.recycle()
            }
        }
    }

    companion object {
        /**
         * Default style attribute passed to MaterialCardView when the caller gives none.
         */
        const val DEFAULT_FLAGS = 0
    }
}
