package extensions

/**
 * A file name safe to save under: characters that file systems refuse become "_".
 */
fun sanitizeFileName(name: String): String =
    name.replace(Regex("[\\\\/:*?\"<>|\\x00-\\x1F]"), "_").trim().ifEmpty { "document" }
