/*
 * Takes no argument, so the returned edit always sets KEY_ONBOARDING_COMPLETE to true and never to
 * false.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveOnboardingCompleteEdit(): suspend (MutablePreferences) -> Unit = {
    it[AppPreferences.KEY_ONBOARDING_COMPLETE] = true
}
