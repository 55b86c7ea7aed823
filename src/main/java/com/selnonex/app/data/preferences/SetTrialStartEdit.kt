/*
 * Returns an edit lambda that stores the long time under KEY_TRIAL_START exactly as it is passed.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun setTrialStartEdit(time: Long): suspend (MutablePreferences) -> Unit = {
    it[AppPreferences.KEY_TRIAL_START] = time
}
