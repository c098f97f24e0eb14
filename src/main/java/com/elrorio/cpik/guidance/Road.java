/*
 * Holds the attributes of one road, which are copied field by field out of a native SwigRoad by
 * the package-private constructor or left at empty defaults by the no-arg one. Native codes for
 * hazmat types, vehicle types, road class and subclass are turned into the nested Java enums by
 * their fromSwigType methods, and each of those methods falls back to a default constant when no
 * code matches. Route numbers, vehicle types and hazmat entries are read by index out of native
 * lists, and each native list is released with delete() once it has been copied. The getters hand
 * out the internal lists and the dimensions object as they are. toString renders the fields as
 * label-tab-value lines.
 */
package com.elrorio.cpik.guidance;

import com.evlero.cpik.guidance.SwigRoad;
import com.evlero.cpik.guidance.SwigRouteNumberList;
import com.evlero.cpik.trip.ESwigRoadClass;
import com.evlero.cpik.trip.ESwigRoadSubClass;
import com.evlero.cpik.trip.ESwigVehicleType;
import com.evlero.cpik.trip.SwigHazmatList;
import com.evlero.cpik.trip.SwigHazmatType;
import com.evlero.cpik.trip.SwigVehicleList;

import java.util.ArrayList;
import java.util.List;

/*
   Class:  Road
 
   Description
   -------------
      Provides information on a road.
*/

public class Road {

  /* Internal data */
  private int m_roadClass;
  private int m_subClass;
  private int[] hazRestrictions;
  private int[] m_vehicleList;


  /**
   * Java-side hazmat categories, filled only through fromSwigType. GENERAL is the catch-all for
   * any native type the method does not match.
   */
  public enum HazmatRestrictions {
    GENERAL,  // a restriction that is not broken out in CoPilot
    EXPLOSIVE,
    INHALANT,
    RADIOACTIVE,
    CAUSTIC,
    FLAMMABLE,
    HARMFUL_TO_WATER;

    /**
     * Compares numeric swigValue codes instead of object identity and tests six native types in
     * turn. Any other code returns GENERAL. A null argument throws NullPointerException at the
     * first swigValue call.
     */
    static HazmatRestrictions fromSwigType(
      SwigHazmatType swigHazMatType) {
      if (swigHazMatType.swigValue() == SwigHazmatType.HazType_Explosive
          .swigValue())
        return EXPLOSIVE;
      else if (swigHazMatType.swigValue() == SwigHazmatType.HazType_Inhalant
          .swigValue())
        return INHALANT;
      else if (swigHazMatType.swigValue() == SwigHazmatType.HazType_Radioactive
          .swigValue())
        return RADIOACTIVE;
      else if (swigHazMatType.swigValue() == SwigHazmatType.HazType_Caustic
          .swigValue())
        return CAUSTIC;
      else if (swigHazMatType.swigValue() == SwigHazmatType.HazType_Flammable
          .swigValue())
        return FLAMMABLE;
      else if (swigHazMatType.swigValue() == SwigHazmatType.HazType_Harmful2Water
          .swigValue())
        return HARMFUL_TO_WATER;

      return GENERAL;
    }
  }

  /**
   * Vehicle categories allowed on the road. NONE doubles as the fallback for native vehicle codes
   * that have no match.
   */
  public enum AllowedVehicleType {
    NONE,
    COMMUTER, // car
    TRUCK, // truck
    EMERGENCY, // emergency vehicles only
    PEDESTRIAN;

