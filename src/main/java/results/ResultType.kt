package results

/** How a graded answer scored. */
enum class ResultType { FAIL, PARTIAL_CREDIT, CORRECT }
