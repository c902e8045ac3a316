/*
 * Checks that Content.fromJson and ContentAdapter turn a JSON array into list rows, and that every
 * photo resource in Constants.PHOTO_RES can be loaded.
 */
package com.hs.allmylife.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hs.allmylife.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsItemsAndWarningRow() throws Exception {
        JSONArray json = new JSONArray()
                .put(new JSONObject().put("main", "First").put("sub", "One"))
                .put("not an object")
                .put(new JSONObject().put("main", "Second").put("sub", ""));
        // The string entry is not an object and is skipped, so three entries give two items.
        ArrayList<Content> contents = Content.fromJson(json);
        assertEquals(2, contents.size());

        ContentAdapter adapter = new ContentAdapter(context, contents);
        FrameLayout parent = new FrameLayout(context);
        // The adapter adds one row after the items: 2 items give 3 rows, the last holding the
        // warning text.
        assertEquals(3, adapter.getCount());

        View first = adapter.getView(0, null, parent);
        assertEquals("First", text(first, R.id.main_txt));
        assertEquals("One", text(first, R.id.sub_txt));
        assertEquals(View.VISIBLE, first.findViewById(R.id.sub_txt).getVisibility());

        View second = adapter.getView(1, null, parent);
        // An empty sub text hides its view as INVISIBLE, not GONE, so the row keeps its layout.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.sub_txt).getVisibility());

        View warning = adapter.getView(2, null, parent);
        assertEquals(context.getString(R.string.content_warring_txt), text(warning, R.id.main_txt));
    }

    @Test
    public void everyPhotoLoads() {
        int count = 0;
        for (int[] row : Constants.PHOTO_RES) {
            for (int id : row) {
                // A missing id makes getDrawable throw, and the final count fixes how many photos
                // the table lists across all its rows.
                assertNotNull(context.getResources().getDrawable(id, null));
                count++;
            }
        }
        assertEquals(231, count);
    }
}
