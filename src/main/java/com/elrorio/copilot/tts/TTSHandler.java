package com.elrorio.copilot.tts;

import android.speech.tts.TextToSpeech;

import com.elrorio.copilot.AlkAudioManager;
import com.elrorio.copilot.CopilotApplication;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class handles communication with the TTS engine.
 */
public class TTSHandler implements TextToSpeech.OnUtteranceCompletedListener, TextToSpeech.OnInitListener {

	private TextToSpeech m_tts = null;
	
	private TtsInstalledReceiver m_TTS_InstalledReceiver;
	
	private HashMap<String, String> m_SpeechParams = null;
	
	/** Utterance id used for all speech. */
	protected static final String UTTERANCE_END = "END";
	
	private Timer m_releaseAudioFocusTimer = null;
	
	private boolean m_bIsInitialized = false; 			// can't return the new locales until this is true AND locales have been checked
	
	private boolean m_bAreLocalesChecked = false;  		// can't return the new locales until this is true AND it is initialized
	
	/**
	 * Guards m_bIsInitialized and m_bAreLocalesChecked. getAvailableLocales and onInit may run on
	 * different threads.
	 */
	private ReentrantLock m_InitLock = new ReentrantLock();
	
	private static final String PICO_ENGINE_NAME = "com.svox.pico";
	
	private final int PICO_CHECK_SPEECH_INTERVAL = 1000;		// time in ms between checks for pico
	
	/**
	 * Instantiates a new TTS handler.
	 */
	public TTSHandler() {
		if (CopilotApplication.getContext() != null) {
			// Engine init is asynchronous and onInit reports completion. Without a context m_tts
			// stays null, and most methods here do nothing or return empty or false.
			m_tts = new TextToSpeech(CopilotApplication.getContext(),this);
			m_bIsInitialized = false; 		// let onInit change this
			m_bAreLocalesChecked = false;  	// let the caller set this for us
		}
		if (m_SpeechParams == null) {
			m_SpeechParams = new HashMap<String,String>(3);
			// Every utterance goes to the app's audio stream and carries the same id, so
			// completion handling is the same for each one.
			m_SpeechParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AlkAudioManager.COPILOT_AUDIO_STREAM));
			m_SpeechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,UTTERANCE_END);
		}
	}
	
	/**
	 * Start pico locale check.
	 */
	public void startPicoLocaleCheck() {
	}
	
	/**
	 * Should show pico popup.
	 *
	 * @return always false
	 */
	public boolean shouldShowPicoPopup() {
		return false;
	}
	
	/**
	 * Start pico installation.
	 */
	public void startPicoInstallation() {
	}
	
	/**
 * Shutdown.
 */
