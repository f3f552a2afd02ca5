/*
 * Builds one AthleticEvent per server entry, parsing its start text once and formatting both the
 * day text and the time text from that parse.
 */
package athleticsmapping

import athletics.AthleticEventDTO
import sports.AthleticEvent
import java.text.SimpleDateFormat
import java.util.Locale

/** Turns the server's schedule entries into events with their date and time texts. */
class AthleticsMapper {

    fun toEvent(dto: AthleticEventDTO): AthleticEvent {
        // A null or unparseable start leaves date null, so both texts come out empty while
        // startDate keeps the raw text.
        val date = dto.startDate?.let { runCatching { SimpleDateFormat(SERVER_PATTERN, Locale.getDefault()).parse(it) }.getOrNull() }
        return AthleticEvent(
            id = dto.id ?: 0L,
            title = dto.title,
            teamName = dto.teamName,
            opponentName = dto.opponentName,
            location = dto.location,
            startDate = dto.startDate,
            details = dto.details,
            dateText = date?.let { SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(it) }.orEmpty(),
            timeText = date?.let { SimpleDateFormat("h:mm a", Locale.getDefault()).format(it) }.orEmpty()
        )
    }

    companion object {
        /**
         * Its leading yyyy-MM-dd part is the day form that AthleticsAdapter matches with
         * startsWith.
         */
        const val SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss"
    }
}
