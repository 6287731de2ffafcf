/*
 * Reads an expiry time from a bid token string. It takes the text after the first colon, then the
 * second dot-separated segment of that text. It Base64-decodes that segment as JSON and returns
 * its "exp" field.
 */
package com.moloco.sdk.internal.bidtoken

import android.util.Base64

import com.moloco.sdk.internal.Result
import com.moloco.sdk.internal.SdkError

import org.json.JSONObject

internal class TokenExpiryParseCoroutine(
    private val jwToken: String,
) {
    fun parse(): Result<BidTokenExpiry> =
        try {
            // A missing colon or dot, bad Base64, invalid JSON or no "exp" field throws; the catch
            // turns every such case into a Failure with code -1.
            val tokenPayload = jwToken.split(':')[1]
            val header = tokenPayload.split(".")[1]
            val decodedBytes = Base64.decode(header, Base64.DEFAULT)
            val decodedString = String(decodedBytes)
            val jsonObject = JSONObject(decodedString)
            val exp = jsonObject.getLong("exp")
            Result.Success(BidTokenExpiry(exp))
        } catch (e: Exception) {
            Result.Failure(SdkError(e.toString(), -1))
        }
}
