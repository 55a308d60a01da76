/*
 * Binds chat rows from a database cursor into a RecyclerView, picking a row layout from each row's
 * message_type and filling in text, images, documents, map snapshots and typing indicators.
 * getItemViewType turns each row's message_type into a view type. For plain sent and received text
 * it can switch to a continuation (RE_) layout when the row above has the same type and falls on
 * the same day. onCreateViewHolder inflates the matching layout, ViewHolder looks up whichever
 * views that layout has, and onBindViewHolder reads the row and fills the holder. Received files
 * download on tap, and downloadingIds tracks those rows until removeDownloadId clears them. All
 * methods share one cursor position, so each moves the cursor before reading, and swapCursor
 * replaces the cursor and hands back the old one.
 */
package com.elvalio.revechatsdk.ui;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Utility.Constant;
import com.elvalio.revechatsdk.Utility.DateTimeModel;
import com.elvalio.revechatsdk.Utility.FileUtils;
import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.Utility.Utils;
import com.elvalio.revechatsdk.httptask.DownloadFileTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class ChatListCursorAdapter extends RecyclerView.Adapter<ChatListCursorAdapter.ViewHolder> {

    /**
     * Adapter-side view type numbers, which differ from ChatModel's message_type codes, so
     * getItemViewType must translate them. For example ChatModel.TYPE_RECEIVING is 2 but becomes
     * VIEW_TYPE_RECEIVE 3, and TYPE_IMAGE_SENDING 3 becomes VIEW_TYPE_IMAGE_SENDING 6. The two RE_
     * values have no ChatModel code; only the same-day grouping in getItemViewType produces them.
     */
    private static final int VIEW_TYPE_SEND = 1, VIEW_TYPE_RECEIVE = 3, VIEW_TYPE_RE_SEND = 2, VIEW_TYPE_RE_RECEIVE = 4,
            VIEW_TYPE_AGENT_STATUS = 5, VIEW_TYPE_AGENT_LOCATION = 8,
            VIEW_TYPE_IMAGE_SENDING = 6, VIEW_TYPE_DOC_SENDING = 7, VIEW_TYPE_IMAGE_RECEIVE = 9, VIEW_TYPE_DOC_RECEIVE = 10, VIEW_TYPE_SHOW_TYPING_NOTIFICATION = 11, VIEW_TYPE_HIDE_TYPING_NOTIFICATION = 12;

    String TAG = "ChatListCursorAdapter";
    Activity activity;
    /**
     * May be null, in which case getItemCount reports 0 and binding returns at once. Every method
     * repositions this cursor before reading, so its position carries no meaning between calls.
     */
    Cursor dataCursor;
    ChatFragment chatFragment;

    /**
     * Row _id values whose download was started by a tap. A listed row shows the progress bar
     * instead of the download button and ignores further taps. Ids are added only in the click
     * listeners below and removed only through removeDownloadId.
     */
    private ArrayList<Long> downloadingIds = new ArrayList<>();

    public ChatListCursorAdapter(ChatFragment chatFragment, Cursor dataCursor) {

        this.chatFragment = chatFragment;
        // The activity is read once here and reused later for strings, app folders and download
        // tasks.
        this.activity = chatFragment.getActivity();
        this.dataCursor = dataCursor;

    }

    @Override
    public int getItemViewType(int position) {

        // Returns 0 when there is no cursor or when the row's message_type is none of the codes
        // listed in the switch.
        Logger.logDebug(TAG, "getItemViewType: " + position);

        int viewType = 0;

        if (dataCursor == null) {
            return viewType;
        }
        // When the grouping check below runs, this method leaves the cursor on the previous row,
        // so callers reposition before reading the current row.
        dataCursor.moveToPosition(position);
        int messageType = dataCursor.getInt(dataCursor.getColumnIndex("message_type"));
        Logger.logDebug(TAG, "messageType: " + messageType);

        switch (messageType) {
            case ChatModel.TYPE_SENDING:
                viewType = VIEW_TYPE_SEND;
                break;
            case ChatModel.TYPE_RECEIVING:
                viewType = VIEW_TYPE_RECEIVE;
                break;
            case ChatModel.TYPE_IMAGE_SENDING:
                viewType = VIEW_TYPE_IMAGE_SENDING;
                break;
            case ChatModel.TYPE_AGENT_STATUS:
                viewType = VIEW_TYPE_AGENT_STATUS;
                break;
            case ChatModel.TYPE_DOC_SENDING:
                viewType = VIEW_TYPE_DOC_SENDING;
                break;
            case ChatModel.TYPE_AGENT_LOCATION:
                viewType = VIEW_TYPE_AGENT_LOCATION;
                break;
            case ChatModel.TYPE_IMAGE_RECEIVE:
                viewType = VIEW_TYPE_IMAGE_RECEIVE;
                break;
            case ChatModel.TYPE_DOC_RECEIVE:
                viewType = VIEW_TYPE_DOC_RECEIVE;
                break;
            case ChatModel.TYPE_SHOW_TYPING_NOTIFICATION:
                viewType = VIEW_TYPE_SHOW_TYPING_NOTIFICATION;
                break;

            case ChatModel.TYPE_HIDE_TYPING_NOTIFICATION:
                viewType = VIEW_TYPE_HIDE_TYPING_NOTIFICATION;
                break;
        }

        Logger.logDebug(TAG, "viewType:" + viewType);

        // Only plain text rows are grouped: a row becomes an RE_ row when the row above has the
        // same message_type on the same calendar day. Received rows must also share pear_name,
        // compared case-insensitively, while sent rows need no name match. Example: two same-day
        // received rows with pear_name "X" then "x" make the second VIEW_TYPE_RE_RECEIVE. If the
        // first were "Y", the second stays VIEW_TYPE_RECEIVE.
        if (viewType == VIEW_TYPE_SEND || viewType == VIEW_TYPE_RECEIVE) {
            String pearName = dataCursor.getString(dataCursor.getColumnIndex("pear_name"));
            long time = dataCursor.getLong(dataCursor.getColumnIndex("time"));
            DateTimeModel dateTime = new DateTimeModel(time);

            // The first row has nothing above it, so it keeps the full layout with its name.
            if (position != 0) {
                dataCursor.moveToPosition(position - 1);

                int preMessageType = dataCursor.getInt(dataCursor.getColumnIndex("message_type"));
                String prePearName = dataCursor.getString(dataCursor.getColumnIndex("pear_name"));
                long preTime = dataCursor.getLong(dataCursor.getColumnIndex("time"));
                DateTimeModel preDateTime = new DateTimeModel(preTime);

                // Days are compared by year, month and day fields rather than by elapsed time, so
                // 23:59 and 00:01 the next morning count as different days even though they are
                // two minutes apart.
                if (dateTime.getYear() == preDateTime.getYear() && dateTime.getMonth() == preDateTime.getMonth() && dateTime.getDay() == preDateTime.getDay() && messageType == preMessageType) {
                    if (pearName != null && pearName.equalsIgnoreCase(prePearName) && messageType == ChatModel.TYPE_RECEIVING) {
                        viewType = VIEW_TYPE_RE_RECEIVE;
                    } else if (messageType == ChatModel.TYPE_SENDING) {
                        viewType = VIEW_TYPE_RE_SEND;
                    }
                }
            }
        }

        return viewType;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder holder = null;
        View layout;

        switch (viewType) {

            case VIEW_TYPE_SEND:
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.revechatsdk_row_chat_outgoing_message, parent, false);
                holder = new ViewHolder(layout);
                break;

            case VIEW_TYPE_RE_SEND:
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.revechatsdk_row_chat_re_outgoing_message, parent, false);
                holder = new ViewHolder(layout);
                break;

            case VIEW_TYPE_RECEIVE:
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.revechatsdk_row_chat_incoming_message, parent, false);
                holder = new ViewHolder(layout);
                break;

            case VIEW_TYPE_RE_RECEIVE:
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.revechatsdk_row_chat_re_incoming_message, parent, false);
                holder = new ViewHolder(layout);
                break;

            case VIEW_TYPE_AGENT_STATUS:
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.revechatsdk_row_chat_agent_status, parent, false);
                holder = new ViewHolder(layout);
                break;

            case VIEW_TYPE_IMAGE_SENDING:
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.revechatsdk_row_chat_image_message, parent, false);
                holder = new ViewHolder(layout);
                break;

            case VIEW_TYPE_DOC_SENDING:
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.revechatsdk_row_chat_doc_message, parent, false);
                holder = new ViewHolder(layout);
                break;

            case VIEW_TYPE_AGENT_LOCATION:
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.revechatsdk_row_chat_location_message, parent, false);
                holder = new ViewHolder(layout);
                break;

            case VIEW_TYPE_IMAGE_RECEIVE:
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.revechatsdk_row_chat_image_receive, parent, false);
                holder = new ViewHolder(layout);
                break;

            case VIEW_TYPE_DOC_RECEIVE:
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.revechatsdk_row_chat_doc_receive, parent, false);
                holder = new ViewHolder(layout);
                break;

            case VIEW_TYPE_SHOW_TYPING_NOTIFICATION:
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.revechatsdk_row_chat_typing_notification, parent, false);
                holder = new ViewHolder(layout);
                break;

            case VIEW_TYPE_HIDE_TYPING_NOTIFICATION:
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.revechatsdk_row_chat_typing_notification, parent, false);
                holder = new ViewHolder(layout);
                break;

        }
        return holder;
    }


    public Cursor swapCursor(Cursor cursor) {
        // Passing the current cursor again returns null without notifying; otherwise the replaced
        // cursor is returned for the caller to deal with. A null cursor empties getItemCount, but
        // notifyDataSetChanged is only called when the new cursor is non-null.
        if (dataCursor == cursor) {
            return null;
        }
        Cursor oldCursor = dataCursor;
        dataCursor = cursor;
        if (dataCursor != null) {
            notifyDataSetChanged();
        }
        return oldCursor;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Reads the row's common columns first, then fills the holder by view type. Typing rows
        // only toggle layout_typing. Every other row gets its time, type-specific content, HTML
        // text for text-like types, and then either a welcome line (agent status) or a day header.
        Logger.logDebug(TAG, "onBindViewHolder: " + position);

        if (dataCursor == null) {
            return;
        }
        dataCursor.moveToPosition(position);

        String message = dataCursor.getString(dataCursor.getColumnIndex("message"));
        int messageType = dataCursor.getInt(dataCursor.getColumnIndex("message_type"));
        final long time = dataCursor.getLong(dataCursor.getColumnIndex("time"));
        final String pearName = dataCursor.getString(dataCursor.getColumnIndex("pear_name"));
        Logger.logDebug(TAG, "pearName:" + pearName);
        Logger.logDebug(TAG, "messageType:" + messageType);
        final long id = dataCursor.getLong(dataCursor.getColumnIndex("_id"));

        // For text rows after the first, this call leaves the cursor on the previous row, so the
        // row values captured above are used from here on.
        int viewHolderType = getItemViewType(position);

        if (viewHolderType == VIEW_TYPE_SHOW_TYPING_NOTIFICATION) {

            holder.layoutTyping.setVisibility(View.VISIBLE);
            dataCursor.moveToPosition(position);

        } else if (viewHolderType == VIEW_TYPE_HIDE_TYPING_NOTIFICATION) {

            holder.layoutTyping.setVisibility(View.GONE);
            dataCursor.moveToPosition(position);

        } else {
            // Set before the type switch with no null check, so every non-typing layout is
            // expected to contain timeView.
            holder.timeView.setText(ChatUtils.millisecondtoTime(time));
            switch (viewHolderType) {

                // Only the first row of a grouped run shows a name; RE_ rows fall through to the
                // default branch, which hides nameView when the layout has one.
                case VIEW_TYPE_SEND:
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.nameView.setText(R.string.revechatsdk_chat_adapter_me_txt);
                    break;
                case VIEW_TYPE_RECEIVE:
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.nameView.setText(pearName);
                    break;
                case VIEW_TYPE_AGENT_STATUS:

                    break;
                case VIEW_TYPE_IMAGE_SENDING: {

                    // For sent images the message column holds a local file path, which is decoded
                    // in full and passed to onImageClicked together with a transition name built
                    // from the row id.
                    final File imageFile = new File(message);

                    if (imageFile.exists()) {

                        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

                        holder.imageView.setImageBitmap(bitmap);
                        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        ViewCompat.setTransitionName(holder.imageView, "myImage_" + id);
                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chatFragment.onImageClicked(id, message, holder.imageView);
                            }
                        });

                    } else {
                        // Clearing both the bitmap and the listener keeps a recycled holder from
                        // showing or opening another row's image.
                        holder.imageView.setImageBitmap(null);
                        holder.imageView.setOnClickListener(null);
                        holder.imageView.setBackgroundResource(R.drawable.revechatsdk_ic_support_img_missing);
                    }
                }

                break;

                case VIEW_TYPE_DOC_SENDING: {

                    holder.imageView.setBackgroundResource(R.drawable.revechatsdk_document);
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatFragment.onDocumentClicked(id, message);
                        }
                    });
                }

                break;

                case VIEW_TYPE_AGENT_LOCATION: {
                    // Location rows store JSON with lat and lon as strings. If parsing fails, the
                    // map is blanked and the break leaves the switch early, skipping the snapshot
                    // lookup and the click handler.
                    String locationMessage = dataCursor.getString(dataCursor.getColumnIndex("message"));
                    String lat = null, lon = null;
                    try {
                        JSONObject jsonMsg = new JSONObject(locationMessage);
                        lat = jsonMsg.getString("lat");
                        lon = jsonMsg.getString("lon");
                    } catch (Exception e) {

                        Logger.logStackTrace(TAG, e);
                        holder.mapView.setImageBitmap(null);
                        holder.mapView.setOnClickListener(null);
                        break;
                    }
                    final double locLat = Double.parseDouble(lat);
                    final double locLong = Double.parseDouble(lon);
                    // The cached snapshot is found by coordinates. For example, lat 23.8 and lon
                    // 90.4 give Loc_23.8_90.4.jpg inside the location folder under the app
                    // directory. The click handler is attached whether or not that file exists.
                    String locPath = Utils.createAppDir(activity) + "/" + activity.getString(R.string.revechatsdk_location_folder) + "/Loc_" + locLat + "_" + locLong + ".jpg";
                    final File locFile = new File(locPath);
                    Logger.logError(TAG, "location in bind view is " + locPath);
                    if (locFile.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(locFile.getAbsolutePath());
                        holder.mapView.setImageBitmap(bitmap);
                    }
                    holder.mapView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatFragment.onLocationClicked(locLat, locLong, pearName);
                        }
                    });
                }
                break;

                case VIEW_TYPE_IMAGE_RECEIVE: {

                    // Received images carry JSON with thumb, image and size. A parse failure is
                    // only logged, leaving the names null and size 0, and the path checks below
                    // then decide what is shown.
                    Logger.logDebug(TAG, "VIEW_TYPE_IMAGE_RECEIVE");

                    String image = null, thumb = null;
                    int size = 0;
                    try {
                        //TYPE_IMAGE_RECEIVE
                        JSONObject img = new JSONObject(message);

                        thumb = img.getString("thumb");
                        image = img.getString("image");
                        size = img.getInt("size");
                    } catch (Exception e) {
                        Logger.logStackTrace(TAG, e);
                    }

                    String imagePath = FileUtils.getReceivedImagePath(activity) + "/" + image;

                    Logger.logDebug(TAG, "receive image path:" + imagePath);

                    File imgFile = new File(imagePath);

                    // The image name comes from the message, so the resolved path must stay inside
                    // the received-images folder. Otherwise the row shows the missing-image
                    // placeholder with no download controls. If the full image is on disk it opens
                    // on tap; if not, the thumbnail is shown with a download option.
                    if (!isInsideDir(FileUtils.getReceivedImagePath(activity), imgFile)) {
                        holder.imageView.setOnClickListener(null);
                        holder.imageView.setBackgroundResource(R.drawable.revechatsdk_ic_support_img_missing);
                        holder.downloadLayout.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.GONE);
                    } else if (imgFile.exists()) {
                        //show the image in the image view

                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        holder.imageView.setImageBitmap(bitmap);
                        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        ViewCompat.setTransitionName(holder.imageView, "myImage_" + id);

                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chatFragment.onImageClicked(id, imagePath, holder.imageView);
                            }
                        });
                        holder.downloadLayout.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.GONE);
                    } else {

                        //find the thumb path
                        String thumb_path = FileUtils.getReceivedThumbPath(activity) + "/" + thumb;
                        File thumbFile = new File(thumb_path);
                        // The thumbnail gets the same folder check against the thumbs folder. With
                        // no usable thumbnail, the row shows the missing-image placeholder and
                        // offers no download.
                        if (thumbFile.exists() && isInsideDir(FileUtils.getReceivedThumbPath(activity), thumbFile)) {
                            Bitmap bitmap = BitmapFactory.decodeFile(thumb_path);
                            holder.imageView.setImageBitmap(bitmap);
                            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // The download goes to imagePath, so once it succeeds the next bind
                            // finds the file and takes the on-disk branch above, which hides both
                            // the button and the spinner.
                            final String url = Constant.getFileServerUrl() + "files/" + image;
                            holder.imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A listed row ignores taps, so a file is not fetched twice at
                                    // the same time. The notifyDataSetChanged right after starting
                                    // rebinds this row into its progress state, and the task
                                    // callback rebinds again when it ends. If the file is still
                                    // missing, the row keeps the spinner until removeDownloadId
                                    // drops the id.
                                    if (downloadingIds.contains(id)) {
                                        return;
                                    }
                                    downloadingIds.add(id);
                                    DownloadFileTask.executeTask(activity, url, imagePath, new DownloadFileTask.DownloadFileCallback() {
                                        @Override
                                        public void onPostExecute(boolean networkError, String filePath) {

                                            notifyDataSetChanged();

                                        }
                                    });
                                    notifyDataSetChanged();
                                }

                            });

                            if (downloadingIds.contains(id)) {
                                holder.downloadLayout.setVisibility(View.GONE);
                                holder.progressBar.setVisibility(View.VISIBLE);
                            } else {

                                // A size of 0, from a missing field or a failed parse, leaves
                                // fileSizeView's text unchanged. Otherwise the number is shown
                                // with a kb suffix, so 245 displays as "245 kb".
                                if (size != 0) {
                                    holder.fileSizeView.setText(size + " kb");
                                }
                                holder.downloadLayout.setVisibility(View.VISIBLE);
                                holder.progressBar.setVisibility(View.GONE);
                            }

                        } else {
                            holder.imageView.setImageBitmap(null);
                            holder.imageView.setOnClickListener(null);
                            holder.imageView.setBackgroundResource(R.drawable.revechatsdk_ic_support_img_missing);
                            holder.downloadLayout.setVisibility(View.GONE);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                    }
                }
                break;

                case VIEW_TYPE_DOC_RECEIVE: {

                    // Received documents use the same JSON as images but without thumb, and
                    // resolve inside the received-documents folder. With no thumbnail step, a
                    // document that is not on disk goes straight to the download state.
                    Logger.logDebug(TAG, "VIEW_TYPE_DOC_RECEIVE");

                    holder.imageView.setBackgroundResource(R.drawable.revechatsdk_document);

                    String image = null;
                    int size = 0;
                    try {
                        JSONObject doc = new JSONObject(message);

                        image = doc.getString("image");
                        size = doc.getInt("size");
                    } catch (Exception e) {
                        Logger.logStackTrace(TAG, e);
                    }

                    //find the doc path
                    String docPath = FileUtils.getReceivedDocPath(activity) + "/" + image;

                    Logger.logDebug(TAG, "receive doc path:" + docPath);

                    File docFile = new File(docPath);

                    // When the resolved path leaves the documents folder, only the click handler
                    // and download controls are cleared; the document icon set above stays.
                    if (!isInsideDir(FileUtils.getReceivedDocPath(activity), docFile)) {
                        holder.imageView.setOnClickListener(null);
                        holder.downloadLayout.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.GONE);
                    } else if (docFile.exists()) {
                        //show the image in the image view

                        Bitmap bitmap = BitmapFactory.decodeFile(docPath);
                        holder.imageView.setImageBitmap(bitmap);
                        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        ViewCompat.setTransitionName(holder.imageView, "myImage_" + id);

                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chatFragment.onDocumentClicked(id, docPath);
                            }
                        });
                        holder.downloadLayout.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.GONE);
                    } else {

                        // The URL is the file server base followed by files/ and the name; docPath
                        // is where the task writes the file, so a later bind finds it on disk.
                        String url = Constant.getFileServerUrl() + "files/" + image;
                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same tap rule as received images: one download per row id at a
                                // time, with a rebind right away and another when the task reports
                                // back.
                                if (downloadingIds.contains(id)) {
                                    return;
                                }
                                downloadingIds.add(id);
                                DownloadFileTask.executeTask(activity, url, docPath, new DownloadFileTask.DownloadFileCallback() {
                                    @Override
                                    public void onPostExecute(boolean networkError, String filePath) {

                                        notifyDataSetChanged();

                                    }
                                });
                                notifyDataSetChanged();
                            }

                        });

                        if (downloadingIds.contains(id)) {
                            Logger.logDebug(TAG, "showing loader");
                            holder.downloadLayout.setVisibility(View.GONE);
                            holder.progressBar.setVisibility(View.VISIBLE);
                        } else {

                            if (size != 0) {
                                holder.fileSizeView.setText(size + " kb");
                            }
                            holder.downloadLayout.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                    }

                }

                break;

                default:
                    // Reached by the RE_ continuation rows. Their layouts may lack nameView, hence
                    // the null check.
                    if (holder.nameView != null) {
                        holder.nameView.setVisibility(View.GONE);
                    }
            }

            // Only text and agent-status rows render message as HTML, because media and location
            // rows store paths or JSON in that column. From API 24 the two-argument fromHtml with
            // FROM_HTML_MODE_LEGACY is used, since the one-argument form is deprecated there.
            if (messageType != ChatModel.TYPE_IMAGE_RECEIVE && messageType != ChatModel.TYPE_DOC_RECEIVE && messageType != ChatModel.TYPE_IMAGE_SENDING
                    && messageType != ChatModel.TYPE_DOC_SENDING && messageType != ChatModel.TYPE_AGENT_LOCATION) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.messageView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.messageView.setText(Html.fromHtml(message));
                }
            }


            if (viewHolderType == VIEW_TYPE_AGENT_STATUS) {
                // Agent-status rows get no day header. When the message equals the agent-joined
                // string and the configured welcome string is anything other than "Welcome"
                // (case-insensitive), the second welcome string is shown under it.
                if (message.equalsIgnoreCase(activity.getString(R.string.revechatsdk_agent_join_chat)) && !activity.getString(R.string.revechatsdk_welcome_message).equalsIgnoreCase("Welcome")) {
                    holder.welcomeMessageView.setText(activity.getString(R.string.revechatsdk_welcome_message2));
                    holder.welcomeMessageView.setVisibility(View.VISIBLE);
                } else holder.welcomeMessageView.setVisibility(View.GONE);

            } else {
                // The first row compares against -1, and the outcome for it is left to
                // ChatUtils.compareDate. For later rows, a header with the day label appears
                // whenever compareDate reports the two times as not the same.
                long previousTime = -1;
                if (position != 0) {
                    dataCursor.moveToPosition(position - 1);
                    previousTime = dataCursor.getLong(dataCursor.getColumnIndex("time"));
                }

                boolean isSame = ChatUtils.compareDate(previousTime, time);

                if (!isSame) {
                    Logger.logDebug(TAG, "different time");
                    String formatedTime = ChatUtils.getFormatedDate(time);
                    holder.dateView.setText(ChatUtils.getDay(activity, formatedTime));
                    holder.dateView.setVisibility(View.VISIBLE);
                } else {
                    Logger.logDebug(TAG, "same time");
                    holder.dateView.setVisibility(View.GONE);
                }

            }


        }

        // Restores this row's position, since getItemViewType and the day check above may have
        // left the cursor on the previous row.
        dataCursor.moveToPosition(position);
    } // end of onBind

    @Override
    public int getItemCount() {

        if (dataCursor == null) {
            return 0;
        } else {
            // One list item per cursor row, typing notification rows included.
            return dataCursor.getCount();
        }

    }


    public void removeDownloadId(long id) {
        // The only place ids leave downloadingIds. A row whose id remains keeps its spinner unless
        // its file appears on disk. Boxing to Long makes ArrayList.remove(Object) remove the
        // matching value rather than treating it as an index.
        Logger.logDebug(TAG, "Removing download id:" + id);
        downloadingIds.remove(Long.valueOf(id));
    }

    /**
     * Compares canonical paths, which resolve ".." segments and symbolic links, so a name that
     * leads out of dir is reported as outside. A separator is added to the base before the prefix
     * test: with dir /d/img, the file /d/imgx/f is rejected because "/d/imgx/f" does not start
     * with "/d/img/". A target equal to dir itself also fails, and any IOException while resolving
     * counts as outside.
     */
    private static boolean isInsideDir(String dir, File file) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * One holder class serves every layout. Views a layout lacks come back null from findViewById,
     * so binding touches only the fields that its view type's layout is expected to have.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, messageView, timeView, dateView, fileSizeView, welcomeMessageView;
        public ImageView imageView, mapView;
        View view;
        public ProgressBar progressBar;
        public LinearLayout downloadLayout;
        public LinearLayout layoutTyping;

        public ViewHolder(View view) {
            super(view);

            this.view = view;
            nameView = view.findViewById(R.id.nameView);
            messageView = view.findViewById(R.id.messageView);
            timeView = view.findViewById(R.id.timeView);
            imageView = view.findViewById(R.id.imageView);
            dateView = view.findViewById(R.id.dateView);
            mapView = view.findViewById(R.id.mapView);
            downloadLayout = view.findViewById(R.id.downloadLayout);
            progressBar = view.findViewById(R.id.progressBar);
            fileSizeView = view.findViewById(R.id.size);
            welcomeMessageView = view.findViewById(R.id.welcomeMessage);
            layoutTyping = itemView.findViewById(R.id.layout_typing);
        }

    }


}
