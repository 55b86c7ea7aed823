/*
 * Returns a suspend edit that overwrites KEY_NIGHT_MODE with value, in the transform shape
 * DataStore edit takes.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveNightModeEdit(value: Boolean): suspend (MutablePreferences) -> Unit = {
    it[AppPreferences.KEY_NIGHT_MODE] = value
}
