/*
 * Gives callers one injected entry point for motion sensing and stored settings. Sensor state
 * comes from MotionSensorManager as StateFlows, while display, onboarding and purchase settings
 * are read as Flows and written through suspend functions that forward straight to AppPreferences.
 * The start and stop calls only switch the sensor manager's listening on and off. The motionData
 * and isActive fields are captured once at construction from the manager, so their values and
 * updates come entirely from it.
 */
package com.selnonex.app.data.repository

import com.selnonex.app.data.preferences.AppPreferences
import com.selnonex.app.sensor.MotionData
import com.selnonex.app.sensor.MotionSensorManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class MotionRepository @Inject constructor(
    private val sensorManager: MotionSensorManager,
    private val preferences: AppPreferences
) {
    val motionData: StateFlow<MotionData> = sensorManager.motionData
    val isActive: StateFlow<Boolean> = sensorManager.isActive

    /**
     * Each settings Flow is AppPreferences' own flow, exposed unchanged, so any defaulting for
     * missing keys happens there rather than here.
     */
    val sensitivity: Flow<Float> = preferences.sensitivity
    val showDots: Flow<Boolean> = preferences.showDots
    val nightMode: Flow<Boolean> = preferences.nightMode
    val onboardingComplete: Flow<Boolean> = preferences.onboardingComplete
    val autoStartVehicle: Flow<Boolean> = preferences.autoStartVehicle
    val dotsPerColumn: Flow<Int> = preferences.dotsPerColumn
    val dotsPerRow: Flow<Int> = preferences.dotsPerRow
    
    val dotSize: Flow<Float> = preferences.dotSize
    val sidePanelWidth: Flow<Float> = preferences.sidePanelWidth
    val dotVisibility: Flow<Float> = preferences.dotVisibility
    val dotColor: Flow<Long> = preferences.dotColor

    val isPremium: Flow<Boolean> = preferences.isPremium
    val adsRemoved: Flow<Boolean> = preferences.adsRemoved
    val trialStart: Flow<Long> = preferences.trialStart
    val subscriptionType: Flow<Int> = preferences.subscriptionType

    fun startMotionTracking() {
        sensorManager.startListening()
    }

    fun stopMotionTracking() {
        sensorManager.stopListening()
    }

    suspend fun saveSensitivity(value: Float) {
        preferences.saveSensitivity(value)
    }

    suspend fun saveShowDots(value: Boolean) {
        preferences.saveShowDots(value)
    }

    suspend fun saveNightMode(value: Boolean) {
        preferences.saveNightMode(value)
    }

    /**
     * Takes no argument; AppPreferences alone decides what stored value marks onboarding as
     * complete.
     */
    suspend fun saveOnboardingComplete() {
        preferences.saveOnboardingComplete()
    }

    suspend fun saveAutoStartVehicle(value: Boolean) {
        preferences.saveAutoStartVehicle(value)
    }

    suspend fun saveDotsPerColumn(count: Int) {
        preferences.saveDotsPerColumn(count)
    }

    suspend fun saveDotsPerRow(count: Int) {
        preferences.saveDotsPerRow(count)
    }
    
    suspend fun saveDotSize(size: Float) {
        preferences.saveDotSize(size)
    }
    
    suspend fun saveSidePanelWidth(width: Float) {
        preferences.saveSidePanelWidth(width)
    }
    
    suspend fun saveDotVisibility(visibility: Float) {
        preferences.saveDotVisibility(visibility)
    }
    
    /**
     * The color is passed as a Long to match the Long type of the dotColor flow.
     */
    suspend fun saveDotColor(colorLong: Long) {
        preferences.saveDotColor(colorLong)
    }

    /**
     * Purchase-related writes forward to AppPreferences set* methods, though they are exposed here
     * under save* names.
     */
    suspend fun savePremium(value: Boolean) {
        preferences.setPremium(value)
    }

    suspend fun saveAdsRemoved(value: Boolean) {
        preferences.setAdsRemoved(value)
    }

    suspend fun saveTrialStart(time: Long) {
        preferences.setTrialStart(time)
    }

    suspend fun saveSubscriptionType(type: Int) {
        preferences.setSubscriptionType(type)
    }
}
