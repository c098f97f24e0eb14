/*
 * Converts between these region constants and the integer map set IDs of the SWIG map data
 * bindings. getValue derives each ID on every call by switching on the constant to its
 * SwigCPIKMapDataSet counterpart. getMapId, getSwigMapDataSet, getDescription and toString(true)
 * all build on getValue. getMapRegion goes the other way by scanning every constant for a matching
 * ID. Because getValue returns -1 whenever CopilotMgr reports inactive, every conversion gives a
 * different result until CopilotMgr is active.
 */
package com.elrorio.cpik.mapdata;

import com.elrorio.cpik.CopilotMgr;
import com.evlero.cpik.mapdata.SwigCPIKMapDataSet;
import com.evlero.cpik.mapdata.SwigMapDataSet;

/**
 * Declaration order matters: getMapRegion returns the first constant whose ID matches, and Error
 * is listed first. Error is also the value MapDataListener.selectRegion returns when a hook does
 * not override it.
 */
public enum MapRegion
		{
			/** Unknown/Error Map Data Set. */
			Error,

			/** Africa continent. */
			AFRICA_Africa,
			/** Egypt country */
			AFRICA_Egypt,
			/** Kenya country */
			AFRICA_Kenya,
			/** Morocco country */
			AFRICA_Morocco,
			/** Southern Africa region */
			AFRICA_Southern_Africa,
			/** Asia continent. */
			ASIA_Asia,
			/** Southeast Asia region. */
			ASIA_Southeast_Asia,
			/** India country */
			ASIA_India,
			/** Australasia */
			AUSTRALASIA_Australasia,
			/** Australia country*/
			AUSTRALASIA_Australia,
			/** New Zealand country */
			AUSTRALASIA_New_Zealand,
			/** Central and South America continent */
			CENTRAL_AND_SOUTH_AMERICA_Central_And_South_America,
			/** Argentina country */
			CENTRAL_AND_SOUTH_AMERICA_Argentina,
			/** Brazil country */
			CENTRAL_AND_SOUTH_AMERICA_Brazil,
			/** Chile country */
			CENTRAL_AND_SOUTH_AMERICA_Chile,
			/** Colombia country */
			CENTRAL_AND_SOUTH_AMERICA_Colombia,
			/** Costa Rica country */
			CENTRAL_AND_SOUTH_AMERICA_Costa_Rica,
			/** Panama country */
			CENTRAL_AND_SOUTH_AMERICA_Panama,
			/** Peru country */
			CENTRAL_AND_SOUTH_AMERICA_Peru,
			/** Venezuela country */
			CENTRAL_AND_SOUTH_AMERICA_Venezuela,
			/** Europe continent.   */
			EUROPE_Europe,
			/** Eastern Europe region.*/
			EUROPE_Eastern_Europe,
			/** Western Europe region. */
			EUROPE_Western_Europe,
			/** UK and Ireland. */
			EUROPE_UK_and_Ireland,
			/** Balkans region */
			EUROPE_Balkans,
			/** BeNeLux region */
			EUROPE_BeNeLux,
			/** Central and Eastern Europe region*/
			EUROPE_Central_Eastern_Europe,
			/** DACH region */
			EUROPE_DACH,
			/** France country */
			EUROPE_France,
			/** Greece country */
			EUROPE_Greece,
			/** Iberia region*/
			EUROPE_Iberia,
			/** Italy country */
			EUROPE_Italy,
			/** Nordics region */
			EUROPE_Nordics,
			/** Poland country */
			EUROPE_Poland,
			/** Romania country */
			EUROPE_Romania,
			/** Russia country */
			EUROPE_Russia,
			/** Turkey country */
			EUROPE_Turkey,
			/** Ukraine country */
			EUROPE_Ukraine,
			/** Middle East region */
			MIDDLE_EAST_Middle_East,
			/** North America continent. */
			NORTH_AMERICA_North_America,
			/**
			 * Country Sets
			 */
			NORTH_AMERICA_United_States,
			NORTH_AMERICA_Canada,
			/**
			 * Bundled Region Sets
			 */
			NORTH_AMERICA_Eastern,
			NORTH_AMERICA_South,
			NORTH_AMERICA_Midwest,
			NORTH_AMERICA_Plains_and_Rockies,
			NORTH_AMERICA_Southwest,
			NORTH_AMERICA_Northwest,
			NORTH_AMERICA_Alaska,
			NORTH_AMERICA_Hawaii,
			NORTH_AMERICA_Puerto_Rico;



			/**
			 * Scans the constants in declaration order and compares each ID with the set's ID, so
			 * a null argument throws NullPointerException. While CopilotMgr is inactive every
			 * constant yields -1. If the set ID is -1, Error matches first; otherwise nothing
			 * matches and Error is returned anyway. So an inactive manager always produces Error.
			 */
			static MapRegion getMapRegion( SwigMapDataSet swigMapDataSet ){
				// search enum matching
				for( MapRegion en: values() )
				{
					// GetSetID is called once per constant visited, so one lookup can cost up to
					// 54 native calls. The comparison is on plain ints.
					if( en.getValue() == swigMapDataSet.GetSetID() )
					{
						return en;
					}
				}
				// return error set
				return Error;
			}

			/**
			 * Gives the same constant as referring to Error directly.
			 */
			static MapRegion getErrorMapDataSet()
			{
				return Error;
			}

			/**
			 * Returns a new SwigMapDataSet built from the constant's name and its current ID.
			 * Built while inactive, it carries the correct name but ID -1.
			 */
			SwigMapDataSet getSwigMapDataSet(){
				SwigMapDataSet swigMapDataSet = new SwigMapDataSet();
				swigMapDataSet.SetName(name());
				swigMapDataSet.SetID(getMapId());
				return swigMapDataSet;
			}

			/**
			 * @return the description of this map set.
			 */
			public String getDescription()
			{
				// The description is fetched from a SwigMapDataSet constructed from the ID. For
				// any constant, an inactive manager means the lookup uses -1.
				SwigMapDataSet swigMapDataSet = new SwigMapDataSet(getValue());
				return swigMapDataSet.GetDescription();
			}

			/**
			 * Used by MapDataListener.signalSelectMapRegion to return the hook's chosen region to
			 * the caller as an int.
			 */
			int getMapId(){
				return getValue();
			}

			/**
			 *
			 * @return the SWIG mapset ID for this
			 */
			int getValue()
			{
				// Checked before any SwigCPIKMapDataSet constant is touched. -1 is the only value
				// this method returns without consulting the binding.
				if( CopilotMgr.isActive() == false ){
					return -1;  // error condition
				}
				// Every constant except Error has its own case, so a constant added to the enum
				// without a case here silently maps to the error set's ID.
				switch(this)
				{
					case AFRICA_Africa:			return SwigCPIKMapDataSet.EAFRICA_Africa.swigValue();
					case AFRICA_Egypt:			return SwigCPIKMapDataSet.EAFRICA_Egypt.swigValue();
					case AFRICA_Kenya:			return SwigCPIKMapDataSet.EAFRICA_Kenya.swigValue();
					case AFRICA_Morocco:			return SwigCPIKMapDataSet.EAFRICA_Morocco.swigValue();
					case AFRICA_Southern_Africa:			return SwigCPIKMapDataSet.EAFRICA_Southern_Africa.swigValue();
					case ASIA_Asia:			return SwigCPIKMapDataSet.EASIA_Asia.swigValue();
					case ASIA_Southeast_Asia:			return SwigCPIKMapDataSet.EASIA_Southeast_Asia.swigValue();
					case ASIA_India:			return SwigCPIKMapDataSet.EASIA_India.swigValue();
					case AUSTRALASIA_Australasia:			return SwigCPIKMapDataSet.EAUSTRALASIA_Australasia.swigValue();
					case AUSTRALASIA_Australia:			return SwigCPIKMapDataSet.EAUSTRALASIA_Australia.swigValue();
					case AUSTRALASIA_New_Zealand:			return SwigCPIKMapDataSet.EAUSTRALASIA_New_Zealand.swigValue();
					case CENTRAL_AND_SOUTH_AMERICA_Central_And_South_America:			return SwigCPIKMapDataSet.ECENTRAL_AND_SOUTH_AMERICA_Central_And_South_America.swigValue();
					case CENTRAL_AND_SOUTH_AMERICA_Argentina:			return SwigCPIKMapDataSet.ECENTRAL_AND_SOUTH_AMERICA_Argentina.swigValue();
					case CENTRAL_AND_SOUTH_AMERICA_Brazil:			return SwigCPIKMapDataSet.ECENTRAL_AND_SOUTH_AMERICA_Brazil.swigValue();
					case CENTRAL_AND_SOUTH_AMERICA_Chile:			return SwigCPIKMapDataSet.ECENTRAL_AND_SOUTH_AMERICA_Chile.swigValue();
					case CENTRAL_AND_SOUTH_AMERICA_Colombia:			return SwigCPIKMapDataSet.ECENTRAL_AND_SOUTH_AMERICA_Colombia.swigValue();
					case CENTRAL_AND_SOUTH_AMERICA_Costa_Rica:			return SwigCPIKMapDataSet.ECENTRAL_AND_SOUTH_AMERICA_Costa_Rica.swigValue();
					case CENTRAL_AND_SOUTH_AMERICA_Panama:			return SwigCPIKMapDataSet.ECENTRAL_AND_SOUTH_AMERICA_Panama.swigValue();
					case CENTRAL_AND_SOUTH_AMERICA_Peru:			return SwigCPIKMapDataSet.ECENTRAL_AND_SOUTH_AMERICA_Peru.swigValue();
					case CENTRAL_AND_SOUTH_AMERICA_Venezuela:			return SwigCPIKMapDataSet.ECENTRAL_AND_SOUTH_AMERICA_Venezuela.swigValue();
					case EUROPE_Europe:			return SwigCPIKMapDataSet.EEUROPE_Europe.swigValue();
					case EUROPE_Eastern_Europe:			return SwigCPIKMapDataSet.EEUROPE_Eastern_Europe.swigValue();
					case EUROPE_Western_Europe:			return SwigCPIKMapDataSet.EEUROPE_Western_Europe.swigValue();
					case EUROPE_UK_and_Ireland:			return SwigCPIKMapDataSet.EEUROPE_UK_and_Ireland.swigValue();
					case EUROPE_Balkans:			return SwigCPIKMapDataSet.EEUROPE_Balkans.swigValue();
					case EUROPE_BeNeLux:			return SwigCPIKMapDataSet.EEUROPE_BeNeLux.swigValue();
					case EUROPE_Central_Eastern_Europe:			return SwigCPIKMapDataSet.EEUROPE_Central_Eastern_Europe.swigValue();
					case EUROPE_DACH:			return SwigCPIKMapDataSet.EEUROPE_DACH.swigValue();
					case EUROPE_France:			return SwigCPIKMapDataSet.EEUROPE_France.swigValue();
					case EUROPE_Greece:			return SwigCPIKMapDataSet.EEUROPE_Greece.swigValue();
					case EUROPE_Iberia:			return SwigCPIKMapDataSet.EEUROPE_Iberia.swigValue();
					case EUROPE_Italy:			return SwigCPIKMapDataSet.EEUROPE_Italy.swigValue();
					case EUROPE_Nordics:			return SwigCPIKMapDataSet.EEUROPE_Nordics.swigValue();
					case EUROPE_Poland:			return SwigCPIKMapDataSet.EEUROPE_Poland.swigValue();
					case EUROPE_Romania:			return SwigCPIKMapDataSet.EEUROPE_Romania.swigValue();
					case EUROPE_Russia:			return SwigCPIKMapDataSet.EEUROPE_Russia.swigValue();
					case EUROPE_Turkey:			return SwigCPIKMapDataSet.EEUROPE_Turkey.swigValue();
					case EUROPE_Ukraine:			return SwigCPIKMapDataSet.EEUROPE_Ukraine.swigValue();
					case MIDDLE_EAST_Middle_East:			return SwigCPIKMapDataSet.EMIDDLE_EAST_Middle_East.swigValue();
					case NORTH_AMERICA_North_America:			return SwigCPIKMapDataSet.ENORTH_AMERICA_North_America.swigValue();
					case NORTH_AMERICA_United_States:			return SwigCPIKMapDataSet.ENORTH_AMERICA_United_States.swigValue();
					case NORTH_AMERICA_Canada:			return SwigCPIKMapDataSet.ENORTH_AMERICA_Canada.swigValue();
					case NORTH_AMERICA_Eastern:			return SwigCPIKMapDataSet.ENORTH_AMERICA_Eastern.swigValue();
					case NORTH_AMERICA_South:			return SwigCPIKMapDataSet.ENORTH_AMERICA_South.swigValue();
					case NORTH_AMERICA_Midwest:			return SwigCPIKMapDataSet.ENORTH_AMERICA_Midwest.swigValue();
					case NORTH_AMERICA_Plains_and_Rockies:			return SwigCPIKMapDataSet.ENORTH_AMERICA_Plains_and_Rockies.swigValue();
					case NORTH_AMERICA_Southwest:			return SwigCPIKMapDataSet.ENORTH_AMERICA_Southwest.swigValue();
					case NORTH_AMERICA_Northwest:			return SwigCPIKMapDataSet.ENORTH_AMERICA_Northwest.swigValue();
					case NORTH_AMERICA_Alaska:			return SwigCPIKMapDataSet.ENORTH_AMERICA_Alaska.swigValue();
					case NORTH_AMERICA_Hawaii:			return SwigCPIKMapDataSet.ENORTH_AMERICA_Hawaii.swigValue();
					case NORTH_AMERICA_Puerto_Rico:			return SwigCPIKMapDataSet.ENORTH_AMERICA_Puerto_Rico.swigValue();
					// Only Error reaches this branch. getMapRegion, given a set whose ID equals
					// the error set's ID, returns Error because it is checked first.
					default:							return SwigCPIKMapDataSet.EMapDataSetError.swigValue(); // dont match anything
				}
			}

			/**
			 * @see java.lang.Object#toString()
			 */
			@Override
			public String toString()
			{
				// Returns the bare constant name, the same string name() gives, for example
				// "EUROPE_France".
				return name();
			}


			/**
			 * Produces two newline-terminated lines in full mode, for example "Map Set:
			 * EUROPE_France\nContains: " followed by the native description and a final "\n".
			 * Otherwise it gives the same result as toString().
			 */
			public String toString( boolean bFullDescription ){
				String output = "";
				if( bFullDescription ){
					// A new SwigMapDataSet is built on every call. Nothing is cached, so repeated
					// full descriptions each go through getValue and the binding.
					SwigMapDataSet swigMapDataSet = new SwigMapDataSet(getValue());
					output += "Map Set: " + name() + "\n";
					output += "Contains: " + swigMapDataSet.GetDescription() + "\n";
				} else {
					output = this.toString();
				}
				return output;
			}

		}
