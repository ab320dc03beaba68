package app.persona

import androidx.annotation.StringRes

/** The string resources of the persona screens for one kind (role or style). */
data class PersonaStrings(
    @StringRes val title: Int,
    @StringRes val newTitle: Int,
    @StringRes val noneTitle: Int,
    @StringRes val mineTitle: Int,
    @StringRes val createTitle: Int,
    @StringRes val namePlaceholder: Int,
    @StringRes val promptLabel: Int,
    @StringRes val promptPlaceholder: Int,
    @StringRes val deleteMessage: Int,
    @StringRes val editTitle: Int,
    @StringRes val deleteTitle: Int,
)
