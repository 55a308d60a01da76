/*
 * Describes one row of a conversation list for FlexibleAdapter. The constructor captures a chat's
 * id, participant name, last message, time, user ids, picture file name and read status.
 * bindViewHolder copies these into the views that MyViewHolder looks up once per inflated row.
 * Rows are identified by id alone through equals and hashCode, and tapping a row opens
 * ChatScreenActivity for the stored receiver_id.
 */
package com.app.ulendowathu.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.common.activities.ChatScreenActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class AllUserChatsAdapter extends AbstractFlexibleItem<AllUserChatsAdapter.MyViewHolder> {
    private final String id;
    private final String timex;
    private final String image_url;
    private final String name;
    private final String msg;
    private final String status;

    int sender_id;
    int receiver_id;
    int my_id;


    public AllUserChatsAdapter(String id, String name, String msg, String time, int sender_id, int receiver_id, int my_id, String image_url, String status) {
        this.id = id;
        this.name = name;
        this.msg = msg;
        this.timex = time;
        this.sender_id = sender_id;
        this.receiver_id = receiver_id;
        this.my_id = my_id;
        this.image_url = image_url;
        this.status = status;
    }

    /**
     * Two items with the same id string count as the same row to the adapter, even if their
     * message or status differ. id must be non-null. hashCode uses the same id, so equal items
     * hash alike.
     */
    @Override
    public boolean equals(Object inObject) {
        if (inObject instanceof AllUserChatsAdapter) {
            AllUserChatsAdapter inItem = (AllUserChatsAdapter) inObject;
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
        holder.name.setText(name);
        holder.msg.setText(msg);
        holder.time.setText(timex);


        // Only the exact status "seen" hides the unread marker. Both branches set visibility
        // because holders are reused and would otherwise keep the previous row's state.
        if (status.equals("seen")) {
            holder.status_msg.setVisibility(View.GONE);

        } else {
            holder.status_msg.setVisibility(View.VISIBLE);
        }

        holder.time.setVisibility(View.VISIBLE);

        // The picture URL is the fixed profile path plus image_url. Picasso shows profile_icon
        // while loading and again if the load fails, for example for an unknown file name.
        String text = "https://carpool.example/img/profile_pictures/" + image_url;
        Picasso.get().load(text)
                .placeholder(R.drawable.profile_icon)
                .error(R.drawable.profile_icon)
                .into(holder.imageViewProfile);

        // The listener is replaced on every bind, so a reused holder opens the chat for the row it
        // currently shows. receiver_id travels as an int extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, ChatScreenActivity.class);
                intent.putExtra("receiver_id", receiver_id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.recycler_chat_message_line;
    }


    /**
     * Holds the row's views, found once per inflated layout so that binding needs no further
     * lookups.
     */
    public class MyViewHolder extends FlexibleViewHolder {
        public TextView name;
        public TextView msg;
        public TextView time;
        public TextView status_msg;
        CircleImageView imageViewProfile;
        RelativeLayout relativeLayoutMessageLine;

        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            name = (TextView) view.findViewById(R.id.msg_sender);
            msg = (TextView) view.findViewById(R.id.msg_msg);
            time = (TextView) view.findViewById(R.id.msg_time);
            time = (TextView) view.findViewById(R.id.msg_time);
            status_msg = (TextView) view.findViewById(R.id.msg_msg_read_status);
            imageViewProfile = (CircleImageView) view.findViewById(R.id.msg_profile);
            relativeLayoutMessageLine = view.findViewById(R.id.messageLineRelative);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                }
            });

        }
    }
}
