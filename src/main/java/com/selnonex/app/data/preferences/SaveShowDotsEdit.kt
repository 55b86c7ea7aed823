/*
 * Returns an edit lambda that writes the boolean value under KEY_SHOW_DOTS when it is invoked.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveShowDotsEdit(value: Boolean): suspend (MutablePreferences) -> Unit = {
    it[AppPreferences.KEY_SHOW_DOTS] = value
}
