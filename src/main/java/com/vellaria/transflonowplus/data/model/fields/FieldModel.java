package com.vellaria.transflonowplus.data.model.fields;

public class FieldModel {
}
