package listeners

/** Told when a card's state or its corner range changes. */
interface CardStateListener {
    fun onCardStateChanged(cardState: Int)

    fun onCardRangeChanged(newCardRange: Int, cardRadius: Int)
}
