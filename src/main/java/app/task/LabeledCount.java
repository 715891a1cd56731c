/*
 * Immutable pair of a string key and an integer count, set once at construction.
 */
package app.task;

public final class LabeledCount {
   private final String key;
   private final int count;

   public LabeledCount( String key, int count ) {
      this.key = key;
      this.count = count;
   }

   public final String getKey() {
      return this.key;
   }

   public final int getCount() {
      return this.count;
   }
}
