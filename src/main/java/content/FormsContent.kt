package content

/** The content that a [forms.FormsMediator.Source] pairs with its items; callers read no member of it. */
class FormsContent
