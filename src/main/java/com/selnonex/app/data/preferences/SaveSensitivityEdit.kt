/*
 * Returns an edit lambda that stores the float value under KEY_SENSITIVITY and replaces any
 * earlier entry.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveSensitivityEdit(value: Float): suspend (MutablePreferences) -> Unit = {
    it[AppPreferences.KEY_SENSITIVITY] = value
}