    /**
     * Maps only the CommuterAll, TruckAll, Emergency and Pedestrian native codes, and every other
     * native vehicle type becomes NONE. Because of this, a road's allowed-vehicle list can hold
     * NONE entries, and it can hold the same constant twice when two native codes fall through.
     */
    public static AllowedVehicleType fromSwigType(ESwigVehicleType
    swigVehicleType) {
      if (swigVehicleType.swigValue() == ESwigVehicleType.SwigVehicleType_CommuterAll
          .swigValue())
        return COMMUTER;
      else if (swigVehicleType.swigValue() == ESwigVehicleType
                                                     .SwigVehicleType_TruckAll
          .swigValue())
        return TRUCK;
      else if (swigVehicleType.swigValue() == ESwigVehicleType
                                                     .SwigVehicleType_Emergency
          .swigValue())
        return EMERGENCY;
      else if (swigVehicleType.swigValue() == ESwigVehicleType
                                                     .SwigVehicleType_Pedestrian
          .swigValue())
        return PEDESTRIAN;
      return NONE;
    }
  }

  /* Sub class of the road */
  public enum RoadSubClass {
    NONE,
    ROUNDABOUT,
    BRIDGE,
    TUNNEL;

    /**
     * Checks the roundabout, bridge and tunnel native codes by numeric value. Anything else,
     * including an ordinary road, yields NONE.
     */
    public static RoadSubClass fromSwigType(ESwigRoadSubClass swigRoadClass) {
      if (swigRoadClass.swigValue() == ESwigRoadSubClass.SwigRoadSubClass_ROUNDABOUT
          .swigValue())
        return ROUNDABOUT;
      else if (swigRoadClass.swigValue() == ESwigRoadSubClass.SwigRoadSubClass_BRIDGE
          .swigValue())
        return BRIDGE;
      else if (swigRoadClass.swigValue() == ESwigRoadSubClass.SwigRoadSubClass_TUNNEL
          .swigValue())
        return TUNNEL;

      return NONE;
    }
  }

  /**
   * The declaration order here does not follow the native numbering, so ordinal() must not be
   * compared with native values. Conversion always goes through fromInt.
   */
  public enum RoadClass {
    NONE,
    COMMERCIAL_PROHIBITED,
    TRUCK_DESIGNATED,
    TRUCK_RESTRICTED,
    CLOSED,
    INTERSTATE,
    DIVIDED_HIGHWAY,
    PRIMARY,
    FERRY,
    SECONDARY,
    RAMP,
    LOCAL;

    public static RoadClass fromSwigType(ESwigRoadClass swigRoadClass) {
      // map through the numeric value of the internal road class
      return fromInt(swigRoadClass.swigValue());
    }

    /**
     * Matches a raw native road-class number against eight native constants in order and returns
     * NONE for any number that is not listed. This method never produces COMMERCIAL_PROHIBITED,
     * TRUCK_DESIGNATED or TRUCK_RESTRICTED. Commercial and truck-designated status are exposed
     * through the boolean getters instead.
     */
    public static RoadClass fromInt(int roadClass) {
      if (roadClass == ESwigRoadClass.SwigRoadClass_CLOSED.swigValue())
        return CLOSED;
      else if (roadClass == ESwigRoadClass.SwigRoadClass_INTERSTATE
          .swigValue())
        return INTERSTATE;
      else if (roadClass == ESwigRoadClass.SwigRoadClass_DIVIDED_HIGHWAY
          .swigValue())
        return DIVIDED_HIGHWAY;
      else if (roadClass == ESwigRoadClass.SwigRoadClass_PRIMARY.swigValue())
        return PRIMARY;
      else if (roadClass == ESwigRoadClass.SwigRoadClass_FERRY.swigValue())
        return FERRY;
      else if (roadClass == ESwigRoadClass.SwigRoadClass_SECONDARY
          .swigValue())
        return SECONDARY;
      else if (roadClass == ESwigRoadClass.SwigRoadClass_RAMP.swigValue())
        return RAMP;
      else if (roadClass == ESwigRoadClass.SwigRoadClass_LOCAL.swigValue())
        return LOCAL;

      return NONE;
    }
  }


  /**
   * Field: mMinimumAddress
   * Description:  The minimum address within a range
   */
  private int mMinimumAddress;
  /**
   * Both address bounds come straight from the native road and are zero for a Road built with the
   * no-arg constructor.
   */
  public int getMinimumAddress() {
    return mMinimumAddress;

  }

