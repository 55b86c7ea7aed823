/*
 * Maps each Preferences snapshot to the stored dots-per-row count, emitting
 * AppPreferences.DEFAULT_DOTS_PER_ROW downstream when that key is absent.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DotsPerRowCollector(private val collector: FlowCollector<Int>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[AppPreferences.KEY_DOTS_PER_ROW] ?: AppPreferences.DEFAULT_DOTS_PER_ROW)
    }
}
