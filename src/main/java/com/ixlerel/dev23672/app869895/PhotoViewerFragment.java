/*
 * Gallery page fragment. newInstance stores the page's asset path, title, caption and caption flag
 * in its arguments, and hands over the shared CaptionSource directly. Once the view exists,
 * showData reads the arguments back, decodes the photo and fills in the title and caption.
 * setCaptionsVisible updates the stored flag, then either redraws everything or only toggles the
 * caption. The arguments survive recreation but the CaptionSource field does not.
 */
package com.ixlerel.dev23672.app869895;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

/**
 * One gallery page: the photo decoded from its asset, its title and its caption. A long press on
 * the photo opens the screen's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys, which newInstance, setCaptionsVisible and showData must all use alike.
     */
    private static final String ASSET_PATH = "assetPath";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";
    private static final String TITLE = "title";
    private CaptionSource captionSource;


    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, CaptionSource captionSource) {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // Set directly rather than kept in the arguments, so a fragment the system recreates
        // starts with this field null.
        fragment.captionSource = captionSource;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_page, container, false);
        // Registration goes through the activity, so the activity's context-menu callbacks handle
        // the photo's long press.
        getActivity().registerForContextMenu(view.findViewById(R.id.photo));
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showData(view);
    }


    /**
     * Kept in the arguments, so a page made again from saved state shows the same choice.
     */
    public void setCaptionsVisible(boolean visible, boolean refreshData) {
        // The flag is written before the null check, so a page without a view still picks it up
        // when showData runs later.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        View view = getView();
        if (view == null) {
            return;
        }
        // true reloads the photo and texts too; false only flips the caption's visibility.
        if (refreshData) {
            showData(view);
        } else {
            view.findViewById(R.id.photo_caption).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    private void showData(View view) {
        Bundle args = getArguments();
        // A page restored from saved state was not handed the shared source.
        if (captionSource == null) {
            captionSource = CaptionSource.getInstance(getActivity());
        }
        try {
            ((ImageView) view.findViewById(R.id.photo)).setImageBitmap(captionSource.loadPhoto(args.getString(ASSET_PATH)));
        } catch (IOException e) {
            // A missing or unreadable asset leaves the image empty, while the title and caption
            // still show.
            e.printStackTrace();
        }
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        TextView caption = (TextView) view.findViewById(R.id.photo_caption);
        caption.setText(args.getString(CAPTION));
        // A missing flag reads as false, which hides the caption.
        caption.setVisibility(args.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);
    }
}
