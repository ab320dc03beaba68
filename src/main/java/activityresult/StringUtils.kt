/*
 * Static helpers that mostly concatenate strings and numbers into new or caller-supplied
 * StringBuilder instances, plus size sums, hash combining, a composer group step, a null-parameter
 * exception thrower and integer-to-name lookups. The helpers share no state, and each result
 * depends only on its arguments and the objects passed in. Methods that take a StringBuilder
 * change the caller's builder rather than copying it.
 */
package activityresult

import androidx.datastore.preferences.protobuf.m_2
import com.google.android.recaptcha.internal.zzjg
import compose.ComposeErrors
import compose.Composer
import app.di.provider.AppComponent
import di.ProviderGroup
import kotlin.jvm.internal.f0_2
import kotlin.jvm.internal.s_2
import kotlinx.serialization.json.JsonElement
import providers.ProviderFactory

object StringUtils {

    /**
     * Sums m_2.s(a) with b and c; the four-argument form below does the same with m_2.t and one
     * more term.
     */
    @JvmStatic
    fun computeTaggedSize(a: Int, b: Int, c: Int): Int =
        m_2.s(a) + b + c

    @JvmStatic
    fun computeTaggedSize4(a: Int, b: Int, c: Int, d: Int): Int =
        m_2.t(a) + b + c + d

    /**
     * The value's hash is added before multiplying, so with hash 1, prime 31 and value "a"
     * (hashCode 97) the result is (97 + 1) * 31 = 3038.
     */
    @JvmStatic
    fun combineStringHash(hash: Int, prime: Int, value: String): Int =
        (value.hashCode() + hash) * prime

    /**
     * Same add-then-multiply step as combineStringHash, but it uses the list's own hashCode, which
     * depends on its elements and their order.
     */
    @JvmStatic
    fun combineListHash(
        list: List<*>,
        hash: Int,
        prime: Int,
    ): Int =
        (list.hashCode() + hash) * prime

    /**
     * The calls run in a fixed order: end the current group with used, start a group under key,
     * then return the composer's next slot.
     */
    @JvmStatic
    fun buildWithFlags(key: Int, composer: Composer, used: Boolean): Any? {
        composer.endGroup(used)
        composer.startGroup(key)
        return composer.nextSlot()
    }

    @JvmStatic
    fun appendInt(value: Int, prefix: String): String =
        StringBuilder(prefix).append(value).toString()

    /**
     * The separator goes only between the two numbers, so ("p", 1, 2, ",") gives "p1,2".
     */
    @JvmStatic
    fun concatWithInts(prefix: String, first: Int, second: Int, separator: String) =
        StringBuilder(prefix).append(first).append(separator).append(second).toString()

    @JvmStatic
    fun appendLong(prefix: String, value: Long): String =
        StringBuilder(prefix).append(value).toString()

    @JvmStatic
    fun concat(a: String, b: String): String =
        "$a$b"

    @JvmStatic
    fun concat3(a: String, b: String, c: String): String =
        "$a$b$c"

    /**
     * Appends to the caller's builder and returns its whole content, including anything it held
     * before.
     */
    @JvmStatic
    fun appendIntAndChar(
        fqName: StringBuilder,
        result: Int,
        diagnostic: Char,
    ): String {
        fqName.append(result)
        fqName.append(diagnostic)
        return fqName.toString()
    }

    /**
     * Like appendIntAndChar, this mutates the given builder and returns all of its text, not only
     * prefix and postfix.
     */
    @JvmStatic
    fun appendTwo(
        fqName: StringBuilder,
        prefix: String,
        postfix: String,
    ): String {
        fqName.append(prefix)
        fqName.append(postfix)
        return fqName.toString()
    }

    @JvmStatic
    fun newBuilderIntString(arg2: String, arg3: Int, arg4: String): StringBuilder =
        StringBuilder(arg2).append(arg3).append(arg4)

    /**
     * Value and message go only to s_2.e; the returned builder is always new and empty.
     */
    @JvmStatic
    fun newCheckedBuilder(value: String?, message: String): StringBuilder {
        s_2.e(value, message)
        return StringBuilder()
    }

