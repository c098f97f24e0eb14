package com.vellaria.transflonowplus.data.model.helpers.web;

public interface WebAppInterface {
}
