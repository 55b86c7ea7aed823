package com.selnonex.app.sensor

/**
 * Smoothed, normalised device acceleration: zero at rest, about +-1 for strong motion (before the
 * sensitivity multiplier).
 */
data class MotionData(
    val accelerationX: Float = 0f,
    val accelerationY: Float = 0f
)
