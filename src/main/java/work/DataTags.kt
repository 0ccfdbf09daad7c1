/*
 * Defines the Data log tag, built once by Logger.tagWithPrefix.
 */
package work

@JvmField
val DATA_TAG: String = Logger.tagWithPrefix("Data")
