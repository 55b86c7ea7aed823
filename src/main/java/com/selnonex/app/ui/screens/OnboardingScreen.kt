package com.selnonex.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnonex.app.ui.theme.Cyan
import com.selnonex.app.ui.theme.DeepNavy
import com.selnonex.app.ui.theme.MutedGray
import com.selnonex.app.ui.theme.SoftWhite

/**
 * One page on what the app does and how to use it. The button calls onFinish.
 */
@Composable
fun OnboardingScreen(onFinish: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(DeepNavy)
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "Welcome to SelnoNex", color = SoftWhite, fontSize = 24.sp, fontWeight = FontWeight.Light)
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "Dots at the edges of the screen move with your phone's motion, so your eyes see " +
                "what your body feels. That eases motion sickness while you read in a car, bus or train." +
                "\n\nTap Start to turn the dots on. They stay on over other apps until you tap Stop.",
            color = MutedGray,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp
        )
        Spacer(modifier = Modifier.height(32.dp))
        Button(
            onClick = onFinish,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = Cyan, contentColor = DeepNavy)
        ) {
            Text("Get Started", fontWeight = FontWeight.Bold)
        }
    }
}
