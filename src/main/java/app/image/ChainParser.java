/*
 * Decodes a byte array and, when its root is a sequence, copies its elements into entries and
 * builds a CertChain from the first; any other root throws ParseException2.
 */
package app.image;

import java.util.Vector;

public class ChainParser {
   public Vector entries = new Vector();
   public CertChain chain;

   public ChainParser() {
      boolean debug = Config.debug;
      this.chain = null;
   }

   public void parse(byte[] data) {
      ByteReader reader = new ByteReader();
      reader.load(data);
      Node root = reader.decoder.root;
      if (root instanceof SequenceNode) {
         SequenceNode sequence = (SequenceNode)root;

         // Elements are appended in decoded order, so index 0 holds the sequence's first element.
         for(int i = 0; i < sequence.elements.values.size(); ++i) {
            this.entries.add(sequence.elements.get(i));
         }

         // Entries pass through ChainUtil.prepare before the chain is built from them.
         ChainUtil.prepare(this.entries);
         // The first entry, if any, starts the chain
         this.chain = this.entries.size() == 0?null:new CertChain((Element)this.entries.get(0));
      } else {
         throw new ParseException2((Element)null, 271, Messages.get("", 18921, 38, 105));
      }
   }
}
