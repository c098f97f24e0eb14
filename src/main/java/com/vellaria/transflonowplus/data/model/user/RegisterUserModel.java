package com.vellaria.transflonowplus.data.model.user;

public class RegisterUserModel {
}