    @JvmStatic
    fun newBuilder3(arg1: String, arg2: String, arg3: String): StringBuilder =
        StringBuilder(arg1).append(arg2).append(arg3)

    @JvmStatic
    fun newBuilder5(
        arg1: String,
        arg2: String,
        arg3: String,
        arg4: String,
        arg5: String,
    ): StringBuilder =
        StringBuilder(arg1)
            .append(arg2)
            .append(arg3)
            .append(arg4)
            .append(arg5)

    /**
     * Wraps block and error in a ProviderGroup whose third argument is fixed at 0.
     */
    @JvmStatic
    fun toFlow(block: AppComponent, error: Int) =
        ProviderFactory.of(ProviderGroup(block, error, 0))

    /**
     * Throws a null-parameter exception naming the first caller outside [s_2]
     * when [nonNull] is 0.
     */
    @JvmStatic
    fun throwParameterNullException(nonNull: Int, parameterName: String) {
        if (nonNull == 0) {
            // The first loop finds the first frame of s_2, and the second skips every consecutive
            // s_2 frame, so index ends on the frame that called into s_2 and that method is named
            // in the message.
            val stackTrace = Thread.currentThread().stackTrace
            val className = s_2::class.java.name
            var index = 0
            while (stackTrace[index].className != className) {
                index++
            }
            while (stackTrace[index].className == className) {
                index++
            }

            val exception = NullPointerException(
                "Parameter specified as non-null is null: method " +
                    stackTrace[index].className +
                    "." +
                    stackTrace[index].methodName +
                    ", parameter " +
                    parameterName,
            )
            s_2.j(exception, s_2::class.java.name)

            throw exception
        }
    }

    @JvmStatic
    fun appendTypeNames(
        type: Class<*>,
        builder: StringBuilder,
        middle: String,
        element: JsonElement,
        suffix: String,
    ) {
        // Appends, in order, what f0_2.a(...).c() yields for type, then middle, then the same for
        // the runtime class of element, then suffix.
        builder.append(f0_2.a(type).c())
        builder.append(middle)
        builder.append(f0_2.a(element.javaClass).c())
        builder.append(suffix)
    }

    @JvmStatic
    fun appendFields(
        builder: StringBuilder,
        value: Int,
        first: String,
        second: String,
        third: String,
    ) {
        builder.append(value)
        builder.append(first)
        builder.append(second)
        builder.append(third)
    }

    @JvmStatic
    fun computeSizeWithTag(diagnostic: Int, fqName: Int, error: Int): Int =
        zzjg.zzx(diagnostic) + fqName + error

    /**
     * Multiplication happens before the integer division, so (7, 3, 2, 10) gives 21 / 2 = 10, plus
     * 10 is 20; a zero immutable throws ArithmeticException, and a large product can overflow Int.
     */
    @JvmStatic
    fun scaledOffset(diagnostic: Int, mutable: Int, immutable: Int, base: Int): Int =
        diagnostic * mutable / immutable + base

    @JvmStatic
    fun concatStrings(a: String, b: String) =
        StringBuilder(a).append(b).toString()

    @JvmStatic
    fun appendAndFail(
        scope: StringBuilder,
        chatSettings: Int,
        messages: String,
        stream: String,
        java: String,
    ) {
        scope.append(chatSettings)
        scope.append(messages)
        scope.append(stream)
        scope.append(java)
        // The built text goes to ComposeErrors.fail, and the NullPointerException that follows
        // means this method never returns normally.
        ComposeErrors.fail(scope.toString())
        throw NullPointerException()
    }

    /**
     * Any code outside 1 to 5, including 0, yields the four-letter string "null", not a null
     * reference.
     */
    @JvmStatic
    fun describeMeasureState(state: Int): String = when (state) {
        1 -> "Measuring"
        2 -> "LookaheadMeasuring"
        3 -> "LayingOut"
        4 -> "LookaheadLayingOut"
        5 -> "Idle"
        else -> "null"
    }

    /**
     * As with describeMeasureState, unmatched codes give the string "null".
     */
    @JvmStatic
    fun describeCrossedState(state: Int): String = when (state) {
        1 -> "CROSSED"
        2 -> "NOT_CROSSED"
        3 -> "COLLAPSED"
        else -> "null"
    }
}
