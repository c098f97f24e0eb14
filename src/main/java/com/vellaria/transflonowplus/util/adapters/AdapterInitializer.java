package com.vellaria.transflonowplus.util.adapters;

import android.util.SparseArray;

/**
 * Builds one delegate instance per item type from the classes listed in a DelegateAdapters
 * annotation.
 */
public class AdapterInitializer {

    /**
     * Take the {@link DelegateAdapters} annotation of the class and initialize the internal adapters to it.
     * @param delegatableAdapterClass The adapter class carrying the {@link DelegateAdapters} annotation.
     * @param delegateAdapters {@link SparseArray} The internal list of delegates for the adapter.
     * @return The view type count: the highest item type plus one.
     */
    @SuppressWarnings("unchecked")
    public static int initAdapters(Class delegatableAdapterClass, SparseArray delegateAdapters) {
        int itemTypeCount = 0;

        final DelegateAdapters annotation =
                (DelegateAdapters) delegatableAdapterClass.getAnnotation(DelegateAdapters.class);

        // With no annotation, nothing is added and 0 is returned.
        if (annotation != null) {
            for (final Class<?> clazz : annotation.delegateAdapters()) {
                final DelegateAdapterType type = clazz.getAnnotation(DelegateAdapterType.class);

                if (type == null) {
                    throw new IllegalArgumentException("The class " + clazz.getName()
                            + " should have the DelegateAdapterType annotation");
                }

                int itemType = type.itemType();
                // Duplicates are checked against the array itself, so entries put before this call
                // also count.
                if (delegateAdapters.get(itemType) != null) {
                    throw new IllegalArgumentException("Check " + clazz.getName()
                            + ", there are another delegate with the same type");
                }

                // The count is the highest type plus one, not the number of delegates: types 0 and
                // 3 give 4. Negative types never raise it.
                if (itemType >= itemTypeCount) {
                    itemTypeCount = itemType + 1;
                }

                try {
                    // Needs an accessible no-argument constructor. Any reflective failure is
                    // rethrown as a RuntimeException carrying only the message.
                    DelegateAdapter delegate = (DelegateAdapter) clazz.newInstance();
                    delegateAdapters.put(itemType, delegate);
                } catch (Exception e) {
                    throw new RuntimeException(
                            "Can't instantiate " + clazz.getName() + ": " + e.getMessage());
                }
            }
        }

        return itemTypeCount;
    }

}
