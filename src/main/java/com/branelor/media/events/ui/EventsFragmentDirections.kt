package com.branelor.media.events.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.minidokaid.R

/** The navigation actions of the events screen. */
class EventsFragmentDirections private constructor() {

    private class ActionEventsFragmentToTextFeedFragment(
        override val arguments: Bundle,
    ) : NavDirections {
        override val actionId: Int = R.id.action_eventsFragment_to_textFeedFragment
    }

    companion object {
        /** The text screen (a day without events), with its arguments from [TextFeed.toBundle]. */
        fun actionEventsFragmentToTextFeedFragment(arguments: Bundle): NavDirections =
            ActionEventsFragmentToTextFeedFragment(arguments)
    }
}
