/*
 * Adapts an array of strings to rows inflated from adapter_maladie, placing each string in the
 * row's single text view.
 */
package dz.cnas.elhanaa.algerie;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class Customadaptermaladie extends ArrayAdapter {

    public Customadaptermaladie(Context context, String[]tableau) {
        super(context, R.layout.adapter_maladie, tableau);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vue = LayoutInflater.from(this.getContext()).inflate(R.layout.adapter_maladie, parent, false);
        // getItem gives back the array element at that position, and toString() returns a String
        // unchanged.
        String choix = this.getItem(position).toString();
        TextView textView = (TextView) vue.findViewById(R.id.textView18);
        textView.setText(choix);
        return vue;
    }
}
