package com.selnonex.app.ui.animation

/**
 * Layout values; t and depth are scaled to the canvas at draw time.
 */
internal data class ScatteredDot(
    val edgeIndex: Int,   // 0=left, 1=right, 2=top, 3=bottom
    val t: Float,         // position along edge (0-1)
    val depth: Float,     // depth from edge (0-1)
    val seed: Float       // for idle drift phase
)
