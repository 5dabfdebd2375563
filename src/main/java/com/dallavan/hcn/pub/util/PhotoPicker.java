/*
 * Shows a two-item dialog that opens the camera or the gallery. The activity result comes back to
 * a PhotoPicker fragment with no view, which the dialog attaches just before starting that
 * activity. The fragment removes itself, then turns the result into a bitmap and compresses it
 * once to JPEG. It writes those bytes to a cache file and hands them, Base64-encoded, to
 * UploadTask. On a successful upload, UploadTask updates the in-memory user avatar and broadcasts
 * the local file path.
 */
package com.dallavan.hcn.pub.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.widget.Toast;

import com.app.tanklib.model.ResultModel;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.api.HttpApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 更换头像：拍照或从相册选图，上传为用户头像；成功后广播 com.dallavan.hcn.pub.header.update.action，
 * "Key1" 为图片的本地文件路径。选图的结果由加在页面上的这个无界面碎片接收。
 */
public class PhotoPicker extends Fragment {
    /**
     * Request codes that tell onActivityResult which source answered, so it knows where to read
     * the bitmap from.
     */
    private static final int CAMERA = 1;
    private static final int GALLERY = 2;

    /**
     * The activity must be a FragmentActivity because of the cast below. Item 0 is the camera and
     * any other item is the gallery.
     */
    public static void chooseAlertDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setTitle("更换头像")
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PhotoPicker picker = new PhotoPicker();
                        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(picker, null).commitNow();
                        if (which == 0) {
                            picker.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
                        } else {
                            picker.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
                        }
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Takes the application context before removal, because the upload outlives this fragment.
        Context context = getActivity().getApplicationContext();
        // Removes the fragment on every outcome, so the fragments added by repeated picks do not
        // pile up on the page.
        getFragmentManager().beginTransaction().remove(this).commit();
        // A cancelled pick, or one without data, ends silently.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap bitmap;
            if (requestCode == CAMERA) {
                // Without an output URI, the camera returns only a small bitmap in the "data"
                // extra.
                bitmap = (Bitmap) data.getExtras().get("data");
            } else {
                // The gallery returns a content URI, which is read through the content resolver.
                InputStream in = context.getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
            // The JPEG is compressed once at quality 90, and the same bytes are saved to the file
            // and uploaded. NO_WRAP keeps line breaks out of the Base64 text.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            // The timestamp gives each pick its own file, so the broadcast path always points to a
            // different file.
            File file = new File(context.getCacheDir(), "avatar" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            out.write(bytes.toByteArray());
            out.close();
            new UploadTask(context, file, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).execute();
        } catch (Exception e) {
            Toast.makeText(context, "无法读取图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A static nested class, so it holds the application context but not the fragment.
     */
    static class UploadTask extends AsyncTask<Void, Void, ResultModel<String>> {
        private final Context context;
        private final File file;
        private final String content;

        UploadTask(Context context, File file, String content) {
            this.context = context;
            this.file = file;
            this.content = content;
        }

        @Override
        protected ResultModel<String> doInBackground(Void... params) {
            List<Object> list = new ArrayList<>();
            list.add(content);
            // The encoded image goes to hcn.user/uploadAvatar as the only parameter.
            return HttpApi.parserData(String.class, "*.jsonRequest", "hcn.user", "uploadAvatar", list);
        }

        @Override
        protected void onPostExecute(ResultModel<String> result) {
            // Only statue 1 counts as success. Any other result shows its own message.
            if (result.statue != 1) {
                result.showToast(context);
                return;
            }
            if (AppApplication.userInfoVo != null) {
                // The returned data becomes the cached user's avatar, but only while a user is
                // loaded.
                AppApplication.userInfoVo.avatar = result.data;
            }
            // Sends the local path so that receivers can show the new image without downloading
            // it.
            context.sendBroadcast(new Intent("com.dallavan.hcn.pub.header.update.action").putExtra("Key1", file.getAbsolutePath()));
        }
    }
}
