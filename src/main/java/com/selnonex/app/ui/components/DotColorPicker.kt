package com.selnonex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.selnonex.app.ui.theme.Cyan
import com.selnonex.app.ui.theme.MutedGray

/** Opaque ARGB colours offered for the dots; black, the default, first. */
private val dotColors = listOf(
    "Black" to 0xFF000000,
    "White" to 0xFFFFFFFF,
    "Red" to 0xFFE53935,
    "Orange" to 0xFFFB8C00,
    "Green" to 0xFF43A047,
    "Blue" to 0xFF1E88E5
)

/**
 * A row of round swatches. The selected one gets a thick cyan ring, the others a thin gray one.
 */
@Composable
fun DotColorPicker(
    selectedColor: Long,
    onColorSelected: (Long) -> Unit
) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        for ((name, color) in dotColors) {
            val selected = color == selectedColor
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(Color(color.toInt()))
                    .border(if (selected) 3.dp else 1.dp, if (selected) Cyan else MutedGray, CircleShape)
                    .clickable { onColorSelected(color) }
                    .semantics {
                        contentDescription = name
                        this.selected = selected
                    }
            )
        }
    }
}
