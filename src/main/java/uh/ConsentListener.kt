package uh

/** Registered with a consent manager to hear of consent changes. */
interface ConsentListener
