/*
 * Returns an edit lambda that sets KEY_IS_PREMIUM to the given boolean when the lambda runs.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun setPremiumEdit(value: Boolean): suspend (MutablePreferences) -> Unit = {
    it[AppPreferences.KEY_IS_PREMIUM] = value
}
