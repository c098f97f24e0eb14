package com.vellaria.transflonowplus.data.model.helpers.loads;

public class DeliveryWorkflowHelper {
}
