package app.scenarios.ui

import android.os.Parcel
import android.os.Parcelable
import android.os.Trace
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import app.scenarios.model.PickerState
import app.quanevel.ui.PickerSheetContent
import app.scenarios.sheet.SheetSelection
import app.ui.components.Palette
import app.ui.components.iconButton
import app.quanevel.quanevel.R
import java.lang.reflect.Field
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.suspendCancellableCoroutine

// Cached reflection targets and their lookup flags.
@JvmField
var reflectionChecked: Boolean = false

@JvmField
var reflectedClass: Class<*>? = null

@JvmField
var classResolved: Boolean = false

@JvmField
var fieldChecked: Boolean = false

@JvmField
var reflectedField: Field? = null

@JvmField
var fieldResolved: Boolean = false

@JvmField
var arrowUpwardCache: p1.f_2? = null

@Composable
fun ContentBox(modifier: Modifier, content: @Composable () -> Unit) {
    Layout(content = content, modifier = modifier, measurePolicy = a3.i.b)
}

fun containsPosition(node: f1.f_2, position: Long): Boolean {
    // Point and bounds are tested only when both q flags are set; otherwise the result is false.
    if ((node as c1.p_2).a_3.q) {
        val coordinator = b2.f_2.v(node).A.c as b2.t_2
        if (coordinator.N.q) {
            val size = coordinator.c
            val topLeft = coordinator.V(0L)
            val left = i1.c_2.e(topLeft)
            val top = i1.c_2.f(topLeft)
            // The size packs width into the upper 32 bits and height into the lower 32. Both edges
            // count as inside, so a point exactly on the right or bottom edge returns true.
            val bottom = (size and 0xffffffffL).toInt() + top
            val x = i1.c_2.e(position)
            if (left <= x && x <= (size shr 32).toInt() + left) {
                val y = i1.c_2.f(position)
                if (top <= y && y <= bottom) {
                    return true
                }
            }
        }
    }
    return false
}

fun addBackCallback(dispatcher: b.f0_2, owner: b.n_2, onBack: (Any?) -> Unit) {
    dispatcher.a(owner, b.g0_2(onBack))
}

suspend fun awaitStarted(lifecycle: Lifecycle) {
    // Returns at once when already STARTED or later, so no observer is added.
    if (lifecycle.currentState >= Lifecycle.State.STARTED) {
        return
    }
    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            val startObserver = a7.c_2(continuation, 0)
            observer = startObserver
            lifecycle.addObserver(startObserver)
        }
    } finally {
        // Runs on both resume and cancellation, so the lifecycle never keeps the observer after
        // this call ends.
        observer?.let { lifecycle.removeObserver(it) }
    }
}

fun Modifier.clip(shape: Shape): Modifier = graphicsLayer(shape = shape, clip = true)

fun Modifier.clipToBounds(): Modifier = graphicsLayer(clip = true)

/**
 * Without a target size the source size is kept. The result packs width high and height low, so
 * 1024×768 becomes 0x0000040000000300.
 */
fun resolveDstSize(srcWidth: Int, srcHeight: Int, targetSize: q7.h_2, scale: q7.g_2, maxSize: q7.h_2): Long {
    var width = srcWidth
    var height = srcHeight
    if (targetSize != q7.h_2.c) {
        width = dimensionToPx(targetSize.a, scale)
        height = dimensionToPx(targetSize.b, scale)
    }
    val maxWidth = maxSize.a
    val maxHeight = maxSize.b
    // Int.MIN_VALUE and Int.MAX_VALUE are skipped as sentinels rather than clamped. For example, a
    // 4000 px width with a 1024 px maximum becomes 1024.
    if (maxWidth is q7.a_2 && width != Int.MIN_VALUE && width != Int.MAX_VALUE) {
        if (width > maxWidth.a) {
            width = maxWidth.a
        }
    }
    if (maxHeight is q7.a_2 && height != Int.MIN_VALUE && height != Int.MAX_VALUE) {
        if (height > maxHeight.a) {
            height = maxHeight.a
        }
    }
    // Width in the upper 32 bits, height in the lower 32 bits.
    return (height.toLong() and 0xffffffffL) or (width.toLong() shl 32)
}

fun sizeMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: q7.g_2): Double {
    val widthPercent = dstWidth.toDouble() / srcWidth
    val heightPercent = dstHeight.toDouble() / srcHeight
    // Ordinal 0 takes the larger ratio and ordinal 1 the smaller. For a 200×100 source and a
    // 100×100 destination, the ratios are 0.5 and 1.0, giving 1.0 or 0.5. A zero source side
    // yields Infinity or NaN.
    return when (scale.ordinal) {
        0 -> max(widthPercent, heightPercent)
        1 -> min(widthPercent, heightPercent)
        else -> throw NoWhenBranchMatchedException()
    }
}

fun deserializeParcelable(bytes: ByteArray, creator: Parcelable.Creator<*>): f8.b_2 {
    com.google.android.gms.common.internal.e0_2.g(creator)
    val parcel = Parcel.obtain()
    parcel.unmarshall(bytes, 0, bytes.size)
    // unmarshall leaves the position at the end of the data, so it must be rewound before
    // createFromParcel reads.
    parcel.setDataPosition(0)
    val result = creator.createFromParcel(parcel) as f8.b_2
    parcel.recycle()
    return result
}

