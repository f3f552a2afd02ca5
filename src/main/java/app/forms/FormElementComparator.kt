package app.forms

import app.forms2.elements.FormV2Element

/** Orders form elements by their position in the form. */
class FormElementComparator : Comparator<FormV2Element> {
    override fun compare(a: FormV2Element, b: FormV2Element): Int = a.position.compareTo(b.position)
}
