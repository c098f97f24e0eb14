package com.vellaria.transflonowplus.data.model.messages;

public class FormMessageConfigModel {
}
