package dto

import com.google.gson.annotations.SerializedName
import vd.TeacherDTO

/** The class's teachers. */
data class TeachersListDTO(
    @SerializedName("teachers") val teachers: List<TeacherDTO>? = null
)
