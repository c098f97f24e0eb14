/*
 * Checks how stored behaviours become the values BehaviorHelper reads. Stored values replace
 * defaults and are converted to milliseconds, and a value for one key leaves other keys at their
 * defaults. A listed fleet loses its HOS lock screen.
 */
package com.vellaria.transflonowplus.util;

import com.vellaria.transflonowplus.data.model.IdValueModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BehaviorHelperTest {

    @Before
    public void setUp() {
        // Clears the stored behaviours so each test starts from the defaults.
        BehaviorHelper.clearBehaviors();
    }

    @Test
    public void persistedBehavioursReplaceTheDefaultsAndAreConverted() {
        // With nothing stored, the config refresh is one day: 86400 seconds, or 86,400,000 ms,
        // which still fits in an int.
        assertEquals(86400 * 1000, BehaviorHelper.getConfigsRefreshInMillis());

        BehaviorHelper.persistBehaviors(Arrays.asList(
                new IdValueModel("TfmpConfigRefreshInSeconds", "60"),
                new IdValueModel("TfmpLocationReportingInterval", "2"),
                new IdValueModel("TFMPGeotabELBMonitor", "7")));

        assertEquals(60 * 1000, BehaviorHelper.getConfigsRefreshInMillis());
        // The location interval is read as minutes, 2 × 60 × 1000 = 120,000 ms, while the refresh
        // and Geotab monitor values are read as seconds.
        assertEquals(2 * 60 * 1000, BehaviorHelper.getReportLocationIntervalInMillis());
        assertEquals(7000, BehaviorHelper.getGeotabElbMonitorInMillis());

        // Persisting an empty list replaces the whole set, so the refresh falls back to its
        // default.
        BehaviorHelper.persistBehaviors(Collections.<IdValueModel>emptyList());
        assertEquals(86400 * 1000, BehaviorHelper.getConfigsRefreshInMillis());
    }

    @Test
    public void behavioursOfDifferentThingsAreSetApart() {
        BehaviorHelper.persistBehaviors(Arrays.asList(
                new IdValueModel("TfmpForecastUrl", "http://127.0.0.1:1/data/2.5/forecast?cnt=24"),
                new IdValueModel("TfmpMessagesLivePollIntervalSec", "5")));

        assertEquals("http://127.0.0.1:1/data/2.5/forecast?cnt=24", BehaviorHelper.getForecastUrl());
        // Setting the forecast URL leaves the weather location URL at its default.
        assertTrue(BehaviorHelper.getWeatherLocUrl().contains("/data/2.5/weather"));
        assertEquals(5000, BehaviorHelper.getMessagesLivePollIntervalInMillis());
        // No notification interval was stored, so it keeps its 60-second default.
        assertEquals(60000, BehaviorHelper.getNotificationsLivePollIntervalInMillis());
    }

    @Test
    public void hosLockScreenIsOffOnlyForListedFleets() {
        assertTrue(BehaviorHelper.doesFleetHaveHOSLockScreen("F1"));
        BehaviorHelper.persistBehaviors(Collections.singletonList(new IdValueModel("DisableHOSMotionLockFleets", "F1,F2")));

        assertEquals(false, BehaviorHelper.doesFleetHaveHOSLockScreen("F2"));
        assertTrue(BehaviorHelper.doesFleetHaveHOSLockScreen("F3"));
    }

    @Test
    public void hosLockScreenStaysForAFleetWhoseIdIsPartOfAListedOne() {
        BehaviorHelper.persistBehaviors(Collections.singletonList(new IdValueModel("DisableHOSMotionLockFleets", "1234,567")));

        // Fleet ids are matched whole, so 23 is not listed even though it appears inside 1234, and
        // it keeps the lock screen.
        assertTrue(BehaviorHelper.doesFleetHaveHOSLockScreen("23"));
    }
}
