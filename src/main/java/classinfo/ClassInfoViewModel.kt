/*
 * ViewModel that loads the class's detail items and teacher summary from the data source and
 * publishes them as one list of rows, details first and teachers after. It also records which rows
 * the user has seen.
 */
package classinfo

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.data.DataSource
import app.ui.NavigationViewModel
import kotlinx.coroutines.launch

/** The current class's information items and its teachers, in one list. */
class ClassInfoViewModel(private val dataSource: DataSource) : NavigationViewModel() {

    private val mutableClassInfoItems = MutableLiveData<List<ClassInfoItem>>()
    val classInfoItems: LiveData<List<ClassInfoItem>> = mutableClassInfoItems

    /**
     * Insertion-ordered set: a row reported twice is kept once, in the order it was first seen.
     */
    private val viewed = linkedSetOf<String>()

    /** The ids of the rows the user has seen. */
    val viewedPosts: Set<String> get() = viewed

    /**
     * Loading starts as soon as the ViewModel is created. Calling load again refreshes the data
     * and replaces the whole list.
     */
    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // The two requests run one after the other. A thrown error or an unsuccessful response
            // becomes null, which adds no rows instead of failing the whole load.
            val details = try { dataSource.fetchDetails().takeIf { it.isSuccessful }?.body() } catch (e: Exception) { null }
            val teachers = try { dataSource.fetchSummary().takeIf { it.isSuccessful }?.body() } catch (e: Exception) { null }
            mutableClassInfoItems.value =
                details?.items.orEmpty().map { ClassInfoItem(it.id.orEmpty(), it.title.orEmpty(), it.content.orEmpty()) } +
                    teachers?.teachers.orEmpty().map {
                        // A teacher row's id falls back from userId to id. Its title is first and
                        // last name trimmed, so a missing name leaves no stray space, and its text
                        // is always TEACHER.
                        ClassInfoItem(it.userId ?: it.id.orEmpty(), "${it.firstName.orEmpty()} ${it.lastName.orEmpty()}".trim(), TEACHER)
                    }
        }
    }

    fun <T> basePostView(parentView: View, posts: List<T>, recyclerView: RecyclerView, postViewed: (T) -> Unit) =
        PostViewTracker.track(parentView, posts, recyclerView, postViewed)

    fun postViewed(item: ClassInfoItem) {
        viewed += item.id
    }

    companion object {
        const val TEACHER = "Teacher"
    }
}
