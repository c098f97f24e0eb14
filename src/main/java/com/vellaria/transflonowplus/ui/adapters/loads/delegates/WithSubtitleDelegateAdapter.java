/*
 * Renders a list row with an optional title over a subtitle whose size depends on a flag. getView
 * validates the model, inflates list_item_with_subtitle only when no recycled view is supplied,
 * keeps a WithSubtitleViewHolder in the view tag, and applies the model's title, subtitle, size
 * flag, monospace flag and link flag to that holder on each bind. The model's flags are plain
 * mutable fields, so they must be set before the list asks for the row.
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

@DelegateAdapterType(itemType = ItemTypes.TYPE_WITH_SUBTITLE)
public class WithSubtitleDelegateAdapter extends DelegateAdapter {

		@Override
		public View getView( View convertView, ViewGroup viewGroup, LayoutInflater mInflater, Object dataModelObject ) {
				if ( !( dataModelObject instanceof WithSubtitleDataModel ) ) {
						throw new IllegalArgumentException( "Item must be instance of WithSubtitleDataModel" );
				}

				final WithSubtitleDataModel dataModel = ( WithSubtitleDataModel ) dataModelObject;

				WithSubtitleViewHolder viewHolder;

				if ( convertView == null ) {
						// Inflate the view.
						convertView = mInflater.inflate( R.layout.list_item_with_subtitle, viewGroup, false );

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

				// Marked-out subtitles are drawn at 18sp and others at 16sp; for example, the
				// two-argument constructor leaves the flag true, giving 18sp.
				if ( dataModel.isSubtitleMarkedOut() ) {
						viewHolder.setSubtitleTextSize( 18 );
				} else {
						viewHolder.setSubtitleTextSize( 16 );
				} // end if

				if ( dataModel.isMonoSpace() ) {
						viewHolder.mSubtitleTextView.setTypeface( Typeface.MONOSPACE );
				} // end if

				// Runs after setSubtitle so Linkify scans the current subtitle text.
				if ( dataModel.areLinksEnabled() ) {
						Linkify.addLinks( viewHolder.mSubtitleTextView, Linkify.ALL );
				} // end if

				return ( convertView );
		}

		public class WithSubtitleViewHolder extends SimpleTextDelegateAdapter.SimpleTextViewHolder {

				private TextView mSubtitleTextView;

				public WithSubtitleViewHolder( View rootView ) {
						super( rootView );

						// The layout must contain list_item_subtitle; the title view is found by
						// the parent constructor.
						mSubtitleTextView = ( TextView ) rootView.findViewById( R.id.list_item_subtitle );
				}

				public void setSubtitle( String text ) {
						mSubtitleTextView.setText( text );
				}

				/**
				 * Uses scaled pixels, so the size follows the user's font-scale setting.
				 */
				public void setSubtitleTextSize( int sizeSp ) {
						mSubtitleTextView.setTextSize( TypedValue.COMPLEX_UNIT_SP, sizeSp );
				}
		}

		/**
		 * Title and subtitle are fixed at construction; only the display flags can change later.
		 */
		public static class WithSubtitleDataModel implements DelegateAdapterDataModel< String > {

				private final String mTitle;
				private final String mSubTitle;
				private boolean mIsSubtitleMarkedOut = true;
				private boolean mIsMonoSpace;
				private boolean mAreLinksEnabled;

				public WithSubtitleDataModel( String title, String subTitle ) {
						mTitle = title != null ? title : "";
						mSubTitle = subTitle != null ? subTitle : "";
				}

				/**
				 * Passing false here starts the row with the smaller 16sp subtitle.
				 */
				public WithSubtitleDataModel( String title, String subTitle, boolean isOutSubTitle ) {
						this( title, subTitle );

						mIsSubtitleMarkedOut = isOutSubTitle;
				}

				public void setToMonoSpace( boolean isMonoSpace ) {
						mIsMonoSpace = isMonoSpace;
				}

				public boolean isMonoSpace() {
						return ( mIsMonoSpace );
				}

				public String getTitle() {
						return ( mTitle );
				}

				@Override
				public String getData() {
						return ( mSubTitle );
				}

				@Override
				public int getType() {
						return ( ItemTypes.TYPE_WITH_SUBTITLE );
				}

				public boolean isSubtitleMarkedOut() {
						return ( mIsSubtitleMarkedOut );
				}

				public void setSubtitleMarkedOut( boolean isSubtitleMarkedOut ) {
						mIsSubtitleMarkedOut = isSubtitleMarkedOut;
				}

				public void enableLinks( boolean areLinksEnabled ) {
						mAreLinksEnabled = areLinksEnabled;
				}

				public boolean areLinksEnabled() {
						return ( mAreLinksEnabled );
				}
		}
}
