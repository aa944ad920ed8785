/*
 * Stand-in support, not part of the app: the TLS material that every stand-in server in stubs/
 * shares. One self-signed certificate, made with the JDK's keytool at the first start, names every
 * host the app calls (gRPC backend, PostHog, recordings host, the robot server's loopback address);
 * the app trusts it through -Djavax.net.ssl.trustStore=<dir>/truststore.p12 (see README).
 */
package stubs.common

import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object StandInTls {
    const val PASSWORD = "changeit"
    private val HOSTS = listOf(
        "grpc.dev.backend.example", "grpc.backend.example", "us.i.posthog.com", "api.twilio.com", "localhost"
    )

    /** Folder of the key store and trust store: -Dstandins.dir, else target/stand-ins. */
    val dir: File get() = File(System.getProperty("standins.dir") ?: "target/stand-ins")
    val keyStore: File get() = File(dir, "keystore.p12")
    val trustStore: File get() = File(dir, "truststore.p12")

    /** Makes the key store and trust store once; later calls reuse them. A file lock keeps stand-ins
     *  started side by side in their own JVMs from making them at the same time. */
    @Synchronized
    fun ensure(): File {
        dir.mkdirs()
        RandomAccessFile(File(dir, "stores.lock"), "rw").channel.use { it.lock(); return ensureLocked() }
    }

    private fun ensureLocked(): File {
        if (keyStore.exists() && trustStore.exists()) return keyStore
        keyStore.delete(); trustStore.delete()
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val san = (HOSTS.map { "dns:$it" } + (1..9).map { "ip:127.0.0.$it" }).joinToString(",")
        val cert = File(dir, "stand-in.cer")
        run(keytool, "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
            "-dname", "CN=stand-in", "-ext", "SAN=$san", "-keystore", keyStore.path, "-storetype", "PKCS12",
            "-storepass", PASSWORD, "-keypass", PASSWORD)
        run(keytool, "-exportcert", "-alias", "stand-in", "-keystore", keyStore.path, "-storepass", PASSWORD,
            "-file", cert.path)
        run(keytool, "-importcert", "-noprompt", "-alias", "stand-in", "-file", cert.path, "-keystore",
            trustStore.path, "-storetype", "PKCS12", "-storepass", PASSWORD)
        return keyStore
    }

    fun loadKeyStore(): KeyStore = KeyStore.getInstance("PKCS12").apply {
        FileInputStream(ensure()).use { load(it, PASSWORD.toCharArray()) }
    }

    fun sslContext(): SSLContext {
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(loadKeyStore(), PASSWORD.toCharArray())
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }

    private fun run(vararg command: String) {
        val process = ProcessBuilder(*command).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "${command[1]} failed: $output" }
    }
}
