package com.elrorio.cpik.ui;

import com.elrorio.cpik.CopilotException;
import com.elrorio.cpik.CopilotMgr;
import com.evlero.cpik.CPIKGlobals;
import com.evlero.cpik.ui.SwigCallbackMgrUI;
import com.evlero.cpik.ui.SwigDialog;

/**
 * UIMgr is provided so native developers have access to
 * manipulate the default CoPilot UI.  This allows applications to set navigation
 * dialogs which send UI OK commands
 * This allows the application to send the user to the the default out of the
 * box UI when there is not a UI specific command available. 
 * In Order to send UI commands to the UI the application must initialize the Copilot core before you can use the UIMgr.
 * Do not send UI commands to CoPilot and embedded view therefore the application should consider the embedded view to not be an active view in that case.
 *
 */
public class UIMgr
{

	/**
	 * A static strong reference to the current callback sender. A later initializeCB replaces it
	 * and leaves the previous sender unreachable from here.
	 */
	private static UICBSender uiCBSender = null;
    private static MapDrawer mMapDrawer = null;

    /**
     * These are the section and keys in the core config store. Each setter and getter pair uses
     * the same key, so a value written is read back from the same slot.
     */
    private static final String USER_SETTINGS = "User Settings";
    private static final String INFO_RIGHT_BAR = "InfobarRightSideIndex"; 
    private static final String INFO_LEFT_BAR = "InfobarLeftSideIndex"; 
    private static final String DISPLAY_POI = "DisplayPOIs";
	
	/**
	 * Creates a new sender on every call and returns its native pointer from
	 * SwigCallbackMgrUI.getCPtr.
	 */
	private static long initializeCB()
	{
		uiCBSender = new UICBSender();
		
		return SwigCallbackMgrUI.getCPtr(uiCBSender);
	}

    /**
     * Allows the application to send a dialog to the UI
     * @param dlg dialog to send
     * @throws CopilotException Copilot has not yet started
     */
	public static void showDialog(Dialog dlg) throws CopilotException
	{
        // Checked before dlg.getValue(), which returns null while Copilot is inactive. A null dlg
        // throws NullPointerException.
        if(!CopilotMgr.isActive())
        {
            throw new CopilotException("Copilot has not yet started");
        }

        CPIKGlobals.GetCPIKGlobals().GetCPIK().GetUiNavMgr().ShowDialog(dlg.getValue());
	}
	
	/**
	 * This is used to set poi display propteries with regard to CoPilot
	 * @param value  The new poi display property
	 * @throws CopilotException Copilot has not yet started
	 */
	public static void setPOIDisplaySetting(POIDisplayType value) throws CopilotException
	{
        if(!CopilotMgr.isActive())
        {
            throw new CopilotException("Copilot has not yet started");
        }

        // Stores the enum's own integer code, not its ordinal. getPOIDisplaySetting maps that code
        // back to a constant.
        CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().
        	ConfigSetIntVal(USER_SETTINGS, DISPLAY_POI, value.getValue());
	}
	
    /**
     * Gets the POI display settings
     * @return POI display enum
     * @throws CopilotException  Copilot has not yet started
     */
    public static POIDisplayType getPOIDisplaySetting() throws CopilotException
    {
        if(!CopilotMgr.isActive())
        {
            throw new CopilotException("Copilot has not yet started");
        }

        int value = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().
        	ConfigGetIntVal(USER_SETTINGS, DISPLAY_POI);
        
        // A stored value outside 0 to 2 is read back as NEVER.
        return POIDisplayType.getPOIDisplayType(value);
    }
    
    /**
     * This is used set display properties in copilot
     * @param value the new display properties for the left bar
     * @throws CopilotException  Copilot has not yet started
     */
    public static void setInfoLeftBarSetting(SideBarDisplayType value) throws CopilotException
    {
        if(!CopilotMgr.isActive())
        {
            throw new CopilotException("Copilot has not yet started");
        }

        // The left and right bars take the same codes, 0 to 12, under separate keys.
        CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().
        	ConfigSetIntVal(USER_SETTINGS, INFO_LEFT_BAR, value.getValue());
    }

    /**
     * This is used set display properties in copilot
     * @param value the new display properties for the right bar
     * @throws CopilotException  Copilot has not yet started
     */
    public static void setInfoRightBarSetting(SideBarDisplayType value) throws CopilotException
    {
        if(!CopilotMgr.isActive())
        {
            throw new CopilotException("Copilot has not yet started");
        }

        CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().
        ConfigSetIntVal(USER_SETTINGS, INFO_RIGHT_BAR, value.getValue());
    }    
    
