/*
 * Pairs an AttributeTypeAndValue with a value held as octets, and encodes the pair as a
 * two-element DER SEQUENCE. One constructor parses that sequence, one DER-encodes an ASN.1 object
 * into an octet string, and one wraps raw bytes as they are. getParsedValue reverses the encoding
 * constructor by reading the octets back as an ASN.1 object. fromObject returns an existing
 * instance as it is, parses other non-null input as a sequence, and returns null for null.
 */
package x500.names;

import java.io.IOException;
import java.util.Enumeration;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1InputStream;
import org.spongycastle.asn1.ASN1Object;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.ASN1Sequence;

public class NameAttribute extends ASN1Object

{
  private AttributeTypeAndValue attributeTypeAndValue;
  private ASN1OctetString valueOctets;

  public NameAttribute(ASN1Sequence seq)
  {
    // Exactly two elements are required, unlike the one or two that AttributeTypeAndValue accepts,
    // so a one-element sequence throws here before any element is read.
    if (seq.size() != 2)
    {
      throw new IllegalArgumentException("Bad sequence size: " + seq.size());
    }

    Enumeration e = seq.getObjects();

    // Elements are read in order, first the type-and-value and then the octets;
    // ASN1OctetString.getInstance rejects a second element that is not an octet string.
    this.attributeTypeAndValue = AttributeTypeAndValue.fromObject(e.nextElement());
    this.valueOctets = ASN1OctetString.getInstance(e.nextElement());
  }

  public static NameAttribute fromObject(Object obj)
  {
    if ((obj instanceof NameAttribute))
    {
      return (NameAttribute)obj;
    }

    if (obj != null)
    {
      return new NameAttribute(ASN1Sequence.getInstance(obj));
    }

    return null;
  }

  @Override
  public ASN1Primitive toASN1Primitive()
  {
    ASN1EncodableVector v = new ASN1EncodableVector();

    v.add(this.attributeTypeAndValue);
    v.add(this.valueOctets);

    return new DERSequence(v);
  }

  public AttributeTypeAndValue getAttributeTypeAndValue()
  {
    return this.attributeTypeAndValue;
  }

  // Decodes the stored bytes as an encoded object.
  public ASN1Primitive getParsedValue()
    throws IOException
  {
    // readObject returns only the first object found in the octets, so any bytes after it are left
    // unread, and empty octets give null.
    return new ASN1InputStream(this.valueOctets.getOctets()).readObject();
  }

  public ASN1OctetString getValueAsOctets()
  {
    return this.valueOctets;
  }

  public NameAttribute(AttributeTypeAndValue attr, ASN1Encodable val)
    throws IOException
  {
    // The DEROctetString constructor that takes an ASN1Encodable DER-encodes val, which is why
    // this constructor declares IOException; the field holds that encoding, not val.
    this.valueOctets = new DEROctetString(val);

    this.attributeTypeAndValue = attr;
  }

  public NameAttribute(AttributeTypeAndValue attr, byte[] val)
  {
    // Here the bytes become the octet content directly, with no encoding step, so getParsedValue
    // succeeds only if they already hold an encoded ASN.1 object.
    this.valueOctets = new DEROctetString(val);

    this.attributeTypeAndValue = attr;
  }
}
