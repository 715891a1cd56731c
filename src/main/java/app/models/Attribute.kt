/*
 * Holds a named attribute value with its AttributeType, overriding toString so array values print
 * their elements.
 */
package app.models

import com.moengage.core.internal.model.AttributeType

data class Attribute(
    val name: String,
    val value: Any,
    val attributeType: AttributeType
) {
    private fun valueToString(): String {
        // Primitive arrays need their own branches because Array<*> does not match them;
        // intArrayOf(1, 2) prints [1, 2].
        val valueAsString = when (value) {
            is Array<*> -> value.contentToString()
            is IntArray -> value.contentToString()
            is FloatArray -> value.contentToString()
            is LongArray -> value.contentToString()
            is ShortArray -> value.contentToString()
            is DoubleArray -> value.contentToString()
            else -> value.toString()
        }
        return valueAsString
    }

	override fun toString(): String {
		return "Attribute(name='$name', value=${valueToString()}, attributeType=${attributeType})"
	}
}
