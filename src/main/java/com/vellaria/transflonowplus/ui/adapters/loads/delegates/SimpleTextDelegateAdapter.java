/*
 * Renders a single line of text for list rows. getView checks the model type, inflates
 * list_item_simple_text only when no recycled view is given, stores a SimpleTextViewHolder in the
 * view tag, and on every call writes the model's label into the holder's TextView. The holder and
 * data model are public, and the header and subtitle adapters in this package build on them.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

@DelegateAdapterType(itemType = ItemTypes.TYPE_SIMPLE_TEXT)
public class SimpleTextDelegateAdapter extends DelegateAdapter {


		@Override
		public View getView( View convertView, ViewGroup viewGroup, LayoutInflater mInflater, Object dataModelObject ) {
				if ( !( dataModelObject instanceof SimpleTextDataModel ) ) {
						throw new IllegalArgumentException( "Item must be instance of SimpleTextDataModel" );
				}

				final SimpleTextDataModel simpleTextDataModel = ( SimpleTextDataModel ) dataModelObject;

				SimpleTextViewHolder simpleTextViewHolder;

				// A recycled convertView must come from this adapter, because its tag is cast to
				// SimpleTextViewHolder without a check.
				if ( convertView == null ) {
						// Inflate the view.
						convertView = mInflater.inflate( R.layout.list_item_simple_text, viewGroup, false );

						// Setup the view holder.
						assert convertView != null;
						convertView.setTag( new SimpleTextViewHolder( convertView ) );
				} // end if

				// Get the view holder.
				simpleTextViewHolder = ( SimpleTextViewHolder ) convertView.getTag();

				// Setup the text view.
				simpleTextViewHolder.setText( simpleTextDataModel.getData() );

				return ( convertView );
		}

		public static class SimpleTextViewHolder {

				TextView mTextView;

				public SimpleTextViewHolder( View rootView ) {
						// Lets the holder work both when the layout root is the TextView and when
						// the text sits inside a container under list_item_text.
						if ( rootView instanceof TextView ) {
								mTextView = ( TextView ) rootView;
						} else {
								mTextView = ( TextView ) rootView.findViewById( R.id.list_item_text );
						}
				}

				public void setText( String text ) {
						mTextView.setText( text );
				}
		}

		public static class SimpleTextDataModel implements DelegateAdapterDataModel< String > {
				private final String mLabel;

				public SimpleTextDataModel( String label ){
						mLabel = label;
				}

				@Override
				public String getData() {
						return ( mLabel );
				}

				@Override
				public int getType() {
						return ( ItemTypes.TYPE_SIMPLE_TEXT );
				}
		}
}
