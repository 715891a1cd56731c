/*
 * Collects ASN.1 object identifiers as interface constants: attribute types under the X.520 arc
 * 2.5.4, several algorithm identifiers, and PKIX arcs built by branching from pkixOid. Most of
 * them are interned, so an equal identifier interned elsewhere is the same instance; pkixOid,
 * pkixIdentifiedOid, certificateExtensionOid and adOid are not interned. The last two fields are
 * aliases that hold the same objects as ocspOid and caIssuersOid.
 */
package x500.names;

import org.spongycastle.asn1.ASN1ObjectIdentifier;

public abstract interface X500Oids
{
  public static final ASN1ObjectIdentifier countryName = new ASN1ObjectIdentifier("2.5.4.6").intern();
  public static final ASN1ObjectIdentifier localityName = new ASN1ObjectIdentifier("2.5.4.7").intern();
  public static final ASN1ObjectIdentifier stateOrProvinceName = new ASN1ObjectIdentifier("2.5.4.8").intern();
  public static final ASN1ObjectIdentifier organizationName = new ASN1ObjectIdentifier("2.5.4.10").intern();
  public static final ASN1ObjectIdentifier organizationalUnitName = new ASN1ObjectIdentifier("2.5.4.11").intern();
  public static final ASN1ObjectIdentifier telephoneNumber = new ASN1ObjectIdentifier("2.5.4.20").intern();
  public static final ASN1ObjectIdentifier name = new ASN1ObjectIdentifier("2.5.4.41").intern();
  public static final ASN1ObjectIdentifier organizationIdentifier = new ASN1ObjectIdentifier("2.5.4.97").intern();
  public static final ASN1ObjectIdentifier commonName = new ASN1ObjectIdentifier("2.5.4.3").intern();
  public static final ASN1ObjectIdentifier sha1Oid = new ASN1ObjectIdentifier("1.3.14.3.2.26").intern();
  public static final ASN1ObjectIdentifier ripemd160Oid = new ASN1ObjectIdentifier("1.3.36.3.2.1").intern();
  public static final ASN1ObjectIdentifier ripemd160WithRsaOid = new ASN1ObjectIdentifier("1.3.36.3.3.1.2").intern();

  public static final ASN1ObjectIdentifier rsaEncryptionOid = new ASN1ObjectIdentifier("2.5.8.1.1").intern();

  /**
   * Left uninterned, this arc exists mainly as the base that the branch calls below extend.
   */
  public static final ASN1ObjectIdentifier pkixOid = new ASN1ObjectIdentifier("1.3.6.1.5.5.7");

  /**
   * branch appends one arc, so this identifier is 1.3.6.1.5.5.7.1.
   */
  public static final ASN1ObjectIdentifier pkixIdentifiedOid = pkixOid.branch("1");

  /**
   * 2.5.29 is the arc for X.509 certificate extensions, and like the PKIX arcs it is not interned.
   */
  public static final ASN1ObjectIdentifier certificateExtensionOid = new ASN1ObjectIdentifier("2.5.29");

  /**
   * adOid is 1.3.6.1.5.5.7.48, and the two fields below extend it to .48.1 and .48.2 before
   * interning them.
   */
  public static final ASN1ObjectIdentifier adOid = pkixOid.branch("48");
  public static final ASN1ObjectIdentifier ocspOid = adOid.branch("1").intern();
  public static final ASN1ObjectIdentifier caIssuersOid = adOid.branch("2").intern();
  /**
   * Each alias holds the very same reference as its source field, so comparing the two with == is
   * true.
   */
  public static final ASN1ObjectIdentifier ocspAlias = ocspOid;
  public static final ASN1ObjectIdentifier caIssuersAlias = caIssuersOid;
}
