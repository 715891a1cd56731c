/*
 * Base for credential-creation errors; the message's string form, or null, becomes the exception
 * message.
 */
package app.credentials

public abstract class CreateCredentialException(
    private val type: String,
    private val errorMessage: CharSequence?,
) : Exception(errorMessage?.toString())
