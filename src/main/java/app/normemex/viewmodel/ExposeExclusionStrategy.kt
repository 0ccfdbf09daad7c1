package app.normemex.viewmodel

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.annotations.Expose

/**
 * Gson [ExclusionStrategy] that skips every field annotated with @[Expose]; no class is skipped.
 */
class ExposeExclusionStrategy(val type: Int) : ExclusionStrategy {
    override fun shouldSkipClass(clazz: Class<*>): Boolean  = false
    override fun shouldSkipField(field: FieldAttributes): Boolean  = field.getAnnotation(Expose::class.java) != null
}
