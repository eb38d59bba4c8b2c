/*
 * Shows one drawable full-page. newInstance puts the drawable id in the fragment's arguments, and
 * onCreateView reads it back into the image view of the inflated layout.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.merchants.app.main.R;

/**
 * One slide of the first-run guide: a full-page picture.
 */
public class SlideFragment extends Fragment {

    /**
     * Bundle key shared by newInstance and onCreateView, so both must use this constant.
     */
    private static final String KEY_IMAGE = "image";

    /**
     * Arguments set here are kept by the framework when it re-creates the fragment, which a
     * constructor field would not be.
     */
    public static SlideFragment newInstance(int imageRes) {
        Bundle args = new Bundle();
        args.putInt(KEY_IMAGE, imageRes);
        SlideFragment fragment = new SlideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_slide, container, false);
        ImageView image = view.findViewById(R.id.iv_slide);
        // Relies on newInstance having set the arguments; a missing key makes getInt return 0.
        image.setImageResource(getArguments().getInt(KEY_IMAGE));
        return view;
    }
}
