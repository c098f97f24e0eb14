package com.vellaria.transflonowplus.data.model.loads;

import java.util.ArrayList;
import java.util.List;

/**
 * What a leg carries: its weight, volume and items.
 */
public class PackageModel {
    private Measure weight;
    private Measure volume;
    private List<PackageItemModel> packageItems = new ArrayList<>();

    public PackageModel() {
    }

    public Measure getWeight() {
        return weight;
    }

    public Measure getVolume() {
        return volume;
    }

    public List<PackageItemModel> getPackageItems() {
        return packageItems;
    }

    /**
     * An amount with its unit (a dictionary key, may be empty).
     */
    public static class Measure {
        private double value;
        private String unit;

        public double getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }
}
