/*
 * Stands in for a navigator: each navigate call appends the destination id and its arguments to
 * visited, in call order, and shows nothing.
 */
package com.branelor.rooms.streams.ui

import android.os.Bundle
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/** Records the destinations navigated to. */
@Navigator.Name("test")
class RecordingNavigator : Navigator<NavDestination>() {
    val visited = mutableListOf<Pair<Int, Bundle?>>()
    override fun createDestination() = NavDestination(this)
    override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?): NavDestination {
        visited += destination.id to args
        return destination
    }
    /**
     * Pops always report success and leave visited unchanged.
     */
    override fun popBackStack() = true
}
