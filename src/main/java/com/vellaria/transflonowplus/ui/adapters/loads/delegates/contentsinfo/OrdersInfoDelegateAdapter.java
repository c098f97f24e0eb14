/*
 * Renders one order row: a purchase-order number, an order number and a contents line. getView
 * checks that the item is an OrdersInfoDataModel, inflates the layout only when no reusable view
 * is given, and keeps an OrdersInfoViewHolder in the view's tag. It writes the two numbers with
 * fixed "PO# " and "Order# " prefixes and the contents text as given. No view's visibility is
 * changed, so every field always shows, even when empty.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

/**
 * Declares item type 6 (TYPE_ORDERS_INFO), the same value that OrdersInfoDataModel.getType
 * returns.
 */
@DelegateAdapterType(itemType = ContentsItemTypes.TYPE_ORDERS_INFO)
public class OrdersInfoDelegateAdapter extends DelegateAdapter {

    /**
     * Looks up the three text views once per inflated layout. The setters only set text, so
     * visibility stays as the layout defines it.
     */
    public static class OrdersInfoViewHolder {

        private TextView mPoNumber;
        private TextView mOrderNumber;
        private TextView mContents;

        public OrdersInfoViewHolder(final View root) {
            mPoNumber = (TextView) root.findViewById(R.id.tv_po_number);
            mOrderNumber = (TextView) root.findViewById(R.id.tv_order_number);
            mContents = (TextView) root.findViewById(R.id.tv_contents);
        }

        public void setPoNumber(String poNumber) {
            mPoNumber.setText(poNumber);
        }

        public void setOrderNumber(String orderNumber) {
            mOrderNumber.setText(orderNumber);
        }

        public void setContents(String contents) {
            mContents.setText(contents);
        }

    }

    /**
     * Immutable once built: it has getters only. getData returns null, so getView reads the fields
     * through the getters.
     */
    public static class OrdersInfoDataModel implements DelegateAdapterDataModel<Void> {

        private String  mPoNumber;
        private String  mOrderNumber;
        private String  mContents;
        private boolean mIsLast;

        /**
         * Arguments come in this order: PO number, order number, contents, then the last-row flag.
         * All three texts are Strings, so arguments passed in the wrong order still compile.
         */
        public OrdersInfoDataModel(String poNumber,
                                   String orderNumber,
                                   String contents,
                                   boolean isLast) {
            mPoNumber = poNumber;
            mOrderNumber = orderNumber;
            mContents = contents;
            mIsLast = isLast;
        }

        public String getPoNumber() {
            return mPoNumber;
        }

        public String getOrderNumber() {
            return mOrderNumber;
        }

        public String getContents() {
            return mContents;
        }

        public boolean isLast() {
            return mIsLast;
        }

        @Override
        public Void getData() {
            return null;
        }

        @Override
        public int getType() {
            return ContentsItemTypes.TYPE_ORDERS_INFO;
        }

    }

    /**
     * Throws IllegalArgumentException for any other model type. The layout is inflated with
     * attachToRoot false, so the returned view is not added to parent here.
     */
    @Override
    public View getView(View convertView, ViewGroup parent, LayoutInflater layoutInflater, Object item, boolean isLast) {
        if (!(item instanceof OrdersInfoDataModel)) {
            throw new IllegalArgumentException("Item must be instance of OrdersInfoDataModel");
        }
        final OrdersInfoDataModel ordersInfoDataModel = (OrdersInfoDataModel) item;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_contents_orders_info, parent, false);
            assert convertView != null : "convertView equals null";
            convertView.setTag(new OrdersInfoViewHolder(convertView));
        }

                            /* Get our tag and populate the view */
        final OrdersInfoViewHolder holder = (OrdersInfoViewHolder) convertView.getTag();
        // String concatenation adds the prefix to any value. PO number "4512" shows as "PO# 4512",
        // an empty one as "PO# ", and null as "PO# null". Order numbers follow the same pattern
        // with "Order# ".
        holder.setPoNumber("PO# " + ordersInfoDataModel.getPoNumber());
        holder.setOrderNumber("Order# " + ordersInfoDataModel.getOrderNumber());
        // Contents are set as given with no substitution, so empty contents leave the line blank
        // but still visible.
        holder.setContents(ordersInfoDataModel.getContents());

        return convertView;
    }
}
