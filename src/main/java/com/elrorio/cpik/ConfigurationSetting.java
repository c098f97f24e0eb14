/*
 * Pairs a setting name with a text value that cannot change. Instances come only from create,
 * which checks both parts, and CopilotMgr uses them to store and read engine settings.
 */
package com.elrorio.cpik;

/**
 * A named engine setting with its text value, e.g. the partner, device or driver id.
 */
public class ConfigurationSetting {
    /** Thrown for a setting that cannot be made or stored. */
    public static class ConfigurationException extends Exception {
        private static final long serialVersionUID = 6406349046406391131L;

        public ConfigurationException(String detailMessage) {
            super(detailMessage);
        }
    }

    private final String m_Name;
    private final String m_Value;

    /**
     * Private, so every instance has passed the checks in create.
     */
    private ConfigurationSetting(String name, String value) {
        m_Name = name;
        m_Value = value;
    }

    /**
     * @throws ConfigurationException for a missing name or value
     */
    public static ConfigurationSetting create(String name, String value) throws ConfigurationException {
        // A null or empty name is rejected, while an empty value is allowed; only a null value
        // fails.
        if (name == null || name.isEmpty()) {
            throw new ConfigurationException("A setting needs a name");
        }
        if (value == null) {
            // The message includes the name, which is known to be non-empty by this point.
            throw new ConfigurationException("Setting " + name + " has no value");
        }
        return new ConfigurationSetting(name, value);
    }

    public String getName() {
        return m_Name;
    }

    public String getValue() {
        return m_Value;
    }
}
