/*
 * Draws a settings sheet that fades and slides up from below and holds no state of its own. Every
 * setting comes in as a parameter and every change goes out through a callback, so the caller owns
 * the values and must pass updated ones back before any control moves. The general rows always
 * show. The dot customization and dot color groups show their controls only when isPremium is
 * true; otherwise each shows a locked block that calls onUpgradeClick. Small private composables
 * build the rows: labelled sliders, plain and premium-gated switches, and section titles with an
 * optional PRO badge. The feedback row builds an email intent, opens a chooser and swallows any
 * launch failure.
 */
package com.selnonex.app.ui.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnonex.app.ui.theme.CardDark
import com.selnonex.app.ui.theme.Cyan
import com.selnonex.app.ui.theme.DeepNavy
import com.selnonex.app.ui.theme.MediumNavy
import com.selnonex.app.ui.theme.MutedGray
import com.selnonex.app.ui.theme.SoftWhite
import kotlin.math.roundToInt

/**
 * Values and callbacks come in pairs, and the panel never writes to any value itself. Slider
 * callbacks fire on each drag movement with the slider's float value. The two dot-count callbacks
 * instead receive that value rounded to an Int. Switch callbacks receive nothing, so the caller
 * decides the new state.
 */
@Composable
fun SettingsPanel(
    visible: Boolean,
    sensitivity: Float,
    showDots: Boolean,
    nightMode: Boolean,
    autoStartVehicle: Boolean,
    dotsPerColumn: Int,
    dotsPerRow: Int,
    dotSize: Float,
    sidePanelWidth: Float,
    dotVisibility: Float,
    dotColor: Long,
    isPremium: Boolean,
    adsRemoved: Boolean,
    onSensitivityChange: (Float) -> Unit,
    onToggleDots: () -> Unit,
    onToggleNightMode: () -> Unit,
    onToggleAutoStartVehicle: () -> Unit,
    onDotsPerColumnChange: (Int) -> Unit,
    onDotsPerRowChange: (Int) -> Unit,
    onDotSizeChange: (Float) -> Unit,
    onSidePanelWidthChange: (Float) -> Unit,
    onDotVisibilityChange: (Float) -> Unit,
    onDotColorChange: (Long) -> Unit,
    onUpgradeClick: () -> Unit,
    onRemoveAds: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read here during composition because the click lambda below runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current

    // Each offset lambda returns the content's full height, so the sheet enters from just below
    // its own bottom edge and leaves the same way. Once the exit animation ends, the content
    // leaves composition, so the scroll state remembered inside it starts at the top again on each
    // reopen.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn() + slideInVertically(initialOffsetY = { it }),
        exit = fadeOut() + slideOutVertically(targetOffsetY = { it }),
    ) {
        // Clip comes before background so that only the top corners show rounded. Padding is
        // applied outside verticalScroll, so the 24dp inset stays fixed while the inner content
        // scrolls when it is taller than the space given.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .background(CardDark)
                .padding(24.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = "Settings",
                color = SoftWhite,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )

            Spacer(modifier = Modifier.height(20.dp))

            // ── General: free for all ──
            SectionHeader("General")

            // The label shows one decimal with the default locale's separator. For example, 1.24
            // shows as "1.2x", and some locales show "1,2x".
            SettingSlider(
                label = "Sensitivity",
                value = sensitivity,
                valueRange = 0.1f..3.0f,
                valueLabel = "%.1fx".format(sensitivity),
                onValueChange = onSensitivityChange
            )

            // The switch's new state is not passed on; onToggleDots alone must flip showDots in
            // the caller.
            SettingToggle(
                label = "Motion Dots",
                checked = showDots,
                onToggle = onToggleDots
            )

            SettingToggle(
                label = "Night Mode",
                checked = nightMode,
                onToggle = onToggleNightMode
            )

            // Dot Visibility — free for all
            SettingSlider(
                label = "Dot Visibility",
                value = dotVisibility,
                valueRange = 10f..100f,
                valueLabel = "${dotVisibility.roundToInt()}%",
                onValueChange = onDotVisibilityChange
            )

            // This row sits in the free section but is gated per row by isPremium instead of by
            // the section checks further down.
            PremiumSettingToggle(
                label = "Auto-start in Vehicle",
                checked = autoStartVehicle,
                isPremium = isPremium,
                onToggle = onToggleAutoStartVehicle,
                onUpgradeClick = onUpgradeClick
            )

            Spacer(modifier = Modifier.height(8.dp))
            HorizontalDivider(thickness = 1.dp, color = MediumNavy)
            Spacer(modifier = Modifier.height(12.dp))

            // ── Dot Customization: pro ──
            SectionHeader("Dot Customization", isPremiumSection = true)

            // For non-premium users these sliders are never composed, so their callbacks cannot
            // fire.
            if (isPremium) {
                // steps counts only the stops between the two ends, so 13 steps across 1..15 give
                // 15 positions, one per whole number. roundToInt turns a snapped float such as
                // 6.9999 into 7 before the Int callback.
                SettingSlider(
                    label = "Dot Density A",
                    value = dotsPerColumn.toFloat(),
                    valueRange = 1f..15f,
                    valueLabel = "$dotsPerColumn",
                    onValueChange = { onDotsPerColumnChange(it.roundToInt()) },
                    steps = 13
                )

                // 8 inner steps plus the two ends give the 10 whole-number positions from 1 to 10.
                SettingSlider(
                    label = "Dot Density B",
                    value = dotsPerRow.toFloat(),
                    valueRange = 1f..10f,
                    valueLabel = "$dotsPerRow",
                    onValueChange = { onDotsPerRowChange(it.roundToInt()) },
                    steps = 8
                )

                // Computed from the parameters, not from the slider positions, so the total
                // changes only after the caller passes new counts. It ranges from 1 up to 15 × 10
                // = 150.
                Text(
                    text = "Total dots: ${dotsPerColumn * dotsPerRow}",
                    color = MutedGray,
                    fontSize = 12.sp
                )

                // This slider has no steps, so the callback gets continuous values. The label
                // rounds only for display: 7.6 shows "8" while the caller receives 7.6.
                SettingSlider(
                    label = "Dot Size",
                    value = dotSize,
                    valueRange = 2f..20f,
                    valueLabel = "%.0f".format(dotSize),
                    onValueChange = onDotSizeChange
                )

                // The label rounds with roundToInt, which rounds ties upward: 12.5 shows "13%",
                // while the raw 12.5 goes to the callback.
                SettingSlider(
                    label = "Peripheral Depth",
                    value = sidePanelWidth,
                    valueRange = 2f..45f,
                    valueLabel = "${sidePanelWidth.roundToInt()}%",
                    onValueChange = onSidePanelWidthChange
                )
            } else {
                // Stands in for the four sliders and the total line. Tapping it goes to the same
                // upgrade callback as the banner below.
                LockedPremiumBlock(onUpgradeClick = onUpgradeClick)
            }

            Spacer(modifier = Modifier.height(8.dp))
            HorizontalDivider(thickness = 1.dp, color = MediumNavy)
            Spacer(modifier = Modifier.height(12.dp))

            // ── Dot Color: pro ──
            SectionHeader("Dot Color", isPremiumSection = true)

            if (isPremium) {
                // The color travels as a Long both in and out. The picker is composed only for
                // premium users, like the sliders above.
                DotColorPicker(
                    selectedColor = dotColor,
                    onColorSelected = onDotColorChange
                )
            } else {
                LockedPremiumBlock(onUpgradeClick = onUpgradeClick)
            }

            Spacer(modifier = Modifier.height(12.dp))
            HorizontalDivider(thickness = 1.dp, color = MediumNavy)
            Spacer(modifier = Modifier.height(12.dp))

            // Upgrade button (if not premium)
            if (!isPremium) {
                // Order of modifiers matters: clip comes before background and clickable so the
                // fill and the ripple keep the rounded shape. Clickable comes before padding so
                // the whole padded area takes the tap.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(MediumNavy)
                        .clickable { onUpgradeClick() }
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Star,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Cyan
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Column {
                        Text(
                            text = "Upgrade to Pro",
                            color = SoftWhite,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        // The backslash escapes the dollar sign so Kotlin does not read it as a
                        // string template.
                        Text(
                            text = "From \$1.99/mo — all features + no ads",
                            color = MutedGray,
                            fontSize = 12.sp
                        )
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
            }

            // Remove Ads button (if ads are not removed yet)
            if (!adsRemoved) {
                // Shown whenever adsRemoved is false, whatever isPremium is, so a premium user
                // without adsRemoved set still sees this row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(Cyan.copy(alpha = 0.1f))
                        .clickable { onRemoveAds() }
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Star,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Cyan
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Column {
                        Text(
                            text = "Only Remove Ads — \$1.99",
                            color = SoftWhite,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Text(
                            text = "One-time purchase, ads only",
                            color = MutedGray,
                            fontSize = 12.sp
                        )
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
            }

            // Send Feedback
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(MediumNavy)
                    .clickable { sendFeedback(context) }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Rounded.Email,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MutedGray
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = "Send Feedback",
                    color = SoftWhite,
                    fontSize = 14.sp
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = "SelnoNex helps reduce motion sickness symptoms. It is not a medical device and does not guarantee prevention of nausea.",
                color = MutedGray,
                fontSize = 12.sp,
                lineHeight = 16.sp
            )

            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The recipient and
 * subject go in as extras, and EXTRA_EMAIL must be an array. The chooser lets the user pick the
 * app each time. Any exception from the launch is caught and dropped, so a failed launch leaves
 * the panel as it was with no message.
 */
private fun sendFeedback(context: Context) {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@selnonex.example"))
        putExtra(Intent.EXTRA_SUBJECT, "SelnoNex App Feedback")
    }
    try {
        context.startActivity(Intent.createChooser(intent, "Send feedback"))
    } catch (_: Exception) {
        // Launch failures are ignored
    }
}

/**
 * The PRO badge depends only on isPremiumSection, not on the user's status. Premium users still
 * see it on these headers, unlike in PremiumSettingToggle, which hides its badge for them.
 */
@Composable
private fun SectionHeader(title: String, isPremiumSection: Boolean = false) {
    Row(
        modifier = Modifier.padding(bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = Cyan,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 0.5.sp
        )
        if (isPremiumSection) {
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "PRO",
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(Cyan.copy(alpha = 0.15f))
                    .padding(horizontal = 5.dp, vertical = 1.dp),
                color = Cyan,
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * The whole row is the tap target, with the lock icon and text centred in it. One instance
 * replaces each gated group.
 */
@Composable
private fun LockedPremiumBlock(onUpgradeClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(MediumNavy.copy(alpha = 0.5f))
            .clickable { onUpgradeClick() }
            .padding(16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Rounded.Lock,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MutedGray
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "Upgrade to unlock",
            color = MutedGray,
            fontSize = 13.sp
        )
    }
}

/**
 * The switch's new Boolean is discarded and onToggle is called without arguments. The caller must
 * invert its own value, and the switch shows that value only after it is passed back in.
 */
@Composable
private fun SettingToggle(
    label: String,
    checked: Boolean,
    onToggle: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = SoftWhite,
            fontSize = 15.sp
        )
        Switch(
            checked = checked,
            onCheckedChange = { onToggle() },
            colors = SwitchDefaults.colors(
                checkedThumbColor = Cyan,
                checkedTrackColor = MediumNavy,
                uncheckedThumbColor = MutedGray,
                uncheckedTrackColor = DeepNavy
            )
        )
    }
}

/**
 * Gating happens at three points: the row fades, a PRO badge appears, and the switch is disabled
 * whenever isPremium is false.
 */
@Composable
private fun PremiumSettingToggle(
    label: String,
    checked: Boolean,
    isPremium: Boolean,
    onToggle: () -> Unit,
    onUpgradeClick: () -> Unit
) {
    // then() adds the half alpha only for non-premium users. It covers the label, the badge and
    // the switch together, on top of the switch's own disabled colours.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .then(
                if (!isPremium) Modifier.alpha(0.5f) else Modifier
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                color = SoftWhite,
                fontSize = 15.sp
            )
            if (!isPremium) {
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = "PRO",
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(Cyan.copy(alpha = 0.15f))
                        .padding(horizontal = 5.dp, vertical = 1.dp),
                    color = Cyan,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        // enabled follows isPremium, so a non-premium user cannot change the switch. The row
        // itself has no click handler to fall back on.
        Switch(
            checked = checked,
            onCheckedChange = {
                if (isPremium) onToggle() else onUpgradeClick()
            },
            enabled = isPremium,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Cyan,
                checkedTrackColor = MediumNavy,
                uncheckedThumbColor = MutedGray,
                uncheckedTrackColor = DeepNavy
            )
        )
    }
}

/**
 * A label and a formatted value sit on one line, with the slider below them. Callers build
 * valueLabel themselves, so its rounding can differ from the value sent back. steps defaults to 0,
 * which gives a continuous slider.
 */
@Composable
private fun SettingSlider(
    label: String,
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    valueLabel: String,
    onValueChange: (Float) -> Unit,
    steps: Int = 0
) {
    Column(
        modifier = Modifier.padding(vertical = 4.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = label,
                color = MutedGray,
                fontSize = 13.sp
            )
            Text(
                text = valueLabel,
                color = SoftWhite,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // Controlled slider: it draws the value it is given and reports each drag change straight
        // to onValueChange. There is no onValueChangeFinished, so the caller receives every
        // intermediate value.
        Slider(
            value = value,
            onValueChange = onValueChange,
            valueRange = valueRange,
            steps = steps,
            colors = SliderDefaults.colors(
                thumbColor = Cyan,
                activeTrackColor = Cyan,
                inactiveTrackColor = MediumNavy
            )
        )
    }
}
