/*
 * Pairs a reporting URL with a polling interval given in seconds.
 */
package com.moloco.sdk.internal.configs

internal data class OperationalMetricsConfig(
    val reportingUrl: String,
    val pollingIntervalSeconds: Int,
)
