package com.moloco.sdk.internal.http

import com.moloco.sdk.internal.services.ConfigService
import com.moloco.sdk.internal.services.DeviceInfoService

import lv.f_2

/**
 * Applies the default request settings built from the config and device services.
 */
internal class DefaultRequestConfigurator(private val configService: ConfigService, private val deviceService: DeviceInfoService) : (f_2.a_2) -> Unit {
    override operator fun invoke(builder: f_2.a_2) {
        // A new RequestParametersConfigurator is built on each call from the config and device
        // services.
        nv.f_2.a(
            builder,
            RequestParametersConfigurator(configService, deviceService),
        )
    }
}
