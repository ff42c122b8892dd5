/*
 * Adapts a MobieDriver Bluetooth connection to PrinterConnection with 32-column lines. connect
 * passes connectionListener to the driver, whose success and failure reach the current
 * PrintCallback as onConnected and onDisconnected. Every text method wraps to 32 before sending,
 * and printKeyValue pads pairs to the full line width. printImage halves the bitmap and then
 * recycles the one it was given.
 */
package app.printer;

import android.graphics.Bitmap;
import android.util.Log;

import app.util.ValidUtil;
import app.reload.core.lib.util.print.PrintCallback;
import app.reload.core.lib.util.print.PrinterConnection;
import app.printer.bluetooth.BluetoothService;
import app.reload.core.lib.util.print.mobie.MobieDriver;

import org.apache.commons.lang.WordUtils;

import java.util.ArrayList;
import java.util.List;

public class MobiePrinter implements PrinterConnection {

  private static final String TAG = "MobieSoftPinPrinter";

  public MobieDriver driver;
  public PrintCallback listener;

  public MobiePrinter(String macAddress) {
    driver = new MobieDriver(macAddress);
  }

  @Override public boolean isConnected() {
    return (driver!=null) && driver.isConnected();
  }

  @Override public void feed() {
    pause(300);
  }

  @Override public void disconnect() {
    if(driver!=null) {
      driver.disconnect();
    }
  }

  @Override public void printLine(String str, int align) {
    int flagAlign = toAlignmentCode(align, 1);
    // Wrapped at 32 and sent with style 1. printInverse and printDoubleSize send the same wrapped
    // text with style 3, and printText with style 2.
    String padded = wrapText(str);
    driver.printText(padded, flagAlign, 1);
  }

  @Override public void printInverse(String str, int align) {
    int flagAlign = toAlignmentCode(align, 1);
    String padded = wrapText(str);
    driver.printText(padded, flagAlign, 3);
  }

  @Override
  public void printDivider() {
    // Thirty-two stars fill exactly one line at this width, followed by cutPaper and its 100 ms
    // wait.
    printText("********************************", 3);
    cutPaper();
  }

  @Override
  public void setListener(PrintCallback listener) {
    this.listener = listener;
  }

  @Override
  public void printDoubleSize(String str, int align) {
    int flagAlign = toAlignmentCode(align, 1);
    String padded = wrapText(str);
    driver.printText(padded, flagAlign, 3);
  }

  @Override
  public void printKeyValue(String left, String right) {
    final int totalForNormalSize=32;
    // A pair fits when both parts plus a space come to at most 32. For example, "Total" (5) and
    // "10.00" (5) leave 21 available spaces, plus the initial one gives 22, for a 32-character
    // line. Longer pairs are sent unwrapped, left with code 1 and then right with code 2, and both
    // branches wait 100 ms.
    boolean exceedsMaxCharPerLine = (left.length() + right.length() + 1) > totalForNormalSize;

    if(exceedsMaxCharPerLine){
      //split left and right in two separate lines by not padding the space in between
      //align left for first line
      driver.printText(left, 1, 1);
      //align right for second line
      driver.printText(right, 2, 1);
    }else {
      //spacing between key and value, pad with spaces manually
      int space = 1;
      int availableSpaces = totalForNormalSize - left.length() - right.length() - space;

      String padding = " ";
      for (int i = 0; i < availableSpaces; i++) {
        padding = padding.concat(" ");
      }

      StringBuilder builder = new StringBuilder();
      builder.append(left);
      builder.append(padding);
      builder.append(right);
      driver.printText(builder.toString(), 1, 1);
    }

    pause(100);
  }

  @Override public void connect() {
    driver.connect(connectionListener);
  }

