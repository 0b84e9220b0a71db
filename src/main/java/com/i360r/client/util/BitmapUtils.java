/*
 * Loads an image file as a Bitmap whose longer side is at most 1000 pixels. The file is opened
 * twice: first to read only the dimensions, then to decode the pixels. Images where both sides fit
 * are decoded as is; larger ones get an integer sample size, then an exact resize that keeps the
 * aspect ratio. A file that cannot be opened ends with null.
 */
package com.i360r.client.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

    public static Bitmap loadScaledBitmap(String path) {
        int bmWidth = 1000, bmHeight = 1000;
        Bitmap bitmap = null;
        File file = new File(path);
        InputStream is = null;

        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                //get image size
                BitmapFactory.Options op = new BitmapFactory.Options();

                // Bounds-only decoding fills outWidth and outHeight without allocating pixels. The
                // stream is then spent, so each later decode reopens the file.
                op.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, op);
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (op.outHeight <= bmHeight && op.outWidth <= bmWidth) {
                    try {
                        is = new FileInputStream(file);
                        bitmap = BitmapFactory.decodeStream(is);

                        return bitmap;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    int newWidth, newHeight;

                    // The longer side is pinned to 1000 and the other is scaled by the same ratio,
                    // truncated to an int, so an image 3000 wide by 2000 high becomes 1000x666.
                    if (op.outHeight > op.outWidth) {
                        newHeight = bmHeight;
                        double rate = bmHeight / (double) op.outHeight;
                        newWidth = (int) (rate * op.outWidth);
                    } else {
                        newWidth = bmWidth;
                        double rate = bmWidth / (double) op.outWidth;
                        newHeight = (int) (rate * op.outHeight);
                    }

                    // Both divisions are integer divisions, so for 3000x2000 this is max(2, 3) =
                    // 3. The decoder may lower a sample size to a power of two, giving a 1500x1000
                    // intermediate that createScaledBitmap then brings to the exact target.
                    int scale = (int) Math.max(Math.floor(op.outHeight / bmHeight),
                            Math.floor(op.outWidth / bmWidth));

                    if (scale <= 0) {
                        scale = 1;
                    }

                    BitmapFactory.Options newOptions = new BitmapFactory.Options();

                    newOptions.inSampleSize = scale;

                    try {
                        is = new FileInputStream(file);
                        Bitmap bm;

                        bm = BitmapFactory.decodeStream(is, null, newOptions);

                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
                        // The sampled intermediate is released once the resized copy exists, since
                        // only the copy is returned.
                        bm.recycle();
                        return scaledBitmap;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } finally {
                // Closes whichever stream was opened last; closing an already closed
                // FileInputStream again has no effect.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

}
