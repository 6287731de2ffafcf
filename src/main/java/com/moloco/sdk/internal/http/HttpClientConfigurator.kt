/*
 * Serves as a configuration block for fv.b. invoke calls the builder's a four times, passing
 * UserAgentConfigurator first and h_2 wrapping a DefaultRequestConfigurator last.
 */
package com.moloco.sdk.internal.http

import com.moloco.sdk.internal.services.ConfigService
import com.moloco.sdk.internal.services.DeviceInfoService

import lv.c1_2
import lv.f_2
import lv.h_2
import lv.l1_2
import lv.s0_2

/**
 * Installs the HTTP client plugins, the user agent and the default request configuration.
 */
internal class HttpClientConfigurator(private val configService: ConfigService, private val deviceService: DeviceInfoService) :
    (fv.b) -> Unit {
    override operator fun invoke(builder: fv.b) {
        builder.apply {
            a(l1_2.b, UserAgentConfigurator)
            a(c1_2.d, fv.c_2.e)
            a(s0_2.g, fv.c_2.e)
            // The wrapped configurator gets this class's own config and device services.
            a(f_2.b, h_2(DefaultRequestConfigurator(configService, deviceService)))
        }
    }
}
