package navigation

/** The gallery action under the name the news details' click handler imports. */
typealias NewsToGalleryDirections = app.navigation.CombinedFeedToGalleryAction
