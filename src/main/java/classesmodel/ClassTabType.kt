package classesmodel

/** The tabs a class can show; the class-section menu lists the current class's tabs. */
enum class ClassTabType {
    STREAMS,
    BEHAVIOR,
    CLASSWORK,
    MATERIALS,
    DOCUMENTS,
    MESSAGES,
    CLASS_INFO,
    LOGIN,
}