@Composable
fun AsyncImage(
    state: d7.a_2,
    modifier: Modifier,
    onPainterState: (Any?) -> Unit,
    alignment: c1.d_2,
    contentScale: z1.j_2,
) {
    val model = state.a
    // A p7.g_2 model with s.h set is used unchanged. Any other model is rebuilt with sizeResolver
    // attached.
    val request = if (model is p7.g_2 && model.s.h != null) {
        model
    } else {
        val sizeResolver: q7.i = if (contentScale == z1.i.d) q7.i.a else remember { c7.u_2() }
        val imageCode = if (model is p7.g_2) {
            // Keyed on model and resolver, so the request is rebuilt only when one of them
            // changes.
            remember(model, sizeResolver) {
                val builder = p7.g_2.a(model)
                builder.m = sizeResolver
                builder.a()
            }
        } else {
            val context = LocalContext.current
            remember(context, model, sizeResolver) {
                val builder = p7.d_2(context)
                builder.c = model
                builder.m = sizeResolver
                builder.a()
            }
        }
        imageCode
    }
    val imageLoader = state.c
    val equalityDelegate = c7.w_2.a.current
    // The finally block keeps beginSection and endSection balanced even when building the painter
    // throws.
    Trace.beginSection("rememberAsyncImagePainter")
    val painter = try {
        val updatedRequest = d7.c_2.b(request)
        t1.c_2.d0(updatedRequest)
        val input = c7.e_2(imageLoader, updatedRequest, equalityDelegate)
        val asyncPainter = remember { c7.n_2(input) }
        asyncPainter.p = d7.c_2.a()
        asyncPainter.q = onPainterState
        asyncPainter.r = contentScale
        asyncPainter.s = 1
        asyncPainter.t = if (c2.e2_2.a.current) c7.x_2.a.current else null
        asyncPainter.u.q(null, input)
        asyncPainter
    } finally {
        Trace.endSection()
    }
    val requestSizeResolver = request.o
    // The c7.u_2 resolver is itself a Modifier and is chained in so it takes part in layout.
    AsyncImageContent(
        if (requestSizeResolver is c7.u_2) modifier.then(requestSizeResolver as Modifier) else modifier,
        painter,
        alignment,
        contentScale,
    )
}

fun <E : Enum<E>> enumEntriesOf(entries: Array<E>): bb.b_2<E> = bb.b_2(entries)

@Composable
fun BackButton(onBack: () -> Unit) {
    iconButton(l7.g_2.I(), stringResource(R.string.cd_back), onBack, tint = Palette.iconColor())
}

fun textLayoutConstraints(constraints: Long, softWrap: Boolean, overflow: Int, maxIntrinsicWidth: Float): Long {
    var width = if (!softWrap && overflow != 2 || !w2.a_2.d(constraints)) {
        Int.MAX_VALUE
    } else {
        w2.a_2.h(constraints)
    }
    if (w2.a_2.j(constraints) != width) {
        width = j0.a_2.h(d0.b1_2.o(maxIntrinsicWidth), w2.a_2.j(constraints), width)
    }
    val maxHeight = w2.a_2.g(constraints)
    // This is always 0, so the minimum width is never constrained.
    val minWidth = min(0, 262142)
    // Int.MAX_VALUE marks an unbounded width and is kept. Any other width is capped at 262142.
    val maxWidth = if (width == Int.MAX_VALUE) Int.MAX_VALUE else min(width, 262142)
    val maxAllowed = t2.b_2.i(if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth)
    val finalMaxHeight = if (maxHeight != Int.MAX_VALUE) min(maxAllowed, maxHeight) else Int.MAX_VALUE
    return t2.b_2.a(minWidth, maxWidth, min(maxAllowed, 0), finalMaxHeight)
}

@Composable
fun BulletItem(text: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = c1.b_2.n) {
        // With top padding of 7.5 dp, the 5 dp dot spans 7.5 to 12.5 dp below the row top.
        Box(
            Modifier
                .padding(top = 7.5.dp)
                .size(5.dp)
                .background(Palette.dotColor(), CircleShape)
        )
        Text(text)
    }
}

fun View.findViewTreeOwner(): d5.f_2? =
    qb.j_2.O(qb.j_2.Q(qb.j_2.P(d5.g_2.b, this), d5.g_2.c)) as d5.f_2?

@Composable
fun PickerSheet(
    state: PickerState,
    onBriefModeToggle: () -> Unit,
    onWebSearchToggle: () -> Unit,
    onSelect: (Any?, Any?) -> Unit,
    onSave: (Any?, Any?, Any?, Any?) -> Unit,
    onDelete: (Any?, Any?, Any?) -> Unit,
    onDismiss: () -> Unit,
) {
    // Remembered so the selection survives recomposition. It starts at SheetSelection.None.
    val editState = remember { q0.d_2.J(SheetSelection.None, q0.n0_2.f) }
    j0.b_2.l(onDismiss, true) {
        PickerSheetContent(
            state,
            onBriefModeToggle,
            onWebSearchToggle,
            onDismiss,
            onSelect,
            onSave,
            onDelete,
            editState,
        )
    }
}

val arrowUpwardIcon: p1.f_2
    get() {
        // The icon is built on first access and reused from the cache afterwards.
        val cached = arrowUpwardCache
        if (cached != null) {
            return cached
        }
        val builder = p1.e_2("Filled.ArrowUpward", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fill = j1.r0_2(j1.v_2.b)
        val path = p1.g_2()
        path.h(4.0f, 12.0f)
        path.g(1.41f, 1.41f)
        path.f(11.0f, 7.83f)
        path.l(20.0f)
        path.e(2.0f)
        path.l(7.83f)
        path.g(5.58f, 5.59f)
        path.f(20.0f, 12.0f)
        path.g(-8.0f, -8.0f)
        path.g(-8.0f, 8.0f)
        path.a()
        p1.e_2.a(builder, path.a, fill)
        val icon = builder.b()
        arrowUpwardCache = icon
        return icon
    }
