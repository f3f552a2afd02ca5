package formsmapping

import app.forms.model.FormResponse
import com.branelor.media.forms.provider.repository.api.models.FormFieldTypes
import formmodels.FormField
import formmodels.FormModel
import formmodels.FormOption

/** Maps a section's form (v1) as the server sends it to the form the screen builds. */
class FormsMapper {

    /** Fields without a known type are left out; a field without a name is sent under its id. */
    fun map(form: FormResponse): FormModel = FormModel(
        id = form.id ?: 0L,
        title = form.name.orEmpty(),
        fields = form.fields.orEmpty().mapNotNull { field ->
            val type: FormFieldTypes = field.fieldType ?: return@mapNotNull null
            FormField(
                tag = field.name ?: field.id?.toString().orEmpty(),
                type = type,
                label = field.label.orEmpty(),
                description = field.description,
                isRequired = field.isRequired,
                options = field.items.orEmpty().map { FormOption(it.id ?: 0L, it.name.orEmpty()) }
            )
        }
    )

    /** The shared instance, as the object graph takes it (a provider of itself). */
    object InstanceHolder {
        @JvmField
        val INSTANCE: dagger.internal.Factory<FormsMapper> = dagger.internal.Factory { FormsMapper() }
    }
}
