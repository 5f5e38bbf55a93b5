/*
 * Lazily created singleton that forwards byte action arrays to a MainFun instance it owns and
 * creates once.
 */
package com.a33.a33board;

public class TcA33GpioForWifiPropeClient {
    private static final String tagName = TcA33GpioForWifiPropeClient.class.getSimpleName();

    private final MainFun gpioFunction = new MainFun();
    private static TcA33GpioForWifiPropeClient instance;

    private TcA33GpioForWifiPropeClient() {
        // do nothing
    }


    public static TcA33GpioForWifiPropeClient getInstance() {
        if (instance == null) {
            synchronized (TcA33GpioForWifiPropeClient.class) {
                if (instance == null) {
                    instance = new TcA33GpioForWifiPropeClient();
                }
            }
        }
        return instance;
    }

    public int LedControl(byte[] action) {
        // The length is taken from the array itself, so a null action throws NullPointerException
        // before MainFun is reached, and the MainFun result is returned unchanged.
        return gpioFunction.LedControl(action, action.length);
    }

    public void changeCamera720P() {
        gpioFunction.LedControl(new byte[]{}, 2);
    }

    public void changeCamera480P() {
        gpioFunction.LedControl(new byte[]{}, 2);
    }

}
