package com.velvaro.Velvaro;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches TopActivity under Robolectric as the launcher does, with -Dlink=... as the
 * intent's data when given, and prints its title and the screen it shows. Its name keeps it out of
 * the test run: mvn test -Dtest=StartTopActivity [-Dlink=https://links.example/z/abc]
 */
@RunWith(RobolectricTestRunner.class)
public class StartTopActivity {
    @Test
    public void start() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        String link = System.getProperty("link", "");
        if (!link.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        TopActivity activity = Robolectric.buildActivity(TopActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();

        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.erFragmentContainer);
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Screen: " + screen.getClass().getSimpleName());
    }
}
