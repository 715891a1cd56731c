package exceptions;

/** A 3-D Secure failure that AuthenticationHandler hands on unchanged. */
public class ProtocolException extends RuntimeException {
    public ProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}
