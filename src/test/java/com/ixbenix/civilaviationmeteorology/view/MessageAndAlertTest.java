package com.ixbenix.civilaviationmeteorology.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.ixbenix.civilaviationmeteorology.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MessageAndAlertTest extends AppTest {

    private static void submitAndWaitToast(MessageActivity search, String toast) {
        search.submitButton.performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void messageSearchByCodeOrRegionWithItsChecks() {
        MessageActivity search = openFromGrid(1, MessageActivity.class);
        search.airportAutoCompleteTextView.setText("ZXXX");
        // An unknown code fails before any other check.
        submitAndWaitToast(search, "请填写正确的四字代码");
        search.airportAutoCompleteTextView.setText("ZWWW");
        // A count of 0 is rejected.
        submitAndWaitToast(search, "检索数量至少为1");
        search.sizeSeekBar.setProgress(2);
        // These buttons toggle, so clicking all four leaves no report type selected.
        for (int id : new int[]{R.id.SAButton, R.id.SPButton, R.id.FCButton, R.id.TFButton}) {
            search.findViewById(id).performClick();
        }
        submitAndWaitToast(search, "请选择报文种类");

        search.findViewById(R.id.SAButton).performClick();
        search.submitButton.performClick();
        MessageDetailsActivity found = open(MessageDetailsActivity.class, started(search));
        assertEquals(2, found.messageDetailListView.getAdapter().getCount());
        assertTrue(item(found.messageDetailListView, 0, "content").startsWith("METAR ZWWW 0400Z"));
        assertTrue(item(found.messageDetailListView, 1, "content").startsWith("METAR ZWWW 0300Z"));

        // Enumerated child 1 searches by region instead of by code.
        search.enumeratedButtons.getChildAt(1).performClick();
        search.addressEnumeratedButtons.getChildAt(3).performClick();
        search.typeEnumeratedButtons.getChildAt(1).performClick();
        search.sizeSeekBar.setProgress(1);
        search.submitButton.performClick();
        MessageDetailsActivity southWest = open(MessageDetailsActivity.class, started(search));
        assertEquals(2, southWest.messageDetailListView.getAdapter().getCount());
        assertTrue(item(southWest.messageDetailListView, 0, "content").startsWith("METAR ZUUU"));
        assertTrue(item(southWest.messageDetailListView, 1, "content").startsWith("METAR ZUCK"));

        // Turning SA off and WS on gives a type with no reports.
        search.findViewById(R.id.SAButton).performClick();
        search.findViewById(R.id.WSButton).performClick();
        submitAndWaitToast(search, "暂无数据");
    }

    @Test
    public void gridAlertsListTheLast48HoursAndOpenTheirFiles() {
        AlarmActivity alarm = openFromGrid(9, AlarmActivity.class);
        assertEquals("机场警报", alarm.getTitle().toString());
        // The default period lists one alert, and child 1 widens it to three.
        waitFor(() -> count(alarm.alertsListView.getAdapter()) == 1);
        assertTrue(item(alarm.alertsListView, 0, "fname").equals("JJ_ZWWW_1.png"));
        alarm.enumeratedButtons.getChildAt(1).performClick();
        waitFor(() -> count(alarm.alertsListView.getAdapter()) == 3);

        tap(alarm.alertsListView, 0);
        GalleryDetailActivity image = open(GalleryDetailActivity.class, started(alarm));
        waitFor(() -> image.photoView.getDrawable() instanceof BitmapDrawable);

        // A .doc file opens a viewer through ACTION_VIEW with the Word type, and shows a toast.
        tap(alarm.alertsListView, 2);
        Intent doc = started(alarm);
        assertEquals("JJ_ZUUU_1.doc", doc.getStringExtra("FNAME"));
        GalleryDetailActivity word = open(GalleryDetailActivity.class, doc);
        Intent viewer = started(word);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/msword", viewer.getType());
        assertEquals("请选择相应软件打开word文档", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void airportAndFlyAlertsOfTheAirportInTheField() {
        AirportAlertsActivity airport = open(AirportAlertsActivity.class, new Intent(main, AirportAlertsActivity.class));
        waitFor(() -> count(airport.alertsListView.getAdapter()) == 2);
        tap(airport.alertsListView, 1);
        assertEquals("AA_ZWWW_2.png", started(airport).getStringExtra("FNAME"));
        airport.airportAutoCompleteTextView.setText("ZXXX");
        airport.submitButton.performClick();
        assertEquals("机场不能为空", ShadowToast.getTextOfLatestToast());
        airport.airportAutoCompleteTextView.setText("ZBTJ");
        airport.submitButton.performClick();
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // 0 here means an adapter is set but empty, not missing (which would be -1).
        assertEquals(0, count(airport.alertsListView.getAdapter()));

        FlyAlertsActivity fly = open(FlyAlertsActivity.class, new Intent(main, FlyAlertsActivity.class));
        waitFor(() -> count(fly.alertsListView.getAdapter()) == 1);
        tap(fly.alertsListView, 0);
        Intent file = started(fly);
        assertEquals(GalleryDetailActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("FA_ZWWW_1.png", file.getStringExtra("FNAME"));
    }

    @Test
    public void trendAlertsLoadEachPeriod() {
        TrendAlertsActivity trend = open(TrendAlertsActivity.class, new Intent(main, TrendAlertsActivity.class));
        waitFor(() -> count(trend.alertsListView.getAdapter()) == 1);
        assertEquals("TR_ZWWW_12H.png", item(trend.alertsListView, 0, "text"));
        trend.enumeratedButtons.getChildAt(1).performClick();
        // Each period button reloads the list, which is why the first row is waited on.
        waitFor(() -> item(trend.alertsListView, 0, "text").equals("TR_ZWWW_48H.png"));
        trend.enumeratedButtons.getChildAt(2).performClick();
        waitFor(() -> item(trend.alertsListView, 0, "text").equals("TR_CHINA_48H.png"));
        tap(trend.alertsListView, 0);
        assertEquals("TR_CHINA_48H.png", started(trend).getStringExtra("FNAME"));
    }
}
