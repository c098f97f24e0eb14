/*
 * Hosts one ContainedFragment at a time in a container view and swaps it through fragment
 * transactions. setFragment chooses add, replace or remove according to whether the container is
 * empty and whether a new fragment was given, and a bit-flag argument can turn off animation for
 * each of those cases. Activity results, permission results and back presses are forwarded to
 * whichever fragment sits in the container. After the base class reads the launch Intent,
 * subclasses are told of new view input, both on create and on every new Intent.
 */
package com.jaltelix.plugin.a_android.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.jaltelix.plugin.R;
import com.jaltelix.util.type.BundleSerializable;

public abstract class ContainerActivity extends BaseActivity {
    // DontAnimate flags to pass into setFragment
    public static final int DONT_ANIMATE_REFRESH = 0x02;
    /**
     * The flags are separate bits and may be OR-ed. DONT_ANIMATE_ADD | DONT_ANIMATE_REMOVE is 5,
     * which silences adding and removing but still animates a refresh.
     */
    public static final int DONT_ANIMATE_ADD = 0x01;
    public static final int DONT_ANIMATE_REMOVE = 0x04;
    public static final int ANIMATE_ALL = 0x00;

    @Override
    protected int getContentLayoutId() {
        return R.layout.pfj_empty_container_view;
    }

    @Override
    protected void handleIntent() {
        super.handleIntent();
        // Called after super, so the next-activity Intent is already captured. This fires from
        // onPostCreate and again on each onNewIntent.
        onNewViewInput();
    }

    abstract protected void onNewViewInput();

    public void addFragmentViewInput(BundleSerializable fragmentViewInput) {
        // Null input is ignored. Otherwise its bundle form is merged into the current Intent's
        // extras, overwriting keys that have the same name.
        if (fragmentViewInput != null) {
            getIntent().putExtras(fragmentViewInput.writeToBundle(getIntent().getExtras()));
        }
    }

    /**
     * Does nothing by default. ContainedFragment.setContainerTitle calls it, so subclasses
     * override it to show a title.
     */
    public void setContentTitle(String newTitle) {

    }

    protected void setMainFragment(ContainedFragment fragment, boolean attachToBackStack, boolean clearBackStack) {
        // Passes NO_ANIM_ID for both animations, so setCustomAnimations gets 0 and nothing
        // animates, whatever the flag.
        setMainFragment(fragment, attachToBackStack, clearBackStack, NO_ANIM_ID, NO_ANIM_ID, ANIMATE_ALL);
    }

    protected void setMainFragment(ContainedFragment fragment, boolean attachToBackStack, boolean clearBackStack, Integer enterId, Integer exitId, int animFlag) {
        FragmentManager fragmentManager = getFragmentManager();

        if (clearBackStack) {
            // popBackStackImmediate pops synchronously, so the count drops on each pass. The loop
            // ends with an empty back stack before the new transaction is built.
            while (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
            }
        }
        setFragment(R.id.container_view_id, fragment, attachToBackStack, enterId, exitId, animFlag);
    }

    protected void setFragment(int componentId, ContainedFragment fragment, boolean attachToBackStack, Integer enterId, Integer exitId, int animFlag) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Custom animations apply only when both ids are given. A later setCustomAnimations call
        // below replaces them with none.
        if (enterId != null && exitId != null) {
            fragmentTransaction.setCustomAnimations(enterId, exitId);
        }

        // The cast assumes the container holds only ContainedFragments.
        ContainedFragment oldFragment = (ContainedFragment) fragmentManager.findFragmentById(componentId);
        if (oldFragment == null) {
            if (fragment == null) {
                // Nothing to add or remove
                return;
            }
            if ((animFlag & DONT_ANIMATE_ADD) > 0) {
                fragmentTransaction.setCustomAnimations(NO_ANIM_ID, NO_ANIM_ID);
            }
            // No fragment in the container yet, so add the new one
            fragmentTransaction.add(componentId, fragment);
        } else if (fragment != null) {
            // This is the refresh case: the old fragment is an instance of the new fragment's
            // class and DONT_ANIMATE_REFRESH is set. Replacing one fragment with another of the
            // same class therefore skips the animation.
            if (fragment.getClass().isInstance(oldFragment) && (animFlag & DONT_ANIMATE_REFRESH) > 0) {
                fragmentTransaction.setCustomAnimations(NO_ANIM_ID, NO_ANIM_ID);
            }
            fragmentTransaction.replace(componentId, fragment);
        } else {
            // Here fragment is null and the container is occupied, so the existing fragment is
            // removed.
            if ((animFlag & DONT_ANIMATE_REMOVE) > 0) {
                fragmentTransaction.setCustomAnimations(NO_ANIM_ID, NO_ANIM_ID);
            }
            fragmentTransaction.remove(oldFragment);
        }

        if (attachToBackStack) {
            // The entry is named after the new fragment's class, or the removed fragment's class when removing.
            fragmentTransaction.addToBackStack((fragment != null ? fragment : oldFragment).getClass().getName());
        }
        // commit schedules the transaction; the container's contents change only when the
        // FragmentManager runs it.
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to whatever fragment is currently in the container, and does nothing
        // if the container is empty.
        ContainedFragment containedFragment = (ContainedFragment) this.getFragmentManager().findFragmentById(R.id.container_view_id);
        if (containedFragment != null) {
            containedFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ContainedFragment containedFragment = (ContainedFragment) this.getFragmentManager().findFragmentById(R.id.container_view_id);
        if (containedFragment != null) {
            containedFragment.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // The contained fragment gets the first chance. The activity's default back handling runs
        // only if the fragment returns false.
        if (!contentOnBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Gets the Fragment that may be on display and offers it the ability to do something with the
     * Event. Fragment does nothing by default.
     *
     * @return True if the Fragment handled the event, causing it to be suppressed, false otherwise
     */
    protected boolean contentOnBackPressed() {
        // An empty container counts as not handled.
        ContainedFragment containedFragment = (ContainedFragment) this.getFragmentManager().findFragmentById(R.id.container_view_id);
        return (containedFragment != null) && containedFragment.handleBackPressed();
    }
}
