/*
 * Renders header rows by inflating the layout given by getLayoutResourceId and writing a
 * HeaderDataModel label into it. It reuses the simple-text view holder, so that layout must be a
 * TextView itself or contain one with id list_item_text. The annotation and the model's getType
 * both carry TYPE_HEADER, pairing header models with this adapter.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;
import com.vellaria.transflonowplus.util.Log;

@DelegateAdapterType(itemType = ItemTypes.TYPE_HEADER)
public abstract class HeaderDelegateAdapter extends DelegateAdapter {

		@Override
		public View getView( View convertView, ViewGroup viewGroup, LayoutInflater mInflater, Object dataModelObject ) {
				// Null fails this check too, since instanceof is false for null.
				if ( !( dataModelObject instanceof HeaderDataModel ) ) {
						throw new IllegalArgumentException( "Item must be instance of HeaderDataModel" );
				}

				final HeaderDataModel headerDataModel = ( HeaderDataModel ) dataModelObject;

				SimpleTextDelegateAdapter.SimpleTextViewHolder simpleTextViewHolder;

				if ( convertView == null ) {
						final Context thiz = viewGroup.getContext();
						final Resources res = thiz.getResources();
						// getResourceName throws Resources.NotFoundException for an unknown id, so
						// a bad layout id fails here before inflation.
						final String theResourceName = res.getResourceName( getLayoutResourceId() );

						Log.w( "TAGTAGTAGTAG", "getLayoutResourceId() " + theResourceName );

						// Inflate the view.
						convertView = mInflater.inflate( getLayoutResourceId(), viewGroup, false );

						// Setup the view holder.
						assert convertView != null;
						convertView.setTag( new SimpleTextDelegateAdapter.SimpleTextViewHolder( convertView ) );
				} // end if

				// Get the view holder.
				simpleTextViewHolder = ( SimpleTextDelegateAdapter.SimpleTextViewHolder ) convertView.getTag();

				// Setup the text view.
				simpleTextViewHolder.setText( headerDataModel.getData() );

				return ( convertView );
		}

		/**
		 * Stores its label exactly as the simple-text model does; only the reported type differs.
		 */
		public static class HeaderDataModel extends SimpleTextDelegateAdapter.SimpleTextDataModel {

				public HeaderDataModel( String label ) {
						super( label );
				}

				@Override
				public int getType() {
						return ( ItemTypes.TYPE_HEADER );
				}
		}
}
