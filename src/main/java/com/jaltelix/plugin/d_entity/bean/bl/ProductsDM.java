/*
 * Keeps an insertion-ordered map from product id to a name and price pair. putProduct fills it,
 * and the getters read back ids, names or prices; name and price lookups need an id that was put.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.util.LinkedHashMap;
import java.util.Set;

public class ProductsDM {

  public final LinkedHashMap<String, PairDM<String, Double>> products = new LinkedHashMap<>();

  /**
   * @param id Ola Code
   * @param productName name
   * @param productPrice price
   */
  public void putProduct(String id, String productName, Double productPrice) {
    // Putting an id that is already present replaces its pair but keeps its original position in
    // the order.
    products.put(id, new PairDM<>(productName, productPrice));
  }

  public Set<String> getProductIds() {
    return products.keySet();
  }

  public String getProductName(String productId) {
    return products.get(productId).first;
  }

  public Double getProductPrice(String productId) {
    return products.get(productId).second;
  }

}
