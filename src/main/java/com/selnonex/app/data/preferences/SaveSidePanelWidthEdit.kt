/*
 * Returns an edit lambda that stores width as a float under KEY_SIDE_PANEL_WIDTH when it runs.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveSidePanelWidthEdit(width: Float): suspend (MutablePreferences) -> Unit = {
    it[AppPreferences.KEY_SIDE_PANEL_WIDTH] = width
}
