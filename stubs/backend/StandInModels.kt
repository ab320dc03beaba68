// Stand-in for the language model and the image generator behind the backend: replies, titles
// and processed texts computed from the request's own text, and images that are plain
// solid-colour PNGs drawn by code. Same input, same output.
package standin.backend

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

object StandInModels {
    /** The chat reply to the last user message. */
    fun reply(lastUserMessage: String, model: String): String {
        val words = lastUserMessage.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        return "Stand-in reply from $model to \"${lastUserMessage.trim()}\": " +
            "your message has ${words.size} words and ${lastUserMessage.length} characters."
    }

    /** Splits [text] into at least three chunks (word groups keep their spaces), for streaming. */
    fun chunks(text: String, count: Int = 4): List<String> {
        val pieces = Regex("\\S+\\s*|\\s+").findAll(text).map { it.value }.toList()
        if (pieces.size < 3) return text.chunked(maxOf(1, (text.length + 2) / 3))
        val size = (pieces.size + count - 1) / count
        return pieces.chunked(size).map { it.joinToString("") }
    }

    /** A title: the first five words of the message, the first letter upper-cased. */
    fun title(message: String): String {
        val t = message.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(5).joinToString(" ")
        return t.replaceFirstChar { it.uppercase() }.ifEmpty { "New chat" }
    }

    /** The processed text of a generation for a mega scenario slug or a project. */
    fun process(text: String, slug: String?, projectId: Int?, pass: Int): String = when (slug) {
        "correct-mistakes" -> text.trim().replace(Regex("\\s+"), " ")
        "translate-into-russian" -> "[ru] ${text.trim()}"
        "clear-ai-markers" -> text.replace("—", "-").trim()
        null -> "Project $projectId, pass $pass: ${text.trim()}"
        else -> "${megaScenarioNames[slug] ?: slug}: ${text.trim()}"
    }

    fun wordCount(text: String): Int = text.trim().split(Regex("\\s+")).count { it.isNotEmpty() }

    /** RGB colour picked from the prompt. */
    fun colourOf(prompt: String): Int = prompt.hashCode() and 0xFFFFFF

    /** A [size]x[size] PNG filled with one colour taken from the prompt. */
    fun solidPng(prompt: String, size: Int = 64): ByteArray {
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        val rgb = colourOf(prompt)
        for (y in 0 until size) for (x in 0 until size) image.setRGB(x, y, rgb)
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return out.toByteArray()
    }
}
