/*
 * Renders a cursor of chat rows in three layouts. A row's direction column picks its kind:
 * outgoing message, incoming message, or anything else as a date row. newView inflates the layout
 * for that kind and bindView fills its text. Three view types are reported, so the list only
 * recycles a view into a row of the same kind. The load id given at construction marks the load
 * whose messages need no label.
 */
package com.vellaria.transflonowplus.ui.adapters.chat.recipient;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.provider.TransFloContract.RecipientMessages;
import com.vellaria.transflonowplus.util.DateFormatter;

/**
 * The conversation with a fleet, from the messages table: date rows, the driver's messages and
 * the fleet's, each in its own layout; a message about another load than the one shown names
 * that load.
 */
public class RecipientMessageDelegatingAdapter extends CursorAdapter {

    private final long mLoadId;

    public RecipientMessageDelegatingAdapter(Context context, Cursor cursor, long loadId) {
        // Flag 0 asks for neither auto-requery nor a content observer, so new messages show only
        // when the caller swaps in a fresh cursor.
        super(context, cursor, 0);
        mLoadId = loadId;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * The kind constants serve as view types directly, so they must fall between 0 and 2.
     */
    @Override
    public int getItemViewType(int position) {
        Cursor cursor = (Cursor) getItem(position);
        return rowType(cursor);
    }

    private static int rowType(Cursor cursor) {
        int type = cursor.getInt(cursor.getColumnIndexOrThrow(RecipientMessages.ROW_DIRECTION));
        return type == RecipientMessages.ROW_TYPE_FROM_USER || type == RecipientMessages.ROW_TYPE_FROM_RECIPIENT
                ? type : RecipientMessages.ROW_TYPE_DATE;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        int layout;
        switch (rowType(cursor)) {
            case RecipientMessages.ROW_TYPE_FROM_USER:
                layout = R.layout.list_item_message_outgoing;
                break;
            case RecipientMessages.ROW_TYPE_FROM_RECIPIENT:
                layout = R.layout.list_item_message_incoming;
                break;
            default:
                layout = R.layout.list_item_message_date;
                break;
        }
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView text = (TextView) view.findViewById(R.id.tv_message_text);
        if (rowType(cursor) == RecipientMessages.ROW_TYPE_DATE) {
            text.setText(DateFormatter.formatMillisToNotificationFullDate(
                    cursor.getLong(cursor.getColumnIndexOrThrow(RecipientMessages.TIMESTAMP))));
            return;
        }
        text.setText(cursor.getString(cursor.getColumnIndexOrThrow(RecipientMessages.MESSAGE)));
        TextView load = (TextView) view.findViewById(R.id.tv_message_load);
        long loadId = cursor.getLong(cursor.getColumnIndexOrThrow(RecipientMessages.LOAD_ID));
        // Example: with load 42 shown, a row for load 57 shows that row's load number, while a row
        // for load 0 or 42 hides it. Both branches set visibility because views are recycled.
        if (loadId != 0 && loadId != mLoadId) {
            load.setVisibility(View.VISIBLE);
            load.setText(cursor.getString(cursor.getColumnIndexOrThrow(RecipientMessages.LOAD_NUMBER)));
        } else {
            load.setVisibility(View.GONE);
        }
    }
}
