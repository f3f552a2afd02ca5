/*
 * Checks the media sections' repositories (live feed, home feed, athletics, pages and
 * notifications) against data seeded in the stub server, all through one Retrofit with Gson. Each
 * test calls a repository, unwraps the result with success and compares ids, titles, item types
 * and links with the seed.
 */
package feeddata

import android.app.Application
import app.livefeed.LiveFeedItem
import athletics.AthleticsRemoteSource
import athletics.AthleticsService
import athleticsdata.AthleticsRepository
import athleticsevents.EventMapper
import athleticsmapping.AthleticsMapper
import com.branelor.data.Resource
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.stub.StubServer
import feedapi.LiveFeedApi
import feedcommon.LiveFeedMapper
import homeapi.HomeApi
import homefeed.HomeFeedRepository
import homemapper.HomeMapper
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import notificationsdata.NotificationsApi
import notificationsdata.NotificationsRepository
import notificationsmapping.NotificationsMapper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pages.PagesApi
import pages.PagesNetworkResource
import pages.PagesRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The media sections' repositories against the stub server's seeded sections. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaSectionsRepositoriesTest {
    private val server = StubServer()
    private val retrofit: Retrofit = Retrofit.Builder().baseUrl(server.start()).client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create()).build()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Casts to ResourceSuccess, so an error or loading result fails the test with a
     * ClassCastException.
     */
    private fun <T> success(resource: Resource<T>): T = (resource as Resource.ResourceSuccess).data

    @Test
    fun liveFeedPagesAreFilteredAndLinked() = runBlocking {
        val repository = LiveFeedRepository(retrofit.create(LiveFeedApi::class.java), LiveFeedMapper())
        // One item per request: page 1 holds 2001 in category 411 and points on to page 2, whose
        // item is 2003.
        val clubs = success(repository.getLiveFeedPage(41, 411, 1, 1))
        assertEquals(listOf(2001L), clubs.items.map { it.id })
        assertEquals(411L, clubs.items.single().categoryId)
        assertEquals(2, clubs.nextPage)
        assertEquals(listOf(2003L), success(repository.getLiveFeedPage(41, 411, 2, 1)).items.map { it.id })
        // An unknown first argument gives an error, not an empty page.
        assertTrue(repository.getLiveFeedPage(99, null, 1, 10) is Resource.ErrorResource)
    }

    @Test
    fun homeFeedSplitsArticlesAndPosts() = runBlocking {
        val repository = HomeFeedRepository(retrofit.create(HomeApi::class.java), HomeMapper())
        // Before sectionId is set the feed ends with code -1; once it returns 11 the feed ends in
        // success.
        assertEquals(-1, repository.feed.last().code)
        repository.sectionId = { 11 }
        val feed = success(repository.feed.last())
        // The combined list keeps both item types mixed in order: a news item, a post, then a news
        // item.
        assertEquals(listOf(NewsUI::class, LiveFeedItem::class, NewsUI::class), feed.combinedList.map { it::class })
        assertEquals(3, feed.eventsList.size)
        assertEquals("https://example.invalid/p/school-1.png", feed.profile.imageUrl)
    }

    @Test
    fun athleticsScheduleFiltersByTeamAndMakesCalendarGames() = runBlocking {
        val repository = AthleticsRepository(
            AthleticsRemoteSource(retrofit.create(AthleticsService::class.java), AthleticsMapper()), EventMapper())
        // Team 422 keeps events 3002 and 3003; the empty team list at the end keeps all three.
        val soccer = success(repository.athletics(42, listOf(422L)).last())
        assertEquals(listOf(3002L, 3003L), soccer.events.map { it.id })
        val game = repository.toGame(soccer.events[1])
        assertTrue(game.isVersus)
        assertEquals("2027-01-09 15:00:00", game.startDate)
        assertEquals(3, success(repository.athletics(42, emptyList()).last()).events.size)
    }

    @Test
    fun pagesAndNotificationsOfTheirSections() = runBlocking {
        // sectionId is set before the network resource reads the pages.
        val pages = PagesRepository(retrofit.create(PagesApi::class.java)).apply { sectionId = 43 }
        assertEquals(listOf("Mission", "Website"), success(PagesNetworkResource(pages).flow.last()).map { it.title })
        val notifications = NotificationsRepository(retrofit.create(NotificationsApi::class.java), NotificationsMapper())
        val page = success(notifications.getNotificationsPage(14, 1, 20))
        // The first notification has no link and the second has one, so both cases are covered.
        assertNull(page.items.first().link)
        assertEquals("https://example.invalid/pictures", page.items[1].link)
    }
}
