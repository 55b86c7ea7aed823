/*
 * Builds a suspend edit lambda that stores the given visibility float under KEY_DOT_VISIBILITY
 * when it is run.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveDotVisibilityEdit(visibility: Float): suspend (MutablePreferences) -> Unit = {
    it[AppPreferences.KEY_DOT_VISIBILITY] = visibility
}
