/*
 * Fills 24 bytes from SecureRandom and writes each one as two lowercase hex digits, so a byte of
 * -1 becomes "ff" and every key is 48 characters long.
 */
package security

import android.content.Context
import java.security.SecureRandom

/** Makes the key that a web client gets for the right passcode and then sends with each call. */
object AuthKeyGenerator {
    fun generate(context: Context): String {
        val bytes = ByteArray(24)
        SecureRandom().nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
