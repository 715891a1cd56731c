package exceptions;

/** Thrown by the 3-D Secure SDK's entry points (see com.brirara.android.UsdkThreeDS2ServiceImpl). */
public class NotInitializedException extends RuntimeException {
    public NotInitializedException(String message) {
        super(message);
    }

    public NotInitializedException(String message, Throwable cause) {
        super(message, cause);
    }
}
