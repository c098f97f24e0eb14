package com.elrorio.copilot.tts;

import java.util.Locale;

/**
 * A TTS locale together with the engine that provides it.
 */
public class ALKLocale {
	
	/** The locale. */
	public Locale  mLocale;
	
	/** The engine. */
	public String  mEngine;
	
	/**
	 * Instantiates a new ALKLocale.
	 *
	 * @param locale the locale
	 * @param engine the engine
	 */
	public ALKLocale(Locale locale, String engine) {
		mLocale = locale;
		mEngine = engine;
	}

	/**
	 * Both fields count, with null treated as a value. Equal engine and locale give equal hashes,
	 * as equals requires.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mEngine == null) ? 0 : mEngine.hashCode());
		result = prime * result + ((mLocale == null) ? 0 : mLocale.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact class, so a subclass instance never equals an ALKLocale.
		if (getClass() != obj.getClass())
			return false;
		ALKLocale other = (ALKLocale) obj;
		if (mEngine == null) {
			if (other.mEngine != null)
				return false;
		} else if (!mEngine.equals(other.mEngine))
			return false;
		if (mLocale == null) {
			if (other.mLocale != null)
				return false;
		} else if (!mLocale.equals(other.mLocale))
			return false;
		return true;
	}
	
	
}
