package com.branelor.app.extensions

/** The same checks as in Extensions.kt, in the call form `isTrue(x)` that some callers use. */
fun isTrue(value: Boolean?): Boolean = value == true

fun orFalse(value: Boolean?): Boolean = value ?: false

fun isNull(value: Any?): Boolean = value == null

fun isEmptyOrNull(value: String?): Boolean = value.isNullOrEmpty()

fun isEmptyList(value: Collection<*>?): Boolean = value.isNullOrEmpty()

/** Ids start at 0; a missing or negative id is not valid. */
fun isValidId(id: Long?): Boolean = id != null && id >= 0L
