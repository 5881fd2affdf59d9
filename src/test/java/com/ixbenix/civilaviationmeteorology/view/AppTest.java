package com.ixbenix.civilaviationmeteorology.view;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.civilaviationmeteorology.view.common.AirportAutoCompleteTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import meteo.MeteoServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Starts the server stand-in once, then the launcher, as the app starts; helpers to wait for the app's async work. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected MainActivity main;

    @Before
    public void launch() throws Exception {
        // A system property, unlike a static field, is shared by every class loader in the JVM.
        // That makes it the start-once flag across test classes.
        synchronized (System.class) {
            if (System.getProperty("meteo.server") == null) {
                try {
                    // A BindException means the port is already taken.
                    MeteoServer.start(Path.of("."));
                } catch (BindException alreadyRunning) {
                    // the README's start command runs the server first: the tests use it
                }
                // The flag is set after a bind failure too, so later tests never try to start the
                // server again.
                System.setProperty("meteo.server", "started");
            }
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitIdle();
        // the launcher's permission requests: the tests follow the screens it starts
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    @After
    public void stopImageLoader() {
        // The image loader is a singleton, so destroying it here keeps its state out of the next
        // test.
        ImageLoader.getInstance().destroy();
    }

    protected static void waitFor(BooleanSupplier condition) {
        // Polls for up to 10 s, every 10 ms. Each round idles the main looper so that posted
        // callbacks run while background threads keep going in real time.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits until no loading dialog shows. */
    protected static void waitIdle() {
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The result is null when no dialog has been shown yet.
            return dialog == null || !dialog.isShowing();
        });
    }

    /** The next activity that the given one starts. */
    protected static Intent started(Activity activity) {
        // getNextStartedActivity consumes the intent it returns, so the one found is kept in this
        // array for the caller.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // On a mismatch, the message shows the intent.
        assertTrue(intent.toString(), intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the launcher's grid item at that position and opens the screen it starts. */
    protected <T extends Activity> T openFromGrid(int position, Class<T> type) {
        // The id is passed as the position.
        main.itemGridView.performItemClick(null, position, position);
        return open(type, started(main));
    }

    /** Taps the button and sets that date in the date dialog it opens. */
    protected static void pickDate(Button button, int year, int month, int day) {
        button.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based: (2026, 0, 5) sets 2026-01-05.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date listener before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
    }

    /** Types the code into the airport field and taps the one airport it offers. */
    protected static void choose(AirportAutoCompleteTextView field, String cccc) {
        field.setText(cccc);
        // Waits until filtering has settled on exactly that one code.
        waitFor(() -> field.getAdapter().getCount() == 1 && cccc.equals(field.getAdapter().getItem(0)));
        // The listener is called directly with null views and position 0.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    /**
     * Points the Config URL of that name at a local server that records each request as "METHOD query|body"
     * and answers {"result":{"user":null}}; the next launch's Config.init points it back.
     */
    protected static List<String> recordRequests(String configUrl) throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 takes any free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // A request with no query records "null" before the bar, for example "POST null|a=1".
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + "|"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"result\":{\"user\":null}}".getBytes(StandardCharsets.UTF_8);
            // The length passed here must match the bytes written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The Config field must be public, static and non-final for this set to work.
        Config.class.getField(configUrl).set(null, "http://localhost:" + server.getAddress().getPort() + "/");
        return requests;
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object object, String name) throws Exception {
        // Walks up the superclasses so that private fields of a base class are found too. Reaching
        // Object rethrows.
        for (Class<?> type = object.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(object);
            } catch (NoSuchFieldException e) {
                if (type == Object.class) throw e;
            }
        }
    }

    /** The value under key of a list row that a SimpleAdapter shows. */
    protected static String item(ListView list, int position, String key) {
        // Throws NullPointerException when the row has no such key.
        return ((Map<?, ?>) list.getAdapter().getItem(position)).get(key).toString();
    }

    protected static int count(Adapter adapter) {
        // Returns -1 for a missing adapter, which keeps it apart from an empty one.
        return adapter == null ? -1 : adapter.getCount();
    }
}
