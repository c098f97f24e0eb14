package com.elrorio.cpik.licensing;

/**
 * General purpose checked exception for licensing class
 */
public class LicenseException extends Exception
{
    /**
     * Exception is Serializable; a fixed value keeps serialized instances compatible when this
     * class changes.
     */
    private static final long serialVersionUID = 2724364477890387980L;
    
    /**
     * Default ctor
     */
    public LicenseException ()
    {
    }
    
    /**
     * Ctor taking message string 
     * 
     * @param detailMessage   String to set super class for message
     */
    public LicenseException(String detailMessage)
    {
    	super( detailMessage );
    }
    
    /**
     * Ctor taking Throwable object to bootstrap exception
     * 
     * @param  throwable cause of exception from runtime
     */
    public LicenseException( Throwable throwable )
    {
    	// With only a cause, the message becomes the cause's toString(), or null when the cause is
    	// null.
    	super( throwable );
    }

    /**
     * Ctor taking Throwable object and new description to bootstrap exception
     * 
     * @param detailMessage   String to set super class for message
     * @param throwable       The initial cause of the exception
     */
    public LicenseException(String detailMessage, Throwable throwable)
    {
    	super( detailMessage, throwable );
    }
}
