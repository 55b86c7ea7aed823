/*
 * Returns an edit lambda that stores the integer type under KEY_SUBSCRIPTION_TYPE exactly as it is
 * passed.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun setSubscriptionTypeEdit(type: Int): suspend (MutablePreferences) -> Unit = {
    it[AppPreferences.KEY_SUBSCRIPTION_TYPE] = type
}
