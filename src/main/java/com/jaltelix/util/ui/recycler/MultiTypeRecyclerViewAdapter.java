package com.jaltelix.util.ui.recycler;

/**
 * Custom {@link android.support.v7.widget.RecyclerView.Adapter} to simplify a recycler view
 * with multiple types of views.
 *
 * @param <M>
 * 		Model type
 * @param <C>
 * 		Callback type
 * @param <V>
 * 		ViewHolder type.
 */
public class MultiTypeRecyclerViewAdapter<M, C, V extends SimpleViewHolder<M, C>>
		extends SimpleRecyclerViewAdapter<M, C, V> {

	private ModelTypeTranslator<M> modelTypeTranslator;

	public void setModelTypeTranslator(ModelTypeTranslator<M> modelTypeTranslator) {
		this.modelTypeTranslator = modelTypeTranslator;
	}

	@Override
	public int getItemViewType(int position) {
		// Without a translator every item gets the default view type; a translator's value reaches
		// the holder factory as viewType.
		return modelTypeTranslator == null ? super.getItemViewType(position) : modelTypeTranslator
				.getModelType(getItem(position));
	}

	public interface ModelTypeTranslator<M> {
		int getModelType(M model);
	}
}
