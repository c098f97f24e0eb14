package com.jaltelix.plugin.d_entity.bean.bl;

/**
 * <p> Helps mapping two different objects in a single compound object:</p>
 * <p> Use Example:<br><br>
 * <code>
 * PairDM&lt;String, String&gt; discount = new PairDM&lt;String, String&gt;("FREE", "Free stuff");<br>
 * <br>Intended to use in single/simplified purposes (maybe to store objects of different types)
 * </code>
 */

public class PairDM<F, S> {
  public final F first;
  public final S second;

  public PairDM(F first, S second) {
    this.first = first;
    this.second = second;
  }
  /**
   * A null member matches only null. Because instanceof is used, a PairDM subclass can equal a
   * plain PairDM.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof PairDM) {
      PairDM p = (PairDM) o;
      return (first == null ? p.first == null : first.equals(p.first)) &&
             (second == null ? p.second == null : second.equals(p.second));
    }
    return false;
  }

  /**
   * XOR makes the order of members irrelevant to the hash. Swapped pairs collide, and a pair of
   * two equal values hashes to 0.
   */
  @Override
  public int hashCode() {
    int hashFirst = first != null ? first.hashCode() : 0;
    int hashSeconds = second != null ? second.hashCode() : 0;

    return (hashFirst) ^ (hashSeconds);
  }

}
