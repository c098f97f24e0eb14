/*
 * Lets the native side's exit release every thread blocked on these latches. Each new latch joins
 * a weakly held set unless zeroing has already happened, in which case it is counted down at once.
 * zeroCurrentAndFutureLatches sets the flag, counts every latch in the set down to zero, and then
 * empties the set.
 */
package com.elrorio.copilot.util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * A CountDownLatch that can be released all at once: after zeroCurrentAndFutureLatches every
 * existing latch is counted down to zero and every latch made later starts at zero, so no thread
 * stays blocked once the native side has exited.
 */
public class ALKCountDownLatch extends CountDownLatch {
    /**
     * Weak keys let a latch nobody holds anymore drop out of the set without being removed by
     * hand.
     */
    private static final Set<ALKCountDownLatch> sLatches =
        Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<ALKCountDownLatch, Boolean>()));
    private static volatile boolean sZeroed = false;

    public ALKCountDownLatch(int count) {
        super(count);
        if (sZeroed) {
            zero();
        } else {
            sLatches.add(this);
        }
    }

    private void zero() {
        // Counts down one step at a time until the count reaches zero; a latch already at zero is
        // left as it is.
        while (getCount() > 0) {
            countDown();
        }
    }

    public static void zeroCurrentAndFutureLatches() {
        sZeroed = true;
        // A synchronized set must be locked by hand while it is iterated, or a latch added by
        // another thread could break the loop.
        synchronized (sLatches) {
            for (ALKCountDownLatch latch : sLatches) {
                latch.zero();
            }
            sLatches.clear();
        }
    }
}
