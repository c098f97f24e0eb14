/*
 * Carries a fleet's load workflow settings through a Parcel together with the types nested inside
 * them. The top object holds two flags, an optional Categories block and the ordered list of
 * LoadWorkflowStep, and Categories holds the LoadCategory entries. Each type writes and reads its
 * own fields, so the Parcel repeats the same nesting. The two lookups on Categories scan its items
 * in list order.
 */
package com.vellaria.transflonowplus.data.model.configs.load;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * How a fleet customizes the load workflow: the steps, the load categories shown and whether the
 * load message button is hidden.
 */
public class LoadWorkflowConfigModel implements Parcelable {
    private boolean disableCategories;
    private boolean hideLoadMessageButton;
    private Categories categories;
    /**
     * Starts as an empty list rather than null, so the Parcel constructor can fill it with
     * readTypedList and getWorkflow never returns null after construction.
     */
    private List<LoadWorkflowStep> workflow = new ArrayList<>();

    public LoadWorkflowConfigModel() {
    }

    public boolean isDisableCategories() {
        return disableCategories;
    }

    public boolean isHideLoadMessageButton() {
        return hideLoadMessageButton;
    }

    public Categories getCategories() {
        return categories;
    }

    public List<LoadWorkflowStep> getWorkflow() {
        return workflow;
    }

    /**
     * The load categories the fleet shows the driver, each a load state with its label.
     */
    public static class Categories implements Parcelable {
        /**
         * Starts empty for the same reason: readTypedList needs an existing list to fill.
         */
        private List<LoadCategory> items = new ArrayList<>();

        /**
         * The ids of the enabled categories, in order.
         */
        public List<String> getEnabledCategoryIdList() {
            // Walks the items in list order and keeps the id of each enabled one. For A enabled, B
            // disabled and C enabled the result is [A, C]. An empty or all-disabled list gives an
            // empty list, never null.
            List<String> ids = new ArrayList<>();
            for (LoadCategory category : items) {
                if (category.enabled) {
                    ids.add(category.categoryId);
                }
            }
            return ids;
        }

        /**
         * The category with this id, or null.
         */
        public LoadCategory getLoadCategoryByCategoryId(String categoryId) {
            for (LoadCategory category : items) {
                // Entries with a null id are skipped, and a null argument matches nothing, so both
                // cases end in null. When two entries share an id, the first one in the list wins.
                if (category.categoryId != null && category.categoryId.equals(categoryId)) {
                    return category;
                }
            }
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(items);
        }

        protected Categories(Parcel in) {
            // Appends to the items list, which starts empty. This Parcel constructor is the only
            // one Categories declares.
            in.readTypedList(items, LoadCategory.CREATOR);
        }

        public static final Creator<Categories> CREATOR = new Creator<Categories>() {
            @Override
            public Categories createFromParcel(Parcel in) {
                return new Categories(in);
            }

            @Override
            public Categories[] newArray(int size) {
                return new Categories[size];
            }
        };
    }

    /**
     * A load category: its id (a load state), its label and whether it is shown.
     */
    public static class LoadCategory implements Parcelable {
        private String categoryId;
        private String label;
        private boolean enabled;

        public String getLabel() {
            return label;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as id, then label, then the enabled flag as one byte, and read back by the
            // Parcel constructor in the same order.
            dest.writeString(categoryId);
            dest.writeString(label);
            dest.writeByte(enabled ? (byte) 1 : (byte) 0);
        }

        protected LoadCategory(Parcel in) {
            categoryId = in.readString();
            label = in.readString();
            enabled = in.readByte() != 0;
        }

        public static final Creator<LoadCategory> CREATOR = new Creator<LoadCategory>() {
            @Override
            public LoadCategory createFromParcel(Parcel in) {
                return new LoadCategory(in);
            }

            @Override
            public LoadCategory[] newArray(int size) {
                return new LoadCategory[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written order: two flag bytes, then categories through writeParcelable (null is allowed
        // and reads back as null), then the typed workflow list. The Parcel constructor mirrors
        // this order.
        dest.writeByte(disableCategories ? (byte) 1 : (byte) 0);
        dest.writeByte(hideLoadMessageButton ? (byte) 1 : (byte) 0);
        dest.writeParcelable(categories, flags);
        dest.writeTypedList(workflow);
    }

    protected LoadWorkflowConfigModel(Parcel in) {
        disableCategories = in.readByte() != 0;
        hideLoadMessageButton = in.readByte() != 0;
        categories = in.readParcelable(Categories.class.getClassLoader());
        in.readTypedList(workflow, LoadWorkflowStep.CREATOR);
    }

    public static final Creator<LoadWorkflowConfigModel> CREATOR = new Creator<LoadWorkflowConfigModel>() {
        @Override
        public LoadWorkflowConfigModel createFromParcel(Parcel in) {
            return new LoadWorkflowConfigModel(in);
        }

        @Override
        public LoadWorkflowConfigModel[] newArray(int size) {
            return new LoadWorkflowConfigModel[size];
        }
    };
}
