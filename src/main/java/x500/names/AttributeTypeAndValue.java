package x500.names;

import asn1.Encodable;
import asn1.VectorSequence;
import asn1.EncodableVector;
import asn1.EncodableObject;
import asn1.ObjectIdentifier;
import asn1.Primitive;
import asn1.Sequence;

public class AttributeTypeAndValue extends EncodableObject

{
  private ObjectIdentifier type;
  private Encodable value;

  public AttributeTypeAndValue(ObjectIdentifier oid)
  {
    this.type = oid;
  }

  /**
   * Returns an existing instance unchanged, parses any other non-null object as a sequence, and
   * maps null to null.
   */
  public static AttributeTypeAndValue fromObject(Object obj)
  {
    if ((obj instanceof AttributeTypeAndValue))
    {
      return (AttributeTypeAndValue)obj;
    }

    if (obj != null)
    {
      return new AttributeTypeAndValue(Sequence.getInstance(obj));
    }

    return null;
  }

  @Override
  public Primitive toASN1Primitive()
  {
    EncodableVector v = new EncodableVector();

    v.add(this.type);

    // The value is optional, so without one the sequence holds only the type.
    if (this.value != null)
    {
      v.add(this.value);
    }

    return new VectorSequence(v);
  }

  public ObjectIdentifier getType()
  {
    return this.type;
  }

  public Encodable getValue()
  {
    return this.value;
  }

  public AttributeTypeAndValue(ObjectIdentifier oid, Encodable value)
  {
    this.type = oid;
    this.value = value;
  }

  // Expects the type and an optional value.
  private AttributeTypeAndValue(Sequence seq)
  {
    if ((seq.size() < 1) || (seq.size() > 2))
    {
      throw new IllegalArgumentException("Bad sequence size: " + seq.size());
    }

    this.type = ObjectIdentifier.getInstance(seq.getObjectAt(0));
    // A one-element sequence leaves the value null, which matches the encoder that omits a null
    // value.
    this.value = (seq.size() == 2 ? seq.getObjectAt(1) : null);
  }
}
