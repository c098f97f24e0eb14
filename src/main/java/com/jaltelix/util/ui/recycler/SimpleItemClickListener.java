/*
 * Callback that receives the model of a clicked list item.
 */
package com.jaltelix.util.ui.recycler;

public interface SimpleItemClickListener<M> {
	public void onItemCLicked(M model);
}
