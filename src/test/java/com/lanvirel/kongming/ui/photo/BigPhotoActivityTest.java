/*
 * Verifies that launching BigPhotoActivity through ActivityLauncher from the application adds
 * FLAG_ACTIVITY_NEW_TASK, and that the activity shows the picture at the parcel's index. Of the
 * three android.resource URIs, only the one at index 1 names an existing drawable, so a
 * BitmapDrawable appearing proves the index picked the image.
 */
package com.lanvirel.kongming.ui.photo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvirel.kongming.parcelable.BigPhotoParcelable;
import com.online.library.util.ActivityLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import testsupport.Env;

@RunWith(RobolectricTestRunner.class)
public class BigPhotoActivityTest {

    @Test
    public void showsThePictureAtTheIndex() {
        Application app = RuntimeEnvironment.getApplication();
        // An android.resource URI by package and drawable name, resolved from the app's own
        // resources.
        String base = "android.resource://" + app.getPackageName() + "/drawable/";
        // Only the picture at index 1 exists, so only it can load.
        ActivityLauncher.getInstance().launch(app, BigPhotoActivity.class, new BigPhotoParcelable(1,
                Arrays.asList(base + "missing0", base + "sound_wave_right1", base + "missing2")));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Starting an activity from an application context requires NEW_TASK, so the launcher must
        // set it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        BigPhotoActivity activity = Robolectric.buildActivity(BigPhotoActivity.class, intent).setup().get();
        // The image view is the first child of the content root, not found by id.
        ImageView view = (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The picture loads asynchronously; the loop fails after ten seconds if no bitmap appears.
        Env.await(() -> view.getDrawable() instanceof BitmapDrawable);
    }
}
