package com.example.mobiattendanceuser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.mobiattendanceuser.mobiattendance.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the launcher screen against the server stand-in; prints the texts
 * on screen and writes target/screenshot.png. Not a test: surefire runs it only when named.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        MainActivity activity = start(MainActivity.class);
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("Language: English"));
        System.out.println("Server stand-in: " + server.baseUrl());
        for (String text : texts(screen)) System.out.println("| " + text);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
