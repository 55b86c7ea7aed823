/*
 * Works like the column edit, but writes count under KEY_DOTS_PER_ROW when the lambda runs.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveDotsPerRowEdit(count: Int): suspend (MutablePreferences) -> Unit = {
    it[AppPreferences.KEY_DOTS_PER_ROW] = count
}
