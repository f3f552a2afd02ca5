/*
 * Sealed set of targets that each carry a class id; only ThreadTarget also holds a thread id.
 */
package app.callbacks

sealed class Target {

    abstract val classId: String

    class ThreadTarget(
        override val classId: String,
        val threadId: String
    ) : Target()

    class ClassTarget(override val classId: String) : Target()

    class ClassResourceTarget(override val classId: String) : Target()
}
