package com.elrorio.cpik.licensing;

public class License {
	private String m_LicenseKey = null;
	
	/**
	 * Ctor for creating a License object. 
	 * @param licenseKey  string to be copied into a license object for later usage.<br>
	 * Valid format is: "XXXXX-XXXXX-XXXXX-XXXXX-XXXXX" 
	 * where each X is either a digit or a capital letter.
	 * @throws LicenseException general purpose exception thrown for incorrect syntax. 
	 */
	public License( String licenseKey ) throws LicenseException
	{
	    // Validation happens before the field is set, so a constructed License always holds a
	    // non-null 29 character key.
	    if ( isValid( licenseKey ) == false ) {
	        throw new LicenseException( "License key is invalid" );
	    }            
	    
	    m_LicenseKey = licenseKey;
	}
	
	/**
	 * Getter for license key.
	 * Caller is responsible for maintaining correct license string syntax.<br>
	 * "XXXXX-XXXXX-XXXXX-XXXXX-XXXXX" where each X is either a digit or a capital letter. 
	 * @return private stored licensing key string.
	 */
	public String getLicenseKey()
	{
	    return m_LicenseKey;
	}
	
	/**
	 * Sanity check on license key for a correctly formatted value.
	 * @param keyToValidate the license string to be tested for correct syntax.<br>
	 * Failed syntax checks are: length of string, char at 6th position is not a dash.
	 * char at 12th position is not a dash, char at 18th position is not a dash, char at 24th position is not a dash.
	 * @return false if any fail condition is detected, otherwise true
	 */
	private boolean isValid( String keyToValidate )
	{
	    // Five groups of five characters plus four dashes: 5 * 5 + 4 = 29.
	    final int LICENSE_KEY_LENGTH = 29;
	    // Zero-based indexes: each group of five is followed by a dash, so the dashes fall at 5,
	    // 11, 17 and 23.
	    final int DASH_0 = 5;
	    final int DASH_1 = 11;
	    final int DASH_2 = 17;
	    final int DASH_3 = 23;
	                
	    // bail checks
	    boolean bRet = false;
	    // The null test comes first so length() is never called on null.
	    if ( ( keyToValidate               != null )       && 
	         ( keyToValidate.length()      == LICENSE_KEY_LENGTH ) )
	    {
	        bRet = true;
	        // Only the length and the four dash positions are tested; other characters are not
	        // examined. Once any check fails, bRet stays false.
	        bRet &= (keyToValidate.charAt(DASH_0) == '-' );
	        bRet &= (keyToValidate.charAt(DASH_1) == '-' );
	        bRet &= (keyToValidate.charAt(DASH_2) == '-' );
	        bRet &= (keyToValidate.charAt(DASH_3) == '-' );
	    }
	    return bRet;
	}
}
