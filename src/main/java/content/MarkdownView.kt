/*
 * Turns markdown into a styled AnnotatedString: commonmark parses it, and a private visitor walks
 * the tree and appends to one shared builder. Block nodes end with a blank line or a single
 * newline, inline nodes wrap their children in style or link spans, and list items get a bullet or
 * number indented by nesting depth. text trims trailing whitespace from the result, and render
 * draws it in the body style with the accent as link colour.
 */
package content

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.em
import app.ui.components.BodyTextStyle
import app.ui.components.PaletteColors
import app.ui.components.ztContentColor
import org.commonmark.node.AbstractVisitor
import org.commonmark.node.BulletList
import org.commonmark.node.Code
import org.commonmark.node.Emphasis
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Heading
import org.commonmark.node.HtmlBlock
import org.commonmark.node.HtmlInline
import org.commonmark.node.IndentedCodeBlock
import org.commonmark.node.Link
import org.commonmark.node.ListBlock
import org.commonmark.node.ListItem
import org.commonmark.node.Node
import org.commonmark.node.OrderedList
import org.commonmark.node.Paragraph
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text as TextNode
import org.commonmark.parser.Parser

// Markdown text. The compiled result and notes cards (ComposeBlock cases 4 and 3) draw through
// render, and the compiled chat reply through a markdown text with the accent as its link colour.
// commonmark reads the markdown; the styled text keeps the text's line breaks, shows code in a
// monospace face and opens links in the browser.
object MarkdownView {
    /**
     * Built once and reused; each call to text parses into a fresh tree and writes to a fresh
     * builder.
     */
    private val parser = Parser.builder().build()
    private val code = SpanStyle(fontFamily = FontFamily.Monospace)

    fun text(markdown: String, linkColor: Color): AnnotatedString {
        val out = AnnotatedString.Builder()
        // The visitor appends to out as it walks, so the builder holds the whole document once
        // accept returns.
        parser.parse(markdown).accept(Writer(out, TextLinkStyles(SpanStyle(color = linkColor))))
        val styled = out.toAnnotatedString()
        // This drops the break the last block appends. For example, "Hi\n\n" trims to length 2, so
        // subSequence(0, 2) keeps "Hi" and any spans inside it.
        return styled.subSequence(0, styled.text.trimEnd().length)
    }

    @Composable
    fun render(markdown: String, modifier: Modifier = Modifier) {
        Text(text(markdown, PaletteColors.accent), modifier, color = ztContentColor(), style = BodyTextStyle)
    }

    private class Writer(private val out: AnnotatedString.Builder, private val links: TextLinkStyles) : AbstractVisitor() {
        // A block ends with a blank line, or with a line break in a tight list.
        private fun endBlock(node: Node) {
            // node.parent is the ListItem and its parent is the list. A paragraph in a tight
            // bullet item ends with "\n", while one in a loose list or at top level ends with
            // "\n\n".
            val list = node.parent?.parent
            out.append(if (node.parent is ListItem && list is ListBlock && list.isTight) "\n" else "\n\n")
        }

        /**
         * withStyle pushes the span, visits the children and pops it, so nested emphasis stacks:
         * bold inside italic gets both.
         */
        private fun styled(style: SpanStyle, node: Node) = out.withStyle(style) { visitChildren(node) }

        private fun list(list: ListBlock) {
            visitChildren(list)
            // Items of a tight list end with one newline, so a top-level tight list adds one more
            // to leave a blank line after it. A nested list adds none, so its parent item carries
            // on.
            if (list.isTight && list.parent !is ListItem) out.append("\n")
        }

        override fun visit(text: TextNode) = out.append(text.literal)
        /**
         * Soft breaks become newlines rather than spaces.
         */
        override fun visit(softLineBreak: SoftLineBreak) = out.append("\n")
        override fun visit(hardLineBreak: HardLineBreak) = out.append("\n")
        /**
         * Raw inline HTML is shown as its literal text, not interpreted.
         */
        override fun visit(htmlInline: HtmlInline) = out.append(htmlInline.literal)
        override fun visit(emphasis: Emphasis) = styled(SpanStyle(fontStyle = FontStyle.Italic), emphasis)
        override fun visit(strongEmphasis: StrongEmphasis) = styled(SpanStyle(fontWeight = FontWeight.Bold), strongEmphasis)
        /**
         * The literal is appended as-is, so markdown inside backticks stays unparsed.
         */
        override fun visit(code: Code) = out.withStyle(MarkdownView.code) { append(code.literal) }
        /**
         * The children are visited inside the link span, so all of the link's text carries the URL
         * and the link style.
         */
        override fun visit(link: Link) = out.withLink(LinkAnnotation.Url(link.destination, links)) { visitChildren(link) }
        override fun visit(bulletList: BulletList) = list(bulletList)
        override fun visit(orderedList: OrderedList) = list(orderedList)

        override fun visit(paragraph: Paragraph) {
            visitChildren(paragraph)
            endBlock(paragraph)
        }

        override fun visit(heading: Heading) {
            // Size falls with level: level 1 is 1.6 - 0.1 = 1.5em, and level 6 is 1.6 - 0.6 =
            // 1.0em.
            styled(SpanStyle(fontWeight = FontWeight.Bold, fontSize = (1.6f - heading.level / 10f).em), heading)
            endBlock(heading)
        }

        override fun visit(fencedCodeBlock: FencedCodeBlock) = codeBlock(fencedCodeBlock.literal, fencedCodeBlock)
        override fun visit(indentedCodeBlock: IndentedCodeBlock) = codeBlock(indentedCodeBlock.literal, indentedCodeBlock)
        override fun visit(htmlBlock: HtmlBlock) = codeBlock(htmlBlock.literal, htmlBlock)

        private fun codeBlock(literal: String, node: Node) {
            // HTML blocks keep the plain face. Trailing newlines of the literal are trimmed so
            // that endBlock alone sets the spacing after the block.
            out.withStyle(if (node is HtmlBlock) SpanStyle() else code) { append(literal.trimEnd('\n')) }
            endBlock(node)
        }

        // Each item starts with its bullet or number, indented by the lists it stands in.
        override fun visit(listItem: ListItem) {
            val list = listItem.parent
            // This counts ListItem ancestors above the list. A top-level item gets depth 0, and an
            // item of a list inside another item gets 1, which is four spaces.
            val depth = generateSequence(list.parent) { it.parent }.count { it is ListItem }
            out.append("    ".repeat(depth))
            if (list is OrderedList) {
                // The position comes from walking siblings from the list's first child. A null
                // start number counts as 1, so the second item of a list starting at 3 reads "4.
                // ".
                val index = generateSequence(list.firstChild) { it.next }.indexOf(listItem)
                out.append("${(list.markerStartNumber ?: 1) + index}. ")
            } else {
                out.append("• ")
            }
            // The item's content follows the marker on the same line, and its paragraph then ends
            // the line through endBlock.
            visitChildren(listItem)
        }
    }
}
