/*
 * Stand-in for a 3-D Secure access control server (ACS), with the part of a 3DS server that hands
 * the SDK its challenge parameters (ARes). Runs in-process over HTTPS on 127.0.0.1 for the 3-D
 * Secure SDK's tests; nothing in the app calls it.
 *
 * At start it makes a CA (the directory server's root, caCertificatePem) and an ACS certificate it
 * signs, used for the signed content (acsSignedContent, RS256 with x5c) and for TLS; trustStore()
 * is a PKCS12 file holding the CA, for javax.net.ssl.trustStore. challengeParameters() opens an
 * ACS transaction for an SDK ephemeral key: an ephemeral ACS key, ids and a one-time code (codeSentFor
 * reads it, as the cardholder's SMS would). POST /acs/challenge takes a CReq as a compact JWE
 * (dir, A128GCM, kid = acsTransID) with the key both sides derive (ECDH-ES, Concat KDF with the SDK
 * reference as party V info: first half SDK->ACS, second half ACS->SDK) and answers a CRes the same
 * way: first a text challenge step, then the final CRes (transStatus Y for the right code, else N).
 * An Erro message (JSON) from the SDK ends the ACS transaction.
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.DirectDecrypter;
import com.nimbusds.jose.crypto.DirectEncrypter;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jose.crypto.impl.ConcatKDF;
import com.nimbusds.jose.crypto.impl.ECDH;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.gen.ECKeyGenerator;
import com.nimbusds.jose.util.Base64;
import com.nimbusds.jose.util.ByteUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AcsServer {
    /** The SDK reference number both sides use as Concat KDF party V info. */
    static final String SDK_REFERENCE = "3DS_LOA_SDK_MSIG_020200_00462";

    private static final char[] PASSWORD = "acs-stand-in".toCharArray();

    private final SecureRandom random = new SecureRandom();
    private final KeyPair caKeys;
    private final X509Certificate caCert;
    private final KeyPair acsKeys;
    private final X509Certificate acsCert;
    private final HttpsServer https;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    private static final class Session {
        String acsTransId;
        String threeDsServerTransId;
        ECKey acsEphemeral;
        ECKey sdkEphemeral;
        String code;
        int counter;
    }

    private AcsServer() throws Exception {
        caKeys = rsaKeys();
        caCert = certificate("CN=Directory Server Stand-in Root CA", caKeys.getPublic(), "CN=Directory Server Stand-in Root CA", caKeys.getPrivate(), true);
        acsKeys = rsaKeys();
        acsCert = certificate("CN=ACS Stand-in", acsKeys.getPublic(), "CN=Directory Server Stand-in Root CA", caKeys.getPrivate(), false);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
        https.createContext("/acs/challenge", this::challenge);
        https.start();
    }

    public static AcsServer start() throws Exception {
        return new AcsServer();
    }

    public void stop() {
        https.stop(0);
    }

    public String acsUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/acs/challenge";
    }

    public String caCertificatePem() throws Exception {
        return "-----BEGIN CERTIFICATE-----\n"
                + java.util.Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(caCert.getEncoded())
                + "\n-----END CERTIFICATE-----\n";
    }

    /** A PKCS12 trust store (password "acs-stand-in") holding the CA, for javax.net.ssl.trustStore. */
    public String trustStore() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("ds-root", caCert);
        File file = File.createTempFile("acs-trust", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            store.store(out, PASSWORD);
        }
        return file.getPath();
    }

    /**
     * Opens an ACS transaction for the SDK's ephemeral public key (JWK) and gives what the 3DS
     * server returns for a challenge: threeDSServerTransID, acsTransID, acsRefNumber, acsSignedContent.
     */
    public Map<String, String> challengeParameters(String sdkEphemPubKey) throws Exception {
        Session session = new Session();
        session.acsTransId = UUID.randomUUID().toString();
        session.threeDsServerTransId = UUID.randomUUID().toString();
        session.acsEphemeral = new ECKeyGenerator(Curve.P_256).generate();
        session.sdkEphemeral = ECKey.parse(sdkEphemPubKey);
        session.code = String.format("%06d", random.nextInt(1_000_000));
        sessions.put(session.acsTransId, session);

        JsonObject content = new JsonObject();
        content.addProperty("acsURL", acsUrl());
        content.add("acsEphemPubKey", JsonParser.parseString(session.acsEphemeral.toPublicJWK().toJSONString()));
        content.add("sdkEphemPubKey", JsonParser.parseString(session.sdkEphemeral.toPublicJWK().toJSONString()));
        JWSObject jws = new JWSObject(new JWSHeader.Builder(JWSAlgorithm.RS256)
                .x509CertChain(Arrays.asList(Base64.encode(acsCert.getEncoded()), Base64.encode(caCert.getEncoded())))
                .build(), new Payload(content.toString()));
        jws.sign(new RSASSASigner(acsKeys.getPrivate()));

        Map<String, String> parameters = new ConcurrentHashMap<>();
        parameters.put("threeDSServerTransID", session.threeDsServerTransId);
        parameters.put("acsTransID", session.acsTransId);
        parameters.put("acsRefNumber", "ACS-STAND-IN");
        parameters.put("acsSignedContent", jws.serialize());
        return parameters;
    }

    /** The one-time code the ACS sent the cardholder for this ACS transaction. */
    public String codeSentFor(String acsTransId) {
        Session session = sessions.get(acsTransId);
        return session == null ? null : session.code;
    }

    private void challenge(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("application/json")) {
                // An Erro message from the SDK ends its ACS transaction.
                JsonObject erro = JsonParser.parseString(body).getAsJsonObject();
                if (erro.has("acsTransID")) {
                    sessions.remove(erro.get("acsTransID").getAsString());
                }
                answer(exchange, 200, "application/json", "{}");
                return;
            }
            JWEObject creqJwe = JWEObject.parse(body);
            Session session = sessions.get(creqJwe.getHeader().getKeyID());
            if (session == null) {
                answer(exchange, 404, "text/plain", "unknown ACS transaction");
                return;
            }
            byte[] keys = sessionKeys(session);
            creqJwe.decrypt(new DirectDecrypter(new SecretKeySpec(ByteUtils.subArray(keys, 0, 16), "AES")));
            JsonObject creq = JsonParser.parseString(creqJwe.getPayload().toString()).getAsJsonObject();
            JsonObject cres = cres(session, creq);
            JWEObject cresJwe = new JWEObject(new JWEHeader.Builder(JWEAlgorithm.DIR, EncryptionMethod.A128GCM)
                    .keyID(session.acsTransId).build(), new Payload(cres.toString()));
            cresJwe.encrypt(new DirectEncrypter(new SecretKeySpec(ByteUtils.subArray(keys, 16, 16), "AES")));
            answer(exchange, 200, "application/jose; charset=UTF-8", cresJwe.serialize());
        } catch (Exception e) {
            answer(exchange, 400, "text/plain", String.valueOf(e.getMessage()));
        }
    }

    /** One text challenge step; then the final CRes, authenticated when the code entered is the one sent. */
    private JsonObject cres(Session session, JsonObject creq) {
        JsonObject cres = new JsonObject();
        cres.addProperty("messageType", "CRes");
        cres.addProperty("messageVersion", creq.get("messageVersion").getAsString());
        cres.addProperty("threeDSServerTransID", session.threeDsServerTransId);
        cres.addProperty("acsTransID", session.acsTransId);
        cres.addProperty("sdkTransID", creq.get("sdkTransID").getAsString());
        cres.addProperty("acsCounterAtoS", String.format("%03d", session.counter++));
        boolean answered = creq.has("challengeDataEntry") || creq.has("challengeCancel") || creq.has("challengeNoEntry");
        if (!answered) {
            cres.addProperty("challengeCompletionInd", "N");
            cres.addProperty("acsUiType", "01");
            cres.addProperty("challengeInfoHeader", "Purchase authentication");
            cres.addProperty("challengeInfoLabel", "Code");
            cres.addProperty("challengeInfoText", "Enter the code sent to your phone");
            cres.addProperty("submitAuthenticationLabel", "Submit");
        } else {
            boolean right = creq.has("challengeDataEntry") && session.code.equals(creq.get("challengeDataEntry").getAsString());
            cres.addProperty("challengeCompletionInd", "Y");
            cres.addProperty("transStatus", right ? "Y" : "N");
            sessions.remove(session.acsTransId);
        }
        return cres;
    }

    /** Concat KDF (SHA-256, 256 bits) over the ECDH secret of the ACS and SDK ephemeral keys. */
    private static byte[] sessionKeys(Session session) throws Exception {
        SecretKey z = ECDH.deriveSharedSecret(session.sdkEphemeral.toECPublicKey(), session.acsEphemeral.toECPrivateKey(), null);
        return new ConcatKDF("SHA-256").deriveKey(z, 256,
                ConcatKDF.encodeStringData(null),
                ConcatKDF.encodeDataWithLength((byte[]) null),
                ConcatKDF.encodeDataWithLength(SDK_REFERENCE.getBytes(StandardCharsets.UTF_8)),
                ConcatKDF.encodeIntData(256),
                ConcatKDF.encodeNoData()).getEncoded();
    }

    private static void answer(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private SSLContext serverTls() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("acs", acsKeys.getPrivate(), PASSWORD, new Certificate[]{acsCert, caCert});
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(store, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLSv1.2");
        tls.init(keys.getKeyManagers(), null, random);
        return tls;
    }

    private KeyPair rsaKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048, random);
        return generator.generateKeyPair();
    }

    private X509Certificate certificate(String subject, PublicKey key, String issuer, PrivateKey issuerKey, boolean ca) throws Exception {
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(random.nextInt(Integer.MAX_VALUE)));
        tbs.setIssuer(new X500Name(issuer));
        tbs.setSubject(new X500Name(subject));
        long now = System.currentTimeMillis();
        tbs.setStartDate(new Time(new Date(now - 3_600_000L)));
        tbs.setEndDate(new Time(new Date(now + 86_400_000L * 365)));
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(key.getEncoded()));
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        tbs.setSignature(algorithm);
        ExtensionsGenerator extensions = new ExtensionsGenerator();
        extensions.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        if (!ca) {
            extensions.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")));
        }
        tbs.setExtensions(extensions.generate());
        TBSCertificate body = tbs.generateTBSCertificate();
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(issuerKey);
        signature.update(body.getEncoded(ASN1Encoding.DER));
        ASN1EncodableVector certificate = new ASN1EncodableVector();
        certificate.add(body);
        certificate.add(algorithm);
        certificate.add(new DERBitString(signature.sign()));
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(new DERSequence(certificate).getEncoded(ASN1Encoding.DER)));
    }
}
