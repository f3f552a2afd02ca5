package cache

import common.LifecycleScopeUtils
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID

/**
 * Records represent a collection of mutable data that is identified by a key.
 */
class Record(
    val key: String,
    _fields: LinkedHashMap<String, Any?>,
    @Volatile var mutationId: UUID?
) {
    /**
     * Same map instance as the constructor argument, not a copy, so changes through either
     * reference are seen by both.
     */
    val fields: MutableMap<String, Any?> = _fields

    /** Estimated size of the fields, or -1 while it has not been computed. */
    var size: Int = -1

    /**
     * Create a new Record that can be edited independently
     */
    class Builder(val key: String, fields: Map<String, Any?>, var mutationId: UUID?) {
        /**
         * Copied so that editing the builder never changes the record it came from.
         */
        val fields: LinkedHashMap<String, Any?> = LinkedHashMap(fields)

        fun build(): Record {
            return Record(key, fields, mutationId)
        }
    }

    /**
     * Copies the fields of [otherRecord] that are missing or different here and
     * returns the qualified keys ("recordKey.fieldKey") of the fields that changed.
     */
    fun mergeFields(otherRecord: Record): LinkedHashSet<String> {
        val changedFields = LinkedHashSet<String>()
        otherRecord.fields.forEach { (key, newValue) ->
            if (!fields.containsKey(key) || fields[key] != newValue) {
                val oldValue = fields[key]
                fields[key] = newValue
                changedFields.add("${this.key}.$key")
                // The size is only adjusted once computed (-1 means not yet). Example: size 100,
                // old value sized 3, new value sized 8, gives 105.
                synchronized(this) {
                    if (size != -1) {
                        size += LifecycleScopeUtils.fieldSize(newValue) - LifecycleScopeUtils.fieldSize(oldValue)
                    }
                }
            }
        }
        // Taken from the other record even when no field changed.
        mutationId = otherRecord.mutationId
        return changedFields
    }

    fun toBuilder(): Record.Builder = Record.Builder(key, fields, mutationId)

    override fun toString(): String {
        return "Record(key='$key', fields=$fields, mutationId=$mutationId)"
    }
}
