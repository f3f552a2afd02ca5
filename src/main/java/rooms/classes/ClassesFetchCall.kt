/*
 * Loads the class list with its teachers, either the user's own or a ward's, and converts only
 * published classes to ClassModel values. The id passed as classId is sent as the ward header and
 * decides where results go. With an id, the list is stored under that id in the repository's
 * classesCache and read back as a single emission. Without one, it goes through updateClasses into
 * the repository's class state flow, which loadFromDisk then follows live.
 */
package rooms.classes

import app.data.repository.NetworkBoundResource
import classesdata.ClassesTeachersResponse
import classesmodel.ClassModel
import classesmodel.ClassTeacher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import retrofit2.Response
import app.extensions.StringUtils

class ClassesFetchCall(
    private val repository: ClassesRepository,
    private val classId: String?
) : NetworkBoundResource<ClassesTeachersResponse, List<ClassModel>>() {
    override fun convertFromCloud(response: ClassesTeachersResponse?): List<ClassModel> {
        // Classes that StringUtils.isTrue does not accept as published are dropped before mapping.
        // A null response or class list gives an empty list.
        val classes = response?.classes
            ?.filter { StringUtils.isTrue(it.published) }
            ?.map { item ->
                val idPart = item?.classId?.substringAfterLast(":") ?: ""
                // A non-numeric id suffix falls back to a random four-digit id.
                val id = try {
                    // The numeric id is the text after the last colon of the class id, so "x:42"
                    // gives 42. An id without a colon is parsed whole, and an empty suffix gives
                    // 0.
                    idPart.takeIf { it.isNotEmpty() }?.toLong() ?: 0L
                } catch (e: NumberFormatException) {
                    (Math.random() * 9000 + 1000).toLong()
                }
                // Teacher user ids that are empty or not integers become 0, and a null teacher
                // list gives no teachers.
                val teachers = item?.teachers?.map { teacher ->
                    ClassTeacher(
                        teacher?.name ?: "",
                        teacher?.email ?: "",
                        (teacher?.userId ?: "").takeIf { it.isNotEmpty() }?.toIntOrNull() ?: 0,
                        teacher?.firstName ?: "",
                        teacher?.lastName ?: "",
                        teacher?.avatarUrl ?: "",
                        teacher?.role ?: ""
                    )
                } ?: emptyList()
                // No permissions are set here; setCurrentClass adds them later from the class
                // settings.
                ClassModel(
                    item?.name ?: "",
                    item?.room ?: "",
                    item?.classId ?: "",
                    id,
                    item?.coverUrl ?: "",
                    teachers
                )
            }
        return classes ?: emptyList()
    }

    /**
     * A ward's list goes only into the cache under its id. The user's own list goes through
     * updateClasses, which also opens its first class.
     */
    override suspend fun saveCallResult(item: List<ClassModel>) {
        classId?.let {
            repository.classesCache[it] = item
        } ?: run {
            repository.updateClasses(item)
        }
    }

    override fun convertFromDisk(item: List<ClassModel>?): List<ClassModel> {
        return item ?: emptyList()
    }

    override suspend fun fetchFromCloud(): Response<ClassesTeachersResponse> {
        return repository.classesApi.getClassesTeachers(
            wardId = classId,
            order = "published|desc,class_name|asc"
        )
    }

    /**
     * With a ward id, this reads the cached list once, or an empty list if nothing is cached.
     * Without one, it follows the repository's live class list.
     */
    override fun loadFromDisk(): Flow<List<ClassModel>> {
        return classId?.let {
            flowOf(repository.classesCache[classId] ?: emptyList())
        } ?: repository.classesState
    }
}
