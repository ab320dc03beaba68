package text

// An HTML element: its tag name and its attributes by name.
class HtmlElement(val tagName: String, private val attributes: Map<String, String>) {
    fun attributes(): Map<String, String> = attributes
}
