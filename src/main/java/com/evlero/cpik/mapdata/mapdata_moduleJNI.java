/*
 * Java Native Interface bridge from Java to a native map-data layer: a download and installation
 * manager, a map-data manager, map data sets and their lists, directory copy jobs, and a callback
 * manager that native code calls back into. All calls go through static native methods. Each
 * method that works on a native object takes that object's address as a long, usually followed by
 * the Java object that holds it. The static upcall methods at the end run the other way, turning
 * native calls into calls on a Java callback object. The static initializer runs once when the
 * class loads, before any method here can be used.
 */
package com.evlero.cpik.mapdata;

/**
 * Every member is static, so the class holds no state of its own. Native objects live outside the
 * Java heap and are reached only by the long addresses these methods return and accept. A method
 * name is the native class name, then an underscore, then the member name, so the mapping can be
 * read off directly.
 */
public class mapdata_moduleJNI {
  /**
   * Each constant is read from native code on every call rather than stored in a Java field, so
   * Java always sees the value the native library was built with. These four return long while the
   * revision and index constants below return int, so callers must not mix them.
   */
  public final static native long AlkDataRequestMgr_DRM_DC_None_get();
  public final static native long AlkDataRequestMgr_DRM_DC_Traffic_get();
  public final static native long AlkDataRequestMgr_DRM_DC_Speedlimit_get();
  public final static native long AlkDataRequestMgr_DRM_DC_POI_get();
  public final static native int DRM_DEFAULT_REVISION_get();
  public final static native int DRM_REVISION_INCREMENT_get();
  public final static native int DRM_REQUEST_SET_INDEX_get();
  public final static native int DRM_REQUEST_COMPONENT_INDEX_get();
  /**
   * The request file name is also read from native code on each call. Nothing here caches it, so a
   * caller that needs it often should keep its own copy.
   */
  public final static native String DRM_REQUEST_FILE_get();
  public final static native int IC_POI_get();
  /**
   * Each new_ method returns the address of a freshly created native object, and the matching
   * delete_ method frees it. An address must reach delete_ at most once and must not be used after
   * that, because these methods have no way to tell a freed address from a live one.
   */
  public final static native void delete_AlkDataRequestMgr(long jarg1);
  public final static native long new_AlkDataRequestMgr();
  public final static native void delete_DataRequestActivity(long jarg1);
  public final static native long new_DataRequestActivity();
  /**
   * The long is the native object's address. The Java object passed after it keeps the holder
   * reachable for the whole call, so the garbage collector cannot finalize it and free the native
   * object while native code is still using it.
   */
  public final static native void DataRequestActivity_DoActivity(long jarg1, DataRequestActivity jarg1_);
  public final static native void delete_DataRequestResetAction(long jarg1);
  public final static native long new_DataRequestResetAction(long jarg1, long jarg2);
  public final static native void DataRequestResetAction_Do(long jarg1, DataRequestResetAction jarg1_);
  public final static native void delete_DataTransferActivity(long jarg1);
  /**
   * The numbered suffixes give each overload of one native constructor or member its own Java
   * name. Here _SWIG_0 takes no argument and _SWIG_1 takes one address, so a caller picks the form
   * by number.
   */
  public final static native long new_DataTransferActivity__SWIG_0();
  public final static native long new_DataTransferActivity__SWIG_1(long jarg1);


