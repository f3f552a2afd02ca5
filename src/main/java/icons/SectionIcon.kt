/*
 * Maps the section keys the server sends to drawable icons; lookups go through fromKey, which
 * falls back to the entry with the empty key.
 */
package icons

import androidx.annotation.DrawableRes
import com.branelor.minidokaid.R

/** The icon of a sections-menu entry, by the key the server sends; unknown keys get DEFAULT. */
enum class SectionIcon(val key: String, @DrawableRes val iconRes: Int) {
    HOME("home", R.drawable.ic_section_home),
    LIVE_FEED("live_feed", R.drawable.ic_section_live_feed),
    NEWS("news", R.drawable.ic_section_news),
    COMBINED_FEED("combined_feed", R.drawable.ic_section_combined_feed),
    EVENTS("events", R.drawable.ic_section_events),
    ATHLETICS("athletics", R.drawable.ic_section_athletics),
    STAFF("staff", R.drawable.ic_section_staff),
    DINING("dining", R.drawable.ic_section_dining),
    NOTIFICATIONS("notifications", R.drawable.ic_section_notifications),
    DOCUMENTS("documents", R.drawable.ic_section_documents),
    PAGES("pages", R.drawable.ic_section_pages),
    FORMS("forms", R.drawable.ic_section_forms),
    FORMS_V2("forms_v2", R.drawable.ic_section_forms_v2),
    /**
     * This is the fallback entry, and an empty key sent by the server also matches it directly.
     */
    DEFAULT("", R.drawable.ic_section_default);

    companion object {
        /**
         * Scans the entries in order and compares keys exactly, so case matters: null, "Home" or
         * any key not listed above all give DEFAULT.
         */
        fun fromKey(key: String?): SectionIcon = entries.firstOrNull { it.key == key } ?: DEFAULT
    }
}
