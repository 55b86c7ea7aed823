/*
 * Wraps Compose content in MaterialTheme using a single dark color scheme, with no light variant
 * or system-setting check.
 */
package com.selnonex.app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme

/**
 * Color roles not listed here keep darkColorScheme's default values.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Cyan,
    onPrimary = DeepNavy,
    secondary = MediumNavy,
    onSecondary = SoftWhite,
    background = DeepNavy,
    onBackground = SoftWhite,
    surface = CardDark,
    onSurface = SoftWhite
)

@Composable
fun SelnoNexTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = DarkColorScheme,
        content = content
    )
}
