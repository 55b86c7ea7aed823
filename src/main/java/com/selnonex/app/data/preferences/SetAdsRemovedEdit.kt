/*
 * Returns an edit lambda that writes value, true or false, to KEY_ADS_REMOVED when it is invoked.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun setAdsRemovedEdit(value: Boolean): suspend (MutablePreferences) -> Unit = {
    it[AppPreferences.KEY_ADS_REMOVED] = value
}
