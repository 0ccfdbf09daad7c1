/*
 * Bundles a Kotlin class with its Java reflection Type and its KType.
 */
package app.typeinfo

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

data class TypeInfo(val type: KClass<*>, val reifiedType: Type, val kotlinType: KType)
