/*
 * Binds one chat row for messages whose type is 1 and flag is 1. The row shows the current user's
 * avatar, a time header when needed, and either the message text or a gift row decoded from JSON
 * content. isViewType answers the adapter's type check, and convert binds into the layout from
 * getItemViewLayoutResId. The constructor's message list is read by position to compare with the
 * previous message's time. Binding can also rewrite the message's content in place.
 */
package com.lanvirel.kongming.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixdadex.im.db.Message;
import com.lanvirel.kongming.R;
import com.lanvirel.kongming.common.ImgUtils;
import com.lanvirel.kongming.data.preference.UserSession;
import com.lanvirel.kongming.data.model.PicInfo;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.util.DateTimeUtil;

import java.util.List;

public class ChatTextRightProvider implements ItemViewProvider {
    private Context context;

    private List<Message> messages;

    public ChatTextRightProvider(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public boolean isViewType(Object item, int position) {
        return isTextRightMessage((Message) item, position);
    }

    /**
     * 文本消息（自己发送的）
     */
    public boolean isTextRightMessage(Message item, int position) {
        // Position is ignored; only type and flag decide.
        return item.getType() == 1 && item.getFlag() == 1;
    }

    @Override
    public void convert(Object data, int position, RecyclerViewHolder holder) {
        bindTextRight((Message) data, position, holder);
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_text_right;
    }

    /**
     * 文本消息（自己发送的）
     */
    public void bindTextRight(final Message message, int position, RecyclerViewHolder holder) {
        ImgUtils.loadCircle(context, UserSession.getAvatarUrl(), holder.getView(R.id.item_chat_text_avatar_right));
        if (message != null) {

            // Every literal %s is removed, and replaceAll acts here as a plain replacement because
            // the pattern holds no regex metacharacters. setContent stores the result on the
            // message object itself, so later binds of the same object see the cleaned text:
            // a%sb%s becomes ab.
            if (!TextUtils.isEmpty(message.getContent()) && message.getContent().contains("%s"))
            {
                message.setContent(message.getContent().replaceAll("%s",""));
            }

            // The time header shows when the gap to the previous message, divided by 60000 and
            // truncated, exceeds 5. So 360000 shows it, 359999 hides it, and position 0 always
            // shows it.
            if (position > 0) {
                Message lastMessage = messages.get(position - 1);
                long showTimeInterval = 5;
                long betweenMinutes = (message.getCreateTime() - lastMessage.getCreateTime()) / 60000;
                if (betweenMinutes > showTimeInterval) {
                    holder.getView(R.id.item_chat_text_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_text_time_right, DateTimeUtil.formatMessageTime(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_text_time_right).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.item_chat_text_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_text_time_right, DateTimeUtil.formatMessageTime(message.getCreateTime()));
            }

            TextView textView = holder.getView(R.id.item_chat_tv_right);
            LinearLayout linearLayout = holder.getView(R.id.item_chat_ll_right_send_gifts);
            ImageView imageView = holder.getView(R.id.item_chat_iv_right_gifts);
            TextView greetingView = holder.getView(R.id.item_chat_tv_right_meinv_or_shuaige);
            TextView textViewNum = holder.getView(R.id.item_chat_tv_right_gifts_num);

            // Content holding both "{" and "}" that parses as PicInfo JSON is shown as the gift
            // row; any other content as text. Each branch hides the other view, so a recycled
            // holder never shows both.
            PicInfo picInfo = null;
            if (message.getContent().contains("{") && message.getContent().contains("}")) {
                try {
                    picInfo = new Gson().fromJson(message.getContent(), PicInfo.class);
                } catch (JsonSyntaxException e) {
                    // Plain text that happens to hold braces; it shows as text below.
                }
            }
            if (picInfo != null) {
                textView.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                ImgUtils.load(context, picInfo.getPicIcon(), imageView);
                // The greeting depends only on UserSession.isFemale(), not on anything in the
                // message.
                if (UserSession.isFemale()) {
                    greetingView.setText(context.getString(R.string.hi_girl));
                } else {
                    greetingView.setText(context.getString(R.string.hi_boy));
                }
                // The text is the count, then the character 个, then the name: a count of 3 and the
                // name rose give 3个rose.
                textViewNum.setText(picInfo.getPicNum() + "个" + picInfo.getPicName());
            } else {
                textView.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                // The raw content is shown, braces included, when JSON parsing failed.
                textView.setText(message.getContent());
            }
        }
    }
}
