package com.vellaria.transflonowplus.util;

public class NetUtil {
}
