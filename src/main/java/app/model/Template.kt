/*
 * Holds one template's data; only id and name are required, the rest nullable.
 */
package app.model

data class Template(
    val id: Int,
    val name: String,
    val description: String?,
    val templateType: String?,
    val templateTypes: List<Any>?,
    val taskExample: String?,
    val solutionExample: String?,
    val usersCount: Int?,
)
