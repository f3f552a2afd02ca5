/*
 * Drives a class's stream screen. It builds a paged feed of AttachmentItems from the data source
 * factory and wraps it in a Pager whose retry and initial-load hooks also resubscribe to stream
 * badges. It also exposes badge counts, the tab set, the current class (named classes only) and
 * the classes list, which retries paging whenever it is non-empty. onAction routes taps to
 * navigation, the announcement toggle or translatePost. Translation reports Loading, then Success
 * or Error, on a shared flow. postViewed clears a class's stream badge at most once per ViewModel.
 */
package app.stream

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.NavigationViewModel
import classinfo.PostViewTracker
import auth.AuthRepository
import auth.LoginData
import badges.BadgesNotifier
import datasource.NetworkStatus
import datasource.StreamsDataSource
import datasource.StreamsDataSourceFactory
import details.PostDetails
import items.AttachmentItem
import items.StreamTab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import classesmodel.ClassModel
import app.badges.model.BadgeCount
import pager.Pager
import repository.StreamRepository
import app.core.Event as DataState
import app.core.Event
import classwork.ui.AssessmentDirections
import items.ClassworkItem
import com.branelor.data.Resource
import rooms.classes.ClassesRepository

/**
 * authRepository is a plain parameter, read in init and by the currentUser initializer, so it is
 * not kept as a field.
 */
