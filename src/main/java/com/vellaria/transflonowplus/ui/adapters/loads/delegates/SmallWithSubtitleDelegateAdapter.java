/*
 * Renders a compact row with an optional title above a subtitle. getView validates the model,
 * inflates list_item_small_with_subtitle on first use and caches a WithSubtitleViewHolder in the
 * view's tag, then pushes the model's title, subtitle, text size, typeface and link settings into
 * the holder's two TextViews. The model holds the two strings plus three display flags that
 * callers set before the row is bound; getView reads them on every bind.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

@DelegateAdapterType(itemType = ItemTypes.TYPE_SMALL_WITH_SUBTITLE)
public class SmallWithSubtitleDelegateAdapter extends DelegateAdapter {

		@Override
		public View getView( View convertView, ViewGroup viewGroup, LayoutInflater mInflater, Object dataModelObject ) {
				if ( !( dataModelObject instanceof SmallWithSubtitleDataModel ) ) {
						throw new IllegalArgumentException( "Item must be instance of WithSubtitleDataModel" );
				}

				final SmallWithSubtitleDataModel dataModel = ( SmallWithSubtitleDataModel ) dataModelObject;

				WithSubtitleViewHolder viewHolder;

				if ( convertView == null ) {
						// Inflate the view.
						convertView = mInflater.inflate( R.layout.list_item_small_with_subtitle, viewGroup, false );

						// Setup the view holder.
						assert convertView != null;
						convertView.setTag( new WithSubtitleViewHolder( convertView ) );
				} // end if

				// Get the view holder.
				viewHolder = ( WithSubtitleViewHolder ) convertView.getTag();

				// Setup the text view.
				if ( TextUtils.isEmpty( dataModel.getTitle() ) ) {
						viewHolder.mTextView.setVisibility( View.GONE );
				} else {
						viewHolder.mTextView.setVisibility( View.VISIBLE );
						viewHolder.setText( dataModel.getTitle() );
				} // end if

				viewHolder.setSubtitle( dataModel.getData() );

				// Either value of the flag gives a 16sp subtitle here.
				if ( dataModel.isSubtitleMarkedOut() ) {
						viewHolder.setSubtitleTextSize( 16 );
				} else {
						viewHolder.setSubtitleTextSize( 16 );
				} // end if

				if ( dataModel.isMonoSpace() ) {
						viewHolder.mSubtitleTextView.setTypeface( Typeface.MONOSPACE );
				} // end if

				// Linkify.ALL scans the subtitle text set above for web addresses, email
				// addresses, phone numbers and map addresses and turns them into clickable spans,
				// so it must run after setSubtitle.
				if ( dataModel.areLinksEnabled() ) {
						Linkify.addLinks( viewHolder.mSubtitleTextView, Linkify.ALL );
				} // end if

				return ( convertView );
		}

		/**
		 * Inner non-static class, so each holder keeps a reference to the adapter that created it;
		 * it adds the subtitle view to the inherited title view.
		 */
		public class WithSubtitleViewHolder extends SimpleTextDelegateAdapter.SimpleTextViewHolder {

				private TextView mSubtitleTextView;

				public WithSubtitleViewHolder( View rootView ) {
						super( rootView );

						mSubtitleTextView = ( TextView ) rootView.findViewById( R.id.list_item_subtitle );
				}

				public void setSubtitle( String text ) {
						mSubtitleTextView.setText( text );
				}

				public void setSubtitleTextSize( int sizeSp ) {
						mSubtitleTextView.setTextSize( TypedValue.COMPLEX_UNIT_SP, sizeSp );
				}
		}

		public static class SmallWithSubtitleDataModel implements DelegateAdapterDataModel< String > {

				private final String mTitle;
				private final String mSubTitle;
				/**
				 * Stays true when the two-argument constructor is used.
				 */
				private boolean mIsSubtitleMarkedOut = true;
				private boolean mIsMonoSpace;
				private boolean mAreLinksEnabled;

				/**
				 * A null title or subtitle becomes an empty string, so getView can hand them to
				 * TextUtils.isEmpty and setText without null checks.
				 */
				public SmallWithSubtitleDataModel( String title, String subTitle ) {
						mTitle = title != null ? title : "";
						mSubTitle = subTitle != null ? subTitle : "";
				}

				public SmallWithSubtitleDataModel( String title, String subTitle, boolean isOutSubTitle ) {
						this( title, subTitle );

						mIsSubtitleMarkedOut = isOutSubTitle;
				}

				public void setToMonoSpace( boolean isMonoSpace ) {
						mIsMonoSpace = isMonoSpace;
				}

				public boolean isMonoSpace() {
						return mIsMonoSpace;
				}

				public String getTitle() {
						return mTitle;
				}

				@Override
				public String getData() {
						return mSubTitle;
				}

				@Override
				public int getType() {
						return ( ItemTypes.TYPE_SMALL_WITH_SUBTITLE );
				}

				public boolean isSubtitleMarkedOut() {
						return mIsSubtitleMarkedOut;
				}

				public void setSubtitleMarkedOut( boolean isSubtitleMarkedOut ) {
						mIsSubtitleMarkedOut = isSubtitleMarkedOut;
				}

				public void enableLinks( boolean areLinksEnabled ) {
						mAreLinksEnabled = areLinksEnabled;
				}

				public boolean areLinksEnabled() {
						return mAreLinksEnabled;
				}
		}
}