  /**
   * Field: mMaximumAddress
   * Description:  The maximum address within a range
   */
  private int mMaximumAddress;
  public int getMaximumAddress() {
    return mMaximumAddress;
  }

  /**
   * Field: mSpeedLimit
   * Description:  The speed limit of a road
   */
  private int mSpeedLimit;
  /**
   * The native value is copied without unit conversion, and it is zero for a default Road.
   */
  public int getSpeedLimit() {
    return mSpeedLimit;
  }

  /**
   * Field: mTruckSpeedLimit
   * Description:  The truck speed limit of a road
   */
  private int mTruckSpeedLimit;
  public int getTruckSpeedLimit() {
    return mTruckSpeedLimit;
  }

  /**
   * Field: mIsUrban
   * Description:  Whether the road is urban
   */
  private boolean mIsUrban;
  public boolean isUrban() {
    return mIsUrban;
  }

  /**
   * Field: mHasToll
   * Description:  The road has a toll to use
   */
  private boolean mHasToll;
  public boolean hasToll() {
    return mHasToll;
  }

  /**
   * Field: mName
   * Description:  The name of the road
   */
  private String mName;
  public String getRoadName() {
    return mName;
  }

  /**
   * Field: mState
   * Description:  The state of the road
   */
  private String mState;
  public String getState() {
  	return mState;
  }

  /* All the relevant country information */
  private Country mCountry = new Country();
  /**
   * Returns the Country built in the constructor. A default Road carries a Country made with that
   * class's no-arg constructor.
   */
  public Country getCountryInfo() {
  	return mCountry;
  }

  /**
   * Field: mRegion
   * Description:  The region of the road
   */
  private String mRegion;
  public String getRegion() {
    return mRegion;
  }

  /**
   * Field: mCity
   * Description:  The city of the road
   */
  private String mCity;
  public String getCity() {
    return mCity;
  }

  /**
   * Field: mZip
   * Description:  The zip code of the road
   */
  private String mZip;
  public String getZip() {
    return mZip;
  }
  
  /**
   * Field: mRouteNumberList 
   * Description:  The route numbers of the road
   */
  private ArrayList<String> mRouteNumberList = new ArrayList<String>();
  /**
   * Returns the internal list itself, not a copy, so a caller that adds or removes entries changes
   * this Road and what toString prints.
   */
  public List<String> getRouteNumbers() {
  	return mRouteNumberList;
  }
  
  /**
   * Field: mAllowedVehicleTypes
   * Description:  The types of vehicles allowed to use the road
   */
  private ArrayList<AllowedVehicleType> mAllowedVehicleTypes = 
  															new ArrayList<Road.AllowedVehicleType>();
  /**
   * Returns the live internal list. Entries keep the native order and may include NONE for
   * unmapped vehicle codes.
   */
  public List<AllowedVehicleType> getAllowedVehicles() {
  	return mAllowedVehicleTypes;
  }
  
  /**
   * Field: mIsInNationalNetwork
   * Description:  If the route is a part of the national network
   */
  private boolean mIsInNationalNetwork;
  public boolean isInNationalNetwork() {
  	return mIsInNationalNetwork;
  }
  
  /**
   * Field: mIsCommercialProhibited
   * Description:  If commercial vehicles are prohibited
   */
  private boolean mIsCommercialProhibited;
  public boolean isCommercialProhibited() {
  	return mIsCommercialProhibited;
  }
  
  /**
   * Field: mIsTruckDesignated
   * Description:  If this is one of the designated truck routes
   */
  private boolean mIsTruckDesignated;
  public boolean isTruckDesignated() {
  	return mIsTruckDesignated;
  }
  
  /**
   * Field: mIsStateOversized
   * Description:  If this is part of a state's oversized network
   */
  private boolean mIsStateOversized;
  public boolean isStateOversized() {
  	return mIsStateOversized;
  }
  
