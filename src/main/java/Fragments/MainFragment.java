/*
 * Builds the main fragment's view by inflating fragment_main and applying two Roboto fonts from
 * the app assets to two of its text views.
 */
package Fragments;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dz.cnas.elhanaa.algerie.R;

public class MainFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootview = inflater.inflate(R.layout.fragment_main, container, false);

        // The condensed face goes to textView7 and the black face to textView5. Both font files
        // must exist in assets, or createFromAsset throws.
        Typeface mytypeface = Typeface.createFromAsset(getActivity().getAssets(), "RobotoCondensed-Regular.ttf");
        Typeface mytypeface2 = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Black.ttf");


        TextView textView2 = (TextView) rootview.findViewById(R.id.textView7);
        TextView textView3 = (TextView) rootview.findViewById(R.id.textView5);


        textView2.setTypeface(mytypeface);
        textView3.setTypeface(mytypeface2);
        return rootview;
    }


}
