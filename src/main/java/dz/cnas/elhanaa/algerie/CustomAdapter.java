/*
 * Shows an array of strings as list rows, each inflated from ayant_droit with the string as its
 * text and the same user icon.
 */
package dz.cnas.elhanaa.algerie;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapter extends ArrayAdapter {

    /**
     * Field initializers run after the ArrayAdapter constructor has stored the context, so
     * getContext() already returns it here.
     */
    Typeface mytypeface = Typeface.createFromAsset(this.getContext().getAssets(), "Roboto-Bold.ttf");





    public CustomAdapter(Context context,  String[]tableau) {
        super(context, R.layout.ayant_droit, tableau);

    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for every position, with the parent passed only to supply layout
        // parameters.
        View vue = LayoutInflater.from(this.getContext()).inflate(R.layout.ayant_droit, parent, false);
        String choix = this.getItem(position).toString();
        TextView textView = (TextView) vue.findViewById(R.id.textayad);
        ImageView imageView = (ImageView) vue.findViewById(R.id.img_ayantd);
        textView.setText(choix);
        imageView.setImageResource(R.drawable.user);
        return vue;
    }



}
