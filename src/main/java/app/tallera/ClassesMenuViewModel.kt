/*
 * Exposes the class menu screen's data as observable streams built from repositories. The streams
 * are the classes merged with per-class unread badge counts, the mapped current ward, the current
 * user and the full mapped ward list. The two inner Flow classes apply the mapper to each upstream
 * emission by wrapping the downstream collector, so each collection of them collects the
 * repository flow anew. The state and loading holders are public and mutable so that actions such
 * as SelectNewClassAction can flip loading and post a one-shot event.
 */
package app.tallera

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.ui.NavigationViewModel
import auth.AuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import menumodel.ClassMenu
import menumodel.ClassesMapper
import menumodel.WardUI
import badges.BadgesNotifier
import app.core.Event
import rooms.RoomsInfoRepository
import rooms.classes.ClassesRepository
import roomsinfo.RoomsInfo

class ClassesMenuViewModel(
    authRepository: AuthRepository,
    val roomsInfoRepository: RoomsInfoRepository,
    val classesRepository: ClassesRepository,
    private val mapper: ClassesMapper,
    badgesNotifier: BadgesNotifier,
) : NavigationViewModel() {

    /**
     * Holds a one-shot Event with no payload, which SelectNewClassAction sets once class selection
     * finishes with success or error.
     */
    val mutableState = MutableLiveData<Event<Any>>()
    val state: LiveData<Event<Any>>
        get() = mutableState

    /**
     * Recomputed whenever either the classes or the latest badges emit. Each class sums unread
     * over the badges whose classId equals its safeId. For example, matching badges with 2 and 3
     * unread give 5, and no matching badge gives 0.
     */
    val classesList = classesRepository.classesState.combine(badgesNotifier.badges.latestPerClass()) { classes, badges ->
        classes.map { clazz ->
            val totalBadges = badges.filter { clazz.safeId == it.classId }.sumOf { it.unread }
            ClassMenu(clazz.classId, clazz.name, totalBadges)
        }.sortedWith(compareBy { it.title })
    }.asLiveData()

    val selectedWard = MappedWardFlow(roomsInfoRepository.roomsFlow).asLiveData()

    val currentUser = authRepository.currentUserFlow.asLiveData()

    /**
     * Started eagerly in viewModelScope with an empty list, so value can be read synchronously
     * before the repository emits, as ViewClickHandler does when it opens the ward picker.
     */
    val classes = ClassListFlow(roomsInfoRepository.roomsInfoFlow).stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean>
        get() = mutableLoading

    internal inner class ClassListFlow(
        private val upstream: Flow<List<RoomsInfo>>,
    ) : Flow<List<WardUI>> {
        override suspend fun collect(collector: FlowCollector<List<WardUI>>) {
            upstream.collect(ClassListCollector(collector))
        }

        private inner class ClassListCollector(
            private val upstream: FlowCollector<List<WardUI>>,
        ) : FlowCollector<List<RoomsInfo>> {
            override suspend fun emit(roomsInfoList: List<RoomsInfo>) {
                upstream.emit(roomsInfoList.map { mapper.mapRoomstoClasses(it) })
            }
        }
    }

    internal inner class MappedWardFlow(
        private val upstream: Flow<RoomsInfo>,
    ) : Flow<WardUI> {
        override suspend fun collect(collector: FlowCollector<WardUI>) {
            upstream.collect(MappedWardCollector(collector))
        }

        private inner class MappedWardCollector(
            private val upstream: FlowCollector<WardUI>,
        ) : FlowCollector<RoomsInfo> {
            override suspend fun emit(roomsInfo: RoomsInfo) {
                upstream.emit(mapper.mapRoomstoClasses(roomsInfo))
            }
        }
    }
}
