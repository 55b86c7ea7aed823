/*
 * Presents a Preferences flow as a Float flow, wrapping the caller's collector in a
 * DotSizeCollector each time collect runs.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DotSizeFlow(
    private val flow: Flow<Preferences>
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        flow.collect(DotSizeCollector(collector))
    }
}
