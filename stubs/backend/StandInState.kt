// Stand-in for the backend's database: users with profile and balance, companies (company
// workspaces), conversations, personas, projects, templates, generations and images, kept in
// memory for the life of one BackendStandIn. What one call creates the next call reads.
package standin.backend

import app.quanevel.quanevel.data.remote.api.ImageInput
import app.quanevel.quanevel.data.remote.dto.response.ChatMessageDto
import app.quanevel.quanevel.data.remote.dto.response.GenerationResultDto
import app.quanevel.quanevel.data.remote.dto.response.ProjectResponse
import app.quanevel.quanevel.data.remote.dto.response.TemplateResponse
import app.quanevel.repository.UserProfileDto
import java.time.Instant
import kotlinx.serialization.json.JsonObject

/** Credits a new user starts with. */
const val START_BALANCE = 100.0

/** Credits the company that every new user owns starts with. */
const val START_COMPANY_CREDITS = 500.0

/** Credits one image costs. */
const val IMAGE_COST = 10.0

/** Credits a text request costs: one per started 1000 characters, at least one. */
fun textCost(text: String): Double = maxOf(1, (text.length + 999) / 1000).toDouble()

class StandInUser(val uid: String, val email: String) {
    var balance: Double = START_BALANCE
    val initialBalance: Double = START_BALANCE
    var subscriptionLevel: String = "free"
    var currentWorkspace: String = "personal"

    fun profile() = UserProfileDto(
        id = uid,
        email = email,
        firstName = email.substringBefore('@'),
        lastName = null,
        avatarPath = null,
        subscriptionLevel = subscriptionLevel,
        role = "user",
        country = null,
        professionalRoles = emptyList(),
    )
}

class StandInCompany(
    val id: Int,
    val name: String,
    val billingAdminId: String,
    /** Member uid to role. */
    val members: MutableMap<String, String>,
    var credits: Double,
    val useCompanyBalance: Boolean = true,
) {
    val workspaceId: String get() = "company:$id"
}

class StandInConversation(
    val id: Int,
    val userId: String,
    val workspace: String,
    var name: String,
    val history: MutableList<ChatMessageDto>,
    val modelProvider: String,
    val createdAt: String,
    var updatedAt: String,
)

class StandInPersona(
    val id: Int,
    val kind: String,
    /** Null for a system persona, which every user sees. */
    val ownerUid: String?,
    val slug: String,
    var name: String,
    var instructions: String?,
)

class StandInProject(val ownerUid: String, var project: ProjectResponse)

class StandInGeneration(
    val id: String,
    val ownerUid: String,
    val kind: String,
    val payload: JsonObject,
    var status: String,
    var result: GenerationResultDto?,
    var deliveredAt: String? = null,
)

/** A made image and the reference images its request carried. */
class StandInImage(val id: Int, val ownerUid: String, val prompt: String, val png: ByteArray, val references: List<ImageInput>)

/** Who pays for a request made in a workspace: the user, or a company the user belongs to. */
class Payer(val user: StandInUser, val company: StandInCompany?) {
    val balance: Double get() = company?.credits ?: user.balance
    fun charge(amount: Double) {
        if (company != null) company.credits -= amount else user.balance -= amount
    }
}

/**
 * All data of one stand-in. Every method locks on this object, so the server's threads see one
 * consistent state.
 */
class StandInState {
    val users = LinkedHashMap<String, StandInUser>()
    val companies = LinkedHashMap<Int, StandInCompany>()
    val conversations = LinkedHashMap<Int, StandInConversation>()
    val personas = LinkedHashMap<Int, StandInPersona>()
    val projects = LinkedHashMap<Int, StandInProject>()
    val templates: MutableList<TemplateResponse> = seedTemplates().toMutableList()
    val generations = LinkedHashMap<String, StandInGeneration>()
    val images = LinkedHashMap<Int, StandInImage>()
    /** Files and images the chat stream received, served back at /stand-in/uploads/<id>. */
    val uploads = LinkedHashMap<Int, Pair<String, ByteArray>>()
    private var nextId = 1

    @Synchronized
    fun newId(): Int = nextId++

    fun now(): String = Instant.now().toString()

