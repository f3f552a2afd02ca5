package classesmodel

/** One tab of the class space. */
data class ClassTab(val type: ClassTabType)
