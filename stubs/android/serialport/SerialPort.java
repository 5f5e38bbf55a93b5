/*
 * Stand-in for android.serialport.SerialPort (an outside serial-port library that no registry
 * serves), written for this project from its one caller, RS485Manager: it opens the device node
 * for reading and writing and hands out the two streams. Plain Java cannot set the line, so the
 * baud rate is not applied: the node keeps the settings the system gave it.
 */
package android.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;

    public SerialPort(File device, int baudrate) throws SecurityException, IOException {
        inputStream = new FileInputStream(device);
        outputStream = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }
}
