/*
 * Builds its whole view in code from intent extras: a colored FrameLayout holding a ViewPager2 of
 * images, with optional title and position labels on top. onCreate reads every setting from the
 * intent, so newIntent and the navigation destination must use the EXTRA_ keys below. The adapter
 * only loads URLs with Glide, the position label follows the pager through a page-change callback,
 * and the start page is set after the content view.
 */
package com.branelor.media.news.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.menu.sections.ClickHandler
import com.bumptech.glide.Glide

/**
 * Full-screen gallery of images over a tinted background: swipe between them, starting at the
 * image asked for; optionally with the title on top and the position ("2 / 5") at the bottom.
 * Opened with [newIntent] (news cover) or as the navigation graphs' gallery destination
 * (arguments "images" and "position").
 */
class ImageLightboxActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing image array becomes empty, which gives a pager with no pages.
        val images = intent.getStringArrayExtra(EXTRA_IMAGES).orEmpty()
        val textColor = intent.getIntExtra(EXTRA_TEXT_COLOR, android.graphics.Color.WHITE)
        val root = FrameLayout(this).apply { setBackgroundColor(intent.getIntExtra(EXTRA_BACKGROUND, android.graphics.Color.BLACK)) }
        val pager = ViewPager2(this).apply {
            adapter = ImagesAdapter(images, intent.getBooleanExtra(EXTRA_TAP_TO_CLOSE, false))
        }
        root.addView(pager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (intent.getBooleanExtra(EXTRA_SHOW_TITLE, false)) {
            root.addView(TextView(this).apply {
                text = intent.getStringExtra(EXTRA_TITLE)
                setTextColor(textColor)
                setPadding(32, 32, 32, 32)
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        }
        // The counter appears only when there is more than one image, so a single picture shows no
        // "1 / 1".
        if (intent.getBooleanExtra(EXTRA_SHOW_POSITION, false) && images.size > 1) {
            val positionText = TextView(this).apply {
                setTextColor(textColor)
                setPadding(32, 32, 32, 32)
            }
            root.addView(positionText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
            // Registered before setCurrentItem, so the jump to the start page reaches this
            // callback.
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Pages count from 0 and the label counts from 1, so position 4 of 5 images
                    // reads "5 / 5".
                    positionText.text = "${position + 1} / ${images.size}"
                }
            })
        }
        setContentView(root)
        // Clamps the asked index into the pages: 7 with 5 images gives 4, -2 gives 0, and with no
        // images the range is 0..0. Smooth scrolling is off, so the gallery opens on that image
        // without sliding.
        pager.setCurrentItem(intent.getIntExtra(EXTRA_POSITION, 0).coerceIn(0, maxOf(0, images.size - 1)), false)
        // The root also closes the gallery on a tap, for clicks that reach it and not a page above
        // it.
        if (intent.getBooleanExtra(EXTRA_TAP_TO_CLOSE, false)) root.setOnClickListener { finish() }
    }

    /** The pages cover the root, so with [tapToClose] a tap on a picture closes the gallery. */
    private class ImagesAdapter(private val images: Array<out String>, private val tapToClose: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Each page is a full-size ImageView, so one view type and one kind of holder serve every
         * image.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
                // Installed once for each created holder, so recycled pages keep their handler.
                if (tapToClose) setOnClickListener(ClickHandler(5, parent.context))
            }) {}

        override fun getItemCount(): Int = images.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Glide loads the URL at this position into the recycled ImageView and replaces
            // whatever it showed before.
            Glide.with(holder.itemView).load(images[position]).into(holder.itemView as ImageView)
        }
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_BACKGROUND = "background"
        const val EXTRA_IMAGES = "images"
        const val EXTRA_POSITION = "position"
        const val EXTRA_TEXT_COLOR = "text_color"
        const val EXTRA_SHOW_TITLE = "show_title"
        const val EXTRA_SHOW_POSITION = "show_position"
        const val EXTRA_TAP_TO_CLOSE = "tap_to_close"

        /**
         * Sets no EXTRA_POSITION, so a gallery opened this way starts at the first image.
         */
        fun newIntent(
            context: Context,
            title: String?,
            backgroundColor: Int,
            images: Array<String>,
            textColor: Int,
            showTitle: Boolean,
            showPosition: Boolean,
            tapToClose: Boolean
        ): Intent = Intent(context, ImageLightboxActivity::class.java)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_BACKGROUND, backgroundColor)
            .putExtra(EXTRA_IMAGES, images)
            .putExtra(EXTRA_TEXT_COLOR, textColor)
            .putExtra(EXTRA_SHOW_TITLE, showTitle)
            .putExtra(EXTRA_SHOW_POSITION, showPosition)
            .putExtra(EXTRA_TAP_TO_CLOSE, tapToClose)
    }
}
