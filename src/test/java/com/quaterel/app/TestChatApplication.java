package com.quaterel.app;

import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The host's parts that Robolectric leaves out: the VM names itself as Android's does (libraries
 * such as Retrofit read it to hand their callbacks to the main thread), and, like Android, the
 * content providers of the manifest (Firebase's init provider) are installed once the application
 * is attached, before its onCreate.
 */
public class TestChatApplication extends ChatApplication {
    static {
        System.setProperty("java.vm.name", "Dalvik");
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
