/*
 * Builds typefaces and text spans from font files in the app's assets through one shared instance.
 * setContext must be called before any method that reads assets, because createFromAssets gets the
 * assets from that stored context. Each call loads the font file again; nothing is cached here.
 */
package com.vellaria.transflonowplus.v2.view;

import android.content.Context;
import android.graphics.Typeface;

import com.vellaria.transflonowplus.v2.view.widgets.CustomTypeFaceSpan;

public class TypefaceMgr {
    public final static String ROBO_MEDIUM = "fonts/Medium.ttf";
    public final static String ROBO_LIGHT = "fonts/Light.ttf";
    private final static TypefaceMgr instance = new TypefaceMgr();
    private Context context;

    public static TypefaceMgr getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Typeface create(Typeface family, int style) {
        return Typeface.create(family, style);
    }

    public Typeface createFromAssets(String path) {
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    public CustomTypeFaceSpan createCustomTypefaceSpan(String path) {
        return new CustomTypeFaceSpan(createFromAssets(path));
    }

    /**
     * Loads the file, then derives a variant in the requested Typeface style, such as
     * Typeface.ITALIC.
     */
    public CustomTypeFaceSpan createCustomTypefaceSpan(String path, int style) {
        return new CustomTypeFaceSpan(create(createFromAssets(path), style));
    }

}
