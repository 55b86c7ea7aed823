package com.selnonex.app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Listens to the linear acceleration sensor (gravity removed, so zero at rest) and publishes each
 * reading as smoothed, normalised MotionData. Start and stop may each be called more than once.
 */
class MotionSensorManager @Inject constructor(
    @ApplicationContext context: Context
) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private val _motionData = MutableStateFlow(MotionData())
    val motionData: StateFlow<MotionData> = _motionData.asStateFlow()

    private val _isActive = MutableStateFlow(false)
    val isActive: StateFlow<Boolean> = _isActive.asStateFlow()

    /** Multiplies every reading; the service keeps it at the saved sensitivity. */
    var sensitivity = 1.0f

    private var smoothX = 0f
    private var smoothY = 0f

    fun startListening() {
        if (_isActive.value) return
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) ?: return
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
        _isActive.value = true
    }

    fun stopListening() {
        sensorManager.unregisterListener(this)
        _isActive.value = false
        smoothX = 0f
        smoothY = 0f
        _motionData.value = MotionData()
    }

    override fun onSensorChanged(event: SensorEvent) {
        smoothX += SMOOTHING * (event.values[0] - smoothX)
        smoothY += SMOOTHING * (event.values[1] - smoothY)
        // The dots drift against the acceleration, as loose objects in a vehicle would. Sensor y
        // points up and screen y down, so y keeps its sign while x is reversed.
        _motionData.value = MotionData(
            accelerationX = normalise(-smoothX),
            accelerationY = normalise(smoothY)
        )
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit

    private fun normalise(value: Float) = (value / STRONG_ACCELERATION).coerceIn(-1f, 1f) * sensitivity

    private companion object {
        /** Share of each new reading kept by the low-pass filter. */
        const val SMOOTHING = 0.2f
        /** m/s² that count as strong motion, read as 1. */
        const val STRONG_ACCELERATION = 4f
    }
}
