/*
 * Holds one optional mtid string, which defaults to null.
 */
package com.moloco.sdk.internal.error

internal data class ErrorMetadata(
    val mtid: String? = null,
)
