/*
 * Column-name constants for a table of field definitions: id, position, name, default, type,
 * required flag, length limits and usage. SQL must use these exact strings.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.utils;

public interface FieldColumns {
    String COLUMN_FIELD_ID = "field_id";
    String COLUMN_ORDER = "field_order";
    String COLUMN_FIELD_NAME = "field_name";
    String COLUMN_DEFAULT_VALUE = "default_value";
    String COLUMN_DATA_TYPE = "data_type";
    String COLUMN_REQUIRED = "required";
    String COLUMN_MIN_LENGTH = "min_length";
    String COLUMN_MAX_LENGTH = "max_length";
    String COLUMN_REGISTRATION_FIELD = "registration_field";
    String COLUMN_USAGE_TYPE = "usage_type";
    String COLUMN_INTENTION = "intention";
}
