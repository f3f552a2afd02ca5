/*
 * Checks the class tab menu's view model against a real classes repository. The published tabs
 * start with streams at position 0. Choosing the messages tab sets the repository's selected tab,
 * moves the current position to that tab's index and emits a back-press event that closes the
 * menu.
 */
package sectionmenu

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import app.data.resource.FlagManager
import classesmapper.ClassMapper
import classesmodel.ClassTabType
import concurrency.AppScope
import concurrency.TaskDispatcher
import interceptor.ViewStateHolder
import network.ApiClients
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory
import rooms.classes.ClassesApi
import rooms.classes.ClassesRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClassSectionMenuViewModelTest {

    @Test
    fun theMenuListsTheClassTabsAndChoosingOneSelectsItAndCloses() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val api = ApiClients.restClient("http://localhost/", GsonConverterFactory.create(), OkHttpClient())
            .create(ClassesApi::class.java)
        val repository = ClassesRepository(ViewStateHolder(), api, ClassMapper(), AppScope(TaskDispatcher()), FlagManager(context))
        val viewModel = ClassSectionMenuViewModel(repository)
        // These LiveData values may be computed only while observed. The no-op observer keeps both
        // active so that value can be read directly.
        val keepActive = Observer<Any?> {}
        viewModel.tabsLiveData.observeForever(keepActive)
        viewModel.currentPositionLiveData.observeForever(keepActive)
        // Runs posted main-looper work so the first tab list and position are delivered before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = viewModel.tabsLiveData.value!!
        assertEquals(ClassTabType.STREAMS, tabs.first().type)
        assertEquals(0, viewModel.currentPositionLiveData.value)

        viewModel.onTabSelected(tabs.first { it.type == ClassTabType.MESSAGES })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ClassTabType.MESSAGES, repository.selectedTab.value.type)
        // The expected position is looked up in the published list rather than fixed, so it
        // follows whatever order the tabs come in.
        assertEquals(tabs.indexOfFirst { it.type == ClassTabType.MESSAGES }, viewModel.currentPositionLiveData.value)
        assertTrue(viewModel.backPressedLiveData.value!!.getContentIfNotHandled() == Unit)
    }
}
