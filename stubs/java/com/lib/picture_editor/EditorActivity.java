// Replacement for the picture editor library (not served).
package com.lib.picture_editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;

/** Shows the image of extra InputUri; done saves it as a JPEG and returns its path as extra imagePath. */
public class EditorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra("com.lib.picture_editor.InputUri");
        Bitmap bitmap;
        try {
            bitmap = ImageUtils.getBitmap(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            finish();
            return;
        }
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "edit_" + System.currentTimeMillis() + ".jpg");
            ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG);
            setResult(RESULT_OK, new Intent().putExtra("imagePath", file.getPath()));
            finish();
        });
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(done);
        layout.addView(image);
        setContentView(layout);
    }
}
