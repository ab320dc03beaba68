package app.scenarios.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import androidx.compose.foundation.layout.LayoutWeightElement
import c1.n_2
import com.google.android.gms.internal.firebase_auth_api.zzags
import q0.d_2
import q0.l_2
import q0.o_2
import q0.t0_2
import x.f1_2
import x.i

abstract class AppScreensKt {

    open fun getSynchronousResult(context: Context, input: Any?): m9.c_2? {
        return null
    }

    abstract fun createIntent(context: Context, input: Any?): Intent

    abstract fun parseResult(intent: Intent?, resultCode: Int): Any?

    companion object {

        @JvmField
        var cachedClass: Class<*>? = null

        @JvmField
        var d: Boolean = false

        @JvmField
        var sharedValue: p1.f_2? = null

        @JvmStatic
        suspend fun applyTransformations(
            result: h7.a_2,
            request: p7.g_2,
            options: p7.n_2,
            eventListener: b7.h_2
        ): h7.a_2 {
            // An empty transformation list returns result unchanged, with no drawable or bitmap
            // work.
            val transformations = b7.q_2.d(request, p7.i.a) as List<*>
            if (transformations.isEmpty()) {
                return result
            }
            val drawable = b7.q_2.b(result.a, request.a.resources)
            val isBitmapDrawable = drawable is BitmapDrawable
            // A drawable that is not a BitmapDrawable is returned untouched unless the p7.i.g
            // value for this request is true.
            if (!isBitmapDrawable && !(b7.q_2.d(request, p7.i.g) as Boolean)) {
                return result
            }
            val bitmap: Bitmap
            if (isBitmapDrawable) {
                val drawnBitmap = (drawable as BitmapDrawable).bitmap
                // A bitmap with no config is checked as ARGB_8888.
                val config = drawnBitmap.config ?: Bitmap.Config.ARGB_8888
                // The bitmap is reused only when va.k_2.R accepts its config. Otherwise it is
                // redrawn with the size and scale from options.
                bitmap = if (!va.k_2.R(t7.k_2.a, config)) {
                    t1.f_2.q(drawable, p7.i.a(options), options.b, options.c, options.d == q7.d_2.INEXACT)
                } else {
                    drawnBitmap
                }
            } else {
                bitmap = t1.f_2.q(drawable, p7.i.a(options), options.b, options.c, options.d == q7.d_2.INEXACT)
            }
            for (transformation in transformations) {
                // No transformation type is left in the build: a non-null element fails the cast, a null one can't be called
                if (transformation != null) {
                    throw ClassCastException()
                }
                throw NullPointerException()
            }
            val image = b7.q_2.c(BitmapDrawable(request.a.resources, bitmap))
            // Only the image is replaced; b, c and d are carried over from result.
            return h7.a_2(image, result.b, result.c, result.d)
        }

        // Lays the items out two per row; a lone item in the last row is padded with an empty weighted cell.
        @JvmStatic
        fun itemGrid(items: ArrayList<*>, onItemClick: jb.c_2, composer: o_2, changed: Int) {
            composer.S(-171674290)
            // Each parameter gets its own bits: 4 or 2 for items, 32 or 16 for onItemClick, OR'd
            // with the caller's changed flags.
            val dirty = (if (composer.h(items)) 4 else 2) or changed or (if (composer.h(onItemClick)) 32 else 16)
            // 0x13 keeps bit 0 and the low flag bits of both parameters; 18 = 2 + 16 means neither
            // items nor onItemClick is marked changed. Only then, and only if composer.x() holds,
            // is the body replaced by composer.K().
            if ((dirty and 0x13) == 18 && composer.x()) {
                composer.K()
            } else {
                val spacing = 10f
                val columnPolicy = x.r_2.a(i.g(spacing), c1.b_2.q, composer, 6)
                val columnKeyHash = composer.P
                val columnLocals = composer.m()
                val columnModifier = c1.a_2.c(n_2.b, composer)
                val columnConstructor = b2.j_2.b
                composer.U()
                if (composer.O) {
                    composer.l(columnConstructor)
                } else {
                    composer.d0()
                }
                d_2.Q(columnPolicy, b2.j_2.f, composer)
                d_2.Q(columnLocals, b2.j_2.e, composer)
                val setColumnKeyHash = b2.j_2.g
                if (composer.O || composer.G() != columnKeyHash) {
                    t0_2.m(columnKeyHash, composer, columnKeyHash, setColumnKeyHash)
                }
                d_2.Q(columnModifier, b2.j_2.d, composer)
                // Each composer.Q group in this body is closed by a composer.p(false), and each
                // node begun with composer.U by a composer.p(true); keep them paired when moving
                // code.
                composer.Q(1161380182)
                val rows = va.l_2.t0(items, 2, 2)
                val rowCount = rows.size
                var rowIndex = 0
                while (rowIndex < rowCount) {
                    val row = rows[rowIndex] as List<*>
                    rowIndex++
                    val rowModifier = androidx.compose.foundation.layout.a_2.d()
                    val rowPolicy = f1_2.b(i.g(spacing), c1.b_2.n, composer, 6)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val materializedRowModifier = c1.a_2.c(rowModifier, composer)
                    val rowConstructor = b2.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(rowConstructor)
                    } else {
                        composer.d0()
                    }
                    d_2.Q(rowPolicy, b2.j_2.f, composer)
                    d_2.Q(rowLocals, b2.j_2.e, composer)
                    val setRowKeyHash = b2.j_2.g
                    if (composer.O || composer.G() != rowKeyHash) {
                        t0_2.m(rowKeyHash, composer, rowKeyHash, setRowKeyHash)
                    }
                    d_2.Q(materializedRowModifier, b2.j_2.d, composer)
                    composer.Q(-647077676)
                    for (item in row as List<x5.v_2>) {
                        if (!(1.0f > 0.0)) {
                            throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                        }
                        val cellModifier = LayoutWeightElement(1.0f, true).k(androidx.compose.foundation.layout.d_2.b)
                        composer.Q(894335527)
                        // A new click handler is built when onItemClick is flagged changed, the
                        // item differs, or the slot holds l_2.a. Otherwise the handler stored
                        // earlier is reused.
                        val invalid = ((dirty and 0x70) == 32) or composer.f(item)
                        var onClick = composer.G()
                        if (invalid || onClick == l_2.a) {
                            onClick = a6.e_2(21, onItemClick, item)
                            composer.a0(onClick)
                        }
                        composer.p(false)
                        itemCell(item, cellModifier, onClick as jb.a_2, composer, 0)
                    }
                    composer.p(false)
                    composer.Q(-647067042)
                    // Both cells use weight 1.0 with fill, so the padding cell keeps a lone item
                    // at the same width as an item in a full row.
                    if (row.size == 1) {
                        if (!(1.0f > 0.0)) {
                            throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                        }
                        x.b_2.b(LayoutWeightElement(1.0f, true), composer)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                composer.p(false)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                // The stored lambda captures the original arguments and changed, not dirty.
                scope.d = b6.l_2(items, changed, 7, onItemClick)
            }
        }

        @JvmStatic
        fun toMultiFactorInfo(mfaInfo: zzags?): b9.q_2? {
            if (mfaInfo != null) {
                // A non-empty phone number takes precedence over TOTP info. Null input, or input
                // with neither, yields null.
                if (!TextUtils.isEmpty(mfaInfo.zze())) {
                    val uid = mfaInfo.zzd()
                    val displayName = mfaInfo.zzc()
                    val enrolledAt = mfaInfo.zza()
                    val phoneNumber = mfaInfo.zze()
                    com.google.android.gms.common.internal.e0_2.d(phoneNumber)
                    return b9.v_2(uid, displayName, enrolledAt, phoneNumber)
                }
                if (mfaInfo.zzb() != null) {
                    val uid = mfaInfo.zzd()
                    val displayName = mfaInfo.zzc()
                    val enrolledAt = mfaInfo.zza()
                    val totpInfo = mfaInfo.zzb()
                    com.google.android.gms.common.internal.e0_2.h(totpInfo, "totpInfo cannot be null.")
                    return b9.y_2(uid, displayName, enrolledAt, totpInfo)
                }
            }
            return null
        }

        @JvmStatic
        fun refreshableContent(
            primaryItems: ArrayList<*>,
            secondaryItems: ArrayList<*>,
            extraItems: ArrayList<*>,
            isRefreshing: Boolean,
            optionFlag: Boolean,
            extraFlag: Boolean,
            contentPadding: x.b1_2,
            onItemClick: jb.c_2,
            onSecondaryClick: jb.c_2,
            onExtraClick: jb.c_2,
            onAction: jb.a_2,
            onRefresh: jb.a_2,
            composer: o_2,
            changed: Int
        ) {
            composer.S(-1685799209)
            val dirtyFirst = changed or (if (composer.h(primaryItems)) 4 else 2)
            val dirty = dirtyFirst or (if (composer.h(secondaryItems)) 32 else 16) or
                (if (composer.h(extraItems)) 256 else 128) or (if (composer.g(isRefreshing)) 2048 else 1024) or
                (if (composer.g(optionFlag)) 16384 else 8192) or (if (composer.g(extraFlag)) 131072 else 65536) or
                (if (composer.f(contentPadding)) 1048576 else 524288) or
                (if (composer.h(onItemClick)) 8388608 else 4194304) or
                (if (composer.h(onSecondaryClick)) 67108864 else 33554432) or
                (if (composer.h(onExtraClick)) 536870912 else 268435456)
            // changed is not merged here, so onAction and onRefresh are judged only by composer.h.
            val dirtyCallbacks = (if (!composer.h(onAction)) 2 else 4) or (if (composer.h(onRefresh)) 32 else 16)
            // 0x12492493 keeps bit 0 plus one bit every three places, and 306783378 is 0x12492492,
            // the "unchanged" value of all ten parameters (2, 16, 128 … 268435456). The body is
            // skipped only when all ten and both callbacks are unchanged and composer.x() holds.
            if ((0x12492493 and dirty) == 306783378 && (dirtyCallbacks and 0x13) == 18 && composer.x()) {
                composer.K()
            } else {
                // The last argument moves isRefreshing's flag (1024/2048) down nine bits into the
                // first slot (2/4, e.g. 2048 shr 9 = 4) and carries onRefresh's 16/32 bits into
                // the second slot.
                o0.j_2.a(
                    isRefreshing, onRefresh, androidx.compose.foundation.layout.d_2.c, null, null, null,
                    y0.f_2.b(
                        -583025859,
                        g6.g0_2(
                            contentPadding, primaryItems, onItemClick, secondaryItems, extraFlag, isRefreshing,
                            optionFlag, onAction, onExtraClick, onSecondaryClick, extraItems
                        ),
                        composer
                    ),
                    composer,
                    ((dirty shr 9) and 0xe) or 0x180180 or (dirtyCallbacks and 0x70)
                )
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = g6.v_2(
                    primaryItems, secondaryItems, extraItems, isRefreshing, optionFlag, extraFlag, contentPadding,
                    onItemClick, onSecondaryClick, onExtraClick, onAction, onRefresh, changed
                )
            }
        }

        @JvmStatic
        fun toMultiFactorInfoList(mfaInfos: List<*>?): ArrayList<b9.q_2> {
            if (mfaInfos != null && !mfaInfos.isEmpty()) {
                val infos = ArrayList<b9.q_2>()
                // Entries that map to null are dropped, so the result can be shorter than the
                // input.
                for (mfaInfo in mfaInfos as List<zzags>) {
                    val info = toMultiFactorInfo(mfaInfo)
                    if (info != null) {
                        infos.add(info)
                    }
                }
                return infos
            }
            // Null or empty input yields a new empty list.
            return ArrayList()
        }

        // Packs the raw bits of x into the high and of y into the low 32 bits.
        @JvmStatic
        fun packFloats(x: Float, y: Float): Long {
            val high = java.lang.Float.floatToRawIntBits(x).toLong()
            // floatToRawIntBits sign-extends a negative y when widened, so the mask keeps y from
            // filling the high half. For x = 1.0f and y = -0.0f: 0x3F800000 shifted up, OR
            // 0x80000000, gives 0x3F80000080000000.
            return (java.lang.Float.floatToRawIntBits(y).toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun scrollingColumn(content: y0.a_2, composer: o_2, changed: Int) {
            composer.S(1221555881)
            // Skipping happens only when the flag for content is 2 (unchanged) and bit 0 is clear.
            if ((changed and 3) == 2 && composer.x()) {
                composer.K()
            } else {
                val modifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.a_2.j(
                        x.b_2.i(x.b_2.k(j0.c_2.e0(n_2.b, j0.c_2.W(0, 1, composer)))),
                        16f, 0.0f, 2
                    ),
                    0.0f, 8f, 0.0f, 24f, 5
                )
                val columnPolicy = x.r_2.a(i.c, c1.b_2.q, composer, 0)
                val keyHash = composer.P
                val locals = composer.m()
                val materializedModifier = c1.a_2.c(modifier, composer)
                val constructor = b2.j_2.b
                composer.U()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.d0()
                }
                d_2.Q(columnPolicy, b2.j_2.f, composer)
                d_2.Q(locals, b2.j_2.e, composer)
                val setKeyHash = b2.j_2.g
                if (composer.O || composer.G() != keyHash) {
                    t0_2.m(keyHash, composer, keyHash, setKeyHash)
                }
                d_2.Q(materializedModifier, b2.j_2.d, composer)
                content.invoke(composer, 6)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = d6.f_2(content, changed, 1)
            }
        }
    }
}
