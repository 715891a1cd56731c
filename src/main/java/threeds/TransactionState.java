package threeds;

/** Receives an error of a running 3-D Secure flow, with the id of the result it belongs to. */
public interface TransactionState {
    void onError(String resultId, Exception exception);
}
