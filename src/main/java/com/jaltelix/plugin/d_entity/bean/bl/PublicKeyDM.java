/*
 * Pairs a name with a copy of the key array, so later changes to the caller's array leave this key
 * unchanged.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.util.Arrays;

public class PublicKeyDM {

  public final byte[] key;
  public final String name;

  public PublicKeyDM(byte[] key, String name) {
    this.key = Arrays.copyOf(key, key.length);
    this.name = name;
  }

}
