package athleticsevents

import athletics.Game
import sports.AthleticEvent

/** Turns a schedule event into the game that is added to the calendar. */
class EventMapper {
    fun toGame(event: AthleticEvent): Game =
        Game(event.title, event.hasOpponent, event.teamName, event.opponentName, event.location, event.startDate)
}
