package net.ralmero

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import platform.Platform

abstract class CertificateChainCleaner {

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun clean(chain: List<Certificate>, hostname: String): List<Certificate>

    companion object {
        // The current platform supplies the cleaner for the given trust manager.
        fun buildFor(trustManager: X509TrustManager): CertificateChainCleaner {
            return Platform.get().certificateChainCleaner(trustManager)
        }
    }

}
