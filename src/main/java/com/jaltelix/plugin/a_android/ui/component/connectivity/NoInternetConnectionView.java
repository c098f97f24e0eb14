/*
 * Shows or hides a connection-problem banner when the presenter tells it to. PresentableView
 * inflates the layout, injects noConnectivityPresenter, then calls readView, attachPresenters and
 * configView in that order, so the presenter exists before it is attached and before the close
 * listener uses it. Window focus changes are passed on to the presenter's onResume and onPause,
 * and leaving the window detaches it.
 */
package com.jaltelix.plugin.a_android.ui.component.connectivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.PresentableView;
import com.jaltelix.plugin.b_adapter.presenter.connectivity.NoConnectivityPresenter;
import com.jaltelix.plugin.b_adapter.presenter.connectivity.NoConnectivityView;

import javax.inject.Inject;

public class NoInternetConnectionView extends PresentableView implements NoConnectivityView {
    /**
     * Package-private so that the Toothpick member injector in this package can assign it.
     */
    @Inject
    NoConnectivityPresenter noConnectivityPresenter;
    private View tvClose, container;
    private ObjectAnimator animator;
    private boolean shown;

    public NoInternetConnectionView(Context context) {
        super(context);
    }

    public NoInternetConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pfj_layout_no_internet_notification;
    }

    @Override
    protected void readView() {
        tvClose = findViewById(R.id.tv_close);
        container = findViewById(R.id.container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        noConnectivityPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        noConnectivityPresenter.onPause();
    }

    @Override
    protected void configView() {
        tvClose.setOnClickListener(v -> noConnectivityPresenter.onClose());
    }

    @Override
    protected void attachPresenters() {
        noConnectivityPresenter.attachView(this);
    }

    @Override
    protected void detachPresenters() {
        noConnectivityPresenter.detachView();
    }

    @Override
    public void showError(final boolean show, boolean transition) {
        // Repeated calls with the same value do nothing. Because shown starts false, an early
        // showError(false, …) leaves the layout's initial state as it is.
        if (shown != show) {
            shown = show;
            if (transition) {
                if (animator != null && animator.isRunning()) {
                    // Cancelling fires the old listener's onAnimationEnd, so a hide that is being
                    // replaced sets the container invisible before the new animator's
                    // onAnimationStart makes it visible again.
                    animator.cancel();
                }
                // With a single value, the animator starts from the current translationY, so an
                // interrupted slide carries on from where it stopped. Hiding moves the container
                // down by its own height.
                animator = ObjectAnimator.ofFloat(container, "translationY", show ? 0 : container.getHeight());
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (show) {
                            container.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!show) {
                            container.setVisibility(INVISIBLE);
                        }
                    }
                });
                animator.start();
            } else {
                // Before layout, getHeight() is 0, so hiding without a transition leaves the
                // translation at 0 and relies on INVISIBLE alone.
                container.setTranslationY(show ? 0 : container.getHeight());
                container.setVisibility(show ? VISIBLE : INVISIBLE);
            }
        }
    }
}
