package com.vellaria.transflonowplus.data.model.notifications;

public class NotificationListWrapperObject {
}
