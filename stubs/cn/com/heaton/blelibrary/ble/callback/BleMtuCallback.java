// Stand-in for the BLE library cn.com.heaton.blelibrary, which no registry serves: written from the app's calls.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleMtuCallback<T> {
    public void onMtuChanged(T device, int mtu, int status) {
    }
}