  /**
   * Field: mIsPropaneRestricted
   * Description:  If propane trucks aren't allowed to use the road
   */
  private boolean mIsPropaneRestricted;
  public boolean isPropaneRestricted() {
  	return mIsPropaneRestricted;
  }
  
  /**
   * Field: mTrailersForbidden
   * Description:  If trailers are forbidden on the road
   */
  private boolean mTrailersForbidden;
  public boolean isForbiddenToTrailers() {
  	return mTrailersForbidden;
  }
  
  /**
   * Field: mHasOversizedAccess
   * Description:  If the road has access to an oversized network
   */
  private boolean mHasOversizedAccess;
  public boolean hasOversizedAccess() {
  	return mHasOversizedAccess;
  }
  
  /**
   * Field: mIsOvertakingProhibited
   * Description:  If overtaking isn't allowed
   */
  private boolean mIsOvertakingProhibited;
  public boolean isOvertakingProhibited() {
  	return mIsOvertakingProhibited;
  }
  
  /**
   * Field: mIsUnnamedRoad
   * Description:  If there is no name for this road
   */
  private boolean mIsUnnamedRoad;
  public boolean isUnnamedRoad() {
  	return mIsUnnamedRoad;
  }
  
  /**
   * Starts empty. The SwigRoad constructor swaps in a new list before filling it.
   */
  private List<HazmatRestrictions> mHazmatRestrictions = new ArrayList<HazmatRestrictions>();
  
  /**
   * Returns the live list, so a caller's changes affect this Road. The list is empty when the
   * native road reports no hazmat entries.
   */
  public List<HazmatRestrictions> getHazmatRestrictions() {
  	return mHazmatRestrictions;
  }

  /**
   * A non-static inner class, so every instance needs an enclosing Road. All five values start at
   * zero, and the no-arg Road constructor leaves them at zero.
   */
  public class RestrictedDimensions 
  {
    public short height = 0;
    public short length = 0;
    public short width = 0;
    public short weight = 0;
    public short weightPerAxle = 0;
  }

  private RestrictedDimensions mDimensionRestrictions = new RestrictedDimensions();
  /**
   * Returns the same mutable instance on every call, so writing to its public fields changes this
   * Road.
   */
  public RestrictedDimensions getDimensionRestrictions() {
  	return mDimensionRestrictions;
  }
  
  /**
   * Field:  mRoadClass
   * Description:  The category of road (highway, main, side street, etc.)
   */
  private RoadClass mRoadClass;
  public RoadClass getRoadClass() {
    return mRoadClass;

  }

  /**
   * Method:  getRoadSubClass
   * Description:  The subclass of the road (bridge, roundabout, etc.)
   */
  private RoadSubClass mRoadSubClass;
  public RoadSubClass getRoadSubClass() {
  	return mRoadSubClass;
  }
  

  /**
   * Package-private default. Every number is zero, every flag false, the text fields are empty
   * strings and class and subclass are NONE, which lets toString call toString() on the text
   * fields without hitting null. The three lists keep their empty field initializers.
   */
  Road() {
    this.mMinimumAddress = 0;
    this.mMaximumAddress = 0;
    this.mSpeedLimit = 0;
    this.mTruckSpeedLimit = 0;
    this.mIsUrban = false;
    this.mHasToll = false;
    this.mName = new String();
    this.mCity = new String();
    this.mState = new String();
    this.mCountry = new Country();
    this.mRegion = new String();
    this.mZip = new String();
    this.mIsInNationalNetwork = false;
    this.mIsCommercialProhibited = false;
    this.mIsTruckDesignated = false;
    this.mIsStateOversized = false;
    this.mIsPropaneRestricted = false;
    this.mTrailersForbidden = false;
    this.mHasOversizedAccess = false;
    this.mIsOvertakingProhibited = false;
    this.mIsUnnamedRoad = false;
    this.mRoadClass = Road.RoadClass.NONE;
    this.mRoadSubClass = Road.RoadSubClass.NONE;
  }

