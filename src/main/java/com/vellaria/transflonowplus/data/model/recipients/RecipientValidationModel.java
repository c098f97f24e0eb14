package com.vellaria.transflonowplus.data.model.recipients;

public class RecipientValidationModel {
}
