/*
 * Presents a Preferences flow as a Float flow; upstream is collected only when collect runs,
 * through a SidePanelWidthCollector wrapper.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SidePanelWidthFlow(
    private val flow: Flow<Preferences>
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        flow.collect(SidePanelWidthCollector(collector))
    }
}
