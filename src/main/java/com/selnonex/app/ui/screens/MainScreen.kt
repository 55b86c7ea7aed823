/*
 * Builds the app's single main screen from values and callbacks supplied by the caller, keeping
 * only the background-permission dialog flag and animation values as its own state. Inside the
 * root Box, layers are declared in this order: the optional peripheral dots, the centered column
 * with the header and start/stop controls, the bottom ad bar, the settings panel and the premium
 * screen. Later layers therefore draw over earlier ones. Every user action leaves through an on...
 * callback, and nothing on screen changes until the caller passes updated parameters back. Back
 * presses close the premium screen before the settings panel.
 */
package com.selnonex.app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Stop
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selnonex.app.sensor.MotionData
import com.selnonex.app.ui.animation.PeripheralDots
import com.selnonex.app.ui.components.BackgroundPermissionDialog
import com.selnonex.app.ui.components.SettingsPanel
import com.selnonex.app.ui.theme.Cyan
import com.selnonex.app.ui.theme.DeepNavy
import com.selnonex.app.ui.theme.MediumNavy
import com.selnonex.app.ui.theme.MutedGray
import com.selnonex.app.ui.theme.NightBackground
import com.selnonex.app.ui.theme.NightRed
import com.selnonex.app.ui.theme.SoftWhite

/**
 * Every toggle only invokes its callback, so a button has no visible effect unless the caller
 * flips the matching parameter. onTogglePremiumScreen serves three roles: the premium back
 * handler, the upgrade action in the settings panel, and the premium screen's dismiss.
 * onRequestBackgroundPermission defaults to an empty lambda, so callers that omit it still see the
 * dialog, but confirming it only closes it.
 */
