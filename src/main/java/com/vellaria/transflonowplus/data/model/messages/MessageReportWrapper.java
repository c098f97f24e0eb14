package com.vellaria.transflonowplus.data.model.messages;

import java.util.ArrayList;

/**
 * The message report: one entry per recipient with new messages, as the server lists them.
 */
public class MessageReportWrapper extends ArrayList<MessageReportModel> {
}
