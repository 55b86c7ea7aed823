/*
 * Maps each Preferences snapshot to the stored side panel width, emitting
 * AppPreferences.DEFAULT_SIDE_PANEL_WIDTH downstream when that key holds no value.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SidePanelWidthCollector(private val collector: FlowCollector<Float>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[AppPreferences.KEY_SIDE_PANEL_WIDTH] ?: AppPreferences.DEFAULT_SIDE_PANEL_WIDTH)
    }
}
