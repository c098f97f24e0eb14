package com.vellaria.transflonowplus.ui.adapters.speech;



public class SpeechControlAdapter {
}
