package textutils

import dagger.Module

/** Dagger module of the notifications screen's bindings. */
@Module
class StringUtils

/**
 * A web address whose host is written with a bare "w." (w.school.org) gets the full "www."; other
 * addresses are kept as they are.
 */
fun String.convertWDomainToWww(): String {
    val scheme = substringBefore("://", "")
    val rest = if (scheme.isEmpty()) this else substringAfter("://")
    if (!rest.startsWith("w.")) return this
    val host = "www." + rest.removePrefix("w.")
    return if (scheme.isEmpty()) host else "$scheme://$host"
}
