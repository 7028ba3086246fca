/*
 * Swaps the message layout for an upload layout, then scales and writes the picture off the main
 * thread. Afterwards it restores the layouts and sends one message per room of the chat wrapper,
 * all with the same uid.
 */
package org.linphone;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Sends a picture to the conversation: a copy at most 1024 pixels wide or high is kept in the
 * app's files, and each room gets a message whose "url" app data is that copy.
 */
class ImageUploadTask extends AsyncTask<Bitmap, Void, String> {
    private static final int MAX_SIZE = 1024;
    private final ChatFragment fragment;
    private final Context context;
    private final String path;

    ImageUploadTask(ChatFragment fragment, Context context, String path) {
        this.fragment = fragment;
        this.context = context.getApplicationContext();
        this.path = path;
    }

    @Override
    protected void onPreExecute() {
        fragment.messageLayout.setVisibility(View.GONE);
        fragment.uploadLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(Bitmap... bitmaps) {
        Bitmap bitmap = bitmaps[0];
        // The scale never goes above 1, so small pictures keep their size; for example, 4000x3000
        // gives 1024/4000 = 0.256 and a 1024x768 copy.
        float scale = Math.min(1f, (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        File dir = new File(context.getFilesDir(), "chat");
        // The source name loses its last extension and gets a millisecond stamp, so "photo.png"
        // becomes "photo-<millis>.jpg" and repeated sends of one file get different names.
        File file = new File(dir, new File(path).getName().replaceFirst("\\.[^.]*$", "") + "-" + System.currentTimeMillis() + ".jpg");
        // If the directory can't be made, there is no copy and the task returns null.
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        try (FileOutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String copy) {
        fragment.uploadLayout.setVisibility(View.GONE);
        fragment.messageLayout.setVisibility(View.VISIBLE);
        // The layouts come back even on failure; if there is no copy, or the fragment's view is
        // gone, nothing is sent.
        if (copy == null || fragment.getView() == null) return;
        // One uid is shared by all the messages of this send, across every room.
        String uid = "" + UUID.randomUUID().hashCode();
        for (LinphoneChatRoom room : fragment.chatRoomWrapper.rooms) {
            LinphoneChatMessage message = room.createLinphoneChatMessage(null);
            fragment.chatRoomWrapper.setMessageUid(message, uid);
            LinphoneManager.setMessageData(message, "url", copy);
            message.setListener(fragment);
            room.sendChatMessage(message);
        }
        fragment.refreshAdapter();
    }
}
