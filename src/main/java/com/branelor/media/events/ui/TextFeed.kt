/*
 * Packs the text screen's title into a navigation Bundle under the screenTitle key and unpacks it
 * again. Builder starts from an empty title.
 */
package com.branelor.media.events.ui

import android.os.Bundle
import androidx.core.os.bundleOf

/** The arguments of the text screen: its title. */
class TextFeed private constructor(
    val screenTitle: String,
) {
    fun toBundle(): Bundle = bundleOf(SCREEN_TITLE to screenTitle)

    class Builder {
        private var screenTitle: String = ""

        fun setScreenTitle(screenTitle: String): Builder = apply { this.screenTitle = screenTitle }

        fun build(): TextFeed = TextFeed(screenTitle)
    }

    companion object {
        const val SCREEN_TITLE = "screenTitle"

        /**
         * A null bundle or a missing key gives an empty title, never null.
         */
        fun fromBundle(bundle: Bundle?): TextFeed = TextFeed(bundle?.getString(SCREEN_TITLE).orEmpty())
    }
}
