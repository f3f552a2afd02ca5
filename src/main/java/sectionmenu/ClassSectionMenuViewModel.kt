package sectionmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.core.Event
import app.ui.NavigationViewModel
import classesmodel.ClassTab
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import rooms.classes.ClassesRepository

/**
 * The current class's tabs and which one is shown; choosing a tab selects it and closes the menu.
 */
class ClassSectionMenuViewModel(
    private val classesRepository: ClassesRepository,
) : NavigationViewModel() {

    private val tabsFlow = classesRepository.currentClassStateFlow.map { classesRepository.buildTabs() }

    val tabsLiveData: LiveData<List<ClassTab>> = tabsFlow.asLiveData()

    /** Index of the selected tab in the list, -1 while it is not there. */
    val currentPositionLiveData: LiveData<Int> =
        tabsFlow.combine(classesRepository.selectedTab) { tabs, selected ->
            tabs.indexOfFirst { it.type == selected.type }
        }.asLiveData()

    private val backPressedMutable = MutableLiveData<Event<Unit>>()
    val backPressedLiveData: LiveData<Event<Unit>> = backPressedMutable

    fun onTabSelected(tab: ClassTab) {
        classesRepository.selectTab(tab.type)
        backPressedMutable.value = Event(Unit)
    }
}
