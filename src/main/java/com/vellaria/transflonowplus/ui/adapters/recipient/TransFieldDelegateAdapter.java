/*
 * Shows one registration field. It supplies the row layout and a holder for the name and value
 * views, and bindItem fills them: the name from the row's FieldHelper and the value from the row's
 * string data. TransFieldDataModel is the matching row model; its getType of 1 equals this
 * delegate's annotated item type.
 */
package com.vellaria.transflonowplus.ui.adapters.recipient;

import android.view.View;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

/**
 * One field of a fleet registration, read only: its name and the value given. itemType 1
 * matches getType.
 */
@DelegateAdapterType(itemType = 1)
public class TransFieldDelegateAdapter extends DelegateAdapter {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_trans_field;
    }

    @Override
    protected ViewHolder createHolder(View view) {
        return new FieldViewHolder(view);
    }

    @Override
    public boolean isEnabled() {
        // Returns false for every row of this type, whatever the item, so these rows are only
        // shown.
        return false;
    }

    @Override
    protected void bindItem(ViewHolder holder, Object item) {
        // The item must be a TransFieldDataModel; the field name comes from mField, which has no
        // getter, and the value comes from getData.
        TransFieldDataModel model = (TransFieldDataModel) item;
        ((FieldViewHolder) holder).mName.setText(model.mField.getFieldName());
        ((FieldViewHolder) holder).mValue.setText(model.getData());
    }

    static class FieldViewHolder extends ViewHolder {
        final TextView mName;
        final TextView mValue;

        FieldViewHolder(View view) {
            mName = (TextView) view.findViewById(R.id.tv_field_name);
            mValue = (TextView) view.findViewById(R.id.tv_field_value);
        }
    }

    public static class TransFieldDataModel extends DelegateAdapterDataModel<String> {
        private final String mValue;
        final FieldHelper mField;

        public TransFieldDataModel(String value, FieldHelper field) {
            mValue = value;
            mField = field;
        }

        @Override
        public String getData() {
            return mValue;
        }

        @Override
        public int getType() {
            return 1;
        }
    }
}
