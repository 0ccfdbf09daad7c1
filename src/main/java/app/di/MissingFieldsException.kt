/*
 * Schema exception that also carries the list of missing fields.
 */
package app.di

class MissingFieldsException(
  val missingFields: List<*>,
  message: String?,
  cause: MissingFieldsException?,
) : SchemaException(message, cause)
