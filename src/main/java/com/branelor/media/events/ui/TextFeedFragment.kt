/*
 * Shows a fixed no-events message under a toolbar whose title comes from the TextFeed arguments.
 * The toolbar's navigation button goes back.
 */
package com.branelor.media.events.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.branelor.minidokaid.R

/** A screen of text under a title: a day of the events calendar that has no events. */
class TextFeedFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.text_feed_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = view.findViewById<Toolbar>(R.id.textFeedToolbar)!!
        // Without arguments the title is simply empty rather than failing.
        toolbar.title = TextFeed.fromBundle(arguments).screenTitle
        // Popping the back stack returns to the screen that navigated here.
        toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        view.findViewById<TextView>(R.id.textFeedText)!!.setText(R.string.events_no_events_day)
    }
}
