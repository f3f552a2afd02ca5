/*
 * Robolectric tests drive the documents section of MainActivity against a StubServer: browsing
 * folders and breadcrumbs, search, error and offline states, the options sheet's share, copy,
 * delete and download actions, the preview and the details screen. The private helpers wrap each
 * navigation step. documents() opens the section through the sections menu. rows(), row() and
 * crumbs() read the lists after laying them out, and options() opens a row's sheet. atServer()
 * changes the server directly, so the app then acts on data it showed earlier. Each test gets a
 * new server from freshServer() because several tests delete or rename seeded documents.
 */
package start.jobs

import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.main.activity.MainActivity
import com.branelor.materials.documents.ui.DocumentDetailsFragment
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.minidokaid.R
import com.branelor.stub.StubServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import organizations.SectionType
import start.AppTest

/**
 * The Robolectric runner supplies the shadows used below: the main looper, the activity's started
 * intents, toasts and the DownloadManager.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentsJobsTest : AppTest() {

    /** Each test starts from the seeded data (some change the server's documents). */
    @Before
    fun freshServer() {
        // The old server is shut down before a new one replaces it, and the property gets the
        // address that start() returns; this has to happen before the test calls launch().
        server.shutdown()
        server = StubServer()
        System.setProperty("minidokaid.base_url", server.start())
    }

    /**
     * The documents section's screen with its rows, opened by a tap on "Documents" in the sections menu; a late second
     * selection may open it anew, so the last one.
     */
    private fun MainActivity.documents(): DocumentsFragment {
        // A school subscription comes before the menu tap, as it also does in the offline test
        // before openSection.
        subscribeToFirstSchool()
        findViewById<View>(R.id.menuButton)!!.performClick()
        // The menu's RecyclerView exists only once the menu fragment's view is created, so the
        // lookup below waits for that view.
        idleUntil { supportFragmentManager.findFragmentByTag("SectionsMenuFragment")?.view != null }
        val menu = supportFragmentManager.findFragmentByTag("SectionsMenuFragment")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Each call lays the menu out again and runs each child's pending bindings, so titleText
        // holds the bound title rather than a stale one; it returns null until a "Documents" row
        // exists.
        fun row() = (menu.layOut() as RecyclerView).children.firstOrNull {
            DataBindingUtil.getBinding<ViewDataBinding>(it)!!.executePendingBindings()
            it.findViewById<TextView>(R.id.titleText)!!.text == "Documents"
        }
        idleUntil { row() != null }
        row()!!.performClick()
        // About a second of idling the main looper with short sleeps lets work that finishes off
        // the main thread post its results, including a late second opening of the section; the
        // check after it then catches the final screen with rows.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        idleUntil { (screen as? DocumentsFragment)?.takeIf { it.view != null }?.rows()?.isNotEmpty() == true }
        return screen as DocumentsFragment
    }

    /**
     * The list is laid out before the names are read, so a row() call that follows finds view
     * holders for the listed names; the names come back in adapter order, which the tests compare
     * exactly.
     */
    private fun DocumentsFragment.rows(): List<String> {
        binding.recyclerView.layOut()
        return adapter.currentList.map { it.name }
    }

    private fun DocumentsFragment.row(name: String): View {
        val list = binding.recyclerView.layOut() as RecyclerView
        // A name that isn't listed gives index -1, which has no view holder, so the !! throws and
        // the test fails at this point.
        return list.findViewHolderForAdapterPosition(adapter.currentList.indexOfFirst { it.name == name })!!.itemView
    }

    private fun DocumentsFragment.crumbs(): List<String> {
        val crumbs = binding.breadcrumb.layOut() as RecyclerView
        // Only the breadcrumb's laid-out children are read; in the tests the root crumb's text is
        // empty and each later crumb reads "> " plus the folder name.
        return (0 until crumbs.childCount).map { (crumbs.getChildAt(it) as TextView).text.toString() }
    }

    /**
     * The reified type lets the cast be checked at run time, so the call waits until the current
     * screen is a T whose view exists.
     */
    private inline fun <reified T : Fragment> MainActivity.shows(): T {
        idleUntil { (screen as? T)?.view != null }
        return screen as T
    }

    /** The options sheet of a row, opened with the row's options button. */
    private fun DocumentsFragment.options(name: String): View {
        row(name).findViewById<View>(R.id.optionsButton)!!.performClick()
        // The sheet is a child fragment of the documents screen, found by its tag once its view
        // exists.
        idleUntil { childFragmentManager.findFragmentByTag("DocumentsBottomSheetDialog")?.view != null }
        return childFragmentManager.findFragmentByTag("DocumentsBottomSheetDialog")!!.requireView()
    }

    /**
     * The binding's pending changes applied, as the next frame of a shown window does (the window is
     * never shown here, so data bindings that wait for it are run by hand).
     */
    private fun ViewDataBinding.boundAgain(): View = root.also { executePendingBindings() }

    /** A change made at the server by someone else (another user's edit or delete). */
    private fun atServer(method: String, path: String, json: String? = null) {
        // The request carries a JSON body only when json is given, so DELETE goes out with a null
        // body; execute() runs synchronously and close() releases the response.
        OkHttpClient().newCall(Request.Builder().url(server.url(path))
            .method(method, json?.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    @Test
    fun browseOpensFoldersWithTheirCrumbsGoesBackToTheParentAndBackAtTheRootLeaves() {
        // The root lists five entries in this order, with folders first in the seeded data.
        val activity = launch()
        val documents = activity.documents()
        assertEquals(listOf("Handbooks", "Empty folder", "School calendar.pdf", "Welcome video.mp4", "Anthem.mp3"), documents.rows())

        // Opening a folder replaces the rows with its contents; the nested "Old" folder adds a
        // third crumb.
        documents.row("Handbooks").performClick()
        idleUntil { documents.rows().size == 3 }
        assertEquals(listOf("Old", "Student handbook.pdf", "Parent handbook.pdf"), documents.rows())
        documents.row("Old").performClick()
        idleUntil { documents.rows() == listOf("Handbook 2020.pdf") }
        assertEquals(listOf("", "> Handbooks", "> Old"), documents.crumbs())

        // Back through the dispatcher goes up one level, so the crumbs shrink from three to two.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { documents.rows().size == 3 }
        assertEquals(listOf("", "> Handbooks"), documents.crumbs())
        (documents.binding.breadcrumb.layOut() as RecyclerView).getChildAt(0).performClick()
        // A tap on the first (root) crumb jumps straight back to the five root rows and leaves one
        // crumb.
        idleUntil { documents.rows().size == 5 }
        assertEquals(1, documents.crumbs().size)

        // The back key at a section's root: MainActivity switches to the school's home section.
        activity.onBackPressed()
        // idleUntil's result is asserted, so the test fails if the screen never changes.
        assertTrue(idleUntil { activity.screen !is DocumentsFragment })
    }

    @Test
    fun searchWithinAFolderListsItsMatchesAndClosingItGoesBack() {
        val activity = launch()
        val documents = activity.documents()
        documents.row("Handbooks").performClick()
        idleUntil { documents.rows().size == 3 }

        // The search runs inside Handbooks yet also finds "Handbook 2020.pdf" from its subfolder
        // Old; the order of matches isn't checked, hence the set.
        documents.searchItem.expandActionView()
        documents.searchView.setQuery("handbook", true)
        idleUntil { "Handbook 2020.pdf" in documents.rows() }
        assertEquals(setOf("Student handbook.pdf", "Parent handbook.pdf", "Handbook 2020.pdf"), documents.rows().toSet())

        // Collapsing the search brings back the folder's own listing, with "Old" first again.
        documents.searchItem.collapseActionView()
        idleUntil { "Old" in documents.rows() }
        assertEquals(listOf("Old", "Student handbook.pdf", "Parent handbook.pdf"), documents.rows())

        // Back with the search open closes the search only: the folder stays.
        documents.searchItem.expandActionView()
        documents.searchView.setQuery("handbook", true)
        idleUntil { "Handbook 2020.pdf" in documents.rows() }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { "Old" in documents.rows() }
        assertEquals(listOf("Old", "Student handbook.pdf", "Parent handbook.pdf"), documents.rows())
        // The same fragment instance is still the screen, so back only closed the search.
        assertTrue(activity.screen === documents)
    }

    @Test
    fun aFolderGoneFromTheServerGivesTheErrorSnackbar() {
        val activity = launch()
        val documents = activity.documents()
        // Folder 4 is deleted after the root list has loaded, so its row is still there to tap.
        atServer("DELETE", "/documents/folders/4")
        documents.row("Empty folder").performClick()
        idleUntil { activity.snackbar() != null }
        assertEquals(activity.getString(R.string.cant_load_now), activity.snackbar())
        // The failed open leaves the five root rows in place.
        assertEquals(5, documents.rows().size)
    }

    @Test
    fun offlineTheRootGivesTheEmptyStateAndItsRetry() {
        val activity = launch()
        activity.subscribeToFirstSchool()
        // With the server down before the section opens, openSection is used, because documents()
        // would wait for rows that never come.
        server.shutdown()
        try {
            val documents = activity.openSection(SectionType.DOCUMENTS) as DocumentsFragment
            // Each poll runs the pending bindings first, since the empty state is shown through
            // data binding.
            assertTrue(idleUntil { documents.binding.boundAgain(); documents.binding.emptyText.visibility == View.VISIBLE })
            assertEquals(View.VISIBLE, documents.binding.button.visibility)
            assertEquals(activity.getString(R.string.cant_load_now), documents.binding.emptyText.text.toString())
            // The retry runs while the server is still down and ends with the no_documents_error
            // text.
            documents.binding.button.performClick()
            idleUntil { documents.binding.emptyText.text.toString() == activity.getString(R.string.no_documents_error) }
            assertEquals(activity.getString(R.string.no_documents_error), documents.binding.emptyText.text.toString())
        } finally {
            // A new server is started and pointed to even if an assertion above fails.
            server = StubServer()
            System.setProperty("minidokaid.base_url", server.start())
        }
    }

    @Test
    fun optionsSheetOfAFileSharesAndCopiesItsLink() {
        val activity = launch()
        val sheet = activity.documents().options("School calendar.pdf")
        // The link checked by both actions below is the stub's content URL for file 101, the
        // calendar.
        val url = server.url("/documents/content/101")
        // A file's sheet hides only the folder delete; the five file actions stay visible.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.deleteFolderButton)!!.visibility)
        for (id in listOf(R.id.editButton, R.id.deleteButton, R.id.downloadButton, R.id.shareButton, R.id.copyLinkButton))
            assertEquals(View.VISIBLE, sheet.findViewById<View>(id)!!.visibility)

        sheet.findViewById<View>(R.id.shareButton)!!.performClick()
        // Share starts a chooser whose wrapped intent carries the link as EXTRA_TEXT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(url, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))

        sheet.findViewById<View>(R.id.copyLinkButton)!!.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the link in the clipboard's first item and confirms it with the copy_link
        // toast.
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.copy_link), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFoldersOptionsSheetOffersNoFileActionsAndItsDeleteRemovesItAtTheServer() {
        val activity = launch()
        val documents = activity.documents()
        val sheet = documents.options("Empty folder")
        // The two lists pair up by position: the three file-only actions are hidden for a folder,
        // while folder delete, share and copy link stay visible.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE),
            listOf(R.id.editButton, R.id.deleteButton, R.id.downloadButton, R.id.deleteFolderButton, R.id.shareButton, R.id.copyLinkButton)
                .map { sheet.findViewById<View>(it)!!.visibility })
        sheet.findViewById<View>(R.id.deleteFolderButton)!!.performClick()
        // The wait covers both the row's removal and the snackbar, since the assertions need both.
        idleUntil { "Empty folder" !in documents.rows() && activity.snackbar() != null }
        assertEquals(listOf("Handbooks", "School calendar.pdf", "Welcome video.mp4", "Anthem.mp3"), documents.rows())
        assertEquals(activity.getString(R.string.successful_delete_document, activity.getString(R.string.document_folder), "Empty folder"),
            activity.snackbar())
    }

    @Test
    fun downloadHandsTheFileToTheDownloadManagerAndTheNoticeFollows() {
        // The rename happens before launch, so the list shows the new name; its ":" becomes "_" in
        // the download title, "Term 1: calendar.pdf" giving "Term 1_ calendar.pdf".
        atServer("PUT", "/documents/files/101", """{"name": "Term 1: calendar.pdf"}""")
        val activity = launch()
        val documents = activity.documents()
        documents.options("Term 1: calendar.pdf").findViewById<View>(R.id.downloadButton)!!.performClick()
        idleUntil { documents.childFragmentManager.findFragmentByTag("DownloadFileDialog") != null }

        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The enqueued request's id is found by trying ids 0 to 3; first() throws if none of them
        // has a request.
        val id = (0L..3L).first { downloads.getRequest(it) != null }
        val request = shadowOf(downloads.getRequest(id))
        assertEquals(server.url("/documents/content/101"), request.uri.toString())
        assertEquals("Term 1_ calendar.pdf", request.title.toString())

        // The request is marked successful before the completion broadcast carries its id, and the
        // notice is the success_file_download toast.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL)
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.success_file_download), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun previewPlaysAVideoAndShowsADocumentPageWithTheDownloadButtonOnABrokenLink() {
        val activity = launch()
        val documents = activity.documents()
        // A video row opens the preview with its videoView shown and mediaViews hidden.
        documents.row("Welcome video.mp4").performClick()
        val video = activity.shows<DocumentPreviewFragment>().binding
        assertEquals(View.VISIBLE, video.videoView.visibility)
        assertEquals(View.GONE, video.mediaViews.visibility)

        activity.onBackPressedDispatcher.onBackPressed()
        activity.shows<DocumentsFragment>().row("School calendar.pdf").performClick()
        // The wait for videoView to be GONE makes sure the binding read next belongs to the
        // document preview, not the earlier video one.
        idleUntil { (activity.screen as? DocumentPreviewFragment)?.binding?.videoView?.visibility == View.GONE }
        val page = activity.shows<DocumentPreviewFragment>().binding
        assertEquals(View.VISIBLE, page.mediaViews.visibility)
        // A tap on the toolbar, before any menu action, downloads the previewed document.
        page.toolbar.performClick()
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The toolbar tap enqueued one request, for file 101's content URL.
        assertEquals(server.url("/documents/content/101"), shadowOf(downloads.getRequest((0L..3L).first { downloads.getRequest(it) != null })).uri.toString())
        // The WebView client's error callback is called directly with a host lookup error on the
        // main frame.
        page.webViewClient!!.onReceivedError(page.mediaViews, object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(server.url("/documents/content/101"))
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription(): CharSequence = "host not found"
        })
        // The error hides the page and shows the download button, and a snackbar reports the
        // broken link.
        assertEquals(View.GONE, page.mediaViews.visibility)
        assertEquals(View.VISIBLE, page.btnDownloadError.visibility)
        idleUntil { activity.snackbar() != null }
        assertEquals(activity.getString(R.string.error_broken_link), activity.snackbar())
        page.btnDownloadError.performClick()
        // The error button adds a second request; the last one also points at file 101's content.
        assertEquals(2, (0L..3L).count { downloads.getRequest(it) != null })
        assertEquals(server.url("/documents/content/101"), shadowOf(downloads.getRequest((0L..3L).last { downloads.getRequest(it) != null })).uri.toString())
    }

    /** A row's preview, then Edit in its options sheet (the toolbar's "more"): the details screen. */
    private fun MainActivity.detailsOf(name: String, beforeEdit: () -> Unit = {}): DocumentDetailsFragment {
        // The row's tap opens its preview; beforeEdit runs once the sheet is up and before Edit is
        // tapped, so a test can change the server between the two.
        documents().row(name).performClick()
        val preview = shows<DocumentPreviewFragment>()
        // The toolbar's "more" item opens the sheet as a child of the preview, not of the
        // documents screen.
        preview.binding.toolbar.menu.performIdentifierAction(R.id.menu_more, 0)
        idleUntil { preview.childFragmentManager.findFragmentByTag("DocumentsBottomSheetDialog")?.view != null }
        beforeEdit()
        (preview.childFragmentManager.findFragmentByTag("DocumentsBottomSheetDialog") as DocumentsBottomSheetDialog)
            .requireView().findViewById<View>(R.id.editButton)!!.performClick()
        return shows<DocumentDetailsFragment>()
    }

    @Test
    fun editInThePreviewsOptionsOpensTheDocumentsDetails() {
        val details = launch().detailsOf("School calendar.pdf")
        // The name is filled in only after the details load, so the wait runs the pending bindings
        // on each poll.
        idleUntil { details.binding.boundAgain().findViewById<TextView>(R.id.nameText)!!.text.isNotEmpty() }
        assertEquals("School calendar.pdf", details.binding.nameText.text.toString())
        assertEquals("School Office", details.binding.ownerNameText.text.toString())
    }

    @Test
    fun detailsOfADocumentGoneFromTheServerShowTheError() {
        // The file is deleted just before Edit, so the details load fails and show
        // no_documents_error in errorText.
        val details = launch().detailsOf("School calendar.pdf") { atServer("DELETE", "/documents/files/101") }
        idleUntil { details.binding.boundAgain().findViewById<View>(R.id.errorText)!!.visibility == View.VISIBLE }
        assertEquals(details.getString(R.string.no_documents_error), details.binding.errorText.text.toString())
    }

    @Test
    fun editInAFilesOptionsSheetOpensItsDetails() {
        val activity = launch()
        // Edit here comes straight from the list's sheet, without the preview.
        activity.documents().options("School calendar.pdf").findViewById<View>(R.id.editButton)!!.performClick()
        val details = activity.shows<DocumentDetailsFragment>()
        idleUntil { details.binding.boundAgain().findViewById<TextView>(R.id.nameText)!!.text.isNotEmpty() }
        assertEquals("School calendar.pdf", details.binding.nameText.text.toString())
    }

    @Test
    fun deletingAFileAlreadyGoneFromTheServerSaysItCouldNotBeDeleted() {
        val activity = launch()
        val sheet = activity.documents().options("School calendar.pdf")
        // The file is deleted after its sheet opened, so Delete targets a file the server no
        // longer has and gives error_delete_document with the file kind and name.
        atServer("DELETE", "/documents/files/101")
        sheet.findViewById<View>(R.id.deleteButton)!!.performClick()
        idleUntil { activity.snackbar() != null }
        assertEquals(activity.getString(R.string.error_delete_document, activity.getString(R.string.document_file), "School calendar.pdf"),
            activity.snackbar())
    }
}
