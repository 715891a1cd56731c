package exceptions;

/** Thrown by the 3-D Secure SDK's entry points (see com.brirara.android.UsdkThreeDS2ServiceImpl). */
public class AlreadyInitializedException extends RuntimeException {
    public AlreadyInitializedException(String message) {
        super(message);
    }

    public AlreadyInitializedException(String message, Throwable cause) {
        super(message, cause);
    }
}
