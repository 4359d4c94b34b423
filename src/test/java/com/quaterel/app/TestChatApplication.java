package com.quaterel.app;

import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The host's parts that Robolectric leaves out: the VM names itself and its HTTP agent as Android's
 * does (libraries such as Retrofit read the name to hand their callbacks to the main thread; the
 * ROM download sends the agent), the gateway search goes to this machine unless a test points it
 * at its gateway stand-in (quaterel.ssdp), and, like Android, the
 * content providers of the manifest (Firebase's init provider) are installed once the application
 * is attached, before its onCreate.
 */
public class TestChatApplication extends ChatApplication {
    static {
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        if (System.getProperty("quaterel.ssdp") == null) System.setProperty("quaterel.ssdp", "127.0.0.1:1900");
    }

    @Override
    protected void attachBaseContext(android.content.Context base) {
        super.attachBaseContext(base);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    ContentProvider instance = (ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance();
                    instance.attachInfo(this, provider);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("content providers", e);
        }
    }
}
