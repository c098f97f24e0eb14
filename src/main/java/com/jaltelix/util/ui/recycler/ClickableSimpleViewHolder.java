/*
 * Binds a model through the subclass's single-argument bind and, when a callback is given, makes
 * the whole item view report clicks with that model.
 */
package com.jaltelix.util.ui.recycler;

import android.view.View;

public abstract class ClickableSimpleViewHolder<M>
		extends SimpleViewHolder<M, SimpleItemClickListener<M>> {

	public ClickableSimpleViewHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void bind(final M model, final SimpleItemClickListener<M> callback) {
		bind(model);
		if (callback != null) {
			getItemView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onItemCLicked(model);
				}
			});
		}
	}

	public abstract void bind(M model);
}
