/*
 * Fixed description of one fuel card type. It holds the numeric typeId that
 * CardValidationDM.getTypeOptionById matches on, a display name, an image URL, a bin string, an
 * account string and whether the host must verify it.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

/**
 * Holds key elements needed to differentiate the possible fuel card types
 */
public class CardTypeDM {
  public final boolean hostVerify;
  public final String fromAccount;
  public final int typeId;
  public final String name;
  public final String imgUrl;
  public final String bin;

  public CardTypeDM(boolean hostVerify, String fromAccount, int typeId,
                    String name, String imgUrl, String bin) {
    this.hostVerify = hostVerify;
    this.fromAccount = fromAccount;
    this.typeId = typeId;
    this.name = name;
    this.imgUrl = imgUrl;
    this.bin = bin;
  }
}
