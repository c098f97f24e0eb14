/*
 * Shows the dashboard as a vertical list whose rows are filled by a DashboardPresenterImpl. The
 * presenter is built in onViewCreated from notification and message counts read back from the host
 * activity's persisted values, and it is told about each resume and pause. Each row's ViewHolder
 * acts as a MenuItem: the presenter sets the row count, fills each row through the MenuItem
 * methods and handles taps. It then calls goNext, goToOverflow or goToPridatra to leave the
 * screen. Only the notification count is written back, when the fragment is destroyed.
 */
package com.vellaria.transflonowplus.v2.view.dashboard;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureModel;
import com.vellaria.transflonowplus.ui.helpers.MenuItemHelper;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;
import com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.DashboardContract;
import com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.DashboardPresenterImpl;
import com.vellaria.transflonowplus.v2.view.TypefaceMgr;
import com.vellaria.transflonowplus.v2.view.base.MVPBaseFragment;
import com.vellaria.transflonowplus.v2.view.images.PicassoImageLoader;
import com.vellaria.transflonowplus.v2.view.overflow.OverflowMenuActivity;
import com.vellaria.transflonowplus.v2.view.widgets.CustomTypeFaceSpan;
import com.squareup.picasso.Picasso;

public class DashboardFragment<A extends DashboardActivity> extends MVPBaseFragment<DashboardContract.DashboardPresenter> implements DashboardContract.DashboardView {

    /**
     * Keys under which the counts are kept in the host activity's persistent store, with values
     * stored as decimal strings.
     */
    private static final String KEY_NOTIFICATION_COUNT = "persist.notification.count";
    private static final String KEY_MSG_COUNT = "persist.msg.count";

    /**
     * Assigned in onViewCreated; the adapter and the lifecycle callbacks below all read it, so
     * none of them may run before the view exists.
     */
    private DashboardContract.DashboardPresenter presenter;

    private RecyclerView rvDashboard;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvDashboard = view.findViewById(R.id.rvDashboard);
        DividerItemDecoration divItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divItemDecoration.setDrawable(getActivity().getDrawable(R.drawable.shape_line));
        rvDashboard.addItemDecoration(divItemDecoration);
        rvDashboard.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter reads presenter only when asked for rows, so presenter must be assigned, a
        // few lines below, before the list is first laid out.
        rvDashboard.setAdapter(new DashboardAdapter());

        int notificationCount = 0;
        if(getParentActivity().contains(KEY_NOTIFICATION_COUNT)) {
           // The stored value must parse as an int, or Integer.valueOf throws
           // NumberFormatException; a missing key leaves the count at 0.
           notificationCount = Integer.valueOf(getParentActivity().getPersistentValue(KEY_NOTIFICATION_COUNT));
        }
        int msgCount = 0;
        if(getParentActivity().contains(KEY_MSG_COUNT)) {
            msgCount = Integer.valueOf(getParentActivity().getPersistentValue(KEY_MSG_COUNT));
        }
        presenter = new DashboardPresenterImpl(this, notificationCount, msgCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the presenter's current notification count so that the next onViewCreated starts
        // from it; the message count is not saved here.
        getParentActivity().persistValue(KEY_NOTIFICATION_COUNT, String.valueOf(presenter.getNotificationCount()));
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebinds every row, so the presenter refills each MenuItem after its data changes.
        rvDashboard.getAdapter().notifyDataSetChanged();
    }

    private class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ViewHolder> {

