package app.common

import java.security.MessageDigest

object EncodingUtils {
    /**
     * One-way encoding of a PIN or pattern before it is stored: the SHA-256 digest as lower-case
     * hex. The same input always gives the same output, so a check encodes the entry and compares.
     */
    @JvmStatic
    fun encode(data: String): String =
        MessageDigest.getInstance("SHA-256").digest(data.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
