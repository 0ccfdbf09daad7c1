/*
 * Chooses by kind between two checks: kind 0 tells whether an item's key equals argument, and kind
 * 1 returns a string that is either kept or replaced; any other kind gives null.
 */
package app.replies

/**
 * The branches of DatabaseQueryFunction that nothing in the app builds: library internals under invented
 * names. Kept whole here, out of the build (pom.xml OUT list).
 */
private fun DatabaseQueryFunctionInternals(kind: Int, target: Any?, p1: Any?): Any? = when (kind) {
        0 -> {
            p as KeyedItem
            p.key == argument
        }
        1 -> {
            // The cast throws when p is null or is not a String.
            var output = p as String
            if (StringUtils.isBlank(output)) {
                // A blank input is replaced by `argument` only when it is shorter. Here `argument`
                // must not be null, or the `!!` throws.
                if (output.length < argument!!.length){
                    output = argument!!
                }
            } else {
                // Any non-blank input is passed, with argument, to a_2.l, and that call's result
                // is returned instead.
                output = a_2.l(argument, output)
            }
            output
        }
    else -> null
}
