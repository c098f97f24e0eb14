package com.vellaria.transflonowplus.data.provider.db.tables.notifications;

public class NotificationsTable {
}
