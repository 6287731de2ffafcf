package com.moloco.sdk.internal.http

import com.moloco.sdk.xenoss.sdkdevkit.android.core.userAgentInfo

import lv.l1_2

/**
 * Sets the client's User-Agent from the SDK's user agent info.
 */
internal object UserAgentConfigurator : (l1_2.a_2) -> Unit {
    override operator fun invoke(builder: l1_2.a_2) {
        // Read at each call, so the current user agent info is applied.
        val currentUserAgentInfo = userAgentInfo.value
        builder.apply { a = currentUserAgentInfo.userAgent.value }
    }
}
