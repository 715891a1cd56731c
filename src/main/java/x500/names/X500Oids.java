package x500.names;

import asn1.ObjectIdentifier;

public abstract interface X500Oids
{
  /**
   * These attribute type identifiers sit under the 2.5.4 directory attribute arc.
   */
  public static final ObjectIdentifier countryName = new ObjectIdentifier("2.5.4.6").intern();
  public static final ObjectIdentifier localityName = new ObjectIdentifier("2.5.4.7").intern();
  public static final ObjectIdentifier stateOrProvinceName = new ObjectIdentifier("2.5.4.8").intern();
  public static final ObjectIdentifier organizationName = new ObjectIdentifier("2.5.4.10").intern();
  public static final ObjectIdentifier organizationalUnitName = new ObjectIdentifier("2.5.4.11").intern();
  public static final ObjectIdentifier telephoneNumber = new ObjectIdentifier("2.5.4.20").intern();
  public static final ObjectIdentifier name = new ObjectIdentifier("2.5.4.41").intern();
  public static final ObjectIdentifier organizationIdentifier = new ObjectIdentifier("2.5.4.97").intern();
  public static final ObjectIdentifier commonName = new ObjectIdentifier("2.5.4.3").intern();
  public static final ObjectIdentifier sha1Oid = new ObjectIdentifier("1.3.14.3.2.26").intern();
  public static final ObjectIdentifier ripemd160Oid = new ObjectIdentifier("1.3.36.3.2.1").intern();
  public static final ObjectIdentifier ripemd160WithRsaOid = new ObjectIdentifier("1.3.36.3.3.1.2").intern();

  public static final ObjectIdentifier rsaEncryptionOid = new ObjectIdentifier("2.5.8.1.1").intern();

  /**
   * This is not interned and serves as the prefix for the branched identifiers below.
   */
  public static final ObjectIdentifier pkixOid = new ObjectIdentifier("1.3.6.1.5.5.7");

  /**
   * Branching appends one arc, so this is 1.3.6.1.5.5.7.1.
   */
  public static final ObjectIdentifier pkixIdentifiedOid = pkixOid.branch("1");

  public static final ObjectIdentifier certificateExtensionOid = new ObjectIdentifier("2.5.29");

  /**
   * This is 1.3.6.1.5.5.7.48, and ocspOid and caIssuersOid append .1 and .2 to it.
   */
  public static final ObjectIdentifier adOid = pkixOid.branch("48");
  public static final ObjectIdentifier ocspOid = adOid.branch("1").intern();
  public static final ObjectIdentifier caIssuersOid = adOid.branch("2").intern();
  /**
   * The aliases are the same objects as ocspOid and caIssuersOid, so reference comparison treats
   * either name as equal.
   */
  public static final ObjectIdentifier ocspAlias = ocspOid;
  public static final ObjectIdentifier caIssuersAlias = caIssuersOid;
}
