package com.vellaria.transflonowplus.util.dictionary;

public class DictionaryUtils {
}
