package com.vellaria.transflonowplus.data.model.breadcrumb;

public class BreadcrumbModel {
}
