/*
 * Checks that the launcher's grid has 13 items and that the airport list holds 10 airports from
 * the server. It also checks that the airport field offers airports by code prefix or by name, in
 * server order. getValue returns the upper-cased code for a known airport and null for an unknown
 * one. The last part checks that clearing the shared airport list makes the next read load it
 * again.
 */
package com.ixbenix.civilaviationmeteorology.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.model.ApplicationContext;
import com.ixbenix.civilaviationmeteorology.model.airport.Airport;
import com.ixbenix.civilaviationmeteorology.view.common.AirportAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherShowsGridAndAirportFieldOffersServerAirports() {
        assertEquals(13, main.itemGridView.getAdapter().getCount());
        TextView word = main.itemGridView.getAdapter().getView(1, null, main.itemGridView).findViewById(R.id.itemTextView);
        assertEquals("常用报文", word.getText().toString());
        assertEquals(10, ApplicationContext.getInstance().getAirportArray().length);

        RadarImageActivity radar = openFromGrid(7, RadarImageActivity.class);
        AirportAutoCompleteTextView field = radar.airportAutoCompleteTextView;
        field.setText("ZB");
        List<Object> offered = new ArrayList<>();
        // "ZB" offers three codes, in the server's order.
        waitFor(() -> field.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) offered.add(field.getAdapter().getItem(i));
        assertEquals(List.of("ZBAA", "ZBTJ", "ZBAD"), offered);
        // Matching also works on the airport name.
        field.setText("大兴");
        waitFor(() -> field.getAdapter().getCount() == 1);
        assertEquals("ZBAD", field.getAdapter().getItem(0));

        // Lower-case input resolves to the upper-case code.
        field.setText("zuuu");
        assertEquals("ZUUU", field.getValue());
        field.setText("ZXXX");
        assertNull(field.getValue());

        // With the list cleared, the returned list is checked only after waitIdle, so the load
        // fills that same list in place.
        ApplicationContext.getInstance().setAirportList(null);
        List<Airport> loading = ApplicationContext.getInstance().getAirportList(main);
        waitIdle();
        assertEquals(10, loading.size());
    }
}
