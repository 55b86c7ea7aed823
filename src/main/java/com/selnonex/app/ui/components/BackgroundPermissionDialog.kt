package com.selnonex.app.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.selnonex.app.ui.theme.CardDark
import com.selnonex.app.ui.theme.Cyan
import com.selnonex.app.ui.theme.MutedGray
import com.selnonex.app.ui.theme.SoftWhite

/**
 * Asks to let the app keep running in the background. Both buttons only call back.
 */
@Composable
fun BackgroundPermissionDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = CardDark,
        title = { Text("Keep running in background", color = SoftWhite) },
        text = {
            Text(
                "Allow SelnoNex to run in the background so the motion dots keep working while you use other apps.",
                color = MutedGray
            )
        },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text("Allow", color = Cyan) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Not now", color = MutedGray) }
        }
    )
}
