package com.vellaria.transflonowplus.data.model.configs.load;

public class LoadWorkflowConfigModel {
}
