package app.athletics

/** The athletics schedule under the name some dispatchers import. */
typealias AthleticsItem = athletics.AthleticsItem
