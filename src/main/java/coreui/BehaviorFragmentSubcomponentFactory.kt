package coreui

/**
 * Marks a fragment that the application injects when it attaches (BlackHatApplication's fragment
 * lifecycle callbacks call AndroidSupportInjection.inject on it).
 */
interface BehaviorFragmentSubcomponentFactory
