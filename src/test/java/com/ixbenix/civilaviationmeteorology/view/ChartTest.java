/*
 * Checks the image-query screens reached from the launcher grid. Each one, on submit, starts
 * GalleryActivity with a "url" extra and a "data" extra. The data is a JSON array of images, and
 * gallery turns it into their FNAME values. Options are changed through the enumerated button
 * groups, date dialogs and list dialogs. Missing or unknown input is expected to raise a toast
 * instead of starting the gallery.
 */
package com.ixbenix.civilaviationmeteorology.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ListView;

import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.civilaviationmeteorology.model.query.ImageBSQueryGetLocalRadarInfo;

import java.util.Calendar;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ChartTest extends AppTest {

    /** The images that the screen hands to GalleryActivity, with that kind's image-data URL. */
    private static String gallery(Intent intent, String url) throws Exception {
        // Both the target screen and the URL must match, or the assertion fails first.
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        JSONArray images = new JSONArray(intent.getStringExtra("data"));
        StringBuilder names = new StringBuilder();
        // Names are joined by single spaces, for example three images give "A B C" and an empty
        // array gives "".
        for (int i = 0; i < images.length(); i++) names.append(i > 0 ? " " : "").append(images.getJSONObject(i).getString("FNAME"));
        return names.toString();
    }

    /**
     * Dates are counted from today, so the picked range always holds the served images.
     * Calendar.MONTH is zero-based, as updateDate expects.
     */
    private static void pickDate(Button button, int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        pickDate(button, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Opens the button's list dialog and clicks the item at that index. This is synchronous, so
     * callers poll only when a reload follows.
     */
    private static void pickItem(Button button, int which) {
        button.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    @Test
    public void satelliteImagesNewestOrBetweenTwoDates() throws Exception {
        // Grid position 4. The default options need no dates and give three images, while the
        // third address button gives one.
        SatelliteCloudActivity satellite = openFromGrid(4, SatelliteCloudActivity.class);
        satellite.submitButton.performClick();
        assertEquals("SAT_I_1.png SAT_I_2.png SAT_I_3.png", gallery(started(satellite), Config.SERVICE_URL_GET_IMAGE_DATA));
        satellite.addressEnumeratedButtons.getChildAt(2).performClick();
        satellite.submitButton.performClick();
        assertEquals("SAT_W_1.png", gallery(started(satellite), Config.SERVICE_URL_GET_IMAGE_DATA));

        // This type needs a date range, and submitting without it raises toasts, the start date
        // first and then the end date.
        satellite.addressEnumeratedButtons.getChildAt(0).performClick();
        satellite.typeEnumeratedButtons.getChildAt(1).performClick();
        satellite.submitButton.performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        // The range from yesterday to tomorrow yields two images.
        pickDate(satellite.startTimeButton, -1);
        satellite.submitButton.performClick();
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        pickDate(satellite.endTimeButton, 1);
        satellite.submitButton.performClick();
        assertEquals("SAT_I_1.png SAT_I_2.png", gallery(started(satellite), Config.SERVICE_URL_GET_IMAGE_DATA));
    }

    @Test
    public void forecastChartsByCenterAreaAndHeight() throws Exception {
        // Grid position 5. The heights load asynchronously, so the test waits for the first height
        // before submitting.
        PreviewPcitureActivity forecast = openFromGrid(5, PreviewPcitureActivity.class);
        waitFor(() -> "SWH".equals(forecast.heightButton.getText().toString()));
        assertEquals("民航气象中心", forecast.centerButton.getText().toString());
        assertEquals("中国区 060E－150E，00N－60N", forecast.areaButton.getText().toString());
        forecast.submitButton.performClick();
        assertEquals("FC_CAMC_1_C_SWH.png", gallery(started(forecast), Config.SERVICE_URL_GET_FORECAST_IMAGE_DATA));

        // Height item 1 has no chart, so a toast follows instead of the gallery.
        pickItem(forecast.heightButton, 1);
        assertEquals("SWM", forecast.heightButton.getText().toString());
        forecast.submitButton.performClick();
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));

        // The second center reloads its heights, and the first of those becomes 300.
        forecast.enumeratedButtons.getChildAt(1).performClick();
        waitFor(() -> "300".equals(forecast.heightButton.getText().toString()));
        forecast.submitButton.performClick();
        assertEquals("FC_CAMC_2_C_300.png", gallery(started(forecast), Config.SERVICE_URL_GET_FORECAST_IMAGE_DATA));
    }

    @Test
    public void faxChartsOfAllOrOfAPickedCenterAndArea() throws Exception {
        // Grid position 6. A center of "全部" gives all three fax charts.
        FaxPcitureActivity fax = openFromGrid(6, FaxPcitureActivity.class);
        waitFor(() -> "全部".equals(fax.faxCenterButton.getText().toString()));
        fax.submitButton.performClick();
        assertEquals("FAX_BABJ_A.png FAX_BABJ_B.png FAX_RJTD_C.png", gallery(started(fax), Config.SERVICE_URL_GET_FAX_IMAGE_DATA));

        // Picking a center resets the area list, which is waited for before an area is picked.
        pickItem(fax.faxCenterButton, 1);
        waitFor(() -> "全部".equals(fax.faxAreaButton.getText().toString()));
        pickItem(fax.faxAreaButton, 2);
        assertEquals("中国", fax.faxAreaButton.getText().toString());
        fax.submitButton.performClick();
        assertEquals("FAX_BABJ_B.png", gallery(started(fax), Config.SERVICE_URL_GET_FAX_IMAGE_DATA));
        pickItem(fax.faxCenterButton, 2);
        waitFor(() -> "全部".equals(fax.faxAreaButton.getText().toString()));
        fax.submitButton.performClick();
        assertEquals("FAX_RJTD_C.png", gallery(started(fax), Config.SERVICE_URL_GET_FAX_IMAGE_DATA));
    }

    @Test
    public void radarImagesOfTheAirportInTheField() throws Exception {
        // Grid position 7. The airport field starts on ZWWW.
        RadarImageActivity radar = openFromGrid(7, RadarImageActivity.class);
        radar.submitButton.performClick();
        assertEquals("RADAR_ZWWW_1.png RADAR_ZWWW_2.png", gallery(started(radar), Config.SERVICE_URL_GET_RADAR_IMAGE_DATA));
        // An unknown code fails validation before any request, while a known code with no images
        // raises a toast after the reply.
        radar.airportAutoCompleteTextView.setText("ZXXX");
        radar.submitButton.performClick();
        assertEquals("机场不能为空", ShadowToast.getTextOfLatestToast());
        radar.airportAutoCompleteTextView.setText("ZBTJ");
        radar.submitButton.performClick();
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));

        // The query is run directly and synchronously with no times set, and still returns two
        // images.
        ImageBSQueryGetLocalRadarInfo noTimes = new ImageBSQueryGetLocalRadarInfo(radar);
        noTimes.setCccc("ZWWW");
        noTimes.setType("HUD");
        assertEquals(2, ((ImageBSQueryGetLocalRadarInfo.ServiceResult) noTimes.syncExecute()).getJsonArray().length());
    }

    @Test
    public void radarMosaicOpensInTheGalleryWhichShowsEachImage() throws Exception {
        // Grid position 8 starts the gallery directly instead of opening a query screen.
        main.itemGridView.performItemClick(null, 8, 8);
        Intent mosaic = started(main);
        assertEquals("RADAR_MOSAIC_1.png RADAR_MOSAIC_2.png", gallery(mosaic, Config.SERVICE_URL_GET_RADAR_IMAGE_DATA));
        GalleryActivity gallery = open(GalleryActivity.class, mosaic);
        // The gallery's content view holds a ListView as its first child.
        ListView images = (ListView) ((android.view.ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, images.getAdapter().getCount());
        tap(images, 1);
        // Tapping row 1 opens the detail screen with that row's FNAME.
        GalleryImageDetailActivity detail = open(GalleryImageDetailActivity.class, started(gallery));
        assertEquals("RADAR_MOSAIC_2.png", detail.getIntent().getStringExtra("FNAME"));
        // The photo loads asynchronously and counts as shown once it is a BitmapDrawable.
        waitFor(() -> detail.photoView.getDrawable() instanceof BitmapDrawable);

        // A file name the server does not know makes the detail screen show a failure toast.
        Intent unknown = new Intent(gallery, GalleryImageDetailActivity.class)
                .putExtra("FNAME", "RADAR_NONE.png").putExtra("url", Config.SERVICE_URL_GET_RADAR_IMAGE_DATA);
        open(GalleryImageDetailActivity.class, unknown);
        waitFor(() -> "图片加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
