package com.selnonex.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.selnonex.app.R
import com.selnonex.app.ui.theme.DeepNavy
import com.selnonex.app.ui.theme.SoftWhite
import kotlinx.coroutines.delay

/**
 * Shows the app's name for a moment, then calls onNavigate once.
 */
@Composable
fun SplashScreen(onNavigate: () -> Unit) {
    val currentOnNavigate by rememberUpdatedState(onNavigate)
    LaunchedEffect(Unit) {
        delay(SPLASH_MILLIS)
        currentOnNavigate()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(DeepNavy),
        contentAlignment = Alignment.Center
    ) {
        Text(text = stringResource(R.string.app_name), color = SoftWhite, fontSize = 34.sp, fontWeight = FontWeight.Thin, fontFamily = FontFamily.SansSerif, letterSpacing = 4.sp)
    }
}

private const val SPLASH_MILLIS = 1500L