        /**
         * Setters that show text also make their view visible, and hideAll or hideCount hide those
         * views again; a recycled holder keeps whatever state its previous row left.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements MenuItem {

            private ImageView icon;
            private TextView title;
            private TextView subtitle;
            private TextView count;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.dashboardIcon);
                title = itemView.findViewById(R.id.dashboardTitle);
                subtitle = itemView.findViewById(R.id.dashboardSubtitle);
                count = itemView.findViewById(R.id.dashboardCount);
            }

            @Override
            public void setImageByUrl(String url) {
                // A new loader is built around Picasso on every call and fetches the image at url
                // into the icon.
                PicassoImageLoader imageLoader = new PicassoImageLoader(Picasso.with(getContext()));
                imageLoader.loadImage(url, icon);
            }

            @Override
            public void setImageById(String id) {
                icon.setImageResource(MenuItemHelper.getIconResourceByIconTemplate(id));
            }

            @Override
            public void applyTintToImage() {
                ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(ContextCompat.getColor(icon.getContext(), R.color.primary)));
            }

            @Override
            public void removeTintFromImage() {
                ImageViewCompat.setImageTintList(icon, null);
            }

            @Override
            public void setTitle(String newTitle) {
                // A null title is ignored, so the previous text and visibility stay as they were.
                if(newTitle != null) {
                    setTitle(new SpannableString(newTitle));
                }
            }

            @Override
            public void setTwoColorTitle(String firstString, String secondString) {
                // Example: firstString "Load" and secondString "12" give "Load 12 " of length 8.
                // Red covers 0 to 4 ("Load"), while the primary colour and the light italic font
                // cover 8 - 3 = 5 to 8 ("12 "). The medium font covers the whole string.
                secondString += " ";
                SpannableString spannableString = new SpannableString(firstString + " " + secondString);
                TypefaceMgr typefaceMgr = TypefaceMgr.getInstance();
                // These paths equal TypefaceMgr.ROBO_MEDIUM and ROBO_LIGHT, and the manager must
                // already have its context set.
                CustomTypeFaceSpan firstStringFont = typefaceMgr.createCustomTypefaceSpan("fonts/Medium.ttf");
                CustomTypeFaceSpan secondFont = typefaceMgr.createCustomTypefaceSpan("fonts/Light.ttf", Typeface.ITALIC);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.label_text_color_red)), 0, firstString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary)), spannableString.length() - secondString.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(firstStringFont, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(secondFont, spannableString.length() - secondString.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setTitle(spannableString);
            }

            private void setTitle(SpannableString string) {
                title.setVisibility(View.VISIBLE);
                title.setText(string);
            }

            @Override
            public void setSubtitle(String newSubtitle) {
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(newSubtitle);
            }

            @Override
            public void setCount(String newCount) {
                count.setVisibility(View.VISIBLE);
                count.setText(newCount);
            }

            @Override
            public void setBadge(String newBadge, boolean isEnabled) {
                // Example: title "Fuel" and badge "ON" give "Fuel - ON", and the colour spans 9 -
                // 2 = 7 to 9, the badge alone: green if enabled, gray otherwise. Concatenation
                // uses the title's plain text, so spans set earlier by setTwoColorTitle are not
                // kept.
                String mainText = title.getText() + " - " + newBadge;
                SpannableString spannable = new SpannableString(mainText);
                spannable.setSpan(new ForegroundColorSpan(isEnabled ? Color.GREEN : Color.GRAY), mainText.length()-newBadge.length(), mainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setText(spannable);
            }

            @Override
            public void hideAll() {
                // Hides the title and subtitle but leaves the count, which hideCount handles
                // separately.
                title.setVisibility(View.GONE);
                subtitle.setVisibility(View.GONE);
            }

            @Override
            public void hideCount() {
                count.setVisibility(View.GONE);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.rv_dashboard_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The presenter fills the holder for this position; the click listener is replaced on
            // each bind, so it reports the position the holder was last bound to.
            presenter.setMenuItem(holder, position);
            holder.itemView.setOnClickListener(view -> presenter.onMenuItemClicked(position));
        }

        @Override
        public int getItemCount() {
            return presenter.getCount();
        }
    }

    @Override
    public void goNext(MobileFeatureModel mobileFeatureModel) {
        // Builds the feature screen's intent for the active recipient from Chest, titled with the
        // feature's own title; getFeatureAttributes must not return null.
        Intent intent = MobileFeatureFactory.getTFMFeatureIntent(getContext(), Chest.getRecipientActived(getContext()), mobileFeatureModel, mobileFeatureModel.getFeatureAttributes().getTitle());
        startActivity(intent);
    }

    @Override
    public void goToOverflow(String dashTag) {
        Intent intent = new Intent(getBaseActivity(), OverflowMenuActivity.class);
        intent.putExtra("extra_dash_tag", dashTag);
        startActivity(intent);
    }

    @Override
    public void goToPridatra() {
        // getActivity returns null once the fragment is detached, and then nothing happens;
        // otherwise the host must be a DashboardActivity.
        if(getActivity() != null) {
            ((DashboardActivity)getActivity()).launchDw(false);
        }
    }
    
    /**
     * Unchecked cast of the host to A, which returns null when the fragment is detached; the
     * persistence calls above rely on a host of type A.
     */
    private A getParentActivity() {
        return (A)getActivity();
    }

}
