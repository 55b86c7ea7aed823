package com.selnonex.app.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// DataStore instance (created once per Application lifetime)
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "motion_calm_prefs"
)

/**
 * Preferences manager using DataStore.
 * Stores all user settings for Motion Calm.
 *
 * Default values:
 * - Sensitivity 1.0
 * - Show dots = true
 * - Night mode = false
 * - Auto-start = false
 * - Dots/column = 8, dots/row = 5
 * - Dot size: 8
 * - Side panel width: 30
 * - Dot visibility: 95
 * - Dot color: Black default
 */
@Singleton
class AppPreferences @Inject constructor(
    @ApplicationContext private val context: Context
) {
    // The key name strings are what is stored on disk. Renaming one drops the saved value, and its
    // getter falls back to the default. Keeping a name but changing its key type leaves old data
    // of the other type under that name.
    companion object {
        // --- Preference Keys ---
        val KEY_SENSITIVITY = floatPreferencesKey("sensitivity")
        /**
         * Unlike the other booleans, this reads as true when unset, so dots show before any choice
         * is saved.
         */
        val KEY_SHOW_DOTS = booleanPreferencesKey("show_dots")
        val KEY_NIGHT_MODE = booleanPreferencesKey("night_mode")
        val KEY_ONBOARDING_COMPLETE = booleanPreferencesKey("onboarding_complete")
        val KEY_AUTO_START_VEHICLE = booleanPreferencesKey("auto_start_vehicle")
        val KEY_DOTS_PER_COLUMN = intPreferencesKey("dots_per_column")
        val KEY_DOTS_PER_ROW = intPreferencesKey("dots_per_row")
        val KEY_DOT_SIZE = floatPreferencesKey("dot_size")
        val KEY_SIDE_PANEL_WIDTH = floatPreferencesKey("side_panel_width")
        val KEY_DOT_VISIBILITY = floatPreferencesKey("dot_visibility")
        val KEY_DOT_COLOR = longPreferencesKey("dot_color")

        // Premium / Monetization keys
        val KEY_IS_PREMIUM = booleanPreferencesKey("is_premium")
        /**
         * Independent of is_premium, and both read as false when unset.
         */
        val KEY_ADS_REMOVED = booleanPreferencesKey("ads_removed")
        /**
         * Reads as 0L when never set, so readers of trialStart see 0 before any trial start is
         * saved.
         */
        val KEY_TRIAL_START = longPreferencesKey("trial_start_time")
        /**
         * Reads as 0 when never set.
         */
        val KEY_SUBSCRIPTION_TYPE = intPreferencesKey("subscription_type")

        // --- Defaults ---
        const val DEFAULT_SENSITIVITY = 1.0f
        const val DEFAULT_DOTS_PER_COLUMN = 8
        const val DEFAULT_DOTS_PER_ROW = 5
        const val DEFAULT_DOT_SIZE = 8f
        const val DEFAULT_SIDE_PANEL_WIDTH = 30f
        /**
         * This is a percentage out of 100, not a 0..1 fraction.
         */
        const val DEFAULT_DOT_VISIBILITY = 95f
        /**
         * This hex literal is above Int.MAX_VALUE, so it is a Long (4278190080). That is why the
         * dot color uses a long key. The 0xFF alpha byte makes it opaque black.
         */
        const val DEFAULT_DOT_COLOR = 0xFF000000
    }

    /** Sensitivity multiplier. */
    val sensitivity: Flow<Float> = context.dataStore.data.map { prefs ->
        prefs[KEY_SENSITIVITY] ?: DEFAULT_SENSITIVITY
    }

    /** Whether to show the dot grid overlay. */
    val showDots: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[KEY_SHOW_DOTS] ?: true
    }

    /** Night mode state. */
    val nightMode: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[KEY_NIGHT_MODE] ?: false
    }

    /** Whether the user has completed onboarding. */
    val onboardingComplete: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[KEY_ONBOARDING_COMPLETE] ?: false
    }

    /** Whether to auto-start in a vehicle. */
    val autoStartVehicle: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[KEY_AUTO_START_VEHICLE] ?: false
    }

    /** Number of dots per column in the overlay. Default: 8. */
    val dotsPerColumn: Flow<Int> = context.dataStore.data.map { prefs ->
        prefs[KEY_DOTS_PER_COLUMN] ?: DEFAULT_DOTS_PER_COLUMN
    }

    /** Number of dots per row. Default: 5. */
    val dotsPerRow: Flow<Int> = context.dataStore.data.map { prefs ->
        prefs[KEY_DOTS_PER_ROW] ?: DEFAULT_DOTS_PER_ROW
    }

    /** Dot size. Default: 8. */
    val dotSize: Flow<Float> = context.dataStore.data.map { prefs ->
        prefs[KEY_DOT_SIZE] ?: DEFAULT_DOT_SIZE
    }

    /** Side panel width. Default: 30. */
    val sidePanelWidth: Flow<Float> = context.dataStore.data.map { prefs ->
        prefs[KEY_SIDE_PANEL_WIDTH] ?: DEFAULT_SIDE_PANEL_WIDTH
    }

    /** Dot visibility percentage. Default: 95. */
    val dotVisibility: Flow<Float> = context.dataStore.data.map { prefs ->
        prefs[KEY_DOT_VISIBILITY] ?: DEFAULT_DOT_VISIBILITY
    }

    /** Dot color as ARGB Long. Default: 0xFF000000 (Black). */
    val dotColor: Flow<Long> = context.dataStore.data.map { prefs ->
        prefs[KEY_DOT_COLOR] ?: DEFAULT_DOT_COLOR
    }

    /** Whether user is Premium. */
    val isPremium: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[KEY_IS_PREMIUM] ?: false
    }

    // Whether ads are removed
    val adsRemoved: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[KEY_ADS_REMOVED] ?: false
    }

    // Trial start timestamp
    val trialStart: Flow<Long> = context.dataStore.data.map { prefs ->
        prefs[KEY_TRIAL_START] ?: 0L
    }

    // Subscription type as int
    val subscriptionType: Flow<Int> = context.dataStore.data.map { prefs ->
        prefs[KEY_SUBSCRIPTION_TYPE] ?: 0
    }

    /** Save sensitivity value. */
    suspend fun saveSensitivity(value: Float) {
        // Each save is its own atomic edit and suspends until the write finishes. Several saves
        // made in separate calls are not one transaction. The value is stored as given, with no
        // range check. Every flow above maps the whole store, so this write makes all of them emit
        // again, mostly with unchanged values.
        context.dataStore.edit { prefs ->
            prefs[KEY_SENSITIVITY] = value
        }
    }

    /** Save show dots preference. */
    suspend fun saveShowDots(value: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[KEY_SHOW_DOTS] = value
        }
    }

    /** Save night mode preference. */
    suspend fun saveNightMode(value: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[KEY_NIGHT_MODE] = value
        }
    }

    /** Mark onboarding as complete. */
    suspend fun saveOnboardingComplete() {
        // This only ever sets true. Nothing in this class clears the flag.
        context.dataStore.edit { prefs ->
            prefs[KEY_ONBOARDING_COMPLETE] = true
        }
    }

    /** Save auto-start vehicle preference. */
    suspend fun saveAutoStartVehicle(value: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[KEY_AUTO_START_VEHICLE] = value
        }
    }

    /** Save dots per column count. */
    suspend fun saveDotsPerColumn(count: Int) {
        context.dataStore.edit { prefs ->
            prefs[KEY_DOTS_PER_COLUMN] = count
        }
    }

    /** Save dots per row count. */
    suspend fun saveDotsPerRow(count: Int) {
        context.dataStore.edit { prefs ->
            prefs[KEY_DOTS_PER_ROW] = count
        }
    }

    /** Save dot size. */
    suspend fun saveDotSize(size: Float) {
        context.dataStore.edit { prefs ->
            prefs[KEY_DOT_SIZE] = size
        }
    }

    /** Save side panel width. */
    suspend fun saveSidePanelWidth(width: Float) {
        context.dataStore.edit { prefs ->
            prefs[KEY_SIDE_PANEL_WIDTH] = width
        }
    }

    /** Save dot visibility percentage. */
    suspend fun saveDotVisibility(visibility: Float) {
        context.dataStore.edit { prefs ->
            prefs[KEY_DOT_VISIBILITY] = visibility
        }
    }

    /** Save dot color as ARGB Long. */
    suspend fun saveDotColor(colorLong: Long) {
        context.dataStore.edit { prefs ->
            prefs[KEY_DOT_COLOR] = colorLong
        }
    }

    // --- Premium & Monetization ---

    /** Save premium status. */
    suspend fun setPremium(value: Boolean) {
        // Stored apart from ads_removed, so setting one leaves the other unchanged.
        context.dataStore.edit { prefs ->
            prefs[KEY_IS_PREMIUM] = value
        }
    }

    /** Save ads removed status. */
    suspend fun setAdsRemoved(value: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[KEY_ADS_REMOVED] = value
        }
    }

    /** Save trial start timestamp. */
    suspend fun setTrialStart(time: Long) {
        context.dataStore.edit { prefs ->
            prefs[KEY_TRIAL_START] = time
        }
    }

    /** Save subscription type as int. */
    suspend fun setSubscriptionType(type: Int) {
        context.dataStore.edit { prefs ->
            prefs[KEY_SUBSCRIPTION_TYPE] = type
        }
    }
}
