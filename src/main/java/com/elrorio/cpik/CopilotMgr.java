/*
 * Static front end for the engine's state and settings. The engine calls initializeCB, and the
 * sender it creates sets the active flag on start-up and shut-down. The settings methods check
 * that flag before reaching the native configuration manager, so nothing reaches the engine before
 * start-up or after shut-down.
 */
package com.elrorio.cpik;

import android.view.View;

import com.elrorio.copilot.CopilotApplication;
import com.evlero.cpik.CPIKGlobals;
import com.evlero.cpik.ConfigurationMgr;
import com.evlero.cpik.SwigCallbackMgrCopilot;

/**
 * Static front of the engine: whether it runs, its map view and its settings.
 */
public class CopilotMgr {
    // cascades native engine events to CopilotListener; kept alive while the engine runs
    private static CopilotCBSender copilotCBSender = null;
    /**
     * volatile, because it is written from the engine's callback thread and read from any caller
     * thread.
     */
    private static volatile boolean m_bIsActive = false;

    /**
     * Called by the engine as it starts: sets up the sender of its Copilot events.
     *
     * @return native pointer of the callback sender
     */
    private static long initializeCB() {
        // Keeping the sender in a static field stops the Java object from being collected while
        // native code holds its pointer.
        copilotCBSender = new CopilotCBSender();
        // Returns the raw native address of the sender for the engine to call back into.
        return SwigCallbackMgrCopilot.getCPtr(copilotCBSender);
    }

    /**
     * @return true from the engine's start-up until it shuts down
     */
    public static boolean isActive() {
        return m_bIsActive;
    }

    /**
     * Package-private, so only CopilotCBSender and other package code can switch the state.
     */
    static void setActive(boolean active) {
        m_bIsActive = active;
    }

    /**
     * @return the view holding the map, without a parent so an activity can add it; null when no
     *         engine host exists
     */
    public static View getView() {
        CopilotApplication copilot = CopilotApplication.getSelf();
        return (copilot == null) ? null : copilot.getViewGroup();
    }

    /**
     * Stores a setting in the engine and saves it.
     *
     * @throws ConfigurationSetting.ConfigurationException when Copilot has not started or the
     *         engine refuses the value
     */
    public static void setConfigurationSetting(ConfigurationSetting setting) throws ConfigurationSetting.ConfigurationException {
        if (!isActive()) {
            throw new ConfigurationSetting.ConfigurationException("Copilot has not yet started");
        }
        ConfigurationMgr configurationMgr = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetConfigurationMgr();
        // The third argument asks the engine to save the value as well as set it. Any result other
        // than 0 is treated as a refusal.
        if (configurationMgr.SetStringConfig(setting.getName(), setting.getValue(), true) != 0) {
            throw new ConfigurationSetting.ConfigurationException("Setting " + setting.getName() + " was refused");
        }
    }

    /**
     * Reads a setting back from the engine.
     *
     * @throws ConfigurationSetting.ConfigurationException when Copilot has not started or the
     *         engine has no such setting
     */
    public static ConfigurationSetting getConfigurationSetting(String name) throws ConfigurationSetting.ConfigurationException {
        if (!isActive()) {
            throw new ConfigurationSetting.ConfigurationException("Copilot has not yet started");
        }
        String value = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetConfigurationMgr().GetStringConfig(name);
        // Null from the engine means there is no such setting. An empty string is a real value and
        // is returned.
        if (value == null) {
            throw new ConfigurationSetting.ConfigurationException("No setting " + name);
        }
        // create checks the name again, so an empty name still ends in a ConfigurationException,
        // and the value is known not to be null.
        return ConfigurationSetting.create(name, value);
    }
}
