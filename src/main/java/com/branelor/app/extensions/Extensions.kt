package com.branelor.app.extensions

/** Null-safe defaults and small checks on numbers, booleans, texts and lists. */
fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Double?.orZero(): Double = this ?: 0.0

fun Boolean?.orFalse(): Boolean = this ?: false

fun Boolean?.orTrue(): Boolean = this ?: true

fun Boolean?.isTrue(): Boolean = this == true

fun Boolean?.isNullOrTrue(): Boolean = this ?: true

fun Boolean?.toBoolean(): Boolean = this == true

/** An Int flag: anything but 0 is true. */
fun Int.asBoolean(): Boolean = this != 0

fun Any?.isNotNull(): Boolean = this != null

/** An id (resource, destination, organization) is valid when it is set and above 0. */
fun Int?.isValid(): Boolean = this != null && this > 0

fun Long?.isValid(): Boolean = this != null && this > 0L

fun Int?.isPositive(): Boolean = this != null && this > 0

fun Long?.isPositive(): Boolean = this != null && this > 0L

fun Int.clampToNonNegative(): Int = coerceAtLeast(0)

/** No remaining allowance means the limit is reached (the inputs' length filter stops at it). */
fun Int.isOverLimit(): Boolean = this <= 0

/** A maximum length is usable when it is above 0. */
fun Int?.isValidLength(): Boolean = this != null && this > 0

fun String?.hasValue(): Boolean = !isNullOrEmpty()

fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun String?.differsFrom(other: String?): Boolean = this != other

fun Int?.toCountString(): String = orZero().toString()

fun Int?.toSafeInt(): Int = orZero()

fun String?.toSafeInt(): Int = this?.trim()?.toIntOrNull() ?: 0

fun Boolean?.toSafeBoolean(): Boolean = this == true

fun String?.toSafeBoolean(): Boolean = this?.trim().equals("true", ignoreCase = true)

fun Int?.codeToString(): String = orZero().toString()

fun Collection<*>?.isSingleItem(): Boolean = this?.size == 1
