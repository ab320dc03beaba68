/*
 * Renders a selection block as a wrapping row of option pills, and below it a multi-line text
 * field when the selected option is marked for custom input. The class holds no state of its own:
 * selection and text come in as values, and changes go out through onSelectOption and
 * onInputChange. The caller must feed the new selectedOptionId and inputValue back in for either
 * change to show. It is invoked as a ColumnScope extension, so the pill row and the field stack
 * inside the caller's column.
 */
package app.scenario.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import app.model.Pills
import app.ui.design.OptionPill
import app.ui.design.ZtTypography
import app.ui.design.accentColor
import app.ui.design.fieldBackgroundColor
import app.ui.design.textPrimaryColor

class ConversationCardContent(
    
    block: Pills,
    
    inputValue: String,
    
    onInputChange: (String) -> Unit,
    
    enabled: Boolean,
    
    selectedOptionId: String,
    
    onSelectOption: (String) -> Unit
) {
    private val block: Pills = block
    private val inputValue = inputValue
    private val onInputChange = onInputChange
    private val enabled = enabled
    private val selectedOptionId = selectedOptionId
    private val onSelectOption = onSelectOption

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun ColumnScope.invoke() {
                // Options of the block
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each subvariant becomes one pill, and a pill counts as selected by id
                    // equality, so two subvariants that share an id would both show as selected.
                    block.subvariants.forEach { option ->
                        OptionPill(
                            option = option,
                            selected = option.id == selectedOptionId,
                            enabled = enabled,
                            onClick = { onSelectOption(option.id) }
                        )
                    }
                }

                // Text field for customInput options
                val selectedOption = block.subvariants.firstOrNull { it.id == selectedOptionId }
                // The field appears only when selectedOptionId matches a subvariant whose
                // customInput is true; an id that matches nothing hides it, and with repeated ids
                // the first match decides.
                if (selectedOption != null && selectedOption.customInput) {
                    val textStyle = ZtTypography.body.copy(color = textPrimaryColor())
                    val cursorBrush = SolidColor(accentColor())
                    // The field shows inputValue as given, so typed text appears only after the
                    // caller stores what onInputChange reports; the box grows from two to four
                    // visible lines, and the decoration box draws only the bare text, with no
                    // placeholder or label.
                    BasicTextField(
                        value = inputValue,
                        onValueChange = onInputChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(fieldBackgroundColor())
                            .padding(12.dp),
                        enabled = enabled,
                        textStyle = textStyle,
                        singleLine = false,
                        maxLines = 4,
                        minLines = 2,
                        cursorBrush = cursorBrush,
                        decorationBox = { innerTextField -> innerTextField() }
                    )
                }
    }
}
