/*
 * Wraps a list of breadcrumbs. The no-arg form starts with an empty list; the other keeps the
 * caller's list reference, so later changes to that list show through.
 */
package com.vellaria.transflonowplus.data.model.breadcrumb;

import java.util.ArrayList;
import java.util.List;

/**
 * The breadcrumbs sent to the server in one request.
 */
public class BreadcrumbWrapperModel {
    private List<BreadcrumbModel> breadcrumbs = new ArrayList<>();

    public BreadcrumbWrapperModel() {
    }

    public BreadcrumbWrapperModel(List<BreadcrumbModel> breadcrumbs) {
        this.breadcrumbs = breadcrumbs;
    }
}
