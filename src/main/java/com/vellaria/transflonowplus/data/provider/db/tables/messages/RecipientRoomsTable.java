package com.vellaria.transflonowplus.data.provider.db.tables.messages;

public class RecipientRoomsTable {
}
