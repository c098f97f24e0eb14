package com.vellaria.transflonowplus.util.messages;

public class MessageIntentBuilder {
}
