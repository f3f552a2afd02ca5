package coreui

/**
 * Marks a fragment that has no injecting base class: the application injects it when it attaches
 * (dagger-android, through the activity's fragment lifecycle callbacks).
 */
interface BehaviorFragmentSubcomponentFactory
