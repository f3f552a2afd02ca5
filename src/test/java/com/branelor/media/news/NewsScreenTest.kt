package com.branelor.media.news

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavAction
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import articles.ArticlesApi
import articles.ArticlesRepository
import com.branelor.media.news.ui.NewsFragment
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.minidokaid.R
import com.branelor.pbis.behavior.BehaviorTestApp
import com.branelor.rooms.streams.ui.RecordingNavigator
import com.branelor.stub.StubServer
import interceptor.SectionPathInterceptor
import news.NewsViewModel
import newsmapper.ArticleMapper
import okhttp3.OkHttpClient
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

/** The news section's articles from the stub server; a tap opens the article's details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BehaviorTestApp::class)
class NewsScreenTest {
    private val server = StubServer()

    @After
    fun tearDown() = server.shutdown()

    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun articlesOfTheSectionShowAndOneOpens() {
        val app = ApplicationProvider.getApplicationContext<BehaviorTestApp>()
        val section = SectionPathInterceptor().apply { currentSectionId = 12 }
        val retrofit = Retrofit.Builder().baseUrl(server.start())
            .client(OkHttpClient.Builder().addInterceptor(section).build())
            .addConverterFactory(GsonConverterFactory.create()).build()
        app.factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                NewsViewModel(ArticlesRepository(retrofit.create(ArticlesApi::class.java), ArticleMapper())) as T
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val screen = NewsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val navigator = RecordingNavigator()
        val nav = NavHostController(activity).apply {
            navigatorProvider.addNavigator(navigator)
            val graph = NavGraph(navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply { id = 100 }
            graph.addDestination(NavDestination(navigator).apply {
                id = 99
                putAction(R.id.action_newsFragment_to_newsDetailsDialogFragment, NavAction(101))
            })
            graph.addDestination(NavDestination(navigator).apply { id = 101 })
            graph.setStartDestination(99)
            setGraph(graph, null)
        }
        Navigation.setViewNavController(screen.requireView(), nav)
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        idleUntil { list.adapter?.itemCount == 3 }
        assertEquals(3, list.adapter!!.itemCount)

        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val (destination, args) = navigator.visited.last()
        assertEquals(101, destination)
        assertEquals("Robotics team goes to state", (args?.getSerializable("newsArticle") as NewsUI).title)

        // Picking a category reloads the list with only that category's articles.
        screen.newsViewModel.newsEditor.selectedId = 2
        screen.newsViewModel.newsEditor.notifyDataSetChanged()
        idleUntil { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
    }
}
