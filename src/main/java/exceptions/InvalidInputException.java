package exceptions;

/** Thrown by the 3-D Secure SDK's entry points (see com.brirara.android.UsdkThreeDS2ServiceImpl). */
public class InvalidInputException extends RuntimeException {
    public InvalidInputException(String message) {
        super(message);
    }

    public InvalidInputException(String message, Throwable cause) {
        super(message, cause);
    }
}
