/*
 * Dial widget that inflates a full and a small layout, binds a title and an icon from the chosen
 * view, and fills them when style data arrives through YouTubeListener. The icon comes either from
 * a template resource or from a thumbnail downloaded on a background thread and then posted to the
 * UI thread. The title is always posted to the UI thread.
 */
package com.vellaria.transflonowplus.v2.widget.dials;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.ui.helpers.MenuItemHelper;
import com.vellaria.transflonowplus.v2.widget.controller.YouTubeController;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.chromium.base.ThreadUtils;

public class DialWidgetYouTube extends DialWidgetBase implements YouTubeController.YouTubeListener {
    private TextView title;
    private ImageView icon;
    private Bitmap bmp;

    public DialWidgetYouTube(Context context, MenuItemConfigModel configModel) {
        super(context, configModel);
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater) {
        // Both layouts are inflated up front and getViewState(viewState) decides which is
        // returned; onBindView must run on that view before data arrives, since onDataReceived
        // uses title and icon.
        dialView = layoutInflater.inflate(R.layout.widget_dial_youtube, this, false);
        frameView = layoutInflater.inflate(R.layout.widget_dial_youtube_small, this, false);
        return getViewState(viewState);
    }

    @Override
    protected void onBindView(View view) {
        title = view.findViewById(R.id.dial_title);
        icon = view.findViewById(R.id.dial_icon);
    }

    @Override
    public void onDataReceived(final MenuItemStyleAttributeModel styleAttribute) {
        // An icon template wins over a thumbnail URL; if neither is set the icon is left as it
        // was.
        if (styleAttribute.getIconTemplate() != null) {
            icon.setImageResource(MenuItemHelper.getIconResourceByIconTemplate(styleAttribute.getIconTemplate()));
        } else if (styleAttribute.getThumbnailUrl() != null) {
            // Download the thumbnail off the UI thread, then show it on the UI thread
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(styleAttribute.getThumbnailUrl());
                        // bmp is a field written on the worker thread and read on the UI thread;
                        // decodeStream returns null for data it cannot decode, and
                        // setImageBitmap(null) then shows no image.
                        bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                        // Views may only be touched on the UI thread; the Thread here serves only
                        // as a Runnable and is never started itself.
                        ThreadUtils.runOnUiThread(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                icon.setImageBitmap(bmp);
                            }
                        }));
                    } catch (MalformedURLException e) {
                        // Failures only print a stack trace, leaving the icon unchanged.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            };
            thread.start();
        }

        // Posted whichever icon path was taken, so the title can appear before the thumbnail does.
        ThreadUtils.runOnUiThread(new Thread(new Runnable() {
            @Override
            public void run() {
                title.setText(styleAttribute.getText());
            }
        }));

    }

}
