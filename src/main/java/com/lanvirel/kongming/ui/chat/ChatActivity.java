/*
 * Shows one chat: it reads the routed chat parameters, loads the stored messages between that user
 * and the signed-in user, and keeps each message that one of four row providers claims. The
 * providers and the adapter share the same messages list. The providers are registered in the same
 * order in which they were asked to claim messages.
 */
package com.lanvirel.kongming.ui.chat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixdadex.im.db.Message;
import com.lanvirel.kongming.base.BaseApplication;
import com.lanvirel.kongming.bus.Navigator;
import com.lanvirel.kongming.bus.RouteParams;
import com.lanvirel.kongming.data.preference.UserSession;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.provider.ItemViewProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chat with one user: the stored messages of that conversation, each in the row that claims
 * it; a message no row claims is left out.
 */
@Route(path = "/chat/chat")
public class ChatActivity extends AppCompatActivity {

    @Autowired
    RouteParams.ChatParams chatParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before chatParams is read, since the router fills that field here.
        Navigator.inject(this);
        setTitle(chatParams.nickName);
        List<Message> messages = new ArrayList<>();
        // Each provider holds the same messages list that the adapter later shows. Only the
        // left-side voice row also gets the partner's avatar.
        List<ItemViewProvider> providers = Arrays.asList(new ChatTextRightProvider(this, messages),
                new ChatImageRightProvider(this, messages), new ChatVoiceRightProvider(this, messages),
                new ChatVoiceLeftProvider(this, chatParams.avatar, messages));
        // Messages are looked up by the partner's id and the signed-in user's id from the session.
        for (Message message : BaseApplication.messageClient.queryMessages(String.valueOf(chatParams.userId),
                UserSession.getUserId())) {
            for (ItemViewProvider provider : providers) {
                // The position passed in is the index the message would take. For example, when
                // two messages are already kept, it is 2. The first provider in list order that
                // claims a message wins, and the break stops any further provider from adding it a
                // second time.
                if (provider.isViewType(message, messages.size())) {
                    messages.add(message);
                    break;
                }
            }
        }
        // The adapter gets the same filtered list, so the rows show only the claimed messages.
        MultiTypeRecyclerViewAdapter adapter = new MultiTypeRecyclerViewAdapter(this, messages);
        for (ItemViewProvider provider : providers) {
            adapter.addItemViewProvider(provider);
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
    }
}
