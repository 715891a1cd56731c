/*
 * Guesses whether a buffer holds UTF-8 text by decoding at most 16 code points from a copy of its
 * first 64 bytes, leaving the buffer itself unconsumed. A non-whitespace control character, or a
 * code point cut off at the end, returns false.
 */
package app.text

import okio.Buffer
import java.io.EOFException

public fun Buffer.isProbablyUtf8(): Boolean {
    try {
        val prefix = Buffer()
        val byteCount = size.coerceAtMost(64)
        copyTo(prefix, 0, byteCount)
        // Looks at no more than 16 code points from the first 64 bytes
        for (i in 0 until 16) {
            if (prefix.exhausted()) {
                break
            }
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false
    }
}
