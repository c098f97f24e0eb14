/*
 * Wraps one list of loads and forwards size, indexing, adding and iteration to it, so callers can
 * loop over the wrapper directly with a for-each.
 */
package com.vellaria.transflonowplus.data.model.loads;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The loads of one list, as the server sends them and the lists hold them.
 */
public class LoadShortListModel implements Iterable<LoadShortModel> {
    private List<LoadShortModel> deliveries = new ArrayList<>();

    public LoadShortListModel() {
    }

    public List<LoadShortModel> getDeliveries() {
        return deliveries;
    }

    /**
     * Null keeps an empty list.
     */
    public void setDeliveries(List<LoadShortModel> deliveries) {
        // After this call deliveries is not null, so add, size and iterator need no null check. A
        // non-null list is kept as given, not copied.
        this.deliveries = deliveries == null ? new ArrayList<LoadShortModel>() : deliveries;
    }

    public void add(LoadShortModel load) {
        deliveries.add(load);
    }

    public LoadShortModel get(int position) {
        return deliveries.get(position);
    }

    public int size() {
        return deliveries.size();
    }

    public boolean isEmpty() {
        return deliveries.isEmpty();
    }

    @Override
    public Iterator<LoadShortModel> iterator() {
        return deliveries.iterator();
    }
}
