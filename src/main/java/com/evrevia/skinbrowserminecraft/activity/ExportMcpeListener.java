package com.evrevia.skinbrowserminecraft.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ExportMcpeListener
implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    ExportMcpeListener(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Writes the skin as custom.png in games/com.mojang/minecraftpe on external storage. The
     * folder is created if missing, and any earlier export is replaced. Write errors are logged,
     * and the user is told that the skin was not exported.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        File path = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe");
        if (!path.exists()) {
            path.mkdirs();
        }
        Bitmap bitmap = this.activity.skin.getSkinBitmap();
        File file = new File(path.getAbsolutePath(), "custom.png");
        FileOutputStream os = null;
        boolean exported = false;
        try {
            os = new FileOutputStream(file);
            exported = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (os != null) {
                try {
                    os.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This Toast is shared with the activity, so this message replaces any one already
        // showing.
        if (this.activity.toast == null) {
            this.activity.toast = Toast.makeText(this.activity, "", Toast.LENGTH_LONG);
        }
        this.activity.toast.setText(exported ? "Skin is exported. Please go to MCPE" : "Skin could not be exported");
        this.activity.toast.show();
    }
}
