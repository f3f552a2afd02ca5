package forms

/** The form details header's brand (colour, logo, title) is the form's [app.forms.Brand]. */
typealias FormDetails = app.forms.Brand
