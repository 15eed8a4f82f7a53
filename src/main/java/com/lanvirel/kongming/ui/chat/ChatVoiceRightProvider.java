/*
 * Binds one chat row for messages with type 2 and flag 1. The row shows the current user's avatar,
 * a time header when needed, the audio duration and a tap-to-play area. isViewType lets the
 * adapter pick this provider, and convert binds into the layout from getItemViewLayoutResId. The
 * constructor's list is read at position - 1 for the previous message's time. Playback uses the
 * RecordUtil singleton, whose listener resets the wave icon through the holder.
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
import com.lanvirel.kongming.data.preference.UserSession;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.util.DateTimeUtil;

import java.util.List;

public class ChatVoiceRightProvider implements ItemViewProvider {
    private Context context;

    private List<Message> messages;

    public ChatVoiceRightProvider(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public boolean isViewType(Object item, int position) {
        return isVoiceRightMessage((Message) item, position);
    }

    /**
     * 语音发送消息
     */
    public boolean isVoiceRightMessage(Message item, int position) {
        // There is no extend-type check here, so any message with type 2 and flag 1 matches.
        return item.getType() == 2 && item.getFlag() == 1;
    }

    @Override
    public void convert(Object data, final int position, RecyclerViewHolder holder) {
        bindVoiceRight((Message) data, position, holder);
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_voice_right;
    }

    /**
     * 语音消息
     */
    public void bindVoiceRight(final Message message, int position, final RecyclerViewHolder holder) {
        // The avatar comes from UserSession, not from the message.
        ImgUtils.loadCircle(context, UserSession.getAvatarUrl(), holder.getView(R.id.item_chat_voice_avatar_right));
        if (message != null) {
            // Same header rule as the other rows: the gap divided by 60000 and truncated must
            // exceed 5, so 360000 shows it and 359999 hides it. Position 0 always shows it.
            if (position > 0) {
                Message lastMessage = messages.get(position - 1);
                long showTimeInterval = 5;
                long betweenMinutes = (message.getCreateTime() - lastMessage.getCreateTime()) / 60000;
                if (betweenMinutes > showTimeInterval) {
                    holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_voice_time_right, DateTimeUtil.formatMessageTime(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_voice_time_right, DateTimeUtil.formatMessageTime(message.getCreateTime()));
            }

            // A stored duration of 0 is displayed as 1, so 0 shows 1' and 4 shows 4'.
            holder.setText(R.id.item_chat_voice_right_duration,
                    TextUtils.concat(String.valueOf(message.getAudioDuration() == 0 ? 1 : message.getAudioDuration()), "'").toString());
            final ImageView voiceView = holder.getView(R.id.item_chat_voice_right);
            holder.setOnClickListener(R.id.item_chat_voice_right_ll, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener resets the icon by view id through the holder, which is why the
                    // holder parameter is final. After playback completes or pauses, the view
                    // shows sound_wave_right3.
                    RecordUtil.getInstance().play3(message.getUrl(), voiceView, context, false, new RecordUtil.OnPlayerListener() {
                        @Override
                        public void onCompleted() {
                            holder.setImageResource(R.id.item_chat_voice_right, R.drawable.sound_wave_right3);
                        }

                        @Override
                        public void onPaused() {
                            holder.setImageResource(R.id.item_chat_voice_right, R.drawable.sound_wave_right3);
                        }
                    });
                }
            });
        }
    }
}
