/*
 * Hosts the overflow menu as a stack of OverflowMenuFragment pages inside fragments_container.
 * onCreate picks the first page, either from a dash-tag extra or from position 0. Later pages
 * arrive through loadSubMenuFromPosition and go onto the back stack, so back or up returns one
 * page at a time. onStart also sets the support-chat icon and the messages button each time the
 * screen becomes visible.
 */
package com.vellaria.transflonowplus.v2.view.overflow;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuContract;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuPresenterImpl;
import com.vellaria.transflonowplus.v2.view.base.MVPBaseActivity;

public class OverflowMenuActivity extends MVPBaseActivity<OverflowMenuContract.OverflowMenuPresenter>
        implements OverflowMenuContract.OverflowMenuView {

    private FragmentManager fm;

    /**
     * This is an intent extra key. A non-empty value makes the first page be chosen by tag instead
     * of by position.
     */
    public static final String EXTRA_DASH_TAG = "extra_dash_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overflow_menu);
        setPresenter(new OverflowMenuPresenterImpl(this));
        setTitle(R.string.title_activity_main_menu);
        fm = getSupportFragmentManager();

        // The tag path runs on every creation, even after a restore, and replaces the restored
        // page. The position-0 path runs only on first creation, because otherwise the fragment
        // manager restores the existing page itself.
        String dashTag = getIntent().getStringExtra(EXTRA_DASH_TAG);
        if (!TextUtils.isEmpty(dashTag)) {
            createNewMenuFragmentFromDashTag(dashTag);
        } else if (savedInstanceState == null) {
            createNewMenuFragmentFromPos(0);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because || short-circuits, the active-recipient lookup only runs when chat is not
        // enabled for all fleets.
        if (BehaviorHelper.getSupportChatEnabledForFlavor() && (BehaviorHelper.getSupportChatEnabeldForAllFleets() || Chest.getRecipientActived(this).getFeatures().canEld())) {
            showSupportChatIcon();
        } else {
            hideSupportChatIcon();
        }

        addMessagesButton(
                R.drawable.ic_comments,
                R.drawable.ic_comments_active);
    }

    private void createNewMenuFragmentFromPos(int position) {
        Bundle newFragmentArgs = new Bundle();
        newFragmentArgs.putInt(OverflowMenuFragment.MENU_ITEM_POSITION_EXTRA, position);
        createNewMenuFragment(newFragmentArgs, position != 0); // if launching from the beginning, we don't put anything in the back stack. Otherwise yes
    }

    private void createNewMenuFragmentFromDashTag(String dashTag) {
        Bundle newFragmentArgs = new Bundle();
        newFragmentArgs.putString(OverflowMenuFragment.MENU_ITEM_DASH_TAG, dashTag);
        createNewMenuFragment(newFragmentArgs, false);
    }

    /**
     * replace swaps out whatever page is in the container. With the unnamed back-stack entry,
     * pressing back undoes exactly this replace. For example, the root is at 0, then a tap loads
     * position 2 with a back-stack entry, and back shows the root again.
     */
    private void createNewMenuFragment(Bundle bundle, boolean addToBackStack) {
        OverflowMenuFragment subMenuFragment = new OverflowMenuFragment();
        subMenuFragment.setArguments(bundle);
        FragmentTransaction transaction = fm.beginTransaction();

        if (addToBackStack) {
            transaction.addToBackStack(null);
        }

        transaction.replace(R.id.fragments_container, subMenuFragment)
                .commit();
    }

    /**
     * Returning false means no options menu is shown for this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * No item is handled here, so selections fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void loadSubMenuFromPosition(int menuItemPosition) {
        createNewMenuFragmentFromPos(menuItemPosition);
    }

    @Override
    public void launchPridatra() {
    }
    /**
     * Up behaves like back: it pops one submenu page, or leaves the screen from the root page.
     */
    @Override
    public void onUpButtonClicked() {
        onBackPressed();
    }
}
