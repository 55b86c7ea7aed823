/*
 * Sets up the app's navigation graph. It opens on a splash route, then moves to either onboarding
 * or the main screen depending on whether the view model reports onboarding as complete, and drops
 * each earlier route from the back stack as it goes. One MotionViewModel instance is shared by all
 * three routes. The main route collects that model's state flows and passes them, along with
 * method references for every change, into MainScreen. It also reads an overlay-guide flag from
 * the hosting activity and hands permission and settings actions back to it.
 */
package com.selnonex.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.selnonex.app.MainActivity
import com.selnonex.app.ui.components.OverlayPermissionGuide
import com.selnonex.app.ui.screens.MainScreen
import com.selnonex.app.ui.screens.OnboardingScreen
import com.selnonex.app.ui.screens.SplashScreen
import com.selnonex.app.viewmodel.MotionViewModel

@Composable
fun AppNavigation(
    viewModel: MotionViewModel = hiltViewModel()
) {
    val navController = rememberNavController()
    // Because this is a delegated property, the splash callback reads its value when the callback
    // runs, not when the route was first composed.
    val onboardingComplete by viewModel.onboardingComplete.collectAsStateWithLifecycle()

    NavHost(navController = navController, startDestination = "splash") {
        composable("splash") {
            SplashScreen(onNavigate = {
                // Only navigate while splash is still the current destination
                if (navController.currentDestination?.route == "splash") {
                    // Popping splash inclusively removes it from the back stack, so pressing back
                    // from onboarding or main leaves the graph instead of returning to the splash.
                    navController.navigate(if (onboardingComplete) "main" else "onboarding") {
                        popUpTo("splash") { inclusive = true }
                    }
                }
            })
        }
        
        composable("onboarding") {
            OnboardingScreen(onFinish = {
                viewModel.completeOnboarding()
                navController.navigate("main") { 
                    // Onboarding is removed the same way, so back from main cannot reopen it;
                    // completeOnboarding is called first so that later launches choose main at the
                    // splash.
                    popUpTo("onboarding") { inclusive = true } 
                }
            })
        }
        
        composable("main") {
            val context = LocalContext.current
            // The cast yields null when the context is not a MainActivity; in that case the guide
            // stays hidden and the background-permission callback does nothing.
            val activity = context as? MainActivity
            val showOverlayGuide = activity?.showOverlayGuide?.value ?: false
            
            // The guide is composed ahead of MainScreen in the same route, and dismissing it sets
            // the activity's flag to false, which hides it again.
            if (showOverlayGuide) {
                OverlayPermissionGuide(
                    onOpenAppInfo = { activity?.openAppInfo() },
                    onOpenOverlaySettings = { activity?.openOverlaySettings() },
                    onDismiss = { activity?.showOverlayGuide?.value = false }
                )
            }
            
            val motionData by viewModel.motionData.collectAsStateWithLifecycle()
            val isActive by viewModel.isActive.collectAsStateWithLifecycle()
            val sensitivity by viewModel.sensitivity.collectAsStateWithLifecycle()
            val showDots by viewModel.showDots.collectAsStateWithLifecycle()
            val nightMode by viewModel.nightMode.collectAsStateWithLifecycle()
            val showSettings by viewModel.showSettings.collectAsStateWithLifecycle()
            val showPremium by viewModel.showPremium.collectAsStateWithLifecycle()
            val isPremium by viewModel.isPremium.collectAsStateWithLifecycle()
            val autoStartVehicle by viewModel.autoStartVehicle.collectAsStateWithLifecycle()
            val dotsPerColumn by viewModel.dotsPerColumn.collectAsStateWithLifecycle()
            val dotsPerRow by viewModel.dotsPerRow.collectAsStateWithLifecycle()
            val dotSize by viewModel.dotSize.collectAsStateWithLifecycle()
            val sidePanelWidth by viewModel.sidePanelWidth.collectAsStateWithLifecycle()
            val dotVisibility by viewModel.dotVisibility.collectAsStateWithLifecycle()
            val dotColor by viewModel.dotColor.collectAsStateWithLifecycle()
            val adsRemoved by viewModel.adsRemoved.collectAsStateWithLifecycle()
            val isTrialActive by viewModel.isTrialActive.collectAsStateWithLifecycle()
            val subscriptionType by viewModel.subscriptionType.collectAsStateWithLifecycle()
            val trialStart by viewModel.trialStart.collectAsStateWithLifecycle()
            // A trialStart of 0 counts as no recorded trial and shows the full 7 days. Otherwise,
            // whole elapsed days come from integer division: 2.5 days ago is 216,000,000 ms /
            // 86,400,000, which gives 2, leaving 5. After 9 days the result is -2, which is
            // clamped to 0. The clock is only read on recomposition, so the count does not tick
            // over by itself.
            val trialDaysLeft = if (trialStart == 0L) 7
            else maxOf(0, 7 - ((System.currentTimeMillis() - trialStart) / (1000L * 60 * 60 * 24)).toInt())
            
            // MainScreen receives state only, and every change goes through a view-model method,
            // so the flows collected above stay the single source of what is shown.
            MainScreen(
                motionData = motionData,
                isActive = isActive,
                sensitivity = sensitivity,
                showDots = showDots,
                nightMode = nightMode,
                showSettings = showSettings,
                showPremium = showPremium,
                isPremium = isPremium,
                autoStartVehicle = autoStartVehicle,
                dotsPerColumn = dotsPerColumn,
                dotsPerRow = dotsPerRow,
                dotSize = dotSize,
                sidePanelWidth = sidePanelWidth,
                dotVisibility = dotVisibility,
                dotColor = dotColor,
                adsRemoved = adsRemoved,
                isTrialActive = isTrialActive,
                subscriptionType = subscriptionType,
                trialDaysLeft = trialDaysLeft,
                onToggleMotion = viewModel::toggleMotion,
                onToggleSettings = viewModel::toggleSettings,
                onToggleNightMode = viewModel::toggleNightMode,
                onTogglePremiumScreen = viewModel::togglePremiumScreen,
                onSensitivityChange = viewModel::updateSensitivity,
                onToggleDots = viewModel::toggleDots,
                onToggleAutoStartVehicle = viewModel::toggleAutoStartVehicle,
                onDotsPerColumnChange = viewModel::updateDotsPerColumn,
                onDotsPerRowChange = viewModel::updateDotsPerRow,
                onDotSizeChange = viewModel::updateDotSize,
                onSidePanelWidthChange = viewModel::updateSidePanelWidth,
                onDotVisibilityChange = viewModel::updateDotVisibility,
                onDotColorChange = viewModel::updateDotColor,
                onRemoveAds = viewModel::removeAds,
                onSubscribeMonthly = viewModel::subscribeMonthly,
                onSubscribeLifetime = viewModel::subscribeLifetime,
                onRequestBackgroundPermission = {
                    activity?.requestBatteryOptimizationExemption()
                }
            )
        }
    }
}
