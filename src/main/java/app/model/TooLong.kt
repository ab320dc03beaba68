package app.model

import navigation.NavComposeHost

/** The form's text is over 200,000 characters. */
object TooLong : NavComposeHost()
