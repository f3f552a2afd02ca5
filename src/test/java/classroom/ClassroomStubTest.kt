/*
 * Runs classroom data sources, repositories and a view model against the stub server through one
 * Retrofit instance. Its OkHttp interceptor replaces `[class_id]` in every request URL with the
 * current classId, so a test can switch class by changing the field before a call. Paging data
 * sources are driven through loadInitial, which captures the callback's data and page keys after
 * idling the main looper. Flow-based repositories are collected to the end and their last Resource
 * is checked.
 */
package classroom

import android.os.Looper
import androidx.paging.PageKeyedDataSource
import app.api.SubmitAssignmentAPI
import app.submission.history.AssignmentSubmissionViewModel
import app.submission.history.SubmissionMapper
import attachments.AttachmentsDataMapper
import app.data.ApiDataSource
import assessment.AssessmentApi
import assignments.AssignmentsAPI
import behaviorapi.BehaviorApi
import behaviorapi.BehaviorSectionApi
import behaviordata.BehaviorDetailsRepository
import behaviordata.BehaviorRepository
import behaviordata.BehaviorStatusRepository
import ce.ApiService
import com.branelor.data.Resource
import com.branelor.data.repository.SubmissionNetworkResource
import com.branelor.data.repository.SubmitAssignmentRepository
import com.branelor.stub.StubServer
import datasource.AssignmentsPageNetworkState
import datasource.NetworkStatus
import datasource.StreamsDataSource
import events.EventType
import items.AttachmentItem
import items.ClassworkItem
import items.StreamTab
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.StreamRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The class space's data jobs against the stub server: the stream's pages and tabs, post
 * translation, classwork filters, turning an assignment in and reading it back with its history,
 * graded results, class info and behaviour. The `[class_id]` of the rooms calls is filled with
 * [classId], as the app's rooms interceptor does with the current class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClassroomStubTest {
    private val server = StubServer()
    /**
     * A var so a test can point later requests at another class, since the interceptor reads it on
     * each request.
     */
    private var classId = "lms:class:301"
    private lateinit var retrofit: Retrofit

    @Before
    fun setUp() {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.toString().replace("%5Bclass_id%5D", classId).replace("[class_id]", classId)
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        retrofit = Retrofit.Builder().baseUrl(server.start()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Calls loadInitial with placeholders off and captures the data and both page keys from
     * whichever onResult overload the source calls. If no callback has run by the time the looper
     * is idle, it returns an empty list with null keys.
     */
    private fun <K : Any, V : Any> loadInitial(source: PageKeyedDataSource<K, V>, size: Int): Triple<List<V>, K?, K?> {
        var result: Triple<List<V>, K?, K?>? = null
        source.loadInitial(PageKeyedDataSource.LoadInitialParams(size, false), object : PageKeyedDataSource.LoadInitialCallback<K, V>() {
            override fun onResult(data: List<V>, position: Int, totalCount: Int, previousPageKey: K?, nextPageKey: K?) {
                result = Triple(data, previousPageKey, nextPageKey)
            }

            override fun onResult(data: List<V>, previousPageKey: K?, nextPageKey: K?) {
                result = Triple(data, previousPageKey, nextPageKey)
            }
        })
        // Delivers results that the source posted to the main looper before the captured value is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return result ?: Triple(emptyList(), null, null)
    }

    @Test
    fun streamPagesItsPostsInThreeKindsAndTheTabsFilterThem() {
        val api = retrofit.create(StreamApi::class.java)
        // With a page size of 2, the first page holds an announcement and then an assignment, and
        // the next key is "2".
        val (first, _, next) = loadInitial(StreamsDataSource(api, StreamTab.ALL_POSTS), 2)
        assertEquals(listOf(AttachmentItem.AnnouncementItem::class, AttachmentItem.AssignmentItem::class), first.map { it::class })
        assertEquals("2", next)
        var rest: List<AttachmentItem> = emptyList()
        // Loading after key "2" returns one remaining post, an assessment.
        StreamsDataSource(api, StreamTab.ALL_POSTS).loadAfter(PageKeyedDataSource.LoadParams("2", 2),
            object : PageKeyedDataSource.LoadCallback<String, AttachmentItem>() {
                override fun onResult(data: List<AttachmentItem>, adjacentPageKey: String?) { rest = data }
            })
        assertEquals("Fractions quiz", (rest.single() as AttachmentItem.AssessmentItem).title)

        val (announcements, _, _) = loadInitial(StreamsDataSource(api, StreamTab.ANNOUNCEMENTS), 20)
        assertEquals("Welcome back! Bring a calculator on Monday.", (announcements.single() as AttachmentItem.AnnouncementItem).body)
        assertEquals(2, loadInitial(StreamsDataSource(api, StreamTab.CLASSWORK), 20).first.size)
    }

    @Test
    fun aStreamOfAnUnknownClassFailsAndIsRetried() {
        // For an unknown class the stub answers 404, which the source reports as FAILED with that
        // code and an empty first page.
        classId = "lms:class:999"
        val source = StreamsDataSource(retrofit.create(StreamApi::class.java), StreamTab.ALL_POSTS)
        assertTrue(loadInitial(source, 20).first.isEmpty())
        assertEquals(NetworkStatus.FAILED, source.networkStatus.value)
        assertEquals(404, source.networkState.value?.code)
        // The class is set back before retry so that the repeated request succeeds, and idling
        // delivers the new status.
        classId = "lms:class:301"
        source.retry()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NetworkStatus.LOADED, source.networkStatus.value)
    }

    @Test
    fun translatingAPostGivesItsTextOrAnError() = runBlocking {
        val repository = StreamRepository(retrofit.create(StreamApi::class.java))
        // toList gathers every emission, the loading one included, so the last element is the
        // final result.
        val done = repository.fetchPostDetails("s-1", "announcement").toList().last()
        assertEquals("¡Bienvenidos! Traigan una calculadora el lunes.", (done as Resource.ResourceSuccess).data?.body)
        val failed = repository.fetchPostDetails("s-404", "announcement").toList().last()
        assertEquals(404, (failed as Resource.ErrorResource).code)
    }

    @Test
    fun turnedInAssignmentIsStoredReadBackAndInItsHistory() = runBlocking {
        val submissions = SubmitAssignmentRepository(retrofit.create(SubmitAssignmentAPI::class.java))
        val assignments = retrofit.create(AssignmentsAPI::class.java)
        val classwork = retrofit.create(StreamApi::class.java)
        // Before turning in, the submitted filter lists only an assessment.
        val submittedBefore = loadInitial(AssignmentsPageNetworkState(classwork, EventType.FILTER_SUBMITTED), 20).first
        assertEquals(listOf(ClassworkItem.Assessment::class), submittedBefore.map { it::class })

        val result = submissions.turnIn(SubmissionData("sub-1", listOf("upload-1"), "My answers"))
        assertTrue(result is Resource.ResourceSuccess)

        val readBack = assignments.getAssignment("a-1").body()!!.submission!!
        assertEquals(true, readBack.turnedIn)
        assertEquals("My answers", readBack.content?.content)
        assertEquals(listOf("upload-1"), readBack.content?.attachments?.map { it.id })
        // After turning in, the submitted list grows to two items.
        assertEquals(2, loadInitial(AssignmentsPageNetworkState(classwork, EventType.FILTER_SUBMITTED), 20).first.size)

        // The history flow's last emission is expected to be a success listing the assigned step
        // and then the turned_in step.
        val history = SubmissionNetworkResource(submissions, "sub-1").flow.toList().last() as Resource.ResourceSuccess
        assertEquals(listOf("assigned", "turned_in"), history.data.histories.map { it.data.status })
        assertEquals("My answers", history.data.histories.last().data.comment)
        // An unknown submission id comes back as an ErrorResource with code 404 rather than as a
        // thrown exception.
        assertEquals(404, (submissions.turnIn(SubmissionData("sub-x", emptyList(), "")) as Resource.ErrorResource).code)
    }

    @Test
    fun gradedResultsAndClassInfo() = runBlocking {
        val results = retrofit.create(AssessmentApi::class.java).fetchStudentResults("q-1").body()!!.results!!
        assertEquals(listOf(2, 0), results.map { it.earnedPoints })

        val info = ApiDataSource(retrofit.create(ApiService::class.java))
        assertEquals("About this class", info.fetchDetails().body()!!.items!!.first().title)
        assertEquals("Teacher", info.fetchSummary().body()!!.teachers!!.single().lastName)

    }
    @Test
    fun submissionHistoryListsEachStepWithItsDateAndTime() {
        val repository = SubmitAssignmentRepository(retrofit.create(SubmitAssignmentAPI::class.java))
        // Turns in first so the history has a turned_in step for the view model to load.
        runBlocking { repository.turnIn(SubmissionData("sub-1", emptyList(), "First try")) }
        val viewModel = AssignmentSubmissionViewModel(repository, SubmissionMapper(AttachmentsDataMapper()))
        // submissionId has to be set before setSubmission, which loads the history for that id.
        viewModel.submissionId = "sub-1"
        viewModel.setSubmission()
        // Runs up to 100 passes at 20 ms, idling the main looper so the view model's LiveData
        // value is delivered.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.mutableSubmissionHistories.value != null) return@repeat
            Thread.sleep(20)
        }
        val items = viewModel.mutableSubmissionHistories.value!!
        assertEquals(listOf("assigned", "turned_in"), items.map { it.data.status })
        assertEquals("First try", items.last().data.comment)
        // Each history label joins its date and time with " at ".
        assertTrue(items.last().label.contains(" at "))
    }
}
