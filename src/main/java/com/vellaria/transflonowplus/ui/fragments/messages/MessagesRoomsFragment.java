package com.vellaria.transflonowplus.ui.fragments.messages;

import com.vellaria.transflonowplus.ui.fragments.BaseFragment;

public class MessagesRoomsFragment extends BaseFragment {
}
