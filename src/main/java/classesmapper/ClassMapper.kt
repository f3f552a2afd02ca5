package classesmapper

/**
 * The classes repository's mapper. The class DTOs are mapped in ClassesFetchCall, so the
 * repository only holds it.
 */
class ClassMapper
