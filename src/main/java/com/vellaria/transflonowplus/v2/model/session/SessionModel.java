package com.vellaria.transflonowplus.v2.model.session;

public class SessionModel {
}
