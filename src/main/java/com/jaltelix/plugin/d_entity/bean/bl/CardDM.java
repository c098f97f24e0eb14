/*
 * Fixed card identity of id, number and name, extended by the loyalty and payment card types. Two
 * cards are equal only when all three strings match, and the hash code combines the same three
 * strings.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

public class CardDM {

  protected final String id;
  protected final String number;
  protected final String name;

  public CardDM(String id, String number, String name) {
    this.id = id;
    this.number = number;
    this.name = name;
  }

  public String getNumber() {
    return number;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    CardDM cardDM = (CardDM) o;

    // All three fields of this card must be non-null, since equals is called on them.
    return id.equals(cardDM.id) && number.equals(cardDM.number) && name.equals(cardDM.name);
  }

  @Override
  public int hashCode() {
    int result = id.hashCode();
    result = 31 * result + number.hashCode();
    result = 31 * result + name.hashCode();
    return result;
  }
}
