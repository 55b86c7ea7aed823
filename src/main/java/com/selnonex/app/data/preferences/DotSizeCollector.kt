/*
 * Turns each Preferences snapshot into the stored dot size, emitting
 * AppPreferences.DEFAULT_DOT_SIZE downstream whenever that key has no value.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DotSizeCollector(private val collector: FlowCollector<Float>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[AppPreferences.KEY_DOT_SIZE] ?: AppPreferences.DEFAULT_DOT_SIZE)
    }
}
