package com.vellaria.transflonowplus.data.model.indexing;

public class IndexFieldValidationResponseModel {
}