  // build a road object from an internal road object
  Road(SwigRoad copyRoad) {
    this.mMinimumAddress = copyRoad.GetMinimumAddress();
    this.mMaximumAddress = copyRoad.GetMaximumAddress();
    this.mSpeedLimit = copyRoad.GetSpeedLimit();
    this.mTruckSpeedLimit = copyRoad.GetTruckSpeedLimit();
    this.mIsUrban = copyRoad.GetIsUrban();
    this.mHasToll = copyRoad.GetHasToll();
    this.mName = copyRoad.GetRoadName();
    this.mState = copyRoad.GetState();
    this.mRegion =  copyRoad.GetRegion();
    this.mCity = copyRoad.GetCity();
    this.mZip = copyRoad.GetZip();
    // Eight native country values are bundled into one Country, which replaces the default
    // instance from the field initializer.
    this.mCountry = new Country(copyRoad.GetCountry(),copyRoad.GetCountryInLang(), 
    													copyRoad.GetCountryAbbrev(), copyRoad.GetDriveSide(), 
    													copyRoad.GetCurrency(), copyRoad.GetDistanceUnits(), 
    													copyRoad.GetLanguage(), copyRoad.GetSpeedInfo());
    
    // Elements are read by index from 0 to Count()-1 and added in that order. For example, a
    // native list of two route numbers yields a two-element Java list in the same order.
    SwigRouteNumberList routeNumbers = copyRoad.GetRouteNumbers();   
    for(int i=0;i<routeNumbers.Count();i++) {
    	String routeNumber = routeNumbers.Get(i);
    	this.mRouteNumberList.add(routeNumber);
    }
    // Releases the native list. Every Get(i) must come before this call, so new reads of the list
    // belong above it.
    routeNumbers.delete();
    
    SwigVehicleList vehicleTypes = copyRoad.GetVehicleTypes();
    for(int i=0;i<vehicleTypes.Count(); i++ ) {  	
    	// Each native vehicle code is converted on its own, so the Java list has exactly Count()
    	// entries, with NONE standing in for unmatched codes.
    	AllowedVehicleType allowedVehicle = AllowedVehicleType.fromSwigType(vehicleTypes.Get(i));
    	this.mAllowedVehicleTypes.add(allowedVehicle);
    }
    // Frees the native vehicle list after the loop, following the same copy-then-delete order as
    // the route numbers.
    vehicleTypes.delete();
    
    mIsInNationalNetwork = copyRoad.GetIsInNationalNetwork();
    mIsCommercialProhibited = copyRoad.GetCommercialProhibited();
    mIsTruckDesignated = copyRoad.GetIsTruckDesignated();
    mIsStateOversized = copyRoad.GetIsStateOversized();
    mIsPropaneRestricted = copyRoad.GetPropaneRestricted();
    mTrailersForbidden = copyRoad.GetTrailersForbidden();
    mHasOversizedAccess = copyRoad.GetOversizedAccess();
    mIsOvertakingProhibited = copyRoad.GetOvertakingProhibited();
    mIsUnnamedRoad = copyRoad.GetIsUnnamedRoad();
    
    // The class goes through fromInt by numeric value, so a native class outside the eight mapped
    // ones is stored as NONE.
    this.mRoadClass = Road.RoadClass.fromSwigType(copyRoad.GetRoadClass());
    this.mRoadSubClass = Road.RoadSubClass.fromSwigType(copyRoad.GetRoadSubClass());
    
    // A fresh list makes the hazmat entries reflect only this native road.
    mHazmatRestrictions = new ArrayList<HazmatRestrictions>();
    SwigHazmatList hazmatList = copyRoad.GetHazmatList();
    for(int i=0;i<hazmatList.Count(); i++ ) {    	
  		mHazmatRestrictions.add(Road.HazmatRestrictions.fromSwigType(hazmatList.Get(i)));
    }
    // Frees the native hazmat list only after all Count() entries have been converted.
    hazmatList.delete();
    
    // The native dimension values are stored as they are, without unit conversion.
    mDimensionRestrictions = new RestrictedDimensions();
    mDimensionRestrictions.height = copyRoad.GetHeight();
    mDimensionRestrictions.weight = copyRoad.GetWeight();
    mDimensionRestrictions.length = copyRoad.GetLength();
    mDimensionRestrictions.width = copyRoad.GetWidth();
    mDimensionRestrictions.weightPerAxle = copyRoad.GetWeightPerAxle();  
  }

