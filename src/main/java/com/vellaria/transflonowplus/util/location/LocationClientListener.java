package com.vellaria.transflonowplus.util.location;

public interface LocationClientListener {
}
