/*
 * RecyclerView adapter that keeps its own copy of the item list, creates holders through a
 * pluggable factory and binds each item with one shared callback. The factory must be set before
 * the RecyclerView asks for holders; setModel replaces the contents and refreshes every row.
 */
package com.jaltelix.util.ui.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom {@link RecyclerView.Adapter} to simplify a recycler view with one type of view.
 *
 * @param <M>
 * 		Model type
 * @param <C>
 * 		Callback type
 * @param <V>
 * 		ViewHolder type.
 */
public class SimpleRecyclerViewAdapter<M, C, V extends SimpleViewHolder<M, C>>
		extends RecyclerView.Adapter<V> {

	private SimpleViewHolderFactory<V> viewHolderFactory;
	private C callback;
	/**
	 * Owned list: setModel copies into it, so later changes to the caller's list do not reach the
	 * adapter.
	 */
	private List<M> model = new ArrayList<>();

	@Override
	public V onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType comes from getItemViewType, so the factory can use it to choose which holder to
		// build.
		return viewHolderFactory.getViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(V holder, int position) {
		holder.bind(model.get(position), callback);
	}

	@Override
	public int getItemCount() {
		return model.size();
	}

	public M getItem(int position) {
		return model.get(position);
	}

	public void setViewHolderFactory(SimpleViewHolderFactory<V> viewHolderFactory) {
		this.viewHolderFactory = viewHolderFactory;
	}

	public void setCallback(C callback) {
		this.callback = callback;
	}

	public void setModel(@NonNull List<M> model) {
		this.model.clear();
		this.model.addAll(model);
		notifyDataSetChanged();
	}

	public interface SimpleViewHolderFactory<V> {
		V getViewHolder(ViewGroup parent, int viewType);
	}
}
