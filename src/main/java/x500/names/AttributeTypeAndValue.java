/*
 * Models an ASN.1 pair of an object identifier and an optional value, encoded as a DER SEQUENCE of
 * one or two elements. fromObject returns an existing instance as it is, parses any other non-null
 * input as a sequence through the private constructor, and maps null to null. Encoding and
 * decoding agree on the shape: a null value is written as a one-element sequence, and a
 * one-element sequence is read back with a null value.
 */
package x500.names;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Object;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;

public class AttributeTypeAndValue extends ASN1Object

{
  private ASN1ObjectIdentifier type;
  private ASN1Encodable value;

  /**
   * Leaves value null, so toASN1Primitive writes only the identifier.
   */
  public AttributeTypeAndValue(ASN1ObjectIdentifier oid)
  {
    this.type = oid;
  }

  public static AttributeTypeAndValue fromObject(Object obj)
  {
    if ((obj instanceof AttributeTypeAndValue))
    {
      return (AttributeTypeAndValue)obj;
    }

    if (obj != null)
    {
      // ASN1Sequence.getInstance rejects input it cannot read as a sequence, and the private
      // constructor then checks the element count.
      return new AttributeTypeAndValue(ASN1Sequence.getInstance(obj));
    }

    return null;
  }

  @Override
  public ASN1Primitive toASN1Primitive()
  {
    ASN1EncodableVector v = new ASN1EncodableVector();

    v.add(this.type);

    // Skipping a null value keeps the output a valid one-element sequence instead of holding a
    // null entry.
    if (this.value != null)
    {
      v.add(this.value);
    }

    return new DERSequence(v);
  }

  public ASN1ObjectIdentifier getType()
  {
    return this.type;
  }

  public ASN1Encodable getValue()
  {
    return this.value;
  }

  public AttributeTypeAndValue(ASN1ObjectIdentifier oid, ASN1Encodable value)
  {
    this.type = oid;
    this.value = value;
  }

  // Expects the type and an optional value.
  private AttributeTypeAndValue(ASN1Sequence seq)
  {
    // Example: a three-element sequence fails here with "Bad sequence size: 3", while sizes 1 and
    // 2 pass.
    if ((seq.size() < 1) || (seq.size() > 2))
    {
      throw new IllegalArgumentException("Bad sequence size: " + seq.size());
    }

    // ASN1ObjectIdentifier.getInstance rejects a first element that is not an object identifier.
    this.type = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
    this.value = (seq.size() == 2 ? seq.getObjectAt(1) : null);
  }
}
