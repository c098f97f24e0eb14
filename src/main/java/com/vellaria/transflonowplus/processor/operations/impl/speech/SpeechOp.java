/*
 * Runs the injected Api call, parses its reply as a JSON array of strings and returns that list
 * paired with the BaseEvent given at construction. The caller supplies both the Api and the event,
 * and doWork declares JustThrowable, so a failure from the call leaves doWork without a Response.
 */
package com.vellaria.transflonowplus.processor.operations.impl.speech;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.vellaria.transflonowplus.analytics.events.BaseEvent;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

import java.lang.reflect.Type;
import java.util.List;

public class SpeechOp extends Operation<SpeechOp.Response> {

    private Api api;
    private BaseEvent event;

    public SpeechOp(Context context, Api api, BaseEvent event) {
        super(context);
        this.api = api;
        this.event = event;
    }

    @Override
    public Response doWork() throws JustThrowable {
        String apiResponse = api.call();
        JsonHandler<List<String>> jsonHandler = new JsonHandler<>();
        // The anonymous TypeToken subclass keeps the List<String> type argument at runtime, which
        // a plain List.class would lose.
        Type type = new TypeToken<List<String>>() {}.getType();
        List<String> data = jsonHandler.fromJsonString(apiResponse, type);
        return new Response(event, data);
    }

    public static class Response {
        public final BaseEvent event;
        public final List<String> data;

        public Response(BaseEvent event, List<String> data) {
            this.event = event;
            this.data = data;
        }
    }

    public interface Api {
        String call() throws JustThrowable;
    }
}
