package exceptions;

/** A 3-D Secure failure that AuthenticationHandler hands on unchanged. */
public class ChallengeException extends RuntimeException {
    public ChallengeException(String message, Throwable cause) {
        super(message, cause);
    }
}
