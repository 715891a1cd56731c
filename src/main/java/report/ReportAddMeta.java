/*
 * Immutable value object carrying two per-request flags, whether to close the connection
 * afterwards and whether to authenticate, with value-based equals, hashCode and toString.
 */
package report;

public final class ReportAddMeta {

    private final boolean shouldCloseConnectionAfterRequest;
    private final boolean shouldAuthenticateRequest;

    public ReportAddMeta(final boolean shouldCloseConnectionAfterRequest, final boolean shouldAuthenticateRequest) {
        this.shouldCloseConnectionAfterRequest = shouldCloseConnectionAfterRequest;
        this.shouldAuthenticateRequest = shouldAuthenticateRequest;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        // instanceof also rejects null; since the class is final, no subclass can break symmetry.
        if (!(other instanceof ReportAddMeta)) return false;
        ReportAddMeta reportAddMeta = (ReportAddMeta) other;
        if (shouldCloseConnectionAfterRequest != reportAddMeta.shouldCloseConnectionAfterRequest)
            return false;
        return shouldAuthenticateRequest == reportAddMeta.shouldAuthenticateRequest;
    }

    public boolean getShouldCloseConnectionAfterRequest() {
        return shouldCloseConnectionAfterRequest;
    }

    public boolean getShouldAuthenticateRequest() {
        return shouldAuthenticateRequest;
    }

    @Override
    public int hashCode() {
        // Maps the four flag combinations to distinct hashes: false/false 0, false/true 1,
        // true/false 31, true/true 32, consistent with equals.
        return (shouldCloseConnectionAfterRequest ? 1 : 0) * 31 + (shouldAuthenticateRequest ? 1 : 0);
    }

    @Override
    public String toString() {
        // Output looks like ReportAddMeta(shouldCloseConnectionAfterRequest=true,
        // shouldAuthenticateRequest=false).
        return "ReportAddMeta(shouldCloseConnectionAfterRequest=" + shouldCloseConnectionAfterRequest + ", shouldAuthenticateRequest=" + shouldAuthenticateRequest + ")";
    }
}
