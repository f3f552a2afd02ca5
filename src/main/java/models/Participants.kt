package models

import app.chat.model.Participant

/** Everyone who can be written to: the people and the members of the groups, in one list. */
class Participants(val participants: List<Participant>) {
    /** An empty list, sized for [capacity] people. */
    constructor(capacity: Int) : this(ArrayList(capacity))
}
