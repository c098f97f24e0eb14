/*
 * Renders a titled list item whose underlined subtitle opens a link in the web view screen.
 * getView recycles convertView, creating a LinkViewHolder once per inflated view and keeping it as
 * the view's tag. On each bind, the link value from LinkDataModel is stored as the subtitle view's
 * tag. The holder's single click handler reads that tag to build a WebTarget, so one listener
 * serves whichever item the view currently shows.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.web.WebTarget;
import com.vellaria.transflonowplus.ui.activities.web.WebViewActivity;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.SimpleTextDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

/**
 * A {@link DelegateAdapter} subclass for displaying a list item with a title
 * and an underlined link subtitle. Clicking the subtitle opens the link in a
 * web view. If the data model has no link value, the subtitle is hidden.
 *
 * @see SimpleTextDelegateAdapter.SimpleTextViewHolder
 * @see SimpleTextDelegateAdapter
 * @see DelegateAdapterDataModel
 */
@DelegateAdapterType(itemType = LoadFullInfoItemTypes.TYPE_LINK)
public class LinkDelegateAdapter extends DelegateAdapter {
    @Override
    public View getView(View convertView, ViewGroup parent,
            LayoutInflater inflater, Object item) {
        if (!(item instanceof LinkDataModel)) {
            throw new IllegalArgumentException("Item must be instance of " +
                    "LinkDataModel");
        }

        LinkDataModel dataModel = (LinkDataModel)item;
        View result = convertView;

        if (result == null) {
            result = inflater.inflate(R.layout.list_item_with_subtitle, parent, false);

            assert result != null;

            result.setTag(new LinkViewHolder(result));
        }

        LinkViewHolder linkViewHolder = (LinkViewHolder)result.getTag();

        // The title is written only when non-empty. The subtitle text is written on every bind,
        // even when it is null.
        if(!TextUtils.isEmpty(dataModel.getTitle()))
            linkViewHolder.setText(dataModel.getTitle());

        linkViewHolder.setSubtitle(dataModel.getLinkTitle());

        // The link value reaches onClick through the subtitle view's tag. An empty or null value
        // hides the subtitle, so it cannot be clicked.
        if(!TextUtils.isEmpty(dataModel.getLinkValue())) {
            linkViewHolder.subtitleTextView.setTag(dataModel.getLinkValue());
            linkViewHolder.subtitleTextView.setVisibility(View.VISIBLE);
        } else
            linkViewHolder.subtitleTextView.setVisibility(View.GONE);

        return result;
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to the adapter instance that
     * created it.
     */
    public class LinkViewHolder extends SimpleTextDelegateAdapter.SimpleTextViewHolder implements
            View.OnClickListener {
        private TextView subtitleTextView;

        public LinkViewHolder(View rootView) {
            super(rootView);

            subtitleTextView = (TextView)rootView.findViewById(R.id.list_item_subtitle);

            // OR-ing the underline flag keeps any paint flags the layout already set.
            subtitleTextView.setPaintFlags(subtitleTextView.getPaintFlags() |
                    Paint.UNDERLINE_TEXT_FLAG);

            // The holder itself is the listener, so onClick dispatches on the clicked view's id.
            subtitleTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.list_item_subtitle:
                    // Reads the link that getView stored on the most recent bind.
                    String target = (String)view.getTag();

                    if(!TextUtils.isEmpty(target)) {
                        // Only the third argument carries the link. Every other string argument is
                        // empty and the boolean is false.
                        WebTarget webTarget = new WebTarget("",
                                "",
                                target,
                                false,
                                "",
                                "",
                                "",
                                "",
                                "",
                                "");

                        WebViewActivity.launchWebView(view.getContext(), webTarget);
                    }

                    break;

                default: break;
            }
        }

        public void setTitle(String title) {
            setText(title);
        }

        public void setSubtitle(String text) {
            subtitleTextView.setText(text);
        }
    }

    public static class LinkDataModel implements DelegateAdapterDataModel<String> {
        private final String title;
        private final String linkTitle;
        private final String linkValue;

        /**
         * Create a new LinkDataModel with the provided title.
         * @param title The title to be written on the list item.
         */
        public LinkDataModel(String title) {
            // A model built this way has no link value, so its subtitle is hidden when shown.
            this.title = title;
            this.linkTitle = null;
            this.linkValue = null;
        }

        public LinkDataModel(String title, String linkTitle, String linkValue){
            this.title = title;
            this.linkTitle = linkTitle;
            this.linkValue = linkValue;
        }

        /**
         * Returns the link's display text, not the link target.
         */
        @Override
        public String getData() {
            return linkTitle;
        }

        @Override
        public int getType() {
            // Must equal the itemType in this class's @DelegateAdapterType annotation.
            return LoadFullInfoItemTypes.TYPE_LINK;
        }

        public String getTitle() {
            return title;
        }

        public String getLinkTitle() {
            return linkTitle;
        }

        public String getLinkValue() {
            return linkValue;
        }
    }
}
