/*
 * Adds a menu fragment to MainActivity whenever the observed data changes and ignores the value:
 * kind 0 adds ClassesMenuFragment and every other kind adds SectionsMenuFragment, each only if
 * absent.
 */
package app.callbacks

import androidx.lifecycle.Observer
import com.branelor.app.tallera.ClassesMenuFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.main.menu.sections.SectionsMenuFragment

class MainSectionsObserver(private val activity: MainActivity, val kind: Int): Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                activity.addFragmentIfAbsent(ClassesMenuFragment())
            }
            else -> {
                activity.addFragmentIfAbsent(SectionsMenuFragment())
            }
        }
    }
}