@Composable
fun MainScreen(
    motionData: MotionData,
    isActive: Boolean,
    sensitivity: Float,
    showDots: Boolean,
    nightMode: Boolean,
    showSettings: Boolean,
    showPremium: Boolean,
    isPremium: Boolean,
    autoStartVehicle: Boolean,
    dotsPerColumn: Int,
    dotsPerRow: Int,
    dotSize: Float,
    sidePanelWidth: Float,
    dotVisibility: Float,
    dotColor: Long,
    adsRemoved: Boolean,
    isTrialActive: Boolean,
    subscriptionType: Int,
    trialDaysLeft: Int,
    onToggleMotion: () -> Unit,
    onToggleSettings: () -> Unit,
    onToggleNightMode: () -> Unit,
    onTogglePremiumScreen: () -> Unit,
    onSensitivityChange: (Float) -> Unit,
    onToggleDots: () -> Unit,
    onToggleAutoStartVehicle: () -> Unit,
    onDotsPerColumnChange: (Int) -> Unit,
    onDotsPerRowChange: (Int) -> Unit,
    onDotSizeChange: (Float) -> Unit,
    onSidePanelWidthChange: (Float) -> Unit,
    onDotVisibilityChange: (Float) -> Unit,
    onDotColorChange: (Long) -> Unit,
    onRemoveAds: () -> Unit,
    onSubscribeMonthly: () -> Unit,
    onSubscribeLifetime: () -> Unit,
    onRequestBackgroundPermission: () -> Unit = {}
) {
    // Held with remember, so it survives recomposition but resets to false if MainScreen leaves
    // the composition. Only the start button sets it to true.
    var showBackgroundDialog by remember { mutableStateOf(false) }

    // With both panels open, the second handler is disabled by !showPremium. The first press then
    // only closes the premium screen, and a second press closes settings. With neither panel open,
    // both are disabled and the back press falls through to the host.
    BackHandler(enabled = showPremium, onBack = onTogglePremiumScreen)
    BackHandler(enabled = showSettings && !showPremium, onBack = onToggleSettings)

    // Both callbacks clear the flag first. On confirm, the permission request runs after the
    // dialog has been hidden for the next composition.
    if (showBackgroundDialog) {
        BackgroundPermissionDialog(
            onConfirm = { showBackgroundDialog = false; onRequestBackgroundPermission() },
            onDismiss = { showBackgroundDialog = false }
        )
    }

    // When nightMode flips, the background fades over 500 ms between the two theme colors instead
    // of switching instantly.
    val bgTransition by animateColorAsState(
        targetValue = if (nightMode) NightBackground else DeepNavy,
        animationSpec = tween(500),
        label = "bg_color"
    )

    // Shared by the status text and the start/stop button. The night mode icon picks its own tint
    // below.
    val accentColor = if (nightMode) NightRed else Cyan

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(bgTransition),
        contentAlignment = Alignment.TopStart
    ) {
        // Declared first so the dots sit behind all other content. When showDots is false the
        // composable is not composed at all, and its settings are passed through unchanged.
        if (showDots) {
            PeripheralDots(
                motionData = motionData,
                isActive = isActive,
                nightMode = nightMode,
                dotsPerColumn = dotsPerColumn,
                dotsPerRow = dotsPerRow,
                dotSize = dotSize,
                sidePanelWidthPercent = sidePanelWidth,
                dotVisibilityPercent = dotVisibility,
                dotColorLong = dotColor
            )
        }

        // ===== MAIN CONTENT =====
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // SpaceBetween pins the title to the left edge and the icon pair to the right edge of
            // the padded width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "SelnoNex", color = SoftWhite.copy(alpha = 0.85f), fontSize = 22.sp, fontWeight = FontWeight.Thin, fontFamily = FontFamily.SansSerif, letterSpacing = 3.sp)

                Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
                    // The tint shows the current mode: NightRed when night mode is on, MutedGray
                    // when it is off.
                    IconButton(onClick = onToggleNightMode) {
                        Icon(imageVector = Icons.Rounded.DarkMode, contentDescription = "Night Mode", tint = if (nightMode) NightRed else MutedGray)
                    }
                    IconButton(onClick = onToggleSettings) {
                        Icon(imageVector = Icons.Rounded.Settings, contentDescription = "Settings", tint = MutedGray)
                    }
                }
            }

            // Spacer top
            Spacer(modifier = Modifier.weight(1f))

            // Status
            val statusAlpha by animateFloatAsState(targetValue = if (isActive) 1f else 0.5f, label = "status_alpha")
            // The label fades to half opacity while Ready and returns to full opacity when Active.
            // It is animated rather than switched.
            Text(text = if (isActive) "Active" else "Ready", color = accentColor, fontSize = 14.sp, fontWeight = FontWeight.Medium, modifier = Modifier.alpha(statusAlpha))

            // Inside the button's onClick, isActive is the value captured in this composition, so
            // it still reads the state before the toggle. Tapping while Ready calls onToggleMotion
            // and then opens the dialog. Tapping while Active only calls onToggleMotion.
            Spacer(modifier = Modifier.height(16.dp))

            // Start/Stop button; starting also asks for background permission
            FloatingActionButton(
                onClick = {
                    onToggleMotion()
                    if (!isActive) showBackgroundDialog = true
                },
                modifier = Modifier.size(80.dp),
                shape = CircleShape,
                containerColor = if (isActive) accentColor else accentColor.copy(alpha = 0.15f),
                contentColor = if (isActive) DeepNavy else accentColor
            ) {
                // The icon and its content description name the action the tap will perform: Stop
                // while active, PlayArrow while ready. The button is solid accent with a DeepNavy
                // icon when active, and a 15% accent fill with an accent-colored icon when ready.
                Icon(imageVector = if (isActive) Icons.Rounded.Stop else Icons.Rounded.PlayArrow, contentDescription = if (isActive) "Stop" else "Start", modifier = Modifier.size(36.dp))
            }

            Spacer(modifier = Modifier.height(12.dp))
            // This hint follows the same isActive switch as the icon, so the label and the button
            // always describe the same action.
            Text(text = if (isActive) "Tap to stop" else "Tap to start", color = MutedGray, fontSize = 13.sp)

            // Spacer bottom
            Spacer(modifier = Modifier.weight(1f))
        }

        // ===== AD PLACEHOLDER (bottom) =====
        if (!adsRemoved) {
            // The bar is aligned to the bottom of the root Box rather than placed in the Column,
            // so it overlays the bottom of the content instead of pushing it up. It is removed
            // entirely once adsRemoved is true. The settings panel, which is also aligned
            // BottomCenter, and the premium screen are declared after it and draw on top.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .align(Alignment.BottomCenter)
                    .background(MediumNavy.copy(alpha = 0.9f)),
                contentAlignment = Alignment.Center
            ) {
                // The bar shows only a static label. No ad content is loaded here.
                Text(text = "Ad Space", color = MutedGray, fontSize = 12.sp)
            }
        }

        // ===== SETTINGS PANEL =====
        SettingsPanel(
            visible = showSettings,
            sensitivity = sensitivity,
            showDots = showDots,
            nightMode = nightMode,
            autoStartVehicle = autoStartVehicle,
            dotsPerColumn = dotsPerColumn,
            dotsPerRow = dotsPerRow,
            dotSize = dotSize,
            sidePanelWidth = sidePanelWidth,
            dotVisibility = dotVisibility,
            dotColor = dotColor,
            isPremium = isPremium,
            adsRemoved = adsRemoved,
            onSensitivityChange = onSensitivityChange,
            onToggleDots = onToggleDots,
            onToggleNightMode = onToggleNightMode,
            onToggleAutoStartVehicle = onToggleAutoStartVehicle,
            onDotsPerColumnChange = onDotsPerColumnChange,
            onDotsPerRowChange = onDotsPerRowChange,
            onDotSizeChange = onDotSizeChange,
            onSidePanelWidthChange = onSidePanelWidthChange,
            onDotVisibilityChange = onDotVisibilityChange,
            onDotColorChange = onDotColorChange,
            onUpgradeClick = onTogglePremiumScreen,
            onRemoveAds = onRemoveAds,
            modifier = Modifier.align(Alignment.BottomCenter)
        )

        // ===== PREMIUM SCREEN =====
        PremiumScreen(
            visible = showPremium,
            isPremium = isPremium,
            isTrialActive = isTrialActive,
            subscriptionType = subscriptionType,
            adsRemoved = adsRemoved,
            trialDaysLeft = trialDaysLeft,
            onDismiss = onTogglePremiumScreen,
            onSubscribeMonthly = onSubscribeMonthly,
            onSubscribeLifetime = onSubscribeLifetime,
            onRemoveAdsOnly = onRemoveAds
        )
    }
}
