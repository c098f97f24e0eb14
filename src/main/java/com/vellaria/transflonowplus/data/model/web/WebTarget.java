package com.vellaria.transflonowplus.data.model.web;

public class WebTarget {
}
