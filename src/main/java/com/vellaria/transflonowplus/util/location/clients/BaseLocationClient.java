package com.vellaria.transflonowplus.util.location.clients;

public class BaseLocationClient {
}
