/*
 * Launches the app through its launcher intent, waits past the splash, prints each text on the
 * screen and saves a picture of it.
 */
package com.selnonex.app

import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * Example start, not a test of a job: launches the manifest's MAIN/LAUNCHER activity, lets the
 * splash pass, prints every text on the screen it reaches and saves a picture of it to
 * target/start-screen.png. Run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun start() {
        // Uses the intent the manifest gives the launcher; the !! fails the run if there is none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<MainActivity>(launch).use { scenario ->
            composeRule.mainClock.advanceTimeBy(3_000)
            composeRule.waitForIdle()
            // The unmerged tree lists each text separately, and flatMap covers nodes that hold
            // several texts.
            composeRule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
                .fetchSemanticsNodes()
                .flatMap { it.config[SemanticsProperties.Text] }
                .forEach { println(it.text) }
            // The path is taken relative to the working directory, so the target folder must
            // already exist there.
            File("target/start-screen.png").outputStream().use {
                screenshot(scenario).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
    }
}
