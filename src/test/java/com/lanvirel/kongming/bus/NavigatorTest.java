/*
 * Drives each Navigator route and checks the screen it opens. The started intent is read from
 * Robolectric's application shadow, its target class is compared, and the activity is built from
 * that intent so its views and title can be checked. The chat test first sets the user session and
 * stores messages, since the chat screen lists stored messages for the current user.
 */
package com.lanvirel.kongming.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdadex.im.db.Message;
import com.ixdadex.im.model.SendMessageParam;
import com.lanvirel.kongming.R;
import com.lanvirel.kongming.base.BaseApplication;
import com.lanvirel.kongming.base.BaseWebViewActivity;
import com.lanvirel.kongming.config.AppConfig;
import com.lanvirel.kongming.data.preference.UserSession;
import com.lanvirel.kongming.ui.chat.ChatActivity;
import com.lanvirel.kongming.ui.main.MainActivity;
import com.lanvirel.kongming.ui.user.PerfectUserInfoActivity;
import com.lanvirel.kongming.ui.user.SelectLabelActivity;
import com.lanvirel.kongming.ui.video.ShortPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;


@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen that the last navigation started, created from its intent. */
    private <T extends Activity> T opened(Class<T> screen) {
        // getNextStartedActivity takes the intent off the shadow's queue. Each navigation must
        // therefore be followed by one opened call that reads its own intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the screen's views exist
        // before the caller looks them up.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void homeIsTheLauncherScreen() {
        Navigator.navigateToHome();
        opened(MainActivity.class);
        // The home route and the package's launch intent must name the same class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void webViewLoadsTheSharedUrl() {
        String url = AppConfig.getServerUrl() + "/share/help.html";
        Navigator.navigateToWebView(new BaseWebViewActivity.ShareParams(url, "Help"));
        BaseWebViewActivity screen = opened(BaseWebViewActivity.class);
        WebView page = screen.findViewById(R.id.web_view);
        assertEquals("Help", screen.getTitle().toString());
        // The WebView shadow records the argument of the last loadUrl call; nothing is fetched.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void shortPlayerPlaysTheVideoUrl() {
        String url = AppConfig.getServerUrl() + "/video/1.mp4";
        Navigator.navigateToShortPlayer(new RouteParams.ShortVideoParams(url, url + ".jpg"));
        VideoView video = opened(ShortPlayerActivity.class).findViewById(R.id.video_view);
        ShadowVideoView player = shadowOf(video);
        assertEquals(url, player.getVideoPath());
        // START means start() was called on the VideoView after its path was set.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void userRoutesOpenTheirTitledScreens() {
        Navigator.navigateToSelectLabel();
        assertEquals(app.getString(R.string.title_select_label), opened(SelectLabelActivity.class).getTitle().toString());
        Navigator.navigateToPerfectUserInfo();
        assertEquals(app.getString(R.string.title_perfect_user_info), opened(PerfectUserInfoActivity.class).getTitle().toString());
    }

    @Test
    public void chatListsThatUsersStoredMessagesInTheirRows() {
        // commit writes at once rather than in the background, so later reads see user 3001.
        UserSession.prefs().edit().putString(UserSession.KEY_USER_ID, "3001").commit();
        // Three messages are stored: this one through the message client, then two of types 2 and
        // 3 through Message.save. The row count below depends on all three.
        BaseApplication.messageClient.saveMessage(new SendMessageParam("3002", "3002", "Ann", "", "3001", "hi", 1, 2));
        received(2);
        received(3);
        Navigator.navigateToChat(new RouteParams.ChatParams(3002, "3002", "Ann", "http://avatar"));
        ChatActivity chat = opened(ChatActivity.class);
        // The list is taken as the first child of the content frame, so this needs the
        // RecyclerView to be the root view the chat screen sets.
        RecyclerView.Adapter<?> rows = ((RecyclerView) ((ViewGroup) chat.findViewById(android.R.id.content))
                .getChildAt(0)).getAdapter();
        assertEquals("Ann", chat.getTitle().toString());
        // My text, then the other side's voice; the other side's image has no row.
        assertEquals(2, rows.getItemCount());
        assertEquals(0, rows.getItemViewType(0));
        assertEquals(3, rows.getItemViewType(1));
    }

    /** Stores a message that user 3002 sent to 3001, of the given type. */
    private static void received(int type) {
        Message message = new Message();
        message.setFromUid("3002");
        message.setLocalUid("3001");
        message.setType(type);
        message.setContent("");
        message.setUrl("http://file");
        message.save();
    }
}
