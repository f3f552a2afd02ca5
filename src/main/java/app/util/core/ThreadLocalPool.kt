/*
 * Creates four ThreadLocal instances once, when the companion is first loaded, held only in a
 * local array.
 */
package app.util.core

class ThreadLocalPool {
    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0

        init {
            val locals = arrayOfNulls<ThreadLocal<Any?>>(4)
            for (i in 0 until 4) {
                locals[i] = ThreadLocal()
            }
        }
    }
}
