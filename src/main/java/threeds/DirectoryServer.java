package threeds;

/**
 * A directory server the SDK can send device data to: its id (RID), the id and public key (JWK or
 * PEM) the device data is encrypted to, the CA certificate (PEM) that ACS signed content must chain
 * to, and its name and logo.
 */
public final class DirectoryServer {
    private final String rid;
    private final String keyId;
    private final String jwk;
    private final String caCertificate;
    private final String name;
    private final int logo;

    public DirectoryServer(String rid, String keyId, String jwk, String caCertificate, String name, int logo) {
        this.rid = rid;
        this.keyId = keyId;
        this.jwk = jwk;
        this.caCertificate = caCertificate;
        this.name = name;
        this.logo = logo;
    }

    public String getRid() {
        return rid;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getJwk() {
        return jwk;
    }

    public String getCaCertificate() {
        return caCertificate;
    }

    public String getName() {
        return name;
    }
}
