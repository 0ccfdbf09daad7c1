/*
 * A navigation destination that also carries a class name read from XML and folds that name into
 * its equality, hash and string form.
 */
package app.replies

import navigation.Destination
import navigation.RouteNavigator

import android.content.Context
import android.util.AttributeSet

class ClassNamedPreference @JvmOverloads constructor(
    q: RouteNavigator,
) : Destination(q) {

    var className: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || other !is ClassNamedPreference || !super.equals(other)) {
            return false
        }
        return className == other.className
    }

    override fun onInflate(context: Context, attrs: AttributeSet) {
        super.onInflate(context, attrs)
        val a = context.resources.obtainAttributes(attrs, DestinationAttrs.ATTRS)
        // Index 0 of the attribute array supplies the name. When that attribute is absent, the
        // name set before inflation is kept.
        className = a.getString(0)
            ?: className
        a.recycle()
    }

    override fun hashCode(): Int {
        // Consistent with equals: destinations equal by super with the same class name hash alike,
        // and a null name adds 0.
        var result = 31 * super.hashCode()
        result += (className?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(super.toString())
        sb.append(" class=")
        if (className == null) sb.append("null")
        else sb.append(className)
        return sb.toString()
    }
}
