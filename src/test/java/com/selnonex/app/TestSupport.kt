/*
 * Shared helpers for the Robolectric tests: they reset and edit the app's DataStore preferences,
 * add a fake sensor, run the main looper until a condition holds, and launch and close activities.
 * Activities opened by launchApp are kept in a list so that closeApp can end them after each test.
 * launchApp waits for the view model to load the onboarding flag and for the splash to pass, then
 * clears the activity starts recorded during launch. The remaining helpers fetch the view model,
 * wait for text, find sliders and switches on screen, and take screenshots.
 */
package com.selnonex.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.selnonex.app.data.preferences.AppPreferences
import com.selnonex.app.data.preferences.dataStore
import com.selnonex.app.viewmodel.MotionViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSettings

/**
 * A getter, so it fetches the application context again on each call and casts it to SelnoNexApp.
 */
val app: SelnoNexApp get() = ApplicationProvider.getApplicationContext()

/** DataStore keeps one instance per process, so each test starts by emptying it. */
fun resetApp(canDrawOverlays: Boolean = true) {
    editPreferences { it.clear() }
    // Overlay permission is granted by default; tests that need it off pass false or set it
    // afterwards.
    ShadowSettings.setCanDrawOverlays(canDrawOverlays)
}

fun editPreferences(edit: (MutablePreferences) -> Unit) {
    // runBlocking makes the caller wait until DataStore has written the change.
    runBlocking { app.dataStore.edit { edit(it) } }
}

/**
 * first() returns the stored values once, without waiting for later changes.
 */
fun savedPreferences(): Preferences = runBlocking { app.dataStore.data.first() }

/** Gives the device the linear acceleration sensor that MotionSensorManager listens to. */
fun addAccelerationSensor(): Sensor {
    val sensor = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION)
    // Once registered with the shadow sensor manager, the sensor is what the app finds when it
    // asks for that type.
    shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(sensor)
    return sensor
}

/** Runs the main looper until the condition holds; DataStore works on its own threads. */
fun waitFor(condition: () -> Boolean) {
    // Waits 5 seconds at most, then check throws with the message below.
    val end = System.currentTimeMillis() + 5_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep lets DataStore's own threads run before the condition is tested again.
        Thread.sleep(10)
    }
}

/**
 * Shared by every test in the process; closeApp empties it.
 */
private val launched = mutableListOf<ActivityScenario<MainActivity>>()

/** Starts the app as its launcher does and lets the splash pass. */
fun ComposeTestRule.launchApp(): ActivityScenario<MainActivity> {
    val scenario = ActivityScenario.launch(MainActivity::class.java).also { launched += it }
    val viewModel = viewModel(scenario)
    // A missing key counts as false, the value the view model is expected to report.
    val onboarded = savedPreferences()[AppPreferences.KEY_ONBOARDING_COMPLETE] ?: false
    // Waiting for the view model to load the stored flag makes the first screen the one the
    // preferences call for.
    waitUntil(5_000) { viewModel.onboardingComplete.value == onboarded }
    mainClock.advanceTimeBy(2_000)
    waitForIdle()
    // Drops the activity starts recorded during launch, so tests only see the starts they cause.
    shadowOf(app).clearNextStartedActivities()
    return scenario
}

/** Ends every activity that the test started, so none of them keeps drawing into the next test. */
fun closeApp() {
    launched.forEach { it.close() }
    launched.clear()
}

fun viewModel(scenario: ActivityScenario<MainActivity>): MotionViewModel {
    lateinit var viewModel: MotionViewModel
    // onActivity runs the block on the main thread before it returns, and the provider gives the
    // view model held for this activity.
    scenario.onActivity { viewModel = ViewModelProvider(it)[MotionViewModel::class.java] }
    return viewModel
}

/**
 * With present set to false, it waits for the text to disappear.
 */
fun ComposeTestRule.waitForText(text: String, present: Boolean = true) =
    waitUntil(5_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == present }

fun slider(range: ClosedFloatingPointRange<Float>) = SemanticsMatcher("slider over $range") {
    // Matches only a slider whose range is exactly the one given.
    it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.range == range
}

/** The settings switches, in the panel's order. */
fun ComposeTestRule.settingSwitch(label: String) =
    onAllNodes(isToggleable())[listOf("Motion Dots", "Night Mode", "Auto-start in Vehicle").indexOf(label)]

fun screenshot(scenario: ActivityScenario<MainActivity>): Bitmap {
    lateinit var bitmap: Bitmap
    scenario.onActivity {
        val view = it.window.decorView
        // The decor view has to be laid out, because a bitmap of zero width or height cannot be
        // created.
        bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
    }
    return bitmap
}
