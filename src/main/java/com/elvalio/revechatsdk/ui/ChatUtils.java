/*
 * Static helpers for the chat screen. They turn ChatMessage objects into ChatModel rows, then
 * store, count, look up and delete those rows through the TableChat content URI. They also format
 * times and day labels, play the incoming-message sound, post and cancel notifications, and shrink
 * an image into the cache directory. createSendingMessage or createReceivingMessage builds a
 * ChatModel that insertMessage writes, after first dropping every row of message type 9. No
 * instance state is kept; the public notification id field is the only shared value, and each
 * table helper goes through the context's content resolver.
 */
package com.elvalio.revechatsdk.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Utility.DateTimeModel;
import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.Utility.ReveChat;
import com.elvalio.revechatsdk.client.ClientInfo;
import com.elvalio.revechatsdk.message.ChatMessage;
import com.elvalio.revechatsdk.message.NotificationRequestMessage;
import com.elvalio.revechatsdk.message.sender.MessageSender;
import com.elvalio.revechatsdk.storage.TableChat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUtils {
    /**
     * Public and mutable so that the same value can be passed to sendNotification and
     * cancelNotification to replace or remove one notification; nothing in this class changes it.
     */
    public static int RECEIVING_MESSAGE_NOTIFICATION_ID = 1;
    private static final String TAG = "ChatUtils";

    /**
     * Builds an outgoing ChatModel with type 1. The peer comes from the recipient (getTo), the
     * text from getBody().toString(), and the time from the local clock at call time. A null
     * recipient or name leaves that field as the ChatModel constructor set it.
     */
    public static ChatModel createSendingMessage(final ChatMessage chatMessage) {
        String pearid, message, pearname;
        long time;
        int messageType;
        pearid = chatMessage.getTo();
        pearname = chatMessage.getAname();
        Logger.logDebug(TAG, "Agent Name:" + pearname);
        message = chatMessage.getBody().toString();
        time = System.currentTimeMillis();
        messageType = 1;
        ChatModel chatModel = new ChatModel(message, time, messageType);
        if (pearid != null) {
            chatModel.setPearId(pearid);
        }
        if (pearname != null) {
            chatModel.setPearName(pearname);
        }
        return chatModel;
    }

    /**
     * Builds an incoming ChatModel whose peer is the sender (getFrom). body is the raw JSON
     * payload, and its "body" string becomes the text; for file messages that text is parsed again
     * as JSON. A JSONException is thrown if body is not a JSON object or lacks "body", and a
     * timestamp that is not a long throws NumberFormatException.
     */
    public static ChatModel createReceivingMessage(final ChatMessage chatMessage, String body) throws JSONException {
        String pearid,  pearname;
        String message;
        long time;
        int messageType;
        pearid = chatMessage.getFrom();
        pearname = chatMessage.getAname();
        Logger.logDebug(TAG, "Agent Name:" + pearname);
        JSONObject jsonObject = new JSONObject(body);
        message = jsonObject.getString("body");
        // Incoming rows keep the message's own timestamp, not the local clock that
        // createSendingMessage uses.
        time = Long.parseLong(chatMessage.getTimestamp());

        switch (chatMessage.getType()) {
            // agent file
            case 117:
                Logger.logDebug(TAG, "AGENT FILE RECEIVED");
                try {
                    jsonObject = new JSONObject(message);
                    // JSONObject.getString returns the text "null" for a JSON null, so the check
                    // covers that case too. Example: {"thumb":"a.jpg"} gives type 7, while a
                    // missing, null or empty thumb gives type 8. Text that is not JSON lands in
                    // the catch and gets type 0.
                    if (jsonObject.has("thumb") && !(jsonObject.getString("thumb").equals("null"))
                            && !(jsonObject.getString("thumb").equals(""))) {
                        Logger.logDebug(TAG, "Image");
                        messageType = 7;
                    } else {
                        Logger.logDebug(TAG, "doc");
                        messageType = 8;
                    }
                } catch (Exception e) {
                    Logger.logStackTrace(TAG, e);
                    messageType = 0;
                }
                break;
            // agent location
            case 1919:
                Logger.logDebug(TAG, "AGENT_LOCATION RECEIVED");
                messageType = 6;
                break;
            // Every other incoming type is stored as type 2, the only type insertMessage can mark
            // as seen.
            default:
                messageType = 2;
                break;
        }

        ChatModel chatModel = new ChatModel(message, time, messageType);
        if (pearid != null) {
            chatModel.setPearId(pearid);
        }
        if (pearname != null) {
            chatModel.setPearName(pearname);
        }

        return chatModel;
    }

    /**
     * Writes one row to the chat table. Every type-9 row is deleted first, so such a row never
     * outlives the next insert. account_id is read from ReveChat on each call, so it follows the
     * current visitor session.
     */
    public static void insertMessage(Context context, ChatModel chatModel){
        deleteTypingNotificationMessage(context);

        ContentValues contentValue = new ContentValues();
        ReveChat.getVisitorInfo().getVisitorSessionId();
        //accountId is the visitor session id.
        contentValue.put("account_id", ReveChat.getVisitorInfo().getVisitorSessionId());
        contentValue.put("pear_id", chatModel.getPearId());

        Logger.logDebug(TAG,  "Pear Name:" + chatModel.getPearName());
        contentValue.put("pear_name", chatModel.getPearName());
        contentValue.put("message", chatModel.getMessage());
        contentValue.put("time", chatModel.getMessageTime());
        contentValue.put("message_type", chatModel.getMessageType());

        // is_seen is 1 only when ReveChatActivity is visible and the row is type 2; otherwise 0 is
        // stored. Example: an outgoing type-1 row stays unseen even while the screen is open.
        if (!ReveChatActivity.IS_VISIBLE) {
            contentValue.put("is_seen", 0);
        } else if (chatModel.getMessageType() == 2L){
            contentValue.put("is_seen", 1);
        }else{
            contentValue.put("is_seen",0);
        }

        Log.e("inserted values",new Gson().toJson(contentValue));
        // The returned URI is only logged, and a failed insert is not reported to the caller.
        Uri uri = context.getContentResolver()
                .insert(TableChat.getContentUri(context), contentValue);
        Logger.logDebug(TAG, "uri:"+uri);
    }

    /**
     * Removes every row of message type 9; a count of zero is normal when none exist.
     */
    private static void deleteTypingNotificationMessage(Context context) {
        int deleted = context.getContentResolver()
                .delete(TableChat.getContentUri(context), "message_type=?", new String[]{"9"});
        Logger.logDebug(TAG, "deleted:" + deleted);
    }

    /**
     * Reports whether any row has this time value. Only the match count is used, and a null cursor
     * counts as not found; the cursor is closed on both paths.
     */
    public static boolean isExist(Context context, String time){

        String[] projection = {"time"};
        String selection = "time" + "=?";
        String[] selectionArgs = {time};
        Uri contact = TableChat.getContentUri(context);
        Cursor cursor = context.getContentResolver().query(contact, projection, selection, selectionArgs, null);
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }

    /**
     * Deletes by primary key _id and returns true when at least one row was removed.
     */
    public static boolean deleteMessage(Context context, long id){
        int deleted = context.getContentResolver()
                .delete(TableChat.getContentUri(context), "_id=?", new String[]{"" + id});
        return deleted > 0;
    }

    /**
     * 12-hour time with an AM/PM marker in the device time zone; for example, 1:05 in the
     * afternoon gives "01:05 PM".
     */
    public static String millisecondtoTime(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);
        return sdf.format(calendar.getTime());
    }

    /**
     * True when both instants share year, month and day as reported by DateTimeModel; the time of
     * day is ignored.
     */
    public static boolean compareDate(long message_time1, long message_time2) {
        DateTimeModel date1 = new DateTimeModel(message_time1);
        DateTimeModel date2 = new DateTimeModel(message_time2);
        return date1.getYear() == date2.getYear() && date1.getMonth() == date2.getMonth() && date1.getDay() == date2.getDay();
    }

    /**
     * A null selection removes every row in the table, whatever its account_id.
     */
    public static void clearAllChat(Context context) {
        int deleted = context.getContentResolver()
                .delete(TableChat.getContentUri(context), null, null);
        Logger.logDebug(TAG,  "all chats deleted :"+ deleted);
    }

    /**
     * Counts rows by fetching only _id; a null cursor gives 0.
     */
    public static int getChatCount(Context context) {
        String[] projection = {"_id"};
        Cursor cursor = context.getContentResolver()
                .query(TableChat.getContentUri(context), projection, null, null, null);
        int num = 0;
        if (cursor != null) {
            num = cursor.getCount();
            cursor.close();
        }
        return num;
    }

    /**
     * Uses the same "dd MMMM yyyy" US-English pattern as getYesterdayDate and getFormatedDate, so
     * getDay can compare the strings directly.
     */
    public static String getDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        return sdf.format(calendar.getTime());
    }

    public static String getYesterdayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls month and year back as needed, so on the first of a month this yields
        // the last day of the previous month.
        calendar.add(Calendar.DATE, -1);
        return sdf.format(calendar.getTime());
    }

    public static String getFormatedDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return sdf.format(calendar.getTime());
    }

    /**
     * formattedDate must already be in the getFormatedDate format. It becomes the localized "today" or
     * "yesterday" label on a match and is returned unchanged otherwise.
     */
    public static String getDay(Context context, String formattedDate) {
        // 0 stands for no match, since Android never assigns 0 as a resource id.
        int labelResId = 0;
        if (formattedDate.equals(getDate())) {
            labelResId = R.string.revechatsdk_chat_util_today;
        } else if (formattedDate.equals(getYesterdayDate())) {
            labelResId = R.string.revechatsdk_chat_util_yesterday;
        }
        if (labelResId != 0) {
            return context.getString(labelResId);
        }
        return formattedDate;
    }

    /**
     * Plays the msg_rcv.mp3 asset on the ring stream. When the ring volume is 0 the player is
     * released without playing, so a silenced ringer also silences this sound. Any failure, such
     * as a missing asset, is only logged.
     */
    public static void playSound(final Context context) {
        try {
            Log.e("sound", "played!");
            final MediaPlayer player = new MediaPlayer();
            AssetFileDescriptor descriptor = context.getAssets().openFd("msg_rcv.mp3");
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // Closing the descriptor once setDataSource returns is allowed, because the player
            // keeps its own reference to the data.
            descriptor.close();

            int streamVolume = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                    .getStreamVolume(AudioManager.STREAM_RING);
            if (streamVolume != 0) {
                player.setAudioStreamType(AudioManager.STREAM_RING);
                player.prepare();
                // Each call creates its own MediaPlayer, and this listener stops and releases it
                // when playback ends. player is final so the anonymous listener can capture it.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Logger.logDebug(TAG, "sound stop");
                        player.stop();
                        player.release();
                    }
                });
                player.start();
            } else {
                player.release();
            }
            Logger.logDebug(TAG,  "sound played");
        } catch (Exception e) {
            Logger.logStackTrace(TAG, e);
        }
    }

    /**
     * Posts a notification that opens ReveChatActivity on tap and plays the default notification
     * sound. Posting again with the same notificationId replaces the earlier notification.
     */
    public static void sendNotification(Context context, String title, String text, int notificationId) {
        Logger.logDebug(TAG,  ">>>>>-------sendNotification-------");

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, ReveChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification from here shares one
        // PendingIntent. CLEAR_TOP | SINGLE_TOP reuses a running ReveChatActivity instead of
        // stacking a new one.
        // From Android 12 a PendingIntent must say whether it is mutable.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // From Android 8 the system drops a notification without a channel. Channel "3" sits
        // beside the screen-sharing ("1") and call ("2") channels.
        String channelId = "3";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps that channel's user settings, so
            // this can run on every call.
            nm.createNotificationChannel(new NotificationChannel(channelId, "Chat Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setSmallIcon(R.drawable.revechatsdk_notification_icon);
        // Only below Lollipop is the same icon also decoded into a large bitmap.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.revechatsdk_notification_icon));
        }
        // Auto-cancel removes the notification once it is tapped, and BigTextStyle lets long text
        // expand beyond one line.
        builder.setAutoCancel(true);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        builder.setSound(soundUri);
        builder.setContentIntent(contentIntent);

        nm.notify(notificationId, builder.build());
        Log.d(TAG, "notificationId:" + notificationId);
    }

    /**
     * Removes the notification posted under this id; an id with nothing posted is ignored.
     */
    public static void cancelNotification(Context context, final int notificationId) {
        Logger.logDebug(TAG,  "cancelNotification");
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notificationId);
    }

    /**
     * This overload posts nothing locally. It sends a type-4049 NotificationRequestMessage through
     * MessageSender, carrying the device token and account id, with the visitor id as both sender
     * and receiver.
     */
    public static void sendNotification() {
        NotificationRequestMessage notificationRequestMessage = new NotificationRequestMessage();

        notificationRequestMessage.setDeviceId(ReveChat.getDeviceTokenId());
        notificationRequestMessage.setMessage("Hello,from server");
        notificationRequestMessage.setAccount(ClientInfo.INSTANCE.getAccountId());

        //set from and to
        notificationRequestMessage.setFrom(ReveChat.getVisitorInfo().getVisitorId());
        notificationRequestMessage.setTo(ReveChat.getVisitorInfo().getVisitorId());

        //set the message type
        notificationRequestMessage.setType(4049);

        MessageSender.INSTANCE.send(notificationRequestMessage);
    }

    /**
     * Returns the fixed path files/images/captured_image.jpg. mkdir does nothing when the folder
     * exists, and the file itself is not created here. Every call gives the same path, so whatever
     * is written there replaces the previous content.
     */
    public static File createTempFile(Context context) {
        File tempDirectory = context.getFilesDir();
        File newDirectory = new File(tempDirectory, "images");
        newDirectory.mkdir();
        File tempFile = new File(newDirectory, "captured_image.jpg");
        return tempFile;
    }

    /**
     * Same scheme as createTempFile, using files/videos/captured_video.mp4.
     */
    public static File createTempVideoFile(Context context) {
        File tempDirectory = context.getFilesDir();
        File newDirectory = new File(tempDirectory, "videos");
        newDirectory.mkdir();
        File tempFile = new File(newDirectory, "captured_video.mp4");
        return tempFile;
    }

    /**
     * Returns the DATA column of the first row for a media content URI, and the finally block
     * closes the cursor on every path. A null cursor, a missing column or an empty result throws
     * instead of returning null.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    //this function resizes image and stores it in cache directory
    public static String compressImage(Context context, String imageUri) {
        // Stays null when decoding or scaling throws before the output path is chosen.
        String resizeImageUri = null;
        try {

            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageUri, options);
            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;
            float ratio = (float) actualWidth / (float) actualHeight;
            // Fits the image inside 612x816 while keeping its aspect ratio. Example: 3000x4000 has
            // a ratio of exactly 0.75 and becomes 612x816. 2000x4000 (ratio 0.5) is taller, so it
            // becomes 408x816. 4000x2000 (ratio 2) becomes 612x306. Images already inside the box
            // keep their size.
            if (actualHeight > 816 || actualWidth > 612) {
               if (ratio < 0.75) {

                    actualWidth = (int) ((816 / (float) actualHeight) * actualWidth);
                    actualHeight = 816;
                } else if (ratio > 0.75) {

                    actualHeight = (int) ((612 / (float) actualWidth) * actualHeight);
                    actualWidth = 612;
                } else {

                    actualHeight = 816;
                    actualWidth = 612;
                }
            }
            // options still hold the original bounds at this point, which calculateInSampleSize
            // needs.
            options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
            options.inJustDecodeBounds = false;

            options.inTempStorage = new byte[16 * 1024];
           // The decoder may round inSampleSize down to a power of two, so the bitmap is usually
           // still larger than the target and is rescaled below.
           Bitmap bmp = BitmapFactory.decodeFile(imageUri, options);

            Bitmap scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);

            // After the full decode, outWidth and outHeight hold the sampled size, so these ratios
            // map the decoded bitmap exactly onto actualWidth x actualHeight.
            float ratioX = actualWidth / (float) options.outWidth;
            float ratioY = actualHeight / (float) options.outHeight;
            float middleX = actualWidth / 2.0f;
            float middleY = actualHeight / 2.0f;

           Matrix scaleMatrix = new Matrix();
           // Scaling about the centre, and drawing the bitmap centred on that same point, makes
           // the scaled image fill the target canvas.
           scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

           Canvas canvas = new Canvas(scaledBitmap);
           canvas.setMatrix(scaleMatrix);
           canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

            // Orientation is read from the source file, because the rebuilt bitmap has no EXIF
            // data.
            ExifInterface exif = new ExifInterface(imageUri);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

           Matrix matrix = new Matrix();
            // EXIF orientation values 6, 3 and 8 need clockwise turns of 90, 180 and 270 degrees.
            // Any other value, including the default 0 for a missing tag, leaves the image
            // unturned.
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }
           // A 90 or 270 degree turn swaps the sides, so 612x306 becomes 306x612.
           scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            // output file in the cache directory, keeping the source extension
            String ext = null;
            if (imageUri.lastIndexOf(".") != -1) {
                ext = imageUri.substring(imageUri.lastIndexOf(".") + 1);
            }
            // The output is cache/resized.<source extension>, so each call overwrites the previous
            // result for that extension. The bytes are always JPEG at quality 80.
            resizeImageUri = new File(context.getCacheDir(), "resized." + ext).getPath();
            FileOutputStream out = new FileOutputStream(resizeImageUri);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

        return resizeImageUri;
    }

    /**
     * Chooses a decode subsample factor. It takes the smaller of the rounded source-to-target
     * ratios, then raises it until the sampled pixel count is at most twice the target's. Example:
     * 3000x4000 to 612x816 gives round(4.90) on both sides, so 5. Then 12,000,000/25 = 480,000 is
     * under the cap of 998,784, so 5 is returned.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // The smaller ratio samples less, so neither side ends up far below the target.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // The loop always ends, because the quotient shrinks as inSampleSize grows. It can raise
        // the factor even when the size check above left it at 1.
        while ((totalPixels / (inSampleSize * inSampleSize)) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }
}
