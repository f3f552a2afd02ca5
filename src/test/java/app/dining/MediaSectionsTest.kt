/*
 * Reads events, dining and staff data through one Retrofit client pointed at the stub server,
 * whose OkHttp client carries a SectionPathInterceptor. Each test sets currentSectionId on that
 * shared interceptor before building its repository and making calls. The staff test shows the
 * field is read at call time: changing it between calls changes the answer. Each result is taken
 * from the final Resource and cast to ResourceSuccess.
 */
package app.dining

import app.menu.MenuDetailsArgs
import app.provider.DiningRepository
import com.branelor.data.Resource
import com.branelor.stub.StubServer
import dining.DiningAPI
import entities.CalendarEvent
import eventsapi.EventsApi
import eventsmapping.EventMapper
import interceptor.SectionPathInterceptor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import network.ApiClients
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.CalendarRepository
import repository.EventsQuery
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import staff.StaffAPI
import staff.StaffDataSource
import staffdata.StaffRepository
import staffmapping.StaffMapper

/**
 * The events, dining and staff data as the screens' sources read it from the stub server. Run in
 * Robolectric's sandbox: on the plain JVM, coroutines' probe of android.os.Build leaves that class
 * broken for the Robolectric tests after it in the same JVM.
 */
@RunWith(RobolectricTestRunner::class)
class MediaSectionsTest {
    private val server = StubServer()
    private val sections = SectionPathInterceptor()
    /**
     * server.start() runs when JUnit creates the test instance, so each test gets its own server,
     * and tearDown shuts it down.
     */
    private val retrofit: Retrofit = ApiClients.restClient(
        server.start(), GsonConverterFactory.create(), OkHttpClient.Builder().addInterceptor(sections).build(),
    )

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun diningPageCarriesTheSectionLabelAndFollowsTheLocation() = runBlocking {
        sections.currentSectionId = 22
        val factory = DiningDataSourceFactory(DiningRepository(retrofit.create(DiningAPI::class.java), MenuDetailsArgs()))
        factory.diningId = 222
        // create() returns a general data source. The cast gives access to fetchPage and getItems.
        val source = factory.create() as DiningPaginationDataSource
        // The page's flow is collected to the end, and its last state holds the page.
        val states = source.fetchPage(1, 7).toList()

        val page = (states.last() as Resource.ResourceSuccess).data
        assertEquals(listOf("2026-12-16"), source.getItems(page).map { it.date })
        // The subtitle comes through the factory's pagingFlow, with diningId set on the factory
        // before create().
        assertEquals("This institution is an equal opportunity provider.", factory.pagingFlow.first().subtitle)
    }

    @Test
    fun eventDaysOfAYearFollowTheFilter() = runBlocking {
        sections.currentSectionId = 13
        val repository = CalendarRepository(retrofit.create(EventsApi::class.java), EventMapper())

        val all = EventsQuery(repository, emptyList(), 2027).flow.toList().last() as Resource.ResourceSuccess
        // A filter holding one CalendarEvent narrows that year's days to one, while an empty
        // filter list returns every event day of the year asked for.
        val filtered = EventsQuery(repository, listOf(CalendarEvent(131, "Concerts")), 2026).flow.toList().last()
            as Resource.ResourceSuccess
        // the winter break runs into January
        assertEquals(listOf("2027-01-01", "2027-01-02", "2027-01-03", "2027-01-04", "2027-01-12"), all.data.dates)
        assertEquals(listOf("2026-12-18"), filtered.data.dates)
    }

    @Test
    fun staffSearchMatchesNameOrTitleAndAMissingSectionIsAnError() = runBlocking {
        sections.currentSectionId = 15
        val repository = StaffRepository(StaffDataSource(retrofit.create(StaffAPI::class.java)), StaffMapper())

        // The search text matches part of a title here, so exactly one member is found.
        val found = repository.getStaff(1, 20, null, "librar") as Resource.ResourceSuccess
        assertEquals(listOf("Lena Lind"), found.data.members.map { it.name })
        // With section 99 the stub server answers 404, and getStaff returns that code in its error
        // instead of throwing.
        sections.currentSectionId = 99
        assertEquals(404, repository.getStaff(1, 20, null, null).code)
    }
}
