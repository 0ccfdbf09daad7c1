package app.background

import kotlin.jvm.internal.h_2
import z5.t_2

/**
 * Abstract zero-arity base built on [h_2] that also implements [t_2].
 */
abstract class SuspendLambdaBase protected constructor() : h_2(0, null, null, null, 0), t_2 {

    companion object {

        /**
         * A compile-time constant, so uses are inlined as 0.
         */
        const val initialState = 0
    }
}
