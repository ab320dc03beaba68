package app.model

import navigation.NavComposeHost

/** The form has neither text nor attached files. */
object MissingPrompt : NavComposeHost()
