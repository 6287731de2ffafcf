/*
 * Keeps a time provider and the persistent HTTP client, stored as a PersistentTransport. It also
 * exposes the log tag that CrashHandler uses for SDK crash messages.
 */
package com.moloco.sdk.internal.error.api

import com.moloco.sdk.internal.services.TimeProviderService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpClient
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport

internal class ErrorReportingApi(
    private val timeProviderService: TimeProviderService,
    httpClient: PersistentHttpClient,
) {

    private val httpClient: PersistentTransport = httpClient

    val apiTag = "ErrorReportingApi"
}
