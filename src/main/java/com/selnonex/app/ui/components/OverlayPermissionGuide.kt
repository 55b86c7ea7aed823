/*
 * Shows a modal dialog that guides the user to grant the "Display over other apps" permission. It
 * has no state of its own: it renders fixed text and four numbered steps, and it forwards each
 * button tap to a lambda supplied by the caller. Neither button calls onDismiss, so the caller
 * decides when to stop showing the dialog after handling a tap. StepItem draws each numbered row
 * as a cyan circle badge with its label beside it.
 */
package com.selnonex.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.selnonex.app.ui.theme.CardDark
import com.selnonex.app.ui.theme.Cyan
import com.selnonex.app.ui.theme.DeepNavy
import com.selnonex.app.ui.theme.MutedGray
import com.selnonex.app.ui.theme.SoftWhite

@Composable
fun OverlayPermissionGuide(
    onOpenAppInfo: () -> Unit,
    onOpenOverlaySettings: () -> Unit,
    onDismiss: () -> Unit
) {
    // Back presses and taps outside the dialog go to onDismiss. The dialog stays on screen for as
    // long as the caller keeps this composable in composition.
    Dialog(onDismissRequest = onDismiss) {
        // Modifier order matters here. clip comes before background so the CardDark fill gets the
        // rounded corners. padding comes after background so the 24dp inset is filled with the
        // card color and is not transparent.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(CardDark)
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title
            Text(
                text = "Permission Required",
                color = SoftWhite,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = "SelnoNex needs \"Display over other apps\" permission " +
                    "to show motion dots while you use other apps.",
                color = MutedGray,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Steps
            Text(
                text = "Follow these steps:",
                modifier = Modifier.fillMaxWidth(),
                color = SoftWhite,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Step numbers are passed by hand. If a step is inserted, every later number must be
            // changed too. Step 1 and step 4 quote the labels of the two buttons below, so those
            // labels and these strings have to match.
            StepItem(1, "Tap \"Open App Info\" below")
            Spacer(modifier = Modifier.height(8.dp))
            StepItem(2, "Tap the ⋮ menu (top-right corner)")
            Spacer(modifier = Modifier.height(8.dp))
            StepItem(3, "Select \"Allow Restricted Settings\"")
            Spacer(modifier = Modifier.height(8.dp))
            StepItem(4, "Come back and tap \"Enable Overlay\"")

            Spacer(modifier = Modifier.height(24.dp))

            // Primary button - Open App Info
            Button(
                onClick = onOpenAppInfo,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Cyan,
                    contentColor = DeepNavy
                )
            ) {
                // This label is quoted in step 1. If it is renamed, the step text must be changed
                // as well.
                Text("Open App Info", fontWeight = FontWeight.Bold)
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Secondary button - Try direct overlay settings
            OutlinedButton(
                onClick = onOpenOverlaySettings,
                modifier = Modifier.fillMaxWidth(),
                border = BorderStroke(1.dp, Cyan.copy(alpha = 0.5f))
            ) {
                // Step 4 sends the user back to tap this label, so it must keep the same wording.
                Text("Enable Overlay", color = Cyan, fontWeight = FontWeight.Medium)
            }

            Spacer(modifier = Modifier.height(8.dp))

            // This footnote uses MutedGray at 70% alpha and 11sp, so it reads as secondary to the
            // description above.
            Text(
                text = "This is required by Android for sideloaded apps. " +
                    "Apps from Google Play Store won't need this step.",
                color = MutedGray.copy(alpha = 0.7f),
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
                lineHeight = 15.sp
            )
        }
    }
}

@Composable
private fun StepItem(number: Int, text: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The 24dp square clipped to CircleShape and then filled with Cyan makes a round badge.
        // The padding comes after the background, so it moves only the digit down by 3dp inside
        // the filled circle.
        Text(
            text = "$number",
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(Cyan)
                .padding(top = 3.dp),
            color = DeepNavy,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // The 12dp gap separates the badge from the step text, so labels in every row start at the
        // same x offset.
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = text,
            color = SoftWhite,
            fontSize = 13.sp
        )
    }
}
