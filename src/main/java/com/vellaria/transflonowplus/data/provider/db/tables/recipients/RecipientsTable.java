package com.vellaria.transflonowplus.data.provider.db.tables.recipients;

public class RecipientsTable {
}
