package com.vellaria.transflonowplus.ui.widgets.actionbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.data.model.notifications.NotificationsCountModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.messages.GetMessageReportOperation;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.GetNotificationReportOperation;
import com.vellaria.transflonowplus.ui.activities.home.ChooseDivisionActivity;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import java.util.Hashtable;

import javax.inject.Inject;

/**
 * Action bar view with a left area (logo, up button, title, recipient chooser) and a container of
 * action buttons. The container holds one view per type key in mButtonsHashMap. Counters arrive
 * through broadcasts once initAndRefreshCounters has run.
 */
public class CustomActionBar extends RelativeLayout {
	
	private static final String TAG = Log.getNormalizedTag(CustomActionBar.class);
	
	public static final int REFRESH_BUTTON = 4;
	
	private static final int TEXT_BUTTON = 0;
	private static final int HOME_BUTTON = 1;
	private static final int NOTIFICATIONS_BUTTON = 2;
	private static final int MESSAGES_BUTTON = 3;
	private static final int HELP_BUTTON = 4;
	private static final int DW_PROFILE_BUTTON = 5;
	private static final int DW_HISTORY_BUTTON = 6;
	private static final int SUPPORT_CHAT = 7;
	private static final int DRIVER_PROFILE = 8;

	private LayoutInflater mInflater;
	private LocalBroadcastManager mBroadcaster;
	private ImageView mLogoView;
	private ImageView downArrowView;
	private View mUpButton;
	private View mChooseRecipientBtn;
	private TextView mTitle;
	private TextView mCenterTitle;
	private LinearLayout mButtonsContainer;
	/**
	 * One view per type key. createIconButton and setLabeledButton reuse an existing entry instead
	 * of inflating again.
	 */
	private Hashtable<Integer, View> mButtonsHashMap = new Hashtable<>();
	private ImageButton instructionalBtn;
	private String instructionalHtmlText;

	private static final IntentFilter sIntentFilter;
	/**
	 * Static so the counts outlive a single bar: a bar created later shows the last known value as
	 * soon as its button is added.
	 */
	private static int sMessagesCount;
	private static int sNotificationsCount;
	
	static {
		sIntentFilter = new IntentFilter();
		sIntentFilter.addAction("com.vellaria.transflonowplus.services.messaging.action.MESSAGING_AVAILABLE_UPDATE_ACTION");
		sIntentFilter.addAction("com.vellaria.transflonowplus.services.messaging.action.UPDATED_MESSAGES_REPORT_UPDATE_ACTION");
		sIntentFilter.addAction("com.vellaria.transflonowplus.services.notification.action.UPDATED_NOTIFICATIONS_REPORT");
		
		sMessagesCount = 0;
		sNotificationsCount = 0;
	}

	@Inject
	MessageDispatcher messageDispatcher;

	public CustomActionBar(Context context) {
		super(context);
		// Fills messageDispatcher before init. The counter queries skip dispatching while it is
		// null.
		AppComponentProvider.getAppComponent().inject(this);
		init(context);
	}

	protected void init(final Context context) {
		mInflater = LayoutInflater.from(context);
		// attachToRoot is true, so the layout's children become children of this view and the
		// findViewById calls below resolve them.
		mInflater.inflate(R.layout.widget_action_bar, this, true);
		
		downArrowView = findViewById(R.id.logo_down_arrow);
		
		mLogoView = findViewById(R.id.ab_logo);
		
		mTitle = findViewById(R.id.ab_title);
		FontUtil.setMediumTypeface(mTitle);
		
		mCenterTitle = findViewById(R.id.ab_center_title);
		FontUtil.setMediumTypeface(mCenterTitle);

		mUpButton = findViewById(R.id.ab_btn_up);
		mChooseRecipientBtn = findViewById(R.id.iv_change_recipient);
		instructionalBtn = findViewById(R.id.ib_instructional_page);
		
		mButtonsContainer = findViewById(R.id.ab_action_buttons_container);
		
		// Starts the chooser from the context this view was built with.
		mChooseRecipientBtn.setOnClickListener(v->{
			Intent intent = new Intent(context, ChooseDivisionActivity.class);
			context.startActivity(intent);
		});
		
		mUpButton.setOnClickListener(v->{
			if (mActionsListener != null) {
				mActionsListener.onUpButtonClicked();
			}
		});
	}
	
