package app.model

/** The same class under the name the schools-menu dispatchers import. */
typealias TimestampedValue = app.data.models.TimestampedValue
