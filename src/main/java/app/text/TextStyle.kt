/*
 * Restyles ASCII letters and digits by adding each character's offset from 'A', 'a' or '0' to the
 * chosen style's base code point. Every other character passes through, and textStyleCount lets
 * callers list every style.
 */
package app.text

// First code points of "A", "a" and "0" for each style (0 = digits unchanged), from Unicode's
// Mathematical Alphanumeric Symbols: bold, bold italic, bold script, bold fraktur, sans-serif,
// sans-serif bold, sans-serif italic, sans-serif bold italic, monospace.
private val STYLES = arrayOf(
    intArrayOf(0x1D400, 0x1D41A, 0x1D7CE), intArrayOf(0x1D468, 0x1D482, 0),
    intArrayOf(0x1D4D0, 0x1D4EA, 0), intArrayOf(0x1D56C, 0x1D586, 0),
    intArrayOf(0x1D5A0, 0x1D5BA, 0x1D7E2), intArrayOf(0x1D5D4, 0x1D5EE, 0x1D7EC),
    intArrayOf(0x1D608, 0x1D622, 0), intArrayOf(0x1D63C, 0x1D656, 0),
    intArrayOf(0x1D670, 0x1D68A, 0x1D7F6)
)

/** How many styles replySymbol knows (0 until this). */
val textStyleCount: Int get() = STYLES.size

/** Writes the letters and digits of [text] in Unicode font style [style]; -1 (or unknown) leaves it unchanged. */
fun replySymbol(style: Int, text: String): String {
    // A negative or too-large style finds no row through getOrNull, so the text comes back
    // unchanged.
    val bases = STYLES.getOrNull(style) ?: return text
    val out = StringBuilder()
    for (c in text) {
        // For style 0, 'C' becomes 0x1D400 + 2 = 0x1D402 and '5' becomes 0x1D7CE + 5 = 0x1D7D3;
        // style 1 has a digit base of 0, so there '5' stays '5'.
        val cp = when (c) {
            in 'A'..'Z' -> bases[0] + (c - 'A')
            in 'a'..'z' -> bases[1] + (c - 'a')
            in '0'..'9' -> if (bases[2] != 0) bases[2] + (c - '0') else c.code
            else -> c.code
        }
        // Every styled code point lies above U+FFFF, so appendCodePoint writes it as two chars,
        // and the result can be up to twice the input's length.
        out.appendCodePoint(cp)
    }
    return out.toString()
}
