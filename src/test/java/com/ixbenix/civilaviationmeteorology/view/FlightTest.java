/*
 * Opens FlightLogActivity, FlightDetailActivity and the com.zennoto MainActivity by direct intents
 * instead of through the grid. The flight-log test works through the area, height and image-option
 * controls. It then submits repeatedly so that each validation toast appears in turn, and finally
 * checks the requests a complete form sends.
 */
package com.ixbenix.civilaviationmeteorology.view;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixbenix.civilaviationmeteorology.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FlightTest extends AppTest {

    /**
     * The toast is read at once, so each check must run synchronously on submit.
     */
    private static void submitAndCheck(FlightLogActivity log, String toast) {
        log.submitButton.performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flightLogOptionsAndItsChecks() throws Exception {
        FlightLogActivity log = open(FlightLogActivity.class, new Intent(main, FlightLogActivity.class));
        waitFor(() -> "中国区 060E－150E，00N－60N".equals(log.areaButton.getText().toString()));
        log.areaButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("亚洲区 030E－150E，10S－70N", log.areaButton.getText().toString());
        // Area item 0 also sets the area code field to "A".
        assertEquals("A", log.areaA1);

        log.hPa400Button.performClick();
        // Each click toggles the selection flag stored in the button's tag.
        assertEquals(true, log.hPa400Button.getTag(R.id.tag_isSelect));
        log.hPa400Button.performClick();
        assertEquals(false, log.hPa400Button.getTag(R.id.tag_isSelect));
        // The second option hides the image settings and the more button, and the first option
        // shows them again.
        log.enumeratedButtons.getChildAt(1).performClick();
        assertEquals(View.GONE, log.imageLinearLayout.getVisibility());
        assertEquals(View.GONE, log.moreButton.getVisibility());
        log.enumeratedButtons.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, log.imageLinearLayout.getVisibility());
        // The more button toggles both its own label and the image settings' visibility.
        log.moreButton.performClick();
        assertEquals("更多选项", log.moreButton.getText().toString());
        assertEquals(View.GONE, log.imageLinearLayout.getVisibility());
        log.moreButton.performClick();
        assertEquals("收起更多", log.moreButton.getText().toString());

        // Sends the flight-log service to a local recorder, so the submitted requests can be
        // inspected.
        List<String> requests = recordRequests("SERVICE_URL_GET_FLY_FILE_REPORT");
        submitAndCheck(log, "航班号不能为空");
        log.numberEditText.setText("CA4401");
        submitAndCheck(log, "起始机场不能为空");
        log.airportStartAutoCompleteTextView.setText("ZWWW");
        submitAndCheck(log, "降落机场不能为空");
        log.airportEndAutoCompleteTextView.setText("ZBAA");
        submitAndCheck(log, "开始时间不能为空");
        pickDate(log.startTimeButton, 2026, 0, 5);
        assertEquals("2026-01-05", log.startTimeButton.getText().toString());
        // The start time is stored with its space already encoded as %20, followed by midnight.
        assertEquals("2026-01-05%2000:00:00", log.startTime);
        submitAndCheck(log, "结束时间不能为空");
        // Month 10 is zero-based, so it shows as the eleventh month.
        pickDate(log.endTimeButton, 2026, 10, 20);
        assertEquals("2026-11-20", log.endTimeButton.getText().toString());
        log.submitButton.performClick();
        // A complete form sends three requests. The regex pulls each one's cccc value, which gives
        // the start airport, then the end airport, then the start airport again.
        waitFor(() -> requests.size() == 3);
        assertEquals(List.of("ZWWW", "ZBAA", "ZWWW"), requests.stream().map(r -> r.replaceAll(".*cccc=(\\w+).*", "$1")).collect(toList()));
    }

    @Test
    public void flightDetailHasFourPages() {
        FlightDetailActivity detail = open(FlightDetailActivity.class, new Intent(main, FlightDetailActivity.class));
        assertEquals(4, detail.viewpager.getAdapter().getCount());
        String[] titles = {"机场报文", "重要天气报", "航路报", "图片"};
        for (int i = 0; i < 4; i++) assertEquals(titles[i], detail.viewpager.getAdapter().getPageTitle(i));
    }

    @Test
    public void zennoToShowsItsComponent() {
        // The screen's only content is a TextView naming its component.
        com.zennoto.MainActivity zennoTo = open(com.zennoto.MainActivity.class, new Intent(main, com.zennoto.MainActivity.class));
        TextView component = (TextView) ((android.view.ViewGroup) zennoTo.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("ZennoTo", component.getText().toString());
    }
}
