/*
 * Presents a Preferences flow as an Int flow, wrapping the caller's collector in a
 * DotsPerRowCollector on every collect call.
 */
package com.selnonex.app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DotsPerRowFlow(
    private val flow: Flow<Preferences>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(DotsPerRowCollector(collector))
    }
}
