package documents

import androidx.lifecycle.ViewModel
import rooms.classes.ClassesRepository

/**
 * The documents folder view model that the documents injectors bind by class (made by
 * [DocumentsFactory] kind 0 over the classes repository). No documents screen asks for it.
 */
class DocumentFolderViewModel(val classesRepository: ClassesRepository) : ViewModel()
