/*
 * Finds the app's resources by name and type at run time, through the context that
 * CopilotApplication keeps.
 */
package com.elrorio.copilot;

import android.content.Context;

/**
 * Looks up the app's resources by name, so the SDK needs no R class of its own.
 */
public class ALKResource {
    /**
     * @return the resource id, or 0 when the app has no resource of that name and type
     */
    public static int getResourceID(String name, String type) {
        // The context is set only when a CopilotApplication is built, so calling this before then
        // fails with a NullPointerException.
        Context context = CopilotApplication.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * @return the text of the named string resource, or an empty text when there is none
     */
    public static CharSequence getResourceText(String name) {
        int id = getResourceID(name, "string");
        // getIdentifier reports a missing resource as id 0, which becomes an empty text here
        // instead of an exception from getText.
        return (id == 0) ? "" : CopilotApplication.getContext().getText(id);
    }
}
