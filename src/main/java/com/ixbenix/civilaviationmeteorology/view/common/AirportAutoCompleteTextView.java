/*
 * An AutoCompleteTextView that suggests airports from the application-wide list held by
 * ApplicationContext. The inner adapter shows each airport as its code and name. Its filter
 * matches typed text against every airport code and name, then replaces airportList with the
 * matches. The adapter rows and the item-click handler both index that same airportList, so a
 * clicked position always refers to the list currently shown. A click passes the airport's name
 * and code to the registered listener. getValue returns the typed text uppercased when it equals a
 * known code, and null otherwise.
 */
package com.ixbenix.civilaviationmeteorology.view.common;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.model.ApplicationContext;
import com.ixbenix.civilaviationmeteorology.model.airport.Airport;

import java.util.ArrayList;
import java.util.List;

public class AirportAutoCompleteTextView extends AutoCompleteTextView {

    private Context context;
    /**
     * This initializer runs after the superclass constructor, so getContext() is already
     * available. setData and publishResults later replace the list.
     */
    private List<Airport> airportList = ApplicationContext.getInstance().getAirportList(getContext());
    AirportAdapter airportAdapter;
    /**
     * The default listener does nothing, so clicks made before setOnAirportListItemClickListener
     * is called are ignored.
     */
    private OnAirportListItemClickListener onAirportListItemClickListener = new OnAirportListItemClickListener() {
        @Override
        public void OnAirportListItemClick(String airportName, String airportCCCC) {

        }
    };

    public AirportAutoCompleteTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AirportAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AirportAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * This creates a new adapter and re-registers the click listener through init. Filtering still
     * searches the ApplicationContext list, so the next filtering with typed text replaces this
     * list with matches from that list, or with its full contents when the text is null or empty.
     */
    public void setData(List<Airport> airportList) {
        this.airportList = airportList;
        init();
    }

    private void init() {
        airportAdapter = new AirportAdapter();
        setThreshold(0);
        setMaxLines(1);
        setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setAdapter(airportAdapter);
        this.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the current, possibly filtered, airportList. That is the list
                // publishResults gave the adapter.
                onAirportListItemClickListener.OnAirportListItemClick(airportList.get(position).getcName(), airportList.get(position).getCccc());
                airportAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setOnAirportListItemClickListener(OnAirportListItemClickListener onAirportListItemClickListener) {
        this.onAirportListItemClickListener = onAirportListItemClickListener;
    }

    public interface OnAirportListItemClickListener {
        void OnAirportListItemClick(String airportName, String airportCCCC);
    }


    private class AirportAdapter extends BaseAdapter implements Filterable {

        @Override
        public int getCount() {
            return airportList.size();
        }

        @Override
        public Object getItem(int i) {
            // The item is the code string. AutoCompleteTextView turns the selected item into text
            // through the filter, and the default conversion is toString, so picking a row puts
            // the airport code in the field.
            return airportList.get(i).getCccc();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Airport airport = airportList.get(position);
            // A recycled row is reused. The list_search layout's root must be a TextView, because
            // the cast below relies on it.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.list_search, parent, false);
            }
            TextView airportTextView = (TextView) convertView;
            // A row shows the code, two spaces, then the name.
            airportTextView.setText(airport.getCccc() + "  " + airport.getcName());
            return convertView;
        }


        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // Null or empty text yields the full ApplicationContext list.
                    if (constraint != null && constraint.length() >= 1) {
                        // This default holds the current list. It stays in place when nothing
                        // matches, so a query with no hits keeps the previous suggestions. count
                        // is always the full list size.
                        filterResults.values = airportList;
                        filterResults.count = ApplicationContext.getInstance().getAirportList(getContext()).size();
                        List<Airport> searchAirportList = ApplicationContext.getInstance().getAirportList(getContext());
                        List<Airport> matchedAirportList = new ArrayList<>();
                        // The text is uppercased and its spaces are removed before matching. For
                        // example, "ab c" searches for "ABC". The same string is also matched
                        // against the name.
                        String prefix = constraint.toString().toUpperCase().replace(" ", "");
                        // Match by airport code or by Chinese name
                        for (int i = 0; i < searchAirportList.size(); i++) {
                            if (searchAirportList.get(i).getCccc().toUpperCase().contains(prefix) || searchAirportList.get(i).getcName().contains(prefix)) {
                                matchedAirportList.add(searchAirportList.get(i));
                            }
                        }
                        if (matchedAirportList.size() != 0) {
                            filterResults.values = matchedAirportList;
                        }
                    } else {
                        filterResults.values = ApplicationContext.getInstance().getAirportList(getContext());
                        filterResults.count = ApplicationContext.getInstance().getAirportList(getContext()).size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // A null constraint leaves the list unchanged, even though performFiltering
                    // returned the full list for it.
                    if (constraint != null && results != null) {
                        airportList = (List<Airport>) results.values;
                        notifyDataSetChanged();
                    }
                }
            };
            return filter;
        }
    }

    /**
     * This is an exact match after uppercasing, with no trimming, so " abc" never matches "ABC".
     * The loop checks every airport even after it finds a hit.
     */
    public String getValue() {
        String cccc = this.getText().toString().toUpperCase();
        List<Airport> airportList = ApplicationContext.getInstance().getAirportList(getContext());
        boolean isCCCC = false;
        for (int i = 0; i < airportList.size(); i++) {
            if (airportList.get(i).getCccc().equals(cccc)) {
                isCCCC = true;
            }
        }
        if (isCCCC == false) {
            cccc = null;
        }
        return cccc;
    }
}
