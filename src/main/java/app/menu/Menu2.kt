package app.menu

/** The state of the home's feed menu (nothing sets it yet). */
class Menu2
