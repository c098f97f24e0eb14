/*
 * Declares keyed storage for transaction times, shower reservations, a network-error flag, a PIN
 * and a PIN error count. Every call takes a key or prefix, so one store can hold values for
 * several owners side by side.
 */
package com.jaltelix.plugin.d_entity.interf.data;

import java.util.Date;

public interface SimplePersistedStorageInterface {
    void setLastDoneTransaction(String key,Long newTime);
    /**
     * The setter accepts a nullable Long, while this getter returns a primitive long.
     */
    long getLastDoneTransaction(String key);

    void setActiveShowerReservation(String prefix,Integer reservationId, String customerId, Date date );
    void removeActiveShowerReservation(String prefix,Integer customerId);
    /**
     * Takes the current time in milliseconds, so the result may depend on when it is asked.
     */
    String getActiveShowerReservationCustomerId(String prefix,long currentTime);
    long getActiveShowerReservationTime(String prefix,long customerId);

    boolean getNetworkErrorInEffect(String key);
    void setNetworkErrorInEffect(String key,boolean value);

    String getPin(String key);
    void setPin(String key,String value);

    void resetPin(String key);


    void setPinErrorCount(String key,int count);
    int getPinErrorCount(String key);
}
