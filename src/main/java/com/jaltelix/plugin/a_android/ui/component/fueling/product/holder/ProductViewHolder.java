/*
 * Shows one product row with its name, formatted price and a check box, and reports each check
 * change to a selection listener. A Factory inflates the row layout for a recycler adapter, and
 * bind wires both listeners on every bind; tapping anywhere on the row toggles the box, which then
 * fires the same callback as tapping the box itself.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.product.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.d_entity.bean.ui.ProductInfo;
import com.jaltelix.util.ui.recycler.SimpleRecyclerViewAdapter;
import com.jaltelix.util.ui.recycler.SimpleViewHolder;

public class ProductViewHolder extends SimpleViewHolder<ProductInfo, ProductViewHolder.ProductSelectionListener> {

    public static class Factory implements SimpleRecyclerViewAdapter.SimpleViewHolderFactory<ProductViewHolder> {
        @Override
        public ProductViewHolder getViewHolder(final ViewGroup parent, final int viewType) {
            return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pfj_cell_product, parent, false));
        }
    }

    public interface ProductSelectionListener {
        void onProductSelected(ProductInfo product, boolean isSelected);
    }

    private final TextView name;

    private final TextView price;

    private final CheckBox check;

    public ProductViewHolder(final View itemView) {
        super(itemView);

        name = (TextView) itemView.findViewById(R.id.tv_product_name);
        price = (TextView) itemView.findViewById(R.id.tv_product_price);
        check = (CheckBox) itemView.findViewById(R.id.tv_product_check);
    }

    @Override
    public void bind(final ProductInfo product, final ProductSelectionListener callback) {
        name.setText(product.productName);
        // The price is passed as a format argument to the pfj_price string resource, which decides
        // how it is shown.
        price.setText(price.getContext().getString(R.string.pfj_price, product.productPrice));

        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                callback.onProductSelected(product, isChecked);
            }
        });

        getItemView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Toggling fires onCheckedChanged above, so a row tap and a direct box tap both
                // reach onProductSelected through the same path.
                check.toggle();
            }
        });
    }
}
