package uh

/** The user's consent state as the consent managers report it. */
enum class ConsentState {
    GRANTED,
}
