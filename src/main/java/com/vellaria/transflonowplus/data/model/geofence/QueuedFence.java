package com.vellaria.transflonowplus.data.model.geofence;

public class QueuedFence {
}
