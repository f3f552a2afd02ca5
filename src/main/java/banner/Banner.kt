package banner

/** A banner of the home screen (nothing fills the home's list of them yet). */
class Banner