    /**
     * Gets the left side panel settings
     * @return left side panel settings
     * @throws CopilotException  Copilot has not yet started
     */
    public static SideBarDisplayType getInfoLeftBarSetting() throws CopilotException
    {
        if(!CopilotMgr.isActive())
        {
            throw new CopilotException("Copilot has not yet started");
        }

        int value = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().
        	ConfigGetIntVal(USER_SETTINGS, INFO_LEFT_BAR);
        
        // A stored value outside 0 to 12 is read back as NEXT_STOP. For example, 13 or -1 both
        // give NEXT_STOP.
        return SideBarDisplayType.getDisplayType(value);
    }

    /**
     * Gets the right side panel setting
     * @return right side panel setting
     * @throws CopilotException  Copilot has not yet started
     */
    public static SideBarDisplayType getInfoRightBarSetting() throws CopilotException
    {
        if(!CopilotMgr.isActive())
        {
            throw new CopilotException("Copilot has not yet started");
        }

        int value = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().
        	ConfigGetIntVal(USER_SETTINGS, INFO_RIGHT_BAR);
        
        return SideBarDisplayType.getDisplayType(value);
    }

    /**
     * Gets the mapdrawer object so frameworks/applications can hook into events from the UI
     * Do not send UI commands to CoPilot and embedded view therefore the application should consider the embedded view to not be an active view in that case.
     * @return the map drawer, or null if Copilot is not active
     */
    public static MapDrawer getMapDrawer()
    {
        if(!CopilotMgr.isActive())
        {
            return null;
        }
        
        // Created on the first call made while Copilot is active. Later active calls return that
        // same instance.
        if(mMapDrawer == null)
        {
            mMapDrawer = new MapDrawer();
        }
        
        return mMapDrawer;
    }
    

    /**
     * These integer codes are what the config store holds. Changing one changes how already saved
     * settings are read back.
     */
    public enum SideBarDisplayType
    {    
        NEXT_STOP(0),
        CURRENT_STREET(1),
        CROSS_STREET(2),
        NEXT_ROAD(3),
        CURRENT_CITY(4),
        LAT_LON(5),
        ELEVATION(6),
        CURRENT_TIME(7),
        ESTIMATED_TRAVEL_TIME(8),
        HEADING(9),
        SPEED(10),
        ESTIMATED_TIME_ARRIVAL(11),
        DISTANCE(12);

        private int value = 0;
        private SideBarDisplayType(int intVal)
        {
            value = intVal;
        }
        
       int getValue()
         {
             return this.value;
         }
       
       static SideBarDisplayType getDisplayType(int value)
       {
           for(SideBarDisplayType type : SideBarDisplayType.values())
           {
               if(type.value == value)
               {
                   return type;
               }
           }
           
           // An unknown code falls back to the first entry instead of failing.
           return NEXT_STOP;
       }
    }
    
       /**
        * Codes 0 to 2 are stored under DisplayPOIs. Unknown codes fall back to NEVER.
        */
       public enum POIDisplayType
       {
           NEVER(0),
           WHEN_STOPPED(1),
           ALWAYS(2);

           private int value = 0;
           private POIDisplayType(int intVal)
           {
               value = intVal;
           }
           
          int getValue()
            {
                return this.value;
            }
          
          static POIDisplayType getPOIDisplayType(int value)
          {
              for(POIDisplayType type : POIDisplayType.values())
              {
                  if(type.value == value)
                  {
                      return type;
                  }
              }
              
              return NEVER;
          }
       }
    


    
    public enum Dialog
    {
        MAP_NAVIGATION_VIEW,
        MAIN_MENU,
        DRIVING_MENU,
        FEATURES_AND_UPGRADES,
        ALTERNATE_ROUTE_DIALOG;
       
       /**
        * Returns null while Copilot is inactive, so callers must check activity before using the
        * result.
        */
       SwigDialog  getValue()
        {
        	if(!CopilotMgr.isActive())
        	return null;

            switch(this)
            {
                case MAP_NAVIGATION_VIEW :  return SwigDialog.ENavDialog;
                case MAIN_MENU : return SwigDialog.EMainMenu;
                case DRIVING_MENU :   return SwigDialog.EDrivingMenu;
                case FEATURES_AND_UPGRADES : return SwigDialog.EFeaturesAndUpgrades;
                case ALTERNATE_ROUTE_DIALOG : return SwigDialog.EAlternateRouteDialog;
                default :
                    return SwigDialog.ENavDialog;
           }
        }
               
       /**
        * Returns null, not a default dialog, when no constant matches. While Copilot is inactive
        * every non-null input gives null, and a null input gives MAP_NAVIGATION_VIEW.
        */
       static Dialog getDialog(SwigDialog value)
       {
    	   for(Dialog dialog : Dialog.values())
    	   {
    		   if(dialog.getValue() == value)
    		   {
    			   return dialog;
    		   }
    	   }
    	   
    	   return null;
       }
    }    
}
