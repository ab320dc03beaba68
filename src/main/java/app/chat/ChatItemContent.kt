/*
 * Renders one of five small items chosen by kind, casting the untyped payload to the type that
 * kind expects. The five items are an AttachmentFailure card, the sidebar_delete_message text
 * naming a conversation, a persona setting label, an image prompt in a rounded bubble, and a
 * workspace name. A payload of the wrong type for its kind throws ClassCastException when invoked.
 * Each branch first tests the low two bits of p1 together with composer.x(), and may call
 * composer.K() instead.
 */
package app.chat

import app.auth.AttachmentFailure
import app.model.ChatSettingKind
import app.model.Workspace
import app.model.WorkspaceType
import app.scenarios.ui.AppScreensKt
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.ComposeUtils
import app.quanevel.images.ImageRequest
import app.quanevel.quanevel.R
import app.quanevel.quanevel.data.remote.dto.response.ChatConversationListItem
import java.util.Locale
import m0.j3_2

/**
 * Any kind above 3, and any negative kind, reaches the Workspace branch.
 */
class ChatItemContent(@JvmField val payload: Any, @JvmField val kind: Int) :
    Function2<q0.o_2, Int, Unit> {
    override fun invoke(
        p0: q0.o_2,
        p1: Int,
    ): Unit = when (kind) {
        0 -> {
            val composer = p0
            val failure = payload as AttachmentFailure
            // The type label is the uppercase suffix after the last dot, with no length limit.
            // "scan.pdf" gives "PDF", "archive.tar.gz" gives "GZ", "image.backup2" gives
            // "BACKUP2", and "README" has no dot, so ifEmpty turns it into "FILE". The failure
            // reason is the card's third text.
            if ((p1 and 3 == 2) && composer.x()) composer.K() else ComposeUtils.fileCard(
                failure.name,
                failure.name.substringAfterLast('.', "").uppercase(Locale.ROOT).ifEmpty { "FILE" },
                failure.reason,
                null,
                true,
                false,
                composer,
                24576,
                40,
            )
            Unit
        }

        1 -> {
            val composer = p0
            // The conversation's name is the only format argument for sidebar_delete_message.
            // Every styling argument is left as zero or null.
            if ((p1 and 3 == 2) && composer.x()) composer.K() else j3_2.b(
                AppScreensKt.getFormattedStringRes(
                    R.string.sidebar_delete_message,
                    arrayOf<Any?>((payload as ChatConversationListItem).getName()),
                    composer,
                ),
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                0,
                0,
                131070,
            )
            Unit
        }

        2 -> {
            val composer = p0
            // The text is the string resource whose id is the labelRes of the persona strings for
            // this ChatSettingKind.
            if ((p1 and 3 == 2) && composer.x()) composer.K() else j3_2.b(
                AppScreensKt.getStringRes(
                    AppScreensKt.getPersonaStrings(
                        payload as ChatSettingKind,
                    ).labelRes,
                    composer,
                ),
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                0,
                0,
                131070,
            )
            Unit
        }

        3 -> {
            val composer = p0
            if ((p1 and 3 == 2) && composer.x()) composer.K() else {
                val prompt = (payload as ImageRequest).prompt
                val textStyle = AppTypography.bodyText
                val textColor = AppColors.textPrimary(composer)
                // Three corners of the bubble use 20 and the third argument uses 6. The values 16
                // and 12 are then applied around the prompt text, which is set in bodyText with
                // the primary text colour.
                val bubbleModifier = androidx.compose.foundation.layout.d_2.m(c1.n_2.b, 300f)
                val bubbleColor = AppColors.bubbleBackground(composer)
                val corner = 20f
                j3_2.b(
                    prompt,
                    androidx.compose.foundation.layout.a_2.i(
                        androidx.compose.foundation.a_2.b(
                            bubbleModifier,
                            bubbleColor,
                            c0.e_2.b(
                                corner,
                                corner,
                                6f,
                                corner,
                            ),
                        ),
                        16f,
                        12f,
                    ),
                    textColor,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    textStyle,
                    composer,
                    0,
                    1572864,
                    65528,
                )
            }
            Unit
        }

        else -> {
            val composer = p0
            if ((p1 and 3 == 2) && composer.x()) composer.K() else {
                val workspace = payload as Workspace
                // The label lookup sits in its own Q key and p(false) group because only the
                // personal case passes the composer to a string lookup.
                composer.Q(232139035)
                // Only WorkspaceType.PERSONAL gets the localized settings_workspace_personal
                // label; every other type shows its own name.
                val string = if (workspace.type == WorkspaceType.PERSONAL) {
                    AppScreensKt.getStringRes(
                        R.string.settings_workspace_personal,
                        composer,
                    )
                } else {
                    workspace.name
                }
                composer.p(false)
                val textStyle = AppTypography.bodyText
                j3_2.b(
                    string,
                    null,
                    AppColors.textPrimary(composer),
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    textStyle,
                    composer,
                    0,
                    1572864,
                    65530,
                )
            }
            Unit
        }
    }
}
