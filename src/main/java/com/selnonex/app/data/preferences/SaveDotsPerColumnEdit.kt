/*
 * Returns an edit lambda that writes count to KEY_DOTS_PER_COLUMN; nothing is stored until the
 * lambda is invoked.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveDotsPerColumnEdit(count: Int): suspend (MutablePreferences) -> Unit = {
    it[AppPreferences.KEY_DOTS_PER_COLUMN] = count
}
