package x500.names;

import java.io.IOException;
import java.util.Enumeration;

import asn1.Encodable;
import asn1.VectorSequence;
import asn1.EncodableVector;
import asn1.Asn1InputStream;
import asn1.EncodableObject;
import asn1.Primitive;
import asn1.ByteString;
import asn1.Sequence;

/**
 * Pairs a type-and-value entry with a second element that is kept as raw octets.
 */
public class NameAttribute extends EncodableObject

{
  private AttributeTypeAndValue attributeTypeAndValue;
  private ByteString valueOctets;

  public NameAttribute(Sequence seq)
  {
    // It needs exactly two elements, the type-and-value entry first and the octet string second.
    if (seq.size() != 2)
    {
      throw new IllegalArgumentException("Bad sequence size: " + seq.size());
    }

    Enumeration e = seq.getObjects();

    // This read order must match toASN1Primitive, which writes the entry before the octets.
    this.attributeTypeAndValue = AttributeTypeAndValue.fromObject(e.nextElement());
    this.valueOctets = ByteString.getInstance(e.nextElement());
  }

  /**
   * Returns an existing instance unchanged, parses any other non-null object as a sequence, and
   * maps null to null.
   */
  public static NameAttribute fromObject(Object obj)
  {
    if ((obj instanceof NameAttribute))
    {
      return (NameAttribute)obj;
    }

    if (obj != null)
    {
      return new NameAttribute(Sequence.getInstance(obj));
    }

    return null;
  }

  @Override
  public Primitive toASN1Primitive()
  {
    EncodableVector v = new EncodableVector();

    v.add(this.attributeTypeAndValue);
    v.add(this.valueOctets);

    return new VectorSequence(v);
  }

  public AttributeTypeAndValue getAttributeTypeAndValue()
  {
    return this.attributeTypeAndValue;
  }

  // Decodes the stored bytes as an encoded object.
  public Primitive getParsedValue()
    throws IOException
  {
    return new Asn1InputStream(this.valueOctets.getBytes()).readObject();
  }

  public ByteString getValueAsOctets()
  {
    return this.valueOctets;
  }

  /**
   * The constructor declares IOException, so wrapping the encodable value as octets can fail.
   */
  public NameAttribute(AttributeTypeAndValue attr, Encodable val)
    throws IOException
  {
    this.valueOctets = new ByteString(val);

    this.attributeTypeAndValue = attr;
  }

  public NameAttribute(AttributeTypeAndValue attr, byte[] val)
  {
    this.valueOctets = new ByteString(val);

    this.attributeTypeAndValue = attr;
  }
}
