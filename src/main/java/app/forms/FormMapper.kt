package app.forms

/** The forms mapper the sections menu's view model is made with (it keeps no state). */
class FormMapper
