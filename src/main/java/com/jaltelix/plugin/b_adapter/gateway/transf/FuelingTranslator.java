/*
 * Static helpers that turn selected fuel product codes into FuelProduct objects and normalize
 * preauthorization and transaction status codes, passing known codes through unchanged and folding
 * null or unknown codes into fixed fallback values.
 */
package com.jaltelix.plugin.b_adapter.gateway.transf;

import com.jaltelix.plugin.d_entity.bean.api.inner.FuelProduct;

import java.util.ArrayList;
import java.util.List;

public class FuelingTranslator {

    private FuelingTranslator() { }


    /**
     * Builds one FuelProduct per code, keeping the list's order; a null list throws
     * NullPointerException from the loop.
     */
    public static List<FuelProduct> fuelProductsTransform(List<String> olaCodesSelected) {
        List<FuelProduct> fuelProducts = new ArrayList<>();
        for(String olaCodeSelected: olaCodesSelected){
            fuelProducts.add(new FuelProduct(olaCodeSelected));
        }
        return fuelProducts;
    }

    /**
     * Codes 1 to 5 come back unchanged; null and every other code, e.g. 7 or 0, return 0.
     */
    public static int getPreauthStatusType(Integer preauthStatus) {
        int retVal = 0;
        // The null check is needed because the switch unboxes the Integer and would throw on null.
        if(null != preauthStatus) {
            switch (preauthStatus) {
                case 1:
                    retVal = 1;
                    break;
                case 2:
                    retVal = 2;
                    break;
                case 3:
                    retVal = 3;
                    break;
                case 4:
                    retVal = 4;
                    break;
                case 5:
                    retVal = 5;
                    break;
            }
        }
        return retVal;
    }

    public static Integer getTransactionStatusType(Integer transactionStatus) {
        // A missing status maps to 1, an unknown one to 0
        Integer retVal = 1;
        // Only 1 to 8 are kept; for example 9 or -1 reach the default branch.
        if(null != transactionStatus) {
            switch (transactionStatus) {
                case 1:
                    retVal = 1;
                    break;
                case 2:
                    retVal = 2;
                    break;
                case 3:
                    retVal = 3;
                    break;
                case 4:
                    retVal = 4;
                    break;
                case 5:
                    retVal = 5;
                    break;
                case 6:
                    retVal = 6;
                    break;
                case 7:
                    retVal = 7;
                    break;
                case 8:
                    retVal = 8;
                    break;
                default:
                    retVal = 0;
                    break;
            }
        }
        return retVal;
    }

}