    /** The user of an "Authorization: Bearer stand-in-id:<uid>:<email>" header, or null. */
    @Synchronized
    fun userForAuthorization(header: String?): StandInUser? {
        val token = header?.removePrefix("Bearer ")?.takeIf { it != header } ?: return null
        val (uid, email) = parseIdToken(token) ?: return null
        return users.getOrPut(uid) { newUser(uid, email) }
    }

    private fun newUser(uid: String, email: String): StandInUser {
        val user = StandInUser(uid, email)
        // Every new user administers one company, so company workspaces have something to show.
        val companyId = newId()
        companies[companyId] = StandInCompany(
            id = companyId,
            name = "${email.substringBefore('@')}'s team",
            billingAdminId = uid,
            members = mutableMapOf(uid to "company_admin"),
            credits = START_COMPANY_CREDITS,
        )
        return user
    }

    /** Removes the user and everything they own; their token creates a fresh user next time. */
    @Synchronized
    fun deleteUser(uid: String) {
        users.remove(uid)
        companies.values.removeIf { it.billingAdminId == uid }
        companies.values.forEach { it.members.remove(uid) }
        conversations.values.removeIf { it.userId == uid }
        personas.values.removeIf { it.ownerUid == uid }
        projects.values.removeIf { it.ownerUid == uid }
        generations.values.removeIf { it.ownerUid == uid }
        images.values.removeIf { it.ownerUid == uid }
    }

    @Synchronized
    fun companiesOf(uid: String): List<StandInCompany> = companies.values.filter { uid in it.members }

    /**
     * The company a workspace id names ("company:7" or "7"), if the user belongs to it; null for
     * "personal", a blank id or the user's own uid. Any other id is refused with 403.
     */
    @Synchronized
    fun companyForWorkspace(user: StandInUser, workspace: String?): StandInCompany? {
        if (workspace.isNullOrBlank() || workspace == "personal" || workspace == user.uid) return null
        val id = workspace.removePrefix("company:").toIntOrNull()
        val company = id?.let { companies[it] }
        if (company == null || user.uid !in company.members) throw HttpError(403, "No access to workspace $workspace")
        return company
    }

    @Synchronized
    fun payerFor(user: StandInUser, workspace: String?): Payer {
        val company = companyForWorkspace(user, workspace)
        return Payer(user, company?.takeIf { it.useCompanyBalance })
    }

    /** Charges [amount] or refuses with 402 insufficient_funds, leaving the balance untouched. */
    @Synchronized
    fun charge(user: StandInUser, workspace: String?, amount: Double) {
        val payer = payerFor(user, workspace)
        if (payer.balance < amount) throw insufficientFunds(payer.company != null)
        payer.charge(amount)
    }

    /** Sets a user's personal balance (for tests), creating the user if needed. */
    @Synchronized
    fun setBalance(uid: String, balance: Double, email: String = "$uid@example.com") {
        users.getOrPut(uid) { newUser(uid, email) }.balance = balance
    }

    /** System personas of a kind, made the first time the kind is asked for. */
    @Synchronized
    fun systemPersonas(kind: String): List<StandInPersona> {
        if (personas.values.none { it.kind == kind && it.ownerUid == null }) {
            for ((slug, name) in listOf("concise" to "Concise", "friendly" to "Friendly")) {
                val id = newId()
                personas[id] = StandInPersona(id, kind, null, slug, name, "Answer in a $slug way.")
            }
        }
        return personas.values.filter { it.kind == kind && it.ownerUid == null }
    }
}

internal fun insufficientFunds(isCompany: Boolean) = HttpError(
    402,
    "Insufficient funds",
    mapOf(
        "error_type" to kotlinx.serialization.json.JsonPrimitive("insufficient_funds"),
        "is_company" to kotlinx.serialization.json.JsonPrimitive(isCompany),
    ),
)

/** "stand-in-id:<uid>:<email>" to (uid, email), or null for any other string. */
fun parseIdToken(token: String): Pair<String, String>? {
    val parts = token.split(':', limit = 3)
    if (parts.size != 3 || parts[0] != "stand-in-id" || parts[1].isBlank() || parts[2].isBlank()) return null
    return parts[1] to parts[2]
}