class StreamsViewModel(
    authRepository: AuthRepository,
    private val streamsDataSourceFactory: StreamsDataSourceFactory,
    val classesRepository: ClassesRepository,
    private val streamRepository: StreamRepository,
    private val badgesNotifier: BadgesNotifier
) : NavigationViewModel() {

    /**
     * Read only once, in init, to pick the first selected tab; index 0 gives ALL_POSTS, and
     * changing it later does not update selectedTabLive.
     */
    var tabIndex = 0

    /**
     * A MutableSharedFlow built with no replay, so translation events emitted while nothing
     * collects translateEventFlow are dropped.
     */
    private val translateEvents = MutableSharedFlow<Resource<AttachmentItem>>()
    internal val translateEventFlow = translateEvents.asSharedFlow()

    val pagedStreams: Pager<AttachmentItem>

    val networkStatusLive: MediatorLiveData<BadgeCount>
    /**
     * The same object as networkStatusLive, and it carries badge counts rather than a network
     * status; the Live/State pairs below are aliases in the same way.
     */
    val networkStatusState: MediatorLiveData<BadgeCount>

    val tabIndexLive: MutableLiveData<Int>
    val tabIndexState: MutableLiveData<Int>

    val streamTabs: Array<StreamTab>

    val classesList: LiveData<DataState<ClassModel>>
    val classesStateLive: LiveData<List<ClassModel>>

    val pagedListLive: LiveData<PagedList<AttachmentItem>>
    val networkStateLive: LiveData<Resource<Any>>

    val selectedTabLive: MutableLiveData<StreamTab>
    val selectedTabState: MutableLiveData<StreamTab>
    val authState: StateFlow<LoginData?>

    fun subscribeToBadges() {
        // Reads the current class id when called, so calls from init, retry and initialLoad each
        // subscribe for whichever class is current at that moment.
        val channelId = classesRepository.currentClassStateFlow.value.data.classId
        badgesNotifier.subscribe(channelId, "stream", viewModelScope)
    }

    /**
     * Used with switchMap on sourceLive: each time the factory publishes a new data source,
     * observers move to that source's networkStatus LiveData.
     */
    private class TransformToStreamsData :
        Function<StreamsDataSource, LiveData<NetworkStatus?>> {
        override fun apply(o: StreamsDataSource): LiveData<NetworkStatus?> {
            return o.networkStatus
        }
    }

    /**
     * Same switchMap adaptation, but for the data source's networkState resource.
     */
    private class TransformToStreamsState :
        Function<StreamsDataSource, LiveData<Resource<Any>>> {
        override fun apply(o: StreamsDataSource): LiveData<Resource<Any>> {
            return o.networkState
        }
    }


    init {

        // Pages hold 20 items, and the next load starts 20 items before the end; with placeholders
        // off, the list size equals the number of loaded items.
        val config: PagedList.Config =
            PagedList.Config.Builder()
                .setPrefetchDistance(20)
                .setPageSize(20)
                .setEnablePlaceholders(false)
                .build()

        // retry and initialLoad also resubscribe to badges because the current class may have
        // changed since the last subscription; invalidate only invalidates the factory.
        pagedStreams = Pager(
            LivePagedListBuilder(streamsDataSourceFactory, config).build(),
            streamsDataSourceFactory.sourceLive.switchMap(TransformToStreamsData()::apply),
            streamsDataSourceFactory.sourceLive.switchMap(TransformToStreamsState()::apply), retry = {
                streamsDataSourceFactory.retry()
                subscribeToBadges()
            },
            initialLoad = {
                streamsDataSourceFactory.refresh()
                subscribeToBadges()
            },
            invalidate = {
                streamsDataSourceFactory.invalidate()
            }
        )
        networkStatusLive = MediatorLiveData()
        networkStatusState = networkStatusLive
        subscribeToBadges()

        // The mediator observes this source only while networkStatusLive itself has active
        // observers, and it forwards each badge count unchanged.
        networkStatusLive.addSource(badgesNotifier.badges.asLiveData()) {
            networkStatusLive.value = it
        }

        pagedListLive = pagedStreams.pagedList
        networkStateLive = pagedStreams.networkState
        tabIndexLive = MutableLiveData(0)
        tabIndexState = tabIndexLive
        streamTabs = arrayOf(
            StreamTab.ALL_POSTS, StreamTab.ANNOUNCEMENTS,
            StreamTab.CLASSWORK
        )

        // Must run after streamTabs is assigned, because it indexes that array.
        selectedTabLive = MutableLiveData(streamTabs[tabIndex])
        selectedTabState = selectedTabLive

        val currentClassState =
            classesRepository.currentClassStateFlow

        // Passes on only classes that have a name.
        class PostFilterCollector(val downstream: FlowCollector<DataState<ClassModel>>) :
            FlowCollector<DataState<ClassModel>> {

            override suspend fun emit(value: DataState<ClassModel>) {
                if (value.data.name.isNotEmpty()) {
                    downstream.emit(value)
                }

            }

        }

        // Wraps the upstream flow so each collection goes through PostFilterCollector, which drops
        // emissions for unnamed classes before they reach the LiveData.
        class StreamsFilterFlow(private val upstream: Flow<DataState<ClassModel>>) :
            Flow<DataState<ClassModel>> {

            override suspend fun collect(collector: FlowCollector<DataState<ClassModel>>) {
                upstream.collect(PostFilterCollector(collector))
            }

        }

        classesList =
            StreamsFilterFlow(currentClassState).asLiveData()
        // A side effect on each emission: a non-empty classes list calls pagedStreams.retry(),
        // which reloads the feed and resubscribes to badges. This runs only while classesStateLive
        // is observed.
        classesStateLive = classesRepository.classesState.onEach {
            if (it.isNotEmpty()) {
                pagedStreams.retry()
            }
        }.asLiveData()

        authState = authRepository.state
    }

    /**
     * Declared after init, so it is initialised after the init block runs, as are the fields
     * below.
     */
    val currentUser = authRepository.currentUser.asLiveData()

    val dataSourceFactory: StreamsDataSourceFactory get() = streamsDataSourceFactory

    /**
     * Post ids already reported as seen during this ViewModel's life, kept in insertion order.
     */
    private val viewedPosts = linkedSetOf<String>()
    /**
     * Ids of classes whose stream badge has already been cleared here.
     */
    private val clearedClasses = mutableSetOf<String>()

    /**
     * Items are looked up by id among the currently loaded pages. If the item is not loaded, or is
     * not of the expected subtype, the action does nothing.
     */
    fun onAction(action: StreamAction) {
        when (action) {
            is ForumsAction.TranslateStream -> translatePost(action.item)
            is ViewPeerSendingStreamAssignmentId -> (pagedListLive.value?.firstOrNull { it?.id == action.id } as? AttachmentItem.AssignmentItem)?.let {
                // The current user comes from authState and is null when no login data is present.
                navigate(AssessmentDirections.of(it.objectId, it.grade, authState.value?.user))
            }
            // Opened as its classwork card opens it: a graded one shows its results, any other is taken.
            is ViewPeerSendingStreamAssessmentId -> (pagedListLive.value?.firstOrNull { it?.id == action.id } as? AttachmentItem.AssessmentItem)?.let {
                navigate(AssessmentDirections.of(ClassworkItem.Assessment(it.objectId, it.name, it.description, it.dueDate, it.totalPoints, "", it.grade)))
            }
            is ViewPeerSendingStreamAnnouncementId -> toggledAnnouncement.value = Event(action.id)
        }
    }

    /** The announcement whose body and files a tap expands or collapses (its row's ClassMenuClickListener kind 3). */
    val toggledAnnouncement = MutableLiveData<Event<String>>()

    /** A tap on an assignment row: opens it like its title does. */
    fun onAssignmentClick(item: AttachmentItem.AssignmentItem) = onAction(ViewPeerSendingStreamAssignmentId(item.id))

    /** A tap on an assessment row: handled like its title. */
    fun openAssessment(item: AttachmentItem.AssessmentItem) = onAction(ViewPeerSendingStreamAssessmentId(item.id))

    /**
     * Delegates straight to PostViewTracker.track with the same arguments and returns its result.
     */
    fun <T> basePostView(parentView: View, posts: List<T>, recyclerView: RecyclerView, postViewed: (T) -> Unit) =
        PostViewTracker.track(parentView, posts, recyclerView, postViewed)

    /** Notes a post as seen; each class's stream badge is cleared with the first of its posts. */
    fun postViewed(item: AttachmentItem) {
        val safeId = classesRepository.currentClassStateFlow.value.data.safeId
        // The && short-circuits, so a repeated post id never touches clearedClasses. For example,
        // the first new post seen in class X clears X's badge; a second new post in X gets false
        // from clearedClasses.add, so no clear is sent.
        if (viewedPosts.add(item.id) && clearedClasses.add(safeId)) {
            badgesNotifier.clearBadge(safeId, "stream", viewModelScope)
        }
    }

    fun translatePost(streamUI: AttachmentItem) {

        viewModelScope.launch {
            // Loading is always emitted first, before either the toggle or the fetch.
            translateEvents.emit(Resource.LoadingResource(streamUI))
            // Once the translation is loaded, only switch between original and translated text.
            if (streamUI.translated || streamUI.body.isNotEmpty()) {
                streamUI.translated = !streamUI.translated
                translateEvents.emit(Resource.ResourceSuccess(streamUI))

            } else {
                val postId = streamUI.id()
                val postType = streamUI.type

                // A local collector that captures translateEvents and turns each repository result
                // into a translation event for this item.
                class TranslatePostCollector(private val streamUI: AttachmentItem) :
                    FlowCollector<Resource<PostDetails?>> {

                    override suspend fun emit(value: Resource<PostDetails?>) {


                        // Reached only when the item was untranslated with an empty body, so the
                        // flip sets translated to true. A missing field becomes an empty string.
                        if (value is Resource.ResourceSuccess) {
                            streamUI.body = value.data?.body ?: ""
                            streamUI.title = value.data?.title ?: ""
                            streamUI.translated = !streamUI.translated
                            translateEvents.emit(Resource.ResourceSuccess(streamUI))
                        }

                        // The error event carries the unchanged item. Any other resource kind,
                        // such as loading, emits nothing.
                        if (value is Resource.ErrorResource) {
                            translateEvents.emit(
                                Resource.ErrorResource(
                                    streamUI,
                                    value.message, value.code
                                )
                            )
                        }


                    }


                }

                // collect suspends this coroutine until the fetch flow completes, and it is
                // cancelled together with viewModelScope.
                streamRepository.fetchPostDetails(
                    postId,
                    postType
                ).collect(TranslatePostCollector(streamUI))

            }

        }

    }

}
