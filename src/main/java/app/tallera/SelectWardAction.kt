package app.tallera

import menumodel.WardUI

/** Makes the chosen student (ward) the current one; the classes menu then lists that ward's classes. */
class SelectWardAction(private val viewModel: ClassesMenuViewModel, private val ward: WardUI) {

    suspend fun run() {
        viewModel.mutableLoading.value = true
        viewModel.roomsInfoRepository.selectWard(ward.id)
        viewModel.classesRepository.loadClasses(ward.id)
        viewModel.mutableLoading.value = false
    }
}
