package com.branelor.materials.documents

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.data.resource.FlagManager
import app.dao.OrganizationDao
import app.ui.FlagViewModel
import classesmapper.ClassMapper
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.stub.StubServer
import documentdata.DocumentsApi
import documentdata.DocumentsService
import documentrepository.DocumentsRepository
import documents.DocumentsListViewModel
import domain.GetDirectory
import domain.SearchDirectory
import files.DownloadFileManager
import interceptor.ViewStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import mappers.DocumentDetailMapper
import organization.OrganizationRepository
import organizationremote.OrganizationApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import rooms.classes.ClassesApi
import rooms.classes.ClassesRepository
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingTestApp::class)
class DocumentsBrowseTest {

    private val stub = StubServer()
    private val retrofit = Retrofit.Builder().baseUrl(stub.start())
        .addConverterFactory(GsonConverterFactory.create()).build()

    @After
    fun stop() = stub.shutdown()

    private fun waitUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    private fun openDocuments(): DocumentsFragment {
        val app = ApplicationProvider.getApplicationContext<InjectingTestApp>()
        val repository = DocumentsRepository(retrofit.create(DocumentsApi::class.java), retrofit.create(DocumentsService::class.java))
        val scope = CoroutineScope(Dispatchers.Main)
        // A database stand-in with no schools stored: only the observation is asked for.
        val dao = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OrganizationDao::class.java)) { _, _, _ ->
            flowOf(emptyList<Any>())
        } as OrganizationDao
        val viewModel = DocumentsListViewModel(
            ClassesRepository(ViewStateHolder(), retrofit.create(ClassesApi::class.java), ClassMapper(), scope, FlagManager(app)),
            GetDirectory(repository),
            SearchDirectory(repository),
            OrganizationRepository(retrofit.create(OrganizationApi::class.java), dao, app, scope),
            DocumentDetailMapper(),
        )
        app.inject = { target ->
            if (target is DocumentsFragment) {
                target.viewModel = viewModel
                target.sharedMenuViewModel = FlagViewModel()
                target.mapper = DocumentDetailMapper()
                target.downloadFileManager = DownloadFileManager()
                target.viewModelFactory = object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.newInstance()
                }
            }
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = DocumentsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun browseOpensAFolderAndGoesBackToTheRoot() {
        val fragment = openDocuments()
        waitUntil { fragment.adapter.currentList.size == 5 }
        assertEquals(listOf("Handbooks", "Empty folder", "School calendar.pdf", "Welcome video.mp4", "Anthem.mp3"),
            fragment.adapter.currentList.map { it.name })

        val recycler = fragment.binding.recyclerView
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { fragment.adapter.currentList.size == 3 }
        assertEquals(listOf("Old", "Student handbook.pdf", "Parent handbook.pdf"), fragment.adapter.currentList.map { it.name })
        assertEquals(2, fragment.viewModel.folderStack.value.size)

        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        waitUntil { fragment.adapter.currentList.size == 5 }
        assertEquals(1, fragment.viewModel.folderStack.value.size)

    }

    @Test
    fun searchWithinAFolderListsTheMatches() {
        val fragment = openDocuments()
        waitUntil { fragment.adapter.currentList.size == 5 }
        documents.SearchQueryListener(fragment).onQueryTextSubmit("handbook")
        waitUntil { fragment.adapter.currentList.size == 3 }
        assertEquals(setOf("Student handbook.pdf", "Parent handbook.pdf", "Handbook 2020.pdf"),
            fragment.adapter.currentList.map { it.name }.toSet())

    }
}
