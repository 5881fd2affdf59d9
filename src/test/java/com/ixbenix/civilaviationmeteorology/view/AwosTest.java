/*
 * Opens the airport-weather screens from the launcher grid and checks what they show for the
 * default airport, ZWWW, using the data MeteoServer serves. It also checks what they show after
 * other airports are chosen in the airport field. The general screen lists runway rows and
 * reports. The wind screen pages through sensors on compasses. The map marks airports and opens
 * their detail screen. The expected values, toasts and counts all come from that served data.
 */
package com.ixbenix.civilaviationmeteorology.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.view.common.WindWheelLinearLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AwosTest extends AppTest {

    @Test
    public void generalInformationListsRunwaysAndReportsPerAirport() {
        // Grid position 0 is the general information screen. The test waits only for the message
        // list's adapter and then reads the runway list directly.
        GeneralInformationActivity info = openFromGrid(0, GeneralInformationActivity.class);
        waitFor(() -> info.messageListView.getAdapter() != null);
        // ZWWW has two runway rows, 07 and 25. Each row is a SimpleAdapter map keyed TITLE, MOR,
        // WDIR, DP and REFTIME.
        assertEquals(2, info.awosListView.getAdapter().getCount());
        assertEquals("ZWWW 07", item(info.awosListView, 0, "TITLE"));
        assertEquals("9000", item(info.awosListView, 0, "MOR"));
        assertEquals("270", item(info.awosListView, 0, "WDIR"));
        assertEquals("-10", item(info.awosListView, 0, "DP"));
        // The shown reference time must hold no 'T' separator.
        assertFalse(item(info.awosListView, 0, "REFTIME").contains("T"));
        assertEquals("ZWWW 25", item(info.awosListView, 1, "TITLE"));
        // ZWWW has four reports, starting with a METAR and ending with a TAF.
        assertEquals(4, info.messageListView.getAdapter().getCount());
        assertTrue(item(info.messageListView, 0, "content").startsWith("METAR ZWWW 0400Z"));
        assertTrue(item(info.messageListView, 3, "content").startsWith("TAF ZWWW 0100Z"));

        // choose waits until the field offers exactly that code and then taps it. The lists reload
        // asynchronously, so they are polled.
        choose(info.airportAutoCompleteTextView, "ZUUU");
        waitFor(() -> item(info.awosListView, 0, "TITLE").equals("ZUUU 02L"));
        waitFor(() -> info.messageListView.getAdapter().getCount() == 2);
        // Only the started intent is checked here; the wind screen itself is not opened.
        tap(info.awosListView, 0);
        assertEquals(AutomaticWindListActivity.class.getName(), started(info).getComponent().getClassName());

        // ZBAD has no runway or report data and only raises a toast.
        choose(info.airportAutoCompleteTextView, "ZBAD");
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        choose(info.airportAutoCompleteTextView, "ZYTX");
        // count gives -1 for a missing adapter, so the condition stays false while the adapter is
        // null.
        waitFor(() -> count(info.awosListView.getAdapter()) == 1 && item(info.awosListView, 0, "TITLE").equals("ZYTX 06"));
        // A missing visibility is shown as an empty string.
        assertEquals("", item(info.awosListView, 0, "MOR"));
    }

    /**
     * Reads the private end angle through reflection. The view must have a RotateAnimation set, or
     * the call fails.
     */
    private static float toDegrees(View view) throws Exception {
        return field((RotateAnimation) view.getAnimation(), "mToDegrees");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void windCompassShowsEachSensorOfTheChosenRunway() throws Exception {
        // Grid position 2 is the wind screen, which starts on runway 07.
        AutomaticWindListActivity wind = openFromGrid(2, AutomaticWindListActivity.class);
        waitFor(() -> wind.viewpager.getAdapter() != null);
        assertEquals("07", wind.runwayButton.getText().toString());
        // The private page list. Pages 0 to 2 hold the sensors, with page titles running from 07
        // to 25.
        List<WindWheelLinearLayout> pages = field(wind, "viewContainter");
        assertEquals("07", wind.viewpager.getAdapter().getPageTitle(0));
        assertEquals("25", wind.viewpager.getAdapter().getPageTitle(2));
        assertEquals("9000", text(pages.get(0), R.id.MORTextView));
        assertEquals("8500", text(pages.get(1), R.id.MORTextView));
        assertEquals("///", text(pages.get(2), R.id.RVRTextView));
        assertEquals("///", text(pages.get(2), R.id.WEATextView));
        // Each runway image turns to its designator times ten: 07 gives 70 and 25 gives 250. The
        // indicator shows the wind direction.
        assertEquals(70f, toDegrees(pages.get(1).findViewById(R.id.runwayImageView)), 0);
        assertEquals(260f, toDegrees(pages.get(1).findViewById(R.id.indicatorImageView)), 0);
        assertEquals(250f, toDegrees(pages.get(2).findViewById(R.id.runwayImageView)), 0);
        assertEquals(280f, toDegrees(pages.get(2).findViewById(R.id.indicatorImageView)), 0);
        assertFalse(wind.reftimeTextView.getText().toString().contains("T"));

        // The runway picker lists 07 then 25. Picking item 1 puts 25 on the first page.
        wind.runwayButton.performClick();
        ShadowAlertDialog runways = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("25", runways.getItems()[1]);
        runways.clickOnItem(1);
        waitFor(() -> "25".equals(wind.viewpager.getAdapter().getPageTitle(0)));
        // The page list is fetched again here.
        assertEquals("6000", text(((List<View>) field(wind, "viewContainter")).get(0), R.id.MORTextView));

        // An airport without runways clears the runway button and leaves one TDZ page of "///"
        // placeholders.
        choose(wind.airportAutoCompleteTextView, "ZBAD");
        waitFor(() -> "暂无跑道数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", wind.runwayButton.getText().toString());
        assertEquals("TDZ", wind.viewpager.getAdapter().getPageTitle(0));
        assertEquals("///", text(((List<View>) field(wind, "viewContainter")).get(0), R.id.MORTextView));

        choose(wind.airportAutoCompleteTextView, "ZYTX");
        waitFor(() -> "06".equals(wind.viewpager.getAdapter().getPageTitle(0)));
        // ZYTX has one runway, 06, which gives 60, while page 2's runway image stays at 0.
        assertEquals(60f, toDegrees(pages.get(0).findViewById(R.id.runwayImageView)), 0);
        assertEquals(0f, toDegrees(pages.get(2).findViewById(R.id.runwayImageView)), 0);
    }

    @Test
    public void mapMarksAirportsAndOpensTheirDetail() {
        // Grid position 3 is the map, and the markers are added once the airport array has loaded.
        WeatherMapActivity map = openFromGrid(3, WeatherMapActivity.class);
        waitFor(() -> map.jsonArray != null);
        MapView mapView = map.mMapView;
        // The six children are the markers. The first is green and the second red, read from the
        // top-left pixel of each icon.
        assertEquals(6, mapView.getChildCount());
        assertEquals(Color.GREEN, ((BitmapDrawable) ((ImageView) mapView.getChildAt(0)).getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(Color.RED, ((BitmapDrawable) ((ImageView) mapView.getChildAt(1)).getDrawable()).getBitmap().getPixel(0, 0));

        mapView.getChildAt(0).performClick();
        // Tapping a marker adds a seventh child, an info window Button with the airport name.
        // Tapping the map removes it.
        Button window = (Button) mapView.getChildAt(6);
        assertEquals("乌鲁木齐/地窝堡", window.getText().toString());
        mapView.performClick();
        assertEquals(6, mapView.getChildCount());
        mapView.getChildAt(0).performClick();
        ((Button) mapView.getChildAt(6)).performClick();
        // Tapping the info window starts the detail screen for that airport.
        WeatherMapDetailActivity detail = open(WeatherMapDetailActivity.class, started(map));
        TextView reports = detail.findViewById(R.id.rptContentTextView);
        waitFor(() -> reports.getText().length() > 0);
        // The (?s) flag lets .* span lines, so the reports must appear in this order: SPECI,
        // METAR, then two TAFs.
        assertTrue(reports.getText().toString().matches("(?s)\\s*SPECI ZWWW.*METAR ZWWW 0400Z.*TAF ZWWW 0200Z.*TAF ZWWW 0100Z.*"));
        // Each value is shown with its unit appended.
        assertEquals("3m/s", ((TextView) detail.findViewById(R.id.avgWindSpeedTextView)).getText().toString());
        assertEquals("270°", ((TextView) detail.findViewById(R.id.windDirectionTextView)).getText().toString());
        assertEquals("≥9000m", ((TextView) detail.findViewById(R.id.minVisibilityTextView)).getText().toString());
        assertEquals("≥1800m", ((TextView) detail.findViewById(R.id.rvrTextView)).getText().toString());
        assertEquals("-10℃", ((TextView) detail.findViewById(R.id.dewpointTemperatureTextView)).getText().toString());
        assertEquals("1021hPa", ((TextView) detail.findViewById(R.id.airPressureTextView)).getText().toString());

        // The red marker's airport has no SPECI, and its weather field shows a placeholder.
        mapView.getChildAt(1).performClick();
        ((Button) mapView.getChildAt(6)).performClick();
        WeatherMapDetailActivity beijing = open(WeatherMapDetailActivity.class, started(map));
        TextView beijingReports = beijing.findViewById(R.id.rptContentTextView);
        waitFor(() -> beijingReports.getText().length() > 0);
        assertFalse(beijingReports.getText().toString().contains("SPECI"));
        assertEquals("无", ((TextView) beijing.findViewById(R.id.weatherInfoTextView)).getText().toString());
    }
}
