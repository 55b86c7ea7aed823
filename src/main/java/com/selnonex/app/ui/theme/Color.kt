/*
 * Fixed, fully opaque ARGB colors; the theme maps the navy, white and cyan ones into its dark
 * Material scheme.
 */
package com.selnonex.app.ui.theme

import androidx.compose.ui.graphics.Color

val DeepNavy = Color(0xFF0A0E1A)
val MediumNavy = Color(0xFF1A1F2E)
val CardDark = Color(0xFF12162A)

val SoftWhite = Color(0xFFE8E8EC)
val MutedGray = Color(0xFF6B7280)

val Cyan = Color(0xFF00D4AA)

val NightBackground = Color(0xFF1A0A0A)
val NightRed = Color(0xFFCC3333)
