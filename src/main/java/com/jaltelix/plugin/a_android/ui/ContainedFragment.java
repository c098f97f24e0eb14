package com.jaltelix.plugin.a_android.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for Fragments hosted in a ContainerActivity
 */
public abstract class ContainedFragment extends BaseFragment {
    /**
     * Holds each callback at most once, because addAnimatorEndCallback skips duplicates.
     */
    private List<ShowAnimatorEndCallback> showAnimatorEndCallbacks = new ArrayList<>();
    private Animator animator;

    /**
     * Override if your view will need to handle any requests for startActivityForResult
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Override if your view will need to handle any requests for Permissions
     *
     * @param requestCode  The request code passed in
     *                     {@link Activity#requestPermissions(android.support.annotation.NonNull
     *                     String[], int)}
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     */
    public void handleRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * Notifies the container Act that the title should change
     *
     * @param newTitle - String of the new Container Title
     */
    public void setContainerTitle(String newTitle) {
        ((ContainerActivity) getActivity()).setContentTitle(newTitle);
    }

    /**
     * Notifies the Activity that the user has pressed the back button. Allows the View to handle it
     * before passing it onto the container. Default behavior does nothing.
     *
     * @return True if behavior should be intercepted, false otherwise.
     */
    public boolean handleBackPressed() {
        // Returning false by default lets the container perform its normal back handling.
        return false;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // On enter a placeholder animator is used when none can be loaded, so onFragmentShown still fires
        try {
            // An id that names no animator resource throws NotFoundException, which is treated the
            // same as having no animator.
            animator = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
        } catch (Resources.NotFoundException e) {
            animator = null;
        }
        if (enter) {
            if (animator == null) {
                // A placeholder with the default duration. It exists only so the end listener
                // below still fires.
                animator = ValueAnimator.ofInt(0, 1);
            }
            // A new listener is added every time an enter animator is created.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onFragmentShown();
                }
            });
        }
        // On exit this may return null, leaving the framework's default transition.
        return animator;
    }

    /**
     * Lifecycle function called when the animation for this Fragment on the screen completes.
     */
    protected void onFragmentShown() {
        // Iterates over a copy, so a callback may add or remove callbacks while being notified.
        ArrayList<ShowAnimatorEndCallback> toIterateCallbacks = new ArrayList<>(showAnimatorEndCallbacks);
        for (ShowAnimatorEndCallback callback : toIterateCallbacks) {
            callback.onShowAnimatorEnd(ContainedFragment.this);
        }
    }

    /**
     * Adds an object to be notified when the Show Animation completes
     *
     * @param showAnimatorEndCallback the object to notify
     */
    public void addAnimatorEndCallback(ShowAnimatorEndCallback showAnimatorEndCallback) {
        // Adding the same callback again has no effect, so it is notified once per show.
        if (!showAnimatorEndCallbacks.contains(showAnimatorEndCallback)) {
            showAnimatorEndCallbacks.add(showAnimatorEndCallback);
        }
    }

    /**
     * Removes an object from the notification list for the Show Animation completion
     *
     * @param showAnimatorEndCallback the object to remove
     */
    public void removeAnimatorEndCallback(ShowAnimatorEndCallback showAnimatorEndCallback) {
        // Removes every occurrence of the callback. With duplicates blocked on add, there is at
        // most one.
        while (showAnimatorEndCallbacks.contains(showAnimatorEndCallback)) {
            showAnimatorEndCallbacks.remove(showAnimatorEndCallback);
        }
    }

    /**
     * Interface for callback when Show Animator for a particular Fragment is complete.
     */
    public interface ShowAnimatorEndCallback {
        /**
         * Called when the show Animator for a particular Fragment completes
         *
         * @param containedFragment The Fragment that is being shown
         */
        void onShowAnimatorEnd(ContainedFragment containedFragment);
    }
}