public void shutdown() {
		if (m_tts != null) m_tts.shutdown();
	}
	
	/**
	 * Speak.
	 *
	 * @param text the text
	 */
	public void speak(String text) {
		if (m_tts != null) {
			// Other audio is muted before speaking; onUtteranceCompleted unmutes it.
			AlkAudioManager.getSelf().muteAudioForCopilotPlayback();

			// for the Pico engine, poll until speech is done and then release the audio
			int nResult = m_tts.speak(text, TextToSpeech.QUEUE_ADD, m_SpeechParams);
			// For the Pico engine a timer polls isSpeaking every 1000 ms and raises completion
			// itself. While a timer exists, later calls start no second one.
			if (m_tts.getDefaultEngine().equals(PICO_ENGINE_NAME) && nResult == TextToSpeech.SUCCESS) {
				if (m_releaseAudioFocusTimer == null) {
		            m_releaseAudioFocusTimer = new Timer();
		            m_releaseAudioFocusTimer.schedule(new TimerTask() {
		                @Override
		                public void run() {
		                   // Utterances are queued with QUEUE_ADD, so completion fires only once
		                   // nothing is left speaking.
		                   if (!isSpeaking()) {
		                	   onUtteranceCompleted(UTTERANCE_END);
		                	   this.cancel();
		                	   m_releaseAudioFocusTimer.cancel();
		                	   m_releaseAudioFocusTimer.purge();
		                	   m_releaseAudioFocusTimer = null;
		                   }
		                }
		            }, PICO_CHECK_SPEECH_INTERVAL, PICO_CHECK_SPEECH_INTERVAL);
		        }								
			}
		}
	}
	
	/**
	 * Checks if is speaking.
	 *
	 * @return true, if is speaking
	 */
	public boolean isSpeaking() {
		return (m_tts == null)? false: m_tts.isSpeaking();
	}
	
	/**
	 * Stop speech.
	 */
	public void stopSpeech() {
		if (m_tts != null) {
			m_tts.stop();
		}
	}

	/**
	 * Synthesizes the text to a file.
	 *
	 * @param textToSynthesize the text to synthesize
	 * @param filename the filename
	 */
	public void synthesizeToFile(String textToSynthesize, String filename) {
		if (m_tts != null) {
			m_tts.synthesizeToFile(textToSynthesize, null, filename);
		}
	}
	
	
	/**
	 * Checks to see if the engine supports the language and country that are passed
	 * and if so returns an array with the corresponding os values, 
	 * otherwise returns an empty array.
	 *
	 * @param sLanguage the language
	 * @param sCountry the country
	 * @return the available locales
	 */
	public ALKLocale[] getAvailableLocales(String sLanguage, String sCountry) {
		ALKLocale[] alkLocales = null;
		if ((m_tts == null)) { alkLocales = new ALKLocale[0]; }
		else {
			alkLocales = new ALKLocale[0];
			Locale locale = new Locale(sLanguage, sCountry);

			// Marks locales as checked even before init finishes, so a later onInit will call
			// initAndroidTTS.
			m_InitLock.lock();
			boolean bIsInitted = false;
			boolean bWasChecked = true;
			try {
				bIsInitted = m_bIsInitialized;
				bWasChecked = m_bAreLocalesChecked;
				m_bAreLocalesChecked = true;
			}
			finally {
				m_InitLock.unlock();
			}
			if (bIsInitted && !bWasChecked) {
				initAndroidTTS();
			}
			// Before onInit the result is always empty. Only country matches, with or without
			// variant, count; a language-only match gives an empty array.
			if ((locale != null) && (bIsInitted)) {
				int nRet = m_tts.isLanguageAvailable(locale);
				switch (nRet) {
					case TextToSpeech.LANG_COUNTRY_AVAILABLE:
					case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
						alkLocales = new ALKLocale[] { new ALKLocale(locale, m_tts.getDefaultEngine()) };
						break;

					default:
						break;
				}
			}
		}
		return alkLocales;
	}

    /**
     * initAndroidTTS.  This function gets the underlying TTS engine info.  Only needs to be called once,
     * i.e. when the TTS engine is started up.
     *
     */
	private native void initAndroidTTS();

	/**
	 * Sets the language that should be used.
	 *
	 * @param sLang the language
	 * @param sCtry the country
	 * @param sEngine the engine (not used)
	 */
	public void setLanguageAndEngine(String sLang, String sCtry, String sEngine) {
		if (m_tts != null) {
			// When user defaults are enforced the request is ignored. sEngine is never used.
			if (m_tts.areDefaultsEnforced()) {
				// can't change anything we're done
			}
			else {
				// use the stuff that's passed in
				m_tts.setLanguage(new Locale(sLang,sCtry));
			}
		}
	}
	
	/*
	 * Returns the locale that is being used by the tts engine
	 */
	public ALKLocale getLocale() {
		// Null when no engine exists.
		ALKLocale locale = null;
		if (m_tts != null) {
			Locale sLang = m_tts.getLanguage();
			String sEngine = m_tts.getDefaultEngine();
			locale = new ALKLocale(sLang, sEngine);
		}
		return locale;
	}
	
	/*
	 * returns whether the user's default TTS settings override application settings
	 */
	public boolean areDefaultsEnforced() {
		return (m_tts == null)? false: m_tts.areDefaultsEnforced();
	}
	
	
	/*
	 * can engines be queried and possibly be changed after we have one
	 */
	public boolean canChangeEngine() {
		return false;
	}
	
	/**
	 * Unregister tts installed receiver.
	 */
	public void unregisterTtsInstalledReceiver() {
		if (m_TTS_InstalledReceiver != null) {
			CopilotApplication.getContext().unregisterReceiver(m_TTS_InstalledReceiver);
			m_TTS_InstalledReceiver = null;
		}
	}

	/**
	 * On utterance completed.
	 *
	 * @param uttId the utterance id
	 */
	@Override
	public void onUtteranceCompleted(String uttId) {
		if (UTTERANCE_END.equals(uttId)) {
			// Audio is unmuted only once nothing queued is left speaking.
			if (!isSpeaking()) {
				AlkAudioManager.getSelf().unMuteAudioForCopilotPlayback();
			}
		}
	}

	/**
	 * On init.
	 *
	 * @param status the status
	 */
	@Override
	public void onInit(int status) {
		if (m_tts != null) m_tts.setOnUtteranceCompletedListener(this);
		
		// The flag is read under the lock, but native code is called after the lock is released,
		// so initAndroidTTS never runs while m_InitLock is held.
		boolean bAreLocalesChecked = false;
		m_InitLock.lock();
		try {
			bAreLocalesChecked = m_bAreLocalesChecked;
			m_bIsInitialized = true;
		}
		finally {
			m_InitLock.unlock();
		}
		if (bAreLocalesChecked) {
			initAndroidTTS();
		}
	}
	
	
}
