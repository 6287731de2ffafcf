/*
 * Builds a new shared object on each invoke, chosen by kind: Unit for 0, an HTTP client with TLS
 * settings and interceptors for 1, a single-thread executor for 2, and a one-decimal DecimalFormat
 * for anything else.
 */
package docreader.ui.widget

import cn.hutool.core.date.d_2
import ly.t_2
import network.CallInterceptor
import network.HttpClientHolder
import network.NamedThreadFactory
import network.RequestInterceptor
import network.ResponseInterceptor
import network.TlsConfig
import pz.b0_2
import pz.l_2
import app.util.functions.p_2
import qz.c_2
import yz.h_2
import java.text.DecimalFormat
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class SharedFactory(val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> Unit
        1 -> b0_2.a_2().apply {
            b(15, TimeUnit.SECONDS)
            d(15, TimeUnit.SECONDS)
            c(60, TimeUnit.SECONDS)
            x = c_2.b(60, TimeUnit.SECONDS)
        }.let {
            val protocols = p_2.a(l_2.e, l_2.f, l_2.g)
            val builder = it
            val sf = TlsConfig.sslSocketFactory
            val tm = TlsConfig.trustManager
            // Field D is set to null whenever the incoming socket factory, trust manager, hostname
            // verifier or protocol list differs from the value already stored, before the new
            // value is written.
            if (builder.q != sf || builder.r != tm) builder.D = null
            builder.q = sf
            builder.w = h_2.a.b(tm)
            builder.r = tm
            builder.f = true
            val hv = TlsConfig.hostnameVerifier
            if (builder.u != hv) builder.D = null
            builder.u = hv
            if (builder.s != protocols) builder.D = null
            builder.s = c_2.w(protocols)
            builder.h = true
            builder.i = true
            // RequestInterceptor, CallInterceptor and ResponseInterceptor are added through a(),
            // in that order, while NetworkInterceptor is appended straight to list d.
            builder.a(RequestInterceptor)
            builder.a(CallInterceptor())
            builder.d.add(HttpClientHolder.NetworkInterceptor())
            builder.a(ResponseInterceptor)

            b0_2(builder)
        }.apply {
            // The object returned by a.a() is cast to ThreadPoolExecutor, so its threads get a
            // NamedThreadFactory whose name ends in " Dispatcher".
            val name = t_2.G("Client", t_2.F("okhttp3.", b0_2::class.java.name))
            (a.a() as ThreadPoolExecutor).threadFactory = NamedThreadFactory(name + " Dispatcher")
        }
        2 -> Executors.newSingleThreadExecutor(d_2(1))
        else -> DecimalFormat("#.#")
    }

}
