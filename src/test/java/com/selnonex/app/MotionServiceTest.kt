/*
 * Checks the motion foreground service end to end under Robolectric, with a fake linear
 * acceleration sensor added before each test and the app closed after it. One test drives the main
 * screen's Start and Stop buttons and reads which services the app started and stopped. The others
 * create the service directly and inspect its notification, its sensor listener and its overlay
 * window. The last test pushes fake sensor events into the service's sensor manager to check sign,
 * scale cap, reset on destroy and scaling by the saved sensitivity.
 */
package com.selnonex.app

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.selnonex.app.data.preferences.AppPreferences
import com.selnonex.app.sensor.MotionData
import com.selnonex.app.service.MotionForegroundService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(AndroidJUnit4::class)
class MotionServiceTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private lateinit var sensor: Sensor

    /**
     * A getter, so every use fetches the shadow of the sensor manager belonging to the current
     * test's application.
     */
    private val sensors get() = shadowOf(app.getSystemService(SensorManager::class.java))

    @Before
    fun setUp() {
        resetApp()
        sensor = addAccelerationSensor()
    }

    @After
    fun tearDown() = closeApp()

    private fun overlayWindows(service: MotionForegroundService) =
        Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE)).views

    /**
     * Builds one event with z fixed at 0 and delivers it to every listener registered for the fake
     * sensor.
     */
    private fun accelerate(x: Float, y: Float) =
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(x, y, 0f)).build())

    @Test
    fun startAndStopFromMainScreenRunTheService() {
        // Marks onboarding as done so the launch lands on the main screen rather than onboarding.
        editPreferences { it[AppPreferences.KEY_ONBOARDING_COMPLETE] = true }
        composeRule.launchApp()
        composeRule.onNodeWithContentDescription("Start").performClick()
        // Start brings up a prompt; declining it must still let the service start.
        composeRule.onNodeWithText("Not now").performClick()
        composeRule.waitForText("Active")
        // nextStartedService takes the oldest startService call recorded by the shadow
        // application.
        assertEquals(MotionForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        composeRule.onNodeWithContentDescription("Stop").performClick()
        composeRule.waitForText("Ready")
        assertEquals(MotionForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun serviceGoesForegroundListensAndShowsOverlayUntilDestroyed() {
        // Only onCreate runs here, so the notification, the listener and the overlay checked below
        // must all be set up there.
        val controller = Robolectric.buildService(MotionForegroundService::class.java).create()
        val service = controller.get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // The service's sensorManager is passed as the listener, so that object receives the
        // sensor events itself.
        assertTrue(sensors.hasListener(service.sensorManager, sensor))
        val window = overlayWindows(service).single()
        assertTrue(window is ComposeView)
        val params = window.layoutParams as WindowManager.LayoutParams
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type)
        // The overlay must not take touches, so the app underneath stays usable.
        assertTrue(params.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0)

        controller.destroy()
        assertTrue(overlayWindows(service).isEmpty())
        // With no sensor argument, this checks that destroy unregistered the listener from every
        // sensor.
        assertFalse(sensors.hasListener(service.sensorManager))
    }

    @Test
    fun serviceDrawsNoOverlayWithoutPermission() {
        // Overrides the default that resetApp set in setUp.
        ShadowSettings.setCanDrawOverlays(false)
        val service = Robolectric.buildService(MotionForegroundService::class.java).create().get()
        // Sensing still runs when the overlay cannot be drawn.
        assertTrue(service.sensorManager.isActive.value)
        assertTrue(overlayWindows(service).isEmpty())
    }

    @Test
    fun readingsMoveDotsOnScaleFollowSavedSensitivityAndRestAfterStop() {
        val first = Robolectric.buildService(MotionForegroundService::class.java).create()
        val motion = first.get().sensorManager
        accelerate(1f, 0.5f)
        val gentle = motion.motionData.value
        // Against the acceleration on x, with it on y (screen y points down), small for a small push.
        assertTrue(gentle.accelerationX < 0f && gentle.accelerationY > 0f)
        assertTrue(gentle.accelerationX > -0.5f)
        // Ten large pushes must bring x to exactly -1, so the value is capped at the end of the
        // scale.
        repeat(10) { accelerate(100f, 0f) }
        assertEquals(-1f, motion.motionData.value.accelerationX, 0f)

        first.destroy()
        // Destroying the service puts the readings back to a default MotionData.
        assertEquals(MotionData(), motion.motionData.value)
        assertFalse(motion.isActive.value)

        editPreferences { it[AppPreferences.KEY_SENSITIVITY] = 2f }
        val second = Robolectric.buildService(MotionForegroundService::class.java).create()
        // The saved sensitivity arrives from DataStore asynchronously, so the looper is run until
        // the new service has read it.
        waitFor { second.get().sensorManager.sensitivity == 2f }
        accelerate(1f, 0.5f)
        // The manager taken from the first service is read again here, so the check expects the
        // second service to feed that same object; with sensitivity 2 the same push must give
        // twice the first reading.
        assertEquals(gentle.accelerationX * 2, motion.motionData.value.accelerationX, 1e-6f)
        assertEquals(gentle.accelerationY * 2, motion.motionData.value.accelerationY, 1e-6f)
        second.destroy()
    }
}
