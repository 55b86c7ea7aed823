package com.selnonex.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.selnonex.app.data.preferences.AppPreferences
import com.selnonex.app.ui.theme.DeepNavy
import com.selnonex.app.ui.theme.NightBackground
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppScreensTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Before
    fun setUp() = resetApp()

    @After
    fun tearDown() = closeApp()

    /** Onboards on a first launch and returns the main screen. */
    private fun launchMain() = composeRule.launchApp().also {
        composeRule.onNodeWithText("Get Started").performClick()
        composeRule.waitForText("Tap to start")
    }

    private fun restart(scenario: ActivityScenario<MainActivity>) =
        scenario.close().let { composeRule.launchApp() }

    private fun backgroundColor(scenario: ActivityScenario<MainActivity>): Int {
        composeRule.mainClock.advanceTimeBy(1_000)
        val picture = screenshot(scenario)
        return picture.getPixel(picture.width / 2, picture.height * 36 / 100)
    }

    @Test
    fun startShowsSplashThenOnboardingOnFirstRun() {
        assertTrue(app is SelnoNexApp)
        ActivityScenario.launch(MainActivity::class.java).use {
            composeRule.onNodeWithText("SelnoNex").assertIsDisplayed()
            composeRule.mainClock.advanceTimeBy(2_000)
            composeRule.onNodeWithText("Welcome to SelnoNex").assertIsDisplayed()
            composeRule.onNodeWithText("Get Started").assertIsDisplayed()
        }
        val permissions = shadowOf(app).nextStartedActivity.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in permissions)
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in permissions)
    }

    @Test
    fun onboardingLeadsToMainAndIsSkippedAfterRestart() {
        val scenario = launchMain()
        composeRule.onNodeWithText("Ready").assertIsDisplayed()
        waitFor { savedPreferences()[AppPreferences.KEY_ONBOARDING_COMPLETE] == true }
        restart(scenario)
        composeRule.onNodeWithText("Tap to start").assertIsDisplayed()
        composeRule.onNodeWithText("Get Started").assertDoesNotExist()
    }

    @Test
    fun nightModeFlipsFromIconAndSwitchAndSurvivesRestart() {
        val scenario = launchMain()
        assertEquals(DeepNavy.toArgb(), backgroundColor(scenario))
        composeRule.onNodeWithContentDescription("Night Mode").performClick()
        waitFor { viewModel(scenario).nightMode.value }
        assertEquals(NightBackground.toArgb(), backgroundColor(scenario))

        composeRule.onNodeWithContentDescription("Settings").performClick()
        composeRule.settingSwitch("Night Mode").performClick()
        waitFor { !viewModel(scenario).nightMode.value }
        composeRule.settingSwitch("Night Mode").performClick()
        waitFor { savedPreferences()[AppPreferences.KEY_NIGHT_MODE] == true }

        val restarted = restart(scenario)
        assertEquals(NightBackground.toArgb(), backgroundColor(restarted))
    }

    /** Pixels that differ from the background in the left edge, away from the texts and the ad strip. */
    private fun leftEdgeMarks(scenario: ActivityScenario<MainActivity>): Int {
        composeRule.mainClock.advanceTimeBy(1_000)
        val picture = screenshot(scenario)
        val background = DeepNavy.toArgb()
        return (picture.height / 5 until picture.height * 4 / 5).sumOf { y ->
            (0 until picture.width / 4).count { x -> picture.getPixel(x, y) != background }
        }
    }

    @Test
    fun settingsOpenCloseAndSaveGeneralSettings() {
        val scenario = launchMain()
        assertTrue(leftEdgeMarks(scenario) > 0)
        composeRule.onNodeWithContentDescription("Settings").performClick()
        composeRule.onNodeWithText("General").assertIsDisplayed()

        composeRule.onNode(slider(0.1f..3.0f)).performSemanticsAction(SemanticsActions.SetProgress) { it(2.0f) }
        composeRule.onNode(slider(10f..100f)).performSemanticsAction(SemanticsActions.SetProgress) { it(50f) }
        composeRule.settingSwitch("Motion Dots").performClick()
        waitFor {
            val saved = savedPreferences()
            saved[AppPreferences.KEY_SENSITIVITY] == 2.0f && saved[AppPreferences.KEY_DOT_VISIBILITY] == 50f &&
                saved[AppPreferences.KEY_SHOW_DOTS] == false
        }
        composeRule.onNodeWithText("2.0x").assertIsDisplayed()
        composeRule.onNodeWithText("50%").assertIsDisplayed()

        Espresso.pressBack()
        composeRule.waitForText("General", present = false)
        assertEquals(0, leftEdgeMarks(scenario))
    }

    @Test
    fun proSettingsAreOpenDuringTrialAndSaved() {
        launchMain()
        composeRule.onNodeWithContentDescription("Settings").performClick()
        composeRule.onNode(slider(1f..15f)).performSemanticsAction(SemanticsActions.SetProgress) { it(12f) }
        composeRule.onNode(slider(1f..10f)).performSemanticsAction(SemanticsActions.SetProgress) { it(3f) }
        composeRule.onNode(slider(2f..20f)).performSemanticsAction(SemanticsActions.SetProgress) { it(14f) }
        composeRule.onNode(slider(2f..45f)).performSemanticsAction(SemanticsActions.SetProgress) { it(20f) }
        composeRule.onNodeWithContentDescription("Red").performScrollTo().performClick()
        waitFor {
            val saved = savedPreferences()
            saved[AppPreferences.KEY_DOTS_PER_COLUMN] == 12 && saved[AppPreferences.KEY_DOTS_PER_ROW] == 3 &&
                saved[AppPreferences.KEY_DOT_SIZE] == 14f && saved[AppPreferences.KEY_SIDE_PANEL_WIDTH] == 20f &&
                saved[AppPreferences.KEY_DOT_COLOR] == 0xFFE53935
        }
        composeRule.onNodeWithText("Total dots: 36").assertExists()
    }

    @Test
    fun proSettingsLockAfterTrialAndOpenProScreen() {
        editPreferences {
            it[AppPreferences.KEY_ONBOARDING_COMPLETE] = true
            it[AppPreferences.KEY_TRIAL_START] = System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000
        }
        composeRule.launchApp()
        composeRule.onNodeWithContentDescription("Settings").performClick()
        composeRule.onNode(slider(1f..15f)).assertDoesNotExist()
        composeRule.onNodeWithContentDescription("Red").assertDoesNotExist()
        composeRule.onAllNodesWithText("Upgrade to unlock")[0].performScrollTo().performClick()
        composeRule.onNodeWithText("SelnoNex Pro").assertIsDisplayed()
        composeRule.onNodeWithText("Your free trial has ended").assertIsDisplayed()
    }

    @Test
    fun proScreenShowsTrialSetsPlansAndDismisses() {
        val scenario = launchMain()
        // During the trial no control opens the Pro screen; the view model's toggle does.
        viewModel(scenario).togglePremiumScreen()
        composeRule.onNodeWithText("Free Trial: 7 days remaining").assertIsDisplayed()
        composeRule.onNodeWithText("Remove Ads — \$3.99").performScrollTo().performClick()
        composeRule.waitForText("Ad Space", present = false)
        assertNull(savedPreferences()[AppPreferences.KEY_SUBSCRIPTION_TYPE])
        composeRule.onNodeWithContentDescription("Close").performScrollTo().performClick()
        composeRule.waitForText("SelnoNex Pro", present = false)

        viewModel(scenario).togglePremiumScreen()
        composeRule.onNodeWithText("Monthly").performScrollTo().performClick()
        composeRule.waitForText("You have the Monthly plan!")
        Espresso.pressBack()
        composeRule.waitForText("SelnoNex Pro", present = false)

        editPreferences { it.remove(AppPreferences.KEY_SUBSCRIPTION_TYPE) }
        viewModel(scenario).togglePremiumScreen()
        composeRule.onNodeWithText("Lifetime").performScrollTo().performClick()
        composeRule.waitForText("You have the Lifetime plan!")
        assertEquals(2, savedPreferences()[AppPreferences.KEY_SUBSCRIPTION_TYPE])
    }

    @Test
    fun removeAdsFromSettingsStaysAfterRestart() {
        val scenario = launchMain()
        composeRule.onNodeWithText("Ad Space").assertExists()
        composeRule.onNodeWithContentDescription("Settings").performClick()
        composeRule.onNodeWithText("Only Remove Ads — \$1.99").performScrollTo().performClick()
        composeRule.waitForText("Ad Space", present = false)
        waitFor { savedPreferences()[AppPreferences.KEY_ADS_REMOVED] == true }
        restart(scenario)
        composeRule.onNodeWithText("Tap to start").assertIsDisplayed()
        composeRule.onNodeWithText("Ad Space").assertDoesNotExist()
    }

    @Test
    fun sendFeedbackStartsMailChooser() {
        launchMain()
        composeRule.onNodeWithContentDescription("Settings").performClick()
        composeRule.onNodeWithText("Send Feedback").performScrollTo().performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals(listOf("feedback@selnonex.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("SelnoNex App Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun overlayGuideOpensSettingsAndHides() {
        resetApp(canDrawOverlays = false)
        val scenario = launchMain()
        composeRule.onNodeWithText("Permission Required").assertIsDisplayed()
        composeRule.onNodeWithText("Open App Info").performClick()
        val appInfo = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appInfo.action)
        assertEquals("package:com.selnonex.app", appInfo.dataString)
        composeRule.onNodeWithText("Enable Overlay").performClick()
        val overlay = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.action)
        assertEquals("package:com.selnonex.app", overlay.dataString)

        Espresso.pressBack()
        composeRule.waitForText("Permission Required", present = false)

        // Checked again on resume: shown while refused, gone once granted.
        scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        composeRule.waitForText("Permission Required")
        ShadowSettings.setCanDrawOverlays(true)
        scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        composeRule.waitForText("Permission Required", present = false)
    }

    @Test
    fun startAsksForBackgroundAndOnlyConfirmRequestsExemption() {
        launchMain()
        composeRule.onNodeWithContentDescription("Start").performClick()
        composeRule.onNodeWithText("Keep running in background").assertIsDisplayed()
        composeRule.onNodeWithText("Not now").performClick()
        composeRule.waitForText("Keep running in background", present = false)
        assertNull(shadowOf(app).nextStartedActivity)

        composeRule.onNodeWithContentDescription("Start").performClick()
        composeRule.onNodeWithText("Allow").performClick()
        val request = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.action)
        assertEquals("package:com.selnonex.app", request.dataString)

        // Once the app is exempt, confirming asks nothing more.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        composeRule.onNodeWithContentDescription("Start").performClick()
        composeRule.onNodeWithText("Allow").performClick()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
