/*
 * Base for credential-retrieval errors; the message's string form, or null, becomes the exception
 * message.
 */
package app.credentials

public abstract class GetCredentialException(
    private val type: String,
    private val errorMessage: CharSequence?,
) : Exception(errorMessage?.toString())
