/*
 * Base for credential errors; it keeps the type and message, and the message's string form becomes
 * the exception message.
 */
package app.credentials

public abstract class CredentialException(
    private val type: String,
    private val errorMessage: CharSequence?,
) : Exception(errorMessage?.toString())
