/*
 * Shows rows of maps in a list, usually inside a dialog. It fills each row's views with the string
 * values of the map entries whose keys are listed in `from`, and gives the rows alternating
 * background colours. getView hands off to createViewFromResource. That method inflates a new row
 * or reuses a recycled one, sets the background and then calls bindView. When a row is first
 * inflated, the views found for `to` are cached in an array kept as the row's tag. bindView reads
 * that array back, so the order of `from` and `to` must match index by index.
 */
package com.telnovan.pda.bus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class ListDialogAdapter extends SimpleAdapter
{
    /**
     * Kept here as well as in the superclass because bindView needs the same data list and key/id
     * arrays.
     */
    private List<? extends Map<String, ?>> mData;
    private int mResource;
    private String[] mFrom;
    private int[] mTo;
    private LayoutInflater mInflater;
    private Context mcontext;
    
    public ListDialogAdapter(Context context, List<? extends Map<String, ?>> data,
		    int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		mcontext = context;
		mData = data;
		mResource = resource;
		mFrom = from;
		mTo = to;
		mInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	return createViewFromResource(position, convertView, parent, mResource);
    }
    
    private View createViewFromResource(int position, View convertView, ViewGroup parent,
            int resource) {
        final View v;
        // Only a newly inflated row gets a holder array. A recycled convertView already carries
        // the array built when it was first created.
        if (convertView == null) {
            v = mInflater.inflate(resource, parent, false);

            final int[] to = mTo;
            final int count = to.length;
            final View[] holder = new View[count];

            for (int i = 0; i < count; i++) {
                holder[i] = v.findViewById(to[i]);
            }

            v.setTag(holder);
        } else {
            v = convertView;
        }
        // alternate row background colors
        if(position%2 == 1)
        {
        	v.setBackgroundColor(Color.argb(250, 255, 255, 255));
        }
        else
        {
        	v.setBackgroundColor(Color.argb(0xFF, 0xE0, 0xF3, 0xFA));
        }
        bindView(position, v);
        return v;
    }
    
    private void bindView(int position, View view) {
        // A null map returns early, leaving whatever text a recycled row showed before.
        final Map dataSet = mData.get(position);
        if (dataSet == null) {
            return;
        }
            
        final View[] holder = (View[]) view.getTag();
        final String[] from = mFrom;
        final int[] to = mTo;
        final int count = to.length;
            
        for (int i = 0; i < count; i++) {
            final View v = holder[i];
            if (v != null) {
                final Object data = dataSet.get(from[i]);
                // A missing key or a null value is shown as an empty string.
                String text = data == null ? "" : data.toString();

                // Every non-null view found for an id in `to` must be a TextView, otherwise this
                // cast throws ClassCastException.
                final TextView tv = (TextView) v;

                setViewText(tv, text);
            }
        }
    }
}
