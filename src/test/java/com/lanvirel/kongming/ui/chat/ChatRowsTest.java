/*
 * Stores messages between user 4001 and user 4002, opens the chat with 4002 through Navigator, and
 * lays out the whole list so each row's views can be read through its RecyclerViewHolder. The
 * first test covers my text, gift and image rows, their time labels and the picture viewer. The
 * second covers voice rows, their duration labels, which messages get no row, and the sound-wave
 * animation while a clip plays.
 */
package com.lanvirel.kongming.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdadex.im.db.Message;
import com.lanvirel.kongming.R;
import com.lanvirel.kongming.bus.Navigator;
import com.lanvirel.kongming.bus.RouteParams;
import com.lanvirel.kongming.data.preference.UserSession;
import com.lanvirel.kongming.parcelable.BigPhotoParcelable;
import com.lanvirel.kongming.ui.photo.BigPhotoActivity;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.ActivityLauncher;
import com.online.library.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

/** The four chat rows as the chat screen hosts them. */
@RunWith(RobolectricTestRunner.class)
public class ChatRowsTest {

    /**
     * Offsets are added to a fixed base time, so the gaps between messages are exact, for example
     * 0, 5:59.999, 11:59.999 and 12:00 in the first test.
     */
    private static final long MINUTE = 60_000;
    private final Application app = RuntimeEnvironment.getApplication();
    private RecyclerView list;

    /** Stores a message between me (4001) and 4002: flag 1 is mine. */
    private static void message(int flag, int type, int extendType, long minute, String content, int seconds) {
        Message message = new Message();
        message.setFromUid("4002");
        message.setLocalUid("4001");
        message.setFlag(flag);
        message.setType(type);
        message.setExtendType(extendType);
        // The base is 1_000_000_000_000 ms plus the offset. The URL below also uses the offset, so
        // each message's file URL is unique and known to the asserts.
        message.setCreateTime(1_000_000_000_000L + minute);
        message.setContent(content);
        message.setUrl("http://127.0.0.1/file/" + minute);
        message.setAudioDuration(seconds);
        message.save();
    }

    /** Opens the chat with 4002 and lays out all of its rows. */
    private RecyclerView.Adapter<?> openChat() {
        // The current user must be 4001 before the chat opens, because flag and local uid are read
        // against it.
        UserSession.prefs().edit().putString(UserSession.KEY_USER_ID, "4001").commit();
        Navigator.navigateToChat(new RouteParams.ChatParams(4002, "4002", "Bo", "http://127.0.0.1/avatar.png"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        list = (RecyclerView) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
        // An exact 1080 by 20000 size fits every row. Without it, rows off screen would have no
        // holder, and findViewHolderForAdapterPosition would return null for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getAdapter();
    }

    private <T extends View> T view(int position, int id) {
        // The cast needs the adapter's holders to be RecyclerViewHolder; getView finds the id
        // inside that row.
        return ((RecyclerViewHolder) list.findViewHolderForAdapterPosition(position)).getView(id);
    }

    @Test
    public void textGiftAndImageRows() {
        // The expected text "hello" shows that the %s is filled with nothing, while the braces in
        // "{noon}" below are shown as written.
        message(1, 1, 0, 0, "hello%s", 0);
        message(1, 1, 0, 5 * MINUTE + 59_999, "{\"picIcon\":\"http://127.0.0.1/i.png\",\"picNum\":3,\"picName\":\"Rose\"}", 0);
        message(1, 3, 0, 11 * MINUTE + 59_999, null, 0);
        message(1, 1, 0, 12 * MINUTE, "see you at {noon}", 0);
        openChat();

        assertEquals("hello", ((TextView) view(0, R.id.item_chat_tv_right)).getText().toString());
        // Row 0 shows its time. Row 1 comes 5 min 59.999 s later and hides it, and row 2 comes
        // exactly 6 min after row 1 and shows it, so the cut lies between those two gaps.
        assertEquals(View.VISIBLE, view(0, R.id.item_chat_text_time_right).getVisibility());
        // The gift row hides the plain text and shows "3个Rose", built from picNum and picName,
        // plus the hi_boy greeting.
        assertEquals(View.GONE, view(1, R.id.item_chat_tv_right).getVisibility());
        assertEquals(View.GONE, view(1, R.id.item_chat_text_time_right).getVisibility());
        assertEquals("3个Rose", ((TextView) view(1, R.id.item_chat_tv_right_gifts_num)).getText().toString());
        assertEquals(app.getString(R.string.hi_boy),
                ((TextView) view(1, R.id.item_chat_tv_right_meinv_or_shuaige)).getText().toString());
        assertEquals(View.VISIBLE, view(2, R.id.item_chat_image_time_right).getVisibility());
        assertEquals("see you at {noon}", ((TextView) view(3, R.id.item_chat_tv_right)).getText().toString());

        View image = view(2, R.id.item_chat_image_right);
        // The image is a third of the screen width wide and four thirds of that high; a 1080 px
        // wide screen would give 360 by 480.
        int width = DeviceUtil.getScreenWidth(app) / 3;
        assertEquals(width, image.getLayoutParams().width);
        assertEquals((int) (width * 4f / 3), image.getLayoutParams().height);
        image.performClick();
        Intent photo = shadowOf(app).getNextStartedActivity();
        assertEquals(BigPhotoActivity.class.getName(), photo.getComponent().getClassName());
        BigPhotoParcelable picture = photo.getParcelableExtra(ActivityLauncher.EXTRA_PARCELABLE);
        assertEquals(0, picture.index);
        // The viewer gets index 0 and a list holding only this image's URL, made from its
        // 11:59.999 offset.
        assertEquals(List.of("http://127.0.0.1/file/" + (11 * MINUTE + 59_999)), picture.urls);
    }

    @Test
    public void voiceRowsShowDurationAndPlay() {
        // Of four messages only two rows appear: the received voice with extendType 3 and the
        // received image have none. My 0-second voice is shown as "1'", so a clip under one second
        // counts as one.
        message(1, 2, 0, 0, null, 0);
        message(0, 2, 0, MINUTE, null, 12);
        message(0, 2, 3, 2 * MINUTE, null, 5);
        message(0, 3, 0, 3 * MINUTE, null, 0);
        RecyclerView.Adapter<?> rows = openChat();

        assertEquals(2, rows.getItemCount());
        assertEquals("1'", ((TextView) view(0, R.id.item_chat_voice_right_duration)).getText().toString());
        assertEquals("12'", ((TextView) view(1, R.id.item_chat_voice_left_duration)).getText().toString());

        String url = "http://127.0.0.1/file/" + MINUTE;
        // A 2 s clip is registered for the received voice, whose URL ends in the one-minute
        // offset.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ImageView voice = view(1, R.id.item_chat_voice_left);
        view(1, R.id.item_chat_voice_left_ll).performClick();
        // Tapping the bubble starts the wave animation at once.
        assertTrue(voice.getDrawable() instanceof AnimationDrawable);
        // Three seconds covers the 2 s clip; on completion the view gets the still
        // sound_wave_left3 frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(R.drawable.sound_wave_left3, shadowOf(voice.getDrawable()).getCreatedFromResId());
        assertFalse(voice.getDrawable() instanceof AnimationDrawable);
    }
}
