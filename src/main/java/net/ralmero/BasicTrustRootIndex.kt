package net.ralmero

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal
import okhttp3.internal.tls.TrustRootIndex

/**
 * A [TrustRootIndex] that finds trusted issuers from an in-memory set of CA certificates,
 * indexed by subject.
 */
class BasicTrustRootIndex(vararg caCerts: X509Certificate) : TrustRootIndex {
    /**
     * Several CAs can share one subject, so each subject maps to a set of certificates.
     */
    private val trustedCerts: MutableMap<X500Principal, MutableSet<X509Certificate>> = caCerts.groupBy(X509Certificate::getSubjectX500Principal)
        .mapValuesTo(mutableMapOf()) { (_, value) -> value.toMutableSet() }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        val indexedIssuers = trustedCerts[issuer] ?: return null

        // Returns the first candidate whose public key verifies the signature. Returns null if no
        // subject matches or none verifies.
        for (trustedCert in indexedIssuers) {
            try {
                cert.verify(trustedCert.publicKey)
                return trustedCert
            } catch (_: Exception) {
                // Keep searching...
            }
        }

        return null
    }

    override fun equals(other: Any?): Boolean {
        return other === this ||
                other is BasicTrustRootIndex &&
                other.trustedCerts == trustedCerts
    }

    override fun hashCode(): Int {
        return trustedCerts.hashCode()
    }
}
