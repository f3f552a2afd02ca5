package app.base

import java.io.Serializable

/**
 * Base of the arguments a screen's data source is built with; they travel as a Serializable.
 */
open class BaseArgs : Serializable
