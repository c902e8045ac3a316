/*
 * Checks that movie clips live in a movie folder under the app's internal files directory, and
 * that hasMovieClip looks a clip up by file name.
 */
package com.hs.allmylife.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {
    @Test
    public void clipsLiveInTheMovieFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File movies = new File(context.getFilesDir(), "movie");
        assertEquals(movies.getAbsolutePath(), StorageUtils.getMovieDir(context));

        // mkdirs returning true also shows that getMovieDir did not create the folder.
        assertTrue(movies.mkdirs());
        assertTrue(new File(movies, "clip-1").createNewFile());
        assertTrue(StorageUtils.hasMovieClip(context, "clip-1"));
        assertFalse(StorageUtils.hasMovieClip(context, "clip-2"));
    }
}
