package dto

/**
 * A frame received on the Mercury websocket: a subscription "data" frame carries the monitored
 * id, its channel and the event body in payload.data; a broadcast names the id and channel that
 * changed.
 */
data class MercuryResponse(
    val id: String? = null,
    val type: String? = null,
    val payload: Payload? = null,
    val broadcast: Broadcast? = null
) {
    data class Payload(val data: Data? = null)

    data class Data(val id: String? = null, val chan: Int? = null, val body: String = "", val dropped: Boolean? = null)

    data class Broadcast(val payload: BroadcastPayload? = null)

    data class BroadcastPayload(val id: String? = null, val channel: Int? = null)
}
