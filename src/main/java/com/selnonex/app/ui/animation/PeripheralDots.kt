/*
 * Draws dots scattered along all four screen edges that shift with device acceleration and sway on
 * their own. generateScatteredDots builds the dot list once per total count, and PeripheralDots
 * turns acceleration into spring-smoothed offsets. Each Canvas pass places every dot from its
 * edge, its position along that edge and its depth, then adds the depth-scaled offset plus a
 * sine/cosine drift driven by animTime, which each draw advances by a fixed step.
 */
package com.selnonex.app.ui.animation

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.selnonex.app.sensor.MotionData
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

/**
 * Peripheral dots with SCATTERED placement across ALL four edges.
 * No rigid grids — randomly scattered dots.
 * Includes idle drift/breathing animation.
 */
@Composable
fun PeripheralDots(
    motionData: MotionData,
    isActive: Boolean,
    nightMode: Boolean,
    dotsPerColumn: Int,
    dotsPerRow: Int,
    dotSize: Float,
    sidePanelWidthPercent: Float,
    dotVisibilityPercent: Float,
    dotColorLong: Long
) {
    val density = LocalDensity.current
    val totalDots = dotsPerColumn * dotsPerRow

    // Keyed on the product only, so 4×5 and 5×4 both give 20 and keep the same dots.
    val dots = remember(totalDots) {
        generateScatteredDots(totalDots)
    }

    val maxTilt = 60f

    // When inactive the targets become 0, so the springs ease dots back to rest instead of
    // jumping.
    val dotAnimX = if (isActive) motionData.accelerationX * maxTilt else 0f
    val dotAnimY = if (isActive) motionData.accelerationY * maxTilt else 0f

    // Low stiffness with damping below 1 gives a slow response with slight overshoot.
    val smoothX by animateFloatAsState(targetValue = dotAnimX, animationSpec = spring(dampingRatio = 0.65f, stiffness = 22f), label = "dot_x")
    val smoothY by animateFloatAsState(targetValue = dotAnimY, animationSpec = spring(dampingRatio = 0.65f, stiffness = 22f), label = "dot_y")

    val dotRadiusPx = with(density) { dotSize.dp.toPx() / 2f }
    val alphaMax = dotVisibilityPercent / 100f
    // toInt keeps the low 32 bits, which Color(Int) reads as ARGB.
    val dotDark = Color(dotColorLong.toInt())

    // Time animation for idle breathing motion
    var animTime by remember { mutableFloatStateOf(0f) }

    Canvas(modifier = Modifier.fillMaxSize()) {
        val w = size.width
        val h = size.height

        val panelW = w * (sidePanelWidthPercent / 100f)
        // The top and bottom band uses the same percent as the side width, applied to height.
        val panelH = h * (sidePanelWidthPercent / 100f)

        // Advance time for idle animation
        animTime += 0.016f

        for (dot in dots) {
            // Idle drift — gentle breathing/sway per dot (different phase per dot)
            val idleDriftX = sin(animTime * 0.45f + dot.seed) * 5f
            val idleDriftY = cos(animTime * 0.45f + dot.seed * 1.3f) * 6f

            // Motion offset (depth-scaled) + idle drift
            val dx = smoothX * (0.3f + dot.depth * 0.7f) + idleDriftX
            val dy = smoothY * (0.3f + dot.depth * 0.7f) + idleDriftY

            // Depth is measured inward from the dot's own edge, so for edge 1 with w 1000, panelW
            // 200 and depth 0.25, x is 950.
            val (baseX, baseY) = when (dot.edgeIndex) {
                0 -> Pair(panelW * dot.depth, h * dot.t)
                1 -> Pair(w - panelW * dot.depth, h * dot.t)
                2 -> Pair(w * dot.t, panelH * dot.depth)
                else -> Pair(w * dot.t, h - panelH * dot.depth)
            }

            val cx = baseX + dx
            val cy = baseY + dy

            // For example, smoothX = smoothY = 30 gives 1800 × 0.0003 = 0.54.
            val motionIntensity = min(1f, (smoothX * smoothX + smoothY * smoothY) * 0.0003f)
            // The 0.55 floor is applied last, so alphaMax 0.4 still yields 0.55; with alphaMax 1
            // and intensity 0.54 the result is 0.858.
            val a = max(0.55f, min(alphaMax, 0.75f + 0.2f * motionIntensity))

            // Drawn in order: a white halo 1.5dp wider, then the fill, then a black ring on top.
            drawCircle(color = Color.White, radius = dotRadiusPx + density.run { 1.5.dp.toPx() }, center = Offset(cx, cy), alpha = a * 0.35f)
            drawCircle(color = dotDark, radius = dotRadiusPx, center = Offset(cx, cy), alpha = a)
            drawCircle(color = Color.Black, radius = dotRadiusPx, center = Offset(cx, cy), alpha = a * 0.8f, style = Stroke(width = density.run { 1.2.dp.toPx() }))
        }
    }
}

private fun generateScatteredDots(count: Int): List<ScatteredDot> {
    // The fixed seed gives the same layout for a given count on every run.
    val rng = Random(42)
    val dots = ArrayList<ScatteredDot>(count)
    for (i in 0 until count) {
        // Edges are assigned round-robin, so per-edge counts differ by at most one.
        val edge = i % 4
        dots.add(
            ScatteredDot(
                edgeIndex = edge,
                t = rng.nextFloat(),
                depth = rng.nextFloat().let { it * it },
                seed = rng.nextFloat() * 2f * Math.PI.toFloat()
            )
        )
    }
    return dots
}
