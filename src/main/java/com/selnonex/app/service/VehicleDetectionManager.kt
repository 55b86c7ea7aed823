package com.selnonex.app.service

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Watches GPS speed and starts motion once the phone travels at vehicle speed.
 */
class VehicleDetectionManager @Inject constructor(
    @ApplicationContext private val context: Context
) : LocationListener {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** Set once motion was started, so later fast readings don't start it again. */
    private var started = false

    /** Throws SecurityException without location permission. */
    @SuppressLint("MissingPermission")
    fun startMonitoring() {
        started = false
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL_MS, 0f, this)
    }

    fun stopMonitoring() {
        locationManager.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        if (!started && location.hasSpeed() && location.speed >= VEHICLE_SPEED_MPS) {
            started = true
            MotionForegroundService.start(context)
        }
    }

    private companion object {
        const val UPDATE_INTERVAL_MS = 5_000L
        /** About 20 km/h, in metres per second. */
        const val VEHICLE_SPEED_MPS = 20f / 3.6f
    }
}
