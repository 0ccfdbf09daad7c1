/*
 * Defines the InputMerger log tag, built once by Logger.tagWithPrefix.
 */
package work

@JvmField
val INPUT_MERGER_TAG = Logger.tagWithPrefix("InputMerger")
