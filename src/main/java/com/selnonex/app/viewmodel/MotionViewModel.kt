/*
 * Exposes motion data, stored settings and purchase state from MotionRepository to the UI as
 * StateFlows, and forwards UI actions back as repository writes launched in viewModelScope.
 * Settings flows are turned into StateFlows with stateIn, each with a default used until the
 * repository emits. The init block keeps two background collectors running: one writes a trial
 * start time while none is stored, and one starts or stops vehicle monitoring to match the
 * auto-start setting. Motion tracking is toggled in the repository and mirrored by starting or
 * stopping MotionForegroundService.
 */
package com.selnonex.app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnonex.app.data.preferences.AppPreferences
import com.selnonex.app.data.repository.MotionRepository
import com.selnonex.app.sensor.MotionData
import com.selnonex.app.service.MotionForegroundService
import com.selnonex.app.service.VehicleDetectionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class MotionViewModel @Inject constructor(
    private val repository: MotionRepository,
    private val vehicleDetectionManager: VehicleDetectionManager,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    // ─── Motion ───
    val motionData: StateFlow<MotionData> = repository.motionData
    /**
     * Passed through as the repository's own StateFlow, so toggleMotion and the UI read the same
     * active flag.
     */
    val isActive: StateFlow<Boolean> = repository.isActive

    // ─── Settings ───
    val sensitivity: StateFlow<Float> = repository.sensitivity
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AppPreferences.DEFAULT_SENSITIVITY)

    val showDots: StateFlow<Boolean> = repository.showDots
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    /**
     * Eagerly keeps the upstream collected from creation, so value holds the stored setting even
     * before any UI collects it; WhileSubscribed flows stop collecting 5000 ms after their last
     * subscriber leaves.
     */
    val nightMode: StateFlow<Boolean> = repository.nightMode
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val onboardingComplete: StateFlow<Boolean> = repository.onboardingComplete
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // ─── Vehicle Auto-Start ───
    val autoStartVehicle: StateFlow<Boolean> = repository.autoStartVehicle
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // ─── Dot grid ───
    val dotsPerColumn: StateFlow<Int> = repository.dotsPerColumn
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AppPreferences.DEFAULT_DOTS_PER_COLUMN)

    val dotsPerRow: StateFlow<Int> = repository.dotsPerRow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AppPreferences.DEFAULT_DOTS_PER_ROW)

    val dotSize: StateFlow<Float> = repository.dotSize
        .stateIn(viewModelScope, SharingStarted.Eagerly, AppPreferences.DEFAULT_DOT_SIZE)

    val sidePanelWidth: StateFlow<Float> = repository.sidePanelWidth
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AppPreferences.DEFAULT_SIDE_PANEL_WIDTH)

    val dotVisibility: StateFlow<Float> = repository.dotVisibility
        .stateIn(viewModelScope, SharingStarted.Eagerly, AppPreferences.DEFAULT_DOT_VISIBILITY)

    val dotColor: StateFlow<Long> = repository.dotColor
        .stateIn(viewModelScope, SharingStarted.Eagerly, AppPreferences.DEFAULT_DOT_COLOR)

    // ─── Monetization ───
    val trialStart: StateFlow<Long> = repository.trialStart
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0L)

    val subscriptionType: StateFlow<Int> = repository.subscriptionType
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * The first case that matches wins: any subscription type above 0 counts as active, and so
     * does a stored start of 0; otherwise the trial runs for 7 days, which is 604,800,000 ms, so a
     * start 3 days ago gives true and one 8 days ago gives false.
     */
    val isTrialActive: StateFlow<Boolean> = combine(
        repository.trialStart,
        repository.subscriptionType
    ) { start, subType ->
        if (subType > 0) true
        else if (start == 0L) true // trial not started yet
        else System.currentTimeMillis() - start < 7L * 24 * 60 * 60 * 1000
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * Same time rule as isTrialActive, with a stored premium flag as one more way to return true.
     */
    val isPremium: StateFlow<Boolean> = combine(
        repository.isPremium,
        repository.subscriptionType,
        repository.trialStart
    ) { premium, subType, start ->
        if (premium || subType > 0) true
        else if (start == 0L) true // trial not started yet
        else System.currentTimeMillis() - start < 7L * 24 * 60 * 60 * 1000
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * True after removeAds or after either subscription, since both subscribe methods also store a
     * type above 0.
     */
    val adsRemoved: StateFlow<Boolean> = combine(
        repository.adsRemoved,
        repository.subscriptionType
    ) { adsRem, subType -> adsRem || subType > 0 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // ─── UI states ───
    private val _showSettings = MutableStateFlow(false)
    /**
     * Screen visibility held only in memory, so unlike the settings above it is not saved through
     * the repository.
     */
    val showSettings: StateFlow<Boolean> = _showSettings.asStateFlow()

    private val _showPremium = MutableStateFlow(false)
    val showPremium: StateFlow<Boolean> = _showPremium.asStateFlow()

    init {
        // Start trial on first launch
        viewModelScope.launch {
            // Any emission of 0 writes the current time, and the write is expected to come back as
            // a non-zero value, which ends the writes.
            repository.trialStart.collectLatest { time ->
                if (time == 0L) {
                    repository.saveTrialStart(System.currentTimeMillis())
                }
            }
        }
        // Start/stop vehicle auto-detection based on setting
        viewModelScope.launch {
            // Any exception from monitoring or from the settings flow ends this collector
            // silently, so later setting changes then have no effect on monitoring.
            try {
                // collectLatest cancels a start or stop call that is still running when a newer
                // setting value arrives.
                repository.autoStartVehicle.collectLatest { enabled ->
                    if (enabled) {
                        vehicleDetectionManager.startMonitoring()
                    } else {
                        vehicleDetectionManager.stopMonitoring()
                    }
                }
            } catch (_: Exception) {}
        }
    }

    // ─── Actions ───

    fun toggleMotion() {
        // Reads the repository's flag at call time, so two quick calls flip the state twice.
        if (repository.isActive.value) {
            repository.stopMotionTracking()
            // Service failures are swallowed, so the repository's tracking state still changes
            // even if the service does not start or stop.
            try { MotionForegroundService.stop(appContext) } catch (_: Exception) {}
        } else {
            repository.startMotionTracking()
            try { MotionForegroundService.start(appContext) } catch (_: Exception) {}
        }
    }

    fun updateSensitivity(value: Float) {
        viewModelScope.launch { repository.saveSensitivity(value) }
    }

    fun toggleDots() {
        // Negates the current cached value, which is the true default until the stored setting has
        // been read.
        viewModelScope.launch { repository.saveShowDots(!showDots.value) }
    }

    fun toggleNightMode() {
        viewModelScope.launch { repository.saveNightMode(!nightMode.value) }
    }

    fun toggleAutoStartVehicle() {
        viewModelScope.launch { repository.saveAutoStartVehicle(!autoStartVehicle.value) }
    }

    fun updateDotsPerColumn(count: Int) {
        viewModelScope.launch { repository.saveDotsPerColumn(count) }
    }

    fun updateDotsPerRow(count: Int) {
        viewModelScope.launch { repository.saveDotsPerRow(count) }
    }

    fun updateDotSize(size: Float) {
        viewModelScope.launch { repository.saveDotSize(size) }
    }

    fun updateSidePanelWidth(width: Float) {
        viewModelScope.launch { repository.saveSidePanelWidth(width) }
    }

    fun updateDotVisibility(visibility: Float) {
        viewModelScope.launch { repository.saveDotVisibility(visibility) }
    }

    fun updateDotColor(colorLong: Long) {
        viewModelScope.launch { repository.saveDotColor(colorLong) }
    }

    /**
     * Toggled synchronously on the caller's thread, not in a coroutine, so the new value can be
     * read right away.
     */
    fun toggleSettings() {
        _showSettings.value = !_showSettings.value
    }

    fun togglePremiumScreen() {
        _showPremium.value = !_showPremium.value
    }

    fun completeOnboarding() {
        viewModelScope.launch { repository.saveOnboardingComplete() }
    }

    fun activatePremium() {
        viewModelScope.launch { repository.savePremium(true) }
    }

    fun removeAds() {
        viewModelScope.launch { repository.saveAdsRemoved(true) }
    }

    /**
     * Type 1 and lifetime's type 2 both count as subscribed, since every check above only tests
     * for a value above 0.
     */
    fun subscribeMonthly() {
        viewModelScope.launch {
            repository.saveSubscriptionType(1)
            repository.saveAdsRemoved(true)
        }
    }

    fun subscribeLifetime() {
        viewModelScope.launch {
            repository.saveSubscriptionType(2)
            repository.saveAdsRemoved(true)
        }
    }

    /**
     * Checks the eager trialStart cache, so it writes only while the stored start is still 0, as
     * the init collector does.
     */
    fun startTrial() {
        viewModelScope.launch {
            if (trialStart.value == 0L) {
                repository.saveTrialStart(System.currentTimeMillis())
            }
        }
    }

    /**
     * Stops monitoring once more when the ViewModel is cleared, since the collector that calls
     * stopMonitoring ends with viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        vehicleDetectionManager.stopMonitoring()
    }
}
