package com.branelor.materials.documents

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.branelor.minidokaid.R
import com.branelor.stub.StubServer
import documentdata.DocumentsApi
import documentdata.DocumentsService
import documentrepository.DocumentsRepository
import documents.DocumentDetailsViewModel
import documents.DocumentPreviewFragmentArgs
import documents.domain.GetFileInfoUseCase
import files.DownloadFileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mappers.DocumentDetailMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingTestApp::class)
class DocumentsTest {

    private val stub = StubServer()
    private val retrofit = Retrofit.Builder().baseUrl(stub.start())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val repository = DocumentsRepository(retrofit.create(DocumentsApi::class.java), retrofit.create(DocumentsService::class.java))

    @After
    fun stop() = stub.shutdown()

    @Test
    fun detailsShowTheDocumentFromTheServerAndAnUnknownOneGivesTheError() = runBlocking {
        val viewModel = DocumentDetailsViewModel(GetFileInfoUseCase(repository), DocumentDetailMapper(), Dispatchers.IO)
        viewModel.getDocumentInfo("103")
        val detail = viewModel.documentDetail.value
        assertEquals("Student handbook.pdf", detail.name)
        assertEquals("Pat Principal", detail.owner.name)
        assertEquals("Principal", detail.owner.role)
        assertFalse(viewModel.viewState.value.isError)

        viewModel.getDocumentInfo("999")
        assertTrue(viewModel.viewState.value.isError)
        assertEquals(R.string.no_documents_error, viewModel.viewState.value.label)
    }

    private fun openPreview(document: DocumentOptions, manager: DownloadFileManager = DownloadFileManager()): DocumentPreviewFragment {
        val app = ApplicationProvider.getApplicationContext<InjectingTestApp>()
        app.inject = { target ->
            if (target is DocumentPreviewFragment) {
                target.downloadFileManager = manager
                target.viewModelFactory = object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.newInstance()
                }
            }
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = DocumentPreviewFragment().apply { arguments = DocumentPreviewFragmentArgs(document).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun previewShowsAPageAndOnABrokenLinkTheDownloadButton() {
        val fragment = openPreview(DocumentOptions(101, "School calendar.pdf", stub.url("/documents/content/101"), "application/pdf"))
        val binding = fragment.binding
        assertEquals(View.GONE, binding.videoView.visibility)
        assertEquals(View.VISIBLE, binding.mediaViews.visibility)
        binding.webViewClient!!.onReceivedError(binding.mediaViews, object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(stub.url("/documents/content/101"))
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }, object : WebResourceError() {
            override fun getErrorCode() = ERROR_HOST_LOOKUP
            override fun getDescription(): CharSequence = "host not found"
        })
        assertEquals(View.GONE, binding.mediaViews.visibility)
        assertEquals(View.VISIBLE, binding.btnDownloadError.visibility)
    }

    @Test
    fun previewPlaysAVideoInThePlayer() {
        val fragment = openPreview(DocumentOptions(102, "Welcome video.mp4", stub.url("/documents/content/102"), "video/mp4"))
        assertEquals(View.GONE, fragment.binding.mediaViews.visibility)
        assertEquals(View.GONE, fragment.binding.progressBar.visibility)
        assertEquals(View.VISIBLE, fragment.binding.videoView.visibility)
    }

    @Test
    fun optionsSheetDownloadHandsTheFileToTheDownloadManagerAndTheNoticeFollows() {
        val manager = DownloadFileManager()
        val fragment = openPreview(DocumentOptions(103, "Student: handbook.pdf", stub.url("/documents/content/103"), "application/pdf"), manager)
        fragment.binding.toolbar.menu.performIdentifierAction(R.id.menu_more, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<DocumentsBottomSheetDialog>().single()
        val sheetView = sheet.requireView()
        assertEquals(View.GONE, sheetView.findViewById<View>(R.id.deleteFolderButton)!!.visibility)
        sheetView.findViewById<View>(R.id.downloadButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val downloads = fragment.requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val id = (0L..2L).first { shadowOf(downloads).getRequest(it) != null }
        val request = shadowOf(downloads).getRequest(id)
        assertEquals(stub.url("/documents/content/103"), shadowOf(request).uri.toString())
        assertEquals("Student_ handbook.pdf", shadowOf(request).title.toString())

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL)
        manager.receiver!!.onReceive(fragment.requireContext(), Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        assertEquals(fragment.getString(R.string.success_file_download), ShadowToast.getTextOfLatestToast())
    }
}
