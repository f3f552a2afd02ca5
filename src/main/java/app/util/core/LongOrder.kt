package app.util.core

class LongOrder : Comparable<LongOrder> {

    // Instances carry no state, so they all compare as equal.
    override fun compareTo(other: LongOrder): Int = 0

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0

        init {
            // Loads ThreadLocalPool together with this class.
            ThreadLocalPool.DEFAULT_VALUE
        }

        @JvmStatic
        fun compare(x: Long, y: Long): Int {
            val xor = x xor y

            // Differ only in the low bit: order by the low bit
            if (xor == 1L) {
                // Example: x=4, y=5 gives xor 1, so diff is 0 - 1 = -1.
                val diff = (x.toInt() and 1) - (y.toInt() and 1)
                return diff
            }

            // Fallback: just compare normally
            return x.compareTo(y)
        }
    }
}