  @Override public void printImage(Bitmap bitmap, int align) {
    // Unknown alignments default to 3. Integer halving rounds down, so 385 x 200 becomes 192 x
    // 100.
    int flagAlign = toAlignmentCode(align, 3);
    // halve the dimension when printing
    int width = bitmap.getWidth() / 2;
    int height = bitmap.getHeight() / 2;
    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

    driver.printImage(scaledBitmap, flagAlign);

    // The caller's bitmap is recycled after printing, so the caller must not draw or print it
    // again.
    if ((bitmap!=null) && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
    pause(100);
  }

  @Override public void cutPaper() {
    driver.cutPaper();
    pause(100);
  }

  @Override
  public void printBlock(String body) {
    // Carriage returns are removed, and body must not be null. Lines are wrapped and padded to 32,
    // and each is sent through printLine with code 1, with no pause between lines.
    String trimmed = body.replaceAll("\r", "");
    List<String> lines = toPaddedLines(trimmed);
    for( String line:lines) {
      int align = toAlignmentCode(1, 1);
      printLine(line, align);
    }
  }

  public BluetoothService.ConnectionCallback connectionListener = new BluetoothService.ConnectionCallback() {
    @Override
    public void onConnected() {
      if(Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "connected to device");
      }
      // The listener is read when the callback fires, so one set after connect but before the
      // result still receives it.
      PrintCallback callback = MobiePrinter.this.listener;
      if(callback!=null) {
        callback.onConnected();
      }
    }

    @Override
    public void onConnectFailed() {
      if(Log.isLoggable(TAG, Log.ERROR)) {
        Log.e(TAG, "failed to connect");
      }
      PrintCallback callback = MobiePrinter.this.listener;
      if(callback!=null) {
        callback.onDisconnected();
      }
    }
  };


  public void printText(String body, int align) {
    int flagAlign = toAlignmentCode(align, 1);
    String text = wrapText(body);
    driver.printText(text, flagAlign, 2);
  }

  public final int toAlignmentCode(int align, int defAlign) {
    // Positions 1, 2 and 3 keep their value and 0 becomes 1. Any other value takes defAlign, which
    // is 3 for images and 1 elsewhere.
    switch (align) {
      case 0: case 1:
        return 1;

      case 2:
        return 2;

      case 3:
        return 3;

      default:
        return defAlign;
    }
  }

  public final void pause(long millis) {
    try {
      // An interrupt ends the wait early and is only logged.
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      if (Log.isLoggable(TAG, Log.ERROR)) {
        Log.e(TAG, "resting", e);
      }
    }
  }

  public final String wrapText(String text) {
    String wrapText = "";
    if (!(text == null))
    {
      // Words longer than 32 characters stay whole, and null gives "".
      wrapText = WordUtils.wrap(text, MobiePrinter.CHAR_PER_LINE_NORMAL, "\n", false);
    }
    return wrapText;
  }
  
  private static final int CHAR_PER_LINE_NORMAL = 32;

  /**
   * A 20-character line gets 12 spaces, 32 characters in all. Lines of 32 or
   * more, empty lines and null come back unchanged.
   */
  public static String padLine(String line) {
    final int maxCharPerLine = MobiePrinter.CHAR_PER_LINE_NORMAL;

    if(!ValidUtil.isEmpty(line)) {
      int charTotal = maxCharPerLine - line.length();

      if (charTotal > 0) {
        String padding = "";

        for (int i = 0; i < charTotal; i++) {
          padding = padding.concat(" ");
        }
        line = line + padding;
      }
    }

    return line;
  }

  public static List<String> toPaddedLines(String block) {
    List<String> paddedLines = new ArrayList();
    String[] narrowLines = wrapLines(block);
    for( String narrowLine:narrowLines ) {
      //add padding to stretch the entire line to 100% across
      String paddedLine = padLine(narrowLine);
      paddedLines.add(paddedLine);
    }
    return paddedLines;
  }

  public static String[] wrapLines(String block) {
    String[] lines = {""};
    if(block!=null) {
      // A null block gives a single empty line; otherwise the text is wrapped at 32 and split on
      // "\n", which drops trailing empty pieces.
      String wrapped = WordUtils.wrap(block, MobiePrinter.CHAR_PER_LINE_NORMAL, "\n", false);
      lines = wrapped.split("\n");
    }
    return lines;
  }
}
