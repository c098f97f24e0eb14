/*
 * Mutable, serializable pair of a customer number and a shower code. The constructor sets both,
 * and the setters can replace them.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import java.io.Serializable;

public class ShowerReservationInfo implements Serializable {
    private int customerNumber;
    private int showerCode;

    public ShowerReservationInfo(int customerNumber, int showerCode) {
        this.customerNumber = customerNumber;
        this.showerCode = showerCode;
    }

    public int getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(int customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setShowerCode(int code) {
        showerCode = code;
    }

    public int getShowerCode() {
        return showerCode;
    }
}
