/*
 * Stand-in for the phone's camera and gallery apps, which Robolectric's host lacks: answer(request)
 * is what they hand back when the user has taken or chosen a picture. The camera
 * (MediaStore.ACTION_IMAGE_CAPTURE) answers with the picture as a Bitmap in the "data" extra, the
 * gallery (Intent.ACTION_PICK) with the picture's Uri. Setting (system property): camera.picture = the
 * PNG file of the picture (default: stubs/server/data/upload/feedback1.png). host.Phone asks it when
 * its hasCamera is set, as ./start does.
 */
package host;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Camera {

    public static File picture() {
        return new File(System.getProperty("camera.picture", "stubs/server/data/upload/feedback1.png"));
    }

    /** The answer of the camera or the gallery to the request, null for any other request. */
    public static Intent answer(Intent request) {
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            try (InputStream in = new FileInputStream(picture())) {
                return new Intent().putExtra("data", BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return Intent.ACTION_PICK.equals(request.getAction()) ? new Intent().setData(Uri.fromFile(picture().getAbsoluteFile())) : null;
    }
}
