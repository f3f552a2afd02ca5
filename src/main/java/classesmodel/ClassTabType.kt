package classesmodel

/** The tabs of the class space (and the two screens MainActivity also routes by it). */
enum class ClassTabType {
    STREAMS,
    BEHAVIOR,
    CLASSWORK,
    MATERIALS,
    MESSAGES,
    CLASS_INFO,
    LOGIN,
    DOCUMENTS
}