  /**
   * Writes one label-tab-value line per field, and each list adds one line per element. An empty
   * list therefore prints nothing, and two route numbers print two Route Number(s) lines. City,
   * zip and the unnamed flag are not printed. Name, country, region and state must be non-null,
   * because toString() is called on each of them.
   */
  @Override
  public String toString() {
    StringBuilder sRet = new StringBuilder();
    sRet.append(	"---------------R O A D---------------\n" );
    sRet.append("Street Name:\t" + getRoadName().toString() + "\n" );
    sRet.append("Country:\t" + getCountryInfo().toString() + "\n" );
    sRet.append("Region:\t" + getRegion().toString() + "\n" );
    sRet.append("State:\t" + getState().toString() + "\n" );
    sRet.append("Has Toll:\t" + hasToll() + "\n");
    sRet.append("Is Urban:\t" + isUrban() + "\n");
    sRet.append("Minimum Address:\t" + getMinimumAddress() + "\n" );
    sRet.append("Maximum Address:\t" + getMaximumAddress() + "\n" );
    
    // The label is repeated for every route number rather than joined into a single line.
    for(String s : getRouteNumbers()) 
    	sRet.append("Route Number(s):\t" + s + "\n" );
    
    for(AllowedVehicleType t : getAllowedVehicles() )
    	sRet.append("Allowed Vehicle(s):\t" + t.name() + "\n" );
    
    sRet.append("Speed Limit:\t" + getSpeedLimit() + "\n" );
    sRet.append("Truck Speed Limit:\t" + getTruckSpeedLimit() + "\n" );
    
    sRet.append("Road Class:\t" + getRoadClass() + "\n" );
    sRet.append("Sub Class:\t" + getRoadSubClass() + "\n" );
    
    sRet.append("In National Network:\t" + isInNationalNetwork() + "\n" );
    sRet.append("Commercial Prohibited:\t" + isCommercialProhibited() + "\n" );
    sRet.append("Is truck Designated:\t" + isTruckDesignated() + "\n" );
    sRet.append("Is State Oversized:\t" + isStateOversized() + "\n" );
    sRet.append("Is Propane Restricted:\t" + isPropaneRestricted() + "\n" );
    sRet.append("Trailers Forbidden:\t" + isForbiddenToTrailers() + "\n" );
    sRet.append("Has Oversized Access:\t" + hasOversizedAccess() + "\n" );
    sRet.append("Is Overtaking Prohibited:\t" + isOvertakingProhibited() + "\n" );
    sRet.append("Height Restriction:\t" + getDimensionRestrictions().height + "\n" );
    sRet.append("Length Restriction:\t" + getDimensionRestrictions().length + "\n" );
    sRet.append("Width Restriction:\t" + getDimensionRestrictions().width + "\n" );
    sRet.append("Weight Restriction:\t" + getDimensionRestrictions().weight + "\n" );
    sRet.append("Weight PerAxleRestriction:\t" + getDimensionRestrictions().weightPerAxle + "\n" );
    
    // Hazmat lines come last and use the enum constant names, for example GENERAL for unmapped
    // native types.
    for(HazmatRestrictions hp : getHazmatRestrictions())
    	sRet.append("Hazmat Restrictions:\t" + hp.name() + "\n" );

    return( sRet.toString() );
  }

}
