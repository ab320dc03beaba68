package app.scenarios.ui

import android.graphics.Color
import app.quanevel.quanevel.R
import c1.n_2
import c1.q_2
import app.auth.ChatUiState
import j0.b_2
import java.lang.reflect.Field
import p1.f_2
import q0.d_2
import q0.l_2
import q0.o_2
import q0.t0_2
import app.model.MegaScenarioEntry
import app.ui.components.Palette
import app.ui.components.TypeScale

object AppScreensKt {

    @JvmField
    var initialized: Boolean = false

    @JvmField
    var cachedClass: Class<*>? = null

    // Looked up by name, keep it "e".
    @JvmField
    var e: Field? = null

    @JvmField
    var fieldChecked: Boolean = false

    @JvmStatic
    fun ChatSettingsList(
        onClick: List<*>,
        autocorrectEnabled: Boolean,
        redoStack1: Boolean,
        coroutineScope: ArrayList<*>,
        selectedCategory: String,
        callback: Set<*>,
        otherKeys: Set<*>,
        inputTextState: x.b1_2,
        onAutocompleteSelected: jb.c_2,
        callback1: jb.c_2,
        callback2: jb.c_2,
        subList: jb.c_2,
        onRefresh: jb.a_2,
        enabled: o_2,
        finalMarker: Int
    ) {
        enabled.S(27637935)
        // Each argument sets one 3-bit slot: 2<<(3k) when its check returns false and 4<<(3k) when
        // it returns true. Ten slots fill bits 1 to 29, so the last three arguments go into
        // dirty1.
        val dirty = finalMarker or
            (if (enabled.h(onClick)) 4 else 2) or
            (if (enabled.g(autocorrectEnabled)) 32 else 16) or
            (if (enabled.g(redoStack1)) 256 else 128) or
            (if (enabled.h(coroutineScope)) 2048 else 1024) or
            (if (enabled.f(selectedCategory)) 16384 else 8192) or
            (if (enabled.h(callback)) 131072 else 65536) or
            (if (enabled.h(otherKeys)) 1048576 else 524288) or
            (if (enabled.f(inputTextState)) 8388608 else 4194304) or
            (if (enabled.h(onAutocompleteSelected)) 67108864 else 33554432) or
            (if (enabled.h(callback1)) 536870912 else 268435456)
        val dirty1 = (if (enabled.h(callback2)) 4 else 2) or
            (if (enabled.h(subList)) 32 else 16) or
            (if (enabled.h(onRefresh)) 256 else 128)
        // Equality holds only when every check above took its lower value and bit 0 of finalMarker
        // is clear. Worked: 2+16+128+1024+8192+65536+524288+4194304+33554432+268435456 =
        // 306783378. For dirty1, 2+16+128 = 146. Only then, and only if enabled.x() also holds,
        // does enabled.K() replace the body.
        if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x93) == 146 && enabled.x()) {
            enabled.K()
        } else {
            val fillMaxSize = androidx.compose.foundation.layout.d_2.c
            val columnPolicy = x.r_2.a(x.i.c, c1.b_2.q, enabled, 0)
            val compositeKey = enabled.P
            val localMap = enabled.m()
            val materialized = c1.a_2.c(fillMaxSize, enabled)
            val constructor = b2.j_2.b
            enabled.U()
            if (enabled.O) {
                enabled.l(constructor)
            } else {
                enabled.d0()
            }
            d_2.Q(columnPolicy, b2.j_2.f, enabled)
            d_2.Q(localMap, b2.j_2.e, enabled)
            val setCompositeKey = b2.j_2.g
            if (enabled.O || enabled.G() != compositeKey) {
                t0_2.m(compositeKey, enabled, compositeKey, setCompositeKey)
            }
            d_2.Q(materialized, b2.j_2.d, enabled)
            // This group is closed by the p(false) after the if below, so it opens and closes
            // whether or not autocorrectEnabled is set.
            enabled.Q(691481710)
            if (autocorrectEnabled) {
                val radius = 16f
                val spread = 8f
                val contentMode = x.b1_2(radius, spread, radius, spread)
                val spacing = x.i.g(spread)
                // Closed by the p(false) before the va.a0_2.f call. An added early exit must still
                // reach that p(false).
                enabled.Q(691488117)
                // The mask 0xe000 picks the selectedCategory slot and 0xe000000 the
                // onAutocompleteSelected slot. Each test is true only when that check returned its
                // higher value (16384 or 67108864).
                val invalid = ((dirty and 0xe000) == 16384) or
                    ((dirty and 0xe000000) == 67108864) or
                    enabled.h(coroutineScope)
                var rowContent = enabled.G()
                // The row lambda is rebuilt only when one of its captured inputs changed or when
                // G() returns the l_2.a marker. Otherwise the stored lambda from a0 is reused.
                if (invalid || rowContent === l_2.a) {
                    rowContent = b6.m_2(coroutineScope, selectedCategory, onAutocompleteSelected, 3)
                    enabled.a0(rowContent)
                }
                val onRow = rowContent as jb.c_2
                enabled.p(false)
                va.a0_2.f(null, null, contentMode, spacing, null, null, false, onRow, enabled, 24960, 235)
            }
            enabled.p(false)
            o0.j_2.a(
                redoStack1, onRefresh, fillMaxSize, null, null, null,
                y0.f_2.b(
                    -1309382433,
                    g6.b0_2(inputTextState, redoStack1, autocorrectEnabled, onClick, callback, otherKeys, callback1, subList, callback2),
                    enabled
                ),
                enabled,
                ((dirty shr 6) and 0xe) or 0x180180 or ((dirty1 shr 3) and 0x70)
            )
            enabled.p(true)
        }
        // The stored g6.u_2 captures every argument plus finalMarker. A parameter added to this
        // function must be added here as well.
        val scope = enabled.r()
        if (scope != null) {
            scope.d = g6.u_2(
                onClick, autocorrectEnabled, redoStack1, coroutineScope, selectedCategory, callback, otherKeys,
                inputTextState, onAutocompleteSelected, callback1, callback2, subList, onRefresh, finalMarker
            )
        }
    }

    @JvmStatic
    fun getStringRes(i: Int, composer: o_2): String {
        return l7.g_2.S(composer).getString(i)
    }

    @JvmStatic
    fun Separator(changed: Int, composer: o_2) {
        composer.S(1121040751)
        // The body is skipped only when changed is exactly 0 and composer.x() holds.
        if (changed == 0 && composer.x()) {
            composer.K()
        } else {
            val base = n_2.b
            val container = androidx.compose.foundation.layout.d_2.d(
                androidx.compose.foundation.layout.d_2.c(base, 1.0f), 52f
            )
            val boxPolicy = x.n_2.e(c1.b_2.e, false)
            val compositeKey = composer.P
            val localMap = composer.m()
            val materialized = c1.a_2.c(container, composer)
            val constructor = b2.j_2.b
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            d_2.Q(boxPolicy, b2.j_2.f, composer)
            d_2.Q(localMap, b2.j_2.e, composer)
            val setCompositeKey = b2.j_2.g
            if (composer.O || composer.G() != compositeKey) {
                t0_2.m(compositeKey, composer, compositeKey, setCompositeKey)
            }
            d_2.Q(materialized, b2.j_2.d, composer)
            m0.v1_2.a(
                androidx.compose.foundation.layout.d_2.h(base, 20f),
                Palette.textSecondary(composer), 2f, 0L, 0, composer, 390, 24
            )
            composer.p(true)
        }
        // The stored d6.c1_2 takes the same changed value this call received.
        val scope = composer.r()
        if (scope != null) {
            scope.d = d6.c1_2(changed, 1)
        }
    }

    /**
     * Because composer comes after the vararg, Kotlin callers must pass it by name, as composer =
     * ….
     */
    @JvmStatic
    fun getFormattedString(i: Int, vararg args: Any?, composer: o_2): String {
        return l7.g_2.S(composer).getString(i, *args)
    }

    @JvmStatic
    fun ChatSettingsScreen(
        state: ChatUiState,
        callback: jb.a_2,
        color: jb.a_2,
        onUpdate: jb.c_2,
        number: jb.a_2,
        composer: o_2,
        finalMarker: Int
    ) {
        composer.S(-1866266041)
        val dirty = finalMarker or
            (if (composer.h(state)) 4 else 2) or
            (if (composer.h(callback)) 32 else 16) or
            (if (composer.h(color)) 256 else 128) or
            (if (composer.h(number)) 16384 else 8192)
        // onUpdate has no check, so the 1024 bit in 9362 (2+16+128+1024+8192) can only come from
        // finalMarker. The four checked slots must also take their lower values.
        if ((dirty and 0x2493) == 9362 && composer.x()) {
            composer.K()
        } else {
            b_2.m(
                getStringRes(R.string.chat_settings_title, composer), null, null,
                y0.f_2.b(-903808829, d6.l0_2(number, 1), composer), composer, 3072, 6
            )
            drawPaddedContent(y0.f_2.b(206601509, c6.p_2(state, callback, color, onUpdate, 2), composer), composer, 6)
        }
        val scope = composer.r()
        if (scope != null) {
            // Every argument and finalMarker are captured here, so new parameters must be added to
            // this call too.
            scope.d = d6.i0(state, callback, color, onUpdate, number, finalMarker)
        }
    }

    @JvmStatic
    fun toSortKey(heatmapRow: q7.c_2, scale: q7.g_2): Int {
        // A q7.a_2 row sorts by its own value. Every other row is pinned to one end by scale.
        if (heatmapRow is q7.a_2) {
            return heatmapRow.a
        }
        // Ordinal 0 gives Int.MIN_VALUE, ordinal 1 gives Int.MAX_VALUE, and any other ordinal
        // throws d9.m_2. Compare these keys with compareTo, not subtraction, because MAX_VALUE -
        // MIN_VALUE overflows.
        val ordinal = scale.ordinal
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw d9.m_2()
            }
            return Int.MAX_VALUE
        }
        return Int.MIN_VALUE
    }

    @JvmStatic
    fun IconTextRow(entry: MegaScenarioEntry, modifier: q_2, callback: jb.a_2, composer: o_2, finalMarker: Int) {
        composer.S(-630611644)
        val dirty = finalMarker or
            (if (composer.f(entry)) 4 else 2) or
            (if (composer.f(modifier)) 32 else 16) or
            (if (composer.h(callback)) 256 else 128)
        // 146 = 2+16+128, meaning all three checks returned false and bit 0 of finalMarker is
        // clear.
        if ((dirty and 0x93) == 146 && composer.x()) {
            composer.K()
        } else {
            val fallbackColor = Palette.accent(composer)
            val colorHex = entry.colorHex
            // Closed by the p(false) after tint is read. The parse result is kept in the composer
            // between calls.
            composer.Q(-2124778783)
            // Only colorHex is checked, so a change in Palette.accent alone does not replace a
            // stored fallback colour.
            val invalid = composer.f(colorHex)
            var remembered = composer.G()
            if (invalid || remembered === l_2.a) {
                // Falls back to the accent colour when the hex string can't be parsed.
                var parsed: Any
                try {
                    val parsedColor = j1.q_2.c(Color.parseColor(entry.colorHex))
                    parsed = j1.v_2(parsedColor)
                } catch (error: Throwable) {
                    parsed = t1.f_2.r(error)
                }
                val fallback = j1.v_2(fallbackColor)
                // A ua.n_2 result (the outcome when parsing threw) selects the fallback. Any other
                // result is cast to j1.v_2 and unwrapped.
                val resolved = (if (parsed is ua.n_2) fallback else parsed as j1.v_2).a
                remembered = j1.v_2(resolved)
                composer.a0(remembered)
            }
            val tint = (remembered as j1.v_2).a
            composer.p(false)
            val cardModifier = androidx.compose.foundation.layout.a_2.h(
                androidx.compose.foundation.a_2.e(
                    androidx.compose.foundation.a_2.b(
                        withShape(modifier, c0.e_2.a(16f)), Palette.cardBackground(composer), j1.q_2.a
                    ),
                    false, null, i2.g_2(0), callback, 3
                ),
                14f
            )
            val columnPolicy = x.r_2.a(x.i.g(4f), c1.b_2.q, composer, 6)
            val compositeKey = composer.P
            val localMap = composer.m()
            val materialized = c1.a_2.c(cardModifier, composer)
            val constructor = b2.j_2.b
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            val setMeasurePolicy = b2.j_2.f
            d_2.Q(columnPolicy, setMeasurePolicy, composer)
            val setLocalMap = b2.j_2.e
            d_2.Q(localMap, setLocalMap, composer)
            val setCompositeKey = b2.j_2.g
            if (composer.O || composer.G() != compositeKey) {
                t0_2.m(compositeKey, composer, compositeKey, setCompositeKey)
            }
            val setModifier = b2.j_2.d
            d_2.Q(materialized, setModifier, composer)
            val base = n_2.b
            val iconBackground = androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.d_2.h(
                    androidx.compose.foundation.layout.a_2.l(base, 0.0f, 0.0f, 0.0f, 8f, 7), 36f
                ),
                j1.v_2.b(0.12f, tint), c0.e_2.a
            )
            val boxPolicy = x.n_2.e(c1.b_2.e, false)
            val boxKey = composer.P
            val boxLocalMap = composer.m()
            val boxMaterialized = c1.a_2.c(iconBackground, composer)
            // The icon box reuses the column's constructor and setters. It is a second node nested
            // inside the column, closed by the p(true) after the icon.
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            d_2.Q(boxPolicy, setMeasurePolicy, composer)
            d_2.Q(boxLocalMap, setLocalMap, composer)
            if (composer.O || composer.G() != boxKey) {
                t0_2.m(boxKey, composer, boxKey, setCompositeKey)
            }
            d_2.Q(boxMaterialized, setModifier, composer)
            // Only the five listed ids get their own vector. Every other id falls to the else
            // branch.
            val icon: f_2? = when (entry.id) {
                "edit-text" -> {
                    var cached = j0.c_2.a
                    // Each vector is built on first use and kept in a shared static field. Later
                    // calls, from any entry with the same id, reuse that instance.
                    if (cached == null) {
                        val builder = p1.e_2("Filled.Autorenew", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = j1.r0_2(j1.v_2.b)
                        val path = p1.g_2()
                        path.h(12.0f, 6.0f)
                        path.m(3.0f)
                        path.g(4.0f, -4.0f)
                        path.g(-4.0f, -4.0f)
                        path.m(3.0f)
                        path.c(-4.42f, 0.0f, -8.0f, 3.58f, -8.0f, 8.0f)
                        path.c(0.0f, 1.57f, 0.46f, 3.03f, 1.24f, 4.26f)
                        path.f(6.7f, 14.8f)
                        path.c(-0.45f, -0.83f, -0.7f, -1.79f, -0.7f, -2.8f)
                        path.c(0.0f, -3.31f, 2.69f, -6.0f, 6.0f, -6.0f)
                        path.a()
                        path.h(18.76f, 7.74f)
                        path.f(17.3f, 9.2f)
                        path.c(0.44f, 0.84f, 0.7f, 1.79f, 0.7f, 2.8f)
                        path.c(0.0f, 3.31f, -2.69f, 6.0f, -6.0f, 6.0f)
                        path.m(-3.0f)
                        path.g(-4.0f, 4.0f)
                        path.g(4.0f, 4.0f)
                        path.m(-3.0f)
                        path.c(4.42f, 0.0f, 8.0f, -3.58f, 8.0f, -8.0f)
                        path.c(0.0f, -1.57f, -0.46f, -3.03f, -1.24f, -4.26f)
                        path.a()
                        p1.e_2.a(builder, path.a, fill)
                        cached = builder.b()
                        j0.c_2.a = cached
                    }
                    // A second branch sharing a field would return whichever vector was built
                    // first, so every branch keeps its own field.
                    cached
                }
                "create-new-text" -> {
                    var cached = j0.c_2.c
                    if (cached == null) {
                        val builder = p1.e_2(
                            "Filled.DriveFileRenameOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96
                        )
                        val fill = j1.r0_2(j1.v_2.b)
                        val path = p1.g_2()
                        path.h(18.41f, 5.8f)
                        path.f(17.2f, 4.59f)
                        path.c(-0.78f, -0.78f, -2.05f, -0.78f, -2.83f, 0.0f)
                        path.g(-2.68f, 2.68f)
                        path.f(3.0f, 15.96f)
                        path.l(20.0f)
                        path.e(4.04f)
                        path.g(8.74f, -8.74f)
                        path.g(2.63f, -2.63f)
                        path.c(0.79f, -0.78f, 0.79f, -2.05f, 0.0f, -2.83f)
                        path.a()
                        path.h(6.21f, 18.0f)
                        path.d(5.0f)
                        path.m(-1.21f)
                        path.g(8.66f, -8.66f)
                        path.g(1.21f, 1.21f)
                        path.f(6.21f, 18.0f)
                        path.a()
                        path.h(11.0f, 20.0f)
                        path.g(4.0f, -4.0f)
                        path.e(6.0f)
                        path.m(4.0f)
                        path.d(11.0f)
                        path.a()
                        p1.e_2.a(builder, path.a, fill)
                        cached = builder.b()
                        j0.c_2.c = cached
                    }
                    cached
                }
                "rewrite-text" -> b_2.u()
                "clear-ai-markers" -> {
                    var cached = j0.d_2.b
                    if (cached == null) {
                        val builder = p1.e_2("Filled.CleaningServices", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = j1.r0_2(j1.v_2.b)
                        val path = p1.g_2()
                        path.h(16.0f, 11.0f)
                        path.e(-1.0f)
                        path.l(3.0f)
                        path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.e(-2.0f)
                        path.b(9.9f, 1.0f, 9.0f, 1.9f, 9.0f, 3.0f)
                        path.m(8.0f)
                        path.d(8.0f)
                        path.c(-2.76f, 0.0f, -5.0f, 2.24f, -5.0f, 5.0f)
                        path.m(7.0f)
                        path.e(18.0f)
                        path.m(-7.0f)
                        path.b(21.0f, 13.24f, 18.76f, 11.0f, 16.0f, 11.0f)
                        path.a()
                        path.h(19.0f, 21.0f)
                        path.e(-2.0f)
                        path.m(-3.0f)
                        path.c(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.k(-1.0f, 0.45f, -1.0f, 1.0f)
                        path.m(3.0f)
                        path.e(-2.0f)
                        path.m(-3.0f)
                        path.c(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.k(-1.0f, 0.45f, -1.0f, 1.0f)
                        path.m(3.0f)
                        path.d(9.0f)
                        path.m(-3.0f)
                        path.c(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.k(-1.0f, 0.45f, -1.0f, 1.0f)
                        path.m(3.0f)
                        path.d(5.0f)
                        path.m(-5.0f)
                        path.c(0.0f, -1.65f, 1.35f, -3.0f, 3.0f, -3.0f)
                        path.e(8.0f)
                        path.c(1.65f, 0.0f, 3.0f, 1.35f, 3.0f, 3.0f)
                        path.l(21.0f)
                        path.a()
                        p1.e_2.a(builder, path.a, fill)
                        cached = builder.b()
                        j0.d_2.b = cached
                    }
                    cached
                }
                "correct-mistakes" -> {
                    var cached = b_2.f
                    if (cached == null) {
                        val builder = p1.e_2("Filled.Spellcheck", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = j1.r0_2(j1.v_2.b)
                        val path = p1.g_2()
                        path.h(12.45f, 16.0f)
                        path.e(2.09f)
                        path.f(9.43f, 3.0f)
                        path.f(7.57f, 3.0f)
                        path.f(2.46f, 16.0f)
                        path.e(2.09f)
                        path.g(1.12f, -3.0f)
                        path.e(5.64f)
                        path.g(1.14f, 3.0f)
                        path.a()
                        path.h(6.43f, 11.0f)
                        path.f(8.5f, 5.48f)
                        path.f(10.57f, 11.0f)
                        path.f(6.43f, 11.0f)
                        path.a()
                        path.h(21.59f, 11.59f)
                        path.g(-8.09f, 8.09f)
                        path.f(9.83f, 16.0f)
                        path.g(-1.41f, 1.41f)
                        path.g(5.09f, 5.09f)
                        path.f(23.0f, 13.0f)
                        path.g(-1.41f, -1.41f)
                        path.a()
                        p1.e_2.a(builder, path.a, fill)
                        cached = builder.b()
                        b_2.f = cached
                    }
                    cached
                }
                else -> {
                    var cached = j0.a_2.b
                    if (cached == null) {
                        val builder = p1.e_2("Filled.Campaign", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = j1.r0_2(j1.v_2.b)
                        val path = p1.g_2()
                        path.h(18.0f, 11.0f)
                        path.m(2.0f)
                        path.e(4.0f)
                        path.m(-2.0f)
                        path.e(-4.0f)
                        path.a()
                        path.h(16.0f, 17.61f)
                        path.c(0.96f, 0.71f, 2.21f, 1.65f, 3.2f, 2.39f)
                        path.c(0.4f, -0.53f, 0.8f, -1.07f, 1.2f, -1.6f)
                        path.c(-0.99f, -0.74f, -2.24f, -1.68f, -3.2f, -2.4f)
                        path.c(-0.4f, 0.54f, -0.8f, 1.08f, -1.2f, 1.61f)
                        path.a()
                        path.h(20.4f, 5.6f)
                        path.c(-0.4f, -0.53f, -0.8f, -1.07f, -1.2f, -1.6f)
                        path.c(-0.99f, 0.74f, -2.24f, 1.68f, -3.2f, 2.4f)
                        path.c(0.4f, 0.53f, 0.8f, 1.07f, 1.2f, 1.6f)
                        path.c(0.96f, -0.72f, 2.21f, -1.65f, 3.2f, -2.4f)
                        path.a()
                        path.h(4.0f, 9.0f)
                        path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.m(2.0f)
                        path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.e(1.0f)
                        path.m(4.0f)
                        path.e(2.0f)
                        path.m(-4.0f)
                        path.e(1.0f)
                        path.g(5.0f, 3.0f)
                        path.f(13.0f, 6.0f)
                        path.f(8.0f, 9.0f)
                        path.f(4.0f, 9.0f)
                        path.a()
                        path.h(15.5f, 12.0f)
                        path.c(0.0f, -1.33f, -0.58f, -2.53f, -1.5f, -3.35f)
                        path.m(6.69f)
                        path.c(0.92f, -0.81f, 1.5f, -2.01f, 1.5f, -3.34f)
                        path.a()
                        p1.e_2.a(builder, path.a, fill)
                        cached = builder.b()
                        j0.a_2.b = cached
                    }
                    cached
                }
            }
            m0.m0_2.b(icon, null, androidx.compose.foundation.layout.d_2.h(base, 20f), tint, composer, 432, 0)
            // This closes the icon box. The title and description that follow belong to the outer
            // column.
            composer.p(true)
            val title = getStringRes(entry.titleRes, composer)
            val titleStyle = k2.g0_2.a(TypeScale.body, 0L, 0L, p2.r_2.k, null, 0L, 0L, null, 16777211)
            m0.j3_2.b(
                title, null, Palette.textPrimary(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                titleStyle, composer, 0, 0, 65530
            )
            val description = getStringRes(entry.descriptionRes, composer)
            val descriptionStyle = TypeScale.caption
            m0.j3_2.b(
                description, null, Palette.textSecondary(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                descriptionStyle, composer, 0, 1572864, 65530
            )
            // This closes the column opened at cardModifier.
            composer.p(true)
        }
        val scope = composer.r()
        if (scope != null) {
            // Every argument and finalMarker are captured, so new parameters must be added to this
            // call too.
            scope.d = d6.a0_2(entry, modifier, callback, finalMarker, 9)
        }
    }
}
