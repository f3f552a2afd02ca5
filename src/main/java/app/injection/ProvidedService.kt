package app.injection

/**
 * The assignments mapper that [AttachmentItemBindingProvider] hands to the assignments repository's
 * binding; the repository maps its responses itself, so nothing calls it.
 */
class ProvidedService
