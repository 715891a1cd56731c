package threeds;

/** A finished challenge: the SDK transaction id and the transaction status ("Y", "N"). */
public final class CompletionEvent {
    private final String sdkTransactionId;
    private final String transactionStatus;

    public CompletionEvent(String sdkTransactionId, String transactionStatus) {
        this.sdkTransactionId = sdkTransactionId;
        this.transactionStatus = transactionStatus;
    }

    public String getSdkTransactionId() {
        return sdkTransactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }
}
