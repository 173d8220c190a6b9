/*
 * Answers a challenge code by appending a derived key to it, hashing the result with SHA-1 and
 * returning the digest as unwrapped Base64. The key is rebuilt on every call: a fixed list of hex
 * pairs becomes characters, then transformChar remaps each hex digit in them while other
 * characters pass through. Nothing is cached or shared, so parseCode needs no setup call first.
 */
package co.garrebex.fluttv.service.roku.data

import android.util.Base64
import java.security.MessageDigest

object AuthenticationCode {
    /**
     * Each chunk is read as a base-16 number and appended as the character with that code; for
     * example, a chunk "4A" appends code 74.
     */
    private fun decodeHexChars(chunks: List<String>): String {
        return buildString {
            chunks.forEach { chunk ->
                val digit = chunk.toInt(16)
                append(digit.toChar())
            }
        }
    }

    private fun encodedKeyParts(): List<String> {
        return listOf(
            "39", "35", "45", "36", "31", "30", "44", "30", "2D", "37", "43", "32", "39", "2D",
            "34", "34", "45", "46", "2D", "46", "42", "30", "46", "2D", "39", "37", "46", "31",
            "46", "43", "45", "34", "43", "32", "39", "37"
        )
    }

    private fun buildKey(): String {
        val sourceKey = decodeHexChars(encodedKeyParts())
        return buildString {
            for (index in sourceKey.indices) {
                append(transformChar(sourceKey.codePointAt(index)).toChar())
            }
        }
    }

    // Maps an uppercase hex digit d to (24 - d) mod 16; any other character is returned unchanged.
    private fun transformChar(c: Int): Int {
        val base = when (c) {
            in 48..57 -> c - 48
            in 65..70 -> c - 65 + 10
            else -> -1
        }
        if (base < 0) return c
        // Worked case: the digit '3' gives base 3, negative 12, then (12 + 9) and 15 = 5, so it
        // returns '5'.
        val negative = 15 - base
        val shifted = (negative + 9) and 15
        return if (shifted < 10) shifted + 48 else shifted + 65 - 10
    }

    /**
     * The same code always yields the same 28-character result, since the 20-byte digest has no
     * line breaks under NO_WRAP.
     */
    fun parseCode(code: String): String {
        val hsmData = code + buildKey()
        val digest = MessageDigest.getInstance("SHA-1")
            .digest(hsmData.toByteArray(charset = Charsets.UTF_8))
        return Base64.encodeToString(digest, Base64.NO_WRAP)
    }
}
