/*
 * Holds a mutable count and enabled flag, and duplicates them as a shallow copy through
 * Object.clone; copy returns the typed result and clone returns Object.
 */
package app.core;

public final class CopyableState implements Cloneable {
   public int count;
   public boolean enabled;

   public final CopyableState copy() {
     try {
       return (CopyableState) super.clone();
     } catch (CloneNotSupportedException e) {
       // Cannot be reached, because the class implements Cloneable and so super.clone does not
       // throw.
       throw new AssertionError();
     }
   }

   @Override
   public final Object clone() {
     try {
       return super.clone();
     } catch (CloneNotSupportedException e) {
       throw new AssertionError();
     }
   }
}