	/**
	 * Gets the manager once, then registers the receiver for sIntentFilter. dispose unregisters
	 * it.
	 */
	private void initBroadcaster() {
		if (mBroadcaster == null) {
			mBroadcaster = LocalBroadcastManager.getInstance(getContext());
		}
		mBroadcaster.registerReceiver(mReceiver, sIntentFilter);
		Log.i(TAG, "Broadcaster initialized!");
	}
	
	private OnActionsCallbacks mActionsListener;
	public void setOnActionsCallbacks(OnActionsCallbacks listener) { mActionsListener = listener; }
	
	private OnIconsCallbacks mIconsListener;
	public void setOnIconsCallbacks(OnIconsCallbacks listener) { mIconsListener = listener; }
	
	public void showLogo() {
		mLogoView.setVisibility(View.VISIBLE);
		mUpButton.setVisibility(View.GONE);
		mTitle.setVisibility(View.GONE);
		mChooseRecipientBtn.setVisibility(View.GONE);
	}

	/**
	 * Reuses the title as a close label. A tap on it goes to onUpButtonClicked, the same as the up
	 * button.
	 */
	public void showCloseButton() {
		mLogoView.setVisibility(View.GONE);
		mUpButton.setVisibility(View.GONE);
		mChooseRecipientBtn.setVisibility(View.GONE);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(R.string.action_close);
		mTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mActionsListener != null) {
					mActionsListener.onUpButtonClicked();
				}
			}
		});
	}
	
	public void showCustomLogoWithBach(int resource) {
		mLogoView.setImageResource(resource);
		mLogoView.setVisibility(View.VISIBLE);
		mUpButton.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.GONE);
		mChooseRecipientBtn.setVisibility(View.GONE);
		mCenterTitle.setVisibility(View.GONE);
	}
	
	/**
	 * Same as setTitleOnly except that the up button stays visible.
	 */
	public void setTitle(CharSequence title) {
		mLogoView.setVisibility(View.GONE);
		mUpButton.setVisibility(View.VISIBLE);
		mChooseRecipientBtn.setVisibility(View.GONE);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(title);
		mCenterTitle.setVisibility(View.GONE);
	}
	
	public void setTitleOnly(CharSequence title) {
		mLogoView.setVisibility(View.GONE);
		mUpButton.setVisibility(View.GONE);
		mChooseRecipientBtn.setVisibility(View.GONE);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(title);
		mCenterTitle.setVisibility(View.GONE);
	}
	
	public void showRecipientChooser() {
		mLogoView.setVisibility(View.GONE);
		mUpButton.setVisibility(View.GONE);
		mChooseRecipientBtn.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.GONE);
		mCenterTitle.setVisibility(View.GONE);
	}
	
	public void showMultiFleetIndicator(boolean visible) {
	}

	public interface OnActionsCallbacks {
		void onLabeledButtonClicked();
		void onUpButtonClicked();
		void onLogoClicked();
	}
	
	/**
	 * There is only one TEXT_BUTTON view. Removing and re-adding it moves it to the end of the
	 * container and replaces its text and listener.
	 */
	public void setLabeledButton(String title) {
		Button button = (Button)mButtonsHashMap.get(TEXT_BUTTON); 
		if (button == null) {
			button = (Button)mInflater.inflate(R.layout.widget_action_bar_button_text, mButtonsContainer, false);
		} else {
			mButtonsContainer.removeView(button);
		}

		assert button != null;
		button.setText(title);
		FontUtil.setRegularTypeface(button);
		button.setOnClickListener(v->{
			if (mActionsListener != null) {
				mActionsListener.onLabeledButtonClicked();
			}
		});

		mButtonsHashMap.put(TEXT_BUTTON, button);
		mButtonsContainer.addView(button);
	}
	
	public void removeLabeledButton(){
		Button button = (Button) mButtonsHashMap.get(TEXT_BUTTON);
		if (null != button) {
			mButtonsContainer.removeView(button);
		}
	}

	public void showSupportIcon(){
		View supportIcon = createIconButton(SUPPORT_CHAT, R.drawable.ic_live_help, R.drawable.ic_live_help);
		supportIcon.setOnClickListener(v->{
			if (mIconsListener != null){
				mIconsListener.onSupportChatClicked();
			}
		});
		supportIcon.setVisibility(VISIBLE);
	}

	public void hideSupportIcon(){
		View supportIcon = mButtonsHashMap.get(SUPPORT_CHAT);
		if (supportIcon != null){
			supportIcon.setVisibility(GONE);
		}
	}
	
	public void addNotificationsButton() {
		View notificationsButton = createIconButton(NOTIFICATIONS_BUTTON, R.drawable.ic_action_alerts_normal, R.drawable.ic_action_alerts_activated);
		notificationsButton.setOnClickListener(v->{
			if (mIconsListener != null) {
				mIconsListener.onAlertsButtonClicked();
			}
		});
		
		// Must come after createIconButton, because updateCounter only reaches buttons already in
		// the map. This shows the last known static count.
		setNotificationsCounter(sNotificationsCount);
		notificationsButton.setVisibility(View.VISIBLE);
	}

	public void showCompanyLogo(String companyLogo) {
	}
	
	public void setNotificationsCounter(int count) {
		Log.d(TAG, "Notification count update: "+count);
		sNotificationsCount = count;
		updateCounter(NOTIFICATIONS_BUTTON, count);
	}
	
	public void addMessagesButton(int inactiveIconRes, int activeIconRes) {
		int normalIcon = inactiveIconRes;
		int activatedIcon = activeIconRes;
		
		// -1 selects the default message icons
		if (inactiveIconRes == -1) {
			activatedIcon = R.drawable.ic_action_messages_activated;
			normalIcon = R.drawable.ic_action_messages_normal;
		}
		
		View messagesButton = createIconButton(MESSAGES_BUTTON, normalIcon, activatedIcon);
		messagesButton.setOnClickListener(v->{
			if (mIconsListener != null) {
				mIconsListener.onMessagesButtonClicked();
			}
		});
		
		// The counter is set after the button exists. The button stays GONE, as createIconButton
		// leaves it, unless some recipient has messaging enabled.
		setMessagesCounter(sMessagesCount);
		
		if (Chest.getUserHelper(getContext()).isThereAnyRecipientsWithMessagingEnabled()) {
			messagesButton.setVisibility(View.VISIBLE);
		}
	}
	
	public void addDwProfileButton() {
		int icon = R.drawable.ic_profile_white;
		
		View profileButton = createIconButton(DW_PROFILE_BUTTON, icon, icon);
		profileButton.setVisibility(View.VISIBLE);
		profileButton.setOnClickListener(v->{
			if (mIconsListener != null){
				mIconsListener.onDwProfileButtonClicked();
			}
		});
	}
	
	public void addDwHistoryButton() {
		int icon = R.drawable.ic_history_white;
		
		View profileButton = createIconButton(DW_HISTORY_BUTTON, icon, icon);
		profileButton.setVisibility(View.VISIBLE);
		profileButton.setOnClickListener(v->{
			if (mIconsListener != null) {
				mIconsListener.onDwHistoryButtonClicked();
			}
		});
	}
	
	public void setMessagesCounter(int count) {
		Log.d(TAG, "Messages count update: "+count);
		sMessagesCount = count;
		updateCounter(MESSAGES_BUTTON, count);
	}
	
	public void addHomeButton() {
		View homeButton = createIconButton(HOME_BUTTON, R.drawable.ic_action_home_normal, R.drawable.ic_action_home_activated);
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(v->{
			if (mIconsListener != null) {
				mIconsListener.onHomeButtonClicked();
			}
		});
	}
	
	public void addHelpButton() {
		View helpButton = createIconButton(HELP_BUTTON, R.drawable.ic_action_help_normal, R.drawable.ic_action_help_activated);
		helpButton.setVisibility(View.VISIBLE);
		helpButton.setOnClickListener(v->{
			if (mIconsListener != null) {
				mIconsListener.onHelpButtonClicked();
			}
		});
	}

	public void addInstructionalButton(String html_text) {
		instructionalBtn.setVisibility(View.VISIBLE);
		instructionalHtmlText = html_text;

		instructionalBtn.setOnClickListener(v->{
			if (mIconsListener != null) {
				mIconsListener.onInstructionsButtonClicked(instructionalHtmlText);
			}
		});
	}

	public void addDriverScoreButton(){
		View driverScoreButton = createIconButton(HELP_BUTTON, R.drawable.ic_driver_score_card, R.drawable.ic_driver_score_card);
		driverScoreButton.setVisibility(View.VISIBLE);
		driverScoreButton.setOnClickListener(v->{
			if (mIconsListener != null){
				mIconsListener.onDriverScoreButtonClicked();
			}
		});
	}

	public void addRefreshWebViewButton(){
    	View refreshButton = createIconButton(REFRESH_BUTTON, R.drawable.ic_action_refresh_normal, R.drawable.ic_action_refresh_activated);
		refreshButton.setVisibility(View.VISIBLE);
    	refreshButton.setOnClickListener(v->{
    		if (null != mIconsListener) {
				mIconsListener.onRefreshButtonClicked();
			}
		});
	}

	public View getIconButton(int iconButtonType) {
		return mButtonsHashMap.get(iconButtonType);
	}
	
	/**
	 * Registers for counter broadcasts and asks for fresh counts; pair with dispose. Nothing is
	 * asked when there is no user helper. Messages are asked for only when a recipient has
	 * messaging enabled.
	 */
	public void initAndRefreshCounters() {
		initBroadcaster();
		if (Chest.getUserHelper(getContext()) != null) {
			askIfAnyNewNotificationsAvailable();
			if (Chest.getUserHelper(getContext()).isThereAnyRecipientsWithMessagingEnabled()) {
				askIfAnyNewMessagesAvailable();
			}
		}
	}

	/**
	 * Only the two report actions change a counter; every other action falls to default. A missing
	 * extra reads as 0, which hides the badge.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				switch (action) {
					case "com.vellaria.transflonowplus.services.messaging.action.UPDATED_MESSAGES_REPORT_UPDATE_ACTION":
						setMessagesCounter(intent.getIntExtra("com.vellaria.transflonowplus.services.messaging.extra.new_messages_count", 0));
						break;

					case "com.vellaria.transflonowplus.services.notification.action.UPDATED_NOTIFICATIONS_REPORT":
						setNotificationsCounter(intent.getIntExtra("com.vellaria.transflonowplus.services.notification.extra.new_notifications_count", 0));
						break;

					default:
						// Do nothing
						break;
				}
			}
		}
	};
	
	public void dispose() {
		mBroadcaster.unregisterReceiver(mReceiver);
	}

	/**
	 * The count is not applied here. It is dispatched with the action and extra name that
	 * onReceive reads.
	 */
	private void askIfAnyNewNotificationsAvailable() {
		Context context = getContext();

		if (context != null) {
			Processor<NotificationsCountModel> processor = new Processor<>();
			processor.performOperation(Processor.getId(), new GetNotificationReportOperation(context.getApplicationContext(), "cloud_only"), new SimpleObserver<NotificationsCountModel>() {
				@Override
				public void onNext(NotificationsCountModel notificationsCountModel) {
					if (messageDispatcher != null) {
						messageDispatcher.dispatchMessage(
								"com.vellaria.transflonowplus.services.notification.action.UPDATED_NOTIFICATIONS_REPORT",
								"com.vellaria.transflonowplus.services.notification.extra.new_notifications_count",
								notificationsCountModel.getNewNotifications());
					}
				}
			});
		}
	}

	private void askIfAnyNewMessagesAvailable() {
		Context context = getContext();

		if (context != null) {
			Processor<ChatRoomsHelper> processor = new Processor<>();
			processor.performOperation(Processor.getId(), new GetMessageReportOperation(context.getApplicationContext(), "cloud_only"), new SimpleObserver<ChatRoomsHelper>() {
				@Override
				public void onNext(ChatRoomsHelper chatRoomsHelper) {
					if (messageDispatcher != null) {
						int newMessagesCount = 0;
						if (chatRoomsHelper != null) {
							for (ChatRoomsHelper.ChatRoomHelper roomHelper : chatRoomsHelper) {
								// Sums new messages over all rooms, e.g. rooms with 2, 0 and 5
								// give 7. A null helper dispatches 0.
								newMessagesCount += roomHelper.getNumberOfNewMessages();
							}
						}
						messageDispatcher.dispatchMessage(
								"com.vellaria.transflonowplus.services.messaging.action.UPDATED_MESSAGES_REPORT_UPDATE_ACTION",
								"com.vellaria.transflonowplus.services.messaging.extra.new_messages_count",
								newMessagesCount);
					}
				}
			});
		}
	}

	/**
	 * Returns the view for type_id. It is inflated and appended to the container only the first
	 * time that key is used. The view is always left GONE with the normal icon, so each caller
	 * must make it visible.
	 */
	private View createIconButton(int type_id, int resIcon, int activeResIcon) {
		View button = mButtonsHashMap.get(type_id);

		if (button == null) {
			button = mInflater.inflate(R.layout.widget_action_bar_button_icon, mButtonsContainer, false);
			assert button != null;
			mButtonsHashMap.put(type_id, button);
			mButtonsContainer.addView(button);
		}

		button.setVisibility(View.GONE);
		ImageActionButtonViewHolder vh;

		// The holder is created once per view and kept as its tag. updateCounter casts the tag
		// back to it.
		if (button.getTag() == null) {
			vh = new ImageActionButtonViewHolder(button);
			button.setTag(vh);
		}

		vh = (ImageActionButtonViewHolder) button.getTag();
		vh.setIcon(resIcon, activeResIcon);
		return button;
	}
	
	/**
	 * Does nothing when no button of this type exists yet. The public setters still store the
	 * count in the static fields.
	 */
	private void updateCounter(int type, int count) {
		View target_button = mButtonsHashMap.get(type);
		if (target_button != null) {
			ImageActionButtonViewHolder vh = (ImageActionButtonViewHolder) target_button.getTag();
			vh.setCounter(count);
		}
	}
	
	private class ImageActionButtonViewHolder {
		private ImageView mIcon;
		private TextView mCounter;
		
		private int mIconResNormal;
		private int mIconResActivated;
		
		ImageActionButtonViewHolder(View root) {
			mIcon = root.findViewById(R.id.ab_btn_icon);
			mCounter = root.findViewById(R.id.ab_btn_counter);
			FontUtil.setCondensedTypeface(mCounter);
		}
		
		/**
		 * Shows the normal icon. The activated icon appears only when setCounter gets a positive
		 * count.
		 */
		public void setIcon(int iconResNormal, int iconResActivated) {
			mIconResNormal = iconResNormal;
			mIconResActivated = iconResActivated;
			mIcon.setImageResource(mIconResNormal);
		}
		
		/**
		 * A count of 0 or below hides the badge and shows the normal icon. Counts 1 to 99 show the
		 * number with the activated icon. 100 or more shows "99+", e.g. 150 shows "99+".
		 */
		public void setCounter(int count) {
			if (count <= 0) {
				mCounter.setText("0");
				mCounter.setVisibility(View.INVISIBLE);
				mIcon.setImageResource(mIconResNormal);
			} else {
				String text;
				if (count >= 100) {
					text = "99+";
				} else {
					text = String.valueOf(count);
				}
				mCounter.setVisibility(View.VISIBLE);
				mCounter.setText(text);
				mIcon.setImageResource(mIconResActivated);
			}
		}
	}
	
	public interface OnIconsCallbacks {
		void onHomeButtonClicked();
		void onAlertsButtonClicked();
		void onMessagesButtonClicked();
		void onHelpButtonClicked();
		void onDwProfileButtonClicked();
		void onOverflowMenuClicked();
		void onDwHistoryButtonClicked();
		void onSupportChatClicked();
		void onDriverProfileClicked();
		void onInstructionsButtonClicked(String htmlText);
		void onDriverScoreButtonClicked();
		void onRefreshButtonClicked();
	}
}
