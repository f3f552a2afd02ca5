package formsview

/** The forms (v1) screen's binding, under the name the form builder's observer imports. */
typealias FormsBinding = formsbinding.FormsBinding
