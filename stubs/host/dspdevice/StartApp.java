/*
 * Starts the app under Robolectric (the host), with a DSP stand-in in range of the simulated
 * Bluetooth, and saves a picture of the screen as target/start.png. Run: mvn test -Dtest=StartApp
 */
package dspdevice;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torrevio.dspcontroller.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {HostBluetoothAdapter.class, HostBluetoothDevice.class})
public class StartApp {
  @Test
  public void start() throws IOException {
    DspDevice.NEARBY.add(new DspDevice("00:1A:7D:DA:71:13", "DSP", false));
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(getMainLooper()).idle();
    View screen = activity.getWindow().getDecorView();
    Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(picture));
    try (FileOutputStream out = new FileOutputStream("target/start.png")) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
