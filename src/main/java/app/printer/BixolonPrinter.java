/*
 * Drives a Bixolon receipt printer behind the PrinterConnection interface. connect creates the
 * vendor driver and gives it this object's handler. The driver then posts messages that update
 * connected and deviceName and forward connect, disconnect and toast events to the PrintCallback.
 * Print methods map the caller's position to the driver's alignment code and send wrapped or
 * padded text, or a bitmap. connect must run before any print call or disconnect, since driver is
 * only created there.
 */
package app.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;


import app.util.ValidUtil;
import app.reload.core.lib.util.print.PrintCallback;
import app.reload.core.lib.util.print.PrinterConnection;

import org.apache.commons.lang.WordUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Prints through the Bixolon driver, which reports connection state, device name and toasts as Handler
 * messages. Text lines are 42 characters wide.
 */
public class BixolonPrinter implements PrinterConnection {

  private static final String TAG = "BixolonSoftPinPrinter";
  
  public PrintCallback listener;
  public String deviceName;
  public String address;
  public com.bixolon.printer.BixolonPrinter driver;
  public Context context;

  public boolean connected = false;
  
  /**
   * Built with no Looper argument, so the Handler binds to the Looper of the thread that
   * constructs this printer. For what 1, arg1 carries the state: 2 sets connected and calls
   * onConnected, 0 and 64 both clear it and call onDisconnected, and any other value changes
   * nothing. what 4 stores the device name, what 8 forwards a toast, and all other messages are
   * ignored.
   */
  public Handler handler = new Handler(new Handler.Callback(){
    @Override
    public boolean handleMessage(Message msg) {

      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "==>"+msg.what + ", " + msg.arg1);
        if(msg.getData()!=null) {
          Log.d(TAG, "KEY_STRING_DEVICE_NAME==>" + msg.getData().getString("device_name"));
          Log.d(TAG, "KEY_STRING_TOAST==>"+msg.getData().getString("toast"));
        }
      }

      switch (msg.what) {
        // connection state changed
        case 1:
          switch (msg.arg1) {
            case 2 :
              connected = true;
              if(listener!=null) listener.onConnected();
              break;
            case 0 :
            case 64:
              connected = false;
              if(listener!=null) listener.onDisconnected();
              break;

          } break;

        // device name received
        case 4:
          if(msg.getData()!=null) deviceName = msg.getData().getString("device_name");

          break;

        case 8:
          if(listener!=null) listener.onToast();
          break;

        default:
          break;

      }
      return true;
    }});

  public BixolonPrinter(Context context, String macAddress) {
    this.address = macAddress;
    this.context = context;
  }

  @Override
  public boolean isConnected() {
    return connected;
  }

  @Override
  public void printLine(String line, int position) {
    int pos = toAlignmentCode(position, 0);
    driver.printText(line, pos, 2, 0, false);
  }

  @Override
  public void printInverse(String line, int position) {
    int pos = toAlignmentCode(position, 0);
    driver.printText(line, pos, 0, 16, false);
  }

  @Override
  public void printDivider() {
    printText("*******************************", 3);
    cutPaper();
  }

  @Override
  public void setListener(PrintCallback listener) {
    this.listener = listener;
  }

  @Override
  public void printDoubleSize(String line, int position) {
    int pos = toAlignmentCode(position, 0);
    driver.printText(line, pos, 0, 32, false);
  }

  @Override
  public void printKeyValue(String left, String right) {
    // 42 char per line
    int totalLen = 42;
    int lenLeft = left.length();
    int lenRight = right.length();

    // When both sides fit, the padding holds 42 minus both lengths in spaces, so the line is
    // exactly 42 characters. For example, "Amount" (6) and "RM10.00" (7) give 28 available spaces
    // plus the leading one, 29 in all. Otherwise each side is wrapped and padded onto its own
    // lines, with left lines sent as code 0 and right lines as code 2.
    int space = 1;
    int avaialbleSpaces = totalLen - lenLeft - lenRight - space;
    //if not enough space, split line
    if((lenLeft + lenRight + space) > totalLen){
      List<String> lines;
      //handle left
      lines = toPaddedLines(left);
      for( String line:lines) {
        driver.printText(line, 0, 2, 0, false);
      }
      //handle right
      lines = toPaddedLines(right);
      for( String line:lines) {
        driver.printText(line, 2, 2, 0, false);
      }
    }else {
      String padding = " ";
      for (int i = 0; i < avaialbleSpaces; i++) {
        padding = padding.concat(" ");
      }
      StringBuilder builder = new StringBuilder();
      builder.append(left);
      builder.append(padding);
      builder.append(right);
      driver.printText(builder.toString(), 1, 2, 0, false);
    }
  }

  @Override
  public void connect() {

    // create the driver and connect to the device address
    driver = new com.bixolon.printer.BixolonPrinter(context, handler, context.getMainLooper());
    driver.connect(address);

  }

  @Override
  public void disconnect() {
    driver.disconnect();
    connected = false;
  }

  @Override
  public void feed() {
    // The cut command goes only to a model that isSupportedModel accepts; the 500 ms wait happens
    // either way.
    if(isSupportedModel()) {
      driver.cutPaper(5, false);
    }
    pause(500);
  }

  @Override
  public void printImage(Bitmap bitmap, int position) {
    int factor = 50;
    int pos = toAlignmentCode(position, 1);
    int width = 260;
    driver.printBitmap(bitmap, pos, width, factor, false);

    pause(100);

  }

  @Override
  public void cutPaper() {
    // Sends a single line feed; printDivider relies on this to follow its row of stars.
    driver.lineFeed(1, false);

  }

  @Override
  public void printBlock(String block) {
    // Each wrapped line is padded to full width and sent with a trailing newline using code 1. A
    // null block prints one empty line.
    List<String> lines = toPaddedLines(block);
    for( String line:lines) {
      driver.printText(line + "\n", 1, 2, 0, false);
    }
  }
  
  public final boolean isSupportedModel() {
    // The flag is true when no device name has arrived yet; the name is then set to "" and the
    // answer is false. Once a name has been received, it is accepted unless it contains
    // "SPP-R200II".
    boolean isDeviceNameYetRetrieved = ValidUtil.isEmpty(deviceName);
    if(isDeviceNameYetRetrieved) {
      deviceName = "";
    }
    return !isDeviceNameYetRetrieved && deviceName.indexOf("SPP-R200II") < 0;
  }

  public void printText(String body, int position) {
    int pos = toAlignmentCode(position, 0);
    driver.printText(wrapText(body), pos, 0, 0, false);    
  }

  /**
   * Positions 0 and 1 map to code 0, 2 to 2 and 3 to 1. Any other value takes defAlign, which is 0
   * for text and 1 for images.
   */
  public final int toAlignmentCode(int position, int defAlign) {
    switch (position) {
      case 0: case 1:
        return 0;
        
      case 2:
        return 2;
        
      case 3:
        return 1;
         
        default: return defAlign;
    }
  }

  public final void pause(long millis) {
    try {
      // An interrupt ends the wait early and is only logged.
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      if(Log.isLoggable(TAG, Log.ERROR)) {
        Log.e(TAG, "resting", e);
      }
    }
  }

  public final String wrapText(String text) {
    String wrapText = "";
    if (!(text == null))
    {
      // Wraps at 42 columns with "\n", breaking only at spaces; words longer than 42 are not
      // split.
      wrapText = WordUtils.wrap(text, 42, "\n", false);
    }
    return wrapText;
  }
  
  public static String padLine(String line) {
    final int maxCharPerLine = 42;

    if(!ValidUtil.isEmpty(line)) {
      // Pads to 42 using one leading space plus charTotal more: "ABC" gets 38 + 1 = 39 spaces.
      // Lines of 41 characters or more, empty lines and null are returned unchanged.
      int charTotal = maxCharPerLine - line.length() - 1;

      if (charTotal > 0) {
        String padding = " ";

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
      // A null block yields one empty line. Otherwise the wrapped text is split on "\n", which
      // drops trailing empty pieces.
      String wrapped = WordUtils.wrap(block, 42, "\n", false);
      lines = wrapped.split("\n");
    }
    return lines;
  }

}
