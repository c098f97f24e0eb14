/*
 * Declares an empty fuel product type with no state or behavior.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

public class FuelProductDM {

}