  public final static native void DataTransferActivity_DoActivity(long jarg1, DataTransferActivity jarg1_);
  /**
   * These overloads share one name but have different roles. The _SWIG_0 form of MapSet and
   * Successful reads the value, and the _SWIG_1 form writes the extra argument it receives.
   */
  public final static native long DataTransferActivity_MapSet__SWIG_0(long jarg1, DataTransferActivity jarg1_);
  public final static native void DataTransferActivity_MapSet__SWIG_1(long jarg1, DataTransferActivity jarg1_, long jarg2);
  public final static native boolean DataTransferActivity_Successful__SWIG_0(long jarg1, DataTransferActivity jarg1_);
  public final static native void DataTransferActivity_Successful__SWIG_1(long jarg1, DataTransferActivity jarg1_, boolean jarg2);
  public final static native void delete_DataTransferParams(long jarg1);
  /**
   * Builds transfer parameters from two addresses. The second is a transfer activity, and its Java
   * holder follows it so the activity stays reachable while the constructor runs.
   */
  public final static native long new_DataTransferParams(long jarg1, long jarg2, DataTransferActivity jarg2_);
  public final static native long DataTransferParams_Directories(long jarg1, DataTransferParams jarg1_);
  public final static native long DataTransferParams_Activity(long jarg1, DataTransferParams jarg1_);
  public final static native void DataTransferParams_ThreadReadyMe(long jarg1, DataTransferParams jarg1_);
  /**
   * Has no receiver address, so it is a free native function. It takes only the transfer
   * parameters and returns a long, which is not interpreted here.
   */
  public final static native long Thread_TransferDataFiles(long jarg1, DataTransferParams jarg1_);
  public final static native void delete_DirectoryPair(long jarg1);
  public final static native long new_DirectoryPair__SWIG_0();
  /**
   * Covers three ways to build a directory pair: empty, from source path, destination path and
   * replace flag, or as a copy of another pair given by its address and holder.
   */
  public final static native long new_DirectoryPair__SWIG_1(String jarg1, String jarg2, boolean jarg3);
  public final static native long new_DirectoryPair__SWIG_2(long jarg1, DirectoryPair jarg1_);
  /**
   * These field accessors read or write the native struct directly on each call. A Java String
   * passed to a setter crosses into native code, so later changes on the Java side cannot affect
   * the stored value.
   */
  public final static native String DirectoryPair_m_asSource_get(long jarg1, DirectoryPair jarg1_);
  public final static native void DirectoryPair_m_asSource_set(long jarg1, DirectoryPair jarg1_, String jarg2);
  public final static native String DirectoryPair_m_asDestination_get(long jarg1, DirectoryPair jarg1_);
  public final static native void DirectoryPair_m_asDestination_set(long jarg1, DirectoryPair jarg1_, String jarg2);
  public final static native boolean DirectoryPair_m_bReplace_get(long jarg1, DirectoryPair jarg1_);
  public final static native void DirectoryPair_m_bReplace_set(long jarg1, DirectoryPair jarg1_, boolean jarg2);
  public final static native boolean DirectoryPair_m_bThreaded_get(long jarg1, DirectoryPair jarg1_);
  public final static native void DirectoryPair_m_bThreaded_set(long jarg1, DirectoryPair jarg1_, boolean jarg2);
  /**
   * Most manager methods take the manager's address and holder followed by further longs. Those
   * longs are addresses of native objects whose Java types do not appear here, so callers must
   * pass live native addresses and not plain numbers.
   */
  public final static native boolean AlkDataRequestMgr_DoesVersionMatchInstall(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native boolean AlkDataRequestMgr_DoesVersionMatchRequest(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  /**
   * The _SWIG_0 form takes a trailing boolean and the _SWIG_1 form leaves it out. The same pairing
   * holds for IsMapSetRequested, IsMapSetInstalled and CheckForUpdates.
   */
  public final static native boolean AlkDataRequestMgr_IsMapSetDiscarded__SWIG_0(long jarg1, AlkDataRequestMgr jarg1_, long jarg2, boolean jarg3);
  public final static native boolean AlkDataRequestMgr_IsMapSetDiscarded__SWIG_1(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native boolean AlkDataRequestMgr_IsMapSetRequested__SWIG_0(long jarg1, AlkDataRequestMgr jarg1_, long jarg2, boolean jarg3);
  public final static native boolean AlkDataRequestMgr_IsMapSetRequested__SWIG_1(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native boolean AlkDataRequestMgr_IsMapSetInstalled__SWIG_0(long jarg1, AlkDataRequestMgr jarg1_, long jarg2, boolean jarg3);
  public final static native boolean AlkDataRequestMgr_IsMapSetInstalled__SWIG_1(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native boolean AlkDataRequestMgr_HasInstalledData(long jarg1, AlkDataRequestMgr jarg1_);
  public final static native boolean AlkDataRequestMgr_InstallationRequired(long jarg1, AlkDataRequestMgr jarg1_);
  public final static native void AlkDataRequestMgr_ScheduleInstallation(long jarg1, AlkDataRequestMgr jarg1_);
  public final static native void AlkDataRequestMgr_ResumeInstallation(long jarg1, AlkDataRequestMgr jarg1_);
  public final static native boolean AlkDataRequestMgr_IsMapSetLicensed(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native boolean AlkDataRequestMgr_OnDownloadCancelled(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native boolean AlkDataRequestMgr_OnDownloadComplete(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native void AlkDataRequestMgr_OnDownloadFailed(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native void AlkDataRequestMgr_OnInstallationComplete(long jarg1, AlkDataRequestMgr jarg1_);
  public final static native void AlkDataRequestMgr_RequestUpdate(long jarg1, AlkDataRequestMgr jarg1_);
  public final static native void AlkDataRequestMgr_InitializeTimer(long jarg1, AlkDataRequestMgr jarg1_);
  public final static native boolean AlkDataRequestMgr_RequestActive(long jarg1, AlkDataRequestMgr jarg1_);
  /**
   * Cancel, Download, Pause, Resume, Delete and Compose return an int straight from native code.
   * No meaning is attached to the value on the Java side, so callers must read it by the native
   * definition.
   */
  public final static native int AlkDataRequestMgr_Cancel(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native int AlkDataRequestMgr_CancelRequest(long jarg1, AlkDataRequestMgr jarg1_);
  public final static native int AlkDataRequestMgr_Download(long jarg1, AlkDataRequestMgr jarg1_, long jarg2, long jarg3);
  public final static native int AlkDataRequestMgr_GetActiveDownloads(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native long AlkDataRequestMgr_GetDownloadStatus(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native String AlkDataRequestMgr_GetDownloadPath(long jarg1, AlkDataRequestMgr jarg1_);
  public final static native String AlkDataRequestMgr_GetInstallPath(long jarg1, AlkDataRequestMgr jarg1_);
  public final static native boolean AlkDataRequestMgr_GetDirectoriesToRemove(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native boolean AlkDataRequestMgr_GetDirectoriesToMove(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native int AlkDataRequestMgr_Pause(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native boolean AlkDataRequestMgr_GetLicensedMaps(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  /**
   * Takes no manager address, unlike its neighbours, so it reads a current region without needing
   * any manager instance to exist first.
   */
  public final static native long AlkDataRequestMgr_GetCurrentRegion();
  public final static native int AlkDataRequestMgr_Resume(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native void AlkDataRequestMgr_DoMinimumTeardown(long jarg1, AlkDataRequestMgr jarg1_);
  public final static native void AlkDataRequestMgr_Log(long jarg1, AlkDataRequestMgr jarg1_, String jarg2);
  public final static native int AlkDataRequestMgr_Delete(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native int AlkDataRequestMgr_Compose(long jarg1, AlkDataRequestMgr jarg1_, long jarg2, long jarg3);
  public final static native boolean AlkDataRequestMgr_CheckForUpdates__SWIG_0(long jarg1, AlkDataRequestMgr jarg1_, long jarg2, boolean jarg3);
  public final static native boolean AlkDataRequestMgr_CheckForUpdates__SWIG_1(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native void AlkDataRequestMgr_Reset(long jarg1, AlkDataRequestMgr jarg1_);
  /**
   * One overload takes a request as a String and the other takes two native addresses. Both store
   * an automatic update request on the manager.
   */
  public final static native void AlkDataRequestMgr_SetAutomaticUpdateRequest__SWIG_0(long jarg1, AlkDataRequestMgr jarg1_, String jarg2);
  public final static native void AlkDataRequestMgr_SetAutomaticUpdateRequest__SWIG_1(long jarg1, AlkDataRequestMgr jarg1_, long jarg2, long jarg3);
  /**
   * Both intervals are passed and returned as long, so the full range of a 64-bit value crosses
   * the boundary unchanged. The unit is not shown here.
   */
  public final static native void AlkDataRequestMgr_SetAutomaticUpdateInterval(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native long AlkDataRequestMgr_GetAutomaticUpdateInterval(long jarg1, AlkDataRequestMgr jarg1_);
  public final static native void AlkDataRequestMgr_SetNotificationInterval(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  public final static native long AlkDataRequestMgr_GetNotificationInterval(long jarg1, AlkDataRequestMgr jarg1_);
  public final static native void AlkDataRequestMgr_EnableAutomaticUpdate(long jarg1, AlkDataRequestMgr jarg1_);
  public final static native void AlkDataRequestMgr_DisableAutomaticUpdate(long jarg1, AlkDataRequestMgr jarg1_);
  public final static native void AlkDataRequestMgr_ResetAutomaticUpdateSettings(long jarg1, AlkDataRequestMgr jarg1_);
  public final static native boolean AlkDataRequestMgr_AutomaticUpdateEnabled(long jarg1, AlkDataRequestMgr jarg1_);
  public final static native boolean AlkDataRequestMgr_IsComponentInstalled(long jarg1, AlkDataRequestMgr jarg1_, String jarg2);
  public final static native boolean AlkDataRequestMgr_GetInstalledComponents(long jarg1, AlkDataRequestMgr jarg1_, long jarg2);
  /**
   * Region identifiers and the error value are read one by one from native code, in the same way
   * as the constants at the top. The grouping by continent in the names is the only grouping this
   * class provides.
   */
  public final static native int EMapDataSetError_get();
  public final static native int ENORTH_AMERICA_North_America_get();
  public final static native int ENORTH_AMERICA_United_States_get();
  public final static native int ENORTH_AMERICA_Canada_get();
  public final static native int ENORTH_AMERICA_Alaska_get();
  public final static native int ENORTH_AMERICA_Hawaii_get();
  public final static native int ENORTH_AMERICA_Puerto_Rico_get();
  public final static native int ENORTH_AMERICA_Eastern_get();
  public final static native int ENORTH_AMERICA_Midwest_get();
  public final static native int ENORTH_AMERICA_New_Jersey_get();
  public final static native int ENORTH_AMERICA_Northwest_get();
  public final static native int ENORTH_AMERICA_Plains_and_Rockies_get();
  public final static native int ENORTH_AMERICA_South_get();
  public final static native int ENORTH_AMERICA_Southwest_get();
  public final static native int EEUROPE_Europe_get();
  public final static native int EEUROPE_Balkans_get();
  public final static native int EEUROPE_Baltics_get();
  public final static native int EEUROPE_BeNeLux_get();
  public final static native int EEUROPE_CZ_SK_H_get();
  public final static native int EEUROPE_Central_Eastern_Europe_get();
  public final static native int EEUROPE_DACH_get();
  public final static native int EEUROPE_Eastern_Europe_get();
  public final static native int EEUROPE_Euro1_get();
  public final static native int EEUROPE_Euro2_get();
  public final static native int EEUROPE_France_get();
  public final static native int EEUROPE_Greece_get();
  public final static native int EEUROPE_Iberia_get();
  public final static native int EEUROPE_Italy_get();
  public final static native int EEUROPE_Malta_get();
  public final static native int EEUROPE_Nordics_get();
  public final static native int EEUROPE_Poland_get();
  public final static native int EEUROPE_Romania_get();
  public final static native int EEUROPE_Russia_get();
  public final static native int EEUROPE_SRB_HR_RKS_SLO_get();
  public final static native int EEUROPE_Turkey_get();
  public final static native int EEUROPE_UK_and_Ireland_get();
  public final static native int EEUROPE_Ukraine_get();
  public final static native int EEUROPE_Western_Europe_get();
  public final static native int EAUSTRALASIA_Australasia_get();
  public final static native int EAUSTRALASIA_Australia_get();
  public final static native int EAUSTRALASIA_New_Zealand_get();
  public final static native int EAFRICA_Africa_get();
  public final static native int EAFRICA_Egypt_get();
  public final static native int EAFRICA_Kenya_get();
  public final static native int EAFRICA_Morocco_get();
  public final static native int EAFRICA_Southern_Africa_get();
  public final static native int EAFRICA_Tunisia_get();
  public final static native int EASIA_Asia_get();
  public final static native int EASIA_India_get();
  public final static native int EASIA_Southeast_Asia_get();
  public final static native int ECENTRAL_AND_SOUTH_AMERICA_Central_And_South_America_get();
  public final static native int ECENTRAL_AND_SOUTH_AMERICA_Argentina_get();
  public final static native int ECENTRAL_AND_SOUTH_AMERICA_Brazil_get();
  public final static native int ECENTRAL_AND_SOUTH_AMERICA_Chile_get();
  public final static native int ECENTRAL_AND_SOUTH_AMERICA_Colombia_get();
  public final static native int ECENTRAL_AND_SOUTH_AMERICA_Costa_Rica_get();
  public final static native int ECENTRAL_AND_SOUTH_AMERICA_Panama_get();
  public final static native int ECENTRAL_AND_SOUTH_AMERICA_Peru_get();
  public final static native int ECENTRAL_AND_SOUTH_AMERICA_Venezuela_get();
  public final static native int EMIDDLE_EAST_Middle_East_get();
  public final static native int EMIDDLE_EAST_Bahrain_get();
  public final static native int EMIDDLE_EAST_Jordan_get();
  public final static native int EMIDDLE_EAST_Kuwait_get();
  public final static native int EMIDDLE_EAST_Lebanon_get();
  public final static native int EMIDDLE_EAST_Oman_get();
  public final static native int EMIDDLE_EAST_Qatar_get();
  public final static native int EMIDDLE_EAST_Saudi_Arabia_get();
  public final static native int EMIDDLE_EAST_United_Arab_Emirates_get();
  /**
   * SwigMapDataSet has four native constructors: one with no argument, two that each take an
   * address, and one that takes an int.
   */
  public final static native void delete_SwigMapDataSet(long jarg1);
  public final static native long new_SwigMapDataSet__SWIG_0();
  public final static native long new_SwigMapDataSet__SWIG_1(long jarg1);
  public final static native long new_SwigMapDataSet__SWIG_2(long jarg1);
  public final static native long new_SwigMapDataSet__SWIG_3(int jarg1);
  /**
   * The downloaded byte count and the total size come back as long, so data sets larger than the
   * int range still report correctly. The matching setters below also take long.
   */
  public final static native long SwigMapDataSet_GetDownloadedByteCount(long jarg1, SwigMapDataSet jarg1_);
  public final static native long SwigMapDataSet_GetSize(long jarg1, SwigMapDataSet jarg1_);
  public final static native int SwigMapDataSet_GetSetID(long jarg1, SwigMapDataSet jarg1_);
  public final static native int SwigMapDataSet_GetYear(long jarg1, SwigMapDataSet jarg1_);
  public final static native int SwigMapDataSet_GetQuarter(long jarg1, SwigMapDataSet jarg1_);
  public final static native String SwigMapDataSet_GetName(long jarg1, SwigMapDataSet jarg1_);
  public final static native String SwigMapDataSet_GetDescription(long jarg1, SwigMapDataSet jarg1_);
  public final static native String SwigMapDataSet_GetVersion(long jarg1, SwigMapDataSet jarg1_);
  public final static native void SwigMapDataSet_SetCurrentDownloadedBytes(long jarg1, SwigMapDataSet jarg1_, long jarg2);
  public final static native void SwigMapDataSet_SetFileSize(long jarg1, SwigMapDataSet jarg1_, long jarg2);
  public final static native void SwigMapDataSet_SetID(long jarg1, SwigMapDataSet jarg1_, int jarg2);
  public final static native void SwigMapDataSet_SetName(long jarg1, SwigMapDataSet jarg1_, String jarg2);
  public final static native void delete_SwigMapDataSetList(long jarg1);
  public final static native long new_SwigMapDataSetList();
  /**
   * Adds a data set to a list. It passes both the list and the element as an address followed by
   * its holder, so both stay reachable during the call.
   */
  public final static native void SwigMapDataSetList_Add(long jarg1, SwigMapDataSetList jarg1_, long jarg2, SwigMapDataSet jarg2_);
  public final static native long SwigMapDataSetList_Count(long jarg1, SwigMapDataSetList jarg1_);
  /**
   * Fetches the element at an int index while Count returns a long. A caller looping over a list
   * must convert the count to int before using it as an index. What native code does with an index
   * outside the count is not handled here.
   */
  public final static native long SwigMapDataSetList_Get(long jarg1, SwigMapDataSetList jarg1_, int jarg2);
  public final static native void delete_SwigMapImageComponentList(long jarg1);
  public final static native long new_SwigMapImageComponentList();
  /**
   * The component list holds plain ints rather than native objects, so Add and Get pass values and
   * no element address is involved.
   */
  public final static native void SwigMapImageComponentList_Add(long jarg1, SwigMapImageComponentList jarg1_, int jarg2);
  public final static native long SwigMapImageComponentList_Count(long jarg1, SwigMapImageComponentList jarg1_);
  public final static native int SwigMapImageComponentList_Get(long jarg1, SwigMapImageComponentList jarg1_, int jarg2);
  public final static native void delete_MapDataMgr(long jarg1);
  public final static native long new_MapDataMgr();
  /**
   * Register and Unregister take no arguments beyond the manager, so whatever they attach to or
   * detach from is chosen inside native code.
   */
  public final static native void MapDataMgr_Register(long jarg1, MapDataMgr jarg1_);
  public final static native void MapDataMgr_Unregister(long jarg1, MapDataMgr jarg1_);
  public final static native int MapDataMgr_HookMethod(long jarg1, MapDataMgr jarg1_, long jarg2);
  public final static native boolean MapDataMgr_IsMapDataInstalled(long jarg1, MapDataMgr jarg1_);
  public final static native long MapDataMgr_GetAllMaps(long jarg1, MapDataMgr jarg1_);
  public final static native long MapDataMgr_GetLicensedMaps(long jarg1, MapDataMgr jarg1_);
  public final static native void MapDataMgr_GetInstalledMapList__SWIG_0(long jarg1, MapDataMgr jarg1_, long jarg2);
  public final static native long MapDataMgr_GetInstalledMapList__SWIG_1(long jarg1, MapDataMgr jarg1_);
  public final static native String MapDataMgr_GetMapDataVersionString(long jarg1, MapDataMgr jarg1_);
  /**
   * The three CheckMapUpdate overloads take three, two and one int arguments. Each returns a
   * native address, which a caller must wrap or free itself.
   */
  public final static native long MapDataMgr_CheckMapUpdate__SWIG_0(long jarg1, MapDataMgr jarg1_, int jarg2, int jarg3, int jarg4);
  public final static native long MapDataMgr_CheckMapUpdate__SWIG_1(long jarg1, MapDataMgr jarg1_, int jarg2, int jarg3);
  public final static native long MapDataMgr_CheckMapUpdate__SWIG_2(long jarg1, MapDataMgr jarg1_, int jarg2);
  /**
   * Starts a map download from a data-set list and a component list, each passed as an address
   * with its holder. Four plain values follow: two ints, a String and a boolean. The int result is
   * returned unchanged.
   */
  public final static native int MapDataMgr_DownloadMap(long jarg1, MapDataMgr jarg1_, long jarg2, SwigMapDataSetList jarg2_, long jarg3, SwigMapImageComponentList jarg3_, int jarg4, int jarg5, String jarg6, boolean jarg7);
  public final static native int MapDataMgr_CancelMapDownload(long jarg1, MapDataMgr jarg1_, int jarg2);
  public final static native int MapDataMgr_PauseMapDownload(long jarg1, MapDataMgr jarg1_, int jarg2);
  public final static native int MapDataMgr_ResumeMapDownload(long jarg1, MapDataMgr jarg1_, int jarg2);
  public final static native int MapDataMgr_DeleteMap(long jarg1, MapDataMgr jarg1_, int jarg2);
  public final static native void MapDataMgr_GetMapSureOverride(long jarg1, MapDataMgr jarg1_, boolean jarg2);
  public final static native void MapDataMgr_ResetAndDeleteMapSureOverride(long jarg1, MapDataMgr jarg1_);
  public final static native void delete_SwigCallbackMgrMapData(long jarg1);
  /**
   * Each callback comes in two forms. The plain name dispatches through the native virtual method
   * and so can reach a Java override. The SwigExplicit name calls the native base implementation
   * directly, which lets a Java class that does not override the method fall back to native
   * behaviour without calling itself in a loop.
   */
  public final static native void SwigCallbackMgrMapData_sendOnMapDataupdate(long jarg1, SwigCallbackMgrMapData jarg1_, long jarg2, SwigMapDataSet jarg2_, int jarg3);
  public final static native void SwigCallbackMgrMapData_sendOnMapDataupdateSwigExplicitSwigCallbackMgrMapData(long jarg1, SwigCallbackMgrMapData jarg1_, long jarg2, SwigMapDataSet jarg2_, int jarg3);
  public final static native int SwigCallbackMgrMapData_sendRegionQueryHook(long jarg1, SwigCallbackMgrMapData jarg1_, long jarg2, SwigMapDataSetList jarg2_);
  public final static native int SwigCallbackMgrMapData_sendRegionQueryHookSwigExplicitSwigCallbackMgrMapData(long jarg1, SwigCallbackMgrMapData jarg1_, long jarg2, SwigMapDataSetList jarg2_);
  public final static native void SwigCallbackMgrMapData_sendOnMapSureOverrideSyncStarted(long jarg1, SwigCallbackMgrMapData jarg1_);
  public final static native void SwigCallbackMgrMapData_sendOnMapSureOverrideSyncStartedSwigExplicitSwigCallbackMgrMapData(long jarg1, SwigCallbackMgrMapData jarg1_);
  public final static native void SwigCallbackMgrMapData_sendOnMapSureOverrideSyncFailed(long jarg1, SwigCallbackMgrMapData jarg1_);
  public final static native void SwigCallbackMgrMapData_sendOnMapSureOverrideSyncFailedSwigExplicitSwigCallbackMgrMapData(long jarg1, SwigCallbackMgrMapData jarg1_);
  public final static native void SwigCallbackMgrMapData_sendOnMapSureOverrideSyncSuccess(long jarg1, SwigCallbackMgrMapData jarg1_, int jarg2, int jarg3);
  public final static native void SwigCallbackMgrMapData_sendOnMapSureOverrideSyncSuccessSwigExplicitSwigCallbackMgrMapData(long jarg1, SwigCallbackMgrMapData jarg1_, int jarg2, int jarg3);
  public final static native void SwigCallbackMgrMapData_sendOnReadyToDownloadInitialMapData(long jarg1, SwigCallbackMgrMapData jarg1_);
  public final static native void SwigCallbackMgrMapData_sendOnReadyToDownloadInitialMapDataSwigExplicitSwigCallbackMgrMapData(long jarg1, SwigCallbackMgrMapData jarg1_);
  public final static native boolean SwigCallbackMgrMapData_isListenerAvailable(long jarg1, SwigCallbackMgrMapData jarg1_);
  public final static native boolean SwigCallbackMgrMapData_isListenerAvailableSwigExplicitSwigCallbackMgrMapData(long jarg1, SwigCallbackMgrMapData jarg1_);
  /**
   * Creates the native callback manager. A Java object must then be connected to it through
   * director_connect before native code can reach any Java override.
   */
  public final static native long new_SwigCallbackMgrMapData();
  /**
   * Links a Java callback object to its native counterpart at cptr. mem_own says whether the Java
   * side owns and frees the native memory, and weak_global says whether native code holds the Java
   * object through a weak global reference, which lets the garbage collector still collect it.
   */
  public final static native void SwigCallbackMgrMapData_director_connect(SwigCallbackMgrMapData obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Moves ownership of the native callback object between the Java and native sides after
   * connection. take_or_release picks the direction.
   */
  public final static native void SwigCallbackMgrMapData_change_ownership(SwigCallbackMgrMapData obj, long cptr, boolean take_or_release);

  // Director upcalls invoked from native code
  public static void SwigDirector_SwigCallbackMgrMapData_sendOnMapDataupdate(SwigCallbackMgrMapData jself, long dataSet, int status) {
    // Native code passes a bare address, and the false flag makes the new holder not own it. The
    // garbage collector therefore never frees a data set that native code still owns. The holder
    // should not be kept after the callback returns, because native code may free the data set
    // after that.
    jself.sendOnMapDataupdate(new SwigMapDataSet(dataSet, false), status);
  }
  /**
   * Wraps the list address without ownership, as above. The int returned by the Java handler goes
   * back to native code unchanged.
   */
  public static int SwigDirector_SwigCallbackMgrMapData_sendRegionQueryHook(SwigCallbackMgrMapData jself, long mapDataSets) {
    return jself.sendRegionQueryHook(new SwigMapDataSetList(mapDataSets, false));
  }
  public static void SwigDirector_SwigCallbackMgrMapData_sendOnMapSureOverrideSyncStarted(SwigCallbackMgrMapData jself) {
    // Native code calls these static upcalls with the Java object as jself. Each one forwards to
    // the instance method, so any override on that object is the code that runs.
    jself.sendOnMapSureOverrideSyncStarted();
  }
  public static void SwigDirector_SwigCallbackMgrMapData_sendOnMapSureOverrideSyncFailed(SwigCallbackMgrMapData jself) {
    jself.sendOnMapSureOverrideSyncFailed();
  }
  public static void SwigDirector_SwigCallbackMgrMapData_sendOnMapSureOverrideSyncSuccess(SwigCallbackMgrMapData jself, int successful, int failed) {
    // The successful and failed counts are passed from native code to the Java handler unchanged,
    // in that order.
    jself.sendOnMapSureOverrideSyncSuccess(successful, failed);
  }
  public static void SwigDirector_SwigCallbackMgrMapData_sendOnReadyToDownloadInitialMapData(SwigCallbackMgrMapData jself) {
    // Takes no arguments and returns nothing, so it only signals to the Java handler that native
    // code reached this point.
    jself.sendOnReadyToDownloadInitialMapData();
  }
  public static boolean SwigDirector_SwigCallbackMgrMapData_isListenerAvailable(SwigCallbackMgrMapData jself) {
    // The boolean returned by the Java object goes back to native code, which can use it to decide
    // whether there is anyone to deliver the other callbacks to.
    return jself.isListenerAvailable();
  }

  static {
    // Runs once when the class is initialized, and the upcall methods above only work after it has
    // run. The native library must already be loaded by then, or this call throws
    // UnsatisfiedLinkError and class initialization fails.
    swig_module_init();
  }

  /**
   * Private, so only the static initializer calls it. It lets native code set up what it needs to
   * find the director upcall methods of this class.
   */
  private static final native void swig_module_init();
}
