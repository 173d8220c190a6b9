package co.garrebex.fluttv.service.firetv

import com.cgutman.adblib.AdbCrypto
import java.io.File
import timber.log.Timber

/** The ADB key pair this app signs in to Fire TVs with, kept in the app's files folder. */
object AdbUtils {
    private const val PRIVATE_KEY = "priv.key"
    private const val PUBLIC_KEY = "pub.key"

    /** The saved key pair, or null when there is none or it cannot be read. */
    fun readCryptoConfig(dataDir: File): AdbCrypto? {
        val privateKey = File(dataDir, PRIVATE_KEY)
        val publicKey = File(dataDir, PUBLIC_KEY)
        if (!privateKey.exists() || !publicKey.exists()) return null
        return try {
            AdbCrypto.loadAdbKeyPair(privateKey, publicKey)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /** Makes and saves a new key pair; null when that fails. */
    fun writeNewCryptoConfig(dataDir: File): AdbCrypto? = try {
        AdbCrypto.generateAdbKeyPair().also {
            it.saveAdbKeyPair(File(dataDir, PRIVATE_KEY), File(dataDir, PUBLIC_KEY))
        }
    } catch (e: Exception) {
        Timber.e(e)
        null
    }
}
