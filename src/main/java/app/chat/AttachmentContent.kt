/*
 * Renders an AttachedFile in one of four layouts chosen by kind. Kind 0 shows an image preview for
 * image files and a file card for all others. Kind 1 shows a short uppercase type label. Kind 2
 * places the file name above a container whose content is a nested AttachmentContent of kind 1.
 * Any other kind shows a cached photo icon described by the file name.
 */
package app.chat

import app.model.AttachedFile
import app.ui.ComposeUtils
import j1.r0_2
import java.util.Locale
import m0.j3_2
import m0.m0_2
import m0.m3_2
import m0.n3_2
import m0.y2
import p1.e_2
import p1.f_2
import p1.g_2
import p1.i0
import q0.t0_2

/**
 * kind is fixed at construction and read on every invoke; any value outside 0 to 2, negative ones
 * included, reaches the icon branch rather than failing.
 */
class AttachmentContent(@JvmField val file: AttachedFile, @JvmField val kind: Int) :
    Function2<q0.o_2, Int, Unit> {
    override fun invoke(p0: q0.o_2, p1: Int): Unit = when (kind) {
        0 -> {
            val composer = p0
            // Infix and binds tighter than ==, so this tests (p1 and 3) == 2. Only when those two
            // low bits equal 2 and composer.x() is true is composer.K() called and the body left
            // out; every branch repeats this test.
            if ((p1 and 3 == 2) && composer.x()) composer.K() else {
                // Image files go to the preview helper with the values 56 and 14. All other files
                // go to the card, whose third text comes from ComposeUtils.fileDescription.
                if (file.isImage) {
                    // Each side of the if opens with its own Q key and closes with p(false), so
                    // the group stays balanced whichever side runs; the two keys differ.
                    composer.Q(-1713655405)
                    ComposeUtils.imagePreview(file, 56f, 14f, null, composer, 432)
                    composer.p(false)
                } else {
                    composer.Q(-1713549354)
                    ComposeUtils.fileCard(
                        file.name,
                        file.uppercaseExtension(),
                        ComposeUtils.fileDescription(
                            file,
                            composer,
                        ),
                        null,
                        false,
                        false,
                        composer,
                        0,
                        56,
                    )
                    composer.p(false)
                }
            }
            Unit
        }

        1 -> {
            val composer = p0
            if ((p1 and 3 == 2) && composer.x()) composer.K() else {
                // Short file extension if it has one, otherwise a label from the MIME type
                val label = (
                    file.name.substringAfterLast(
                        '.',
                        "",
                    ).uppercase(Locale.ROOT).takeIf { it.length in 1..5 && it != file.name.uppercase(Locale.ROOT) }
                        ?: when (file.mimeType) {
                            "application/pdf" -> "PDF"
                            "text/plain" -> "TXT"
                            "text/csv" -> "CSV"
                            "application/rtf" -> "RTF"
                            "application/msword" -> "DOC"
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> "DOCX"
                            "application/vnd.ms-excel" -> "XLS"
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> "XLSX"
                            else -> "FILE"
                        }
                    )
                val modifier = androidx.compose.foundation.layout.a_2.i(c1.n_2.b, 6f, 2f)
                val style = (composer.k(n3_2.a) as m3_2).o
                j3_2.b(
                    label,
                    modifier,
                    (composer.k(m0.y_2.a) as m0.w_2).s,
                    0L,
                    p2.r_2.f,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    style,
                    composer,
                    196656,
                    0,
                    65496,
                )
            }
            Unit
        }

        2 -> {
            val composer = p0
            if ((p1 and 3 == 2) && composer.x()) composer.K() else {
                // The node is set up by hand. The measure policy, the key hash and the local map
                // are read before composer.U(). Then l(constructor) or d0() is called depending on
                // composer.O, and only after that are the policy, the locals and the modifier
                // applied through q0.d_2.Q.
                val modifier = androidx.compose.foundation.layout.a_2.h(
                    androidx.compose.foundation.layout.d_2.l(120f),
                    10f,
                )
                val measurePolicy = x.r_2.a(x.i.c, c1.b_2.q, composer, 0)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = c1.a_2.c(modifier, composer)
                val constructor = b2.j_2.b
                composer.U()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.d0()
                }
                q0.d_2.Q(measurePolicy, b2.j_2.f, composer)
                q0.d_2.Q(localMap, b2.j_2.e, composer)
                val setCompositeKeyHash = b2.j_2.g
                // The key hash is written again only when composer.O is true or composer.G()
                // differs from the hash captured before the node was started.
                if (composer.O || composer.G() != compositeKeyHash) {
                    t0_2.m(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                q0.d_2.Q(materialized, b2.j_2.d, composer)
                val style = (composer.k(n3_2.a) as m3_2).o
                val colorSchemeLocal = m0.y_2.a
                j3_2.b(
                    file.name,
                    null,
                    (composer.k(colorSchemeLocal) as m0.w_2).q,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    2,
                    false,
                    2,
                    0,
                    style,
                    composer,
                    0,
                    3120,
                    55290,
                )
                x.b_2.b(androidx.compose.foundation.layout.d_2.d(c1.n_2.b, 6f), composer)
                // The content is a new AttachmentContent of kind 1 for the same file, so the label
                // branch renders inside this container. Its colour is the m0.w_2 field q used for
                // the name, passed together with 0.1f.
                y2.a(
                    null,
                    c0.e_2.a(4f),
                    j1.v_2.b(0.1f, (composer.k(colorSchemeLocal) as m0.w_2).q),
                    0L,
                    0.0f,
                    0.0f,
                    y0.f_2.b(
                        962745158,
                        AttachmentContent(
                            file,
                            1,
                        ),
                        composer,
                    ),
                    composer,
                    12582912,
                    121,
                )
                // p(true) closes the node opened by composer.U(). The Q-keyed groups in kind 0
                // close with p(false) instead.
                composer.p(true)
            }
            Unit
        }

        else -> {
            val composer = p0
            val i = p1
            if ((i and 3 == 2) && composer.x()) composer.K() else {
                // Repeats the node setup of branch 2, with a different measure policy and the
                // plain base modifier.
                val measurePolicy = x.n_2.e(c1.b_2.e, false)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = c1.a_2.c(c1.n_2.b, composer)
                val constructor = b2.j_2.b
                composer.U()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.d0()
                }
                q0.d_2.Q(measurePolicy, b2.j_2.f, composer)
                q0.d_2.Q(localMap, b2.j_2.e, composer)
                val setCompositeKeyHash = b2.j_2.g
                if (composer.O || composer.G() != compositeKeyHash) {
                    t0_2.m(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                q0.d_2.Q(materialized, b2.j_2.d, composer)
                // The "Filled.Photo" vector is built once and cached
                var icon: f_2? = j0.d_2.d
                // The cache is a static field, so the vector is built only while j0.d_2.d is null.
                // Later calls from every AttachmentContent instance reuse the stored f_2.
                if (icon == null) {
                    // The size and viewport are both 24 by 24, and the path coordinates below use
                    // that 24-unit space.
                    val builder = e_2("Filled.Photo", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val defaultFillType = i0.a
                    val fill = r0_2(j1.v_2.b)
                    val path = g_2()
                    path.h(21.0f, 19.0f)
                    path.l(5.0f)
                    path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.d(5.0f)
                    path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.m(14.0f)
                    path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.e(14.0f)
                    path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.a()
                    path.h(8.5f, 13.5f)
                    path.g(2.5f, 3.01f)
                    path.f(14.5f, 12.0f)
                    path.g(4.5f, 6.0f)
                    path.d(5.0f)
                    path.g(3.5f, -4.5f)
                    path.a()
                    e_2.a(builder, path.a, fill)
                    icon = builder.b()
                    j0.d_2.d = icon
                }
                // The file name is passed as the icon's second argument. The colour comes from the
                // same m0.w_2 field s that the kind 1 label uses.
                m0_2.b(
                    icon,
                    file.name,
                    androidx.compose.foundation.layout.d_2.h(c1.n_2.b, 24f),
                    (composer.k(m0.y_2.a) as m0.w_2).s,
                    composer,
                    384,
                    0,
                )
                composer.p(true)
            }
            Unit
        }
    }
}
