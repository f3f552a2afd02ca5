package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.app.home.ui.HomeFragment

/** Pull to refresh on the home screen loads the home feed again. */
class RefreshHandler(private val fragment: HomeFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.homeViewModel.refreshEvent.value = Unit
    }
}
