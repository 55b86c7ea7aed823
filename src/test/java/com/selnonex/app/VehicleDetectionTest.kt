/*
 * Checks that the "Auto-start in Vehicle" setting starts location monitoring and that vehicle
 * speeds start the motion service only once. Setup grants fine location, opens settings, turns the
 * switch on and waits until a GPS listener is registered. travel feeds one fake GPS fix at a given
 * speed and reports any service it started. One test steps from walking to driving speed; the
 * other turns the switch back off and expects no start.
 */
package com.selnonex.app

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.selnonex.app.data.preferences.AppPreferences
import com.selnonex.app.service.MotionForegroundService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class VehicleDetectionTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * A getter, so every use fetches the shadow of the current app's location manager.
     */
    private val locations get() = shadowOf(app.getSystemService(LocationManager::class.java))

    @Before
    fun setUp() {
        resetApp()
        // The permission is granted before the switch is used, because updates are only requested
        // once it is held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        editPreferences { it[AppPreferences.KEY_ONBOARDING_COMPLETE] = true }
        composeRule.launchApp()
        composeRule.onNodeWithContentDescription("Settings").performClick()
        composeRule.settingSwitch("Auto-start in Vehicle").performClick()
        // A registered GPS listener shows that the switch has started monitoring.
        waitFor { locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
    }

    @After
    fun tearDown() = closeApp()

    /** Moves the phone at the given speed and returns the service started by it, if any. */
    private fun travel(metresPerSecond: Float): String? {
        // Updates were asked for every few seconds, so each fix comes a while after the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            speed = metresPerSecond
            time = System.currentTimeMillis()
            // Both clocks are set so the fix counts as current rather than stale.
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedService removes the start it returns, so each call only sees starts made
        // since the last one.
        return shadowOf(app).nextStartedService?.component?.className
    }

    @Test
    fun vehicleSpeedStartsMotionOnceAndWalkingDoesNot() {
        // 1.5 m/s is walking pace and must not start anything.
        assertNull(travel(1.5f))
        assertEquals(MotionForegroundService::class.java.name, travel(10f))
        // A second vehicle-speed fix must not start the service again.
        assertNull(travel(12f))
    }

    @Test
    fun turningTheSettingOffStopsMonitoring() {
        composeRule.settingSwitch("Auto-start in Vehicle").performClick()
        // Waits until the listener is gone, so the fix below reaches no listener at all.
        waitFor { locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty() }
        assertNull(travel(10f))
    }
}
