package com.vellaria.transflonowplus.v2.model.user;

public class User {
}
