/*
 * Binds one chat row for messages with type 2 and flag 0 whose extend type is not 3. The row shows
 * the avatar URL given to the constructor, a time header when needed, the audio duration and a
 * tap-to-play area. The adapter calls isViewType to choose this provider and convert to bind. The
 * message list is indexed by position to reach the previous message for the time header. Playback
 * goes through the RecordUtil singleton, and its listener restores the wave icon when playback
 * completes or pauses.
 */
package com.lanvirel.kongming.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixdadex.im.db.Message;
import com.lanvirel.kongming.R;
import com.lanvirel.kongming.common.ImgUtils;
import com.lanvirel.kongming.common.RecordUtil;
import com.lanvirel.kongming.event.SeeDetailEvent;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.util.DateTimeUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatVoiceLeftProvider implements ItemViewProvider {
    private Context context;

    private List<Message> messages;
    /**
     * Loaded into every row's avatar, so it is the same for all rows this provider binds.
     */
    private String avatarUrl;

    public ChatVoiceLeftProvider(Context context, String avatarUrl, List<Message> messages) {
        this.context = context;
        this.avatarUrl = avatarUrl;
        this.messages = messages;
    }

    @Override
    public boolean isViewType(Object item, int position) {
        return isVoiceLeftMessage((Message) item, position);
    }

    /**
     * 语音消息（对方发送的）
     */
    public boolean isVoiceLeftMessage(Message item, int position) {
        // Extend type 3 is excluded even when type and flag match.
        return item.getType() == 2 && item.getFlag() == 0 && item.getExtendType() != 3;
    }

    @Override
    public void convert(Object data, int position, RecyclerViewHolder holder) {
        bindVoiceLeft((Message) data, position, holder);
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_voice_left;
    }

    /**
     * 语音消息（对方发送的）
     */
    public void bindVoiceLeft(final Message message, int position, RecyclerViewHolder holder) {
        ImageView imageView = holder.getView(R.id.item_chat_voice_avatar_left);
        ImgUtils.loadCircle(context, avatarUrl, imageView);

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tap carries nothing about the message or sender; the default EventBus posts
                // a SeeDetailEvent built with no arguments.
                EventBus.getDefault().post(new SeeDetailEvent());
            }

        });

        if (message != null) {

            // The header shows when (this time - previous time) / 60000, truncated, exceeds 5:
            // 360000 gives 6 and shows it. Position 0 always shows it.
            if (position > 0) {
                Message lastMessage = messages.get(position - 1);
                long showTimeInterval = 5;
                long betweenMinutes = (message.getCreateTime() - lastMessage.getCreateTime()) / 60000;
                if (betweenMinutes > showTimeInterval) {
                    holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_voice_time_left, DateTimeUtil.formatMessageTime(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_voice_time_left, DateTimeUtil.formatMessageTime(message.getCreateTime()));
            }

            final ImageView voiceView = holder.getView(R.id.item_chat_voice_left);
            // The duration is shown as the number followed by an apostrophe, so 7 becomes 7' and 0
            // stays 0'.
            holder.setText(R.id.item_chat_voice_left_duration,
                    TextUtils.concat(String.valueOf(message.getAudioDuration()), "'").toString());
            // The listener is set again on every bind, so it captures this row's message and wave
            // view rather than those of a recycled row.
            holder.setOnClickListener(R.id.item_chat_voice_left_ll, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RecordUtil.getInstance().play3(message.getUrl(), voiceView,
                            context, true, new RecordUtil.OnPlayerListener() {
                        @Override
                        public void onCompleted() {
                            voiceView.setImageResource(R.drawable.sound_wave_left3);
                        }

                        @Override
                        public void onPaused() {
                            voiceView.setImageResource(R.drawable.sound_wave_left3);
                        }
                    });
                }
            });
        }
    }
}
