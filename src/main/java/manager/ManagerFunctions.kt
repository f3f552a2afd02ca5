package manager

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.branelor.app.main.activity.MainActivity

/**
 * The app build's identity (SKU, school client and parent organization ids, attached to every
 * analytics event) and the menu button's opening of the overlay menus.
 */
class ManagerFunctions {

    private var sku: String = DEFAULT_SKU
    private var schoolClientId: Int = 0
    private var parentOrgId: Int = 0

    var context: Context? = null
        private set

    /** The screen that was on top when the menu button was last pressed. */
    var lastTrackedScreen: String? = null
        private set

    /** Reads the build's identity; the system properties `minidokaid.sku`, ... override it. */
    fun setUp() {
        sku = System.getProperty("minidokaid.sku") ?: DEFAULT_SKU
        schoolClientId = System.getProperty("minidokaid.school_client_id")?.toIntOrNull() ?: 0
        parentOrgId = System.getProperty("minidokaid.parent_org_id")?.toIntOrNull() ?: 0
    }

    fun getSku(): String = sku

    fun getSchoolClientId(): Int = schoolClientId

    fun getParentOrgId(): Int = parentOrgId

    fun initialize(context: Context) {
        this.context = context
    }

    /**
     * The menu button: the current mode's menu opens over the screen on top (added the first time,
     * shown again when it was hidden).
     */
    fun track(fragmentManager: FragmentManager) {
        lastTrackedScreen = fragmentManager.fragments.lastOrNull { it.isVisible }?.javaClass?.simpleName
        val activity = fragmentManager.fragments.firstOrNull()?.activity as? MainActivity ?: return
        val viewModel = activity.getMainViewModel()
        val menu = fragmentManager.findFragmentByTag(viewModel.menuTag)
        if (menu == null) {
            viewModel.openMenu()
        } else if (menu.isHidden) {
            activity.popFragmentIfPresent()
            fragmentManager.beginTransaction().show(menu).commit()
            viewModel.mutableSelectedTab.value = viewModel.menuTag
        }
    }

    companion object {
        const val DEFAULT_SKU = "minidokaid"
    }
}
