/*
 * Runs a Java regex search for native callers and reports the outcome as JSON text.
 */
package com.pridatra.internal;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegEx {
    /**
     * find looks for the pattern anywhere in the input. For exp (\d+)-(\d+) and input a 12-34 the
     * result is {"success":true,"#1":"12","#2":"34"}; a group that took no part yields null, which
     * org.json's put treats as removing the key. Only JSONException is caught, so a bad pattern
     * throws to the caller.
     */
    public static String match(String exp, String match){
        String result = "{\"success\":false}";
        try{
        JSONObject obj = new JSONObject();
        Pattern regex = Pattern.compile(exp);
        Matcher matcher = regex.matcher(match);
            if (matcher.find()){
                obj.put("success",true);
                int groupCount = matcher.groupCount();
                if (groupCount > 0) {
                    for (int index = 1; index <= groupCount; index++) {
                        obj.put("#" + Integer.toString(index), matcher.group(index));
                    }
                }
            } else {
                obj.put("success",false);
            }
            result = obj.toString() ;
        } catch (JSONException e) {
            result = "{\"success\":false}";
        }
        return result;
    }
}
