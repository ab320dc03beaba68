/*
 * Shows the settings row with the current plan name and, for a personal workspace or a company
 * admin, a balance section below it. Both composables read the two State holders on every
 * recomposition, so a change to subscription or workspace data redraws them. The row turns a
 * tariff key into a localized label. Content converts balances from fractional units to whole
 * kopecks and parses the subscription expiration, then hands both to BalanceSection.
 */
package settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.auth.Credits
import app.auth.SettingsUiState
import app.model.Workspace
import app.model.WorkspaceType
import app.ui.components.PaletteColors
import app.ui.components.divider
import app.ui.components.selectableItem
import app.quanevel.quanevel.R
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset

internal class SettingsPlanContent(
    private val subscriptionState: State<SettingsUiState>,
    private val workspaceState: State<Workspace>
) {
    @Composable
    fun RowScope.RowContent() {
        val uiState = subscriptionState.value
        val workspace = workspaceState.value
        
        Text(
            text = stringResource(R.string.settings_plan),
            modifier = Modifier.weight(1f)
        )
        
        // A company member who is not the owner sees a fixed member label instead of any tariff.
        // Owners and personal workspaces share one mapping: null, empty or "free" gives the free
        // label, and known keys get localized names. Any other key is shown with its first letter
        // capitalized, e.g. "enterprise" becomes "Enterprise".
        val planName = run {
            val company = workspace.company
                if (company != null) {
                    // Without a loaded profile the fallback id is empty, so a non-empty ownerId
                    // never matches and the member label is shown.
                    val currentUserId = uiState.userProfile?.id ?: ""
                    val isOwner = company.billingAdminId == currentUserId
                    if (!isOwner) stringResource(R.string.settings_plan_company_member)
                    else {
                        val tariff = uiState.normalizedLevel
                        if (tariff.isNullOrEmpty() || tariff == "free") stringResource(R.string.settings_plan_free)
                        else when (tariff) {
                            "b2c_start" -> stringResource(R.string.settings_plan_b2c_start)
                            "b2c_medium" -> stringResource(R.string.settings_plan_b2c_medium)
                            "b2c_pro" -> stringResource(R.string.settings_plan_b2c_pro)
                            "b2b_start" -> stringResource(R.string.settings_plan_b2b_start)
                            "b2b_medium" -> stringResource(R.string.settings_plan_b2b_medium)
                            "b2b_pro" -> stringResource(R.string.settings_plan_b2b_pro)
                            else -> tariff?.replaceFirstChar { char -> char.uppercase() } ?: ""
                        }
                    }
                } else {
                    val tariff = uiState.normalizedLevel
                    if (tariff.isNullOrEmpty() || tariff == "free") stringResource(R.string.settings_plan_free)
                    else when (tariff) {
                        "b2c_start" -> stringResource(R.string.settings_plan_b2c_start)
                        "b2c_medium" -> stringResource(R.string.settings_plan_b2c_medium)
                        "b2c_pro" -> stringResource(R.string.settings_plan_b2c_pro)
                        "b2b_start" -> stringResource(R.string.settings_plan_b2b_start)
                        "b2b_medium" -> stringResource(R.string.settings_plan_b2b_medium)
                        "b2b_pro" -> stringResource(R.string.settings_plan_b2b_pro)
                        else -> tariff?.replaceFirstChar { char -> char.uppercase() } ?: ""
                    }
                }
            }
        Text(
            text = planName,
            color = PaletteColors.textSecondary
        )
    }
    
    @Composable
    fun ColumnScope.Content() {
        // RowContent is a RowScope extension, so it can only be called inside this lambda, which
        // supplies that receiver.
        selectableItem {
            RowContent()
        }
        
        // Balance section (only for personal workspace and company admin)
        val workspace = workspaceState.value
        val isCompanyAdmin = workspace.company?.isCompanyAdmin == true
        // Company members who are not admins get neither the divider nor the balance section.
        val showBalance = workspace.type == WorkspaceType.PERSONAL || isCompanyAdmin
        if (showBalance) {
            divider()
            val balanceState = subscriptionState.value
            val workspaceId = workspaceState.value
            
            // Admins see the workspace balance with no initial amount, and everyone else sees the
            // user balance. A missing balance gives null credits, which are passed on as is.
            // Example: 3.456 becomes 345.6, which rounds to 346 kopecks.
            val credits = if (workspaceId.company?.isCompanyAdmin == true) {
                // Workspace balance for company admin (converted to kopecks, * 100)
                balanceState.workspaceBalance?.let { 
                    Credits(
                        current = Math.round(it.credits * 100),
                        limit = null
                    )
                }
            } else {
                // User balance (converted to kopecks, * 100)
                balanceState.userBalance?.let { 
                    val balanceKopecks = Math.round(it.balance * 100)
                    // An initial balance that rounds to zero kopecks is treated like a missing
                    // one, e.g. 0.004 gives 0 and then null.
                    val initialKopecks = it.initialBalance?.let { initial -> 
                        Math.round(initial * 100).takeIf { it != 0L }
                    }
                    Credits(
                        current = balanceKopecks,
                        limit = initialKopecks
                    )
                }
            }
            val isLoadingBalance = subscriptionState.value.isLoading
            // Subscription expiration is shown only outside of a company admin workspace
            val subscriptionExpiration = if (workspaceState.value.company?.isCompanyAdmin != true) {
                // First tries an ISO date-time with an offset, then one without an offset read as
                // UTC. A string that fits neither yields null instead of an exception, so the
                // section simply gets no expiration.
                balanceState.userBalance?.subscriptionExpiration?.let {
                    try {
                        OffsetDateTime.parse(it).toInstant()
                    } catch (e1: Throwable) {
                        try {
                            LocalDateTime.parse(it).toInstant(ZoneOffset.UTC)
                        } catch (e2: Throwable) {
                            null
                        }
                    }
                }
            } else {
                null
            }
            
            BalanceSection(
                credits = credits,
                isLoading = isLoadingBalance,
                subscriptionExpiration = subscriptionExpiration
            )
        }
    }
}
