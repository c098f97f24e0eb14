package com.vellaria.transflonowplus.util.image.path;

public class ImagePathHelper {
}
