/*
 * Binds one chat row for messages whose type is 3 and flag is 1. The row shows the current user's
 * avatar, a time header when needed, a picture sized to a fixed ratio, and a tap that opens the
 * picture in BigPhotoActivity. The adapter calls isViewType to choose this provider, then convert
 * to bind into the layout from getItemViewLayoutResId. The constructor's message list is read by
 * position to find the previous message, so it must be the same list, in the same order, that the
 * adapter binds from.
 */
package com.lanvirel.kongming.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdadex.im.db.Message;
import com.lanvirel.kongming.R;
import com.lanvirel.kongming.common.ImgUtils;
import com.lanvirel.kongming.common.Util;
import com.lanvirel.kongming.data.preference.UserSession;
import com.lanvirel.kongming.parcelable.BigPhotoParcelable;
import com.lanvirel.kongming.ui.photo.BigPhotoActivity;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.util.DateTimeUtil;
import com.online.library.util.DeviceUtil;
import com.online.library.util.ActivityLauncher;
import com.online.library.widget.ChatImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatImageRightProvider implements ItemViewProvider {
    private Context context;

    /**
     * Read only at position - 1 to compare timestamps with the previous row, so positions passed
     * to bindImageRight must index this list.
     */
    private List<Message> messages;

    public ChatImageRightProvider(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public boolean isViewType(Object item, int position) {
        return isImageRightMessage((Message) item, position);
    }

    /**
     * 是否是图片发送消息
     */
    public boolean isImageRightMessage(Message item, int position) {
        // Position is not used; only the message's type and flag decide.
        return item.getType() == 3 && item.getFlag() == 1;
    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder recyclerViewHolder) {
        bindImageRight((Message) item, position, recyclerViewHolder);
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_image_right;
    }

    /**
     * 图片消息（自己发送的）
     */
    public void bindImageRight(final Message message, int position, RecyclerViewHolder holder) {
        ImgUtils.loadCircle(context, UserSession.getAvatarUrl(), holder.getView(R.id.item_chat_image_avatar_right));
        if (message != null) {
            // The time header shows when the gap to the previous message, divided by 60000 and
            // truncated, exceeds 5. A gap of 360000 gives 6 and shows it, 359999 gives 5 and hides
            // it, and a zero or negative gap also hides it.
            if (position > 0) {
                Message lastMessage = messages.get(position - 1);
                long showTimeInterval = 5;
                long betweenMinutes = (message.getCreateTime() - lastMessage.getCreateTime()) / 60000;
                if (betweenMinutes > showTimeInterval) {
                    holder.getView(R.id.item_chat_image_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_image_time_right, DateTimeUtil.formatMessageTime(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_image_time_right).setVisibility(View.GONE);
                }
            } else {
                // The first row has no predecessor, so it always shows its time.
                holder.getView(R.id.item_chat_image_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_image_time_right, DateTimeUtil.formatMessageTime(message.getCreateTime()));
            }

            ChatImageView chatImageView = holder.getView(R.id.item_chat_image_right);

            // Width is a third of the screen width and height is four thirds of that, cast to int:
            // a 1080-pixel screen gives 360 by 480.
            int imageWidthHeight = DeviceUtil.getScreenWidth(context) / 3;

            LinearLayout.LayoutParams linearLayoutParams =
                    new LinearLayout.LayoutParams(imageWidthHeight, (int) (imageWidthHeight * (4f / 3)));

            chatImageView.setLayoutParams(linearLayoutParams);
            // The default image is set before the load starts, so a reused view drops the previous
            // row's picture at once.
            chatImageView.setImageResource(Util.getDefaultImage());

            ImgUtils.load(context, message.getUrl(), chatImageView);
            chatImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    List<String> urlList = new ArrayList<>();
                    urlList.add(message.getUrl());
                    // The viewer gets a one-element URL list and starts at index 0.
                    ActivityLauncher.getInstance().launch(context, BigPhotoActivity.class, new BigPhotoParcelable(0, urlList));
                }
            });
        }
    }
}
