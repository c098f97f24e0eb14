package com.vellaria.transflonowplus.util.image.exceptions;

public class RemoteStorageNotSupportedException {
}
