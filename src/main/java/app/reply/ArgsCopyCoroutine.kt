/*
 * Passes a fresh copy of the stored arguments to manager's f on every invocation.
 */
package app.reply

import com.bumptech.glide.c_2

class ArgsCopyCoroutine(
    private val manager: c_2,
    private val args: Array<out Any?>,
) {
    suspend operator fun invoke(): Any? {
        return manager.f(args.copyOf())
    }
}
