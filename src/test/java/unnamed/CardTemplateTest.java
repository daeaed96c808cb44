package unnamed;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.dynamic.action.ActionParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/**
 * A card template's XML becomes a view tree whose render fills texts and pictures from its host,
 * reports once when every counted attribute is done (false if any failed), and whose clicks reach
 * the host's action handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardTemplateTest {

    static final String TEMPLATE =
            "<RelativeLayout xmlns:android=\"http://schemas.android.com/apk/res/android\" xmlns:sogou=\"sogou\""
            + " android:id=\"@+id/card\" android:layout_width=\"match_parent\""
            + " android:layout_height=\"wrap_content\">"
            + "<TextView android:id=\"@+id/title\" android:layout_width=\"wrap_content\""
            + " android:layout_height=\"wrap_content\" sogou:text=\"data@title\""
            + " sogou:click=\"share?type=2&amp;title=$title&amp;url=$url\"/>"
            + "<ImageView android:id=\"@+id/logo\" android:layout_width=\"10dp\""
            + " android:layout_height=\"10dp\" android:layout_below=\"@id/title\" sogou:src=\"image@url@logo\"/>"
            + "</RelativeLayout>";

    final List<String> done = new ArrayList<>();
    final List<ActionParam> shared = new ArrayList<>();
    final Bitmap logo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

    /** The card's host: the title and url of its data, and its logo unless the picture fails. */
    CardTemplateHost host(final boolean logoLoads) {
        return new CardTemplateHost() {
            public void loadResource(String id, Callback callback) {
                callback.onResult(logoLoads && "url@logo".equals(id) ? logo : null, logoLoads);
            }

            public void fetchData(String id, Callback callback) {
                callback.onResult(getValue(id), true);
            }

            public void onEvent(String id, FocusListener listener) {
            }

            public Object getValue(String key) {
                return "title".equals(key) ? "Weather" : "url".equals(key) ? "http://127.0.0.1/w" : "";
            }

            public BaseActionHandler getActionHandler() {
                return new BaseActionHandler() {
                    @Override
                    public void onShare(ActionParam action) {
                        shared.add(action);
                    }
                };
            }
        };
    }

    ViewAttributeBinder render(boolean logoLoads) {
        return render(TEMPLATE, logoLoads);
    }

    ViewAttributeBinder render(String template, boolean logoLoads) {
        final ViewAttributeBinder[] root = new ViewAttributeBinder[1];
        XmlItemParser.parse(new ByteArrayInputStream(template.getBytes()), RuntimeEnvironment.getApplication(),
                new Callback() {
                    public void onResult(Object result, boolean success) {
                        root[0] = (ViewAttributeBinder) result;
                    }
                }, null);
        assertNotNull(root[0]);
        root[0].render(host(logoLoads), new FocusListener() {
            public void onFinished(View view, boolean success) {
                assertSame(root[0].getView(), view);
                done.add(String.valueOf(success));
            }
        });
        return root[0];
    }

    @Test
    public void cardShowsItsDataAndItsClickSharesIt() {
        ViewAttributeBinder card = render(true);

        assertEquals("[true]", done.toString());
        TextView title = (TextView) card.findById("title").getView();
        assertEquals("Weather", title.getText().toString());
        ImageView image = (ImageView) card.findById("logo").getView();
        assertSame(logo, ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(2, card.children.size());

        title.performClick();
        assertEquals(1, shared.size());
        assertEquals(2, shared.get(0).getIntegerParam("type"));
        assertEquals("Weather", shared.get(0).getStringParam("title"));
        assertEquals("http://127.0.0.1/w", shared.get(0).getStringParam("url"));
    }

    @Test
    public void aFailedPictureMakesTheRenderReportFailureOnce() {
        ViewAttributeBinder card = render(false);

        assertEquals("[false]", done.toString());
        assertEquals("Weather", ((TextView) card.findById("title").getView()).getText().toString());
    }

    @Test
    public void aTextOfNoKnownFormStillLetsTheRenderReport() {
        render(TEMPLATE.replace("data@title", "Weather"), true);

        assertEquals("[true]", done.toString());
    }

    @Test
    public void theRenderStepIsAppliedWhenItsTextSaysContext() {
        ViewAttributeBinder card = render(TEMPLATE.replace("android:id=\"@+id/card\"",
                "android:id=\"@+id/card\" sogou:render=\"step\"").replace("</RelativeLayout>",
                "<content><step>title.android:text=Context menu</step></content></RelativeLayout>"), true);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(card.getView());
        ShadowLooper.idleMainLooper();

        assertEquals("Context menu", ((TextView) card.findById("title").getView()).getText().toString());
    }
}
