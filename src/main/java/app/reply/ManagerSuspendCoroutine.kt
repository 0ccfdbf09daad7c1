/*
 * Each invocation calls source.r() first and then stores initialManager into manager; the
 * javaClass read discards its result.
 */
package app.reply

import L5.G_2
import com.bumptech.glide.c_2

class ManagerSuspendCoroutine(
    private val initialManager: c_2,
    private val source: G_2,
) {
    private var manager: c_2? = null
    suspend operator fun invoke() {
        manager = initialManager.also {
            source.r()
            it.javaClass
        }
    }
}
