/*
 * Models one line of a chat list for FlexibleAdapter. The constructor keeps the person name, last
 * message, time and unread count as strings. bindViewHolder puts them into the four TextViews that
 * MyViewHolder resolves from recycler_chat_line. A tap opens ChatScreenActivity, and items are
 * matched by id only.
 */
package com.app.ulendowathu.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.common.activities.ChatScreenActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class ChatListAdapter extends AbstractFlexibleItem<ChatListAdapter.MyViewHolder> {
    private final String id;
    private final String person_name;
    private final String message;
    private final String time;
    private final String message_count;


    public ChatListAdapter(String id, String person_name, String message, String time, String message_count) {
        this.id = id;
        this.person_name = person_name;
        this.message = message;
        this.time = time;
        this.message_count = message_count;
    }

    /**
     * Matching on id lets the adapter treat an updated line with the same id as the same item. id
     * must not be null, and hashCode agrees by hashing the same id.
     */
    @Override
    public boolean equals(Object inObject) {
        if (inObject instanceof ChatListAdapter) {
            ChatListAdapter inItem = (ChatListAdapter) inObject;
            return this.id.equals(inItem.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public MyViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new MyViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MyViewHolder holder, int position, List<Object> payloads) {
        holder.mTitle.setText(person_name);
        holder.mMessage.setText(message);
        // message_count is a String, so setText shows it as text. An int argument would instead be
        // read as a resource id.
        holder.mCOunt.setText(message_count);
        holder.mTime.setText(time);

        // The listener is set again on each bind, so a reused holder always opens the chat screen
        // for the line it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // No extra is put on the intent, unlike in AllUserChatsAdapter, so the chat screen
                // opens without a receiver_id.
                Intent intent = new Intent(context, ChatScreenActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getLayoutRes() {
        return R.layout.recycler_chat_line;
    }


    /**
     * Views are looked up once per inflated row and reused on each later bind.
     */
    public class MyViewHolder extends FlexibleViewHolder {
        public TextView mTitle;
        public TextView mMessage;
        public TextView mTime;
        public TextView mCOunt;


        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            mTitle = (TextView) view.findViewById(R.id.person_name_msg);
            mMessage = (TextView) view.findViewById(R.id.content_msg);
            mTime = (TextView) view.findViewById(R.id.time_msg);
            mCOunt = (TextView) view.findViewById(R.id.count_msg);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                }
            });

        }
    }
}
